package jalterix.dataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalterix.Device;
import jalterix.EIException;
import jalterix.TestArray;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataServiceTest {
	static final long POOL = 0x5A3C0001L, VOLUME = 0x5A3C1001L;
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

	@Test
	public void loadedPoolListsItsExtentsVolumeSnapshotAndPair() throws Exception {
		SAS pool = d.getPoolObject(POOL);
		assertEquals("Pool-A", pool.getName());
		assertEquals(200 * 1024, pool.getPoolSize());
		assertEquals("1F2E3D01,1F2E3D12", pool.getLDMemberString());
		// the first extent is an LD here, the second one of device 1's through the remote extent
		assertEquals(5721600, d.getLDObject(pool.getBelongMediaExtent().get(0).getLdLvId()).getSize());
		SASMediaExtent remote = pool.getBelongMediaExtent().get(1);
		Device d1 = a.device(1);
		assertNull(d.getLDObject(remote.getLdLvId()));
		assertEquals(d1.uid, d.getRemoteMeByAffId(remote.getLogicalMediaID()).getDeviceUid());
		assertEquals(5721600, d1.getLDObject(remote.getLdLvId()).getSize());
		assertEquals(remote.getLdLvId(), d1.getMeHostInfo(remote.getLdLvId()).getMediaExtentVolumeId());

		ArrayList<BAT> volumes = pool.getBelongVirtualVol();
		assertEquals(1, volumes.size());
		BAT vv = volumes.get(0);
		assertEquals("Volume-A", vv.getName());
		assertSame(pool, vv.getOwnBAS().getOwnSAS());
		assertNotEquals(vv.getVVSize(), vv.getOwnBAS().getMinVirtualVolSize());

		ArrayList<BAT> snapshots = d.getActVirtualSnapshotsByVVUid(VOLUME);
		assertEquals(1, snapshots.size());
		assertTrue(snapshots.get(0).isVirtualSnapshot() && !snapshots.get(0).isVirtualVolume());
		assertSame(vv, snapshots.get(0).getOwnVirtualVol());

		// both arrays hold both sets of the pair, the other array's volume through its remote extent
		SMP pair = (SMP) d.dataManager.getEIObjects(32).get(0);
		assertEquals(VOLUME, pair.sourceSMS.getAffLogicalMediaId());
		assertEquals(d1.uid, d.getRemoteMeByAffId(pair.destinationSMS.getAffLogicalMediaId()).getDeviceUid());
		SMP target = d1.getSMSObject(pair.getDstSMSUid()).getSMP();
		assertEquals(pair.getSrcSMSUid(), target.sourceSMS.getSMSUid());
		assertEquals(d.uid, d1.getRemoteMeByAffId(target.sourceSMS.getAffLogicalMediaId()).getDeviceUid());
	}

	@Test
	public void attributesComeFromTheAgentAndWritesGoToIt() throws Exception {
		SAS pool = d.getPoolObject(POOL);
		Map<String, String> attrs = d.getDataServiceAttrNew(pool, new String[] { "Name", "MigPriority", "Nothing" });
		assertEquals(2, attrs.size());
		assertEquals("Default", attrs.get("MigPriority"));
		assertEquals(2, pool.getTierPriority().get(1).getValue());

		BAT vv = d.getBATObject(VOLUME);
		vv.setAttribute("Comment", "moved");
		assertEquals("moved", a.device(0).getDataServiceAttrNew(vv, new String[] { "*" }).get("Comment"));
	}

	@Test
	public void createdVolumeJoinsThePoolAndDeletedGoesAway() throws Exception {
		BAS bas = d.createAndGetBAS(POOL, 0, 0, 9, d.getMaxBATPerBAS());
		assertEquals(0x5A3C2003L, bas.getBASUid());
		assertEquals(1, bas.getCreateDeletState());
		BAT vv = d.createAndGetBAT(bas.getBASUid(), 0, 1024, "Volume-C");
		assertEquals(vv.getBATUid(), d.setBASActive(POOL, bas.getBASUid(), 0, 0));

		Device again = a.device(0);
		BAT read = again.getBATObject(vv.getBATUid());
		assertTrue(read.isActive() && again.getPoolObject(POOL).getBelongBAT().contains(read));
		assertEquals("Volume-C", read.getName());
		assertEquals(64, read.getOwnBAS().getMaximumNumOfBAT());

		vv.delMe();
		assertNull(d.getBATObject(vv.getBATUid()));
		try {
			d.updateBAT(vv, false);
			fail();
		} catch (EIException e) {
			assertEquals(1, e.status);
		}
	}

	@Test
	public void backupScheduleGetsTheNextUidOfItsBAS() throws Exception {
		BAS bas = d.getBATObject(VOLUME).getBelongBASForVirtualSnapshot().get(0);
		bas.backups.addAll(d.getBackupSchedule(bas));
		BackupSchedule added = BackupSchedule.createEmpty();
		added.setPruneOnly(86400, 2);
		bas.backups.add(added);
		d.setBackupSchedule(bas);
		assertEquals(2, d.getBackupSchedule(bas).get(1).uid);
	}

	@Test
	public void tieringNeedsTheFirmwareAndTheLicence() throws Exception {
		assertTrue(d.supportTiering());
		assertFalse(d.isStorageTieringSupport());
		assertFalse(a.device(1).supportTiering());
	}
}
