package jalterix.data;

import jalterix.Device;

import tool.Tool;

/**
 * Page 1/8 (page18.def): the controller's name and passwords, the shutdown command and the binary
 * append file id.
 */
public class PAGE18 extends EIObject {
	public PAGE18(byte[] source, Device device) {
		super(source, 0, "page18.def", device);
	}

	/** len bytes of the page from offset. */
	public byte[] getByteValue(int offset, int len) {
		return Tool.getByte(source, offset, len);
	}
}
