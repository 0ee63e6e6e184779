package jalterix;

import jalterix.data.DataManager;
import jalterix.data.EIObject;
import jalterix.data.AvOptDescriptor;
import jalterix.data.HostSideValidValueList;
import jalterix.data.PAGE00;
import jalterix.data.PAGE18;
import jalterix.data.PAGE21;
import jalterix.data.PAGE24;
import jalterix.data.PAGE31;
import jalterix.data.PAGE41;
import jalterix.data.PAGE51;
import jalterix.data.PAGE52;
import jalterix.data.PAGE61;
import jalterix.data.PAGE62;
import jalterix.data.PAGE69;
import jalterix.data.RemoteMediaExtent;
import jalterix.data.ValidValueList;
import jalterix.dataService.BAS;
import jalterix.dataService.BAT;
import jalterix.dataService.BackupSchedule;
import jalterix.dataService.ExtendedHostInfo;
import jalterix.dataService.MediaExtentId;
import jalterix.dataService.SAS;
import jalterix.dataService.SASMediaExtent;
import jalterix.dataService.SMP;
import jalterix.dataService.SMS;
import jalterix.message.SetPageData;
import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.SAFTE.TemperatureSensor;
import jalterix.SAFTE.VoltageSensor;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.Channel;
import jalterix.data.Disk;
import jalterix.data.IscsiIQN;
import jalterix.data.LogicalDrive;
import jalterix.data.LogicalVolume;
import jalterix.data.LunPackage;
import jalterix.data.ScheduleDescriptor;
import jalterix.data.filterObject;
import jalterix.data.wwnObject;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Properties;
import java.util.TreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

