package jalterix.dataService;

import java.util.ArrayList;

/**
 * The space thresholds of a pool: at each used-space quota the pool warns or acts. Device
 * setSpaceThreadHold writes them as the pool's SpaceUtilThres attribute, "type;quota:enable:level:kind;...".
 */
public class SpaceThresholdDes {
	public int type;
	public ArrayList<int[]> thresholds = new ArrayList<int[]>();

	public SpaceThresholdDes(int type) {
		this.type = type;
	}

	/** Adds a threshold: a used-space quota in percent, enabled (1) or not, its level and its kind. */
	public void createNew(int quota, int enable, int level, int kind) {
		thresholds.add(new int[] { quota, enable, level, kind });
	}

	public String toString() {
		StringBuilder s = new StringBuilder().append(type);
		for (int[] t : thresholds)
			s.append(';').append(t[0]).append(':').append(t[1]).append(':').append(t[2]).append(':').append(t[3]);
		return s.toString();
	}
}
