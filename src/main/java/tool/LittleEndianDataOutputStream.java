package tool;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes numbers low byte first, the order Tool.getInt and Tool.getLong read them in. Byte, char
 * and short arguments widen to the int forms.
 */
public class LittleEndianDataOutputStream extends FilterOutputStream {
	public LittleEndianDataOutputStream(OutputStream out) {
		super(out);
	}

	public void writeByte(int v) throws IOException {
		write(v);
	}

	public void writeShort(int v) throws IOException {
		write(v);
		write(v >> 8);
	}

	public void writeInt(int v) throws IOException {
		for (int i = 0; i < 4; i++)
			write(v >> (i * 8));
	}

	public void writeLong(long v) throws IOException {
		for (int i = 0; i < 8; i++)
			write((int) (v >> (i * 8)));
	}
}
