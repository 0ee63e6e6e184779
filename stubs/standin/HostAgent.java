/*
 * Answers host pass-through frames in little endian from records loaded line by line through
 * seed(), and keeps in its own fields the volume letters, locks, reclaims, shadow copies and
 * database settings that the commands change. answer() wraps the frame and reads the command at
 * offset 6. Only when the frame is at least 58 bytes long does it also read the volume name, as
 * zero-ended text from offset 8. It then starts a 12-byte reply through reply(), which copies the
 * first four bytes and adds the protocol major and minor; refuse() sets status and code in that
 * reply, and list() and some cases replace it with a larger one. The in and out buffers are fields
 * shared by every call, so calls must not overlap; StandIn makes them under its lock. seed()
 * should run before answer(), since answer() reads the login, version and volume lists that seed()
 * fills.
 */
package standin;

import jalterix.data.EIObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A plain stand-in for the host snapshot agent: the service on a host that the agent service
 * hands ndPassThrough frames to (another program, not rebuilt here). It answers the little-endian
 * frames SnapshotCmd builds from the host of the seed, and keeps what the commands change:
 * database settings, drive letters, locks, reclaims and shadow copies.
 *
 * Seed lines: "host login USER PASSWORD", "host os MAJOR MINOR NAME", and "host volume" and
 * "host partition" followed by field=value pairs of snapvol.def and snappart.def.
 *
 * A reply is the request's head code, the protocol major and minor, the status at 6 and the code
 * at 8, then the command's answer from 12. A refusal is a status and a non-zero code.
 */
class HostAgent {
	/** Refusals: an unknown command (code 1), nothing by that name (2), taken (3), denied (5). */
	static final int UNSUPPORTED = 0xfff4, NOT_FOUND = 0xfffe, IN_USE = 0xfffc, DENIED = 0xfffd;
	/** The reply size SnapshotCmd reads a page of database settings from. */
	static final int PAGE_BYTES = 1024;

	String user, password, os = "";
	int major, minor;
	final ArrayList<EIObject> vols = new ArrayList<EIObject>(), parts = new ArrayList<EIObject>();
	final ArrayList<byte[]> dbs = new ArrayList<byte[]>();
	/** Lock bytes by "ldLvId/partTag", and reclaims {bgOffset, blockNum, offset, op} by did. */
	final HashMap<String, byte[]> locks = new HashMap<String, byte[]>();
	final HashMap<String, long[]> reclaims = new HashMap<String, long[]>();
	/** Shadow copies by did: a 56-byte record (id at 0, data size at 48), then the comment as data. */
	final HashMap<String, ArrayList<byte[]>> copies = new HashMap<String, ArrayList<byte[]>>();
	int lockCount, copyCount;
	private ByteBuffer in, out;

	void seed(String line) {
		String[] w = line.split("\\s+");
		if (w[1].equals("login")) {
			user = w[2];
			password = w[3];
		} else if (w[1].equals("os")) {
			major = Integer.parseInt(w[2]);
			minor = Integer.parseInt(w[3]);
			os = line.split("\\s+", 5)[4];
		} else {
			EIObject r = new EIObject(null, 0, w[1].equals("volume") ? "snapvol.def" : "snappart.def", null);
			for (int i = 2; i < w.length; i++) {
				String name = w[i].substring(0, w[i].indexOf('=')), value = w[i].substring(w[i].indexOf('=') + 1);
				if (value.startsWith("\"") || value.startsWith("h:"))
					r.setValue(name, StandIn.bytes(value));
				else
					r.setValue(name, Long.decode(value));
			}
			(w[1].equals("volume") ? vols : parts).add(r);
		}
	}

	private static String text(byte[] b, int off, int len) {
		int n = 0;
		while (n < len && b[off + n] != 0)
			n++;
		return new String(b, off, n);
	}

	private EIObject vol(String did) {
		for (EIObject v : vols)
			if (v.getStringValue("did").equals(did))
				return v;
		return null;
	}

	private boolean taken(int letter) {
		for (EIObject v : vols)
			if (v.getIntValue("letter") == letter)
				return true;
		return false;
	}

	private int dbIndex(byte[] setting) {
		for (int i = 0; i < dbs.size(); i++)
			if (Arrays.equals(dbs.get(i), setting))
				return i;
		return -1;
	}

	private void reply(byte[] frame, int size) {
		out = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		out.put(frame, 0, 4).put((byte) major).put((byte) minor);
	}

	private byte[] refuse(int status, int code) {
		out.putShort(6, (short) status).putShort(8, (short) code);
		return out.array();
	}

	private byte[] list(byte[] frame, ArrayList<EIObject> records, int unit) {
		reply(frame, 16 + unit * records.size());
		out.putShort(12, (short) records.size());
		for (int i = 0; i < records.size(); i++) {
			out.position(16 + unit * i);
			out.put(records.get(i).source);
		}
		return out.array();
	}

