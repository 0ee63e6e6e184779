package jalterix.data;

import jalterix.Device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Page 6/9 (page69.def): the iSCSI mode and the iSNS servers.
 */
public class PAGE69 extends EIObject {
	public PAGE69(byte[] source, Device device) {
		super(source, 0, "page69.def", device);
	}

	public int getMode() {
		return getIntValue("Mode");
	}

	/** The iSNS server addresses as text; with skipEmpty, the 0.0.0.0 entries are left out. */
	public ArrayList<String> getIPs(boolean skipEmpty) throws UnknownHostException {
		ArrayList<String> ips = new ArrayList<String>();
		for (int i = 0; i < getIntValue("ISNSServerCount"); i++)
			if (!skipEmpty || getLongValue("ISNSServer" + i) != 0)
				ips.add(InetAddress.getByAddress(getByteValue("ISNSServer" + i)).getHostAddress());
		return ips;
	}
}
