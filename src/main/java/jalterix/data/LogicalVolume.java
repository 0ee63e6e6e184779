package jalterix.data;

import jalterix.Device;

/**
 * A logical volume from lv.def at data index 13; its members are the logical drives whose
 * LogicalVolumeID is its id.
 */
public class LogicalVolume extends EIObject {
	public LogicalVolume(byte[] source, Device device) {
		super(source, 13, "lv.def", device);
	}

	public int getId() {
		return getIntValue("Id");
	}

	public String getIdString() {
		return Integer.toHexString(getId()).toUpperCase();
	}

	public int getAssignController() {
		return getIntValue("AssignController");
	}

	public long getSize() {
		return getLongValue("Size");
	}
}
