package jalterix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalterix.data.DataManager;
import jalterix.data.IscsiIQN;
import jalterix.data.filterObject;
import jalterix.data.wwnObject;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tool.MapEntry;

public class MappingTest {
	/**
	 * Uid of the volume the map tests pass to getAndMap and expect back as each filter's snapshot
	 * volume id.
	 */
	static final long VV = 0x5A3C1001L;
	/**
	 * Host ID of the db02 initiator in the upper case the device returns, although getAndMap is
	 * given it in lower case with the alias appended.
	 */
	static final String DB02 = "210000E08B000B01";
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

	/**
	 * First map set getMapSet offers on channel 1 with the full mask and alias db02; with filterOn
	 * false and an empty host it yields wildcard maps.
	 */
	Vector<MapEntry> firstSet(boolean filterOn, String host) {
		return QuickFunc.getMapSet(device, 1, filterOn, host, "FFFFFFFFFFFFFFFF", "db02", 0, false, 0, 0).get(0);
	}

	@Test
	public void theSeededDeviceGivesItsInitiatorAndTargetPorts() throws Exception {
		assertEquals("[[F]210000E08B000A01, [F]" + DB02 + ", [I]iqn.1991-05.com.example:web01-0]", QuickFunc.getInitiatorPorts(device).toString());
		// Target port of a Fibre Channel filter is a port WWN, while one on the network channel is
		// a target IQN.
		assertEquals("2000001B4D000201", QuickFunc.getTargetPort(device, device.getHostLun_1(1, 113, 0).get(0)));
		assertEquals("iqn.2002-10.example.vendor:raid.sn2759484.201", QuickFunc.getTargetPort(device, device.getHostLun_1(2, 0, 1).get(0)));
		assertEquals("[[F]210000E08B000A01]", QuickFunc.getInitiatorPortsByChlSlot(device, 1, true).toString());
		assertEquals("[[I]iqn.1991-05.com.example:web01-0]", QuickFunc.getInitiatorPortsByChlSlot(device, 2, false).toString());
		String[] lan = QuickFunc.getLanPortParam(device, null, 2);
		assertEquals("192.0.2.30", lan[17]);
		// An iSCSI target entry joins the channel's address, the LAN parameter at index 20 and the
		// target IQN, one per line.
		assertTrue(QuickFunc.getTargetPorts(device).contains("[I]192.0.2.30\n" + lan[20] + "\niqn.2002-10.example.vendor:raid.sn2759488.212"));
		// a single controller's network channel gives its targets too
		Device single = array.device(1);
		// A single controller's LAN parameters hold the same values at indices 11 and 14 instead
		// of 17 and 20.
		lan = QuickFunc.getLanPortParam(single, null, 2);
		assertTrue(QuickFunc.getTargetPorts(single).contains("[I]" + lan[11] + "\n" + lan[14] + "\niqn.2002-10.example.vendor:raid.sn2759485.201"));
	}

	@Test
	public void anIqnIsCreatedWithItsChapNamesAndFoundOnTheNextLoad() throws Exception {
		// The null in the group array is dropped, so the saved alias groups read back as web/db.
		QuickFunc.createIQN2(device, "app03", "iqn.1991-05.com.example:app03", "wwnn03", "uuid03", "secret1", "user1", "secret2", "user2", new String[] { "web", null, "db" });
		QuickFunc.createIQN(device, "iqn.1991-05.com.example:app04", "", "");
		Device again = array.device(0);
		IscsiIQN iqn = QuickFunc.getIqnObj(again, "iqn.1991-05.com.example:app03");
		assertEquals("app03 user1 secret1 user2 secret2 wwnn03 uuid03", iqn.getAliasName() + " " + iqn.getUserName() + " " + iqn.getUserPassword() + " "
				+ iqn.getTargetName() + " " + iqn.getTargetPassword() + " " + iqn.getStringValue("WWNN") + " " + iqn.getStringValue("UUID"));
		assertEquals("web/db", again.getAliasGroupSet().getProperty("app03"));
		// An IQN added with an empty alias gets a default alias from the device.
		assertTrue(QuickFunc.getIqnObj(again, "iqn.1991-05.com.example:app04").getAliasName().startsWith("Citrix"));
		assertNull(QuickFunc.getIqnObj(again, "iqn.1991-05.com.example:none"));
	}

	@Test
	public void aVolumeIsMappedWithGetAndMapAndFoundInTheLunFilters() throws Exception {
		// Two maps come back, one per channel, both at host LUN 1; the host ID is taken from the
		// "wwn (alias)" text, and only the Fibre Channel one is primary and carries the name.
		assertEquals(2, QuickFunc.getAndMap(device, VV, "210000e08b000b01 (db02)", "FFFFFFFFFFFFFFFF", "db02", 1, false, 0, 0).size());
		Device again = array.device(0);
		filterObject fc = again.getHostLun_1(1, 112, 1).get(0), net = again.getHostLun_1(2, 1, 1).get(0);
		assertEquals(VV + " " + DB02 + " db02 1 1 true", fc.getSnapshotLVolId() + " " + fc.getHostId() + " " + fc.getName() + " " + fc.getActualLun() + " "
				+ fc.getPriority() + " " + fc.isPrimary());
		assertEquals(VV + " " + DB02 + " 1 false", net.getSnapshotLVolId() + " " + net.getHostId() + " " + net.getActualLun() + " " + net.isPrimary());
		assertEquals(VV, QuickFunc.getMappedVVs(again).get(0).getBATUid());

		// Deleting both filters unmaps the volume, so a fresh load finds no mapped volume.
		fc.delMe();
		net.delMe();
		assertEquals(0, QuickFunc.getMappedVVs(array.device(0)).size());
	}

