/*
 * Builds binary request packets for a storage agent and decodes its fixed-layout replies, covering
 * login, volume and partition listing, space reclaim, database settings, drive letters, volume
 * locks and snapshots. Each method that talks to the agent first calls initCmd to reset the shared
 * buffer and write the header, then appends its fields through IPB. It passes the bytes to
 * agent.ndPassThrough with a fixed-size reply array and calls checkStatus before reading fields
 * from offset 12 onward. The lock and unlock helpers find a volume in the cluster listing first,
 * then the non-cluster one, and build a PhysicalDrive device path from its disk number. All
 * commands share one request buffer, so two commands running at once on one instance would mix
 * their bytes.
 */
package jalterix.snapshot;

import jalterix.Agent;
import jalterix.AgentException;
import jalterix.data.SnapPart;
import jalterix.data.SnapVol;
import jalterix.data.SnapVss;
import jalterix.dataService.BAS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import tool.LittleEndianDataOutputStream;
import tool.Tool;

public class SnapshotCmd
{

  /**
   * Written first in every request by initCmd, followed by PRO_MAJ, PRO_MIN and the command
   * number.
   */
  public static int HEAD_CODE = 0xfdfa0000;
  static final int HEAD_LEN = 4;
  public static byte PRO_MAJ = 0;
  public static byte PRO_MIN = 0;

  Agent agent;
  /**
   * Stays -1 until login succeeds and copies the version from reply offsets 12 and 14.
   */
  public int server_ver_maj = -1;
  public int server_ver_min = -1;
  public String server_os;
  /**
   * Request buffer reused by every command; initCmd resets it so a request holds only the current
   * command's bytes.
   */
  ByteArrayOutputStream in_bs = new ByteArrayOutputStream();
  /**
   * All request fields are written through this stream into in_bs.
   */
  LittleEndianDataOutputStream IPB = new LittleEndianDataOutputStream(in_bs);

  public SnapshotCmd(Agent agent)
  {
    this.agent = agent;
  }

  /**
   * Exceptions from agent.close are caught and dropped, so callers can use this in cleanup paths
   * without a try block.
   */
  public void close()
  {
    try {
      agent.close();
    }
    catch (Exception e) {
    }
  }

  /**
   * Resets the buffer and writes the 8-byte header (4-byte code, two version bytes, 2-byte
   * command), so command payloads start at offset 8. Every command must call this first, or bytes
   * from the previous request stay at the front.
   */
  public void initCmd(final short command) throws IOException
  {
    in_bs.reset();
    IPB.writeInt(HEAD_CODE);
    IPB.writeByte(PRO_MAJ);
    IPB.writeByte(PRO_MIN);
    IPB.writeShort(command);
  }

  /**
   * Reads a 2-byte status at offset 6 and a 2-byte code at offset 8. Only a nonzero code fails;
   * the status rides along in the exception so callers such as getVols12 and lockVol can branch on
   * it. The reply must be at least 10 bytes, and every reply array here is 12 or more.
   */
  public void checkStatus(final byte[] bs) throws SnapshotException
  {
    final int status = (Tool.getInt(bs, 6, 2));
    final int code = (Tool.getInt(bs, 8, 2));
    if (code != 0)
      throw new SnapshotException(status, code);
  }

  /**
   * Rejects any slice [off, off + len) that falls outside buf. The test is written as off >
   * buf.length - len so a large len cannot overflow the sum. Example: buf 512, off 20, len 500
   * gives 20 > 12 and throws.
   */
  private static void checkRange(final byte[] buf, final int off,
      final int len) throws IOException
  {
    if (len < 0 || off < 0 || off > buf.length - len)
      throw new IOException("Malformed reply from agent");
  }

