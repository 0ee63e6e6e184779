package jalterix.dataService;

import jalterix.Device;
import jalterix.data.EIObject;

import java.util.ArrayList;

/**
 * A media extent of this array that can be given to a host array, from meid.def at data index 42:
 * a logical drive's partition or a volume, with the operations that may be done on it.
 */
public class MediaExtentId extends EIObject {
	public MediaExtentId(byte[] source, Device device) {
		super(source, 42, "meid.def", device);
	}

	/** The LD id of the extent, or the uid of the volume. */
	public long getMediaExtentVolumeId() {
		return getLongValue("MediaExtentVolumeId");
	}

	public int getLdLvId() {
		return getIntValue("LdLvId");
	}

	public int getPartitionTag() {
		return getIntValue("PartitionTag");
	}

	/** 1 when operation op may be done on the extent, else 0. */
	public int canDoOp(int op) {
		return (getIntValue("AllowedOps") >> op) & 1;
	}

	/** The host arrays the extent is given to. */
	public ArrayList<ExtendedHostInfo> getMeHostInfo() {
		ArrayList<ExtendedHostInfo> list = new ArrayList<ExtendedHostInfo>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(43)))
			if (((ExtendedHostInfo) o).getMediaExtentVolumeId() == getMediaExtentVolumeId())
				list.add((ExtendedHostInfo) o);
		return list;
	}
}
