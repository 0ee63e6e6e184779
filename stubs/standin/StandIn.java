package standin;

import jalterix.Agent;
import jalterix.data.EIObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain stand-in for the agent service and the arrays behind it (both are other programs, not
 * rebuilt here). It loads the arrays from a text seed, answers the agent frames from it on
 * 127.0.0.1, stores what it is sent and answers it back. It holds no licences, and no array logic
 * beyond the reactions of add().
 *
 * Seed lines: "device N" starts an array; "index I file.def" names the layout of data index I and
 * "alias I J" serves index I from J's records; "page N M file.def", "record I" and "onadd I"
 * start a block of "field = value" lines (a page, a record, the fields an added record of I
 * reports where it was sent none); "attr.NAME = value" is an attribute of the record; "file PATH
 * text" is a file (\n for a new line); lines starting with "host" seed the host snapshot agent. A
 * value is a number, "text" or h:HEX bytes.
 */
public class StandIn {
	/** The indices whose records answer the event list and the internal event list. */
	public static final int EVENTS = 100, INTERNAL_EVENTS = 101;

	static class Array {
		final HashMap<String, byte[]> pages = new HashMap<String, byte[]>();
		final HashMap<Integer, String> defs = new HashMap<Integer, String>();
		final HashMap<Integer, Integer> aliases = new HashMap<Integer, Integer>();
		final HashMap<Integer, ArrayList<EIObject>> records = new HashMap<Integer, ArrayList<EIObject>>();
		final HashMap<Integer, EIObject> onAdd = new HashMap<Integer, EIObject>();
		final HashMap<String, LinkedHashMap<String, String>> attrs = new HashMap<String, LinkedHashMap<String, String>>();
		final LinkedHashMap<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		int store(int index) {
			return aliases.containsKey(index) ? aliases.get(index) : index;
		}

		ArrayList<EIObject> records(int index) {
			ArrayList<EIObject> list = records.get(store(index));
			if (list == null)
				records.put(store(index), list = new ArrayList<EIObject>());
			return list;
		}

		EIObject record(int index, byte[] source) {
			return new EIObject(source, store(index), defs.get(store(index)), null);
		}

		EIObject find(int index, long id) {
			for (EIObject r : records(index))
				if (r.getRecordId() == id)
					return r;
			return null;
		}

		LinkedHashMap<String, String> attrs(int index, long id) {
			String key = store(index) + "/" + id;
			LinkedHashMap<String, String> map = attrs.get(key);
			if (map == null)
				attrs.put(key, map = new LinkedHashMap<String, String>());
			return map;
		}
	}

	final HashMap<Integer, Array> arrays = new HashMap<Integer, Array>();
	final HostAgent host = new HostAgent();
	private ServerSocket server;

	/** Loads the seed and serves it on 127.0.0.1 at port (0 takes a free port). */
	public static StandIn start(int port, String seedFile) throws IOException {
		StandIn s = new StandIn();
		s.load(seedFile);
		s.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(s::serve, "stand-in");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		StandIn s = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Agent stand-in on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}

