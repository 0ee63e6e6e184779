package jalterix.data;

import jalterix.AgentException;
import jalterix.Device;

import java.util.ArrayList;
import java.util.Collections;

import tool.Tool;

/**
 * A logical drive from ld.def at data index 12: its RAID level, state, assignment, size, member
 * drives (the drives whose LogicalDriveID is its id) and partitions.
 */
public class LogicalDrive extends EIObject {
	public LogicalDrive(byte[] source, Device device) {
		super(source, 12, "ld.def", device);
	}

	/** The fewest member drives a RAID level takes (levels as in ld.def). */
	public static int getMinMemberCntByRaidLv(int raidLevel) {
		switch (raidLevel) {
		case 3:
			return 2;
		case 4:
		case 6:
			return 3;
		case 7:
			return 4;
		}
		return 1;
	}

	/**
	 * The largest size a logical drive of the level gets from the drives, using sizePerDisk of
	 * each (0 for all of the smallest); 0 when there are too few drives. Null entries (no drive
	 * left to pick) are not counted.
	 */
	public static long getLdMaxSizeByMemberDisks(int raidLevel, ArrayList<Disk> disks, int sizePerDisk) {
		disks = new ArrayList<Disk>(disks);
		disks.removeAll(Collections.singleton(null));
		if (disks.size() < getMinMemberCntByRaidLv(raidLevel))
			return 0;
		long size = Long.MAX_VALUE;
		for (Disk d : disks)
			size = Math.min(size, d.getDiskSize());
		if (sizePerDisk > 0 && sizePerDisk < size)
			size = sizePerDisk;
		if (raidLevel == 1)
			return size * disks.size();
		return Math.max(0, Tool.queryLdTotalSize(raidLevel, disks.size(), size));
	}

	public int getLogicalDriveID() {
		return getIntValue("Id");
	}

	public String getIdString() {
		return Integer.toHexString(getLogicalDriveID()).toUpperCase();
	}

	public int getRaidLevel() {
		return getIntValue("RaidLevel");
	}

	public String getRaidLvString() {
		switch (getRaidLevel()) {
		case 1:
			return "NRAID";
		case 2:
			return "RAID 0";
		case 3:
			return "RAID 1";
		case 4:
			return "RAID 3";
		case 6:
			return "RAID 5";
		case 7:
			return "RAID 6";
		}
		return "";
	}

	public int getFullStatus() {
		return getIntValue("Status");
	}

	public int getStatus() {
		return getFullStatus() & 0x07;
	}

	public long getState() {
		return getLongValue("State");
	}

	public boolean isGood() {
		return (getFullStatus() & 0x87) == 0 && (getState() & 0x47) == 0;
	}

	public boolean isInitOnline() {
		return (getFullStatus() & 0x80) == 0 && getStatus() == 0 && (getState() & 2) != 0;
	}

	public boolean isInitOffline() {
		return getStatus() == 2;
	}

	public boolean isDrvDegraded() {
		return getStatus() == 3;
	}

	public boolean isDrvMissing() {
		return getStatus() == 7;
	}

	public boolean isFatalFail() {
		return getStatus() == 4;
	}

	public int getAssignController() {
		return getIntValue("AssignController");
	}

	public int getSpareDriveCount() {
		return getIntValue("SpareDriveCount");
	}

	public int getLogicalVolumeID() {
		return getIntValue("LogicalVolumeID");
	}

	public long getSize() {
		return getLongValue("Size");
	}

	public long getLogicalDriveSize() {
		return getSize();
	}

	public long getSizeToBeSize() {
		return getLongValue("SizeToBe");
	}

	/** The member drives, as the device last loaded them. */
	public ArrayList<Disk> getDiskList() {
		ArrayList<Disk> list = new ArrayList<Disk>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(11)))
			if (((Disk) o).getLogicalDriveID() == getLogicalDriveID())
				list.add((Disk) o);
		return list;
	}

	/** The tag of the partition at the index. */
	public int partIdx2partTag(int partIdx) throws AgentException {
		return device.getPartitionTag(getLogicalDriveID(), partIdx);
	}

	public String toString() {
		return getIdString();
	}
}
