/*
 * Holds one LUN-map filter entry alongside the raw "lunMap.def" buffer kept by EIObject. The
 * constructor turns the host id and mask into 16-digit uppercase hex and derives the wildcard,
 * primary and data-service flags. Every constructor overload funnels into the one that takes a
 * priority. delMe clears the mapping on the device and then drops the object from the data
 * manager's LUN_FILTER list.
 */
package jalterix.data;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;

public class filterObject extends EIObject {
	int lvId = -1;
	int partitionNo = -1;
	long snapshotLVolId = -1;
	int chlNum = -1;
	int scsiid = -1;
	int mode = -1;
	int lunNo = -1;
	/**
	 * Stays -1 unless one of the constructor overloads that take actualLun is used.
	 */
	protected int actualLun = -1;

	String hostId = null;
	String idMask = null;
	String name = null;

	int entryIndex = -1;
	int priority = 0;

	/**
	 * Size and isLd keep these defaults until setParams is called.
	 */
	long size = -1;
	boolean isPrimary = false;
	boolean isLd = false;
	boolean isDataServiceAlloc = false;//是否是data service分配的lun

	private boolean isWildCard = false;//lunmap的hostid与掩码均为全零时为wild card

	public filterObject(byte[] source, int logicalVolumeId, int partitionNo, long snapshotLVolId, int channelNum, int scsiId,
			int lunNum, int mode, String hostId, String idMask, StringBuffer name, int entryIndex, Device device, int priority) {
		super(source, DataManager.LUN_FILTER, "lunMap.def", device);
		this.lvId = logicalVolumeId;
		this.partitionNo = partitionNo;
		this.snapshotLVolId = snapshotLVolId;
		this.mode = mode;
		// hostId must be non-null here, since it is upper-cased before any check.
		this.hostId = hostId.toUpperCase();
		this.lunNo = lunNum;
		this.chlNum = channelNum;
		this.scsiid = scsiId;
		this.entryIndex = entryIndex;
		this.priority = priority;
		if(device != null){
			// The primary flag comes from the device's channel object for this channel; without a
			// device it stays false until setParams.
			isPrimary = device.getChannelObject(channelNum, 1).isAID(scsiId);
		}

		try {
			//掩码与主机ID均为0时判定为wildcard
			long mask = Long.parseLong(idMask, 16);
			long hostId_ = Long.parseLong(this.hostId, 16);
			if (mask == 0 && hostId_ == 0) {
				isWildCard = true;
			}
		} catch (Exception e) {
		}
		// Left-pads to 16 hex digits in one pass: "ABC" is prefixed to 19 characters, and
		// substring(3, 19) keeps 13 zeros plus "ABC". Strings of 16 or more characters are left as
		// they are.
		while (this.hostId.length() < 16){
			this.hostId = ("0000000000000000" + this.hostId).substring(this.hostId.length(), this.hostId.length() + 16);
		}

		// A null mask stays null, so getIdMask reports all Fs, while "0" becomes sixteen zeros;
		// any other mask is upper-cased and padded like the host id.
		if(idMask != null && !idMask.equals("0")) {
			this.idMask = idMask.toUpperCase();
			while (this.idMask.length() < 16){
				this.idMask = ("0000000000000000" + this.idMask).substring(this.idMask.length(), this.idMask.length() + 16);
			}
		} else if(idMask != null && idMask.equals("0")) {
			this.idMask = "0000000000000000";
		}

		if (name != null){
			this.name = name.toString().trim();
		}
		
		// Any snapshot volume id other than 0 or -1 marks the LUN as allocated by data service.
		if(!(snapshotLVolId == 0 || snapshotLVolId == -1)) {
			isDataServiceAlloc = true;
		}
	}

