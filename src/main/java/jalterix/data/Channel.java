package jalterix.data;

import jalterix.AgentException;
import jalterix.Device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import tool.Tool;

/**
 * A channel of the controller from channel.def at data index 10: its type and mode, its IDs
 * (pscsiid slot A, sscsiid slot B, by ID), its port names, transfer rate and network settings.
 */
public class Channel extends EIObject {
	public static final int SCSI = 1;
	public static final int FIBER = 2;
	public static final int Network = 3;
	public static final int PATA = 4;
	public static final int SATA = 5;
	public static final int SAS = 6;
	public static final int PCIE = 7;
	public static final int iSCSI = 8;

	public static final int DRIVE = 0;
	public static final int HOST = 1;
	public static final int DrvRCC = 0x200;
	public static final int RCC = 0x201;

	public HashMap<Integer, SCSIID> pscsiid = new HashMap<Integer, SCSIID>();
	public HashMap<Integer, SCSIID> sscsiid = new HashMap<Integer, SCSIID>();

	public Channel(byte[] source, Device device) {
		super(source, 10, "channel.def", device);
		long ids = getIDBitmap();
		for (int i = 0; i < 16; i++) {
			if (((ids >> i) & 1) != 0)
				pscsiid.put(i + getFiberHostIDBase(), new SCSIID(i + getFiberHostIDBase()));
			if (((ids >> (i + 16)) & 1) != 0)
				sscsiid.put(i + getFiberHostIDBase(), new SCSIID(i + getFiberHostIDBase()));
		}
	}

	public int getPhysicalChannelNumber() {
		return getIntValue("PhysicalChannelNumber");
	}

	public int getLogicalChannelNumber() {
		return getIntValue("LogicalChannelNumber");
	}

	public int getChannelType() {
		return getIntValue("ChannelType");
	}

	public int getChannelMode() {
		return getIntValue("Mode");
	}

	/** HOST or DRIVE. */
	public int getDriveHostMode() {
		return getChannelMode() & 1;
	}

	public boolean canChangeId() {
		return (getIntValue("Flags") & 1) != 0;
	}

	/** The iSCSI group the channel is in, -1 for none. */
	public int getIscsiGroupIdx() {
		int g = getIntValue("IscsiGroup");
		return g == 0xFF ? -1 : g;
	}

	public int getTrunkGroup() {
		return getIntValue("TrunkGroup");
	}

	public long getIDBitmap() {
		return getLongValue("IDBitmap");
	}

	public int getFiberHostIDBase() {
		return getIntValue("FiberHostIDBase");
	}

	/** A drive channel's primary or secondary ID, 0xFF for none. */
	public long getDriveId(boolean primary) {
		return getLongValue(primary ? "DrivePID" : "DriveSID");
	}

	/** Whether the ID is one of slot A's. */
	public boolean isAID(int scsiId) {
		return pscsiid.containsKey(scsiId);
	}

	public int getMaxSupportLun() {
		return getIntValue("MaxSupportLun");
	}

	public int getCurrentXferClock() {
		return getIntValue("CurrentXferClock");
	}

	public int getMinXferClock() {
		return getIntValue("MinXferClock");
	}

	public int getCurrentXferWidth() {
		return getIntValue("CurrentXferWidth");
	}

	public int getCurrentNetXferSpeed() {
		return getIntValue("CurrentNetXferSpeed");
	}

	public boolean isNetwork() {
		return (getChannelType() & 0x3f) == Network;
	}

	public boolean isFibreHost() {
		return (getChannelType() & 0x3f) == FIBER && getDriveHostMode() == HOST;
	}

	public boolean isNetHost() {
		return isNetwork() && getDriveHostMode() == HOST;
	}

	public boolean isSASHost() {
		return (getChannelType() & 0x3f) == SAS && getDriveHostMode() == HOST;
	}

	public boolean isSCSIHost() {
		return (getChannelType() & 0x3f) == SCSI && getDriveHostMode() == HOST;
	}

	// ---- port names

