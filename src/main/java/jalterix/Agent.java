package jalterix;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client of the agent service that reaches the arrays. One request a frame: op, device id,
 * payload length, payload; one reply: status, length, payload. A non-zero status becomes an
 * AgentException with the op and the status.
 */
public class Agent {
	public static final int OP_READ_PAGE = 1;
	public static final int OP_WRITE_PAGE = 2;
	public static final int OP_LIST_RECORDS = 3;
	public static final int OP_ADD_RECORD = 4;
	public static final int OP_SET_RECORD = 5;
	public static final int OP_DELETE_RECORD = 6;
	public static final int OP_GET_ATTRIBUTES = 7;
	public static final int OP_SET_ATTRIBUTES = 8;
	public static final int OP_EVENT_LIST = 9;
	public static final int OP_FILE_LIST = 10;
	public static final int OP_READ_FILE = 11;
	public static final int OP_PASS_THROUGH = 12;
	/** The status of a file the agent does not have. */
	public static final int FILE_NOT_FOUND = 358;
	/** An agent fault rather than an array answer: the connection failed. */
	public static final int NO_CONNECTION = -1;

	public String ip;
	public int port;
	public boolean inband;
	private Socket socket;

	public Agent(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIP() {
		return ip;
	}

	public synchronized void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		socket = null;
	}

	/** Sends one frame and returns the reply's payload; the connection opens as needed. */
	public synchronized byte[] request(int op, int deviceID, byte[] payload) throws AgentException {
		try {
			if (socket == null) {
				socket = new Socket(ip, port);
				socket.setTcpNoDelay(true);
			}
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(op);
			out.writeInt(deviceID);
			out.writeInt(payload.length);
			out.write(payload);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int status = in.readInt();
			byte[] reply = new byte[in.readInt()];
			in.readFully(reply);
			if (status != 0)
				throw new AgentException(op, status);
			return reply;
		} catch (IOException e) {
			close();
			throw new AgentException(op, NO_CONNECTION);
		}
	}

	/** Builds a payload from ints, longs, strings and byte arrays. */
	public static byte[] pack(Object... values) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (Object v : values) {
				if (v instanceof Integer)
					out.writeInt((Integer) v);
				else if (v instanceof Long)
					out.writeLong((Long) v);
				else if (v instanceof String)
					out.writeUTF((String) v);
				else {
					out.writeInt(((byte[]) v).length);
					out.write((byte[]) v);
				}
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	static DataInputStream reader(byte[] reply) {
		return new DataInputStream(new java.io.ByteArrayInputStream(reply));
	}

	public byte[] readPage(int deviceID, int page, int sub) throws AgentException {
		return request(OP_READ_PAGE, deviceID, pack(page, sub));
	}

	public void writePage(int deviceID, int page, int sub, byte[] data) throws AgentException {
		request(OP_WRITE_PAGE, deviceID, pack(page, sub, data));
	}

	/** The records of one data index, each as its bytes. */
	public ArrayList<byte[]> listRecords(int deviceID, int index) throws AgentException {
		return records(request(OP_LIST_RECORDS, deviceID, pack(index)));
	}

	private static ArrayList<byte[]> records(byte[] reply) {
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		try {
			DataInputStream in = reader(reply);
			for (int n = in.readInt(); n > 0; n--)
				list.add(readBytes(in));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/** Adds a record; the agent gives it the next id and returns the record as stored. */
	public byte[] addRecord(int deviceID, int index, byte[] record) throws AgentException {
		return request(OP_ADD_RECORD, deviceID, pack(index, record));
	}

	public void setRecord(int deviceID, int index, byte[] record) throws AgentException {
		request(OP_SET_RECORD, deviceID, pack(index, record));
	}

	public void deleteRecord(int deviceID, int index, long id) throws AgentException {
		request(OP_DELETE_RECORD, deviceID, pack(index, id));
	}

	/** The named attributes of a data-service object; "*" asks for all of them. */
	public LinkedHashMap<String, String> getAttributes(int deviceID, int index, long id, String[] names) throws AgentException {
		Object[] values = new Object[names.length + 3];
		values[0] = index;
		values[1] = id;
		values[2] = names.length;
		System.arraycopy(names, 0, values, 3, names.length);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		try {
			DataInputStream in = reader(request(OP_GET_ATTRIBUTES, deviceID, pack(values)));
			for (int n = in.readInt(); n > 0; n--)
				map.put(in.readUTF(), in.readUTF());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return map;
	}

	public void setAttributes(int deviceID, int index, long id, Map<String, String> attrs) throws AgentException {
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(index);
		values.add(id);
		values.add(attrs.size());
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			values.add(e.getKey());
			values.add(e.getValue());
		}
		request(OP_SET_ATTRIBUTES, deviceID, pack(values.toArray()));
	}

	/** Fills list with the device's events, or with its internal events. */
	public void getAllEvent(int deviceID, java.util.List list, boolean internal) throws AgentException, IOException {
		for (byte[] record : records(request(OP_EVENT_LIST, deviceID, pack(internal ? 1 : 0))))
			list.add(new jalterix.event.Event(record));
	}

	/** The entries of a folder, each as {"F" or "D", name}. */
	public String[][] getFileList(int deviceID, String path) throws AgentException {
		try {
			DataInputStream in = reader(request(OP_FILE_LIST, deviceID, pack(path)));
			String[][] rows = new String[in.readInt()][];
			for (int i = 0; i < rows.length; i++)
				rows[i] = new String[] { in.readUTF(), in.readUTF() };
			return rows;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] readFileExt3(String path, int deviceID) throws AgentException {
		return request(OP_READ_FILE, deviceID, pack(path));
	}

	/** Hands a host snapshot agent frame on and copies up to outLen bytes of its answer. */
	public void ndPassThrough(byte[] in, int len, byte[] out, int outLen, int flag) throws AgentException {
		byte[] reply = request(OP_PASS_THROUGH, flag, pack(java.util.Arrays.copyOf(in, len)));
		System.arraycopy(reply, 0, out, 0, Math.min(outLen, reply.length));
	}
}
