package jalterix.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalterix.Agent;
import jalterix.Device;
import jalterix.TestArray;
import jalterix.dataService.SAS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The virtual reports over the stand-in's two devices. The reports are written into the working
 * folder, so they run as a program would, in a JVM started in a temporary folder (main below).
 */
public class VirtualReportTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static TestArray array;
	static Device d0, d1;
	static File dir;
	static TreeMap<String, byte[]> zip;

	@BeforeClass
	public static void start() throws Exception {
		array = new TestArray();
		d0 = array.device(0);
		d1 = array.device(1);
		dir = tmp.newFolder("zip");
		array.run(dir, VirtualReportTest.class);
		zip = ExportTest.entries(new File(dir, "out/virtual.zip"));
	}

	@AfterClass
	public static void stop() throws Exception {
		array.stop();
	}

	/** Loads both devices from the stand-in at port args[0] and zips their reports (configuration and events). */
	public static void main(String[] args) throws Exception {
		Agent agent = new Agent("127.0.0.1", Integer.parseInt(args[0]));
		ArrayList<Device> devices = new ArrayList<Device>();
		for (int id = 0; id < 2; id++) {
			devices.add(new Device(agent, id));
			devices.get(id).initAllData();
		}
		XmlToolLib.outputVirtualFilesToZip("out", devices);
		agent.close();
	}

	static String read(String name) throws Exception {
		return new String(zip.get(name), "UTF-8");
	}

	static String between(String s, String from, String to) {
		int i = s.indexOf(from);
		return s.substring(i, s.indexOf(to, i));
	}

	@Test
	public void zipHoldsTheReportsAndTheSourcesAreGone() throws Exception {
		assertEquals("[virtual_config.txt, virtual_config.xml, virtual_event.txt]", zip.keySet().toString());
		for (String name : zip.keySet())
			assertFalse(new File(dir, name).exists());
	}

	@Test
	public void reportNamesPoolRemoteExtentPairAndSnapshot() throws Exception {
		// in device 0's order: the pool, its element on device 1 (not the master), the snapshot, the pair to device 1's volume
		assertTrue(read("virtual_config.txt").matches("(?s).*Pool Name: Pool-A.*?Element ID: 5A3C3002.*?Device: RS 2024, 5A1B3D.*?Master: no"
				+ ".*?Name: Volume-A snapshot\\s+ID: 5A3C1002.*?Volume Pair Name: Pair-A.*?Target Volume: Volume-B \\(6B4D1001\\).*"));
		assertTrue(read("virtual_config.xml").matches("(?s).*<PoolName>Pool-A</PoolName>.*?<ElementID>5A3C3002</ElementID>.*?<Device>RS 2024, 5A1B3D</Device>"
				+ ".*?<Master>no</Master>.*?<Name>Volume-A snapshot</Name>\\s+<ID>5A3C1002</ID>.*?<VolumePairName>Pair-A</VolumePairName>"
				+ ".*?<TargetVolume>Volume-B \\(6B4D1001\\)</TargetVolume>.*"));
	}

	@Test
	public void volumesAndTargetsFoundNowhereAreLeftOut() throws Exception {
		// a snapshot whose pool is unknown, and a pair whose target set names a volume on no device
		TestArray lost = new TestArray("BATUid = 0x5A3C1002\nBASUid = 0x5A3C2002\nSASUid = 0x5A3C0001", "BATUid = 0x5A3C1002\nBASUid = 0x5A3C2002\nSASUid = 0x5A3C0009",
				"AffLogicalMediaId = 0x6B4D1001\nLdLvId = 0x6B4D1001", "AffLogicalMediaId = 0x6B4D1009\nLdLvId = 0x6B4D1009");
		try {
			File out = tmp.newFolder("lost");
			lost.run(out, VirtualReportTest.class);
			String report = new String(ExportTest.entries(new File(out, "out/virtual.zip")).get("virtual_config.txt"), "UTF-8");
			assertTrue(report.contains("Target Volume Set ID: 6B4D5001\n\t\t\t\t\tTarget LD or LV ID: 6B4D1009\n"));
		} finally {
			lost.stop();
		}
	}

	@Test
	public void eventReportPicksEventsNamingEachPoolAndVolume() throws Exception {
		String events = read("virtual_event.txt");
		String pool = between(events, "Pool ID: 5A3C0001", "VV ID:"), vv = between(events, "VV ID: 5A3C1001", "Model Name:");
		assertTrue(pool.contains("Pool 5A3C0001 mounted") && !pool.contains("Cache flush"));
		assertTrue(vv.contains("Cache flush of volume 5A3C1001 retried") && !vv.contains("Pool 5A3C0001 mounted"));
		assertTrue(events.substring(events.indexOf("VV ID: 6B4D1001")).contains("Virtual volume 6B4D1001 of pool 6B4D0001 mounted"));
	}

	@Test
	public void attributeDumpLeavesOutIdLists() throws Exception {
		String dump = new String(XmlToolLib.outputAttrToByteArray(d0));
		assertTrue(dump.contains("SAS ID: 5A3C0001") && dump.contains("TierGroups = 0:5A3C3001,1:5A3C3002"));
		assertFalse(dump.contains(".idList"));
		assertNull(XmlToolLib.outputAttrToByteArray(d1)); // firmware before 3.83 Q3
	}

	@Test
	public void tieringUnsupportedWithoutLicence() {
		HashMap<String, Device> map = new HashMap<String, Device>();
		map.put(d0.uid + "/127.0.0.1", d0);
		SAS pool = d0.getSASObject(0x5A3C0001L);
		assertTrue(XmlToolLib.isStorageTieringEISupport(map, pool));
		assertFalse(XmlToolLib.isStorageTieringLicenseSupport(map, pool));
		// with device 1 listed, its array (holding the pool's remote extent) has no tiering in its firmware
		map.put(d1.uid + "/127.0.0.1", d1);
		assertFalse(XmlToolLib.isStorageTieringEISupport(map, pool));
	}
}
