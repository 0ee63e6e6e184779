package jalterix.dataService;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A section allocation system (SAS) from sas.def at data index 20: a pool when it carries the
 * Virtual attribute, else a snapshot container. Its extents, BASes and BATs are the device's
 * objects that name its uid.
 */
public class SAS extends DataServiceObject {
	/** The attributes a pool carries, besides those the agent lists for "*". */
	public static String[] wellKnownAttrs = { "Name", "Comment", "Virtual", "CreatedByVV", "MetaLVIdx", "DistriDataSection",
			"MigPriority", "SpaceUtilThres", "TierGroups", "TierReservedRatio", "TierPriority" };

	/** The space thresholds that Device.setSpaceThreadHold writes for this pool. */
	public SpaceThresholdDes spaceThres;

	public SAS(byte[] source, Device device) {
		super(source, 20, "sas.def", device, wellKnownAttrs);
	}

	public long getSASUid() {
		return getLongValue("SASUid");
	}

	public String getSASIdString() {
		return idString(getSASUid());
	}

	/** Marks the SAS as a pool; the value is its own ID string. */
	public void setVirtualAttribute(String value) throws AgentException {
		setAttribute(dataServiceCode.virtualObjAttribute[0], value);
	}

	public void setDistributeDataSection(int value) throws AgentException {
		setAttribute("DistriDataSection", String.valueOf(value));
	}

	public boolean isPool() {
		return hasAttribute(dataServiceCode.virtualObjAttribute[0]);
	}

	public int getStatus() {
		return getIntValue("Status");
	}

	public String getStatusString() {
		return statusString(getStatus());
	}

	public boolean isOnline() {
		return getStatus() != 0;
	}

	public int getMountState() {
		return getIntValue("MountState");
	}

	public String getMountStateString() {
		return mountStateString(getMountState());
	}

	public int getCreateDeleteState() {
		return getIntValue("CreateDeleteState");
	}

	public int getCompletePercentage() {
		return getIntValue("CompletePercentage");
	}

	public int getActualMECount() {
		return getIntValue("ActualMECount");
	}

	public int getMaxMECount() {
		return getIntValue("MaxMECount");
	}

	/** The data area section size in KB. */
	public int getDASsize() {
		return getIntValue("DASsize");
	}

	public int getInodeTableSize() {
		return getIntValue("InodeTableSize");
	}

	public long getInodesCountMECombined() {
		return getLongValue("InodesCountMECombined");
	}

	public long getInodesCountAllocated() {
		return getLongValue("InodesCountAllocated");
	}

	public long getDataAreaSectionsCountMECombined() {
		return getLongValue("DataAreaSectionsCountMECombined");
	}

	public long getDataAreaSectionsAllocatedCount() {
		return getLongValue("DataAreaSectionsAllocatedCount");
	}

	/** The pool's size in MB: its sections times the section size. */
	public long getPoolSize() {
		return getDataAreaSectionsCountMECombined() * getDASsize() / 1024;
	}

	/** The MB not yet allocated. */
	public long getPoolAvailableSize() {
		return (getDataAreaSectionsCountMECombined() - getDataAreaSectionsAllocatedCount()) * getDASsize() / 1024;
	}

	/** The MB not yet allocated on the extents that are online now. */
	public long getPoolAvailableCurrentSize() {
		long size = 0;
		for (SASMediaExtent me : getBelongMediaExtent())
			if (me.isOnline())
				size += (me.getTotalNumberOfDataAreaSectionsInMediaExtent() - me.getDataAreaSectionsAlreadyAllocatedCount()) * me.getDASsize() / 1024;
		return size;
	}

	/** The most MB the pool may grow to. */
	public long getMaxSize() {
		return getLongValue("MaxSectionCount") * getDASsize() / 1024;
	}

	public long getVLvId() {
		return getLongValue("VLvId");
	}

	public String getVLvPartName() {
		return getStringValue("VLvPartName");
	}

