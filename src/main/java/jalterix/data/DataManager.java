package jalterix.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a device's objects by data index: 10 Channel, 11 Disk, 12 LogicalDrive, 13 LogicalVolume,
 * 20 SAS, 21 SASMediaExtent, 22 BAS, 23 BAT, 26 LUN_FILTER, 27 WWN, 30 IscsiIQN, 31 SMS, 32 SMP,
 * 35 BAT, 41 RemoteMediaExtent, 42 MediaExtentId, 43 ExtendedHostInfo, 44 SMP, and JBOD.
 */
public class DataManager {
	public static final int LUN_FILTER = 26;
	public static final int WWN = 27;
	public static final int JBOD = 50;

	private final HashMap<Integer, ArrayList> objects = new HashMap<Integer, ArrayList>();

	public synchronized ArrayList getEIObjects(int index) {
		ArrayList list = objects.get(index);
		if (list == null)
			objects.put(index, list = new ArrayList());
		return list;
	}
}
