package jalterix.data;

import jalterix.Device;

/**
 * A scheduled task from schedule.def at data index 17: its identifier, job, period and start; a
 * media scan's parameters come as a MediaScanScheduleDescriptor.
 */
public class ScheduleDescriptor extends EIObject {
	public ScheduleDescriptor(byte[] source, Device device) {
		super(source, 17, "schedule.def", device);
	}

	public int getIdentifier() {
		return getIntValue("Identifier");
	}

	/** The job: "MediaScan" or "PowerSaving". */
	public String getIdentifierString() {
		return getStringValue("Job");
	}

	/** The task's parameters: a MediaScanScheduleDescriptor for a media scan, else the task itself. */
	public Object getParameterObj() {
		if (getIdentifierString().equalsIgnoreCase("MediaScan"))
			return new MediaScanScheduleDescriptor(source, device);
		return this;
	}

	public int getPeriod() {
		return getIntValue("Period");
	}

	public long getStartingTime() {
		return getLongValue("StartingTime");
	}

	public int getLevel() {
		return getIntValue("Level");
	}

	public int getValueIndex() {
		return getIntValue("ValueIndex");
	}

	public int getLogicalDriveId() {
		return getIntValue("LogicalDriveId");
	}
}