	public int getWwpnCount() {
		return getIntValue("WwpnCount");
	}

	public String getWwpn(int k) {
		return Tool.getHexBytesString(getByteValue("Wwpn" + k), 0, 8);
	}

	public boolean isWwpnSlotA(int k) {
		return ((getIntValue("WwpnSlotA") >> k) & 1) != 0;
	}

	public int getHostWwpnCount() {
		return getIntValue("HostWwpnCount");
	}

	public String getHostWwpn(int k) {
		return Tool.getHexBytesString(getByteValue("HostWwpn" + k), 0, 8);
	}

	public boolean isHostIdentifierSlotA(int k) {
		return ((getIntValue("HostWwpnSlotA") >> k) & 1) != 0;
	}

	// ---- settings

	/** Writes the value's bits in mask into the field of the given item (1 the mode) and sends it. */
	public void setChannelParameter(int item, int mask, int value) throws AgentException {
		String field = fieldOfItem(item);
		setValue(field, (getLongValue(field) & ~mask) | (value & mask));
		device.updateRecord(this);
	}

	/** Sets the slot A and slot B IDs (null for none) and sends them. */
	public void setScsiId(int[] pids, int[] sids) throws AgentException {
		long ids = 0;
		pscsiid.clear();
		sscsiid.clear();
		for (int i = 0; pids != null && i < pids.length; i++) {
			ids |= 1L << (pids[i] - getFiberHostIDBase());
			pscsiid.put(pids[i], new SCSIID(pids[i]));
		}
		for (int i = 0; sids != null && i < sids.length; i++) {
			ids |= 1L << (sids[i] - getFiberHostIDBase() + 16);
			sscsiid.put(sids[i], new SCSIID(sids[i]));
		}
		setValue("IDBitmap", ids);
		device.updateRecord(this);
	}

	// ---- network settings

	public String getMacHexString() {
		return Tool.getHexBytesString(getByteValue("MAC"), 0, 6);
	}

	/** The IPv4 and IPv6 modes. */
	public int[] getV6ChannelType() {
		return new int[] { getIntValue("IPMode"), getIntValue("V6Mode") };
	}

	/** The IPv4 entry: the addresses in use, or the static settings in static mode; adds the mode to modes. */
	public byte[] getIPEntry(ArrayList modes) {
		modes.add(getIntValue("IPMode"));
		return getByteValue(getIntValue("IPMode") == 0 ? "StaticIPEntry" : "IPEntry");
	}

	/** The entry of the addresses in use and the entry of the static settings; adds the modes to modes. */
	public byte[][] getV6IPEntry(ArrayList modes) {
		modes.add(getIntValue("IPMode"));
		modes.add(getIntValue("V6Mode"));
		return new byte[][] { getByteValue("IPEntry"), getByteValue("StaticIPEntry") };
	}

	public String getIPString(byte[] entry) {
		return Tool.getIPString(entry, 0);
	}

	public String getIPMaskString(byte[] entry) {
		return Tool.getIPString(entry, 4);
	}

	public String getIPGateString(byte[] entry) {
		return Tool.getIPString(entry, 8);
	}

	/** The entry's addresses: slot A IPv4, slot A IPv6, slot B IPv4, slot B IPv6. */
	public String[] getIPStringArray(byte[] entry) throws UnknownHostException {
		return addresses(entry, 0, 12);
	}

	public String[] getIPMaskStringArray(byte[] entry) throws UnknownHostException {
		return addresses(entry, 4, 28);
	}

	public String[] getIPGateStringArray(byte[] entry) throws UnknownHostException {
		return addresses(entry, 8, 44);
	}

	private static String[] addresses(byte[] entry, int v4, int v6) throws UnknownHostException {
		String[] s = new String[4];
		for (int slot = 0; slot < 2; slot++) {
			s[slot * 2] = Tool.getIPString(entry, slot * 60 + v4);
			s[slot * 2 + 1] = InetAddress.getByAddress(Tool.getByte(entry, slot * 60 + v6, 16)).getHostAddress();
		}
		return s;
	}
}
