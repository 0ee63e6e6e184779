package jalterix.dataService;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;

import java.util.ArrayList;

/**
 * A block allocation set (BAS) from bas.def at data index 22: the BATs of one volume in a SAS.
 * A volume's own BAS serves no other volume (LdLvId and PartitionTag 0); a snapshot BAS names the
 * volume it serves by the two halves of its uid. Its kind beyond that is in its attributes.
 */
public class BAS extends DataServiceObject {
	public static String[] wellKnownAttrs = { "Name", "Comment", "Initialization", "ForVV", "ForContainer", "ForVirtualSnapshot",
			"ForAsynchronizePair", "ForAsynchronizePairSI", "MiniumReservedSize", "ForVVCreateContainer", "SpaceAllocThres",
			"MaxSpaceOccupiedOnTier", "OptimalDataDistriOnTier", "OptimalDataDistriOnTierForMig", "TierPriority" };

	/** The backup schedules Device.setBackupSchedule writes for this BAS. */
	public ArrayList<BackupSchedule> backups = new ArrayList<BackupSchedule>();

	public BAS(byte[] source, Device device) {
		super(source, 22, "bas.def", device, wellKnownAttrs);
	}

	/** A tier list from its attribute text "tier:value,tier:value"; empty for none. */
	static ArrayList<dataServiceCode.TierValueEntry> tierValues(String text) {
		ArrayList<dataServiceCode.TierValueEntry> list = new ArrayList<dataServiceCode.TierValueEntry>();
		if (text.trim().length() == 0)
			return list;
		for (String entry : text.trim().split(",")) {
			String[] f = entry.split(":");
			list.add(new dataServiceCode.TierValueEntry(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim())));
		}
		return list;
	}

	static String tierText(ArrayList<dataServiceCode.TierValueEntry> list) {
		StringBuilder s = new StringBuilder();
		for (dataServiceCode.TierValueEntry e : list)
			s.append(s.length() > 0 ? "," : "").append(e.getTier()).append(':').append(e.getValue());
		return s.toString();
	}

	public long getBASUid() {
		return getLongValue("BASUid");
	}

	public String getBASIdString() {
		return idString(getBASUid());
	}

	public long getSASUid() {
		return getLongValue("SASUid");
	}

	public int getLdLvId() {
		return getIntValue("LdLvId");
	}

	public String getLdLvIdString() {
		return Integer.toHexString(getLdLvId()).toUpperCase();
	}

	public int getPartitionTag() {
		return getIntValue("PartitionTag");
	}

	public int getPartitionIndex() {
		return getIntValue("PartitionIndex");
	}

	/** The volume the BAS serves: PartitionTag is the high half of its uid, LdLvId the low half. */
	public long getAffLogicalMediaId() {
		return ((long) getPartitionTag() << 32) | (getLdLvId() & 0xFFFFFFFFL);
	}

	public String getStatusString() {
		return statusString(getIntValue("Status"));
	}

	public String getMountStateString() {
		return mountStateString(getIntValue("MountState"));
	}

	/** 0 while the BAS is being created or deleted. */
	public int getCreateDeletState() {
		return getIntValue("CreateDeleteState");
	}

	public boolean isActive() {
		return getIntValue("Active") != 0;
	}

	/** n: a data block holds 1 << n units of 512 bytes. */
	public int getDataBlockSize() {
		return getIntValue("DataBlockSize");
	}

	public boolean isInconsistencies() {
		return getIntValue("Inconsistency") != 0;
	}

	public boolean isInconsistenciesOwnedSAS() {
		return getIntValue("SASInconsistency") != 0;
	}

	public int getMaximumNumOfBAT() {
		return getIntValue("MaximumNumOfBAT");
	}

	public int getGlobalMaxActBATCount() {
		return getIntValue("GlobalMaxActBATCount");
	}

	public long getTotalNumOfDataBlocksAllocated() {
		return getLongValue("TotalNumOfDataBlocksAllocated");
	}

	public long getTotalBATEntriesAllocatedCount() {
		return getLongValue("TotalBATEntriesAllocatedCount");
	}

	public SAS getOwnSAS() {
		return device.getSASObject(getSASUid());
	}

	/** The volume a snapshot BAS serves, null for a volume's own BAS. */
	public BAT getOwnVV() {
		return getAffLogicalMediaId() == 0 ? null : device.getBATObject(getAffLogicalMediaId());
	}

	public BAT getOwnVirtualVolume() {
		return getAffLogicalMediaId() == 0 ? null : device.getVirtualVolObject(getAffLogicalMediaId());
	}

	public ArrayList<BAT> getBelongBAT() {
		ArrayList<BAT> list = new ArrayList<BAT>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(23)))
			if (((BAT) o).getBASUid() == getBASUid())
				list.add((BAT) o);
		return list;
	}

	/** The BATs not activated yet (standby snapshots). */
	public ArrayList<BAT> getNonActBAT() {
		ArrayList<BAT> list = new ArrayList<BAT>();
		for (BAT bat : getBelongBAT())
			if (!bat.isActive() && bat.getActActualTime() == 0)
				list.add(bat);
		return list;
	}

	public int getCurrentActivatedAndValidBATCnt() {
		int count = 0;
		for (BAT bat : getBelongBAT())
			if (bat.isActive())
				count++;
		return count;
	}

	public boolean isBATOpInProgress() {
		for (BAT bat : getBelongBAT())
			if (bat.isCreatingOrDeleting())
				return true;
		return false;
	}

	public boolean isBASForVirtualVolume() {
		return hasAttribute(dataServiceCode.virtualObjAttribute[4]);
	}

	/** A BAS serving a virtual volume, other than the pairs' asynchronous ones. */
	public boolean isBASForVirtualSnapshot() {
		return getOwnVirtualVolume() != null && !isBASForVolPairAsync() && !isBASForAsyncTakeSI();
	}

	public boolean isBASForVVCreateSAS() {
		return hasAttribute(dataServiceCode.virtualObjAttribute[3]);
	}

	/** The hex uid of the volume the container was created by. */
	public String getVVForCreateSASAttribute() {
		return device.getDataServiceAttr(this, dataServiceCode.virtualObjAttribute[3]);
	}

	public boolean isRemoveBASForVVCreaateSAS() {
		return hasAttribute(dataServiceCode.virtualObjAttribute[2]);
	}

	public boolean isBASForVolPairAsync() {
		return hasAttribute("ForAsynchronizePair");
	}

	public boolean isBASForAsyncTakeSI() {
		return hasAttribute("ForAsynchronizePairSI");
	}

	public boolean isPreallocate() {
		return attribute("Initialization").equals("Full");
	}

	public void setPreallocate(boolean preallocate) throws AgentException {
		setAttribute("Initialization", preallocate ? "Full" : "None");
	}

	/** The MB always reserved for the BAS's volume; its size for a volume that is not thin. */
	public long getMinVirtualVolSize() {
		String size = attribute("MiniumReservedSize");
		return size.length() == 0 ? 0 : Long.parseLong(size);
	}

	/** Sets the MB reserved for vv, the BAS's volume, and reads the volume again. */
	public void setMinVirtualVolumeSize(long size, BAT vv) throws AgentException, EIException {
		setAttribute("MiniumReservedSize", String.valueOf(size));
		device.updateBAT(vv, false);
	}

	public ArrayList<dataServiceCode.TierValueEntry> getTierPriority() {
		return tierValues(attribute("TierPriority"));
	}

	public ArrayList<dataServiceCode.TierValueEntry> getTierMaximumOccupiedSpace() {
		return tierValues(attribute("MaxSpaceOccupiedOnTier"));
	}

	public ArrayList<dataServiceCode.TierValueEntry> getTierOptimalDistribution() {
		return tierValues(attribute("OptimalDataDistriOnTier"));
	}

	private boolean setTierAttribute(String name, ArrayList<dataServiceCode.TierValueEntry> list) {
		try {
			setAttribute(name, tierText(list));
			return true;
		} catch (AgentException e) {
			return false;
		}
	}

	/** False when the agent refuses the write. */
	public boolean setTierPriority(ArrayList<dataServiceCode.TierValueEntry> list) {
		return setTierAttribute("TierPriority", list);
	}

	public boolean setTierMaximumOccupiedSpace(ArrayList<dataServiceCode.TierValueEntry> list) {
		return setTierAttribute("MaxSpaceOccupiedOnTier", list);
	}

	public boolean setTierOptimalDistribution(ArrayList<dataServiceCode.TierValueEntry> list) {
		return setTierAttribute("OptimalDataDistriOnTier", list);
	}
}
