package jalterix.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalterix.Device;
import jalterix.TestArray;
import jalterix.data.DataManager;
import jalterix.data.filterObject;
import jalterix.data.wwnObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Restoring settings from an exported configuration XML, edited, onto the stand-in's device 0. */
public class RestoreTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	TestArray array;
	Properties tags = new Properties();

	@Before
	public void start() throws Exception {
		array = new TestArray();
		tags.load(XmlToolLib.class.getResourceAsStream("/jalterix/XMLTag.sets"));
	}

	@After
	public void stop() throws Exception {
		array.stop();
	}

	InfoTreeNodeList tree(Device d) throws Exception {
		Properties fw = new Properties();
		fw.load(XmlToolLib.class.getResourceAsStream("/jalterix/firmware.support.def"));
		return new InfoTreeNodeList(d, tags, tags, fw, InfoTreeNodeList.SWType.VirtualMgr);
	}

	String export(Device d) throws Exception {
		return new String(tree(d).outputAsByteArray_XML("rootNode"), "UTF-8");
	}

	String write(byte[] b) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), b);
		return f.getPath();
	}

	static String wwnNames(Device d) {
		ArrayList<String> names = new ArrayList<String>();
		for (Object o : d.dataManager.getEIObjects(DataManager.WWN))
			names.add(((wwnObject) o).getName());
		return names.toString();
	}

	static String edit(String xml) {
		return xml.replace("<CacheParam_CacheSyncPeriod>Disabled", "<CacheParam_CacheSyncPeriod>60")
				.replace("<DriveSide_DriveIoTimeout>7.0", "<DriveSide_DriveIoTimeout>10.0")
				.replace("<Host_Lun_Filter_Name>db01", "<Host_Lun_Filter_Name>db09").replace("<Host_Lun_Actual_Lun>0", "<Host_Lun_Actual_Lun>3")
				.replace("<WWN_Name>db02", "<WWN_Name>db03");
	}

	@Test
	public void restoresTheEditedExport() throws Exception {
		Device d = array.device(0);
		d.getChannelObject(1, 0).setScsiId(new int[] { 112, 114 }, new int[] { 113 }); // two IDs on slot A
		assertTrue(export(d).contains("<Channel_PID>112, 114</Channel_PID>"));
		String file = write(edit(export(d)).getBytes("UTF-8"));
		assertEquals(tags.getProperty("InfoPaneRestoreFromXml_msg1"), tree(d).readXmlAndSetting(file));
		Device again = array.device(0);
		assertEquals(0x30000, again.getPage31().getMode() & 0x70000);
		assertEquals(1000, again.getPage62().getCurrentSCSIIOTimeout());
		// a new-format filter is exported without its mask, type and access mode: the host alone, include, read-write
		filterObject map = again.getHostLun_1(1, 113, 0).get(0);
		assertEquals("db09 3 210000E08B000A01 FFFFFFFFFFFFFFFF 0 0", map.getName() + " " + map.getActualLun() + " " + map.getHostId() + " "
				+ map.getIdMask() + " " + map.getIncludeMode() + " " + map.getProtectMode());
		assertEquals("[db01, db03]", wwnNames(again));
		assertEquals(0x20005, again.getChannelObject(1, 0).getIDBitmap()); // both slot A IDs, and 113 on slot B
		assertEquals(1, again.getHostLun_1(1, 112, 0).size());
	}

	@Test
	public void itemsAndTagsAreTakenEachOnItsOwn() throws Exception {
		Device d = array.device(0);
		String xml = export(d);
		// a second trigger item turns the fan trigger off, an empty element after the fibre option
		// leaves that option, a one-digit LUN count, a channel without its clock and with its mode
		// before its type, one without its type, and a drive channel mode that names no mode
		xml = xml.replace("</Trigger_Setting>", "</Trigger_Setting>\n<Trigger_Setting>\n<Trigger_triggerFan>Disable</Trigger_triggerFan>\n</Trigger_Setting>")
				.replace("Auto</HostSide_FibreConnectOption>", "Auto</HostSide_FibreConnectOption>\n<HostSide_MaxIoCount></HostSide_MaxIoCount>")
				.replace("<HostSide_LunsPerID>8 LUNs", "<HostSide_LunsPerID>4")
				.replace("<Channel_PID>112</Channel_PID>", "<Channel_PID>114</Channel_PID>")
				.replace("<Channel_Type>Fibre</Channel_Type>\n<Channel_Mode>Host</Channel_Mode>\n<Channel_TxClock>8 Gbps</Channel_TxClock>",
						"<Channel_Mode>Host</Channel_Mode>\n<Channel_Type>Fibre</Channel_Type>")
				.replace("<Channel_Mode>Drive</Channel_Mode>", "<Channel_Mode>Drives</Channel_Mode>").replace("<Channel_Type>iSCSI</Channel_Type>\n", "");
		assertEquals(tags.getProperty("InfoPaneRestoreFromXml_msg1"), tree(d).readXmlAndSetting(write(xml.getBytes("UTF-8"))));
		Device again = array.device(0);
		String out = export(again);
		for (String s : new String[] { "<Trigger_triggerFan>Disable", "<Trigger_triggerUPS>Enable", "<Trigger_triggerTemperature>5 Mins",
				"<HostSide_FibreConnectOption>Auto", "<HostSide_LunsPerID>4 LUNs", "<Channel_PID>114</Channel_PID>" })
			assertTrue(s, out.contains(s));
		assertEquals(0, again.getChannelObject(0, 0).getChannelMode());
	}

	@Test
	public void aDisabledSyncPeriodAndAMissingParityOnAnotherArray() throws Exception {
		// an array whose default sync period is index 2, and whose drive channel is SCSI
		TestArray other = new TestArray("CacheSyncPeriodValues = h:0100", "CacheSyncPeriodValues = h:0102", "ChannelType = 6\nMode = 0\n", "ChannelType = 1\nMode = 0\n");
		try {
			Device d = other.device(0);
			// the export as it is, sync period Disabled, less the SCSI channel's parity
			String xml = export(d).replace("<Channel_Parity>Enabled</Channel_Parity>\n", "");
			tree(d).readXmlAndSetting(write(xml.getBytes("UTF-8")));
			Device again = other.device(0);
			assertEquals(0x20000, again.getPage31().getMode() & 0x70000);
			assertEquals(0, again.getChannelObject(0, 0).getChannelMode());
		} finally {
			other.stop();
		}
	}

	@Test
	public void theInvertedFileLeavesTheLunMapsAlone() throws Exception {
		Device d = array.device(0);
		byte[] b = edit(export(d)).getBytes("UTF-8");
		for (int i = 0; i < b.length; i++)
			b[i] ^= 0xFF;
		assertEquals(tags.getProperty("InfoPaneRestoreFromXml_msg1"), tree(d).readEncXmlAndSetting(write(b)));
		Device again = array.device(0);
		assertEquals(0x30000, again.getPage31().getMode() & 0x70000);
		assertEquals("[db01, db03]", wwnNames(again));
		filterObject map = again.getHostLun_1(1, 113, 0).get(0);
		assertEquals("db01 0 2", map.getName() + " " + map.getActualLun() + " " + map.getEntryIndex());
	}

	@Test
	public void flagsTypesAndDefaultsComeBackAsTheExportShowsThem() throws Exception {
		Device d = array.device(0);
		d.setDeviceConfiguration(1, 0x102, 2, 270); // the 12 V sensor's upper threshold to 13.5 V, its default 13.2 V
		String xml = export(d).replace("<Upper>13.5 V", "<Upper>Default").replace("<DiskArray_InitialWrite>Disabled", "<DiskArray_InitialWrite>Enabled")
				.replace("<DiskArray_RebuildWrite>Disabled", "<DiskArray_RebuildWrite>Enabled")
				.replace("<DiskArray_AVOptimization>Disabled", "<DiskArray_AVOptimization>Multiple Streaming")
				.replace("(TYPE = 0X7F) No Device Present", "(TYPE = 0X0) Direct-access Device");
		tree(d).readXmlAndSetting(write(xml.getBytes("UTF-8")));
		Device again = array.device(0);
		String out = export(again);
		for (String s : new String[] { "<DiskArray_InitialWrite>Enabled", "<DiskArray_RebuildWrite>Enabled", "<DiskArray_NormalWrite>Disabled",
				"<DiskArray_AVOptimization>Multiple Streaming", "(TYPE = 0X0) Direct-access Device", "<Upper>13.2 V" })
			assertTrue(s, out.contains(s));
		// parity is restored on SCSI channels only: the fibre and iSCSI channels keep their mode
		assertEquals(1, again.getChannelObject(1, 0).getChannelMode());
		assertEquals(1, again.getChannelObject(2, 0).getChannelMode());
	}

	@Test
	public void failedSectionsAreSkippedOrStopTheRestore() throws Exception {
		Device d = array.device(0);
		// a threshold out of range is skipped, and the restore goes on and reports success
		String xml = export(d).replace("<Upper>90.0 C </Upper>", "<Upper>500.0 C </Upper>").replace("<WWN_Name>db02", "<WWN_Name>db03");
		assertEquals(tags.getProperty("InfoPaneRestoreFromXml_msg1"), tree(d).readXmlAndSetting(write(xml.getBytes("UTF-8"))));
		assertTrue(export(array.device(0)).contains("<Upper>90.0 C </Upper>"));
		assertEquals("[db01, db03]", wwnNames(array.device(0)));
		// a LUN number that is no number stops the restore there: the sections before it stay applied
		xml = edit(export(d)).replace("<Host_Lun_Number attrib=\"0\">", "<Host_Lun_Number attrib=\"x\">").replace("db03", "db04");
		try {
			tree(d).readXmlAndSetting(write(xml.getBytes("UTF-8")));
			fail("the LUN number is no number");
		} catch (NumberFormatException e) {
		}
		Device again = array.device(0);
		assertEquals(0x30000, again.getPage31().getMode() & 0x70000);
		assertEquals("[db01, db03]", wwnNames(again));
	}
}
