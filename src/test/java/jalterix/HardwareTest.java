package jalterix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.SAFTE.TemperatureSensor;
import jalterix.SAFTE.VoltageSensor;
import jalterix.data.Channel;
import jalterix.data.DataManager;
import jalterix.data.Disk;
import jalterix.data.LogicalDrive;
import jalterix.data.filterObject;
import jalterix.data.wwnObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HardwareTest {
	static final int LV = 0x7A3C0001;
	TestArray array;
	Device device;

	@Before
	public void start() throws Exception {
		array = new TestArray();
		device = array.device(0);
	}

	@After
	public void stop() throws Exception {
		array.stop();
	}

	SAFTEUnit unit(Device d, int typeCode) {
		for (SAFTEUnit u : d.SAFTEDevices.keySet())
			if (u.typeCode == typeCode)
				return u;
		return null;
	}

	@Test
	public void listsTheSeededChannelsDrivesAndLogicalDrives() throws Exception {
		Channel[] host = device.getHostChannel();
		assertEquals(2, host.length);
		assertTrue(host[0].isFibreHost() && host[1].isNetHost() && device.isFibre() && device.isISCSI());
		assertEquals(Channel.SAS, device.getDriveChannel()[0].getChannelType());
		assertTrue(host[0].isAID(112) && !host[0].isAID(113) && host[0].sscsiid.containsKey(113));
		assertEquals(12, device.getDrivesBySafteUnit(unit(device, 3)).size());
		assertEquals(2, device.getDrivesBySafteUnit(unit(device, 4)).size());
		assertEquals(7, device.getDrivesForCreateLdBySafteUnit(unit(device, 3)).size());
		LogicalDrive ld = device.getLDObject(0x1F2E3D01);
		assertEquals(4, ld.getDiskList().size());
		assertEquals("RAID 5", ld.getRaidLvString());
		assertEquals(LV, ld.getLogicalVolumeID());
		assertEquals(3624448L, (long) device.getPartitionAllList(LV).get(1).get(1));
		assertEquals(3, device.getPartitionTag(LV, 1));
	}

	@Test
	public void createsALogicalDriveFromFreeDrivesWithASpare() throws Exception {
		ArrayList<Disk> free = device.getDrivesForCreateLdBySafteUnit(unit(device, 3));
		ArrayList<Disk> disks = new ArrayList<Disk>(free.subList(0, 4));
		LogicalDrive ld = QuickFunc.createLd(device, 6, 4, disks, 0, true, 1, true);
		assertTrue(ld.isInitOnline());

		Device again = array.device(0);
		LogicalDrive loaded = again.getLogicalDriveObject(ld.getLogicalDriveID());
		assertEquals(2 * 1907200L, loaded.getSize());
		assertEquals(1, loaded.getAssignController());
		assertEquals(0, loaded.getIntValue("SED"));
		assertEquals(3, loaded.getDiskList().size());
		assertEquals(Disk.ONLINE, loaded.getDiskList().get(0).getDriveStatus());
		assertEquals(3, again.getDrivesForCreateLdBySafteUnit(unit(again, 3)).size());
		assertEquals(2, QuickFunc.getEncSpareCountBySafteUnit(unit(again, 3)));
		assertEquals(2 * 1907200L, (long) again.getPartitionAllList(ld.getLogicalDriveID()).get(0).get(1));
		assertEquals(2, again.getLogicalDrivesBySafteUnit(unit(again, 3)).size());
	}

	@Test
	public void tooFewDrivesGiveNoSize() {
		ArrayList<Disk> two = new ArrayList<Disk>(device.getDrivesForCreateLdBySafteUnit(unit(device, 3)).subList(0, 2));
		assertEquals(0, LogicalDrive.getLdMaxSizeByMemberDisks(7, two, 0));
		assertEquals(1907200L, LogicalDrive.getLdMaxSizeByMemberDisks(3, two, 0));
		assertEquals(2000L, LogicalDrive.getLdMaxSizeByMemberDisks(1, two, 1000));
	}

	@Test
	public void mapsTellPlainFilterAndFreeLuns() throws Exception {
		assertEquals(1, device.isSimpleMapped(1, 112, 0));
		assertEquals(0, device.isFilterMapped(1, 112, 0));
		assertEquals(1, device.isFilterMapped(1, 113, 0));
		assertEquals(1, device.getAvailableHLunNum(1, 113, 0, 0, "210000E08B000A01"));
		assertEquals(0, device.getAvailableHLunNum(1, 113, 0, 0, "210000E08B000B01"));
		assertFalse(device.isMapAvailable(1, 113, 0, 1, "210000E08B000A01"));
		assertTrue(device.isMapAvailable(1, 113, 0, 0, "210000E08B000B01"));
		assertEquals(0, device.getHostLun(1, 112, 0).get(0).getPackageType());
		assertEquals("db02", device.getHostLun(0xFF, 0, 0xFF).get(1).getName());
	}

	@Test
	public void aLunMapIsSetThenRemovedWithDelMe() throws Exception {
		device.addHostLunFilterNew(1, 112, 5, 6, 0, 1, LV, 1, "FFFFFFFFFFFFFFFF", "210000E08B000B01", "db02");
		List<filterObject> maps = array.device(0).getHostLun_1(1, 112, 5);
		assertEquals(1, maps.size());
		filterObject map = maps.get(0);
		assertEquals(6, map.getActualLun());
		assertEquals(1, map.getProtectMode());
		assertTrue(map.isPrimary());
		assertEquals(1, map.device.isFilterMapped(1, 112, 5));

		map.delMe();
		assertEquals(0, array.device(0).getHostLun_1(1, 112, 5).size());
		assertEquals(3, array.device(0).dataManager.getEIObjects(DataManager.LUN_FILTER).size());
	}

	wwnObject wwn(Device d, String name) {
		for (Object o : d.dataManager.getEIObjects(DataManager.WWN))
			if (((wwnObject) o).getAliasName().equals(name))
				return (wwnObject) o;
		return null;
	}

	@Test
	public void aWwnWithItsAliasGroupIsAddedThenRemovedWithDelMe() throws Exception {
		device.addWwn("210000E08B00FF01", "app01");
		assertTrue(wwn(device, "app01").setAndSaveGroupSet("web/backup"));

		Device again = array.device(0);
		wwnObject w = wwn(again, "app01");
		assertEquals("210000E08B00FF01", w.getHostId());
		assertArrayEquals(new String[] { "web", "backup" }, w.getGroups());
		assertEquals("oracle/backup", wwn(again, "db01").getGroup());

		w.delMe();
		Device last = array.device(0);
		assertNull(wwn(last, "app01"));
		assertNull(last.getAliasGroupSet().getProperty("app01"));
		assertEquals("web", last.getAliasGroupSet().getProperty("web01"));
	}

	@Test
	public void enclosureSlotsAndSensorsComeBackAsSeeded() throws Exception {
		int slots = 0;
		for (SAFTEDevice d : device.SAFTEDevices.get(unit(device, 3)))
			slots += d.typeCode == 0x11 ? 1 : 0;
		assertEquals(12, slots);
		assertEquals("Fan 2 Warning 5100 RPM", device.SAFTEDevices.get(unit(device, 3)).get(3) + " "
				+ device.SAFTEDevices.get(unit(device, 3)).get(3).getStatusString() + " " + device.SAFTEDevices.get(unit(device, 3)).get(3).getDeviceValueString());
		assertEquals("JB 3016", unit(device, 4).logicalUnitIDString);
		TemperatureSensor cpu = (TemperatureSensor) device.SAFTEDevices.get(unit(device, 2)).get(0);
		assertEquals(90f, cpu.getCurHighTemperatureThreshold(), 0.01);
		assertEquals(-1f, cpu.getCurLowTemperatureThreshold(), 0);
		VoltageSensor volt = (VoltageSensor) device.SAFTEDevices.get(unit(device, 2)).get(1);
		assertEquals(10.8f, volt.getVoltageThreshold()[3], 0.01);
		assertEquals("BP-3016-A", new String(device.getDevicePlaneID(0x206)).trim());
	}

	@Test
	public void aSensorThresholdIsWrittenOrResetToItsDefault() throws Exception {
		device.setDeviceConfiguration(1, 0x102, 2, 270);
		Device again = array.device(0);
		VoltageSensor volt = (VoltageSensor) again.SAFTEDevices.get(unit(again, 2)).get(1);
		assertEquals(13.5f, volt.getCurHighVoltageThreshold(), 0.01);
		device.setDeviceConfiguration(1, 0x102, 2, -2);
		device.getDeviceStatus(volt);
		assertEquals(13.2f, volt.getCurHighVoltageThreshold(), 0.01);
	}
}
