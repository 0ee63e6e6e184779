package jalterix.data;

import jalterix.Device;

/**
 * Page 5/2 (page52.def): the redundant controller configuration, status and slot.
 */
public class PAGE52 extends EIObject {
	public PAGE52(byte[] source, Device device) {
		super(source, 0, "page52.def", device);
	}

	public boolean isAssignByCtlrRole() {
		return (getIntValue("Flags") & 1) != 0;
	}

	public byte[] getSupportRCC() {
		return getByteValue("SupportRCC");
	}
}