  /**
   * Same reply layout as checkStatus, but the code is read at offset 10 and the failure becomes a
   * DBFlushException; lockVol and unlockVol call it only after checkStatus has passed.
   */
  public void checkAddStatus(final byte[] bs) throws DBFlushException
  {
    final int status = (Tool.getInt(bs, 6, 2));
    final int code = (Tool.getInt(bs, 10, 2));
    if (code != 0)
      throw new DBFlushException(status, code);
  }

  public void login(final String username, final String password)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 1);
    // getBytes uses the platform default charset, so the lengths sent are byte counts, not
    // character counts.
    final byte[] user = username.getBytes(), pass = password.getBytes();
    IPB.writeShort(user.length);
    // The second and fourth shorts are the positions given for the username and password data. The
    // password position is the username's byte length plus 12, so the username "ab" puts it at 14.
    IPB.writeShort(12);
    IPB.writeShort(pass.length);
    IPB.writeShort(user.length + 12);
    IPB.write(user);
    IPB.write(pass);
    in_bs.flush();
    // The reply size is fixed at 512 bytes, which bounds how long the OS string can be.
    final byte[] result = new byte[512];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 512, 0);
    checkStatus(result);

    // Version numbers sit at offsets 12 and 14, and the OS string length at 16 with its bytes from
    // 20. checkRange turns a length that runs past the 512-byte reply into an IOException instead
    // of an array error.
    server_ver_maj = (Tool.getInt(result, 12, 2));
    server_ver_min = (Tool.getInt(result, 14, 2));
    final int server_os_len = (Tool.getInt(result, 16, 2));
    checkRange(result, 20, server_os_len);
    server_os = new String(Tool.getByte(result, 20, server_os_len));
  }

  /**
   * Tries command 0x15 first and falls back to command 2 (getVols), which has no cluster flag,
   * only when the low 16 bits of the status equal 0xfff4. Masking lets the test match whether
   * status holds the 16-bit value sign-extended or not. Any other failure is rethrown.
   */
  public ArrayList<SnapVol> getVols12(final boolean cluster)
      throws AgentException, SnapshotException, IOException
  {
    try {
      return getVols2(cluster);
    }
    catch (final SnapshotException ex) {
      if ((ex.status & 0xffff) == 0xfff4) {
        return getVols();
      }
      else {
        throw ex;
      }
    }
  }

  /**
   * Same fallback as getVols12(cluster), with the non-cluster form of command 0x15.
   */
  public ArrayList<SnapVol> getVols12()
      throws AgentException, SnapshotException, IOException
  {
    try {
      return getVols2();
    }
    catch (final SnapshotException ex) {
      if ((ex.status & 0xffff) == 0xfff4) {
        return getVols();
      }
      else {
        throw ex;
      }
    }
  }

  /**
   * The did string is copied into a zero-filled 50-byte field; null leaves all 50 bytes zero, and
   * a did longer than 50 bytes makes arraycopy throw. The reply is 12 bytes and only its status is
   * checked.
   */
  public void reclaim(final String did, final long bgOffset,
      final long blockNum, final long offset, final int reserved)
          throws AgentException, SnapshotException, IOException
  {
    final byte didB[] = new byte[50];
    if (did != null) {
      System.arraycopy(did.getBytes(), 0, didB, 0, did.getBytes().length);
    }
    // Payload after the did: a 2-byte zero, byte 1, three zero bytes, reserved, the three 8-byte
    // positions, then ints 1 and 0.
    initCmd((short) 0x30);
    IPB.write(didB);
    IPB.writeShort(0);
    IPB.writeByte(1);
    IPB.write(new byte[3]);
    IPB.writeInt(reserved);
    IPB.writeLong(bgOffset);
    IPB.writeLong(blockNum);
    IPB.writeLong(offset);
    IPB.writeInt(1);
    IPB.writeInt(0);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Uses the same 50-byte did field as reclaim, then 10 zero bytes, the block number, op and 7
   * trailing zero bytes.
   */
  public void reclaim_op(final String did, final long blockNum, final int op)
      throws AgentException, SnapshotException, IOException
  {
    final byte didB[] = new byte[50];
    if (did != null) {
      System.arraycopy(did.getBytes(), 0, didB, 0, did.getBytes().length);
    }
    initCmd((short) 0x31);
    IPB.write(didB);
    IPB.write(new byte[10]);
    IPB.writeLong(blockNum);
    IPB.writeInt(op);
    IPB.write(new byte[7]);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Returns four Longs in this order: the 8-byte values at reply offsets 12, 20 and 28, then the
   * 2-byte value at offset 10. Callers read the Vector by index, so the order must stay.
   */
  public Vector reclaim_info(final String did, final long blockNum)
      throws AgentException, SnapshotException, IOException
  {
    final Vector ret = new Vector();
    final byte didB[] = new byte[50];
    if (did != null) {
      System.arraycopy(did.getBytes(), 0, didB, 0, did.getBytes().length);
    }
    initCmd((short) 0x32);
    IPB.write(didB);
    IPB.write(new byte[10]);
    IPB.writeLong(blockNum);
    in_bs.flush();
    final byte[] result = new byte[44];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 44, 0);
    checkStatus(result);
    ret.add(new Long(Tool.getLong(result, 12, 8)));
    ret.add(new Long(Tool.getLong(result, 20, 8)));
    ret.add(new Long(Tool.getLong(result, 28, 8)));
    // Offset 10 comes before the other fields in the reply, but its value is appended last.
    final int lunstatus = (Tool.getInt(result, 10, 2));
    ret.add(new Long(lunstatus));
    return ret;
  }

  /**
   * Command 2 sends no payload. Records are 96 bytes unless reply byte 4 is 0, in which case they
   * are 32. The count is at offset 12 and records start at 16. The loop stops at the count or when
   * the next record would run past the 10 KB buffer: with 96-byte records at most 106 fit (16 + 96
   * * 105 = 10096), with 32-byte records 319.
   */
  public ArrayList<SnapVol> getVols()
      throws AgentException, SnapshotException, IOException
  {
    final ArrayList<SnapVol> ret = new ArrayList<SnapVol>();
    initCmd((short) 2);
    in_bs.flush();

    final byte[] result = new byte[1024 * 10];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, result.length, 0);
    checkStatus(result);

    int unit_len = 96;
    if (Tool.getInt(result, 4, 1) == 0) {
      unit_len = 32;
    }

    final int vol_num = (Tool.getInt(result, 12, 2));
    for (int i = 0; (i < vol_num) && (16 + unit_len * i <= result.length
        - unit_len); i++) {
      final SnapVol vol = new SnapVol(
          Tool.getByte(result, 16 + unit_len * i, unit_len), agent);
      ret.add(vol);
    }

    return ret;
  }

  /**
   * Command 0x15 carries a 4-byte argument: the cluster form writes short 1 then short 0,
   * otherwise int 0. The reply is parsed exactly as in getVols.
   */
  public ArrayList<SnapVol> getVols2(final boolean cluster)
      throws AgentException, SnapshotException, IOException
  {
    final ArrayList<SnapVol> ret = new ArrayList<SnapVol>();
    initCmd((short) 0x15);
    if (cluster) {
      IPB.writeShort(1);
      IPB.writeShort(0);
    }
    else {
      IPB.writeInt(0);
    }
    in_bs.flush();

    final byte[] result = new byte[1024 * 10];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, result.length, 0);
    checkStatus(result);

    int unit_len = 96;
    if (Tool.getInt(result, 4, 1) == 0) {
      unit_len = 32;
    }

    final int vol_num = (Tool.getInt(result, 12, 2));
    for (int i = 0; (i < vol_num) && (16 + unit_len * i <= result.length
        - unit_len); i++) {
      final SnapVol vol = new SnapVol(
          Tool.getByte(result, 16 + unit_len * i, unit_len), agent);
      ret.add(vol);
    }

    return ret;
  }

  /**
   * Sends the same bytes as getVols2(false) and parses the reply the same way.
   */
  public ArrayList<SnapVol> getVols2()
      throws AgentException, SnapshotException, IOException
  {
    final ArrayList<SnapVol> ret = new ArrayList<SnapVol>();
    initCmd((short) 0x15);
    IPB.writeInt(0);
    in_bs.flush();

    final byte[] result = new byte[1024 * 10];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, result.length, 0);
    checkStatus(result);

    int unit_len = 96;
    if (Tool.getInt(result, 4, 1) == 0) {
      unit_len = 32;
    }

    final int vol_num = (Tool.getInt(result, 12, 2));
    for (int i = 0; (i < vol_num) && (16 + unit_len * i <= result.length
        - unit_len); i++) {
      final SnapVol vol = new SnapVol(
          Tool.getByte(result, 16 + unit_len * i, unit_len), agent);
      ret.add(vol);
    }

    return ret;
  }

  /**
   * Payload is the disk number, the volume type, a 2-byte zero, one zero byte (write(int) emits a
   * single byte) and the volume's 8-byte uid. Partition records are 60 bytes from offset 16, so
   * the 1024-byte reply holds at most 16 (16 + 60 * 15 = 916). The list contains SnapPart objects.
   */
  public ArrayList getParts(final SnapVol vol)
      throws AgentException, SnapshotException, IOException
  {
    final ArrayList<SnapPart> ret = new ArrayList<SnapPart>();
    initCmd((short) 3);
    IPB.writeInt(vol.getPhysicalDiskNum());
    IPB.write(vol.getVolType());
    IPB.writeShort(0);
    IPB.write(0);
    IPB.writeLong(vol.getUId());
    in_bs.flush();

    final byte[] result = new byte[1024];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 1024, 0);
    checkStatus(result);

    int unit_len = 60;
    final int part_num = (Tool.getInt(result, 12, 2));
    for (int i = 0; (i < part_num) && (16 + unit_len * i <= result.length
        - unit_len); i++) {
      final byte[] b = Tool.getByte(result, 16 + unit_len * i, unit_len);
      ret.add(new SnapPart(b, agent));
    }

    return ret;
  }

  /**
   * Four-byte payload: the type byte followed by three zero bytes.
   */
  public void rescanbus(final int type)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 6);
    IPB.writeByte(type);
    IPB.writeByte(0);
    IPB.writeByte(0);
    IPB.writeByte(0);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Writes a 2-byte count and then each setting's toByte bytes back to back; an element that is
   * not a DBSetting throws ClassCastException during the loop, before anything is sent.
   */
  public void addDBSet(final List c)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 0x100);
    IPB.writeShort(c.size());
    for (final Iterator it = c.iterator(); it.hasNext(); ) {
      final DBSetting obj = (DBSetting) it.next();
      IPB.write(obj.toByte());
    }
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Single-setting form of the list version, with the count fixed at 1.
   */
  public void addDBSet(final DBSetting setting)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 0x100);
    IPB.writeShort(1);
    IPB.write(setting.toByte());
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Same layout as addDBSet(List) under command 0x101.
   */
  public void removeDBSet(final List c)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 0x101);
    IPB.writeShort(c.size());
    for (final Iterator it = c.iterator(); it.hasNext(); ) {
      final DBSetting obj = (DBSetting) it.next();
      IPB.write(obj.toByte());
    }
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Single-setting form of removeDBSet(List), with the count fixed at 1.
   */
  public void removeDBSet(final DBSetting setting)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 0x101);
    IPB.writeShort(1);
    IPB.write(setting.toByte());
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Fetches settings page by page. Each request sends the running position; the reply gives the
   * total at 12 and this page's count at 14, with entries from 16. Example: total 25 delivered as
   * 10, 10, 5 moves pos to 10, 20, 25 and the loop stops.
   */
  public ArrayList getAllDBSet()
      throws AgentException, SnapshotException, IOException
  {
    int total = 0, pos = 0, get = 0;
    final ArrayList al = new ArrayList();
    do {
      initCmd((short) 0x102);
      IPB.writeShort(pos);
      IPB.writeShort(0);
      in_bs.flush();
      final byte[] result = new byte[1024];
      agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 1024, 0);
      checkStatus(result);
      total = (Tool.getInt(result, 12, 2));
      get = (Tool.getInt(result, 14, 2));
      pos += get;
      if (get > 0) {
        // Pages with a count of 0 still advance the loop test but add nothing.
        al.addAll(DBSetting.read2Objs(result, 16));
      }
    } while (total > pos);
    return al;
  }

  /**
   * assign an unused drive char to volume
   */
  public char assignDrv(final char driver, final String did)
      throws AgentException, SnapshotException, IOException
  {
    // The did is copied into a 50-byte field as in reclaim. The mode byte is 1 when driver is the
    // char 0 and 0 when a letter is given; then writeByte sends the low 8 bits of driver. The
    // assigned letter comes back as reply byte 12.
    final byte did_buf[] = new byte[50];
    final byte tm[] = did.getBytes();
    System.arraycopy(tm, 0, did_buf, 0, tm.length);

    initCmd((short) 0x07);
    IPB.write(did_buf);
    if (driver == 0) {
      IPB.writeByte(1);
    }
    else {
      IPB.writeByte(0);
    }
    IPB.writeByte(driver);
    in_bs.flush();

    final byte[] result = new byte[16];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 16, 0);
    checkStatus(result);
    final char re = (char) Tool.getInt(result, 12, 1);
    return re;
  }

  /**
   * The did goes into a 50-byte field; the path is sent as a 2-byte length plus its bytes, and a
   * null path sends length 0 with no bytes.
   */
  public void removePath(final String did, final String drvPath)
      throws AgentException, SnapshotException, IOException
  {
    final byte didB[] = new byte[50];
    final byte didtmp[] = did.getBytes();
    System.arraycopy(didtmp, 0, didB, 0, didtmp.length);
    initCmd((short) 8);
    IPB.write(didB);
    if (drvPath == null) {
      IPB.writeShort(0);
    }
    else {
      final byte drvB[] = drvPath.getBytes();
      IPB.writeShort(drvB.length);
      IPB.write(drvB);
    }
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Payload is the 50-byte did field followed by the 4-byte force value.
   */
  public void dismount(final String did, final int force)
      throws AgentException, SnapshotException, IOException
  {
    final byte didB[] = new byte[50];
    final byte didtmp[] = did.getBytes();
    System.arraycopy(didtmp, 0, didB, 0, didtmp.length);
    initCmd((short) 9);
    IPB.write(didB);
    IPB.writeInt(force);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * Sends the volume id; success or failure is reported only through checkStatus.
   */
  public void checkCluster(final int volId)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 18);
    IPB.writeInt(volId);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);

    return;
  }

  /**
   * Sends the id under command 19; only the status is checked.
   */
  public void triggerDbg(final int id)
      throws AgentException, SnapshotException, IOException
  {
    initCmd((short) 19);
    IPB.writeInt(id);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);

    return;
  }

  /**
   * Payload: 50-byte did, state, ldLvId, partTag. A status of -1, or one whose low 16 bits are
   * 0xffff, returns null instead of throwing. Otherwise both code fields must be zero, and the
   * result is count * 4 bytes from offset 16, with the count at 12. Example: count 5 returns bytes
   * 16 to 35. The 96-byte reply caps the result at 80 bytes.
   */
  public byte[] lockVol(final String did, final int ldLvId,
      final int partTag, final int state)
          throws AgentException, DBFlushException, SnapshotException, IOException
  {
    final byte[] didB = new byte[50];
    final byte[] tmp = did.getBytes();
    System.arraycopy(tmp, 0, didB, 0, tmp.length);
    initCmd((short) (0x10));
    IPB.write(didB);
    IPB.writeInt(state);
    IPB.writeInt(ldLvId);
    IPB.writeInt(partTag);
    in_bs.flush();
    final byte[] result = new byte[96];
    Tool.printHexBytes(in_bs.toByteArray(), " lockVol ");
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 96, 0);
    try {
      checkStatus(result);
    }
    catch (final SnapshotException ex) {
      if (ex.status == -1 || (ex.status & 0xffff) == 0xffff) {
        return null;
      }
      throw ex;
    }

    checkAddStatus(result);
    Tool.printHexBytes(result, "lockvol out:");
    final int len = (Tool.getInt(result, 12, 4)) * 4;
    checkRange(result, 0x10, len);

    return Tool.getByte(result, 0x10, len);
  }

  /**
   * Payload: 50-byte did, a 2-byte zero, the word count bas.length / 4, the bas bytes, ldLvId and
   * partTag. A null bas becomes four zero bytes with count 1. An array returned by lockVol fits,
   * since its length is a multiple of 4.
   */
  public void unlockVol(final String did, final int ldLvId, final int partTag,
      byte[] bas)
          throws AgentException, DBFlushException, SnapshotException, IOException
  {
    final byte[] didB = new byte[50];
    final byte[] tmp = did.getBytes();
    System.arraycopy(tmp, 0, didB, 0, tmp.length);
    initCmd((short) (0x11));
    IPB.write(didB);
    IPB.writeShort(0);
    if (bas == null) {
      bas = new byte[4];
    }
    IPB.writeInt(bas.length / 4);
    IPB.write(bas);
    IPB.writeInt(ldLvId);
    IPB.writeInt(partTag);
    in_bs.flush();
    Tool.printDebugMsg("unlockvol in: " + in_bs.toByteArray());
    Tool.printHexBytes(in_bs.toByteArray(), "unlockvol in:");
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    Tool.printHexBytes(result, "unlockvol out:");
    checkStatus(result);

    // The unlock succeeds only if both the code at offset 8 and the one at offset 10 are zero.
    checkAddStatus(result);
  }

  /**
   * An id of 0 returns false without contacting the agent. Otherwise it searches by uid in the
   * cluster listing, then the non-cluster one; each getVols12 call can send two requests.
   */
  public boolean isBATMapOnHost(final long ldLvId) throws AgentException,
      SnapshotException, IOException
  {
    if (ldLvId == 0) {
      return false;
    }
    Iterator<SnapVol> it = getVols12(true).iterator();
    while (it.hasNext()) {
      SnapVol sv = it.next();
      if (sv.getUId() == ldLvId) {
        return true;
      }
    }
    it = getVols12().iterator();
    while (it.hasNext()) {
      SnapVol sv = it.next();
      if (sv.getUId() == ldLvId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Finds the volume by ldLvId and partition tag, then locks it through the device path built from
   * its disk number. An IOException is thrown when neither listing has a match.
   */
  public byte[] lockHostLunByBAS(final BAS bas, final int state)
      throws AgentException, DBFlushException, SnapshotException, IOException
  {
    SnapVol sv = null;

    sv = getAndCheckVols(true, bas.getLdLvId(), bas.getPartitionTag());
    if (null == sv) {
      sv = getAndCheckVols(false, bas.getLdLvId(), bas.getPartitionTag());
    }
    if (sv == null) {
      throw new IOException("Can't find BAS disk on host");
    }

    return lockVol("\\\\.\\PhysicalDrive" + sv.getPhysicalDiskNum(),
        bas.getLdLvId(), bas.getPartitionTag(), state);
  }

  /**
   * Rejects ldLvId 0 before any agent call, then follows the same lookup and lock path as the BAS
   * form.
   */
  public byte[] lockHostLunByBAS(final long bas, final int ldLvId,
      final int partTag, final int state)
          throws AgentException, DBFlushException, SnapshotException, IOException
  {
    SnapVol sv = null;

    System.err.println("lock disk0:" + ldLvId + "," + partTag);
    if (ldLvId == 0) {
      throw new IOException("Can't find BAS disk on host");
    }

    sv = getAndCheckVols(true, ldLvId, partTag);
    if (null == sv) {
      sv = getAndCheckVols(false, ldLvId, partTag);
    }
    if (sv == null) {
      throw new IOException("Can't find BAS disk on host");
    }
    return lockVol("\\\\.\\PhysicalDrive" + sv.getPhysicalDiskNum(), ldLvId,
        partTag, state);
  }

  /**
   * Skips the volume lookup; the caller supplies the disk number directly.
   */
  public byte[] lockHostLunByDisk(final int ldLvId, final int partTag,
      final int physicalDiskNum, final int state)
          throws AgentException, DBFlushException, SnapshotException, IOException
  {

    return lockVol("\\\\.\\PhysicalDrive" + physicalDiskNum, ldLvId, partTag,
        state);
  }

  /**
   * Unlock counterpart of lockHostLunByBAS(BAS), with the same lookup order and the same
   * IOException when no volume matches.
   */
  public void unLockHostLunByBAS(final BAS bas, final byte[] sig)
      throws AgentException, DBFlushException, SnapshotException, IOException
  {

    SnapVol sv = null;

    sv = getAndCheckVols(true, bas.getLdLvId(), bas.getPartitionTag());
    if (null == sv) {
      sv = getAndCheckVols(false, bas.getLdLvId(), bas.getPartitionTag());
    }

    if (sv == null) {
      throw new IOException("Can't find BAS disk on host");
    }
    unlockVol("\\\\.\\PhysicalDrive" + sv.getPhysicalDiskNum(),
        bas.getLdLvId(), bas.getPartitionTag(), sig);
  }

  /**
   * Rejects ldLvId 0 before any agent call, then looks up and unlocks like the BAS form.
   */
  public void unLockHostLunByBAS(final long bas, final int ldLvId,
      final int partTag, final byte[] sig)
          throws AgentException, DBFlushException, SnapshotException, IOException
  {
    SnapVol sv = null;
    if (ldLvId == 0) {
      throw new IOException("Can't find BAS disk on host");
    }

    sv = getAndCheckVols(true, ldLvId, partTag);
    if (null == sv) {
      sv = getAndCheckVols(false, ldLvId, partTag);
    }

    if (sv == null) {
      throw new IOException("Can't find BAS disk on host");
    }
    unlockVol("\\\\.\\PhysicalDrive" + sv.getPhysicalDiskNum(), ldLvId,
        partTag, sig);
  }

  /**
   * Skips the lookup and unlocks the given disk number directly.
   */
  public void unLockHostLunByDisk(final int ldLvId, final int partTag,
      final int physicalDiskNum, final byte[] sig)
          throws AgentException, DBFlushException, SnapshotException, IOException
  {
    unlockVol("\\\\.\\PhysicalDrive" + physicalDiskNum, ldLvId, partTag, sig);
  }

  /**
   * Returns the first volume whose ldLvId and partition tag both match, or null when none does.
   */
  private SnapVol getAndCheckVols(final boolean cluster,
      final int ldLvId, final int partTag)
          throws AgentException, SnapshotException, IOException
  {
    final ArrayList<SnapVol> vols = getVols12(cluster);
    SnapVol match = null;
    if (vols != null) {
      for (final Iterator<SnapVol> ite = vols.iterator(); ite.hasNext(); ) {
        final SnapVol vol = ite.next();
        if ((vol.getLdLvId() == ldLvId) && (vol.getPartTag() == partTag)) {
          match = vol;
          break;
        }
      }
    }

    return match;
  }

  /**
   * Same search as the method above, keyed on the volume uid alone.
   */
  private SnapVol getAndCheckVols(final boolean cluster, final long uId)
      throws AgentException, SnapshotException, IOException
  {
    final ArrayList<SnapVol> vols = getVols12(cluster);
    SnapVol match = null;
    if (vols != null) {
      for (final Iterator<SnapVol> ite = vols.iterator(); ite.hasNext(); ) {
        final SnapVol vol = ite.next();
        if ((vol.getUId() == uId)) {
          match = vol;
          break;
        }
      }
    }
    return match;
  }

  /**
   * take a snapshot for a volume, return the SnapVss created.
   */
  public SnapVss vssCreateSnap(final String did, final String comment)
      throws AgentException, SnapshotException, IOException
  {
    // The did is copied into a 50-byte field and the comment is sent as a 2-byte length plus its
    // bytes; null or empty sends length 0. The record starts at 12, with its data size at 60
    // (offset 48 inside the record), and is 56 fixed bytes plus that size. The 124-byte reply
    // allows a data size of at most 56.
    final byte did_buf[] = new byte[50];
    final byte tm[] = did.getBytes();
    System.arraycopy(tm, 0, did_buf, 0, tm.length);

    initCmd((short) 0x50);
    IPB.write(did_buf);
    if ((comment != null) && (comment.length() > 0)) {
      final byte tm2[] = comment.getBytes();
      IPB.writeShort(tm2.length);
      IPB.write(tm2);
    }
    else {
      IPB.writeShort(0);
    }
    in_bs.flush();

    final byte[] result = new byte[124];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 124, 0);
    checkStatus(result);

    final int data_size = Tool.getInt(result, 60, 2);
    checkRange(result, 12, 56 + data_size);
    final SnapVss ss = new SnapVss(Tool.getByte(result, 12, 56 + data_size),
        agent);
    return ss;
  }

  /**
   * delete a snapshot.
   */
  public void vssDelSnap(final SnapVss vss)
      throws AgentException, SnapshotException, IOException
  {
    // The payload is the snapshot ID bytes exactly as the SnapVss holds them, with no padding
    // added here.
    initCmd((short) 0x51);
    IPB.write(vss.getSnapshotID());
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * delete all snapshots of a volume.
   */
  public void vssDelAllSnap(final String did)
      throws AgentException, SnapshotException, IOException
  {
    // Only the 50-byte did field is sent; the status is the only result.
    final byte did_buf[] = new byte[50];
    final byte tm[] = did.getBytes();
    System.arraycopy(tm, 0, did_buf, 0, tm.length);
    initCmd((short) 0x52);
    IPB.write(did_buf);
    in_bs.flush();
    final byte[] result = new byte[12];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 12, 0);
    checkStatus(result);
  }

  /**
   * get snapshot for a determined volume
   */
  public ArrayList vssGetAllSnap(final String did)
      throws AgentException, SnapshotException, IOException
  {
    final ArrayList ret = new ArrayList();
    final byte did_buf[] = new byte[50];
    final byte tm[] = did.getBytes();
    System.arraycopy(tm, 0, did_buf, 0, tm.length);

    initCmd((short) 0x53);
    IPB.write(did_buf);
    in_bs.flush();
    final byte[] result = new byte[2048];
    agent.ndPassThrough(in_bs.toByteArray(), in_bs.size(), result, 2048, 0);
    checkStatus(result);

    // Records vary in length: 56 fixed bytes plus a data size read at record offset 48, with the
    // count at 12. The loop stops at the count, when fewer than 56 bytes remain, or when the data
    // would run past the buffer. Example: a first record with data size 20 spans bytes 16 to 91,
    // and the next starts at 92.
    int offset = 16;
    int snap_num = Tool.getInt(result, 12, 4);
    for (int i = 0; (i < snap_num) && (offset <= result.length - 56); i++) {
      int data_size = Tool.getInt(result, offset + 48, 2);
      if (data_size < 0 || data_size > result.length - offset - 56) {
        break;
      }
      ret.add(new SnapVss(Tool.getByte(result, offset, 56 + data_size), agent));
      offset += (56 + data_size);
    }

    return ret;
  }
}
