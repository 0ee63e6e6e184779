package jalterix.dataService;

import java.util.ArrayList;

/**
 * One backup schedule of a BAS: how its snapshots are taken and pruned. Device.setBackupSchedule
 * writes a BAS's schedules as its BackupSchedule attribute, one "uid:prune:period:count" a
 * schedule, comma separated; a schedule gets its uid (its number in the BAS) when first written.
 */
public class BackupSchedule {
	public int uid;
	/** 1: the schedule only prunes, it takes no snapshot. */
	public int pruneOnly;
	/** Seconds: snapshots older than this are pruned. */
	public int period;
	/** Snapshots kept whatever their age, 0 for none. */
	public int keepCount;

	public static BackupSchedule createEmpty() {
		return new BackupSchedule();
	}

	/** Makes the schedule prune, without taking snapshots, those older than period seconds. */
	public void setPruneOnly(int period, int keepCount) {
		pruneOnly = 1;
		this.period = period;
		this.keepCount = keepCount;
	}

	public String toString() {
		return uid + ":" + pruneOnly + ":" + period + ":" + keepCount;
	}

	public static ArrayList<BackupSchedule> parse(String text) {
		ArrayList<BackupSchedule> list = new ArrayList<BackupSchedule>();
		if (text == null || text.trim().length() == 0)
			return list;
		for (String entry : text.trim().split(",")) {
			String[] f = entry.split(":");
			BackupSchedule s = new BackupSchedule();
			s.uid = Integer.parseInt(f[0].trim());
			s.pruneOnly = Integer.parseInt(f[1].trim());
			s.period = Integer.parseInt(f[2].trim());
			s.keepCount = Integer.parseInt(f[3].trim());
			list.add(s);
		}
		return list;
	}
}
