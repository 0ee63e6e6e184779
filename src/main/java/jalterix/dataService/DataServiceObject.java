package jalterix.dataService;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.EIObject;

import java.util.HashMap;

/**
 * A data-service record (pool, extent, BAS, BAT, volume set or pair) that also carries named
 * attributes, which the agent reads and writes by the record's index and id.
 */
public class DataServiceObject extends EIObject {
	/** The attributes getAllAttributesToString asks for: the class's well-known ones. */
	private final String[] wellKnown;

	DataServiceObject(byte[] source, int dataIndex, String defFile, Device device, String... wellKnown) {
		super(source, dataIndex, defFile, device);
		this.wellKnown = wellKnown;
	}

	static String idString(long uid) {
		return Long.toHexString(uid).toUpperCase();
	}

	static String statusString(int status) {
		switch (status) {
		case 1:
			return "Online";
		case 2:
			return "Degraded";
		default:
			return "Offline";
		}
	}

	static String mountStateString(int state) {
		switch (state) {
		case 1:
			return "Mounted";
		case 2:
			return "Mounting";
		case 3:
			return "Unmounting";
		default:
			return "Not Mounted";
		}
	}

	/** The attribute's value, "" when the object has none or the agent cannot be read. */
	String attribute(String name) {
		String value = device.getDataServiceAttr(this, name);
		return value == null ? "" : value;
	}

	boolean hasAttribute(String name) {
		return attribute(name).length() > 0;
	}

	public String getName() {
		return attribute("Name");
	}

	public String getComment() {
		return attribute("Comment");
	}

	/** The well-known attributes the object has, by name; empty when the agent cannot be read. */
	public HashMap<String, Object> getAllAttributesToString() {
		return device.getAllDataServiceAttr(this, wellKnown);
	}

	public void setAttribute(String name, String value) throws AgentException {
		device.setDataServiceAttr(this, name, value);
	}

	/** Reads the object's record again. */
	public void refreshData() throws AgentException, EIException {
		device.refreshEIObjectData(this);
	}

	/** Deletes the object on the array and from the device's lists. */
	public void delMe() throws AgentException, EIException {
		device.deleteDataServiceObject(this);
	}
}