	public ArrayList<SASMediaExtent> getBelongMediaExtent() {
		ArrayList<SASMediaExtent> list = new ArrayList<SASMediaExtent>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(21)))
			if (((SASMediaExtent) o).getSASUid() == getSASUid())
				list.add((SASMediaExtent) o);
		return list;
	}

	public ArrayList<BAS> getBelongBAS() {
		ArrayList<BAS> list = new ArrayList<BAS>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(22)))
			if (((BAS) o).getSASUid() == getSASUid())
				list.add((BAS) o);
		return list;
	}

	public ArrayList<BAT> getBelongBAT() {
		ArrayList<BAT> list = new ArrayList<BAT>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(23)))
			if (((BAT) o).getSASUid() == getSASUid())
				list.add((BAT) o);
		return list;
	}

	public ArrayList<BAT> getBelongVirtualVol() {
		ArrayList<BAT> list = new ArrayList<BAT>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(35)))
			if (((BAT) o).getSASUid() == getSASUid() && ((BAT) o).isVirtualVolume())
				list.add((BAT) o);
		return list;
	}

	/** The pool's virtual volumes as its partitions, in the order of their uids. */
	public ArrayList<BAT> getVirtualPartitionVV() {
		ArrayList<BAT> list = getBelongVirtualVol();
		Collections.sort(list, new Comparator<BAT>() {
			public int compare(BAT a, BAT b) {
				return Long.valueOf(a.getBATUid()).compareTo(b.getBATUid());
			}
		});
		return list;
	}

	/** The volume's partition number in the pool, -1 when it is not one of its volumes. */
	public int getVirtualPartitionNumber(BAT vv) {
		ArrayList<BAT> list = getVirtualPartitionVV();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).getBATUid() == vv.getBATUid())
				return i;
		return -1;
	}

	/** The IDs of the logical drives under the pool's extents, in hex, comma separated. */
	public String getLDMemberString() {
		StringBuilder s = new StringBuilder();
		for (SASMediaExtent me : getBelongMediaExtent())
			s.append(s.length() > 0 ? "," : "").append(Integer.toHexString(me.getLdLvId()).toUpperCase());
		return s.toString();
	}

	/** The tiers and the uids of their extents, from the TierGroups attribute ("tier:uid uid,..."). */
	public ArrayList<dataServiceCode.TierMEListEntry> getTierMediaExtentGroup() {
		ArrayList<dataServiceCode.TierMEListEntry> groups = new ArrayList<dataServiceCode.TierMEListEntry>();
		String text = attribute("TierGroups").trim();
		if (text.length() == 0)
			return groups;
		for (String entry : text.split(",")) {
			String[] f = entry.split(":");
			ArrayList<Long> uids = new ArrayList<Long>();
			if (f.length > 1)
				for (String uid : f[1].trim().split("\\s+"))
					if (uid.length() > 0)
						uids.add(Long.parseLong(uid, 16));
			groups.add(new dataServiceCode.TierMEListEntry(Integer.parseInt(f[0].trim()), uids));
		}
		return groups;
	}

	public int getTierGroupCount() {
		return getTierMediaExtentGroup().size();
	}

	public ArrayList<dataServiceCode.TierValueEntry> getTierPriority() {
		return BAS.tierValues(attribute("TierPriority"));
	}

	private ArrayList<SASMediaExtent> getTierMediaExtents(int tier) {
		ArrayList<SASMediaExtent> list = new ArrayList<SASMediaExtent>();
		for (dataServiceCode.TierMEListEntry group : getTierMediaExtentGroup())
			if (group.getTier() == tier)
				for (SASMediaExtent me : getBelongMediaExtent())
					if (group.getUidList().contains(me.getMediaExtentUid()))
						list.add(me);
		return list;
	}

	/** The MB of the tier's extents. */
	public long getSizeByTier(int tier) {
		long size = 0;
		for (SASMediaExtent me : getTierMediaExtents(tier))
			size += me.getMediaExtentSize();
		return size;
	}

	/** The MB allocated on the tier's extents. */
	public long getAllocByTier(int tier) {
		long size = 0;
		for (SASMediaExtent me : getTierMediaExtents(tier))
			size += me.getDataAreaSectionsAlreadyAllocatedCount() * me.getDASsize() / 1024;
		return size;
	}

	/** Deletes the SAS, and then its extents, on the array and from the device's lists. */
	public void delMe() throws AgentException, EIException {
		super.delMe();
		for (SASMediaExtent me : getBelongMediaExtent())
			device.deleteDataServiceObject(me);
	}
}
