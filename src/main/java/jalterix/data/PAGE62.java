package jalterix.data;

import jalterix.Device;

/**
 * Page 6/2 (page62.def): the drive-side parameters.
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

	public int getCurrentSCSIIOTimeout() {
		return getIntValue("CurrentSCSIIOTimeout");
	}

	public int getCurrentSCSICheckPeriod() {
		return getIntValue("CurrentSCSICheckPeriod");
	}

	public int getCurrentSAFTEPollingPeriod() {
		return getIntValue("CurrentSAFTEPollingPeriod");
	}

	public int getCurrentAutoDetectFailedDrivePeriod() {
		return getIntValue("CurrentAutoDetectFailedDrivePeriod");
	}

	public int getCurrentDriveSpindownIdlePeriod() {
		return getIntValue("CurrentDriveSpindownIdlePeriod");
	}

	public int getBadBlockReassignWarningThresholdIndex() {
		return getIntValue("BadBlockReassignWarningThresholdIndex");
	}
}
