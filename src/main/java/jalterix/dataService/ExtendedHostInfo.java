package jalterix.dataService;

import jalterix.Device;
import jalterix.data.EIObject;

/**
 * The host array a media extent of this array is given to, from ehi.def at data index 43.
 */
public class ExtendedHostInfo extends EIObject {
	public ExtendedHostInfo(byte[] source, Device device) {
		super(source, 43, "ehi.def", device);
	}

	public long getMediaExtentVolumeId() {
		return getLongValue("MediaExtentVolumeId");
	}

	public int getHI_subsystemUid() {
		return getIntValue("HI_subsystemUid");
	}

	/** The address the host reaches the extent by, null for none. */
	public byte[] getIP_ipAddress() {
		byte[] ip = getByteValue("IP_ipAddress");
		for (byte b : ip)
			if (b != 0)
				return ip;
		return null;
	}
}
