/*
 * Exposes page 2/4 through the page24.def layout as a list of NetworkProtocal entries, one for
 * each protocol the page counts.
 */
package jalterix.data;

import jalterix.Device;

import java.util.ArrayList;

/**
 * Page 2/4 (page24.def): the network protocols of the controller.
 */
public class PAGE24 extends EIObject {
	public PAGE24(byte[] source, Device device) {
		super(source, 0, "page24.def", device);
	}

	public ArrayList<NetworkProtocal> getProtocals() {
		ArrayList<NetworkProtocal> list = new ArrayList<NetworkProtocal>();
		for (int i = 0; i < getIntValue("ProtocolCount"); i++)
			list.add(new NetworkProtocal(getStringValue("Protocol" + i), getIntValue("Protocol" + i + "Flags")));
		return list;
	}

	public NetworkProtocal getProtocal(int i) {
		// Rebuilds the full list on each call; an i outside it throws IndexOutOfBoundsException.
		return getProtocals().get(i);
	}
}