	public filterObject(byte[] source, int logicalVolumeId, int partitionNo, long snapshotLVolId, int channelNum, int scsiId,
			int lunNum, int mode, String hostId, String idMask, StringBuffer name, int entryIndex, Device device) {
		// Priority defaults to -1 here, which getPriorityString shows as "Default".
		this(source,logicalVolumeId, partitionNo, snapshotLVolId, channelNum, scsiId, lunNum, mode, hostId, idMask, name, entryIndex, device, -1);
	}

	public filterObject(byte[] source, int logicalVolumeId, int partitionNo, long snapshotLVolId, int channelNum, int scsiId,
			int lunNum, int mode, String hostId, String idMask, StringBuffer name, int entryIndex, int actualLun, Device device, int priority) {
		this(source, logicalVolumeId, partitionNo, snapshotLVolId, channelNum, scsiId, lunNum, mode,hostId,idMask,name,entryIndex,device,priority);
		// Set after delegation, because the delegated constructor has no actualLun parameter.
		this.actualLun = actualLun;
	}

	public filterObject(byte[] source, int logicalVolumeId, int partitionNo, long snapshotLVolId, int channelNum, int scsiId,
			int lunNum, int mode, String hostId, String idMask, StringBuffer name, int entryIndex, int actualLun, Device device) {
		this(source, logicalVolumeId, partitionNo, snapshotLVolId, channelNum, scsiId, lunNum, mode, hostId, idMask, name, entryIndex, device);
		this.actualLun = actualLun;
	}

	public boolean isDataServiceAlloc() {
		return isDataServiceAlloc;
	}

	public int getLogicalVolumeId(){
		return lvId;
	}

	public String getLogicalVolumeString(){
		// Gives the volume id in upper-case hex, so 26 gives "1A".
		return Integer.toHexString(getLogicalVolumeId()).toUpperCase();
	}

	public int getChannelNum(){
		return chlNum;
	}

	public int getScsiID(){
		return scsiid;
	}

	public int getLunNum(){
		return lunNo;
	}
	
	public String getHostId(){
		return hostId;
	}

	public int getPartitionNo(){
		return partitionNo;
	}

	public boolean isPrimary()
	{
		return isPrimary;
	}

	public boolean isLd(){
		return isLd;
	}

	public boolean isWildCard(){
		return isWildCard;
	}

	public long getSize(){
		return size;
	}

	public int getEntryIndex(){
		return entryIndex;
	}

	/**
	 * Overwrites the primary flag computed in the constructor, along with the size and
	 * logical-drive flag.
	 */
	public void setParams(boolean isPrimary,boolean isLd,long size){
		this.isPrimary = isPrimary;
		this.isLd = isLd;
		this.size = size;
	}

	public long getSnapshotLVolId() {
		return snapshotLVolId;
	}

	public int getIncludeMode() {
		// Reads bit 1 of the mode, and getProtectMode reads bit 2: mode 6 gives include 1 and
		// protect 1.
		return (mode & 0x00000002) >> 1;
	}


	public int getProtectMode() {
		return (mode & 0x00000004) >> 2;
	}


	public String getIdMask() {
		return idMask==null?"FFFFFFFFFFFFFFFF":idMask;
	}


	public String getName() {
		return name;
	}


	public int getPriority() {
		return priority;
	}

	public String getPriorityString() {
		String priorityString = "Default";
		// Values outside 0 to 3, such as the default -1, fall through the switch and keep
		// "Default".
		switch (this.getPriority()) {
		case 0:
			priorityString = "Default";
			break;
		case 1:
			priorityString = "High";
			break;
		case 2:
			priorityString = "Low";
			break;
		case 3:
			priorityString = "Normal";
			break;
		}
		return priorityString;
	}

	public int getActualLun() {
		return actualLun;
	}

	public void delMe() throws AgentException, EIException {
		// Passes -1 to the device for this channel, target, LUN and entry before removing the
		// local object, so if the device call throws, the entry stays in the LUN_FILTER list.
		device.setHostLun(chlNum, scsiid, lunNo, entryIndex, -1, lvId, partitionNo);
		device.dataManager.getEIObjects(DataManager.LUN_FILTER).remove(this);
	}
}
