package tool;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ToolTest {
	@Test
	public void numbersAreLittleEndian() throws IOException {
		byte[] buf = new byte[4];
		Tool.setValue(buf, 0x12345678, 0, 4);
		assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, buf);
		assertEquals(0x5678, Tool.getInt(buf, 0, 2));
		assertEquals(0, Tool.getInt(buf, 2, 4));
		// a snapshot agent frame as SnapshotCmd writes it reads back with the same helpers
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LittleEndianDataOutputStream out = new LittleEndianDataOutputStream(bytes);
		out.writeInt(0xfdfa0000);
		out.writeByte(7);
		out.writeShort(513);
		out.writeLong(0x0000000500000003L);
		byte[] frame = bytes.toByteArray();
		assertEquals(15, frame.length);
		assertEquals(0xfdfa0000, Tool.getInt(frame, 0, 4));
		assertEquals(7, Tool.getInt(frame[4]));
		assertEquals(513, Tool.getInt(frame, 5, 2));
		assertEquals(0x0000000500000003L, Tool.getLong(frame, 7, 8));
	}

	@Test
	public void sizeStringsStepUpFromMegabytesAndRoundDown() {
		assertEquals("1024 MB", Tool.getSizeUnitString(1024L));
		assertEquals("2 GB", Tool.getSizeUnitString(2048L));
		assertEquals("1.5 GB", Tool.getSizeUnitString(1536L));
		assertEquals("1.99 GB", Tool.getSizeUnitString(2047L));
		assertEquals("3 TB", Tool.getSizeUnitString(3d * 1024 * 1024));
		assertEquals("2048 PB", Tool.getSizeUnitString(2048L * 1024 * 1024 * 1024));
	}

	@Test
	public void hexStringsKeepByteOrder() {
		byte[] b = {0x12, (byte) 0xAB};
		assertEquals("12AB", Tool.getHexBytesString(b));
		assertEquals("AB", Tool.getHexBytesString(b, 1, 1));
	}

	@Test
	public void ipAddressesConvertBothWays() {
		assertArrayEquals(new byte[] {(byte) 0xC0, (byte) 0xA8, 0x0B, (byte) 0xBA}, Tool.getIpByte("192.168.11.186"));
		assertNull(Tool.getIpByte("10.0.0"));
		assertEquals("127.0.0.1", Tool.getIPString(new byte[] {9, 127, 0, 0, 1}, 1));
		assertNull(Tool.getIPString(new byte[] {127, 0, 0}, 0));
	}
}
