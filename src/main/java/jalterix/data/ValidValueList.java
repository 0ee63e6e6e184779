package jalterix.data;

import jalterix.Device;

import tool.Tool;

/**
 * The valid values of one page item, read from the page (validvaluelist.def). The item stores
 * an index: the value at position j of the list is stored as getBaseIndex() + j.
 */
public class ValidValueList extends EIObject {
	public ValidValueList(byte[] source, Device device) {
		super(source, 0, "validvaluelist.def", device);
	}

	public int getBaseIndex() {
		return getIntValue("BaseIndex");
	}

	public int getDefaultIndex() {
		return getIntValue("DefaultIndex");
	}

	public int getNumberOfValue() {
		return getIntValue("NumberOfValue");
	}

	public int[] getValueList() {
		int[] values = new int[getNumberOfValue()];
		byte[] b = getByteValue("Values");
		for (int i = 0; i < values.length; i++)
			values[i] = Tool.getInt(b, i * 4, 4);
		return values;
	}

	/** The value an item storing this index has. */
	public int getValue(int index) {
		return getValueList()[index - getBaseIndex()];
	}

	/** The value at the default index. */
	public int getDefaultValue() {
		return getValue(getDefaultIndex());
	}
}
