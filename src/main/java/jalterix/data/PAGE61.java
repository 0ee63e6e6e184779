package jalterix.data;

import jalterix.Device;

/**
 * Page 6/1 (page61.def): the host-side parameters. An item with valid values stores the index of
 * its value; the LUNs per ID are stored as the index n of 2^(n-1) LUNs.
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

	/** The LUNs per host SCSI ID: 2^(n-1) for the stored index n. */
	public int getCurrentLuns() {
		return 1 << (getIntValue("CurrentLuns") - 1);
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
		return indexedValue("MaximumConcurrentHostLUNConnections");
	}

	public int getNumberOfReservedIOResourcesperHostLUNConnection() {
		return indexedValue("NumberOfReservedIOResourcesperHostLUNConnection");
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
