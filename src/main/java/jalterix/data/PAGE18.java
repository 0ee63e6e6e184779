package jalterix.data;

import jalterix.Device;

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
		byte[] b = new byte[len];
		System.arraycopy(source, offset, b, 0, len);
		return b;
	}
}
