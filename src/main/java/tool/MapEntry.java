package tool;

/**
 * One host LUN map to be added: channel, SCSI ID, LUN, the host LUN it shows as (new filter
 * firmware), and the host filter (name, host ID, ID mask, filter type, access mode, priority).
 * The forms with a name are host filters; the forms without one take the host ID and mask given
 * (zeros) and are wildcard maps, as filterObject counts a map whose host ID and mask are zero.
 * Filter type 0 is include and access mode 0 read-write, 1 read-only; the peripheral device type
 * of the older forms is not kept, since no map call takes it.
 */
public class MapEntry implements Cloneable {
	public int channel;
	public int scsiID;
	public int lun;
	public int actualLun = -1;
	public String strName = "";
	public String hostID;
	public String IDMask;
	public int filterType = 0;
	public int accessMode = 0;
	public int priority;
	public boolean isWildCard;

	public MapEntry(int channel, int scsiID, int lun, int actualLun, String strName, String hostID, String IDMask, int priority) {
		this.channel = channel;
		this.scsiID = scsiID;
		this.lun = lun;
		this.actualLun = actualLun;
		this.strName = strName;
		this.hostID = hostID;
		this.IDMask = IDMask;
		this.priority = priority;
	}

	public MapEntry(int channel, int scsiID, int lun, String strName, String hostID, String IDMask, int peripheralDeviceType, int accessMode, int priority) {
		this(channel, scsiID, lun, -1, strName, hostID, IDMask, priority);
		this.accessMode = accessMode;
	}

	public MapEntry(int channel, int scsiID, int lun, int actualLun, String hostID, String IDMask, int accessMode, int priority) {
		this(channel, scsiID, lun, actualLun, "", hostID, IDMask, priority);
		this.accessMode = accessMode;
		this.isWildCard = true;
	}

	public MapEntry(int channel, int scsiID, int lun, String hostID, String IDMask, int peripheralDeviceType, int accessMode, int priority) {
		this(channel, scsiID, lun, -1, hostID, IDMask, accessMode, priority);
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
