package jalterix.data;

import java.util.HashMap;

/**
 * The options of a page item as the page describes them: its option texts, comma separated in the
 * field named after the item's field with "Options" added; option i is the value i.
 */
public class AvOptDescriptor {
	private final HashMap<Integer, String> options = new HashMap<Integer, String>();

	public AvOptDescriptor(String texts) {
		String[] t = texts.split(",");
		for (int i = 0; i < t.length; i++)
			options.put(i, t[i].trim());
	}

	public HashMap<Integer, String> getAvOpMap() {
		return options;
	}
}
