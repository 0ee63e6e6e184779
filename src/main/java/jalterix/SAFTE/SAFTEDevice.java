package jalterix.SAFTE;

import jalterix.Device;
import jalterix.data.EIObject;

/**
 * A device of an enclosure unit from saftedevice.def at data index 16: its kind, status, name,
 * reading and the descriptor the array knows it by.
 */
public class SAFTEDevice extends EIObject {
	public int typeCode;
	public int status;
	public int descriptor;
	public String deviceString;

	public SAFTEDevice(byte[] source, Device device) {
		super(source, 16, "saftedevice.def", device);
		read();
	}

	/** Takes the values from the record's bytes (again after Device.getDeviceStatus). */
	public void read() {
		typeCode = getIntValue("TypeCode");
		status = getIntValue("Status");
		descriptor = getIntValue("Descriptor");
		deviceString = getStringValue("DeviceString");
	}

	public long getUnitId() {
		return getLongValue("UnitId");
	}

	public String getDeviceValueString() {
		return getStringValue("ValueString");
	}

	public String getStatusString() {
		if ((status & 0x40) != 0)
			return "Not Installed";
		switch (status & 0x0F) {
		case 0:
			return "Good";
		case 1:
			return "Failure";
		case 2:
			return "Warning";
		case 3:
			return "Critical";
		}
		return "Unknown";
	}

	public String toString() {
		return deviceString;
	}
}
