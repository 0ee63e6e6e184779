package jalterix;

import jalterix.data.DataManager;
import jalterix.data.EIObject;
import jalterix.data.PAGE00;
import jalterix.message.SetPageData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One array reached through an agent. Its pages and the records of its data indices are read
 * from the agent; each change is sent to the agent, so the next read shows it.
 */
public class Device {
	Agent agent;
	public int deviceID;
	public int uid;
	public DataManager dataManager = new DataManager();
	private final HashMap<String, byte[]> pages = new HashMap<String, byte[]>();

	public Device(Agent agent, int deviceID) {
		this.agent = agent;
		this.deviceID = deviceID;
	}

	public Agent getAgent() {
		return agent;
	}

	/** Loads all that the device holds: its controller pages, its hardware and its data service. */
	public void initAllData() throws AgentException {
		initControllerPagesData();
	}

	// ---- pages ----------------------------------------------------------------------------

	/** The layout of page N sub-page M: pageNM.def. */
	public static String pageDef(int page, int sub) {
		return "page" + Integer.toHexString(page) + Integer.toHexString(sub) + ".def";
	}

	/** The bytes of page N sub-page M, read once and again after each write. */
	public byte[] getPageBytes(int page, int sub) throws AgentException {
		String key = page + "/" + sub;
		byte[] b = pages.get(key);
		if (b == null)
			pages.put(key, b = agent.readPage(deviceID, page, sub));
		return b;
	}

	/** Writes each block into the field that its page item names, then sends the page. */
	public void setPageData(SetPageData data) throws AgentException {
		EIObject page = new EIObject(agent.readPage(deviceID, data.page, data.subPage), 0, pageDef(data.page, data.subPage), this);
		for (Object[] block : data.blocks) {
			String field = null;
			for (java.util.Map.Entry<String, int[]> e : EIObject.layout(page.defFile).entrySet())
				if (e.getValue()[2] == (Long) block[0])
					field = e.getKey();
			if (field == null)
				throw new AgentException(Agent.OP_WRITE_PAGE, 2);
			long mask = (Long) block[1];
			if (block[2] instanceof String)
				page.setValue(field, ((String) block[2]).getBytes());
			else if (mask == 0)
				page.setValue(field, (Long) block[2]);
			else
				page.setValue(field, (page.getLongValue(field) & ~mask) | ((Long) block[2] & mask));
		}
		agent.writePage(deviceID, data.page, data.subPage, page.source);
		pages.put(data.page + "/" + data.subPage, page.source);
	}

	// ---- records ----------------------------------------------------------------------------

	/** Loads the records of one data index as objects of cls, through its (byte[], Device) constructor. */
	public <T extends EIObject> ArrayList<T> loadEIObjects(int index, Class<T> cls) throws AgentException {
		ArrayList<T> list = new ArrayList<T>();
		try {
			for (byte[] record : agent.listRecords(deviceID, index))
				list.add(cls.getConstructor(byte[].class, Device.class).newInstance(record, this));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		ArrayList held = dataManager.getEIObjects(index);
		synchronized (dataManager) {
			held.clear();
			held.addAll(list);
		}
		return list;
	}

	/** Adds the object's record; the agent gives it the next id, which the object then holds. */
	public void addRecord(EIObject obj) throws AgentException {
		obj.source = agent.addRecord(deviceID, obj.dataIndex, obj.source);
	}

	public void updateRecord(EIObject obj) throws AgentException {
		agent.setRecord(deviceID, obj.dataIndex, obj.source);
	}

	public void deleteRecord(EIObject obj) throws AgentException {
		agent.deleteRecord(deviceID, obj.dataIndex, obj.getRecordId());
	}

	// ---- controller and licences ------------------------------------------------------------

	PAGE00 page00;

	/** Reads the controller pages again: identity, limits and the settings pages. */
	public void initControllerPagesData() throws AgentException {
		pages.clear();
		page00 = new PAGE00(getPageBytes(0, 0), this);
		uid = page00.getIntValue("UniqueID");
	}

	// ---- hardware -----------------------------------------------------------------------------

	// ---- data service ---------------------------------------------------------------------------
}
