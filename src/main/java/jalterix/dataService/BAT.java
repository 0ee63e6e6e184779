package jalterix.dataService;

import jalterix.Device;
import jalterix.data.DataManager;
import jalterix.data.filterObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * A block allocation table (BAT) from bat.def at data index 23 (and 35): a virtual volume when it
 * carries the VirtualVolume attribute, a snapshot when its BAS serves a virtual volume.
 */
public class BAT extends DataServiceObject {
	public static String[] wellKnownAttrs = { "Name", "Comment", "VirtualVolume", "SrcBASForVV" };

	public BAT(byte[] source, Device device) {
		super(source, 23, "bat.def", device, wellKnownAttrs);
	}

	public long getBATUid() {
		return getLongValue("BATUid");
	}

	public String getBATIdString() {
		return idString(getBATUid());
	}

	public long getBASUid() {
		return getLongValue("BASUid");
	}

	public long getSASUid() {
		return getLongValue("SASUid");
	}

	/** The hex uid of the BAS the volume was created from. */
	public String getSrcBASForVVAttribute() {
		return device.getDataServiceAttr(this, "SrcBASForVV");
	}

	public boolean isVirtualVolume() {
		return hasAttribute(dataServiceCode.virtualObjAttribute[6]);
	}

	public boolean isVirtualSnapshot() {
		BAS bas = getOwnBAS();
		return bas != null && bas.isBASForVirtualSnapshot();
	}

	public int getIndexOfBAT() {
		return getIntValue("IndexOfBAT");
	}

	public boolean isActive() {
		return getIntValue("Active") != 0;
	}

	/** Bit 0 creating, bit 1 deleting. */
	public int getOperationStatus() {
		return getIntValue("OperationStatus");
	}

	public LinkedHashMap<String, Boolean> getOperationStatusMap() {
		LinkedHashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
		map.put("Creating", (getOperationStatus() & 1) != 0);
		map.put("Deleting", (getOperationStatus() & 2) != 0);
		return map;
	}

	public int getOperationCompletionPercentage() {
		return getIntValue("OperationCompletionPercentage");
	}

	public boolean isCreatingOrDeleting() {
		return (getOperationStatus() & 3) != 0;
	}

	/** The volume's size in MB. */
	public long getSize() {
		return getLongValue("VVSize");
	}

	public long getVVSize() {
		return getLongValue("VVSize");
	}

	public long getTotalDataBlockEntrySize() {
		return getLongValue("TotalDataBlockEntrySize");
	}

	public long getNumOfDataBlockFilled() {
		return getLongValue("NumOfDataBlockFilled");
	}

	public long getNumOfBATFilled() {
		return getLongValue("NumOfBATFilled");
	}

	/** The MB its filled data blocks hold, each 1 << n units of 512 bytes for its BAS's n. */
	public long getVVUsedSize() {
		BAS bas = getOwnBAS();
		if (bas == null)
			return 0;
		return (getNumOfDataBlockFilled() << bas.getDataBlockSize()) * 512 / (1024 * 1024);
	}

	public int getActSeqNum() {
		return getIntValue("ActSeqNum");
	}

	public long getActActualTime() {
		return getLongValue("ActActualTime");
	}

	public long getActScheduleTime() {
		return getLongValue("ActScheduleTime");
	}

	private String timeString(String field) {
		long t = getLongValue(field);
		return t == 0 ? "" : device.DATE_FMT.format(new Date((t + Device.BASETIME) * 1000L));
	}

	public String getActActualTimeString() {
		return timeString("ActActualTime");
	}

	public String getActScheduleTimeString() {
		return timeString("ActScheduleTime");
	}

	public String getCreateTimeString() {
		return timeString("CreateTime");
	}

	public String getLastModifyTimeString() {
		return timeString("LastModifyTime");
	}

	public BAS getOwnBAS() {
		return device.getBASObject(getBASUid());
	}

	public SAS getOwnSAS() {
		return device.getSASObject(getSASUid());
	}

	/** The virtual volume a snapshot was taken of. */
	public BAT getOwnVirtualVol() {
		BAS bas = getOwnBAS();
		return bas == null ? null : bas.getOwnVirtualVolume();
	}

	/** The BASes holding the snapshots of this volume. */
	public ArrayList<BAS> getBelongBASForVirtualSnapshot() {
		ArrayList<BAS> list = new ArrayList<BAS>();
		for (Object o : new ArrayList(device.dataManager.getEIObjects(22)))
			if (((BAS) o).getAffLogicalMediaId() == getBATUid() && ((BAS) o).isBASForVirtualSnapshot())
				list.add((BAS) o);
		return list;
	}

	/** True when a LUN map of the device maps the volume or snapshot. */
	public boolean isMapped() {
		for (Object o : new ArrayList(device.dataManager.getEIObjects(DataManager.LUN_FILTER)))
			if (((filterObject) o).getSnapshotLVolId() == getBATUid())
				return true;
		return false;
	}

	/** True when the volume has an activated snapshot. */
	public boolean hasSI() {
		return device.getActVirtualSnapshotsByVVUid(getBATUid()).size() > 0;
	}
}
