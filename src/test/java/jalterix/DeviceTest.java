package jalterix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalterix.data.ValidValueList;
import jalterix.message.SetPageData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DeviceTest {
	static TestArray array;
	static Device device;

	@BeforeClass
	public static void start() throws Exception {
		array = new TestArray();
		device = array.device(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		array.stop();
	}

	@Test
	public void loadsTheSeededController() throws Exception {
		assertEquals(0x5A1B3C, device.getUID());
		assertEquals("DS 3016", device.getModelName());
		assertEquals(2759484, device.getSerialNum());
		assertEquals("lab-a", device.getControllerName());
		assertEquals("3.86C", device.getFWVersion());
		assertEquals("2048 5", device.getCachesize() + " " + device.getMemoryType());
		assertTrue(device.isDS() && device.support347FW && device.support383Q3FW && device.isSupportNewFilter && device.supportFilter());
		assertEquals(262144, Device.maxSectionCount[2][0]);
		assertEquals("+08:00", device.getTimeZoneString((Integer) device.getTime().get(1)));
		Device other = array.device(1);
		assertFalse(other.isDS() || other.support361FW || other.supportNewIPStruc() || other.isCBMDeviceExist());
		assertEquals("-05:00", other.getTimeZoneString((Integer) other.getTime().get(1)));
	}

	@Test
	public void derivesBootRecordBoardEccAndPostFromPage00() {
		assertEquals("3.2B", device.getBRVersion());
		assertEquals("0x10", device.page00.getBoardID());
		assertEquals(1, device.page00.getECCFun());
		assertTrue(device.page00.getPOST());
	}

	@Test
	public void redundancyComesFromPage52() throws Exception {
		assertTrue(device.isRedundantEnabled());
		assertEquals(0, device.getControllerSlot());
		device.initRedundantContrllerSerialNumber();
		assertEquals(2759488, device.redundantSerialNumber);
		assertFalse(array.device(1).isRedundantEnabled());
	}

	@Test
	public void unlicensedArrayReportsNoLicence() {
		assertEquals(0, device.dummyKeyType);
		assertFalse(device.isSupportNewLicenseType() || device.isEonpathSupport() || device.isSelfEncryptDriveSupport());
		assertEquals(65535, device.getEonpathExpireDay());
		assertEquals(65535, device.getSelfEncryptDriveInfo()[1]);
		assertArrayEquals(new int[4], device.getDataServiceStatusByLicenseType("VirtualVolumeSupportLevel"));
	}

	@Test
	public void itemValuesComeFromThePage() throws Exception {
		ValidValueList timeouts = device.getPageDataValueList(6, 2, 4);
		assertEquals(8, timeouts.getNumberOfValue());
		assertEquals(700, timeouts.getDefaultValue());
		assertEquals(700, device.getPage62().getCurrentSCSIIOTimeout());
		assertEquals(8, device.getPage61().getCurrentLuns());
		assertEquals(30, device.getPageDataValueList(3, 1, 0x10000001).getValueList()[1]);
		assertArrayEquals(new String[] { "0", "255", "63" }, device.getHostSideValidValueList(6, 1, 8).getvalueCountMap().get(3));
		assertEquals("1F", device.getHostSideValidValueList(6, 1, 7).getTypeValueList()[8]);
		assertEquals("Fewer Streaming", device.getAvOptDescriptor(4, 1, 5).getAvOpMap().get(1));
		try {
			device.getPageDataValueList(6, 2, 1);
			fail("the mode item has no value list");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void settingsWritesAreReadBack() throws Exception {
		TestArray a = new TestArray();
		try {
			Device d = a.device(1);
			// the cache parameter restore: sequential I/O is bit 8 of item 1, write-back stays
			SetPageData spd = new SetPageData();
			spd.setPageNumber(0x3, 0x1);
			spd.addDataBlock(0x1, 0x100, 0x100);
			d.setPageData(spd);
			assertEquals(0x101, d.getPage31().getMode());
			// the drive I/O timeout restore writes the index of its value (base + position)
			spd.clearPageData();
			spd.setPageNumber(6, 2);
			spd.addDataBlock(0x4, 0, 2 + d.getPageDataValueList(6, 2, 4).getBaseIndex());
			d.setPageData(spd);
			assertEquals(200, d.getPage62().getCurrentSCSIIOTimeout());
			// the controller name restore, read back after a reload
			spd.clearPageData();
			spd.setPageNumber(1, 8);
			spd.addDataBlock(1L, 0L, "renamed");
			d.setPageData(spd);
			d.setRs232Baudrate(0, 6);
			d.setRs232Termination(0, 0);
			d.initControllerPagesData();
			assertEquals("renamed", d.getControllerName());
			assertEquals(6, d.getPage21().getCurrentBaudRateIndex(0));
			assertEquals(0, d.getPage21().getMode(0));
			assertEquals(0, d.miscResetShutdownController(4));
		} finally {
			a.stop();
		}
	}

	@Test
	public void passwordCheckRefusesAnyOtherPassword() throws Exception {
		TestArray a = new TestArray();
		try {
			Device d = a.device(1);
			d.chkPassword(0, "secret");
			d.chkPassword(1, "");
			d.setPassword(1, "maint");
			d.chkPassword(1, "maint");
			try {
				d.chkPassword(0, "");
				fail("wrong password taken");
			} catch (EIException e) {
				assertEquals(0, e.addStatus);
			}
		} finally {
			a.stop();
		}
	}
}
