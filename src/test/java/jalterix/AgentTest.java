package jalterix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import jalterix.event.Event;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AgentTest {
	static TestArray array;

	@BeforeClass
	public static void start() throws Exception {
		array = new TestArray();
	}

	@AfterClass
	public static void stop() throws Exception {
		array.stop();
	}

	@Test
	public void eventsComeBackAsSeeded() throws Exception {
		ArrayList<Event> events = new ArrayList<Event>();
		array.agent.getAllEvent(0, events, false);
		assertEquals(4, events.size());
		Vector<Object> row = events.get(1).toTableVector2();
		assertEquals("[2, 2, 2, 1765904400000, Virtual volume 5A3C1001 of pool 5A3C0001 is 80% full]", row.toString());
		assertFalse(events.get(3).isValid());

		ArrayList<Event> internal = new ArrayList<Event>();
		array.agent.getAllEvent(0, internal, true);
		assertEquals(2, internal.size());
		assertEquals(-2, internal.get(1).toTableVector2().get(1));
	}

	@Test
	public void logFilesComeBackAsSeeded() throws Exception {
		String[][] rows = array.agent.getFileList(0, "/log");
		assertEquals("F controller.log,F host.log,F ..,D old", join(rows));
		assertArrayEquals("host link up\n".getBytes(), array.agent.readFileExt3("/log/host.log", 0));
		try {
			array.agent.readFileExt3("/log/missing.log", 0);
			fail();
		} catch (AgentException e) {
			assertEquals(Agent.OP_READ_FILE, e.opcode);
			assertEquals(358, e.status);
		}
	}

	private static String join(String[][] rows) {
		StringBuilder b = new StringBuilder();
		for (String[] row : rows)
			b.append(b.length() > 0 ? "," : "").append(row[0]).append(' ').append(row[1]);
		return b.toString();
	}
}
