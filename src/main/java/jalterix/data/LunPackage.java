package jalterix.data;

/**
 * One entry of a host LUN as Device.getHostLun lists it: a LUN map (from its filterObject) or,
 * for the WWN list, a WWN label (from its wwnObject).
 */
public class LunPackage {
	private int packageType;
	private boolean wildcard;
	private int logicalVolumeId = -1;
	private int partitionNo = -1;
	private long snapshotLVolId = -1;
	private int actualLun = -1;
	private int mode;
	private String hostId;
	private String idMask;
	private String name;

	/** A LUN map: packageType 0 a plain map, 1 a host filter. */
	public LunPackage(filterObject map, int packageType) {
		this.packageType = packageType;
		wildcard = map.isWildCard();
		logicalVolumeId = map.getLogicalVolumeId();
		partitionNo = map.getPartitionNo();
		snapshotLVolId = map.getSnapshotLVolId();
		actualLun = map.getActualLun();
		mode = map.getIncludeMode() << 1 | map.getProtectMode() << 2;
		hostId = map.getHostId();
		idMask = map.getIdMask();
		name = map.getName();
	}

	/** A WWN label. */
	public LunPackage(wwnObject wwn) {
		hostId = wwn.getHostId();
		name = wwn.getName();
	}

	public int getPackageType() {
		return packageType;
	}

	public boolean isWildcard() {
		return wildcard;
	}

	public int getLogicalVolumeId() {
		return logicalVolumeId;
	}

	public int getPartitionNo() {
		return partitionNo;
	}

	public long getSnapshotLVolId() {
		return snapshotLVolId;
	}

	public int getActualLun() {
		return actualLun;
	}

	public int getIncludeMode() {
		return (mode & 2) >> 1;
	}

	public int getProtectMode() {
		return (mode & 4) >> 2;
	}

	public String getHostId() {
		return hostId;
	}

	public String getIdMask() {
		return idMask;
	}

	public String getName() {
		return name;
	}
}
