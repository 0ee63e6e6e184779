package jalterix.data;

import jalterix.Device;

/**
 * A media extent of another array that this array can use, from remoteme.def at data index 41: a
 * logical drive's partition or a volume there, known here by its affinity id.
 */
public class RemoteMediaExtent extends EIObject {
	public RemoteMediaExtent(byte[] source, Device device) {
		super(source, 41, "remoteme.def", device);
	}

	public long getAffId() {
		return getLongValue("AffId");
	}

	/** The uid of the array that holds the extent. */
	public int getDeviceUid() {
		return getIntValue("DeviceUid");
	}

	public int getLogicalVolumeID() {
		return getIntValue("LogicalVolumeID");
	}

	public int getPartIdx() {
		return getIntValue("PartIdx");
	}

	/** MB. */
	public long getCapacity() {
		return getLongValue("Capacity");
	}

	/** The uid of the volume the extent is, on its array; 0 for a logical drive. */
	public long getDataServiceVolumeID() {
		return getLongValue("DataServiceVolumeID");
	}
}
