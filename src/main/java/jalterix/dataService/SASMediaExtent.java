package jalterix.dataService;

import jalterix.Device;

/**
 * A media extent of a SAS from sasme.def at data index 21: a logical drive's partition, or a
 * remote extent, that the pool's sections live on. Sizes and offsets are in MB.
 */
public class SASMediaExtent extends DataServiceObject {
	public SASMediaExtent(byte[] source, Device device) {
		super(source, 21, "sasme.def", device);
	}

	public long getMediaExtentUid() {
		return getLongValue("MediaExtentUid");
	}

	public String getMediaExtendIdString() {
		return idString(getMediaExtentUid());
	}

	public long getSASUid() {
		return getLongValue("SASUid");
	}

	/** The LD id of a local extent, the affinity id of the remote extent for a remote one. */
	public long getLogicalMediaID() {
		return getLongValue("LogicalMediaID");
	}

	public String getLogicalMediaIDString() {
		return idString(getLogicalMediaID());
	}

	public int getLdLvId() {
		return getIntValue("LdLvId");
	}

	public int getPartitionTag() {
		return getIntValue("PartitionTag");
	}

	public int getMediaExtentIndexInSAS() {
		return getIntValue("MediaExtentIndexInSAS");
	}

	public String getStatusString() {
		return statusString(getIntValue("Status"));
	}

	public boolean isOnline() {
		return getIntValue("Status") != 0;
	}

	public String getMountStateString() {
		return mountStateString(getIntValue("MountState"));
	}

	/** 0 while the extent is being added or removed. */
	public int getCreateDeleteState() {
		return getIntValue("CreateDeleteState");
	}

	public int getCompletePercentage() {
		return getIntValue("CompletePercentage");
	}

	public long getLogicalOffsetOfBaseOfMediaExtent() {
		return getLongValue("LogicalOffsetOfBase");
	}

	public long getMediaExtendBaseOffset() {
		return getLongValue("MediaExtendBaseOffset");
	}

	public long getMediaExtentSize() {
		return getLongValue("MediaExtentSize");
	}

	public int getDASsize() {
		return getIntValue("DASsize");
	}

	public int getInodeTableSize() {
		return getIntValue("InodeTableSize");
	}

	public long getTotalNumberofInodesinMediaExtent() {
		return getLongValue("TotalNumberofInodes");
	}

	public long getNumberOfInodesAlreadyAllocated() {
		return getLongValue("NumberOfInodesAllocated");
	}

	public long getTotalNumberOfDataAreaSectionsInMediaExtent() {
		return getLongValue("TotalNumberOfDataAreaSections");
	}

	public long getDataAreaSectionsAlreadyAllocatedCount() {
		return getLongValue("DataAreaSectionsAllocated");
	}
}
