package jalterix.data;

import jalterix.AgentException;
import jalterix.Device;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import tool.Tool;

/**
 * An iSCSI initiator from iqn.def at data index 30: its name, alias, CHAP names and secrets and
 * address. Its host groups are kept with the WWN aliases' (Device.getAliasGroupSet).
 */
public class IscsiIQN extends EIObject {
	public IscsiIQN(byte[] source, Device device) {
		super(source, 30, "iqn.def", device);
	}

	/**
	 * Creates the initiator on the array from its values by item (iqn.def's item column: 1 the
	 * id, 0 for the next, 2 the name, 5 the alias, ...).
	 */
	public IscsiIQN(int index, LinkedHashMap<Integer, String> values, Device device) throws AgentException {
		this(null, device);
		for (Map.Entry<String, int[]> e : keys.entrySet()) {
			String v = values.get(e.getValue()[2]);
			if (v == null)
				continue;
			if (e.getKey().equals(getRecordIdName()))
				setValue(e.getKey(), Long.parseLong(v));
			else
				setValue(e.getKey(), v.getBytes());
		}
		device.addIscsiIQN(this);
	}

	/** The id as the host id of LUN filters: sixteen hex digits. */
	public String getHexIdString() {
		return String.format("%016X", getRecordId());
	}

	public String getAliasName() {
		return getStringValue("AliasName");
	}

	public String getHostIQN() {
		return getStringValue("HostIQN");
	}

	public String getUserName() {
		return getStringValue("UserName");
	}

	public String getUserPassword() {
		return getStringValue("UserPassword");
	}

	public String getTargetName() {
		return getStringValue("TargetName");
	}

	public String getTargetPassword() {
		return getStringValue("TargetPassword");
	}

	public String getIp() {
		return Tool.getIPString(getByteValue("IP"), 0);
	}

	public String getNetMask() {
		return Tool.getIPString(getByteValue("NetMask"), 0);
	}

	/** Sets the alias's groups on the array ("" removes them); false when the array refused. */
	public boolean setAndSaveGroupSet(String groupSet) throws AgentException {
		Properties pty = device.getAliasGroupSet();
		if (groupSet.length() == 0)
			pty.remove(getAliasName());
		else
			pty.setProperty(getAliasName(), groupSet);
		return device.setAliasGroupSet(pty);
	}
}
