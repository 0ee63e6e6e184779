package jalterix.data;

import jalterix.Device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tool.Tool;

/**
 * A byte record of the array laid out by a .def file: a plain text resource beside this class,
 * one field a line as "name offset length [item]" (# starts a comment). The first field of a
 * record's layout is its id. Numbers are little-endian, as Tool.getInt reads them; the item
 * names the page setting that SetPageData writes into that field.
 */
public class EIObject {
	public byte[] source;
	public int dataIndex;
	public String defFile;
	public Device device;
	protected HashMap<String, int[]> keys;

	private static final HashMap<String, LinkedHashMap<String, int[]>> layouts = new HashMap<String, LinkedHashMap<String, int[]>>();

	public EIObject() {
	}

	public EIObject(byte[] source, int dataIndex, String defFile, Device device) {
		this.source = source;
		this.dataIndex = dataIndex;
		this.defFile = defFile;
		this.device = device;
		initKeys();
	}

	public void initKeys() {
		keys = layout(defFile);
		if (source == null)
			source = new byte[size(defFile)];
	}

	/** The fields of a .def file in their order: name to {offset, length, item}. */
	public static synchronized LinkedHashMap<String, int[]> layout(String defFile) {
		LinkedHashMap<String, int[]> map = layouts.get(defFile);
		if (map != null)
			return map;
		map = new LinkedHashMap<String, int[]>();
		InputStream in = EIObject.class.getResourceAsStream(defFile);
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
				if (f.length < 3)
					continue;
				map.put(f[0], new int[] { Integer.decode(f[1]), Integer.decode(f[2]), f.length > 3 ? Integer.decode(f[3]) : -1 });
			}
			r.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Bad layout " + defFile, e);
		}
		layouts.put(defFile, map);
		return map;
	}

	public static int size(String defFile) {
		int size = 0;
		for (int[] k : layout(defFile).values())
			size = Math.max(size, k[0] + k[1]);
		return size;
	}

	protected int[] key(String name) {
		int[] k = keys.get(name);
		if (k == null)
			throw new IllegalArgumentException(defFile + " has no field " + name);
		return k;
	}

	public long getLongValue(String name) {
		int[] k = key(name);
		return Tool.getLong(source, k[0], k[1]);
	}

	public int getIntValue(String name) {
		return (int) getLongValue(name);
	}

	public byte[] getByteValue(String name) {
		int[] k = key(name);
		return Tool.getByte(source, k[0], k[1]);
	}

	/** The text of a field up to its first zero byte. */
	public String getStringValue(String name) {
		byte[] b = getByteValue(name);
		int n = 0;
		while (n < b.length && b[n] != 0)
			n++;
		return new String(b, 0, n);
	}

	public void setValue(String name, long value) {
		int[] k = key(name);
		Tool.setValue(source, value, k[0], k[1]);
	}

	public void setValue(String name, byte[] value) {
		int[] k = key(name);
		for (int i = 0; i < k[1]; i++)
			source[k[0] + i] = i < value.length ? value[i] : 0;
	}

	/** The record's id: the first field of its layout. */
	public long getRecordId() {
		return getLongValue(getRecordIdName());
	}

	public String getRecordIdName() {
		return keys.keySet().iterator().next();
	}

	/** The field that page item 'item' writes, null for none. */
	public String fieldOfItem(long item) {
		for (Map.Entry<String, int[]> e : keys.entrySet())
			if (e.getValue()[2] == item)
				return e.getKey();
		return null;
	}

	/**
	 * The value that the index stored in a field selects from its valid values, kept in the field
	 * named after it with "Current" left out and "Values" added (validvaluelist.def).
	 */
	protected int indexedValue(String field) {
		return new ValidValueList(getByteValue(field.replaceFirst("^Current", "") + "Values"), device).getValue(getIntValue(field));
	}
}
