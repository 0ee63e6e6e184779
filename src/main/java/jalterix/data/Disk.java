package jalterix.data;

import jalterix.AgentException;
import jalterix.Device;

/**
 * A physical drive from disk.def at data index 11: where it sits, its state, the logical drive it
 * belongs to, its size and identity.
 */
public class Disk extends EIObject {
	public static final int NEW = 0;
	public static final int ONLINE = 1;
	public static final int USED = 2;
	public static final int SPARE = 3;
	public static final int FAILED = 0x0F;
	public static final int ABSENT = 0x3F;
	/** The spare pool of a spare for its own enclosure. */
	public static final int ENCLOSURE_SPARE_POOL = 1;

	public Disk(byte[] source, Device device) {
		super(source, 11, "disk.def", device);
	}

	public int getPhysicalChannelNumber() {
		return getIntValue("PhysicalChannelNumber");
	}

	/** The channel, and the second channel the drive is reached on when it has one: "2" or "2,3". */
	public String getAltPhysicalChlString() {
		int alt = getIntValue("AltPhysicalChannelNumber");
		return getPhysicalChannelNumber() + (alt == getPhysicalChannelNumber() ? "" : "," + alt);
	}

	public int getScsiID() {
		return getIntValue("ScsiID");
	}

	public int getSlotNumber() {
		return getIntValue("SlotNumber");
	}

	public int getEnclosureID() {
		return getIntValue("EnclosureID");
	}

	public int getDriveStatus() {
		return getIntValue("Status");
	}

	public String getDriveStatusString() {
		switch (getDriveStatus()) {
		case NEW:
			return "New Drive";
		case ONLINE:
			return "On-Line";
		case USED:
			return "Used Drive";
		case SPARE:
			return getSparePoolId() == ENCLOSURE_SPARE_POOL ? "Enclosure Spare" : "Global Spare";
		case FAILED:
			return "Failed";
		case ABSENT:
			return "Absent";
		}
		return "Unknown";
	}

	public boolean isGood() {
		return getDriveStatus() != FAILED && getDriveStatus() != ABSENT;
	}

	public int getSparePoolId() {
		return getIntValue("SparePoolId");
	}

	/** Makes the drive a spare of its enclosure on the array. */
	public void setEnclosureSpare() throws AgentException {
		device.addSpareDisk(SPARE, ENCLOSURE_SPARE_POOL, this);
	}

	public int getLogicalDriveID() {
		return getIntValue("LogicalDriveID");
	}

	public String getLogicalDriveIdString() {
		return Integer.toHexString(getLogicalDriveID()).toUpperCase();
	}

	public long getDiskSize() {
		return getLongValue("Size");
	}

	public long getUnformattedCap() {
		return getLongValue("UnformattedCap");
	}

	public String getSpeedString() {
		return getIntValue("Speed") + " MB";
	}

	public String getVendor() {
		return getStringValue("Vendor");
	}

	public String getFWString() {
		return getStringValue("FW");
	}

	public String getSerialNumber() {
		return getStringValue("SerialNumber");
	}
}
