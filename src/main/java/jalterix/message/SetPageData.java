package jalterix.message;

import java.util.ArrayList;

/**
 * The settings to write into one page: each block names a page item, the bits of it to write
 * (mask 0 writes the whole value) and the value, a number or a text.
 */
public class SetPageData {
	public int page;
	public int subPage;
	public final ArrayList<Object[]> blocks = new ArrayList<Object[]>();

	public void setPageNumber(int page, int subPage) {
		this.page = page;
		this.subPage = subPage;
	}

	public void clearPageData() {
		blocks.clear();
	}

	public void addDataBlock(long item, long mask, long value) {
		blocks.add(new Object[] { item, mask, value });
	}

	public void addDataBlock(long item, long mask, String value) {
		blocks.add(new Object[] { item, mask, value });
	}
}
