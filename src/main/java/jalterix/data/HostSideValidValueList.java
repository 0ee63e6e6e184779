package jalterix.data;

import jalterix.Device;

import java.util.HashMap;

/**
 * The valid values of a host-side page item: besides the values, their type codes as hex text
 * (peripheral device types) and, for the cylinder/head/sector mapping, each value split into its
 * cylinder (bits 0-15), head (bits 16-23) and sector (bits 24-31) counts.
 */
public class HostSideValidValueList extends ValidValueList {
	public HostSideValidValueList(byte[] source, Device device) {
		super(source, device);
	}

	public int getNumberfValue() {
		return getNumberOfValue();
	}

	public String[] getTypeValueList() {
		int[] values = getValueList();
		String[] types = new String[values.length];
		for (int i = 0; i < values.length; i++)
			types[i] = Integer.toHexString(values[i]).toUpperCase();
		return types;
	}

	/** The stored index of each value to its {cylinder, head, sector} counts as text. */
	public HashMap<Integer, String[]> getvalueCountMap() {
		HashMap<Integer, String[]> map = new HashMap<Integer, String[]>();
		int[] values = getValueList();
		for (int i = 0; i < values.length; i++)
			map.put(getBaseIndex() + i, new String[] { Integer.toString(values[i] & 0xFFFF), Integer.toString((values[i] >> 16) & 0xFF),
					Integer.toString((values[i] >>> 24) & 0xFF) });
		return map;
	}
}
