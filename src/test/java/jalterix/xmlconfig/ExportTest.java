package jalterix.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalterix.Agent;
import jalterix.AgentException;
import jalterix.Device;
import jalterix.TestArray;
import jalterix.data.Channel;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tool.UnicodeProperties;

/** The export of the stand-in's device 0 to zip, and the event table it prints the events with. */
public class ExportTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static TestArray array;
	static Device device;
	static TreeMap<String, byte[]> zip;

	@BeforeClass
	public static void start() throws Exception {
		array = new TestArray();
		device = array.device(0);
		XmlToolLib.exportToZip(new File(tmp.getRoot(), "dump_").getPath(), device, tmp.newFolder("work").getPath());
		zip = entries(new File(tmp.getRoot(), "dump_0.zip"));
	}

	@AfterClass
	public static void stop() throws Exception {
		array.stop();
	}

	/** Exports device 0 of the stand-in at port args[0] as a Storage Manager type, run in a working folder of its own. */
	public static void main(String[] args) throws Exception {
		Device d = new Device(new Agent("127.0.0.1", Integer.parseInt(args[0])), 0);
		d.initAllData();
		XmlToolLib.exportToZip(args[1], d, InfoTreeNodeList.SWType.Eonstor, args[2]);
	}

	static TreeMap<String, byte[]> entries(File file) throws Exception {
		TreeMap<String, byte[]> map = new TreeMap<String, byte[]>();
		ZipFile z = new ZipFile(file);
		for (ZipEntry e : Collections.list(z.entries())) {
			byte[] b = new byte[(int) e.getSize()];
			new DataInputStream(z.getInputStream(e)).readFully(b);
			map.put(e.getName(), b);
		}
		z.close();
		return map;
	}

	static String text(String name) throws Exception {
		return new String(zip.get(name), "UTF-8");
	}

	/** An inverted entry read back. */
	static String inverted(String name) throws Exception {
		byte[] b = zip.get(name).clone();
		for (int i = 0; i < b.length; i++)
			b[i] ^= 0xFF;
		return new String(b, "UTF-8");
	}

	@Test
	public void zipHoldsTheReportsAndTheLogFiles() throws Exception {
		assertEquals("[5905212_Attr.bin, 5905212_Conf.txt, 5905212_Conf.xml, 5905212_Exception.bin, 5905212_HostLun.xml, "
				+ "5905212_InternalEvent.bin, 5905212_Log.txt, controller.log, host.log]", zip.keySet().toString());
		assertTrue(text("5905212_Log.txt").contains("Controller Name:lab-a"));
		assertTrue(text("5905212_Log.txt").contains("Drive 0.3 failed"));
		assertTrue(text("5905212_Conf.txt").contains("Serial Number: Z1XA0001"));
		assertTrue(text("5905212_Conf.txt").contains("Fibre Port Name 2000001B4D000101"));
		assertTrue(text("5905212_HostLun.xml").contains("<Host_Lun_Filter_Name>db01</Host_Lun_Filter_Name>"));
		// every row has a named element: the software version row too
		assertTrue(text("5905212_Conf.xml").contains("<Software_Version>1.0</Software_Version>"));
		assertFalse(text("5905212_Conf.xml").contains("not-defined"));
		assertTrue(inverted("5905212_InternalEvent.bin").contains("Cache flush of volume 5A3C1001 retried"));
		assertTrue(inverted("5905212_Attr.bin").contains("Name = Pool-A"));
		assertEquals("boot 3.86C.03\ncache 2048MB ok\n", inverted("controller.log"));
		// the stand-in's array has no licence: the listing stays empty
		assertTrue(text("5905212_Conf.txt").endsWith("\tLicense Information\n"));
	}

	@Test
	public void treeUnderAGivenRootShowsTheStorageManagerVersion() throws Exception {
		Properties tags = new Properties(), fw = new Properties();
		tags.load(XmlToolLib.class.getResourceAsStream("/jalterix/XMLTag.sets"));
		fw.load(XmlToolLib.class.getResourceAsStream("/jalterix/firmware.support.def"));
		UnicodeProperties conf = new UnicodeProperties();
		conf.load(new FileInputStream("config.ini"), "UTF-16");
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new CfgInfoObject(device, "", "lab", "XML_TAG_Controller_Device"));
		String text = new String(new InfoTreeNodeList(device, root, tags, tags, fw, conf, "2.1", InfoTreeNodeList.SWType.EonstorDS)
				.outputAsByteArray_Text(), "UTF-8");
		assertTrue(text.startsWith(" lab\n\tSoftware Information\n\t\tPortal: 1.0\n\t\tStorage Manager: 2.1\n"));
		// a DS lists its pools as logical volumes
		assertTrue(text.contains("\t\tLogical Volume 5A3C0001\n\t\t\tLogical Volume Name: Pool-A\n"));
	}

	@Test
	public void treeOfADriveChannelWithIdsAndATargetFoundNowhere() throws Exception {
		// a flagged SCSI drive channel with both drive IDs, and the pair's target known neither as a volume nor as a remote extent
		TestArray other = new TestArray("ChannelType = 6\nMode = 0\nIscsiGroup = 0xFF\nTrunkGroup = 0xFF\nDrivePID = 0xFF\nDriveSID = 0xFF",
				"ChannelType = 0x41\nMode = 0\nFlags = 1\nIscsiGroup = 0xFF\nTrunkGroup = 0xFF\nDrivePID = 7\nDriveSID = 8", "AffId = 0x6B4D1001", "AffId = 0x6B4D1009");
		try {
			Properties tags = new Properties(), fw = new Properties();
			tags.load(XmlToolLib.class.getResourceAsStream("/jalterix/XMLTag.sets"));
			fw.load(XmlToolLib.class.getResourceAsStream("/jalterix/firmware.support.def"));
			Device d = other.device(0);
			InfoTreeNodeList tree = new InfoTreeNodeList(d, tags, tags, fw, InfoTreeNodeList.SWType.VirtualMgr);
			String xml = new String(tree.outputAsByteArray_XML("rootNode"), "UTF-8");
			assertTrue(xml.contains("<Channel_PID>7</Channel_PID>\n<Channel_SID>8</Channel_SID>"));
			assertTrue(xml.contains("<DriveSide_DriveSpinUp>"));
			assertTrue(xml.contains("<VolumeSet_DstVS_ID attrib=\"6B4D5001\">\n<VolumeSet_Lv_Name>Pair-A</VolumeSet_Lv_Name>\n<VolumeSet_Vol_Size>"));
			// the clock text of a SCSI channel comes back as the code it is shown for
			assertEquals(0x3e, tree.getPeriodFromClockString("4.0 MHz", Channel.SCSI));
			// a program other than a storage or virtual manager shows the portal's version once
			String text = new String(new InfoTreeNodeList(d, tags, tags, fw, InfoTreeNodeList.SWType.CLI_ES).outputAsByteArray_Text(), "UTF-8");
			assertTrue(text.contains("\tSoftware Information\n\t\tPortal: 1.0\n\tSystem Information\n"));
		} finally {
			other.stop();
		}
	}

	@Test
	public void unsafeLogFileNameIsSkippedAndAMissingFileIsAnAgentError() throws Exception {
		assertFalse(zip.containsKey(".."));
		assertEquals("Invalid file name! (..)", inverted("5905212_Exception.bin").trim());
		// the status the export reports as a missing log file
		try {
			array.agent.readFileExt3("/log/missing.log", 0);
			fail();
		} catch (AgentException e) {
			assertEquals(Agent.OP_READ_FILE + " 358", e.opcode + " " + e.status);
		}
	}

	@Test
	public void attributeFileOnlyWhereTheFirmwareHasIt() throws Exception {
		String name = new File(tmp.getRoot(), "dump_").getPath();
		XmlToolLib.exportToZip(name, array.device(1), tmp.newFolder("work1").getPath());
		TreeMap<String, byte[]> other = entries(new File(name + "1.zip"));
		assertTrue(other.containsKey("5905213_Log.txt"));
		assertFalse(other.containsKey("5905213_Attr.bin"));
	}

	@Test
	public void storageManagerTypesNeedConfigIniRules() throws Exception {
		// the shipped config.ini (UTF-16) names the Storage Manager
		String zipName = new File(tmp.getRoot(), "sm.zip").getPath();
		XmlToolLib.exportToZip(zipName, device, InfoTreeNodeList.SWType.Eonstor, tmp.newFolder("sm").getPath());
		assertTrue(new String(entries(new File(zipName)).get("5905212_Conf.txt"), "UTF-8").contains("Storage Manager:"));
		// a working folder whose config.ini has no rules exports nothing
		File cwd = tmp.newFolder("a", "b", "c");
		assertTrue(new File(cwd, "config.ini").createNewFile());
		File none = new File(tmp.getRoot(), "none.zip");
		array.run(cwd, ExportTest.class, none.getPath(), new File(tmp.getRoot(), "none").getPath());
		assertFalse(none.exists());
	}

	static Vector<Object> row(int id, int severity, long time) {
		Vector<Object> row = new Vector<Object>();
		row.add(id);
		row.add(severity);
		row.add(2);
		row.add(time);
		row.add("event " + id);
		return row;
	}

	static String ids(EvtTableModel m) {
		String s = "";
		for (int i = 0; i < m.getRowCount(); i++)
			s += m.getValueAt(i, 0) + " ";
		return s.trim();
	}

	@Test
	public void eventTableSortsAndNamesSeverities() throws Exception {
		Vector<String> header = new Vector<String>(Arrays.asList("Index", "Severity", "Type", "Time", "Description"));
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		rows.add(row(1, 3, 4000));
		rows.add(row(2, -1, 3000));
		rows.add(row(0, 2, 2000));
		rows.add(row(4, 7, 1000));
		rows.add(row(5, -3, 5000));
		EvtTableModel m = new EvtTableModel();
		m.setDataVector(rows, header);
		m.sort1(3);
		assertEquals("4 0 2 1 5", ids(m));
		m.sort1(3);
		assertEquals("5 1 2 0 4", ids(m));
		// by severity the sign counts
		m.sort1(1);
		assertEquals("5 2 0 1 4", ids(m));
		// the text keeps the table's own order; the sign of a severity does not, id 0 and an unknown severity print blank
		String[] lines = new String(m.outputAsByteArray(device, false), "UTF-8").split("\r\n");
		assertTrue(lines[0].startsWith(String.format("%-10s %-15s %-25s ", "Index", "Severity", "Time")));
		String[][] expected = { { "1", "Critical" }, { "2", "Notification" }, { "", "Warning" }, { "4", "" }, { "5", "Critical" } };
		for (int i = 0; i < expected.length; i++)
			assertTrue(lines[i + 1], lines[i + 1].startsWith(String.format("%-10s %-15s 19", expected[i][0], expected[i][1])));
		// only the newest 1024 rows are kept
		Vector<Vector<Object>> many = new Vector<Vector<Object>>();
		for (int i = 1; i <= 1030; i++)
			many.add(row(i, 1, i));
		m.setDataVector(many, header);
		assertEquals(1024, m.getRowCount());
		assertEquals(7, m.getValueAt(0, 0));
	}
}
