/*
 * Checks that getObjectIdString writes 0x2fe as upper-case hex, zero-padded to twice the given
 * byte count.
 */
package tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolTest {
	@Test
	public void objectIdIsWrittenInTheBytesAsked() {
		assertEquals("00000000000002FE", Tool.getObjectIdString(0x2fe, 8));
		assertEquals("000002FE", Tool.getObjectIdString(0x2fe, 4));
	}
}