	byte[] answer(byte[] frame) {
		in = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
		reply(frame, 12);
		int command = in.getShort(6) & 0xffff;
		String did = frame.length >= 58 ? text(frame, 8, 50) : "";
		EIObject v = vol(did);
		ArrayList<EIObject> found = new ArrayList<EIObject>();
		switch (command) {
		case 1: {
			String u = new String(frame, 4 + in.getShort(10), in.getShort(8));
			String p = new String(frame, 4 + in.getShort(14), in.getShort(12));
			if (!u.equals(user) || !p.equals(password))
				return refuse(DENIED, 5);
			reply(frame, 20 + os.length());
			out.putShort(12, (short) major).putShort(14, (short) minor).putShort(16, (short) os.length());
			out.position(20);
			out.put(os.getBytes());
			return out.array();
		}
		case 2:
		case 0x15: {
			int cluster = command == 0x15 ? in.getShort(8) : 0;
			for (EIObject o : vols)
				if (o.getIntValue("cluster") == cluster)
					found.add(o);
			return list(frame, found, 96);
		}
		case 3:
			for (EIObject o : parts)
				if (o.getLongValue("volUid") == in.getLong(16))
					found.add(o);
			return list(frame, found, 60);
		case 6:
		case 19:
			return out.array();
		case 7: {
			if (v == null)
				return refuse(NOT_FOUND, 2);
			int letter = frame[59];
			if (frame[58] == 1)
				for (letter = 'C'; letter <= 'Z' && taken(letter); letter++)
					;
			if (letter > 'Z' || (letter != v.getIntValue("letter") && taken(letter)))
				return refuse(IN_USE, 3);
			v.setValue("letter", letter);
			reply(frame, 16);
			return out.put(12, (byte) letter).array();
		}
		case 8: {
			int len = in.getShort(58);
			if (v == null || (len > 0 && Character.toUpperCase(frame[60]) != v.getIntValue("letter")))
				return refuse(NOT_FOUND, 2);
			v.setValue("letter", 0);
			return out.array();
		}
		case 9:
			return v == null ? refuse(NOT_FOUND, 2) : out.array();
		case 18:
			for (EIObject o : vols)
				if (o.getIntValue("ldLvId") == in.getInt(8) && o.getIntValue("cluster") == 1)
					return out.array();
			return refuse(NOT_FOUND, 2);
		case 0x10: {
			String key = in.getInt(62) + "/" + in.getInt(66);
			for (EIObject o : vols)
				if (o.getStringValue("did").equals(did) && key.equals(o.getIntValue("ldLvId") + "/" + o.getIntValue("partTag")))
					found.add(o);
			if (found.isEmpty())
				return refuse(NOT_FOUND, 2);
			if (locks.containsKey(key))
				return refuse(IN_USE, 3);
			byte[] lock = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(in.getInt(62)).putInt(in.getInt(66)).putInt(++lockCount).array();
			locks.put(key, lock);
			reply(frame, 16 + lock.length);
			out.putInt(12, lock.length / 4);
			out.position(16);
			return out.put(lock).array();
		}
		case 0x11: {
			String key = in.getInt(frame.length - 8) + "/" + in.getInt(frame.length - 4);
			if (!Arrays.equals(locks.get(key), Arrays.copyOfRange(frame, 64, frame.length - 8)))
				return refuse(DENIED, 5);
			locks.remove(key);
			return out.array();
		}
		case 0x30:
			if (v == null)
				return refuse(NOT_FOUND, 2);
			reclaims.put(did, new long[] { in.getLong(68), in.getLong(76), in.getLong(84), 0 });
			return out.array();
		case 0x31:
		case 0x32: {
			long[] r = reclaims.get(did);
			if (r == null || r[1] != in.getLong(68))
				return refuse(NOT_FOUND, 2);
			if (command == 0x31) {
				r[3] = in.getInt(76);
				return out.array();
			}
			reply(frame, 44);
			return out.putShort(10, (short) r[3]).putLong(12, r[0]).putLong(20, r[1]).putLong(28, r[2]).array();
		}
		case 0x50: {
			if (v == null)
				return refuse(NOT_FOUND, 2);
			int len = in.getShort(58);
			byte[] copy = Arrays.copyOf(ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN).putInt(++copyCount).putShort(48, (short) len).array(), 56 + len);
			System.arraycopy(frame, 60, copy, 56, len);
			if (!copies.containsKey(did))
				copies.put(did, new ArrayList<byte[]>());
			copies.get(did).add(copy);
			reply(frame, 12 + copy.length);
			out.position(12);
			return out.put(copy).array();
		}
		case 0x51:
			for (ArrayList<byte[]> l : copies.values())
				for (byte[] c : l)
					if (Arrays.equals(Arrays.copyOf(c, 16), Arrays.copyOfRange(frame, 8, 24)) && l.remove(c))
						return out.array();
			return refuse(NOT_FOUND, 2);
		case 0x52:
		case 0x53: {
			if (v == null)
				return refuse(NOT_FOUND, 2);
			if (command == 0x52 || !copies.containsKey(did))
				copies.put(did, new ArrayList<byte[]>());
			ArrayList<byte[]> l = copies.get(did);
			int size = 16;
			for (byte[] c : l)
				size += c.length;
			reply(frame, size);
			out.putInt(12, l.size());
			out.position(16);
			for (byte[] c : l)
				out.put(c);
			return out.array();
		}
		case 0x100:
		case 0x101: {
			int size = EIObject.size("dbsetting.def");
			for (int i = 0; i < in.getShort(8); i++) {
				byte[] s = Arrays.copyOfRange(frame, 10 + size * i, 10 + size * (i + 1));
				if (command == 0x100)
					dbs.add(s);
				else if (dbIndex(s) < 0)
					return refuse(NOT_FOUND, 2);
				else
					dbs.remove(dbIndex(s));
			}
			return out.array();
		}
		case 0x102: {
			int size = EIObject.size("dbsetting.def"), pos = in.getShort(8);
			int n = Math.max(0, Math.min((PAGE_BYTES - 16) / size, dbs.size() - pos));
			reply(frame, 16 + n * size);
			out.putShort(12, (short) dbs.size()).putShort(14, (short) n);
			out.position(16);
			for (int i = 0; i < n; i++)
				out.put(dbs.get(pos + i));
			return out.array();
		}
		}
		return refuse(UNSUPPORTED, 1);
	}
}