	void load(String seedFile) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(seedFile), "UTF-8"));
		Array array = null;
		EIObject block = null;
		String pageKey = null;
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] w = line.split("\\s+", 3);
			if (w[0].startsWith("host")) {
				host.seed(line);
			} else if (w[0].equals("device")) {
				arrays.put(Integer.parseInt(w[1]), array = new Array());
			} else if (w[0].equals("index")) {
				array.defs.put(Integer.parseInt(w[1]), w[2]);
			} else if (w[0].equals("alias")) {
				array.aliases.put(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("page")) {
				String[] p = line.split("\\s+");
				pageKey = p[1] + "/" + p[2];
				block = new EIObject(null, 0, p[3], null);
				array.pages.put(pageKey, block.source);
			} else if (w[0].equals("record") || w[0].equals("onadd")) {
				int index = Integer.parseInt(w[1]);
				block = array.record(index, null);
				if (w[0].equals("record"))
					array.records(index).add(block);
				else
					array.onAdd.put(index, block);
			} else if (w[0].equals("file")) {
				array.files.put(w[1], (w.length > 2 ? w[2] : "").replace("\\n", "\n").getBytes("UTF-8"));
			} else {
				String name = line.substring(0, line.indexOf('=')).trim();
				String value = line.substring(line.indexOf('=') + 1).trim();
				if (name.startsWith("attr."))
					array.attrs(block.dataIndex, block.getRecordId()).put(name.substring(5), unquote(value));
				else if (value.startsWith("\"") || value.startsWith("h:"))
					block.setValue(name, bytes(value));
				else
					block.setValue(name, Long.decode(value));
			}
		}
		r.close();
	}

	static String unquote(String v) {
		return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
	}

	static byte[] bytes(String v) {
		if (!v.startsWith("h:"))
			return unquote(v).getBytes();
		byte[] b = new byte[(v.length() - 2) / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(v.substring(2 + 2 * i, 4 + 2 * i), 16);
		return b;
	}

	private void serve() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				s.setTcpNoDelay(true);
				Thread t = new Thread(() -> talk(s), "stand-in client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void talk(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				int op = in.readInt();
				int deviceID = in.readInt();
				byte[] payload = new byte[in.readInt()];
				in.readFully(payload);
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				int status;
				synchronized (this) {
					status = answer(op, deviceID, new DataInputStream(new ByteArrayInputStream(payload)), new DataOutputStream(reply));
				}
				out.writeInt(status);
				out.writeInt(status == 0 ? reply.size() : 0);
				if (status == 0)
					reply.writeTo(out);
				out.flush();
			}
		} catch (IOException e) {
			try {
				s.close();
			} catch (IOException e2) {
			}
		}
	}

	static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	static void writeRecords(DataOutputStream out, ArrayList<EIObject> list) throws IOException {
		out.writeInt(list.size());
		for (EIObject r : list) {
			out.writeInt(r.source.length);
			out.write(r.source);
		}
	}

	/**
	 * Adds a record under the next id, fills what the library left unset from the seed's onadd
	 * block, and reacts as an array does: an extent's section count follows from its size and its
	 * pool's from its extents; an LD's first partition is listed as a media extent, and that extent
	 * is listed as a remote one by the array its host info names.
	 */
	EIObject add(Array a, int index, EIObject r) {
		if (r.getRecordId() == 0) {
			long id = 0;
			for (EIObject o : a.records(index))
				id = Math.max(id, o.getRecordId());
			r.setValue(r.getRecordIdName(), id + 1);
		}
		EIObject defaults = a.onAdd.get(a.store(index));
		if (defaults != null)
			for (String name : EIObject.layout(r.defFile).keySet())
				if (defaults.getLongValue(name) != 0 && r.getLongValue(name) == 0)
					r.setValue(name, defaults.getByteValue(name));
		a.records(index).add(r);
		if (a.store(index) == 21) {
			r.setValue("TotalNumberOfDataAreaSections", r.getLongValue("MediaExtentSize") * 1024 / r.getLongValue("DASsize"));
			sections(a, r.getLongValue("SASUid"));
		} else if (a.store(index) == 14 && r.getIntValue("Index") == 0 && a.find(12, r.getIntValue("LdLvId")) != null) {
			EIObject me = a.record(42, null);
			me.setValue("MediaExtentVolumeId", r.getIntValue("LdLvId"));
			me.setValue("LdLvId", r.getIntValue("LdLvId"));
			me.setValue("PartitionTag", r.getRecordId());
			add(a, 42, me);
		} else if (a.store(index) == 43) {
			EIObject me = a.find(42, r.getLongValue("MediaExtentVolumeId")), part = me == null ? null : a.find(14, me.getIntValue("PartitionTag"));
			for (Array host : arrays.values())
				if (part != null && host != a && uid(host) == r.getIntValue("HI_subsystemUid") && !known(host, uid(a), part)) {
					EIObject rme = host.record(41, null);
					rme.setValue("DeviceUid", uid(a));
					rme.setValue("LogicalVolumeID", part.getIntValue("LdLvId"));
					rme.setValue("PartIdx", part.getIntValue("Index"));
					rme.setValue("PartitionTag", part.getRecordId());
					rme.setValue("Capacity", part.getLongValue("Size"));
					add(host, 41, rme);
				}
		}
		return r;
	}

	static int uid(Array a) {
		return new EIObject(a.pages.get("0/0"), 0, "page00.def", null).getIntValue("UniqueID");
	}

	/** Whether the host array lists the partition of the array of this uid as a remote extent already. */
	static boolean known(Array host, int uid, EIObject part) {
		for (EIObject r : host.records(41))
			if (r.getIntValue("DeviceUid") == uid && r.getIntValue("LogicalVolumeID") == part.getIntValue("LdLvId")
					&& r.getIntValue("PartIdx") == part.getIntValue("Index"))
				return true;
		return false;
	}

	/** Keeps a pool's section count the sum of its extents'. */
	static void sections(Array a, long sasUid) {
		long count = 0;
		for (EIObject me : a.records(21))
			if (me.getLongValue("SASUid") == sasUid)
				count += me.getLongValue("TotalNumberOfDataAreaSections");
		EIObject pool = a.find(20, sasUid);
		if (pool != null)
			pool.setValue("DataAreaSectionsCountMECombined", count);
	}

	/** Answers one frame; the result is the reply's status (0 for done, 1 for nothing there). */
	int answer(int op, int deviceID, DataInputStream in, DataOutputStream out) throws IOException {
		if (op == Agent.OP_PASS_THROUGH) {
			out.write(host.answer(readBytes(in)));
			return 0;
		}
		Array a = arrays.get(deviceID);
		if (a == null)
			return 1;
		switch (op) {
		case Agent.OP_READ_PAGE: {
			byte[] page = a.pages.get(in.readInt() + "/" + in.readInt());
			if (page == null)
				return 1;
			out.write(page);
			return 0;
		}
		case Agent.OP_WRITE_PAGE: {
			String key = in.readInt() + "/" + in.readInt();
			if (!a.pages.containsKey(key))
				return 1;
			a.pages.put(key, readBytes(in));
			return 0;
		}
		case Agent.OP_LIST_RECORDS:
			writeRecords(out, a.records(in.readInt()));
			return 0;
		case Agent.OP_EVENT_LIST:
			writeRecords(out, a.records(in.readInt() == 1 ? INTERNAL_EVENTS : EVENTS));
			return 0;
		case Agent.OP_ADD_RECORD: {
			int index = in.readInt();
			out.write(add(a, index, a.record(index, readBytes(in))).source);
			return 0;
		}
		case Agent.OP_SET_RECORD: {
			int index = in.readInt();
			EIObject r = a.record(index, readBytes(in));
			EIObject old = a.find(index, r.getRecordId());
			if (old == null)
				return 1;
			old.source = r.source;
			return 0;
		}
		case Agent.OP_DELETE_RECORD: {
			int index = in.readInt();
			long id = in.readLong();
			EIObject old = a.find(index, id);
			if (old == null)
				return 1;
			a.records(index).remove(old);
			a.attrs.remove(a.store(index) + "/" + id);
			if (a.store(index) == 12)
				a.records(42).remove(a.find(42, id));
			else if (a.store(index) == 21)
				sections(a, old.getLongValue("SASUid"));
			return 0;
		}
		case Agent.OP_GET_ATTRIBUTES: {
			LinkedHashMap<String, String> attrs = a.attrs(in.readInt(), in.readLong());
			LinkedHashMap<String, String> found = new LinkedHashMap<String, String>();
			for (int n = in.readInt(); n > 0; n--) {
				String name = in.readUTF();
				if (name.equals("*"))
					found.putAll(attrs);
				else if (attrs.containsKey(name))
					found.put(name, attrs.get(name));
			}
			out.writeInt(found.size());
			for (Map.Entry<String, String> e : found.entrySet()) {
				out.writeUTF(e.getKey());
				out.writeUTF(e.getValue());
			}
			return 0;
		}
		case Agent.OP_SET_ATTRIBUTES: {
			LinkedHashMap<String, String> attrs = a.attrs(in.readInt(), in.readLong());
			for (int n = in.readInt(); n > 0; n--)
				attrs.put(in.readUTF(), in.readUTF());
			return 0;
		}
		case Agent.OP_FILE_LIST: {
			String folder = in.readUTF() + "/";
			ArrayList<String[]> rows = new ArrayList<String[]>();
			for (String path : a.files.keySet())
				if (path.startsWith(folder)) {
					String rest = path.substring(folder.length());
					String[] row = rest.contains("/") ? new String[] { "D", rest.substring(0, rest.indexOf('/')) } : new String[] { "F", rest };
					boolean seen = false;
					for (String[] o : rows)
						seen |= o[0].equals(row[0]) && o[1].equals(row[1]);
					if (!seen)
						rows.add(row);
				}
			out.writeInt(rows.size());
			for (String[] row : rows) {
				out.writeUTF(row[0]);
				out.writeUTF(row[1]);
			}
			return 0;
		}
		case Agent.OP_READ_FILE: {
			byte[] file = a.files.get(in.readUTF());
			if (file == null)
				return Agent.FILE_NOT_FOUND;
			out.write(file);
			return 0;
		}
		}
		return 1;
	}
}
