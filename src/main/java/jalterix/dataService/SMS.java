package jalterix.dataService;

import jalterix.Device;

import java.util.ArrayList;

/**
 * A volume set (SMS) from sms.def at data index 31: the source or the target of a volume pair, a
 * virtual volume (partition index -1) or a logical drive's partition.
 */
public class SMS extends DataServiceObject {
	public SMS(byte[] source, Device device) {
		super(source, 31, "sms.def", device);
	}

	public long getSMSUid() {
		return getLongValue("SMSUid");
	}

	public String getSMSIdString() {
		return idString(getSMSUid());
	}

	public long getSMPUid() {
		return getLongValue("SMPUid");
	}

	public String getSASIdString() {
		return idString(getLongValue("SASUid"));
	}

	/** The volume's uid, or the LD id, of the set. */
	public long getAffLogicalMediaId() {
		return getLongValue("AffLogicalMediaId");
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

	/** -1 for a virtual volume. */
	public int getPartitionIndex() {
		return getIntValue("PartitionIndex");
	}

	public boolean isSrcSMS() {
		return getIntValue("Role") == 1;
	}

	public boolean isDestSMS() {
		return getIntValue("Role") == 2;
	}

	/** True for the entry of a set that is on another array. */
	public boolean isRemote() {
		return getIntValue("Remote") != 0;
	}

	public String getStatusString() {
		return statusString(getIntValue("Status"));
	}

	public int getBlocksContainingInvalidData() {
		return getIntValue("BlocksContainingInvalidData");
	}

	/** MB. */
	public long getSize() {
		return getLongValue("Size");
	}

	public SMP getSMP() {
		for (Object o : new ArrayList(device.dataManager.getEIObjects(32)))
			if (((SMP) o).getSMPUid() == getSMPUid())
				return (SMP) o;
		return null;
	}

	/** The snapshot the set is copied from, null for none. */
	public BAT getSrcBAT() {
		long uid = getLongValue("SrcBATUid");
		return uid == 0 ? null : device.getBATObject(uid);
	}

	public SAS getOwnSAS() {
		return device.getSASObject(getLongValue("SASUid"));
	}

	/** The pool of the set's volume on this device. */
	public SAS getOwnPoolByVVUid() {
		BAT vv = device.getBATObject(getAffLogicalMediaId());
		return vv == null ? null : vv.getOwnSAS();
	}

	/** True when the set's volume is mapped to a host. */
	public boolean isSrcMapped() {
		BAT vv = device.getBATObject(getAffLogicalMediaId());
		return vv != null && vv.isMapped();
	}

	/** The target sets of the pairs whose source is the set with this uid. */
	public ArrayList<SMS> getDestSMSList(long srcUid) {
		ArrayList<SMS> list = new ArrayList<SMS>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(32))) {
			SMP smp = (SMP) o;
			if (smp.getSrcSMSUid() == srcUid && smp.destinationSMS != null)
				list.add(smp.destinationSMS);
		}
		return list;
	}
}
