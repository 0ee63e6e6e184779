package jalterix.snapshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalterix.TestArray;
import jalterix.data.SnapPart;
import jalterix.data.SnapVol;
import jalterix.data.SnapVss;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SnapshotCmdTest {
	TestArray array;
	SnapshotCmd cmd;

	@Before
	public void start() throws Exception {
		array = new TestArray();
		cmd = new SnapshotCmd(array.agent);
	}

	@After
	public void stop() throws Exception {
		array.stop();
	}

	@Test
	public void loginThenVolumesAndPartitions() throws Exception {
		// Login fills server_ver_maj, server_ver_min and server_os, which the next asserts read.
		cmd.login("admin", "secret");
		assertEquals(1, cmd.server_ver_maj);
		assertEquals(2, cmd.server_ver_min);
		assertEquals("Windows Server 2016", cmd.server_os);
		ArrayList<SnapVol> vols = cmd.getVols12();
		assertEquals(2, vols.size());
		assertEquals(0x5A3C1001, vols.get(0).getLdLvId());
		ArrayList<SnapPart> parts = cmd.getParts(vols.get(0));
		assertEquals(2, parts.size());
		assertEquals("logs", parts.get(1).getStringValue("label"));
		assertEquals(3, cmd.getVols12(true).get(0).getPhysicalDiskNum());
		assertTrue(cmd.isBATMapOnHost(0x1003));
	}

	@Test
	public void aHostOfManyVolumesIsListedWholeAfterALoginInAnyLetters() throws Exception {
		// The password carries a non-ASCII letter, and login with it must succeed.
		StringBuilder host = new StringBuilder("host login admin s\u00e9cret");
		// Each of the 24 volumes gets its own uid and ldLvId, diskNum 10 + i, and cluster i % 2,
		// so twelve volumes have cluster 0 and twelve have cluster 1.
		for (int i = 0; i < 24; i++)
			host.append("\nhost volume uid=0x").append(Integer.toHexString(0x2000 + i)).append(" ldLvId=0x").append(Integer.toHexString(0x5A3C2000 + i)).append(" partTag=0 diskNum=").append(10 + i).append(" volType=1 cluster=").append(i % 2);
		TestArray many = new TestArray("host login admin secret", host.toString());
		try {
			SnapshotCmd c = new SnapshotCmd(many.agent);
			c.login("admin", "s\u00e9cret");
			assertEquals(2, c.getVols().get(13).getPhysicalDiskNum());
			assertEquals(2, c.getVols2().get(13).getPhysicalDiskNum());
			assertEquals(3, c.getVols2(true).get(12).getPhysicalDiskNum());
		} finally {
			many.stop();
		}
	}

	@Test
	public void dbSettingsAddedListedRemoved() throws Exception {
		List<DBSetting> settings = new ArrayList<DBSetting>();
		// More than one page of the list.
		for (int i = 1; i <= 9; i++) {
			DBSetting s = new DBSetting(null);
			s.setValue("type", 1);
			s.setValue("ldLvId", 0x5A3C1001);
			s.setValue("name", ("db" + i).getBytes());
			settings.add(s);
		}
		cmd.addDBSet(settings);
		assertEquals(9, cmd.getAllDBSet().size());
		cmd.removeDBSet(settings.get(0));
		ArrayList listed = cmd.getAllDBSet();
		assertEquals(8, listed.size());
		// Removing settings[0] shifts the rest down one place. The ninth setting, settings[8], is
		// then listed at index 7 and must come back byte for byte.
		assertArrayEquals(settings.get(8).toByte(), ((DBSetting) listed.get(7)).toByte());
	}

	@Test
	public void unlockTakesTheLockBytes() throws Exception {
		byte[] lock = cmd.lockHostLunByBAS(0, 0x5A3C1001, 0, 1);
		try {
			// A zeroed array as long as the real lock bytes is refused with status 0xfffd and code
			// 5. Only the bytes that lockHostLunByBAS returned unlock the LUN.
			cmd.unLockHostLunByDisk(0x5A3C1001, 0, 1, new byte[lock.length]);
			fail();
		} catch (SnapshotException e) {
			assertEquals(0xfffd, e.status);
			assertEquals(5, e.code);
		}
		cmd.unLockHostLunByDisk(0x5A3C1001, 0, 1, lock);
	}

	@Test
	public void reclaimReportsWhereItStandsThenTheVolumeIsDismounted() throws Exception {
		String did = "\\\\.\\PhysicalDrive1";
		cmd.reclaim(did, 5, 7, 9, 0);
		cmd.reclaim_op(did, 7, 2);
		// The info reads back the 5, 7 and 9 passed to reclaim. Its last place holds the op 2 from
		// reclaim_op instead of the 0 that reclaim was given.
		assertEquals("[5, 7, 9, 2]", cmd.reclaim_info(did, 7).toString());
		cmd.dismount(did, 1);
	}

	@Test
	public void takenDriveLetterIsRefused() throws Exception {
		// Passing char 0 lets the host choose the letter, and here it chooses C.
		assertEquals('C', cmd.assignDrv((char) 0, "\\\\.\\PhysicalDrive2"));
		try {
			// Asking for E on the same drive is refused with status 0xfffc and code 3.
			cmd.assignDrv('E', "\\\\.\\PhysicalDrive2");
			fail();
		} catch (SnapshotException e) {
			assertEquals(0xfffc, e.status);
			assertEquals(3, e.code);
		}
	}

	/** A shadow copy's data, after its 56-byte record: the comment it was created with. */
	private static String comment(SnapVss vss) {
		// Decodes with the platform's default charset, which is enough for the ASCII comments
		// these tests use.
		return new String(vss.source, 56, vss.source.length - 56);
	}

	@Test
	public void shadowCopiesCreatedListedDeleted() throws Exception {
		String did = "\\\\.\\PhysicalDrive1";
		SnapVss first = cmd.vssCreateSnap(did, "before upgrade");
		cmd.vssCreateSnap(did, "nightly");
		ArrayList<SnapVss> listed = cmd.vssGetAllSnap(did);
		assertEquals(2, listed.size());
		assertEquals("before upgrade", comment(listed.get(0)));
		assertEquals("nightly", comment(listed.get(1)));
		// Deleting the first copy leaves one copy, the one with the comment "nightly".
		cmd.vssDelSnap(first);
		listed = cmd.vssGetAllSnap(did);
		assertEquals(1, listed.size());
		assertEquals("nightly", comment(listed.get(0)));
		cmd.vssDelAllSnap(did);
		assertTrue(cmd.vssGetAllSnap(did).isEmpty());
		try {
			// A drive that no listed volume names is refused with status 0xfffe and code 2.
			cmd.vssGetAllSnap("\\\\.\\PhysicalDrive9");
			fail();
		} catch (SnapshotException e) {
			assertEquals(0xfffe, e.status);
			assertEquals(2, e.code);
		}
	}
}
