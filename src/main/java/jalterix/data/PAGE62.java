/*
 * Reads page 6/2 through the page62.def layout, each getter returning one named item. The time
 * delay and global SCSI tag items come in current, default, min and max sets.
 */
package jalterix.data;

import jalterix.Device;

/**
 * Page 6/2 (page62.def): the drive-side parameters. The periods and the I/O timeout store the
 * index of their value in their valid values.
 */
public class PAGE62 extends EIObject {
	public PAGE62(byte[] source, Device device) {
		super(source, 0, "page62.def", device);
	}

	public long getMode() {
		return getLongValue("Mode");
	}

	public int getCurrentTimeDelayToAccess() {
		return getIntValue("CurrentTimeDelayToAccess");
	}

	/**
	 * The getter name drops "Time", but the item it reads is DefaultTimeDelayToAccess.
	 */
	public int getDefaultDelayToAccess() {
		return getIntValue("DefaultTimeDelayToAccess");
	}

	public int getMinTimeDelayToAccess() {
		return getIntValue("MinTimeDelayToAccess");
	}

	public int getMaxTimeDelayToAccess() {
		return getIntValue("MaxTimeDelayToAccess");
	}

	public int getCurrentGlobalSCSITags() {
		return getIntValue("CurrentGlobalSCSITags");
	}

	public int getDefaultGlobalSCSITags() {
		return getIntValue("DefaultGlobalSCSITags");
	}

	public int getMinGlobalSCSITags() {
		return getIntValue("MinGlobalSCSITags");
	}

	public int getMaxGlobalSCSITags() {
		return getIntValue("MaxGlobalSCSITags");
	}

	/**
	 * Unlike the plain getters above, these pass the item name to indexedValue instead of
	 * returning the stored number directly.
	 */
	public int getCurrentSCSIIOTimeout() {
		return indexedValue("CurrentSCSIIOTimeout");
	}

	public int getCurrentSCSICheckPeriod() {
		return indexedValue("CurrentSCSICheckPeriod");
	}

	public int getCurrentSAFTEPollingPeriod() {
		return indexedValue("CurrentSAFTEPollingPeriod");
	}

	public int getCurrentAutoDetectFailedDrivePeriod() {
		return indexedValue("CurrentAutoDetectFailedDrivePeriod");
	}

	public int getCurrentDriveSpindownIdlePeriod() {
		return indexedValue("CurrentDriveSpindownIdlePeriod");
	}

	/**
	 * Returns the stored threshold index itself, without passing it through indexedValue as the
	 * periods do.
	 */
	public int getBadBlockReassignWarningThresholdIndex() {
		return getIntValue("BadBlockReassignWarningThresholdIndex");
	}
}
