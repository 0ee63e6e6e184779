package jalterix.dataService;

import jalterix.Device;

/**
 * A volume pair (SMP) from smp.def at data index 32 (and 44): a source set copied or mirrored to
 * a target set, on this array or another. Its sets are the device's sets that name its uid, read
 * when the pair is loaded.
 */
public class SMP extends DataServiceObject {
	public static String[] wellKnownAttrs = { "Name", "Comment", "VirtualPair", "SourceBAS", "SourceVolume", "TargetBAS",
			"TargetVolume", "TargetBASForSI", "ScheduleType", "DestinationUID", "LocalPair", "RoleSwitchSyncTime",
			"VolumeSyncPriority", "SyncMirrorDstTimeout", "Compress" };

	/** The pair's sets on this device: its source, its target, and the entry of a source on another array. */
	public SMS sourceSMS;
	public SMS destinationSMS;
	public SMS remoteSrcSMS;

	public SMP(byte[] source, Device device) {
		super(source, 32, "smp.def", device, wellKnownAttrs);
		for (Object o : device.dataManager.getEIObjects(31)) {
			SMS sms = (SMS) o;
			if (sms.getSMPUid() != getSMPUid())
				continue;
			if (sms.isSrcSMS() && sms.isRemote())
				remoteSrcSMS = sms;
			else if (sms.isSrcSMS())
				sourceSMS = sms;
			else if (sms.isDestSMS() && !sms.isRemote())
				destinationSMS = sms;
		}
	}

	public long getSMPUid() {
		return getLongValue("SMPUid");
	}

	public String getSMPIdString() {
		return idString(getSMPUid());
	}

	public long getSrcSMSUid() {
		return getLongValue("SrcSMSUid");
	}

	public long getDstSMSUid() {
		return getLongValue("DstSMSUid");
	}

	public SMS getSrcSMS() {
		return sourceSMS;
	}

	/** The uid of the array holding the target set. */
	public int getDstSMSSubsytemUid() {
		return getIntValue("DstSMSSubsystemUid");
	}

	public boolean isVirtualSMP() {
		return hasAttribute("VirtualPair");
	}

	public int getPriority() {
		return getIntValue("Priority");
	}

	public long getCreateTime() {
		return getLongValue("CreateTime");
	}

	public long getSplitTime() {
		return getLongValue("SplitTime");
	}

	public long getSyncCommenceTime() {
		return getLongValue("SyncCommenceTime");
	}

	public long getSyncCompleteTime() {
		return getLongValue("SyncCompleteTime");
	}

	public int getSyncCompletePercentage() {
		return getIntValue("SyncCompletePercentage");
	}

	public boolean notInit() {
		return getIntValue("State") == 0;
	}

	public boolean syncIsInProgress() {
		return getIntValue("State") == 1;
	}

	public boolean syncComplete() {
		return getIntValue("State") == 2;
	}

	public boolean syncIsPaused() {
		return getIntValue("State") == 3;
	}

	public boolean isVolSplit() {
		return getIntValue("State") == 4;
	}

	private boolean flag(int bit) {
		return (getIntValue("Flags") & (1 << bit)) != 0;
	}

	public boolean isVolumeCopy() {
		return flag(0);
	}

	public boolean isAsyncVolPair() {
		return flag(1);
	}

	public boolean isRollBack() {
		return flag(2);
	}

	public boolean isRemoteLost() {
		return flag(3);
	}

	public boolean disableUpdateTracking() {
		return flag(4);
	}
}
