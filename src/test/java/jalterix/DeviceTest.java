package jalterix;

import static org.junit.Assert.assertEquals;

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
	public void loadsTheSeededController() {
		assertEquals(0x5A1B3C, device.uid);
	}
}
