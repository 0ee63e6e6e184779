package jalterix.SAFTE;

import jalterix.Device;
import jalterix.data.EIObject;

/**
 * An enclosure management unit from safteunit.def at data index 15: its kind (typeCode 1 SAFTE,
 * 2 controller, 3 I2C, 4 SES), where it is reached and what it reports of itself. Its devices
 * are Device.SAFTEDevices.get(unit).
 */
public class SAFTEUnit extends EIObject {
	public int typeCode;
	public int controllerState;
	public int I2CIndex;
	public int channelNum;
	public int deviceID;
	public int enclosureID;
	public String vendor;
	public String logicalUnitIDString;
	public String SN;

	public SAFTEUnit(byte[] source, Device device) {
		super(source, 15, "safteunit.def", device);
		typeCode = getIntValue("TypeCode");
		controllerState = getIntValue("ControllerState");
		I2CIndex = getIntValue("I2CIndex");
		channelNum = getIntValue("ChannelNum");
		deviceID = getIntValue("DeviceID");
		enclosureID = getIntValue("EnclosureID");
		vendor = getStringValue("Vendor");
		logicalUnitIDString = getStringValue("LogicalUnitID");
		SN = getStringValue("SN");
	}
}
