package jalterix.data;

import jalterix.Device;

/**
 * The parameters of a media scan task (schedule.def): what it scans and at which priority.
 */
public class MediaScanScheduleDescriptor extends EIObject {
	public MediaScanScheduleDescriptor(byte[] source, Device device) {
		super(source, 17, "schedule.def", device);
	}

	public int getDestinationIdentifierType() {
		return getIntValue("DestinationIdentifierType");
	}

	public int getLogicalChannelNumber() {
		return getIntValue("LogicalChannelNumber");
	}

	public int getDriveId() {
		return getIntValue("DriveId");
	}

	public int getLun() {
		return getIntValue("Lun");
	}

	public int getLogicalDriveId() {
		return getIntValue("LogicalDriveId");
	}

	public int getPriority() {
		return getIntValue("Priority");
	}
}