	@Test
	public void aTakenLunOrHostLunIsNotOfferedAgain() throws Exception {
		assertEquals(32, QuickFunc.getLunListForChannel(device.getChannelObject(1, 1)).size());
		// Null means no map can be made: LUN 0 of ID 112 is taken for every host, and on ID 113
		// db01's host map keeps the LUN from a wildcard and from db01 itself.
		assertNull(QuickFunc.tryGetMap(device, 1, 112, 0, true, DB02, "FFFFFFFFFFFFFFFF", "db02", 0, false, 0, 0));
		assertNull(QuickFunc.tryGetMap(device, 1, 113, 0, false, "0", "0", "", 0, false, 0, 0));
		assertNull(QuickFunc.tryGetMap(device, 1, 113, 0, true, "210000E08B000A01", "FFFFFFFFFFFFFFFF", "db01", 0, false, 0, 0));
		// another host may share a host-filtered LUN, as its own host LUN 0
		assertEquals(0, QuickFunc.tryGetMap(device, 1, 113, 0, true, DB02, "FFFFFFFFFFFFFFFF", "db02", 0, false, 0, 0).get(0).actualLun);
		// the network channel alone (map method 4): initiator 1 already sees host LUN 1 on ID 0
		Vector<MapEntry> net = QuickFunc.getMapSet(device, 1, true, "0000000000000001", "", "", 0, false, 0, 0, 4).get(0);
		assertEquals("1 2 0 0 0", net.size() + " " + net.get(0).channel + " " + net.get(0).scsiID + " " + net.get(0).lun + " " + net.get(0).actualLun);
		assertEquals(2, QuickFunc.tryGetMap(device, 2, 0, 0, true, "0000000000000001", "", "", 0, false, 0, 0).get(1).actualLun);

		QuickFunc.getAndMap(device, VV, DB02, "FFFFFFFFFFFFFFFF", "db02", 0, false, 0, 0);
		// The map just made holds LUN 1, so both the host offer and the wildcard offer move on to
		// LUN 2 and host LUN 2.
		MapEntry next = firstSet(true, DB02).get(1);
		assertEquals("2 1 2 2", next.channel + " " + next.scsiID + " " + next.lun + " " + next.actualLun);
		MapEntry all = firstSet(false, "").get(0);
		assertEquals("1 112 2 2", all.channel + " " + all.scsiID + " " + all.lun + " " + all.actualLun);
	}

	@Test
	public void aWildcardMapIsToldFromAHostMap() throws Exception {
		MapEntry all = firstSet(false, "").get(0), host = firstSet(true, "210000e08b000b01").get(0);
		// Wildcard maps carry an all-zero host ID and mask, while a host map keeps the upper-case
		// ID.
		assertTrue(all.isWildCard && all.hostID.equals("0000000000000000") && all.IDMask.equals("0000000000000000"));
		assertFalse(host.isWildCard);
		assertEquals(DB02, host.hostID);

		// db01's host map leaves LUN 0 of ID 113 to other hosts; the plain map of ID 112 to none
		assertTrue(QuickFunc.isMapAvailable(device, new MapEntry(1, 113, 0, 0, "", DB02, "FFFFFFFFFFFFFFFF", 0)));
		assertFalse(QuickFunc.isMapAvailable(device, new MapEntry(1, 113, 0, 1, "", "210000E08B000A01", "FFFFFFFFFFFFFFFF", 0)));
		assertFalse(QuickFunc.isMapAvailable(device, new MapEntry(1, 112, 0, 1, "", DB02, "FFFFFFFFFFFFFFFF", 0)));
		// With new-filter support off, the db01 map of ID 113 that was refused counts as
		// available.
		device.isSupportNewFilter = false;
		assertTrue(QuickFunc.isMapAvailable(device, new MapEntry(1, 113, 0, 1, "", "210000E08B000A01", "FFFFFFFFFFFFFFFF", 0)));

		// a host filter of zero host id and mask is a wildcard: the LUN is taken for every host
		device.addSnapshotLunFilter_maskNew(1, 112, 5, 5, 0, 0, VV, "0", "0", "all", 0);
		assertNull(QuickFunc.tryGetMap(device, 1, 112, 5, true, DB02, "FFFFFFFFFFFFFFFF", "db02", 0, false, 0, 0));
	}

	/**
	 * First WWN of the device whose alias equals name, or null if none does.
	 */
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
		wwnObject w = wwn(array.device(0), "app01");
		assertEquals("210000E08B00FF01", w.getHostId());
		assertArrayEquals(new String[] { "web", "backup" }, w.getGroups());

		// Deleting the WWN also drops its alias group entry but leaves web01's entry in place.
		w.delMe();
		Device last = array.device(0);
		assertNull(wwn(last, "app01"));
		assertNull(last.getAliasGroupSet().getProperty("app01"));
		assertEquals("web", last.getAliasGroupSet().getProperty("web01"));
	}
}
