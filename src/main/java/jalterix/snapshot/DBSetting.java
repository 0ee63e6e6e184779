package jalterix.snapshot;

import jalterix.data.EIObject;

import java.util.ArrayList;

/** A database the host agent flushes before a snapshot of its volume (layout dbsetting.def). */
public class DBSetting extends EIObject {
	public DBSetting(byte[] source) {
		super(source, 0, "dbsetting.def", null);
	}

	public byte[] toByte() {
		return source;
	}

	/** The settings from offset on, up to the first empty one or the end of bs. */
	public static ArrayList<DBSetting> read2Objs(byte[] bs, int offset) {
		ArrayList<DBSetting> list = new ArrayList<DBSetting>();
		int len = size("dbsetting.def");
		for (int off = offset; off <= bs.length - len; off += len) {
			DBSetting s = new DBSetting(java.util.Arrays.copyOfRange(bs, off, off + len));
			if (s.getIntValue("type") == 0)
				break;
			list.add(s);
		}
		return list;
	}
}
