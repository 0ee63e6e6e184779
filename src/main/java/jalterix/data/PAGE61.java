package jalterix.data;

import jalterix.Device;

/**
 * Page 6/1 (page61.def): the host-side parameters.
 */
public class PAGE61 extends EIObject {
	public PAGE61(byte[] source, Device device) {
		super(source, 0, "page61.def", device);
	}

	public long getMode() {
		return getLongValue("Mode");
	}

	public int getCurrentHostQueCount() {
		return getIntValue("CurrentHostQueCount");
	}

	public int getDefaultHostQueCount() {
		return getIntValue("DefaultHostQueCount");
	}

	public int getMinHostQueCount() {
		return getIntValue("MinHostQueCount");
	}

	public int getMaxHostQueCount() {
		return getIntValue("MaxHostQueCount");
	}

	public int getCurrentLuns() {
		return getIntValue("CurrentLuns");
	}

	public int getDefaultLuns() {
		return getIntValue("DefaultLuns");
	}

	public int getMinLuns() {
		return getIntValue("MinLuns");
	}

	public int getMaxLuns() {
		return getIntValue("MaxLuns");
	}

	public int getMaximumConcurrentHostLUNConnections() {
		return getIntValue("MaximumConcurrentHostLUNConnections");
	}

	public int getNumberOfReservedIOResourcesperHostLUNConnection() {
		return getIntValue("NumberOfReservedIOResourcesperHostLUNConnection");
	}

	public int getPeripheralDeviceModesFlags() {
		return getIntValue("PeripheralDeviceModesFlags");
	}

	public int getPeripheralDeviceType() {
		return getIntValue("PeripheralDeviceType");
	}

	public int getCylinderHeadSectorMappingIndex() {
		return getIntValue("CylinderHeadSectorMappingIndex");
	}
}
