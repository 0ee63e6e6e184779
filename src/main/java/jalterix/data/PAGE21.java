package jalterix.data;

import jalterix.Device;

/**
 * Page 2/1 (page21.def): the RS-232 ports, each with its mode and baud rate index.
 */
public class PAGE21 extends EIObject {
	public PAGE21(byte[] source, Device device) {
		super(source, 0, "page21.def", device);
	}

	public int getRs232Count() {
		return getIntValue("Rs232Count");
	}

	public long getMode(int port) {
		return getLongValue("Mode" + port);
	}

	public int getCurrentBaudRateIndex(int port) {
		return getIntValue("CurrentBaudRateIndex" + port);
	}
}
