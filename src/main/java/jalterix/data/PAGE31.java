/*
 * Reads the cache parameters of page 3/1 through the page31.def layout.
 */
package jalterix.data;

import jalterix.Device;

/**
 * Page 3/1 (page31.def): the cache parameters.
 */
public class PAGE31 extends EIObject {
	public PAGE31(byte[] source, Device device) {
		super(source, 0, "page31.def", device);
	}

	public long getMode() {
		return getLongValue("Mode");
	}
}