import tool.Tool;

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
		initHardwareData();
		initAllSASAndBASAndBAT();
		initAllMediaExtentId();
		initRemoteMediaExtents();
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
	public void setPageData(SetPageData data) throws AgentException, EIException {
		EIObject page = new EIObject(agent.readPage(deviceID, data.page, data.subPage), 0, pageDef(data.page, data.subPage), this);
		for (Object[] block : data.blocks) {
			String field = page.fieldOfItem((Long) block[0]);
			if (field == null)
				throw new EIException(Agent.OP_WRITE_PAGE, 2, 0);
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
		hold(index, list);
		return list;
	}

	/** Puts the objects in place of those held under the index. */
	private void hold(int index, ArrayList list) {
		synchronized (dataManager) {
			dataManager.getEIObjects(index).clear();
			dataManager.getEIObjects(index).addAll(list);
		}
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

	/** Device times (creation, split, sync times) count seconds from 2000-01-01 00:00 UTC. */
	public static final long BASETIME = 946684800L;
	/** The pool section count limits (page 0/0) of the device loaded last. */
	public static int[][] maxSectionCount = new int[3][2];
	/** The pages read with the controller: licences, identity and the settings pages. */
	private static final int[][] CONTROLLER_PAGES = { { 0, 1 }, { 1, 8 }, { 2, 1 }, { 2, 4 }, { 3, 1 }, { 4, 1 }, { 5, 1 }, { 5, 2 },
			{ 6, 1 }, { 6, 2 }, { 6, 9 } };

	PAGE00 page00;
	public int dummyKeyType;
	public int redundantSerialNumber = -1;
	public boolean support347FW;
	public boolean support348FW;
	public boolean support361FW;
	public boolean support383Q3FW;
	public boolean supportMediaExtentAccess;
	public boolean supportSnapshot;
	public boolean isSupportNewFilter;
	public SystemFunction systemFunction = new SystemFunction();

	/** Reads the controller pages again: identity, limits, features, licences and the settings pages. */
	public void initControllerPagesData() throws AgentException {
		pages.clear();
		page00 = new PAGE00(getPageBytes(0, 0), this);
		for (int[] p : CONTROLLER_PAGES)
			getPageBytes(p[0], p[1]);
		uid = page00.getIntValue("UniqueID");
		support347FW = feature(0);
		support348FW = feature(1);
		support361FW = feature(2);
		support383Q3FW = feature(3);
		supportMediaExtentAccess = feature(4);
		supportSnapshot = feature(5);
		isSupportNewFilter = feature(6);
		for (int r = 0; r < maxSectionCount.length; r++)
			for (int c = 0; c < maxSectionCount[r].length; c++)
				maxSectionCount[r][c] = page00.getIntValue("MaxSectionCount" + r + c);
		dummyKeyType = licence("DummyKeyType");
	}

	/** Bit n of the features page 0/0 reports. */
	private boolean feature(int n) {
		return (page00.getLongValue("FeatureFlags") >> n & 1) != 0;
	}

	/** A page as last read or written. */
	private byte[] cachedPage(int page, int sub) {
		return pages.get(page + "/" + sub);
	}

	private int licence(String name) {
		return new EIObject(cachedPage(0, 1), 0, pageDef(0, 1), this).getIntValue(name);
	}

	public int getUID() {
		return uid;
	}

	public String getModelName() {
		return page00.getStringValue("ModelName");
	}

	public int getSerialNum() {
		return page00.getSerialNum();
	}

	public String getVendorName() {
		return page00.getStringValue("VendorName");
	}

	public String getLogoName() {
		return page00.getStringValue("LogoName");
	}

	public String getControllerName() {
		return getPage18().getStringValue("ControllerName");
	}

	/** Major.minor and the engineering letter (1 for 'A'), as the boot record version. */
	public String getFWVersion() {
		return page00.getIntValue("FWMajorVersion") + "." + page00.getIntValue("FWMinorVersion") + (char) ('A' - 1 + page00.getIntValue("FWEngineeringVersion"));
	}

	public String getBRVersion() {
		return page00.getBRVersion();
	}

	public int getCachesize() {
		return page00.getCacheSize();
	}

	public int getMemoryType() {
		return page00.getMemoryType();
	}

	public boolean isDS() {
		return page00.getIntValue("ProductFamily") == 1;
	}

	public boolean isESVA() {
		return page00.getIntValue("ProductFamily") == 2;
	}

	public boolean supportFilter() {
		return feature(7);
	}

	public boolean supportNewIPStruc() {
		return feature(8);
	}

	public boolean supportRedundantIP() {
		return feature(9);
	}

	public boolean isCBMDeviceExist() {
		return feature(10);
	}

	public boolean supportSelfEncryptDrive() {
		return feature(11);
	}

	/** The controller clock, read now: its seconds since 1970 (Long) and its time zone in quarter hours (Integer). */
	public Vector<Object> getTime() throws AgentException {
		EIObject clock = new EIObject(agent.readPage(deviceID, 0, 2), 0, pageDef(0, 2), this);
		Vector<Object> v = new Vector<Object>();
		v.add(clock.getLongValue("ControllerTime"));
		v.add((int) (byte) clock.getIntValue("TimeZoneIndex"));
		return v;
	}

	/** A time zone in quarter hours from GMT as "+hh:mm". */
	public String getTimeZoneString(int timeZoneIndex) {
		return Tool.getTimeZoneString(timeZoneIndex).substring("GMT".length());
	}

	// redundancy (page 5/2)

	public int getControllerSlot() {
		return getPage52().getIntValue("ControllerSlot");
	}

	public int getRedundantCfg() {
		return getPage52().getIntValue("RedundantConfig");
	}

	public int getRedundantStatus() {
		return getPage52().getIntValue("RedundantStatus");
	}

	public String getRedundantStatusString() {
		switch (getRedundantStatus()) {
		case 0:
			return "Active-Active";
		case 1:
			return "Active-Standby";
		case 17:
			return "Failover";
		case 18:
			return "Failback Complete";
		case 63:
			return "Degraded";
		}
		return "Unknown";
	}

	/** A configuration of 0, or with its low three bits all set, is disabled. */
	public boolean isRedundantEnabled() {
		int cfg = getRedundantCfg();
		return cfg != 0 && (cfg & 0x7) != 0x7;
	}

	/** Reads the partner controller's serial number from page 5/2. */
	public void initRedundantContrllerSerialNumber() throws AgentException {
		redundantSerialNumber = new PAGE52(getPageBytes(5, 2), this).getIntValue("PartnerSerialNumber");
	}

	// the controller pages, as last read or written

	public PAGE18 getPage18() {
		return new PAGE18(cachedPage(1, 8), this);
	}

	public PAGE21 getPage21() {
		return new PAGE21(cachedPage(2, 1), this);
	}

	public PAGE24 getPage24() {
		return new PAGE24(cachedPage(2, 4), this);
	}

	public PAGE31 getPage31() {
		return new PAGE31(cachedPage(3, 1), this);
	}

	public PAGE41 getPage41() {
		return new PAGE41(cachedPage(4, 1), this);
	}

	public PAGE51 getPage51() {
		return new PAGE51(cachedPage(5, 1), this);
	}

	public PAGE52 getPage52() {
		return new PAGE52(cachedPage(5, 2), this);
	}

	public PAGE61 getPage61() {
		return new PAGE61(cachedPage(6, 1), this);
	}

	public PAGE62 getPage62() {
		return new PAGE62(cachedPage(6, 2), this);
	}

	public PAGE69 getPage69() {
		return new PAGE69(cachedPage(6, 9), this);
	}

	/**
	 * The bytes of the field that goes with page item 'item': named after the item's field, with
	 * "Current" left out and the suffix added (CurrentSCSIIOTimeout, "Values": SCSIIOTimeoutValues).
	 */
	private byte[] itemField(int page, int sub, int item, String suffix) throws AgentException {
		EIObject p = new EIObject(getPageBytes(page, sub), 0, pageDef(page, sub), this);
		return p.getByteValue(p.fieldOfItem(item).replaceFirst("^Current", "") + suffix);
	}

	public ValidValueList getPageDataValueList(int page, int sub, int item) throws AgentException {
		return new ValidValueList(itemField(page, sub, item, "Values"), this);
	}

	public HostSideValidValueList getHostSideValidValueList(int page, int sub, int item) throws AgentException {
		return new HostSideValidValueList(itemField(page, sub, item, "Values"), this);
	}

	public AvOptDescriptor getAvOptDescriptor(int page, int sub, int item) throws AgentException {
		return new AvOptDescriptor(new String(itemField(page, sub, item, "Options")).trim());
	}

	// settings writes

	private void writePageItem(int page, int sub, long item, long mask, long value) throws AgentException, EIException {
		SetPageData data = new SetPageData();
		data.setPageNumber(page, sub);
		data.addDataBlock(item, mask, value);
		setPageData(data);
	}

	/** Sets the configuration (0) or maintenance (1) password: page 1/8 item 2 or 3. */
	public void setPassword(int type, String password) throws AgentException, EIException {
		SetPageData data = new SetPageData();
		data.setPageNumber(1, 8);
		data.addDataBlock(2 + type, 0, password);
		setPageData(data);
	}

	/** Refuses a password that is not the configuration (0) or maintenance (1) password. */
	public void chkPassword(int type, String password) throws EIException {
		if (!getPage18().getStringValue(type == 0 ? "ConfigurationPassword" : "MaintenancePassword").equals(password))
			throw new EIException(Agent.OP_READ_PAGE, 1, type);
	}

	/** Port n's baud rate index (300 * 2^index baud): page 2/1 item 2 + 2n. */
	public void setRs232Baudrate(int port, int index) throws AgentException, EIException {
		writePageItem(2, 1, 2 + 2 * port, 0, index);
	}

	/** Port n's terminal emulation (1 on): bit 0 of page 2/1 item 1 + 2n. */
	public void setRs232Termination(int port, int type) throws AgentException, EIException {
		writePageItem(2, 1, 1 + 2 * port, 1, type);
	}

	/** Sends a reset or shutdown command (4 asks only) and returns the shutdown status the page then reports. */
	public int miscResetShutdownController(int command) throws AgentException, EIException {
		writePageItem(1, 8, 4, 0, command);
		return getPage18().getIntValue("ShutdownStatus");
	}

	/**
	 * Schedules a power saving task (a scheduled task record, schedule.def): level 3 idle or 2
	 * sleep at the level's value index, for a logical drive (0 for all) and a destination type.
	 * The identifiers name drives the task is limited to; the record holds none.
	 */
	public void setPowerSaving(int logicalDriveId, int level, int valueIndex, int destinationType, int[] identifiers) throws AgentException {
		ScheduleDescriptor task = new ScheduleDescriptor(null, this);
		task.setValue("Job", "PowerSaving".getBytes());
		task.setValue("Level", level);
		task.setValue("ValueIndex", valueIndex);
		task.setValue("LogicalDriveId", logicalDriveId);
		task.setValue("DestinationIdentifierType", destinationType);
		addRecord(task);
	}

	// licences (page 0/1); the expiry days: 0 never, 65533 expired but allowed, 65534 expired, 65535 not available

	public boolean isSupportNewLicenseType() {
		return (licence("LicenseFlags") & 1) != 0;
	}

	public boolean isEonpathSupport() {
		return licence("Eonpath") > 0;
	}

	public boolean isJBODSupport() {
		return licence("JBOD") > 0;
	}

	public int maxJBODCount() {
		return licence("MaxJBODCount");
	}

	public boolean isSelfEncryptDriveSupport() {
		return licence("SelfEncryptDrive") > 0;
	}

	/** The self-encrypting drive licence: its level and its expiry day. */
	public int[] getSelfEncryptDriveInfo() {
		return new int[] { licence("SelfEncryptDrive"), licence("SelfEncryptDriveExpireDay") };
	}

	public int getSnapshotProductLevel() {
		return licence("SnapshotProductLevel");
	}

	/** The 2-byte levels the licence page holds for a licence type (its field of that name). */
	public int[] getDataServiceStatusByLicenseType(String type) {
		byte[] b = new EIObject(cachedPage(0, 1), 0, pageDef(0, 1), this).getByteValue(type);
		int[] levels = new int[b.length / 2];
		for (int i = 0; i < levels.length; i++)
			levels[i] = Tool.getInt(b, i * 2, 2);
		return levels;
	}

	public int getEonpathExpireDay() {
		return licence("EonpathExpireDay");
	}

	public int getThinProvisionExpireDay() {
		return licence("ThinProvisionExpireDay");
	}

	public int getSnapshotExpireDay() {
		return licence("SnapshotExpireDay");
	}

	public int getVirtualVolumeExpireDay() {
		return licence("VirtualVolumeExpireDay");
	}

	public int getVolCopyMirrorExpireDay() {
		return licence("VolCopyMirrorExpireDay");
	}

	public int getRemoteReplicationExpireDay() {
		return licence("RemoteReplicationExpireDay");
	}

	public int getStorageTieringExpireDay() {
		return licence("StorageTieringExpireDay");
	}

	public int getDataDeduplicationExpireDay() {
		return licence("DataDeduplicationExpireDay");
	}

	public int getJBODExpireDay() {
		return licence("JBODExpireDay");
	}

	/** The controller's raw data: the bytes of its page 0/0 as last read. */
	public class SystemFunction {
		public int GetControllerRawDataLength(int type) {
			return cachedPage(0, 0).length;
		}

		public byte[] GetControllerRawData(int length) {
			return Arrays.copyOf(cachedPage(0, 0), length);
		}
	}

	// ---- hardware -----------------------------------------------------------------------------

	/** The data indices of the partitions, enclosure units and devices, scheduled tasks and alias groups. */
	private static final int PARTITION = 14, SAFTE_UNIT = 15, SAFTE_DEVICE = 16, SCHEDULE = 17, ALIAS_GROUP = 28;

	/** The enclosure units and the devices of each. */
	public LinkedHashMap<SAFTEUnit, CopyOnWriteArrayList<SAFTEDevice>> SAFTEDevices = new LinkedHashMap<SAFTEUnit, CopyOnWriteArrayList<SAFTEDevice>>();
	/** The global power saving tasks (identifier -1: none) and their value indices, as initPowerSavingTaskParameter read them. */
	public int powerSavingGlobalIdleIdentifier = -1;
	public int powerSavingGlobalIdleTimeIndex;
	public int powerSavingGlobalSleepIdentifier = -1;
	public int powerSavingGlobalSleepTimeIndex;
	/** The alias groups as the array keeps them: alias to "group/group". */
	private Properties aliasGroups = new Properties();

	/**
	 * Loads the channels, drives, logical drives and volumes, enclosures, alias groups, LUN maps,
	 * WWN labels, IQNs and the global power saving tasks.
	 */
	public void initHardwareData() throws AgentException {
		loadEIObjects(10, Channel.class);
		loadEIObjects(11, Disk.class);
		loadEIObjects(12, LogicalDrive.class);
		loadEIObjects(13, LogicalVolume.class);
		initPeripheralDevice();
		updateAliasGroupSet();
		initAllHostLuns();
		getAllISCSIHostAttribute();
		initPowerSavingTasks();
	}

	// channels

	private Channel[] channels(int mode, int type) {
		ArrayList<Channel> list = new ArrayList<Channel>();
		for (Object o : new ArrayList(dataManager.getEIObjects(10))) {
			Channel c = (Channel) o;
			if ((mode < 0 || c.getDriveHostMode() == mode) && (type < 0 || (c.getChannelType() & 0x3f) == type))
				list.add(c);
		}
		return list.toArray(new Channel[list.size()]);
	}

	/** The channel of the logical number (logical 1) or the physical number (0); null for none. */
	public Channel getChannelObject(int channel, int logical) {
		for (Channel c : channels(-1, -1))
			if ((logical == 1 ? c.getLogicalChannelNumber() : c.getPhysicalChannelNumber()) == channel)
				return c;
		return null;
	}

	public Channel[] getHostChannel() {
		return channels(Channel.HOST, -1);
	}

	public Channel[] getDriveChannel() {
		return channels(Channel.DRIVE, -1);
	}

	/** The network channels: iSCSI host channels and LAN ports. */
	public Channel[] getNetworkChannel() {
		return channels(-1, Channel.Network);
	}

	public boolean isFibre() {
		return channels(Channel.HOST, Channel.FIBER).length > 0;
	}

	public boolean isISCSI() {
		return channels(Channel.HOST, Channel.Network).length > 0;
	}

	public boolean supportIscsiIQN() {
		return isISCSI();
	}

	public boolean isPhysicalChannelNumISCSI(int channel) {
		Channel c = getChannelObject(channel, 0);
		return c != null && c.isNetHost();
	}

	public boolean isDrvChlSATA() {
		return channels(Channel.DRIVE, Channel.SATA).length > 0;
	}

	/** The host channels of each trunk group, by group number. */
	public ArrayList<ArrayList<Channel>> getAllTrunkGroups() {
		TreeMap<Integer, ArrayList<Channel>> groups = new TreeMap<Integer, ArrayList<Channel>>();
		for (Channel c : getHostChannel()) {
			if (c.getTrunkGroup() == 0xFF)
				continue;
			if (!groups.containsKey(c.getTrunkGroup()))
				groups.put(c.getTrunkGroup(), new ArrayList<Channel>());
			groups.get(c.getTrunkGroup()).add(c);
		}
		return new ArrayList<ArrayList<Channel>>(groups.values());
	}

	/**
	 * The controller's port names on the channel of the physical number, one row each: channel,
	 * index, port name, slot ("A" or "B"); type 0 asks for port names, the only kind kept.
	 */
	public String[][] getHostIdentifier2(int channel, int type) {
		Channel c = getChannelObject(channel, 0);
		String[][] rows = new String[c.getWwpnCount()][];
		for (int k = 0; k < rows.length; k++)
			rows[k] = new String[] { "" + channel, "" + k, c.getWwpn(k), c.isWwpnSlotA(k) ? "A" : "B" };
		return rows;
	}

	/** The IPv4 addresses in use of the iSCSI host channels' slot A ports. */
	public byte[][] getHostChlIpAddress() {
		Channel[] chl = channels(Channel.HOST, Channel.Network);
		byte[][] ips = new byte[chl.length][];
		for (int i = 0; i < chl.length; i++)
			ips[i] = Arrays.copyOf(chl[i].getIPEntry(new ArrayList()), 4);
		return ips;
	}

	/**
	 * One row of 23 texts per network channel: 0 the IPv4 mode, 1 the MAC, 2 the physical
	 * channel, 3 "Management port" for logical channel 255, 5 the IPv6 mode; slot A's IPv4
	 * address, mask and gateway at 11-13 and IPv6 at 14-16, slot B's at 17-19 and 20-22 (the
	 * addresses in use, or the static settings in static mode).
	 */
	public Vector<String[]> getNetworkParameter() {
		Vector<String[]> v = new Vector<String[]>();
		for (Channel c : getNetworkChannel()) {
			String[] row = new String[23];
			Arrays.fill(row, "");
			int[] modes = c.getV6ChannelType();
			byte[][] entries = c.getV6IPEntry(new ArrayList());
			row[0] = "" + modes[0];
			row[1] = c.getMacHexString();
			row[2] = "" + c.getPhysicalChannelNumber();
			row[3] = c.getLogicalChannelNumber() == 255 ? "Management port" : "";
			row[5] = "" + modes[1];
			try {
				for (int slot = 0; slot < 2; slot++)
					for (int family = 0; family < 2; family++) {
						byte[] entry = entries[modes[family] > 0 ? 0 : 1];
						int col = 11 + slot * 6 + family * 3;
						row[col] = c.getIPStringArray(entry)[slot * 2 + family];
						row[col + 1] = c.getIPMaskStringArray(entry)[slot * 2 + family];
						row[col + 2] = c.getIPGateStringArray(entry)[slot * 2 + family];
					}
			} catch (UnknownHostException e) {
			}
			v.add(row);
		}
		return v;
	}

	/**
	 * Sets the static addresses (null keeps one) and the IPv4 and IPv6 modes of the network
	 * channel of the physical number.
	 */
	public void setNetworkChannel(String ip, String mask, String gateway, String ip6, String mask6, String gateway6,
			String ipB, String maskB, String gatewayB, String ip6B, String mask6B, String gateway6B, int channel, int mode, int mode6)
			throws AgentException, UnknownHostException {
		Channel c = getChannelObject(channel, 0);
		String[] values = { ip, mask, gateway, ip6, mask6, gateway6, ipB, maskB, gatewayB, ip6B, mask6B, gateway6B };
		String[] fields = { "IP", "Mask", "Gateway", "IPv6", "IPv6Mask", "IPv6Gateway", "IPB", "MaskB", "GatewayB", "IPv6B", "IPv6MaskB", "IPv6GatewayB" };
		for (int i = 0; i < values.length; i++)
			if (values[i] != null)
				c.setValue(fields[i], InetAddress.getByName(values[i]).getAddress());
		c.setValue("IPMode", mode);
		c.setValue("V6Mode", mode6);
		updateRecord(c);
	}

	// drives and enclosures

	/** Loads the enclosure units and their devices. */
	public void initPeripheralDevice() throws AgentException {
		LinkedHashMap<SAFTEUnit, CopyOnWriteArrayList<SAFTEDevice>> map = new LinkedHashMap<SAFTEUnit, CopyOnWriteArrayList<SAFTEDevice>>();
		ArrayList<SAFTEDevice> devices = new ArrayList<SAFTEDevice>();
		for (byte[] record : agent.listRecords(deviceID, SAFTE_DEVICE)) {
			int type = new SAFTEDevice(record, this).typeCode;
			devices.add(type == 3 ? new TemperatureSensor(record, this) : type == 5 ? new VoltageSensor(record, this) : new SAFTEDevice(record, this));
		}
		for (byte[] record : agent.listRecords(deviceID, SAFTE_UNIT)) {
			SAFTEUnit unit = new SAFTEUnit(record, this);
			CopyOnWriteArrayList<SAFTEDevice> list = new CopyOnWriteArrayList<SAFTEDevice>();
			for (SAFTEDevice d : devices)
				if (d.getUnitId() == unit.getRecordId())
					list.add(d);
			map.put(unit, list);
		}
		SAFTEDevices = map;
	}

	private SAFTEDevice getSAFTEDevice(int descriptor) {
		for (CopyOnWriteArrayList<SAFTEDevice> list : SAFTEDevices.values())
			for (SAFTEDevice d : list)
				if (d.descriptor == descriptor)
					return d;
		return null;
	}

	/** Reads the device's status and reading again. */
	public void getDeviceStatus(SAFTEDevice d) throws AgentException, EIException {
		refreshEIObjectData(d);
		d.read();
	}

	/** The id text of the backplane of the descriptor. */
	public byte[] getDevicePlaneID(int descriptor) {
		return getSAFTEDevice(descriptor).getByteValue("PlaneID");
	}

	/**
	 * Sets a sensor's threshold (type 1): flag 1 the lower bound, 2 the upper, in the array's raw
	 * value; -2 sets the sensor's default.
	 */
	public void setDeviceConfiguration(int type, int descriptor, int flag, long value) throws AgentException {
		SAFTEDevice d = getSAFTEDevice(descriptor);
		d.setValue(flag == 1 ? "CurLow" : "CurHigh", value == -2 ? d.getIntValue(flag == 1 ? "DefLow" : "DefHigh") : value);
		updateRecord(d);
	}

	/** The RAID enclosure's unit: the enclosure the controller sits in (0). */
	public boolean isRaidSafteUnit(SAFTEUnit unit) {
		return unit.enclosureID == 0;
	}

	/** The drives in the unit's enclosure. */
	public ArrayList<Disk> getDrivesBySafteUnit(SAFTEUnit unit) {
		ArrayList<Disk> list = new ArrayList<Disk>();
		for (Object o : new ArrayList(dataManager.getEIObjects(11)))
			if (((Disk) o).getEnclosureID() == unit.enclosureID)
				list.add((Disk) o);
		return list;
	}

	/** The drives in the unit's enclosure a logical drive can be made of: good, new or used. */
	public ArrayList<Disk> getDrivesForCreateLdBySafteUnit(SAFTEUnit unit) {
		ArrayList<Disk> list = new ArrayList<Disk>();
		for (Disk d : getDrivesBySafteUnit(unit))
			if (d.getLogicalDriveID() == 0 && (d.getDriveStatus() == Disk.NEW || d.getDriveStatus() == Disk.USED))
				list.add(d);
		return list;
	}

	/** The logical drives with a member drive in the unit's enclosure. */
	public ArrayList<LogicalDrive> getLogicalDrivesBySafteUnit(SAFTEUnit unit) {
		ArrayList<LogicalDrive> list = new ArrayList<LogicalDrive>();
		for (Disk d : getDrivesBySafteUnit(unit)) {
			LogicalDrive ld = getLogicalDriveObject(d.getLogicalDriveID());
			if (ld != null && !list.contains(ld))
				list.add(ld);
		}
		return list;
	}

	/** Makes the drive a spare: its status (Disk.SPARE) and spare pool (Disk.ENCLOSURE_SPARE_POOL its enclosure's). */
	public void addSpareDisk(int status, int sparePool, Disk disk) throws AgentException {
		disk.setValue("Status", status);
		disk.setValue("SparePoolId", sparePool);
		updateRecord(disk);
	}

	// logical drives and volumes

	public LogicalDrive getLogicalDriveObject(int id) {
		for (Object o : new ArrayList(dataManager.getEIObjects(12)))
			if (((LogicalDrive) o).getLogicalDriveID() == id)
				return (LogicalDrive) o;
		return null;
	}

	public LogicalDrive getLDObject(int id) {
		return getLogicalDriveObject(id);
	}

	/**
	 * Creates a logical drive of the drives: the RAID level, its segment and stripe sizes (as
	 * Tool.caculateLdSize takes them), the stripe value index, four option flags (bit 0 first in
	 * Options), the largest size (0: all the drives give), sizePerDisk of each drive (0: all of the
	 * smallest), the controller slot it is assigned to (lunIdx and the last two are not kept). The
	 * members and its partition 0 follow; the drive is as the array then reports it.
	 */
	public LogicalDrive createAndGetLogicalDrive347(int raidLevel, int segmentSize, int stripeSize, int stripeIndex, boolean option0,
			boolean option1, boolean option2, boolean option3, int maxSize, int lunIdx, int sizePerDisk, ArrayList<Disk> disks,
			int assignTo, int reserved1, int reserved2) throws AgentException, EIException {
		LogicalDrive ld = new LogicalDrive(null, this);
		long size = LogicalDrive.getLdMaxSizeByMemberDisks(raidLevel, disks, sizePerDisk);
		ld.setValue("RaidLevel", raidLevel);
		ld.setValue("SegmentSize", segmentSize);
		ld.setValue("StripeSize", stripeSize);
		ld.setValue("StripeIndex", stripeIndex);
		ld.setValue("Options", (option0 ? 1 : 0) | (option1 ? 2 : 0) | (option2 ? 4 : 0) | (option3 ? 8 : 0));
		ld.setValue("AssignController", assignTo);
		ld.setValue("Size", maxSize > 0 && maxSize < size ? maxSize : size);
		try {
			addRecord(ld);
			for (Disk d : disks) {
				d.setValue("LogicalDriveID", ld.getLogicalDriveID());
				d.setValue("Status", Disk.ONLINE);
				updateRecord(d);
			}
			EIObject part = new EIObject(null, PARTITION, "partition.def", this);
			part.setValue("LdLvId", ld.getLogicalDriveID());
			part.setValue("Size", ld.getSize());
			addRecord(part);
		} catch (AgentException e) {
			throw refused(e);
		}
		loadEIObjects(11, Disk.class);
		loadEIObjects(12, LogicalDrive.class);
		return getLogicalDriveObject(ld.getLogicalDriveID());
	}

	/** The logical drive as the array reports it now (null when it is gone). */
	public LogicalDrive updateLogicalDriveData(LogicalDrive ld) throws AgentException {
		loadEIObjects(12, LogicalDrive.class);
		return getLogicalDriveObject(ld.getLogicalDriveID());
	}

	/** Deletes the logical drive and its partitions; its drives become used drives. */
	public void deleteLogicalDrive(LogicalDrive ld) throws AgentException, EIException {
		try {
			deleteRecord(ld);
			for (EIObject part : partitions(ld.getLogicalDriveID()))
				deleteRecord(part);
			for (Disk d : ld.getDiskList()) {
				d.setValue("LogicalDriveID", 0);
				d.setValue("Status", Disk.USED);
				updateRecord(d);
			}
		} catch (AgentException e) {
			throw refused(e);
		}
		loadEIObjects(11, Disk.class);
		loadEIObjects(12, LogicalDrive.class);
	}

	public void setLogicalDriveSEDEnable(LogicalDrive ld, boolean enable) throws AgentException {
		ld.setValue("SED", enable ? 1 : 0);
		updateRecord(ld);
	}

	/** The stripe sizes' valid values of RAID levels 2 to 7 (page 0/E, one item per level), by level - 2. */
	public ValidValueList[] getLogicalDriveStripeValueList() throws AgentException {
		ValidValueList[] lists = new ValidValueList[6];
		for (int i = 0; i < lists.length; i++)
			lists[i] = getPageDataValueList(0, 0xE, i + 2);
		return lists;
	}

	/** The partitions of a logical drive or volume, by index. */
	private ArrayList<EIObject> partitions(long ldLvId) throws AgentException {
		TreeMap<Integer, EIObject> parts = new TreeMap<Integer, EIObject>();
		for (byte[] record : agent.listRecords(deviceID, PARTITION)) {
			EIObject part = new EIObject(record, PARTITION, "partition.def", this);
			if (part.getIntValue("LdLvId") == (int) ldLvId)
				parts.put(part.getIntValue("Index"), part);
		}
		return new ArrayList<EIObject>(parts.values());
	}

	/** The partitions of a logical drive or volume as {offset, size} in MB, by index. */
	public ArrayList<Vector<Long>> getPartitionAllList(int ldLvId) throws AgentException, EIException {
		ArrayList<Vector<Long>> list = new ArrayList<Vector<Long>>();
		for (EIObject part : partitions(ldLvId))
			list.add(new Vector<Long>(Arrays.asList(part.getLongValue("Offset"), part.getLongValue("Size"))));
		return list;
	}

	/** The tag of a logical drive or volume's partition, -1 when it has none of the index. */
	public int getPartitionTag(long ldLvId, int partIdx) throws AgentException {
		for (EIObject part : partitions(ldLvId))
			if (part.getIntValue("Index") == partIdx)
				return (int) part.getRecordId();
		return -1;
	}

	// host LUN maps

	private static byte[] hexBytes(String hex) {
		return ByteBuffer.allocate(8).putLong(Long.parseUnsignedLong(hex.trim(), 16)).array();
	}

	private filterObject lunMap(byte[] record) {
		EIObject r = new EIObject(record, DataManager.LUN_FILTER, "lunMap.def", this);
		return new filterObject(record, r.getIntValue("LdLvId"), r.getIntValue("Partition"), r.getLongValue("SnapshotLVolId"),
				r.getIntValue("Channel"), r.getIntValue("ScsiID"), r.getIntValue("Lun"), r.getIntValue("Mode"),
				Tool.getHexBytesString(r.getByteValue("HostId"), 0, 8), r.getIntValue("PackageType") == 0 ? "0" : Tool.getHexBytesString(r.getByteValue("IdMask"), 0, 8),
				new StringBuffer(r.getStringValue("Name")), (int) r.getRecordId(), (short) r.getIntValue("ActualLun"), this, r.getIntValue("Priority"));
	}

	private wwnObject wwn(byte[] record) {
		EIObject r = new EIObject(record, DataManager.WWN, "wwnlab.def", this);
		wwnObject w = new wwnObject(record, Tool.getHexBytesString(r.getByteValue("byteID-Template"), 0, 8), new StringBuffer(r.getStringValue("NameLabel")),
				(int) r.getRecordId(), this);
		w.updateGroupSet();
		return w;
	}

	/** Loads the LUN maps and the WWN labels. */
	public void initAllHostLuns() throws AgentException {
		ArrayList maps = new ArrayList();
		for (byte[] record : agent.listRecords(deviceID, DataManager.LUN_FILTER))
			maps.add(lunMap(record));
		ArrayList wwns = new ArrayList();
		for (byte[] record : agent.listRecords(deviceID, DataManager.WWN))
			wwns.add(wwn(record));
		hold(DataManager.LUN_FILTER, maps);
		hold(DataManager.WWN, wwns);
	}

	/** The maps of the LUN (logical channel, SCSI ID, LUN). */
	public Vector<filterObject> getHostLun_1(int channel, int scsiId, int lun) throws AgentException, EIException {
		Vector<filterObject> v = new Vector<filterObject>();
		for (filterObject f : lunMaps(channel, scsiId))
			if (f.getLunNum() == lun)
				v.add(f);
		return v;
	}

	/** The maps of the LUN as packages; channel 0xFF with LUN 0xFF gives the WWN labels. */
	public Vector<LunPackage> getHostLun(int channel, int scsiId, int lun) throws AgentException, EIException {
		Vector<LunPackage> v = new Vector<LunPackage>();
		if (channel == 0xFF && lun == 0xFF) {
			for (Object o : new ArrayList(dataManager.getEIObjects(DataManager.WWN)))
				v.add(new LunPackage((wwnObject) o));
			return v;
		}
		for (filterObject f : getHostLun_1(channel, scsiId, lun))
			v.add(new LunPackage(f, f.getIntValue("PackageType")));
		return v;
	}

	private void addLunMap(int channel, int scsiId, int lun, int actualLun, int packageType, int filterType, int accessMode, int ldLvId,
			int partition, long snapshotId, String idMask, String hostId, String name, int priority) throws AgentException, EIException {
		EIObject r = new EIObject(null, DataManager.LUN_FILTER, "lunMap.def", this);
		r.setValue("Channel", channel);
		r.setValue("ScsiID", scsiId);
		r.setValue("Lun", lun);
		r.setValue("ActualLun", actualLun < 0 ? lun : actualLun);
		r.setValue("PackageType", packageType);
		r.setValue("Mode", Math.max(filterType, 0) << 1 | Math.max(accessMode, 0) << 2);
		r.setValue("LdLvId", ldLvId);
		r.setValue("Partition", partition);
		r.setValue("SnapshotLVolId", snapshotId);
		r.setValue("IdMask", hexBytes(idMask.length() == 0 ? "FFFFFFFFFFFFFFFF" : idMask));
		r.setValue("HostId", hexBytes(hostId));
		r.setValue("Name", name.getBytes());
		r.setValue("Priority", priority);
		try {
			addRecord(r);
		} catch (AgentException e) {
			throw refused(e);
		}
		dataManager.getEIObjects(DataManager.LUN_FILTER).add(lunMap(r.source));
	}

	/**
	 * Maps the LUN to a logical drive or volume's partition with a host filter (filter type 0
	 * include, 1 exclude; access 0 read-write, 1 read-only); an empty ID mask keeps the host ID whole.
	 * A type, access mode or actual LUN of -1 (not given: a restored new-format filter has none) is
	 * include, read-write and the LUN itself.
	 */
	public void addHostLunFilter(int channel, int scsiId, int lun, int filterType, int accessMode, int ldLvId, int partition, String idMask,
			String hostId, String name) throws AgentException, EIException {
		addLunMap(channel, scsiId, lun, lun, 1, filterType, accessMode, ldLvId, partition, -1, idMask, hostId, name, 0);
	}

	/** As addHostLunFilter, the host seeing the LUN as actualLun. */
	public void addHostLunFilterNew(int channel, int scsiId, int lun, int actualLun, int filterType, int accessMode, int ldLvId, int partition,
			String idMask, String hostId, String name) throws AgentException, EIException {
		addLunMap(channel, scsiId, lun, actualLun, 1, filterType, accessMode, ldLvId, partition, -1, idMask, hostId, name, 0);
	}

	/** Maps the LUN to a data-service volume for the hosts of the id and mask (zeros: all hosts). */
	public void addSnapshotLunFilter(int channel, int scsiId, int lun, int filterType, int accessMode, long volumeId, String idMask,
			String hostId, String name) throws AgentException, EIException {
		addSnapshotLunFilter(channel, scsiId, lun, filterType, accessMode, volumeId, idMask, hostId, name, 0);
	}

	public void addSnapshotLunFilter(int channel, int scsiId, int lun, int filterType, int accessMode, long volumeId, String idMask,
			String hostId, String name, int priority) throws AgentException, EIException {
		addLunMap(channel, scsiId, lun, lun, 0, filterType, accessMode, -1, -1, volumeId, idMask, hostId, name, priority);
	}

	public void addSnapshotLunFilterNew(int channel, int scsiId, int lun, int actualLun, int filterType, int accessMode, long volumeId,
			String idMask, String hostId, String name) throws AgentException, EIException {
		addSnapshotLunFilterNew(channel, scsiId, lun, actualLun, filterType, accessMode, volumeId, idMask, hostId, name, 0);
	}

	public void addSnapshotLunFilterNew(int channel, int scsiId, int lun, int actualLun, int filterType, int accessMode, long volumeId,
			String idMask, String hostId, String name, int priority) throws AgentException, EIException {
		addLunMap(channel, scsiId, lun, actualLun, 0, filterType, accessMode, -1, -1, volumeId, idMask, hostId, name, priority);
	}

	/** Maps the LUN to a data-service volume with a host filter. */
	public void addSnapshotLunFilter_mask(int channel, int scsiId, int lun, int filterType, int accessMode, long volumeId, String idMask,
			String hostId, String name) throws AgentException, EIException {
		addSnapshotLunFilter_mask(channel, scsiId, lun, filterType, accessMode, volumeId, idMask, hostId, name, 0);
	}

	public void addSnapshotLunFilter_mask(int channel, int scsiId, int lun, int filterType, int accessMode, long volumeId, String idMask,
			String hostId, String name, int priority) throws AgentException, EIException {
		addLunMap(channel, scsiId, lun, lun, 1, filterType, accessMode, -1, -1, volumeId, idMask, hostId, name, priority);
	}

	public void addSnapshotLunFilter_maskNew(int channel, int scsiId, int lun, int actualLun, int filterType, int accessMode, long volumeId,
			String idMask, String hostId, String name) throws AgentException, EIException {
		addSnapshotLunFilter_maskNew(channel, scsiId, lun, actualLun, filterType, accessMode, volumeId, idMask, hostId, name, 0);
	}

	public void addSnapshotLunFilter_maskNew(int channel, int scsiId, int lun, int actualLun, int filterType, int accessMode, long volumeId,
			String idMask, String hostId, String name, int priority) throws AgentException, EIException {
		addLunMap(channel, scsiId, lun, actualLun, 1, filterType, accessMode, -1, -1, volumeId, idMask, hostId, name, priority);
	}

	/**
	 * Removes the LUN's map entry entryIndex, or, for entryIndex -1 with filter type -1, maps the
	 * LUN to the logical drive or volume's partition with no host filter.
	 */
	public void setHostLun(int channel, int scsiId, int lun, int entryIndex, int filterType, int ldLvId, int partition) throws AgentException, EIException {
		if (entryIndex == -1) {
			addLunMap(channel, scsiId, lun, lun, 0, 0, 0, ldLvId, partition, -1, "0", "0", "", 0);
			return;
		}
		try {
			agent.deleteRecord(deviceID, DataManager.LUN_FILTER, entryIndex);
		} catch (AgentException e) {
			throw refused(e);
		}
		for (filterObject f : getHostLun_1(channel, scsiId, lun))
			if (f.getEntryIndex() == entryIndex)
				dataManager.getEIObjects(DataManager.LUN_FILTER).remove(f);
	}

	/** Removes every LUN map. */
	public void unMapAllLD() {
		try {
			for (Object o : new ArrayList(dataManager.getEIObjects(DataManager.LUN_FILTER))) {
				filterObject f = (filterObject) o;
				setHostLun(f.getChannelNum(), f.getScsiID(), f.getLunNum(), f.getEntryIndex(), -1, f.getLogicalVolumeId(), f.getPartitionNo());
			}
		} catch (Exception e) {
			Tool.printDebugMsg("unMapAllLD", e);
		}
	}

	private int mapped(int channel, int scsiId, int lun, int packageType, boolean wildcard) {
		for (filterObject f : lunMaps(channel, scsiId))
			if (f.getLunNum() == lun && f.getIntValue("PackageType") == packageType && (packageType == 0 || f.isWildCard() == wildcard))
				return 1;
		return 0;
	}

	private ArrayList<filterObject> lunMaps(int channel, int scsiId) {
		ArrayList<filterObject> list = new ArrayList<filterObject>();
		for (Object o : new ArrayList(dataManager.getEIObjects(DataManager.LUN_FILTER)))
			if (((filterObject) o).getChannelNum() == channel && ((filterObject) o).getScsiID() == scsiId)
				list.add((filterObject) o);
		return list;
	}

	/** 1 when the LUN has a plain map, else 0. */
	public int isSimpleMapped(int channel, int scsiId, int lun) {
		return mapped(channel, scsiId, lun, 0, false);
	}

	/** 1 when the LUN has a host filter for all hosts (id and mask zero), else 0. */
	public int isWildCardMapped(int channel, int scsiId, int lun) {
		return mapped(channel, scsiId, lun, 1, true);
	}

	/** 1 when the LUN has a host filter for given hosts, else 0. */
	public int isFilterMapped(int channel, int scsiId, int lun) {
		return mapped(channel, scsiId, lun, 1, false);
	}

	/** The LUNs the host (hex id; 0 all hosts, so none) does not see yet on the channel's SCSI ID, lowest first (the array reserves none); [-1] when a map of the LUN already serves the host. */
	public ArrayList<Integer> getAvailableHLunNumVec(int channel, int scsiId, int lun, int reserve, String hostId) {
		ArrayList<Integer> free = new ArrayList<Integer>();
		for (int i = 0; i < getChannelObject(channel, 1).getMaxSupportLun(); i++)
			free.add(i);
		long host = Long.parseUnsignedLong(hostId.trim(), 16);
		for (filterObject f : lunMaps(channel, scsiId))
			if (host == 0 || f.isWildCard() || Long.parseUnsignedLong(f.getHostId(), 16) == host) {
				if (f.getLunNum() == lun)
					return new ArrayList<Integer>(Arrays.asList(-1));
				free.remove((Integer) f.getActualLun());
			}
		return free;
	}

	/** The lowest LUN the host does not see yet, -1 for none. */
	public int getAvailableHLunNum(int channel, int scsiId, int lun, int reserve, String hostId) {
		ArrayList<Integer> free = getAvailableHLunNumVec(channel, scsiId, lun, reserve, hostId);
		return free.isEmpty() ? -1 : free.get(0);
	}

	/** Whether the host (hex id; 0 all hosts) can be given the LUN as actualLun: it has no map there yet and does not see actualLun. */
	public boolean isMapAvailable(int channel, int scsiId, int lun, int actualLun, String hostId) {
		return getAvailableHLunNumVec(channel, scsiId, lun, 0, hostId).contains(actualLun);
	}

	// WWN labels, IQNs and their alias groups

	/** Adds a WWN label: the host's port name (hex) and its "alias" or "alias/groups" label. */
	public void addWwn(String hostId, String name) throws AgentException, EIException {
		EIObject r = new EIObject(null, DataManager.WWN, "wwnlab.def", this);
		r.setValue("byteID-Template", hexBytes(hostId));
		r.setValue("NameLabel", name.getBytes());
		try {
			addRecord(r);
		} catch (AgentException e) {
			throw refused(e);
		}
		dataManager.getEIObjects(DataManager.WWN).add(wwn(r.source));
	}

	public void deleteWwn(int entryIndex) throws AgentException, EIException {
		try {
			agent.deleteRecord(deviceID, DataManager.WWN, entryIndex);
		} catch (AgentException e) {
			throw refused(e);
		}
	}

	public void deleteAllWWN() throws AgentException, EIException {
		for (Object o : new ArrayList(dataManager.getEIObjects(DataManager.WWN)))
			deleteWwn(((wwnObject) o).getEntryIndex());
		dataManager.getEIObjects(DataManager.WWN).clear();
	}

	/** Loads the iSCSI initiators. */
	public void getAllISCSIHostAttribute() throws AgentException {
		loadEIObjects(30, IscsiIQN.class);
	}

	/** Adds the initiator; it then holds the id the array gave it. */
	public void addIscsiIQN(IscsiIQN iqn) throws AgentException {
		addRecord(iqn);
		dataManager.getEIObjects(30).add(iqn);
	}

	/** The alias groups as last read or written: alias to "group/group". */
	public Properties getAliasGroupSet() {
		Properties p = new Properties();
		p.putAll(aliasGroups);
		return p;
	}

	/** Reads the alias groups from the array again, and the WWN labels' groups with them. */
	public void updateAliasGroupSet() throws AgentException {
		Properties p = new Properties();
		for (byte[] record : agent.listRecords(deviceID, ALIAS_GROUP)) {
			EIObject r = new EIObject(record, ALIAS_GROUP, "aliasgroup.def", this);
			p.setProperty(r.getStringValue("Alias"), r.getStringValue("Groups"));
		}
		aliasGroups = p;
		for (Object o : new ArrayList(dataManager.getEIObjects(DataManager.WWN)))
			((wwnObject) o).updateGroupSet();
	}

	/** Stores the alias groups on the array: aliases left out lose theirs. */
	public boolean setAliasGroupSet(Properties groups) throws AgentException {
		HashSet<String> stored = new HashSet<String>();
		for (byte[] record : agent.listRecords(deviceID, ALIAS_GROUP)) {
			EIObject r = new EIObject(record, ALIAS_GROUP, "aliasgroup.def", this);
			stored.add(r.getStringValue("Alias"));
			String g = groups.getProperty(r.getStringValue("Alias"));
			if (g == null) {
				deleteRecord(r);
			} else if (!g.equals(r.getStringValue("Groups"))) {
				r.setValue("Groups", g.getBytes());
				updateRecord(r);
			}
		}
		for (String alias : groups.stringPropertyNames())
			if (!stored.contains(alias)) {
				EIObject r = new EIObject(null, ALIAS_GROUP, "aliasgroup.def", this);
				r.setValue("Alias", alias.getBytes());
				r.setValue("Groups", groups.getProperty(alias).getBytes());
				addRecord(r);
			}
		aliasGroups = new Properties();
		aliasGroups.putAll(groups);
		return true;
	}

	// scheduled tasks and power saving

	/** The sequence number the array gives its scheduled task list (page 0/F). */
	public int getScheduledTaskSeqNumber() throws AgentException {
		return new EIObject(getPageBytes(0, 0xF), 0, pageDef(0, 0xF), this).getIntValue("ScheduleSequenceNumber");
	}

	/** The task list's sequence number, then its tasks (ScheduleDescriptor). */
	public Vector getScheduledTaskList() throws AgentException {
		Vector v = new Vector();
		v.add(getScheduledTaskSeqNumber());
		v.addAll(loadEIObjects(SCHEDULE, ScheduleDescriptor.class));
		return v;
	}

	/**
	 * The power saving values of a level item of page pageCode (0xNM: page N/M): the item's base
	 * index, default index and count, then the values in seconds (0 disabled).
	 */
	public int[] getPowerSavingValueList(int pageCode, int item) throws AgentException, EIException {
		ValidValueList vl = getPageDataValueList(pageCode >> 4, pageCode & 0xF, item);
		int[] values = vl.getValueList();
		int[] list = new int[3 + values.length];
		list[0] = vl.getBaseIndex();
		list[1] = vl.getDefaultIndex();
		list[2] = values.length;
		System.arraycopy(values, 0, list, 3, values.length);
		return list;
	}

	/** Reads the global power saving tasks: idle (level 3) and sleep (level 2). */
	public void initPowerSavingTaskParameter() throws AgentException, EIException {
		initPowerSavingTasks();
	}

	private void initPowerSavingTasks() throws AgentException {
		powerSavingGlobalIdleIdentifier = powerSavingGlobalSleepIdentifier = -1;
		powerSavingGlobalIdleTimeIndex = powerSavingGlobalSleepTimeIndex = 0;
		for (ScheduleDescriptor t : loadEIObjects(SCHEDULE, ScheduleDescriptor.class)) {
			if (!t.getIdentifierString().equals("PowerSaving") || t.getLogicalDriveId() != 0)
				continue;
			if (t.getLevel() == 3) {
				powerSavingGlobalIdleIdentifier = t.getIdentifier();
				powerSavingGlobalIdleTimeIndex = t.getValueIndex();
			} else if (t.getLevel() == 2) {
				powerSavingGlobalSleepIdentifier = t.getIdentifier();
				powerSavingGlobalSleepTimeIndex = t.getValueIndex();
			}
		}
	}

	public void clearScheduledTask(int identifier) throws AgentException {
		agent.deleteRecord(deviceID, SCHEDULE, identifier);
	}

	/** Removes the power saving tasks of logical drives that are gone; true when done. */
	public boolean clearInvalidPowerSavingScheduledTask() throws AgentException {
		loadEIObjects(12, LogicalDrive.class);
		for (ScheduleDescriptor t : loadEIObjects(SCHEDULE, ScheduleDescriptor.class))
			if (t.getIdentifierString().equals("PowerSaving") && t.getLogicalDriveId() != 0 && getLogicalDriveObject(t.getLogicalDriveId()) == null)
				deleteRecord(t);
		return true;
	}


	// ---- data service ---------------------------------------------------------------------------

	/** The format of data-service times (seconds from BASETIME). */
	public final SimpleDateFormat DATE_FMT = new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy", Locale.ENGLISH);

	/** The index serving the same records as index, for the kinds held under two indices. */
	private static int aliasIndex(int index) {
		return index == 23 ? 35 : index == 32 ? 44 : index;
	}

	/** A refusal of the array (a status it answered) as an EIException; a lost agent stays an AgentException. */
	private static EIException refused(AgentException e) throws AgentException {
		if (e.status == Agent.NO_CONNECTION)
			throw e;
		return new EIException(e.opcode, e.status, 0);
	}

	/** Loads the pools, their extents, BASes and BATs, and the volume sets and pairs. */
	public void initAllSASAndBASAndBAT() throws AgentException {
		loadEIObjects(20, SAS.class);
		loadEIObjects(21, SASMediaExtent.class);
		loadEIObjects(22, BAS.class);
		loadEIObjects(23, BAT.class);
		loadEIObjects(35, BAT.class);
		loadEIObjects(31, SMS.class);
		loadEIObjects(32, SMP.class);
		loadEIObjects(44, SMP.class);
	}

	/** Loads this array's media extents that host arrays may use, and the hosts they are given to. */
	public void initAllMediaExtentId() throws AgentException {
		loadEIObjects(42, MediaExtentId.class);
		loadEIObjects(43, ExtendedHostInfo.class);
	}

	/** Loads the extents of other arrays that this array may use. */
	public void initRemoteMediaExtents() throws AgentException {
		loadEIObjects(41, RemoteMediaExtent.class);
	}

	private EIObject findObject(int index, long id) {
		for (Object o : new ArrayList(dataManager.getEIObjects(index)))
			if (((EIObject) o).getRecordId() == id)
				return (EIObject) o;
		return null;
	}

	public SAS getSASObject(long uid) {
		return (SAS) findObject(20, uid);
	}

	/** The SAS with this uid when it is a pool. */
	public SAS getPoolObject(long uid) {
		SAS sas = getSASObject(uid);
		return sas != null && sas.isPool() ? sas : null;
	}

	public BAS getBASObject(long uid) {
		return (BAS) findObject(22, uid);
	}

	public BAT getBATObject(long uid) {
		return (BAT) findObject(23, uid);
	}

	public BAT getVirtualVolObject(long uid) {
		BAT bat = (BAT) findObject(35, uid);
		return bat != null && bat.isVirtualVolume() ? bat : null;
	}

	public SMS getSMSObject(long uid) {
		return (SMS) findObject(31, uid);
	}

	/** The volume set of a volume. */
	public SMS getSMSByBATUid(long batUid) {
		for (Object o : new ArrayList(dataManager.getEIObjects(31)))
			if (((SMS) o).getAffLogicalMediaId() == batUid)
				return (SMS) o;
		return null;
	}

	/** The activated snapshots of a virtual volume. */
	public ArrayList<BAT> getActVirtualSnapshotsByVVUid(long vvUid) {
		ArrayList<BAT> list = new ArrayList<BAT>();
		BAT vv = getBATObject(vvUid);
		if (vv == null)
			return list;
		for (BAS bas : vv.getBelongBASForVirtualSnapshot())
			for (BAT bat : bas.getBelongBAT())
				if (bat.isActive())
					list.add(bat);
		return list;
	}

	/** The pool extent over this logical media: an LD id, or a remote extent's affinity id. */
	public SASMediaExtent getSASMeObjectByLDID(long logicalMediaId) {
		for (Object o : new ArrayList(dataManager.getEIObjects(21)))
			if (((SASMediaExtent) o).getLogicalMediaID() == logicalMediaId)
				return (SASMediaExtent) o;
		return null;
	}

	public RemoteMediaExtent getRemoteMe(int ldLvId, int partIdx) {
		for (Object o : new ArrayList(dataManager.getEIObjects(41)))
			if (((RemoteMediaExtent) o).getLogicalVolumeID() == ldLvId && ((RemoteMediaExtent) o).getPartIdx() == partIdx)
				return (RemoteMediaExtent) o;
		return null;
	}

	public RemoteMediaExtent getRemoteMeByAffId(long affId) {
		return (RemoteMediaExtent) findObject(41, affId);
	}

	/** The host array this array's media extent (an LD id or a volume uid) is given to. */
	public ExtendedHostInfo getMeHostInfo(long mediaExtentVolumeId) {
		for (Object o : new ArrayList(dataManager.getEIObjects(43)))
			if (((ExtendedHostInfo) o).getMediaExtentVolumeId() == mediaExtentVolumeId)
				return (ExtendedHostInfo) o;
		return null;
	}

	/** Reads the object's record again; a record the array no longer has is refused (status 1). */
	public void refreshEIObjectData(EIObject obj) throws AgentException, EIException {
		for (byte[] record : agent.listRecords(deviceID, obj.dataIndex)) {
			EIObject o = new EIObject(record, obj.dataIndex, obj.defFile, this);
			if (o.getRecordId() == obj.getRecordId()) {
				obj.source = record;
				return;
			}
		}
		throw new EIException(Agent.OP_LIST_RECORDS, 1, 0);
	}

	private void update(EIObject obj, boolean reload) throws AgentException, EIException {
		refreshEIObjectData(obj);
		if (reload)
			initAllSASAndBASAndBAT();
	}

	/** Reads the pool again; with reload, all the data-service objects too. */
	public void updateSAS(SAS sas, boolean reload) throws AgentException, EIException {
		update(sas, reload);
	}

	public void updateBAS(BAS bas, boolean reload) throws AgentException, EIException {
		update(bas, reload);
	}

	public void updateBAT(BAT bat, boolean reload) throws AgentException, EIException {
		update(bat, reload);
	}

	/** Reads the extents of one pool again, keeping the others. */
	public void refreshMediaExtents(long sasUid) throws AgentException {
		ArrayList list = new ArrayList();
		for (Object o : new ArrayList(dataManager.getEIObjects(21)))
			if (((SASMediaExtent) o).getSASUid() != sasUid)
				list.add(o);
		for (byte[] record : agent.listRecords(deviceID, 21)) {
			SASMediaExtent me = new SASMediaExtent(record, this);
			if (me.getSASUid() == sasUid)
				list.add(me);
		}
		hold(21, list);
	}

	/** Adds the new object's record and holds the stored object under its indices. */
	private void addDataServiceObject(EIObject obj) throws AgentException, EIException {
		try {
			addRecord(obj);
		} catch (AgentException e) {
			throw refused(e);
		}
		synchronized (dataManager) {
			dataManager.getEIObjects(obj.dataIndex).add(obj);
			if (aliasIndex(obj.dataIndex) != obj.dataIndex)
				dataManager.getEIObjects(aliasIndex(obj.dataIndex)).add(obj);
		}
	}

	/** Deletes the object's record and drops it from the device's lists. */
	public void deleteDataServiceObject(EIObject obj) throws AgentException, EIException {
		try {
			deleteRecord(obj);
		} catch (AgentException e) {
			throw refused(e);
		}
		synchronized (dataManager) {
			for (int index : new int[] { obj.dataIndex, aliasIndex(obj.dataIndex) })
				for (java.util.Iterator it = dataManager.getEIObjects(index).iterator(); it.hasNext();)
					if (((EIObject) it.next()).getRecordId() == obj.getRecordId())
						it.remove();
		}
	}

	/**
	 * Creates a pool container: a SAS (uid 0 for the next one) with its first extent over the
	 * partition partIdx of an LD (or a remote extent's logical media) and the name as its Name
	 * attribute.
	 */
	public SAS createAndGetSAS(long sasUid, long logicalMediaId, long ldLvId, int partIdx, long baseOffset, long size,
			int dasSize, int maxSectionCount, String name) throws AgentException, EIException {
		SAS sas = new SAS(null, this);
		sas.setValue("SASUid", sasUid);
		sas.setValue("DASsize", dasSize);
		sas.setValue("MaxSectionCount", maxSectionCount);
		addDataServiceObject(sas);
		sas.setAttribute("Name", name);
		setSASExtend(sas.getSASUid(), logicalMediaId, ldLvId, getPartitionTag(ldLvId, partIdx), dasSize, 0, baseOffset, size);
		return sas;
	}

	/** Adds an extent to a pool: an LD's partition, or the remote extent logicalMediaId names (0 for the LD). */
	public SASMediaExtent setSASExtend(long sasUid, long logicalMediaId, long ldLvId, int partTag, int dasSize,
			int inodeTableSize, long baseOffset, long size) throws AgentException, EIException {
		SASMediaExtent me = new SASMediaExtent(null, this);
		me.setValue("SASUid", sasUid);
		me.setValue("LogicalMediaID", logicalMediaId != 0 ? logicalMediaId : ldLvId);
		me.setValue("LdLvId", ldLvId);
		me.setValue("PartitionTag", partTag);
		me.setValue("DASsize", dasSize);
		me.setValue("InodeTableSize", inodeTableSize);
		me.setValue("MediaExtendBaseOffset", baseOffset);
		me.setValue("MediaExtentSize", size);
		SAS sas = getSASObject(sasUid);
		if (sas != null)
			me.setValue("MediaExtentIndexInSAS", sas.getBelongMediaExtent().size());
		addDataServiceObject(me);
		return me;
	}

	/** Adds to a pool the remote extent of another array's LD or LV partition. */
	public SASMediaExtent setSASExtendFromRemoteMe(long sasUid, int ldLvId, int partIdx, long baseOffset, long capacity)
			throws AgentException, EIException {
		RemoteMediaExtent rme = getRemoteMe(ldLvId, partIdx);
		if (rme == null)
			throw new EIException(Agent.OP_ADD_RECORD, 1, 0);
		return setSASExtend(sasUid, rme.getAffId(), ldLvId, rme.getIntValue("PartitionTag"), 0, 0, baseOffset, capacity);
	}

	/**
	 * Creates a BAS in a pool: for a volume (ldLvId and partTag 0) or for the snapshots of the
	 * volume whose uid's low and high halves they are; blocks of 1 << dataBlockSize units of 512 bytes.
	 */
	public BAS createAndGetBAS(long sasUid, int ldLvId, int partTag, int dataBlockSize, int maxBAT) throws AgentException, EIException {
		BAS bas = new BAS(null, this);
		bas.setValue("SASUid", sasUid);
		bas.setValue("LdLvId", ldLvId);
		bas.setValue("PartitionTag", partTag);
		bas.setValue("DataBlockSize", dataBlockSize);
		bas.setValue("MaximumNumOfBAT", maxBAT);
		addDataServiceObject(bas);
		return bas;
	}

	/** Creates a BAT in a BAS: a volume of size MB, named name, or a standby snapshot (size 0, no name). */
	public BAT createAndGetBAT(long basUid, long actScheduleTime, long size, String name) throws AgentException, EIException {
		BAS bas = getBASObject(basUid);
		BAT bat = new BAT(null, this);
		bat.setValue("BASUid", basUid);
		bat.setValue("SASUid", bas.getSASUid());
		bat.setValue("IndexOfBAT", bas.getBelongBAT().size());
		bat.setValue("VVSize", size);
		bat.setValue("ActScheduleTime", actScheduleTime);
		bat.setValue("CreateTime", System.currentTimeMillis() / 1000 - BASETIME);
		addDataServiceObject(bat);
		if (name != null)
			bat.setAttribute("Name", name);
		return bat;
	}

	public BAT createAndGetBAT(long basUid, long actScheduleTime, long size) throws AgentException, EIException {
		return createAndGetBAT(basUid, actScheduleTime, size, null);
	}

	public BAT createAndGetBAT(long basUid, long actScheduleTime) throws AgentException, EIException {
		return createAndGetBAT(basUid, actScheduleTime, 0, null);
	}

	/**
	 * Activates a BAT of the BAS (batUid, or 0 for its first standby one): a volume comes online, a
	 * snapshot is taken now, pruned by the schedule pruneId. Returns the activated BAT's uid; a BAS
	 * with no standby BAT is refused (status 1).
	 */
	public long setBASActive(long sasUid, long basUid, long batUid, int pruneId) throws AgentException, EIException {
		BAS bas = getBASObject(basUid);
		if (batUid == 0 && bas.getNonActBAT().isEmpty())
			throw new EIException(Agent.OP_SET_RECORD, 1, 0);
		BAT bat = batUid != 0 ? getBATObject(batUid) : bas.getNonActBAT().get(0);
		int seq = 0;
		for (BAT b : bas.getBelongBAT())
			seq = Math.max(seq, b.getActSeqNum());
		bat.setValue("Active", 1);
		bat.setValue("ActActualTime", System.currentTimeMillis() / 1000 - BASETIME);
		bat.setValue("ActSeqNum", seq + 1);
		bat.setValue("PruneId", pruneId);
		bas.setValue("Active", 1);
		try {
			updateRecord(bat);
			updateRecord(bas);
		} catch (AgentException e) {
			throw refused(e);
		}
		return bat.getBATUid();
	}

	/** Gives this array's media extent (its meid.def record) to the host array hostUid, reached by the addresses given. */
	public void setMediaExtendedHostInfo(byte[] meSource, int hostUid, byte[][] ipAddresses, byte[][] ipv6Addresses)
			throws AgentException, EIException {
		MediaExtentId me = new MediaExtentId(meSource, this);
		ArrayList<byte[]> addresses = new ArrayList<byte[]>();
		for (byte[][] list : new byte[][][] { ipAddresses, ipv6Addresses })
			if (list != null)
				addresses.addAll(Arrays.asList(list));
		if (addresses.isEmpty())
			addresses.add(null);
		for (byte[] ip : addresses) {
			ExtendedHostInfo info = new ExtendedHostInfo(null, this);
			info.setValue("MediaExtentVolumeId", me.getMediaExtentVolumeId());
			info.setValue("HI_subsystemUid", hostUid);
			if (ip != null)
				info.setValue("IP_ipAddress", ip);
			addDataServiceObject(info);
		}
	}

	/** Takes this array's media extent back from the host arrays it is given to. */
	public void unSetMediaExtendedHostInfo(byte[] meSource) throws AgentException, EIException {
		MediaExtentId me = new MediaExtentId(meSource, this);
		for (ExtendedHostInfo info : me.getMeHostInfo())
			deleteDataServiceObject(info);
	}

	/** The named attributes of a data-service object ("*" for all it has). */
	public LinkedHashMap<String, String> getDataServiceAttrNew(EIObject obj, String[] names) throws AgentException {
		return agent.getAttributes(deviceID, obj.dataIndex, obj.getRecordId(), names);
	}

	/** One attribute of a data-service object; null when it has none or the agent cannot be read. */
	public String getDataServiceAttr(EIObject obj, String name) {
		try {
			return getDataServiceAttrNew(obj, new String[] { name }).get(name);
		} catch (AgentException e) {
			return null;
		}
	}

	/** The named attributes the object has; empty when the agent cannot be read. */
	public HashMap<String, Object> getAllDataServiceAttr(EIObject obj, String[] names) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			map.putAll(getDataServiceAttrNew(obj, names));
		} catch (AgentException e) {
		}
		return map;
	}

	public void setDataServiceAttr(EIObject obj, String name, String value) throws AgentException {
		LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
		attrs.put(name, value);
		agent.setAttributes(deviceID, obj.dataIndex, obj.getRecordId(), attrs);
	}

	/** Writes the pool's space thresholds (sas.spaceThres). */
	public void setSpaceThreadHold(SAS sas) throws AgentException {
		setDataServiceAttr(sas, "SpaceUtilThres", sas.spaceThres.toString());
	}

	/** The BAS's backup schedules as the array holds them. */
	public ArrayList<BackupSchedule> getBackupSchedule(BAS bas) throws AgentException {
		return BackupSchedule.parse(getDataServiceAttrNew(bas, new String[] { "BackupSchedule" }).get("BackupSchedule"));
	}

	/** Writes bas.backups; a new schedule (uid 0) gets the next uid of the BAS. */
	public void setBackupSchedule(BAS bas) throws AgentException {
		int uid = 0;
		for (BackupSchedule s : getBackupSchedule(bas))
			uid = Math.max(uid, s.uid);
		StringBuilder text = new StringBuilder();
		for (BackupSchedule s : bas.backups) {
			if (s.uid == 0)
				s.uid = ++uid;
			text.append(text.length() > 0 ? "," : "").append(s);
		}
		setDataServiceAttr(bas, "BackupSchedule", text.toString());
	}

	/** The most MB a new BAT of the BAS can have: its pool's free space less what is to stay reserved. */
	public long getBATMaxSize(long basUid, long reserved) {
		return getBASObject(basUid).getOwnSAS().getPoolAvailableSize() - reserved;
	}

	// the data service's limits and features (page 0/3)

	private int dataServicePage(String name) {
		try {
			return new EIObject(getPageBytes(0, 3), 0, pageDef(0, 3), this).getIntValue(name);
		} catch (AgentException e) {
			return 0;
		}
	}

	private boolean dataServiceFeature(int n) {
		return (dataServicePage("DSFeatureFlags") >> n & 1) != 0;
	}

	public boolean isSnapshotSchedulingSupported() {
		return dataServiceFeature(0);
	}

	/** The firmware's storage tiering; using it needs the licence too (isStorageTieringSupport). */
	public boolean supportTiering() {
		return dataServiceFeature(1);
	}

	public boolean supportESVAMaxSize() {
		return dataServiceFeature(2);
	}

	public boolean isVolCopySupported_EI() {
		return dataServiceFeature(3);
	}

	/** The most BATs (a volume and its snapshots) a BAS may hold. */
	public int getMaxBATPerBAS() {
		return dataServicePage("MaxBATPerBAS");
	}

	public int maxScaleOutCount() {
		return dataServicePage("MaxScaleOutCount");
	}

	public int maxSnapshotCountPerPool() {
		return dataServicePage("MaxSnapshotCountPerPool");
	}

	public int maxSnapshotCountPerVolume() {
		return dataServicePage("MaxSnapshotCountPerVolume");
	}

	public int maxVolCopyCountPerPool() {
		return dataServicePage("MaxVolCopyCountPerPool");
	}

	public int maxVolCopyCountPerVolume() {
		return dataServicePage("MaxVolCopyCountPerVolume");
	}

	public int maxVolMirrorCountPerPool() {
		return dataServicePage("MaxVolMirrorCountPerPool");
	}

	public int maxVolMirrorCountPerVolume() {
		return dataServicePage("MaxVolMirrorCountPerVolume");
	}

	public int maxRemoteSyncPairCountPerPool() {
		return dataServicePage("MaxRemoteSyncPairCountPerPool");
	}

	public int maxRemoteSyncPairCountPerVolume() {
		return dataServicePage("MaxRemoteSyncPairCountPerVolume");
	}

	public int maxRemoteAsyncPairCountPerPool() {
		return dataServicePage("MaxRemoteAsyncPairCountPerPool");
	}

	public int maxRemoteAsyncPairCountPerVolume() {
		return dataServicePage("MaxRemoteAsyncPairCountPerVolume");
	}

	// the data-service licences: a level of 0 is not licensed; VolCopyMirror bit 0 is volume
	// copy, bit 1 volume mirror; RemoteReplication bit 0 synchronous, bit 1 asynchronous, bit 2
	// compression of asynchronous pairs

	private int licenceLevel(String type) {
		return getDataServiceStatusByLicenseType(type)[0];
	}

	public boolean isThinProvisionSupport() {
		return licenceLevel("ThinProvision") > 0;
	}

	public boolean isSnapshotSupport() {
		return licenceLevel("Snapshot") > 0;
	}

	public boolean isMultiSystemVirtualVolumeSupport() {
		return licenceLevel("VirtualVolume") > 0;
	}

	public boolean isVolCopySupport() {
		return (licenceLevel("VolCopyMirror") & 1) != 0;
	}

	public boolean isVolMirrorSupport() {
		return (licenceLevel("VolCopyMirror") & 2) != 0;
	}

	public boolean isRemoteSyncSupport() {
		return (licenceLevel("RemoteReplication") & 1) != 0;
	}

	public boolean isRemoteAsyncSupport() {
		return (licenceLevel("RemoteReplication") & 2) != 0;
	}

	public boolean isAsyncCompressionSupport() {
		return (licenceLevel("RemoteReplication") & 4) != 0;
	}

	public boolean isStorageTieringSupport() {
		return licenceLevel("StorageTiering") > 0;
	}

	public boolean isDataDeduplicationSupport() {
		return licenceLevel("DataDeduplication") > 0;
	}

	/** Writes the pools, their volumes and snapshots to the debug log. */
	public void outputDataServiceInformation() {
		for (Object o : new ArrayList(dataManager.getEIObjects(20))) {
			SAS sas = (SAS) o;
			Tool.printDebugMsg("SAS " + sas.getSASIdString() + " " + sas.getName() + ", " + sas.getPoolSize() + " MB, "
					+ sas.getPoolAvailableSize() + " MB free, " + sas.getStatusString() + ", " + sas.getMountStateString());
			for (SASMediaExtent me : sas.getBelongMediaExtent())
				Tool.printDebugMsg("  ME " + me.getMediaExtendIdString() + " LD " + Integer.toHexString(me.getLdLvId()).toUpperCase() + ", "
						+ me.getMediaExtentSize() + " MB, " + me.getStatusString());
			for (BAS bas : sas.getBelongBAS()) {
				Tool.printDebugMsg("  BAS " + bas.getBASIdString() + " for " + Long.toHexString(bas.getAffLogicalMediaId()).toUpperCase() + ", "
						+ bas.getStatusString());
				for (BAT bat : bas.getBelongBAT())
					Tool.printDebugMsg("    BAT " + bat.getBATIdString() + " " + bat.getName() + ", " + bat.getVVSize() + " MB"
							+ (bat.isActive() ? ", active" : ""));
			}
		}
	}
}
