package jalterix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalterix.SAFTE.SAFTEUnit;
import jalterix.data.Disk;
import jalterix.data.LogicalDrive;
import jalterix.data.RemoteMediaExtent;
import jalterix.dataService.BAS;
import jalterix.dataService.BAT;
import jalterix.dataService.SAS;
import jalterix.dataService.SASMediaExtent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class QuickFuncTest {
	static final long POOL = 0x5A3C0001L, VOLUME = 0x5A3C1001L, SNAPSHOT = 0x5A3C1002L;
	static final int RAID5 = QuickFunc.Xssa_raid_type.XSSA_RAID5.getIndex();
	TestArray a;
	Device d;

	@Before
	public void start() throws Exception {
		a = new TestArray();
		d = a.device(0);
	}

	@After
	public void stop() throws Exception {
		a.stop();
	}

	interface Call {
		void run() throws Exception;
	}

	static void refused(int opcode, int code, Call call) throws Exception {
		try {
			call.run();
			fail();
		} catch (DSCmdException e) {
			assertEquals(opcode + "/" + code, e.opcode + "/" + e.code);
		}
	}

	ArrayList<Disk> disks(int... ids) {
		return disks(d, ids);
	}

	static ArrayList<Disk> disks(Device d, int... ids) {
		ArrayList<Disk> list = new ArrayList<Disk>();
		for (int id : ids)
			for (Object o : d.dataManager.getEIObjects(11))
				if (((Disk) o).getRecordId() == id)
					list.add((Disk) o);
		return list;
	}

	static SAFTEUnit unit(Device dev, int typeCode) {
		for (SAFTEUnit u : dev.SAFTEDevices.keySet())
			if (u.typeCode == typeCode)
				return u;
		return null;
	}

	static ArrayList<Long> uids(ArrayList<BAT> bats) {
		ArrayList<Long> list = new ArrayList<Long>();
		for (BAT b : bats)
			list.add(b.getBATUid());
		return list;
	}

	static String sizes(Vector<ArrayList<Disk>> groups) {
		ArrayList<Integer> n = new ArrayList<Integer>();
		for (ArrayList<Disk> g : groups)
			n.add(g.size());
		return n.toString();
	}

	@Test
	public void readsPoolsVolumesAndTheMappedOnes() throws Exception {
		assertEquals(1, QuickFunc.getPools(d).size());
		assertEquals(RAID5, QuickFunc.getPoolRaidLevel(QuickFunc.getPools(d).get(0)));
		BAT vv = d.getBATObject(VOLUME);
		assertEquals(Arrays.asList(VOLUME), uids(QuickFunc.getVVs(d)));
		assertTrue(QuickFunc.isThinProvision(vv));
		assertTrue(QuickFunc.getMappedVVs(d).isEmpty());
		d.addSnapshotLunFilter(1, 112, 5, 0, 0, VOLUME, "", "0", "");
		d.addSnapshotLunFilter(1, 112, 6, 0, 0, SNAPSHOT, "", "0", "");
		assertEquals(Arrays.asList(VOLUME), uids(QuickFunc.getMappedVVs(d)));
		assertEquals(Arrays.asList(SNAPSHOT), uids(QuickFunc.getMappedSIs(d)));
	}

	@Test
	public void poolOfTheFreeDisksListsItsDrivesAndExtentsAndIsDeletedAgain() throws Exception {
		SAS pool = QuickFunc.createPool(d, "Pool-N", RAID5, -1, 0, 0);
		assertTrue(QuickFunc.getPools(a.device(0)).size() == 2 && pool.isPool() && pool.getMountState() == 1);
		assertEquals("Pool-N", pool.getName());
		ArrayList<SASMediaExtent> extents = pool.getBelongMediaExtent();
		assertEquals(1, extents.size());
		LogicalDrive ld = d.getLDObject(extents.get(0).getLdLvId());
		// one group of half the RAID enclosure's 12 slots, of its 7 new drives
		assertEquals(6, ld.getDiskList().size());
		assertEquals(d.getPartitionTag(ld.getLogicalDriveID(), 0), extents.get(0).getPartitionTag());
		// the pool is as large as its LD, and its rescue space is 1% of that
		assertEquals(9536000 + " " + 9536000, extents.get(0).getMediaExtentSize() + " " + pool.getPoolSize());
		assertEquals("Rescue Space", pool.getBelongBAT().get(0).getName());
		assertEquals(95360, pool.getBelongBAT().get(0).getOwnBAS().getMinVirtualVolSize());

		assertTrue(QuickFunc.delPoolProcess(pool));
		Device again = a.device(0);
		assertEquals(1, QuickFunc.getPools(again).size());
		assertNull(again.getLDObject(ld.getLogicalDriveID()));
		assertNull(again.getSASMeObjectByLDID(ld.getLogicalDriveID()));
		// the rescue space's BAS is gone too, and the drives are free again
		assertEquals(2, again.dataManager.getEIObjects(22).size());
		assertEquals(7, again.getDrivesForCreateLdBySafteUnit(unit(again, 3)).size());
	}

	@Test
	public void seededPoolIsExpandedByALogicalDriveHereAndOneOfAnotherArray() throws Exception {
		SAS pool = d.getPoolObject(POOL);
		assertTrue(QuickFunc.createLdThenExpandPool(d, 6, disks(5, 6, 7), 0, false, 0, pool, false) == pool);
		// 200 GB and a RAID 5 of three 2 TB drives
		assertEquals(204800 + 3814400, a.device(0).getPoolObject(POOL).getPoolSize());

		Device d1 = a.device(1);
		assertTrue(QuickFunc.createLdThenExpandPool(d1, 6, disks(d1, 5, 6, 7), 0, false, 0, pool, false) == pool);
		SAS grown = a.device(0).getPoolObject(POOL);
		assertEquals(204800 + 2 * 3814400, grown.getPoolSize());
		SASMediaExtent remote = grown.getBelongMediaExtent().get(3);
		LogicalDrive ld = a.device(1).getLDObject(remote.getLdLvId());
		assertEquals(a.device(0).getRemoteMe(remote.getLdLvId(), 0).getAffId(), remote.getLogicalMediaID());
		assertEquals(d1.getPartitionTag(ld.getLogicalDriveID(), 0), remote.getPartitionTag());
		assertEquals(ld.getSize(), remote.getMediaExtentSize());
	}

	@Test
	public void rescueSpaceIsMadeInTheSeededPoolAndDeleted() throws Exception {
		SAS pool = d.getPoolObject(POOL);
		assertTrue(QuickFunc.createRescueVV(d, pool, -1));
		BAT rescue = a.device(0).getPoolObject(POOL).getBelongBAT().get(2);
		assertEquals("Rescue Space", rescue.getName());
		// 1% of the pool's 200 GB is below the least rescue space
		assertEquals(10240, rescue.getOwnBAS().getMinVirtualVolSize());

		assertTrue(QuickFunc.deleteRescueVV(d, a.device(0).getPoolObject(POOL)));
		assertNull(a.device(0).getBATObject(rescue.getBATUid()));
		assertNull(a.device(0).getBASObject(rescue.getBASUid()));
	}

	@Test
	public void tooFewMembersRefuseThePoolBeforeAnythingIsMade() throws Exception {
		QuickFunc.createLd(d, 6, 0, disks(5, 6, 7), 0, false, 0, false);
		// of the 4 drives left one counts as a spare: 3 members are too few for RAID 6 (level 7)
		// and not even for RAID 1 (level 3)
		refused(33, 53, () -> QuickFunc.createPool(d, "Pool-N", 7, -1, 0, 0));
		refused(33, 53, () -> QuickFunc.createPool(d, "Pool-N", 3, -1, 0, 0));
		Device again = a.device(0);
		assertEquals(2, again.dataManager.getEIObjects(12).size());
		assertEquals(4, again.getDrivesForCreateLdBySafteUnit(unit(again, 3)).size());
	}

	@Test
	public void aLogicalDriveThatFailsIsRefused() throws Exception {
		TestArray failing = new TestArray("onadd 12\nState = 2\n", "onadd 12\nState = 2\nStatus = 4\n");
		try {
			Device dev = failing.device(0);
			refused(33, 51, () -> QuickFunc.createLd(dev, 6, 0, disks(dev, 5, 6, 7), 0, false, 0, false));
		} finally {
			failing.stop();
		}
	}

	@Test
	public void logicalDriveOfDrivesAndASpareStaysUnencryptedWithoutALicence() throws Exception {
		LogicalDrive ld = QuickFunc.createLd(d, 6, 4, disks(5, 6, 7, 8), 0, true, 1, true);
		Device again = a.device(0);
		LogicalDrive loaded = again.getLogicalDriveObject(ld.getLogicalDriveID());
		// RAID 5 of three members on controller B, SED off; the fourth drive joins the enclosure's spare
		assertEquals("3 3814400 1 0", loaded.getDiskList().size() + " " + loaded.getSize() + " " + loaded.getAssignController() + " "
				+ loaded.getIntValue("SED"));
		assertEquals(2, QuickFunc.getEncSpareCountBySafteUnit(unit(again, 3)));
	}

	@Test
	public void logicalDriveMembersAreCheckedByRaidLevel() throws Exception {
		refused(33, 53, () -> QuickFunc.createLd(d, 3, 0, disks(5, 6, 7), 0, false, 0, false));
		refused(33, 53, () -> QuickFunc.createLd(d, 7, 0, disks(5, 6, 7, 8), 0, true, 0, false));
		assertNull(QuickFunc.createLd(d, 6, 0, new ArrayList<Disk>(), 0, false, 0, false));
		assertEquals(1, d.dataManager.getEIObjects(12).size());
	}

	@Test
	public void disksAreGroupedByEnclosureForRaid1_5And6() throws Exception {
		ArrayList<SAFTEUnit> both = new ArrayList<SAFTEUnit>(Arrays.asList(unit(d, 3), unit(d, 4)));
		ArrayList<SAFTEUnit> raidOnly = new ArrayList<SAFTEUnit>(Arrays.asList(unit(d, 3)));
		// as createPool groups (method 3): one group of half the slots of a partly filled enclosure,
		// none for its enclosure spare; only RAID 1 takes the expansion's 2 drives (half its 4 slots)
		assertEquals("[0, 6, 2]", sizes(QuickFunc.getDiskGroupBySafteUnits(3, both, 2, true, 3)));
		assertEquals("[0, 6]", sizes(QuickFunc.getDiskGroupBySafteUnits(6, both, 2, true, 3)));
		// the 7 new drives in two groups, a spare first when asked, the remainder to the first group
		assertEquals("[1, 3, 3]", sizes(QuickFunc.getDiskGroupBySafteUnits(6, raidOnly, 2, true, 0)));
		assertEquals("[0, 4, 3]", sizes(QuickFunc.getDiskGroupBySafteUnits(6, raidOnly, 2, false, 0)));
		// RAID 1 members go in pairs
		assertEquals("[1, 4, 2]", sizes(QuickFunc.getDiskGroupBySafteUnits(3, raidOnly, 2, true, 0)));
		// RAID 6 needs 4 members: 3 a group are too few, and then no spare is taken either
		assertEquals("[0]", sizes(QuickFunc.getDiskGroupBySafteUnits(7, raidOnly, 2, true, 0)));
		assertEquals("[1, 6]", sizes(QuickFunc.getDiskGroupBySafteUnits(7, raidOnly, 1, true, 0)));
	}

	@Test
	public void driveAssignedToAnotherArrayComesBackAsItsRemoteExtent() throws Exception {
		Device d1 = a.device(1);
		LogicalDrive ld = d1.getLDObject(0x1F2E3D12);
		RemoteMediaExtent rme = (RemoteMediaExtent) QuickFunc.assignLdToRemote(d, d1, ld);
		assertEquals(0x5A3C4001L, rme.getAffId());
		// both arrays are iSCSI: the host array's address goes with the assignment
		assertEquals(d.uid, d1.getMeHostInfo(ld.getLogicalDriveID()).getHI_subsystemUid());
		assertArrayEquals(new byte[] { (byte) 192, 0, 2, 20 }, Arrays.copyOf(a.device(1).getMeHostInfo(ld.getLogicalDriveID()).getIP_ipAddress(), 4));

		QuickFunc.unAssignLd(ld);
		assertNull(a.device(1).getMeHostInfo(ld.getLogicalDriveID()));
	}

	@Test
	public void volumeCreatedInTheSeededPoolAndDeleted() throws Exception {
		BAT vv = QuickFunc.createVV(d, POOL, 10240, 1024, true, "Volume-N", true, null);
		assertTrue(uids(QuickFunc.getVVs(a.device(0))).contains(vv.getBATUid()));
		assertEquals("Volume-N", vv.getName());
		assertTrue(vv.isActive() && QuickFunc.isThinProvision(vv) && !vv.getOwnBAS().isPreallocate());
		// tier mode: all data on the pool's first tier
		BAS bas = vv.getOwnBAS();
		assertEquals("0:100,1:0", d.getDataServiceAttr(bas, "OptimalDataDistriOnTier"));
		assertEquals("0:1,1:129", d.getDataServiceAttr(bas, "TierPriority"));
		BAS forSnapshots = vv.getBelongBASForVirtualSnapshot().get(0);
		assertEquals(1, forSnapshots.getNonActBAT().size());

		QuickFunc.deleteVV(d, vv.getBATUid());
		Device again = a.device(0);
		assertNull(again.getBATObject(vv.getBATUid()));
		assertNull(again.getBASObject(bas.getBASUid()));
		assertNull(again.getBASObject(forSnapshots.getBASUid()));
		assertEquals(2, again.dataManager.getEIObjects(23).size());
	}

	@Test
	public void thickVolumeReservesItsSizeAndOneLargerThanThePoolIsRefused() throws Exception {
		BAT thick = QuickFunc.createVV(d, POOL, 2048, 2048, false, "Volume-T", false, null);
		assertFalse(QuickFunc.isThinProvision(thick));
		assertTrue(thick.getOwnBAS().isPreallocate());
		int bases = d.dataManager.getEIObjects(22).size();
		refused(35, 3, () -> QuickFunc.createVV(d, POOL, 200 * 1024, 0, true, "Volume-L", false, null));
		// the BAS made for it is gone again
		assertEquals(bases, a.device(0).dataManager.getEIObjects(22).size());
	}

	@Test
	public void snapshotsTakenWithAndWithoutTheDataLockAndDeleted() throws Exception {
		BAT si = QuickFunc.takeSnapshot(d, new ArrayList<Long>(Arrays.asList(VOLUME)), true).get(0);
		assertTrue(si.isActive() && si.isVirtualSnapshot());
		assertEquals(VOLUME, si.getOwnVirtualVol().getBATUid());
		// the data lock first completes the snapshot BAS's tier attributes from the volume's BAS: its active
		// tier keeps an active priority
		assertEquals("0:100,1:100", d.getDataServiceAttr(si.getOwnBAS(), "MaxSpaceOccupiedOnTier"));
		assertEquals("0:1,1:129", d.getDataServiceAttr(si.getOwnBAS(), "TierPriority"));
		// the host released the lock: the next snapshot locks the volume again
		BAT next = QuickFunc.takeSnapshot(d, new ArrayList<Long>(Arrays.asList(VOLUME)), false).get(0);
		assertEquals(3, a.device(0).getActVirtualSnapshotsByVVUid(VOLUME).size());

		QuickFunc.deleteSnapshot(d, si.getBATUid());
		assertNull(a.device(0).getBATObject(si.getBATUid()));
		assertTrue(a.device(0).getBATObject(next.getBATUid()).isActive());
	}

	@Test
	public void aSnapshotThatCannotBeActivatedLeavesItsVolumeUnlocked() throws Exception {
		// the volume's snapshot BAS holds its one BAT already: no standby BAT is made for it
		TestArray full = new TestArray("TotalNumOfDataBlocksAllocated = 64\n", "TotalNumOfDataBlocksAllocated = 64\nMaximumNumOfBAT = 1\n");
		try {
			Device dev = full.device(0);
			refused(Agent.OP_SET_RECORD, 1, () -> QuickFunc.takeSnapshot(dev, new ArrayList<Long>(Arrays.asList(VOLUME)), false));
			long bas = dev.getBATObject(VOLUME).getBASUid();
			QuickFunc.unlockVolume(dev, bas, (int) VOLUME, 0, QuickFunc.lockVolume(dev, bas, (int) VOLUME, 0));
		} finally {
			full.stop();
		}
	}

	@Test
	public void lockReturnsBytesThatUnlockAccepts() throws Exception {
		final long bas = d.getBATObject(VOLUME).getBASUid();
		final byte[] lock = QuickFunc.lockVolume(d, bas, (int) VOLUME, 0);
		refused(37, 45, () -> QuickFunc.lockVolume(d, bas, (int) VOLUME, 0));
		QuickFunc.unlockVolume(d, bas, (int) VOLUME, 0, lock);
		// the host holds that lock no more, and knows no volume of another id
		refused(37, 44, () -> QuickFunc.unlockVolume(d, bas, (int) VOLUME, 0, lock));
		refused(37, 47, () -> QuickFunc.lockVolume(d, bas, (int) VOLUME + 2, 0));
	}
}
