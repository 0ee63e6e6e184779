/*
 * Drives a storage device through its Device object with static helpers. They filter cached object
 * lists into pools, volumes and snapshots, group disks by enclosure unit into logical drives, and
 * assign those drives between controllers. They also build and expand pools, create and delete
 * volumes and snapshots, and produce host LUN mappings and initiator and target port strings. Most
 * operations issue one device command and then poll, sleeping between refreshes, until a state
 * field changes or a countdown runs out; failures become DSCmdException with two numeric codes.
 * The mapping path shares static state: getMapSet first calls reInitChannelLunID to refill the
 * channel list and the per-channel SCSI ID and LUN maps, then reads them, so each call replaces
 * what the previous one left.
 */
package jalterix;

import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.Channel;
import jalterix.data.Disk;
import jalterix.data.IscsiIQN;
import jalterix.data.LogicalDrive;
import jalterix.data.PAGE18;
import jalterix.data.RemoteMediaExtent;
import jalterix.data.SCSIID;
import jalterix.data.ValidValueList;
import jalterix.data.filterObject;
import jalterix.dataService.BAS;
import jalterix.dataService.BAT;
import jalterix.dataService.BackupSchedule;
import jalterix.dataService.DataServiceDatabase;
import jalterix.dataService.ExtendedHostInfo;
import jalterix.dataService.MediaExtentId;
import jalterix.dataService.SAS;
import jalterix.dataService.SASMediaExtent;
import jalterix.dataService.SMS;
import jalterix.dataService.SpaceThresholdDes;
import jalterix.dataService.dataServiceCode;
import jalterix.snapshot.DBFlushException;
import jalterix.snapshot.SnapshotCmd;
import jalterix.snapshot.SnapshotException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import tool.MapEntry;
import tool.Tool;

public class QuickFunc {
	/**
	 * Channels for which the last getMapSet call could not fill every requested map group,
	 * together with the channel paired with each; cleared at the start of every getMapSet call
	 * that has a positive mapCount.
	 */
	static ArrayList<Channel> failToMapLunChannel = new ArrayList<Channel>();
	/**
	 * Host channels selected by reInitChannelLunID, in ascending physical channel number;
	 * getMapSet walks them two at a time as a channel and its partner.
	 */
	static ArrayList<Channel> mapChannels = new ArrayList<Channel>();
	/**
	 * Per selected channel, the slot A SCSI IDs taken from pscsiid and sorted ascending; getMapSet
	 * reads it for the current slot or for the partner slot.
	 */
	static HashMap<Channel,ArrayList<Integer>> hashSlotAChannelToSCSIIDList = new HashMap<Channel, ArrayList<Integer>>();
	/**
	 * Built like the slot A map but from sscsiid; getMapSet reads it only when the device is
	 * redundant.
	 */
	static HashMap<Channel,ArrayList<Integer>> hashSlotBChannelToSCSIIDList = new HashMap<Channel, ArrayList<Integer>>();
	/**
	 * Per selected channel, the candidate LUNs 0 through getMaxSupportLun() - 1 built by
	 * getLunListForChannel.
	 */
	static HashMap<Channel,ArrayList<Integer>> hashChannelToLunList = new HashMap<Channel, ArrayList<Integer>>();

	public static void printDebugMsg(Object obj)
	{
		Tool.printDebugMsg(obj);
	}

	/**
	 * Logs the pair and returns the object's text joined directly to the throwable's message with
	 * no separator, so e must not be null; "lock failed" with message "busy" gives "lock
	 * failedbusy".
	 */
	public static String printDebugMsg1(Object obj, Throwable e)
	{
		Tool.printDebugMsg(obj, e);
		return obj + e.getMessage();
	}

	/**
	 * Copies the device's cached list of kind 20 objects and keeps those whose isPool() is true; a
	 * failure is logged and rethrown unchanged.
	 */
	public static ArrayList<SAS> getPools(Device dev) throws Exception
	{
	    Tool.printDebugMsg("java getPools");
		ArrayList<SAS> retA = new ArrayList<SAS>();
		try{
			ArrayList<SAS> objs = new ArrayList<SAS>(dev.dataManager.getEIObjects(20));
			for(SAS so: objs)
			{
				if(so.isPool())
					retA.add(so);
			}
		}
		catch(Exception e)
		{
		     Tool.printDebugMsg("java getPools exception");
		   throw e;
		}
		Tool.printDebugMsg("java getPools returned");
		return retA;
	}

	/**
	 * Keeps kind 35 objects for which isVirtualVolume() is true; unlike getPools nothing is
	 * caught, so a failure reaches the caller directly.
	 */
	public static ArrayList<BAT> getVVs(Device dev)
	{
		ArrayList<BAT> retA = new ArrayList<BAT>();
		ArrayList<BAT> objs = new ArrayList<BAT>(dev.dataManager.getEIObjects(35));

		for(BAT so: objs)
		{
			if(so.isVirtualVolume())
				retA.add(so);
		}
		return retA;
	}

	/**
	 * Scans the kind 23 list and keeps objects that are both virtual volumes and mapped.
	 */
	public static ArrayList<BAT> getMappedVVs(Device dev)
	{
		ArrayList<BAT> retA = new ArrayList<BAT>();

		ArrayList<BAT> objs = new ArrayList<BAT>(dev.dataManager.getEIObjects(23));
		for(BAT so: objs)
		{
			if(so.isVirtualVolume() && so.isMapped())
				retA.add(so);
		}
		return retA;
	}

    /**
     * Reads the same kind 23 list as getMappedVVs but keeps mapped virtual snapshots instead.
     */
    public static ArrayList<BAT> getMappedSIs(Device dev)
	{
		ArrayList<BAT> retA = new ArrayList<BAT>();

		ArrayList<BAT> objs = new ArrayList<BAT>(dev.dataManager.getEIObjects(23));

		for(BAT so: objs)
		{
			if(so.isVirtualSnapshot() && so.isMapped())
				retA.add(so);
		}
		return retA;
    }
    /**
     * Reports thin provisioning whenever the volume's size differs from its own BAS's minimum
     * virtual volume size. createVV sets that minimum from its minVVSize argument, so a volume of
     * size 1000 with minimum 1000 reads as not thin, and with minimum 0 as thin. The volume must
     * have an owning BAS.
     */
    public static boolean isThinProvision(BAT vv)
    {
    	return !(vv.getVVSize() == vv.getOwnBAS().getMinVirtualVolSize());
    }
    /**
     * Needs a non-null device with dummyKeyType 1, self-encrypting drive support, and a second
     * info element that is neither 65535 nor 65534; any failed condition is logged and returns
     * false. For example support true, key type 1 and info[1] of 30 returns true.
     */
    public static boolean isSelfEncryptDeviceLicenseSupport(Device device)
    {
        if(device == null)
            return false;

        // The array is fetched before any check and its second element is read by the log line
        // whenever the check fails, so it must hold at least two elements.
        int[] info = device.getSelfEncryptDriveInfo();
        if(device.dummyKeyType != 1 ||
                !device.isSelfEncryptDriveSupport() ||
                (device.isSelfEncryptDriveSupport() &&
                        (info[1] == 65535 || info[1] == 65534)))
        {
            Tool.printDebugMsg("Device:"+device.uid + ", support SED "+device.isSelfEncryptDriveSupport() + ", expire " + info[1]);
            return false;
        }

        return true;
    }

	/**
	 * Validates the member count, creates a logical drive from the disks, optionally enables
	 * self-encryption, and polls until the drive is usable. It then turns the last disk into an
	 * enclosure spare when hasSpare is set, and each failing step has its own DSCmdException code.
	 * A null or empty disk list returns null instead, which createLdThenExpandPool treats as
	 * failure.
	 */
	public static LogicalDrive createLd(Device dev, int raidLevel, int stripeIndex, ArrayList<Disk> disks, int lunIdx, boolean hasSpare, int assignTO, boolean enableSED) throws DSCmdException
    {

		if(disks==null || disks.size() == 0)
			return null;

		boolean valid = true;

		int diskCnt = disks.size();
		// The spare is always the last disk in the list: it is excluded from this count and from
		// the drive's members below, and picked by index when the spare is added.
		if (hasSpare)
			diskCnt--;

		// Only levels 3, 6 and 7 are checked: level 3 needs an even count of at least 2, level 6
		// at least 3, level 7 at least 4. Five disks with a spare at level 3 give a count of 4 and
		// pass; five without a spare give 5 and fail with 33/53.
		if((raidLevel == 3) && ((diskCnt%2 != 0) || (diskCnt<2)) ){
			valid = false;
		}
		else if((raidLevel == 6) &&(diskCnt<3))
		{
			valid = false;
		}
		else if((raidLevel == 7) &&(diskCnt<4))
		{
			valid = false;
		}
		if (!valid) {
			throw new DSCmdException(33, 53);
		}

		LogicalDrive ld = null;
		ArrayList<Disk> ldDisks = null;

		if (hasSpare) {
			// Both branches copy, so the caller's list keeps its spare and is not handed to the
			// drive creation call.
			ldDisks = new ArrayList<Disk> (disks.subList(0, disks.size() - 1));
		} else {
			ldDisks = new ArrayList<Disk> (disks.subList(0, disks.size()));
		}

		try {
			// Levels above 6 pass 1 and 2 as the second and third arguments, and all other levels
			// pass 0 and 0; the stripe index, LUN index and assignTO controller are passed through
			// unchanged.
			ld = dev.createAndGetLogicalDrive347(
					raidLevel,
					raidLevel > 6 ? 1 : 0,
					raidLevel > 6 ? 2 : 0,
					stripeIndex,
					false, false, false, true,
					0, lunIdx, 0, ldDisks,
					assignTO,
					0, 0);
		}catch(Exception e) {
			Tool.printDebugMsg("device.createAndGetLogicalDrive347() exception", e);
			// A failure with addStatus 1 and status 65534 is reported under the failing
			// operation's opcode with code 52; every other creation failure becomes 33/51.
			if ( ((EIException)e).addStatus == 1 && ((EIException)e).status == 65534 ) {
				throw new DSCmdException(((EIException)e).opcode, 52);
			}
			throw new DSCmdException(33, 51);
		}

		try {
            // Self-encryption is enabled only when requested, supported by the device and allowed
            // by isSelfEncryptDeviceLicenseSupport; otherwise the step is skipped without error.
            if (enableSED && dev.supportSelfEncryptDrive() && isSelfEncryptDeviceLicenseSupport(dev)) {
                dev.setLogicalDriveSEDEnable(ld, enableSED);
            }
		} catch(Exception e) {
			Tool.printDebugMsg("set SED exception", e);
            throw new DSCmdException(33, 54);
		}

		try {
			int timeout = 180000;
			// A pass ends the loop once the drive is good, init-online, degraded or in the
			// drive-missing state with a non-zero size. Any state outside those and init-offline
			// is a failure. Only offline passes consume the budget, 1000 each from 180000, so the
			// throw comes on the first offline pass after the counter falls below zero, about
			// three minutes of one-second sleeps. A usable state with size 0 loops without
			// consuming it.
			while (true) {
				if (ld.isGood() || ld.isInitOnline() || ld.isDrvDegraded() || ld.isDrvMissing()) {
					if (ld.getSize() != 0) break;
				} else if (!ld.isInitOffline()) {
					Tool.printDebugMsg("LD Failed" + ld);
					throw new DSCmdException(33, 51);
				} else if (ld.isInitOffline()) {
					if (timeout < 0) {
						Tool.printDebugMsg("LD offLine time-out " + ld);
						throw new DSCmdException(33, 51);
					}
					timeout -= 1000;
				}
				Tool.printDebugMsg("LD " + ld + ", Scanning new logical drive status..., timeout " + timeout);
				try {
					Thread.sleep(1000);
				} catch(Exception e) {}
				// The drive object is replaced by the refreshed one each pass, so the returned
				// object and the spare step see the final state.
				ld = dev.updateLogicalDriveData(ld);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Codes raised inside the loop pass through as they are, while any other exception,
			// such as one from the refresh, becomes 33/51.
			throw e instanceof DSCmdException ? (DSCmdException) e : new DSCmdException(33, 51);
		}

		// The spare is added only after the drive is usable; if this fails, 33/55 reaches the
		// caller although the drive already exists.
		if (hasSpare) {
			try {
				dev.addSpareDisk(
						Disk.SPARE,
						Disk.ENCLOSURE_SPARE_POOL,
						disks.get(disks.size() - 1));
			} catch(Exception e){
				throw new DSCmdException(33, 55);
			}
		}

		return ld;
    }

	/**
	 * Creates a logical drive with stripe index 0 on firstDevice and makes it reachable from the
	 * pool's device through assignLdToRemote. It then adds the drive to the pool as a new media
	 * extent and waits for the extent and the pool. It returns the same pool object on success,
	 * null when drive creation or assignment yields nothing, and throws 33/62 when adding the
	 * extent fails.
	 */
	public static SAS createLdThenExpandPool(Device firstDevice, int raidLevel, ArrayList<Disk> disks, int lunIdx, boolean hasSpare, int assignTO, SAS sas, boolean enableSED) throws DSCmdException {
		Tool.printDebugMsg("createLdThenExpandPool Disks "+disks);
		LogicalDrive newLD = createLd(firstDevice, raidLevel, 0, disks, lunIdx, hasSpare, assignTO, enableSED);
		if(newLD == null)
		{
            Tool.printDebugMsg("createLdThenExpandPool device:"+firstDevice+", createLd failed!");
			return null;
		}
		Tool.printDebugMsg("createLdThenExpandPool device:"+firstDevice+", createLd ok!");
		RemoteMediaExtent rme = null;
		Object o = null;
		try {
			// The pool's device acts as primary and the drive's own device as the other side;
			// exceptions are only logged and leave o null, so the method returns null.
			o = assignLdToRemote(sas.device, firstDevice, newLD);
		} catch (Exception e) {
			Tool.printDebugMsg("assignLdToRemote() exception", e);
		}
		// assignLdToRemote returns either a remote media extent or the drive itself; clearing
		// newLD makes exactly one of the two extent branches below run.
		if (o == null) {
			return null;
		} else if (o instanceof RemoteMediaExtent) {
			rme = (RemoteMediaExtent)o;
			newLD = null;
		}

		try {
			SAS pool = sas;
            Device poolDev = pool.device;
            SASMediaExtent realSASMediaExtent = null;
            int timeout = 180000;

            // A remote extent is added by its logical volume ID, partition index and full capacity
            // starting at address 0, while a local drive is added by its ID, the tag of partition
            // 0 and its full size.
            if(rme != null) {
                realSASMediaExtent = poolDev.setSASExtendFromRemoteMe(
                        pool.getSASUid(),
                        rme.getLogicalVolumeID(),
                        rme.getPartIdx(),
                        0,  //start addr
                        rme.getCapacity()
                );
            } else if(newLD != null) {
                realSASMediaExtent = poolDev.setSASExtend(
                        pool.getSASUid(),
                        0,
                        newLD.getLogicalDriveID(),
                        newLD.partIdx2partTag(0),
                        0,
                        0,
                        0,  //start addr
                        newLD.getSize()
                );
            }
			Tool.printDebugMsg("realSASMediaExtent "+realSASMediaExtent);
            // Polling happens only when the new extent reports online right away; otherwise the
            // pool is returned without waiting.
            if(realSASMediaExtent != null && realSASMediaExtent.isOnline()) {
                // The outer loop repeats while the extent's create/delete state is 0 and its
                // completion is below 100. Each pass refreshes the extent, waits for the pool to
                // be online and then sleeps 10 seconds. Exceptions inside a pass, including the
                // "Add element fail" thrown when the pool stays offline, are only logged, so they
                // never end the loop by themselves.
                do {
					try {
						realSASMediaExtent.refreshData();
						Tool.printDebugMsg("polling sasMe status " + realSASMediaExtent.getMediaExtendIdString() + ", "
								+ realSASMediaExtent.getCreateDeleteState() + ", percent " + realSASMediaExtent.getCompletePercentage());

						// Waits for the pool to come online with 30-second sleeps deducted from
						// the 180000 budget: at most six sleeps, three minutes in total. The
						// budget is shared by all outer passes, so once it is spent the inner loop
						// makes a single check per pass.
						do {
							Tool.printDebugMsg("Polling SAS if online, timeout" + timeout);
							try {
								pool.refreshData();
								pool.device.refreshMediaExtents(pool.getSASUid());
								Tool.printDebugMsg("state " + realSASMediaExtent.getCreateDeleteState() + " percentage " + realSASMediaExtent.getCompletePercentage());
							} catch (Exception e) {
								Tool.printDebugMsg("init me list fail ", e);
							}
							if (pool.isOnline()) {
								break;
							}
							try {
								Thread.sleep(30000);
								timeout -= 30000;
							} catch (Exception e) {
							}
						}while(timeout > 0) ;
						if (!pool.isOnline()) {
							throw new Exception("Add element fail");
						}
						try {
							Tool.printDebugMsg("Sleep");
							Thread.sleep(10000);
						} catch (Exception e) {
						}
					}catch (Exception e){Tool.printDebugMsg("polling exception ", e);}
                }while(realSASMediaExtent.getCreateDeleteState()==0 && realSASMediaExtent.getCompletePercentage()<100);
            }
            return pool;
        } catch(Exception e) {
			Tool.printDebugMsg("Add Pool element fail ", e);
			throw new DSCmdException(33, 62);
		}
	}

	/**
	 * For the same device only its own iSCSI flag counts; for two devices both must be iSCSI. The
	 * result decides whether the primary's host channel IP address is sent with the host info.
	 */
	public static boolean checkAssignForIscsi(Device primaryDev, Device slaveDev) {
		if (primaryDev.uid == slaveDev.uid) return primaryDev.isISCSI();
		else return primaryDev.isISCSI() && slaveDev.isISCSI();
	}

	/**
	 * Makes a logical drive on devSlave visible to devPrimary by rewriting the host info of the
	 * drive's media extent on devSlave to name devPrimary. When the devices differ, or for a
	 * same-device drive under the polling conditions below, it polls devPrimary until a matching
	 * remote media extent appears and returns it. Otherwise it returns the drive itself, and it
	 * returns null when an argument is null or either device lacks media extent access.
	 */
	public static Object assignLdToRemote(Device devPrimary, Device devSlave, LogicalDrive ld) throws DSCmdException, AgentException, EIException {
		RemoteMediaExtent rme = null;

		if (devPrimary == null || devSlave == null || ld == null) return null;
		if (!devPrimary.supportMediaExtentAccess || !devSlave.supportMediaExtentAccess) return null;

		try {
			devSlave.initPeripheralDevice();
		} catch (Exception e) {
			Tool.printDebugMsg("initControllerPagesData failed ", e);
		}

		long ldID = ld.getLogicalDriveID();
		// The partition tag of partition 0 identifies which extent receives devPrimary's host info
		// in the scan below.
		int partTag = devSlave.getPartitionTag(ldID, 0);
		boolean primaryInSlotB = devSlave.getControllerSlot() == 1;
		Tool.printDebugMsg("devSlave.getControllerSlot() "+devSlave.getControllerSlot()+", 0 indicates Primary in slot A");
		Tool.printDebugMsg("ld.getAssignController() "+ld.getAssignController()+", 0 indicates LD assign slot A");
		Tool.printDebugMsg("primaryInSlotB "+primaryInSlotB);
		// True when the drive is assigned to the controller slot other than the one devSlave
		// reports. Slot 1 with assignment 0 gives true, slot 0 with assignment 0 gives false, and
		// slot 0 with assignment 1 gives true.
		boolean pollingSlave = ((ld.getAssignController() == 0) == primaryInSlotB);
		Tool.printDebugMsg("pollingSlave "+pollingSlave);
		try {
			devSlave.initPeripheralDevice();
		} catch (Exception e) {
			Tool.printDebugMsg("initPeripheralDevice failed ", e);
		}

		// Read after the peripheral data is reloaded; a redundant status of 18 is one of the three
		// conditions for polling a drive that stays on the same device.
		boolean slaveFailBackComplete = devSlave.getRedundantStatus() == 18;

		// Reloads media extent IDs before reading the kind 42 list. For each extent of this drive
		// where canDoOp(1) is non-zero, every host info entry must name devPrimary, else 33/58,
		// and the host info is then cleared. The extent with matching drive ID and partition tag
		// gets devPrimary's host info and ends the scan, so extents after it are not visited.
		devSlave.initAllMediaExtentId();
		ArrayList<MediaExtentId> mes = new ArrayList<MediaExtentId>(devSlave.dataManager.getEIObjects(42));
		for (MediaExtentId me: mes) {
			boolean needConfig = false;
			int canDo = me.canDoOp(1);
			if (me.getLdLvId() == ldID && canDo != 0) {
				needConfig = true;
				ArrayList<ExtendedHostInfo> hi = new ArrayList<ExtendedHostInfo>(me.getMeHostInfo());
				for (ExtendedHostInfo info: hi) {
					if (info.getHI_subsystemUid() != devPrimary.uid) throw new DSCmdException(33, 58);
				}
			}
			// A failure to clear host info is only printed, while a failure to set it below aborts
			// with 33/57.
			try {
				if (needConfig) {
					devSlave.unSetMediaExtendedHostInfo(me.source);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (ldID == me.getLdLvId() && partTag == me.getPartitionTag()) {
					devSlave.setMediaExtendedHostInfo(
							me.source,
							devPrimary.uid,
							checkAssignForIscsi(devPrimary, devSlave) ? devPrimary.getHostChlIpAddress() : null,
							null
					);
					break;
				}
			} catch(Exception e) {
				e.printStackTrace();
				throw new DSCmdException(33, 57);
			}
		}
		boolean isAssignToRemote = devPrimary.uid != devSlave.uid;
		if (slaveFailBackComplete) Tool.printDebugMsg("Slave FailBackComplete");
		boolean pollingLocalByAppendFile = true;
		// For a drive on the same device, reads a file identifier from page 18 at the stored
		// offset and length, keeps the text after the first comma, and parses the last
		// dot-separated piece as an integer. A value of 158 or more turns off local polling:
		// "x,abc.160" yields 160 and disables it. An unreadable or unparsable identifier leaves
		// appendFileId 0 and polling enabled.
		if (!isAssignToRemote) {
			String fileId = "";
			PAGE18 page18 = devPrimary.getPage18();
			int len = page18.getIntValue("BinaryAppendFileIDLength");
			int offset = page18.getIntValue("BinaryAppendFileIDStartingOffset");

			if (len > 0 && offset > 0) {
				fileId = new String(page18.getByteValue(offset, len));
				int idx = fileId.indexOf(",");
				if (idx >= 0) {
					fileId = fileId.substring(idx + 1);
				}
			}
			int appendFileId = 0;
			try {
				String[] fileNames = fileId.trim().split("\\.");
				appendFileId = Integer.parseInt(fileNames[fileNames.length - 1]);
				if (appendFileId >= 158) pollingLocalByAppendFile = false;
				Tool.printDebugMsg("fileId " + fileId + ", appendFileId " + appendFileId);
			} catch (Exception e) {
			}
		}
		Tool.printDebugMsg("isAssignToRemote "+isAssignToRemote+", pollingSlave "+pollingSlave+", slaveFailBackComplete "+slaveFailBackComplete+", pollingLocalByAppendFile "+pollingLocalByAppendFile);
		// && binds tighter than ||, so a remote assignment always polls, while a same-device
		// assignment polls only when all three local conditions hold; otherwise the drive itself
		// is returned.
		if (isAssignToRemote || pollingSlave && slaveFailBackComplete && pollingLocalByAppendFile) {
			if (pollingSlave) Tool.printDebugMsg("Scan local secondary controller");
			int timeout = 300000;
			// Each pass sleeps 500 ms, reloads devPrimary's remote media extents (kind 41) and
			// looks for one from devSlave with the drive's logical volume ID and partition index
			// 0. Every pass, including one that throws, deducts 500 from 300000, allowing at most
			// 600 passes, about five minutes, and about half that while the list stays empty. With
			// no match the method throws 33/59.
			while (true) {
				try {
					Thread.sleep(500);
					devPrimary.initRemoteMediaExtents();
					ArrayList<RemoteMediaExtent> rs = new ArrayList<RemoteMediaExtent>(devPrimary.dataManager.getEIObjects(41));
					Tool.printDebugMsg("Polling Src " + devPrimary.uid + ", MEDIA_EXTENT=" + rs);
					if (rs != null && rs.size() != 0) {
						for (RemoteMediaExtent r: rs) {
							if (r.getDeviceUid() == devSlave.uid
									&& r.getLogicalVolumeID() == ld.getLogicalDriveID()
									&& r.getPartIdx() == 0) {
								Tool.printDebugMsg("Scan success ! RemoteMe: "+r);
								rme = r;
								break;
							}
						}
						// The break inside the scan only leaves the for loop; this one leaves the
						// polling loop.
						if (rme != null) break;
					} else {
						// an empty list costs an extra polling step
						timeout -= 500;
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					timeout -= 500;
				}
				if(timeout <=0)
					break;
			}
			Tool.printDebugMsg("Scan Remote Me Finished, Remote Mes: "+devPrimary.dataManager.getEIObjects(41));
			if (rme == null) Tool.printDebugMsg("Scan time-out ! RemoteMe id: "+ld.getLogicalDriveID());
			if (rme == null) throw new DSCmdException(33, 59);
			return rme;
		}
		return ld;
	}

	/**
	 * Builds the disk sets for new logical drives: element 0 collects spare disks and each later
	 * element holds one drive's members, taken largest good disk first. Units are split by device;
	 * a device whose only unit is a RAID unit gets groupCount groups from it, otherwise each unit
	 * yields one group. The result is reordered so the spare list comes first, then the groups of
	 * the first unit's device, then each further device in turn. Null or empty units, or a
	 * groupCount of 0 or less, give an empty vector with no spare entry.
	 */
	public static Vector<ArrayList<Disk>> getDiskGroupBySafteUnits(int raidLevel, ArrayList<SAFTEUnit> SAFTEUnits, int groupCount, boolean autoSetSpare, int raidPoolMethod) {
		Vector<ArrayList<Disk>> diskGroups = new Vector<ArrayList<Disk>>();
		ArrayList<Disk> spareDisks = new ArrayList<Disk>();
		Device primaryDevice = null;
		if (SAFTEUnits != null && SAFTEUnits.size() != 0 && groupCount > 0) {
			SAFTEUnit u = SAFTEUnits.get(0);
			primaryDevice = u.device;
		} else return diskGroups;
		diskGroups.add(spareDisks);

		int spareCount = 0;
		int totalDG = groupCount;
		// HashMap iteration order over devices is not defined, which is why the groups are
		// reordered by device at the end.
		HashMap<Device,ArrayList<SAFTEUnit>> separatedUnits = splitSafteUnitsByDevice(SAFTEUnits);
		for (Device device: separatedUnits.keySet()) {
			// Levels 1 and 2 never take spares; other levels take one per device when autoSetSpare
			// is set, and method 3 may change the count per unit.
			if (raidLevel == 1 || raidLevel == 2) {
				spareCount = 0;
			} else {
				spareCount = autoSetSpare ? 1 : 0;
			}
			groupCount = totalDG;

			ArrayList<SAFTEUnit> unitList = separatedUnits.get(device);
			SAFTEUnit raidSaftUnit = null;
			ArrayList<SAFTEUnit> expansionUnits = new ArrayList<SAFTEUnit>();
			for (int i = 0; i < unitList.size(); i++) {
				SAFTEUnit u = unitList.get(i);
				// If several units of a device count as RAID units, the last one is kept and the
				// earlier ones are dropped from both lists.
				if (device.isRaidSafteUnit(u)) {
					raidSaftUnit = u;
				} else {
					expansionUnits.add(u);
				}
			}
			if (raidSaftUnit != null && expansionUnits.size() == 0) {
				ArrayList<Disk> disks = raidSaftUnit.device.getDrivesForCreateLdBySafteUnit(raidSaftUnit); //createLd数据硬盘
				ArrayList<SAFTEDevice> slots = getSlotsBySafteUnit(raidSaftUnit); //插槽数量
				int diskCount = 0;
				int memberCount = 0;
				// Method 3 on a unit with fewer disks than slots uses half the slot count minus
				// the spare as the disk count and forces one group. A spare is taken only when the
				// unit has no enclosure spare yet and already holds logical drives; 16 slots with
				// one spare give 16 / 2 - 1 = 7 disks.
				switch(raidPoolMethod) {
					case 3:
						if (disks.size() < slots.size()) {
							int enclosureSpareCount = getEncSpareCountBySafteUnit(raidSaftUnit);
							boolean groupWithSpare = enclosureSpareCount > 0 ? false : device.getLogicalDrivesBySafteUnit(raidSaftUnit).size() > 0;
							spareCount = groupWithSpare ? 1 : 0;
							diskCount = slots.size() / 2 - spareCount;
							groupCount = 1;
							memberCount = diskCount / groupCount;
						}
						break;
				}
				// Otherwise all drives not reserved as spares are split evenly across groupCount
				// groups, and the leftover disks are handed out by the remainder step below.
				if (diskCount == 0)
				{
					diskCount = disks.size() - spareCount;
					memberCount = diskCount / groupCount;
				}

				// Level 3 rounds the member count down to an even number. With 11 usable disks in
				// 2 groups, 5 becomes 4 and the remainder is 11 - 8 = 3. The first group then
				// takes 2 extra disks (6 members), the remainder drops to 1 and the second group
				// stays at 4.
				if (raidLevel == 3) {
					if (memberCount % 2 != 0) {
						memberCount = 2 * (memberCount / 2);
					}
				}

				// Too few members for the level skips the device entirely, taking neither spares
				// nor groups from it.
				if (memberCount < LogicalDrive.getMinMemberCntByRaidLv(raidLevel)) continue;
				int remainder = diskCount - groupCount * memberCount;

				// Spares are taken before members, so they are the largest good disks of the unit.
				// When no good disk is left getMaxSizeDisk returns null and the null is added;
				// createPool strips such entries afterwards.
				for (int i = 0; i < spareCount; i++) {
					Disk d = getMaxSizeDisk(disks);
					disks.remove(d);
					spareDisks.add(d);
				}

				device = raidSaftUnit.device;
				for (int i = 0; i < groupCount; i++) {
					ArrayList<Disk> memberDisk = new ArrayList<Disk>();
					for (int j = 0; j < memberCount; j++) {
						Disk d = getMaxSizeDisk(disks);
						disks.remove(d);
						memberDisk.add(d);
					}
					// Each group gets at most one extra step, one disk for most levels or two for
					// level 3, so the remainder goes to the first groups in order.
					if (remainder > 0) {
						if (raidLevel == 3) {
							if (remainder >= 2 && disks.size() >= 2) {
								Disk d = getMaxSizeDisk(disks);
								disks.remove(d);
								memberDisk.add(d);
								d = getMaxSizeDisk(disks);
								disks.remove(d);
								memberDisk.add(d);
								remainder -= 2;
							}
						} else {
							if (disks.size() >= 1) {
								Disk d = getMaxSizeDisk(disks);
								disks.remove(d);
								memberDisk.add(d);
								remainder--;
							}
						}
					}
					// A group whose maximum drive size computes to 0 is dropped; its disks have
					// already been taken out of the working list and are not reused.
					if (LogicalDrive.getLdMaxSizeByMemberDisks(raidLevel, memberDisk, 0) == 0) {
						continue;
					}
					diskGroups.add(memberDisk);
				}
			} else if (raidSaftUnit != null) {
				expansionUnits = unitList;
			}
			// Each unit becomes one group after its spares are removed; method 3 works as above,
			// and a spare count it sets stays in force for the following units of the same device.
			for (int i = 0; i < expansionUnits.size(); i++) {
				SAFTEUnit u = expansionUnits.get(i);
				ArrayList<Disk> disks = u.device.getDrivesForCreateLdBySafteUnit(u);
				ArrayList<SAFTEDevice> slots = getSlotsBySafteUnit(u);
				int diskCount = 0;
				switch (raidPoolMethod) {
					case 3:
						if (disks.size() < slots.size()) {
							int enclosureSpareCount = getEncSpareCountBySafteUnit(u);
							boolean groupWithSpare = enclosureSpareCount > 0 ? false : device.getLogicalDrivesBySafteUnit(u).size() > 0;
							spareCount = groupWithSpare ? 1 : 0;
							diskCount = slots.size() / 2 - spareCount;
							groupCount = 1;
						}
						break;
				}
				if (diskCount == 0)
				{
					diskCount = disks.size() - spareCount;
				}
				// Level 3 rounds the disk count down to even, for example 7 to 6, before the
				// minimum check.
				if (raidLevel == 3) {
					if (diskCount % 2 != 0) {
						diskCount = 2 * (diskCount / 2);
					}
				}

				if (diskCount < LogicalDrive.getMinMemberCntByRaidLv(raidLevel)) continue;
				ArrayList<Disk> memberDisk = new ArrayList<Disk>();

				for (int j = 0; j < spareCount; j++) {
					Disk d = getMaxSizeDisk(disks);
					disks.remove(d);
					spareDisks.add(d);
				}
				for (int j = 0; j < diskCount; j++) {
					Disk d = getMaxSizeDisk(disks);
					disks.remove(d);
					memberDisk.add(d);
				}
				if (LogicalDrive.getLdMaxSizeByMemberDisks(raidLevel, memberDisk, 0) == 0) continue;
				diskGroups.add(memberDisk);
			}
		}
		// The spare list moves first. Each pass then moves every group whose first disk belongs to
		// the current device, starting with the first unit's device and then taking the device of
		// the first group left.
		Vector<ArrayList<Disk>> sortedDiskGroups = new Vector<ArrayList<Disk>>();
		ArrayList<Disk> primaryDiskGroup = diskGroups.get(0);
		Device probableDevice = null;
		sortedDiskGroups.add(primaryDiskGroup);
		diskGroups.remove(primaryDiskGroup);
		probableDevice = primaryDevice;
		do{
			for (int j = 0; j < diskGroups.size(); j++) {
				ArrayList<Disk> items = diskGroups.get(j);
				if (items.get(0).device.equals(probableDevice)) {
					sortedDiskGroups.add(items);
					diskGroups.remove(items);
					// After a removal j restarts at 0 and is then incremented to 1, so the group
					// that moved into index 0 is not rechecked in this pass; the next pass picks
					// it up because the current device is then taken from it.
					j = 0;  //因为当前元素已经被删除掉了，这里只能重新来
				}
			}

			if (diskGroups.size() > 0)
				probableDevice = diskGroups.get(0).get(0).device;
		} while(diskGroups.size() > 0);

		return sortedDiskGroups;
	}

	/**
	 * Returns the largest good disk; ties keep the earlier disk, disks that are not good or report
	 * size 0 are never picked, and the result is null when nothing qualifies.
	 */
	public static Disk getMaxSizeDisk(ArrayList<Disk> disks) {
		Disk rst = null;
		long maxSize = 0;
		for (int i = 0; i < disks.size(); i++) {
			Disk d = disks.get(i);
			if (d.isGood() && d.getDiskSize() > maxSize) {
				rst = d;
				maxSize = d.getDiskSize();
			}
		}
		return rst;
	}

	/**
	 * Counts the unit's disks whose spare pool ID is the enclosure spare pool; method 3 takes no
	 * new spare when this is above 0.
	 */
	public static int getEncSpareCountBySafteUnit(SAFTEUnit u) {
		int rst = 0;
		ArrayList<Disk> disks = u.device.getDrivesBySafteUnit(u);
		for (int i = 0; i < disks.size(); i++) {
			Disk d = disks.get(i);
			if (d.getSparePoolId() == Disk.ENCLOSURE_SPARE_POOL) rst++;
		}
		return rst;
	}

	/**
	 * Returns the unit's elements with type code 17, read from a HashMap copy of
	 * device.SAFTEDevices; a null unit, null device or unknown unit gives an empty list. Method 3
	 * treats their count as the unit's slot count.
	 */
	public static ArrayList<SAFTEDevice> getSlotsBySafteUnit(SAFTEUnit saftUnit) {
		ArrayList<SAFTEDevice> rst = new ArrayList<SAFTEDevice>();
		if (saftUnit == null || saftUnit.device == null) return rst;
		Device device = saftUnit.device;
		CopyOnWriteArrayList list = (CopyOnWriteArrayList) new HashMap(device.SAFTEDevices).get(saftUnit);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SAFTEDevice saftDevice = (SAFTEDevice) list.get(i);
				if (saftDevice.typeCode == 17) {
					rst.add(saftDevice);
				}
			}
		}
		return rst;
	}

	/**
	 * Groups units by device, keeping input order within each device's list; the order of the
	 * devices themselves is unspecified.
	 */
	public static HashMap<Device, ArrayList<SAFTEUnit>> splitSafteUnitsByDevice(ArrayList<SAFTEUnit> units) {
		HashMap<Device, ArrayList<SAFTEUnit>> rst = new HashMap<Device, ArrayList<SAFTEUnit>>();
		for (SAFTEUnit u : units) {
			Device d = u.device;
			ArrayList<SAFTEUnit> list = rst.get(d);
			if (list == null) list = new ArrayList<SAFTEUnit>();
			list.add(u);
			rst.put(d, list);
		}
		return rst;
	}

	/**
	 * Counts logical drives (kind 12) assigned to controller 0 and to any other value. It returns
	 * 0 when the first count is not larger, so ties go to 0 and three against two gives 1. A null
	 * device gives 0.
	 */
	public static int getDeviceNextLdAssignment(Device dev) {
		if (dev == null) return 0;
		int a = 0, b = 0;
		ArrayList<LogicalDrive> ldList = new ArrayList<LogicalDrive>(dev.dataManager.getEIObjects(12));
		for(int i = 0; i < ldList.size(); i++) {
			LogicalDrive ld = ldList.get(i);
			if (ld.getAssignController() == 0) a++;
			else b++;
		}
		return a <= b ? 0 : 1;
	}

	/**
	 * Creates a pool from the enclosure units of firstDevice. It picks a RAID level, builds disk
	 * groups, makes enclosure spares, and creates the first logical drive and the pool around it.
	 * It then waits for the pool to mount, sets 16 space thresholds, adds the remaining groups as
	 * further drives and finally creates the rescue volume. The pool is returned even when the
	 * rescue volume cannot be made.
	 */
	public static SAS createPool(Device firstDevice, String poolName, int raid, long poolSize, int lunIdx, int fillBAT) throws DSCmdException {
		// raid is matched against the enum indices: 256 gives level 7, 128 level 6, 16 level 3,
		// and 1 gives 7 on a SATA drive channel and 6 otherwise; any other value keeps level 7.
		int raidLevel = Xssa_raid_type.XSSA_RAID6.getRaidLev();
		if (raid == Xssa_raid_type.XSSA_RAID6.getIndex()) {
			raidLevel = Xssa_raid_type.XSSA_RAID6.getRaidLev();
		} else if (raid == Xssa_raid_type.XSSA_RAID5.getIndex()) {
			raidLevel = Xssa_raid_type.XSSA_RAID5.getRaidLev();
		} else if (raid == Xssa_raid_type.XSSA_RAID1.getIndex()) {
			raidLevel = Xssa_raid_type.XSSA_RAID1.getRaidLev();
		} else if (raid == Xssa_raid_type.XSSA_RAID_DEFAULT.getIndex()) {
			if (firstDevice.isDrvChlSATA()) {
				raidLevel = Xssa_raid_type.XSSA_RAID6.getRaidLev();
			} else {
				raidLevel = Xssa_raid_type.XSSA_RAID5.getRaidLev();
			}
		}

		SAFTEUnit raidUnit = null;
		ArrayList<SAFTEUnit> expasionUnits = new ArrayList<SAFTEUnit>();
		// Only units with type code 3 or 4 take part; the last RAID unit found becomes the first
		// entry of the unit list handed to getDiskGroupBySafteUnits.
		for (SAFTEUnit u: new ArrayList<SAFTEUnit>(firstDevice.SAFTEDevices.keySet())) {
			if (u.typeCode != 3 &&
					u.typeCode != 4) continue;
			if (firstDevice.isRaidSafteUnit(u)) {
				raidUnit = u;
			} else {
				expasionUnits.add(u);
			}
		}

		int parityCheckFrequency = 0;
		// Levels above 1 take the default index of the stripe value list at position level - 2 and
		// pass it as createLd's stripe index; a failure to read it gives 33/56.
		if (raidLevel > 1) {
			ValidValueList vv;
			try {
				vv = firstDevice.getLogicalDriveStripeValueList()[raidLevel - 2];
			} catch(Exception e) {
				throw new DSCmdException(33, 56);
			}
			parityCheckFrequency = vv.getDefaultIndex();
		}

		ArrayList<SAFTEUnit> unitList = new ArrayList<SAFTEUnit>();
		unitList.add(raidUnit);
		unitList.addAll(expasionUnits);
		// Two groups per RAID-only device, one spare per device, and method 3 slot-based sizing.
		Vector<ArrayList<Disk>> diskGroups = getDiskGroupBySafteUnits(raidLevel, unitList, 2, true, 3);

		// Removes the null entries that getDiskGroupBySafteUnits adds when a unit runs out of good
		// disks; walking backward keeps the index bound valid while the list shrinks.
		for (ArrayList<Disk> disks : diskGroups) {
			for (int i = disks.size() - 1; i >= 0; i--) {
				Disk d = disks.get(i);
				if (d == null) disks.remove(d);
			}
		}
		// When member groups exist, each is checked, the disks in the spare list become enclosure
		// spares (33/55 on failure) and the spare list is removed, so index 0 becomes the first
		// member group.
		if (diskGroups.size() > 1) { //add global spare
			for (int i = 1; i < diskGroups.size(); i++) {
				ArrayList<Disk> mData = diskGroups.get(i);
				boolean valid = true;
				int memberCnt = mData.size() - 1;

				if((raid == 0x3) && ((memberCnt%2 != 0) || (memberCnt<2)) ){
					valid = false;
				}
				else if((raid == 0x6) &&(memberCnt<3))
				{
					valid = false;
				}
				else if((raid == 0x7) &&(memberCnt<4))
				{
					valid = false;
				}
				if (!valid) throw new DSCmdException(33, 53);
			}

			ArrayList<Disk> spareDisks = diskGroups.get(0);
			for (int i = 0; i < spareDisks.size(); i++) {
				try {
					spareDisks.get(i).setEnclosureSpare();
				} catch(Exception e) {
					Tool.printDebugMsg("Disk setEnclosureSpare() exception", e);
					throw new DSCmdException(33, 55);
				}
			}
			diskGroups.remove(0);
		}

		Tool.printDebugMsg(diskGroups);

		// The first group becomes a drive with LUN index 0, no spare, controller 0 and no
		// self-encryption. assignLdToRemote then runs with firstDevice on both sides, and a null
		// result, an EIException or an AgentException gives 33/57.
		LogicalDrive ld_1stDG = createLd(firstDevice, raidLevel, parityCheckFrequency, diskGroups.get(0), 0,  false, 0, false);
		SAS pool = null;

		try {
			if (assignLdToRemote(firstDevice, ld_1stDG.device, ld_1stDG) == null) {
				throw new DSCmdException(33, 57);
			}
		} catch (EIException e) {
			Tool.printDebugMsg("assignLdToRemote() exception", e);
			throw new DSCmdException(33, 57);
		} catch (AgentException e) {
			Tool.printDebugMsg("assignLdToRemote() exception", e);
			throw new DSCmdException(33, 57);
		}

		//create pool (SAS containing 1st LD)
		try {
			Device dev = firstDevice;
			// Creates the pool around the whole first drive, then polls every 250 ms with no time
			// limit while its create/delete state is 0. A failed extent refresh is ignored, and
			// any other failure gives 161/61.
			pool = dev.createAndGetSAS(
					0L,
					0L,
					ld_1stDG.getLogicalDriveID(),
					0,
					0L,
					ld_1stDG.getSize(),
					0,
					Device.maxSectionCount[2][0], poolName);
			Tool.printDebugMsg("sas "+pool+", sas.getCreateDeleteState() " + pool.getCreateDeleteState() + ", sas.getCompletePercentage() " + pool.getCompletePercentage());
			while (pool.getCreateDeleteState() == 0) {
				try {
					Thread.sleep(250L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dev.updateSAS(pool, false);
				Tool.printDebugMsg("sas "+pool+", sas.getCreateDeleteState() " + pool.getCreateDeleteState() + ", sas.getCompletePercentage() " + pool.getCompletePercentage());
			}
			try {
				dev.refreshMediaExtents(pool.getSASUid());
			} catch(Exception e){
			}
			pool.setVirtualAttribute(pool.getSASIdString());
		} catch (Exception e) {
			Tool.printDebugMsg("", e);
			throw new DSCmdException(161, 61);
		}

		// Waits with no time limit until the pool's mount state is 1; refresh errors are only
		// printed.
		do {
			try{
				Thread.sleep(250L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				firstDevice.refreshEIObjectData(pool);
			} catch (AgentException e) {
				e.printStackTrace();
			} catch (EIException e) {
				e.printStackTrace();
			}
		} while (pool.getMountState() != 1);

		// Sixteen thresholds are written. The fourth argument alternates 0 and 1, and the third is
		// 1 for the first four and 2 after. The quota for each pair steps through 70, 80, 90, 95,
		// 96, 97, 98 and 99.
		SpaceThresholdDes spaceThres = new SpaceThresholdDes(9);
		pool.spaceThres = spaceThres;
		int maxTierQuotaForState = 70;

		for (int i = 0; i < 16; i++) {
			spaceThres.createNew(maxTierQuotaForState, 1,
					(i < 4 ? 1 : 2),
					(i % 2));
			if (i == 1) {
				maxTierQuotaForState = 80;
			} else if (i == 3) {
				maxTierQuotaForState = 90;
			} else if (i == 5) {
				maxTierQuotaForState = 95;
			} else if (i > 5 && (i % 2 == 1)) {
				maxTierQuotaForState++;
			}
		}

		// Failures in these settings are only printed and do not stop pool creation.
		try {
			firstDevice.setSpaceThreadHold(pool);
			pool.setDistributeDataSection(1);
			pool.setAttribute(dataServiceCode.EonstorDSAttribute.SectionAllocationSystemMediaExtentMigrationPriority.getAttributeKey(), "Default");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each remaining non-empty group becomes a drive assigned to whichever controller holds
		// fewer drives at that moment, and is added to the pool; a null result gives 161/62.
		for (int i = 1; diskGroups != null && i < diskGroups.size(); i++) {
			ArrayList<Disk> diskArray = diskGroups.get(i);
			if(diskArray.size()>0) {
				if (createLdThenExpandPool(firstDevice, raidLevel, diskArray, 0, false, getDeviceNextLdAssignment(firstDevice), pool, false) == null) {
					throw new DSCmdException(161, 62);
				}
			}
		}

		// Rescue volume failures are only logged; poolSize goes in as the snapshot space size,
		// where -1 means use the pool size without a free-space check.
		try {
			firstDevice.updateSAS(pool, false);
			createRescueVV(firstDevice, pool, poolSize);
		} catch (Exception e) {
			Tool.printDebugMsg("create rescue space failed");
		}

		return pool;
	}

	/**
	 * Clears the host info of the first media extent of the drive whose clearing succeeds. It then
	 * checks every 20 seconds, up to nine times from the 180000 budget, until the first such
	 * extent in the cached list has no host info. When no extent could be cleared it returns at
	 * once.
	 */
	public static void unAssignLd(LogicalDrive ld) throws AgentException, EIException {
		boolean needConfig = false;
		Device dev = ld.device;
		dev.initAllMediaExtentId();
		ArrayList<MediaExtentId> mes = new ArrayList<MediaExtentId>(dev.dataManager.getEIObjects(42));
		for (MediaExtentId me: mes) {
			if (me.getLdLvId() != ld.getLogicalDriveID()) continue;
			try {
				dev.unSetMediaExtendedHostInfo(me.source);
				needConfig = true;
				break;
			} catch(Exception e) {
			}
		}

		if (needConfig) {
			int timeout = 180000;
			do {
				try {
					// The first check reads the list loaded before the clearing, and later checks
					// read the list reloaded after each sleep. Failures during a pass are
					// swallowed and still cost 20000.
					ArrayList<MediaExtentId> medexs = new ArrayList<MediaExtentId>(dev.dataManager.getEIObjects(42));
					boolean retryUnassign = false;
					for (MediaExtentId me: medexs) {
						if (me.getLdLvId() != ld.getLogicalDriveID()) continue;
						ArrayList<ExtendedHostInfo> hostInfos = me.getMeHostInfo();
						if (hostInfos != null && hostInfos.size() != 0) {
							retryUnassign = true;
						}
						break;
					}
					if (!retryUnassign) break;
					try {
						Thread.sleep(20000);
					} catch(Exception e) {}
					dev.initAllMediaExtentId();
				} catch(Exception e) {
				} finally {
					timeout -= 20000;
				}
			} while(timeout > 0);
		}
	}

	/**
	 * Deletes the rescue volume and the pool, then unassigns and deletes each logical drive that
	 * backed the pool. The drive pass is retried up to five times, 1.5 seconds apart, until no
	 * delete or schedule cleanup throws. It returns true whenever it does not throw; failures of
	 * the rescue volume, pool or unassign steps propagate.
	 */
	public static boolean delPoolProcess(SAS pool) throws Exception {
		boolean retV = true;

		//save elements
		ArrayList<SASMediaExtent> el = pool.getBelongMediaExtent();
		// Each drive is listed once even when several extents use it, and the list is built before
		// pool.delMe() so the drives are known after the pool is gone.
		ArrayList<LogicalDrive> ldL = new ArrayList<LogicalDrive>();
		for (SASMediaExtent saSMediaExtent : el) {
			LogicalDrive ldV = pool.device.getLDObject(saSMediaExtent.getLdLvId());
			if (ldV != null && !ldL.contains(ldV))
				ldL.add(ldV);
		}

		try {
			int retry = 5;

			deleteRescueVV(pool.device, pool);
			pool.delMe();
			// Every pass repeats the whole list, including drives already deleted in an earlier
			// pass.
			while (retry > 0) {
				retV = true;
				boolean needProcess2 = true;
				boolean needProcess4 = true;
				retry--;

				for (int i = 0; i < ldL.size(); i++) {
					LogicalDrive ld = ldL.get(i);
					if (ld != null) {
						unAssignLd(ld);
						try {
							ld.device.deleteLogicalDrive(ld);
						} catch (Exception e) {
							needProcess2 = false;
						}

						try {
							// Calls clearInvalidPowerSavingScheduledTask back to back with no
							// sleep until it returns true or throws.
							while (!ld.device.clearInvalidPowerSavingScheduledTask()) {
							}
						} catch (Exception e) {
							needProcess4 = false;
						}
					}
				}

				try {
					Thread.sleep(1500);
				} catch (Exception e) {
				}

				if (retV && needProcess2 && needProcess4) {
					return true;
				}
			}
		} catch(Exception e) {
			throw e;
		}
		return true;
	}

    /**
     * Deletes the last BAT in the pool that is neither a virtual volume nor a snapshot and is
     * named "Rescue Space" in any letter case. It waits for the deletion to finish and then
     * deletes that BAT's own BAS. Returns true whenever it does not throw, including when nothing
     * matches.
     */
    public static boolean deleteRescueVV(Device device, SAS sas) throws Exception {
        BAT vv = null;
        BAS belongBAS = null;

        ArrayList<BAT> belongBATs = sas.getBelongBAT();
        for (int i = 0; i < belongBATs.size(); i++) {
            if (!belongBATs.get(i).isVirtualVolume() && !belongBATs.get(i).isVirtualSnapshot()) {
                if (belongBATs.get(i).getName().equalsIgnoreCase("Rescue Space"))
                    vv = belongBATs.get(i);
            }
        }

        if (vv != null) {
            // The owning BAS is read before deletion so it can still be removed afterwards.
            belongBAS = vv.getOwnBAS();

            try {
                boolean needProcess3 = false;
                do {
                    needProcess3 = false;
                    try {
                        vv.delMe();
                    } catch (EIException eix) {
                        eix.printStackTrace();
                        // Status 1 retries the delete every 250 ms for as long as it recurs; any
                        // other EIException status ends the retries without error and moves on to
                        // the wait.
                        if (eix.status == 1) {
                            needProcess3 = true;
                            Thread.sleep(250L);
                        } else {
                            needProcess3 = false;
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                }while(needProcess3) ;

                //wait delete complete
                do {
                    // Refreshes every 250 ms while the BAT reports creating or deleting; a refresh
                    // error ends the wait.
                    try {
                        vv.device.updateBAT(vv, false);
                        Thread.sleep(250L);
                    } catch (Exception ex) {
                        break;
                    }
                } while (vv.isCreatingOrDeleting());

                if (belongBAS != null) {
                    try {
                        belongBAS.delMe();
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            } catch (Exception ex) {
                throw ex;
            }
        }
        return true;
    }

	/**
	 * Creates the "Rescue Space" volume that deleteRescueVV looks for, removing an existing one
	 * first. A new BAS is created and preallocated, the volume is created, the BAS is activated
	 * and its minimum volume size set to the rescue size. Failures are only logged; the result is
	 * true except when the size does not fit the free space, which gives false.
	 */
	public static boolean createRescueVV(Device firstDevice, SAS pool, long snapshotSpaceSize) {
		BAS basForVV = null;
		BAT vv = null;
		try {
			firstDevice.updateSAS(pool, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			deleteRescueVV(firstDevice, pool);
		} catch (Exception e) {
			Tool.printDebugMsg("", e);
		}
		boolean checkFreeSpace = true;
		// -1 selects the pool size and skips the free-space check.
		if (snapshotSpaceSize == -1) {
			snapshotSpaceSize = pool.getPoolSize();
			checkFreeSpace = false;
		}
		// Starts at 10240; when 1% of snapshotSpaceSize exceeds that, 1% of the pool size is used
		// instead, capped at 102400. With snapshotSpaceSize -1, a pool of 500000 keeps 10240, one
		// of 5000000 gives 50000, and one of 20000000 is capped at 102400.
		long rescueSpaceSize = 10240;
		if (snapshotSpaceSize * 0.01 > rescueSpaceSize) {
			rescueSpaceSize = (long) (pool.getPoolSize() * 0.01);
		}
		if (rescueSpaceSize > 102400L) rescueSpaceSize = 102400L;

		if (checkFreeSpace) {
			if (rescueSpaceSize > pool.getPoolAvailableCurrentSize()) return false;
		}

		try {
			Tool.printDebugMsg("Create BAS for VV ");
			// Uses the same BAS arguments as createVV; the BAS is polled every second with no time
			// limit while its create/delete state is 0.
			basForVV = firstDevice.createAndGetBAS(pool.getSASUid(), 0, 0, 9, firstDevice.getMaxBATPerBAS());
			do {
				Thread.sleep(1000);
				firstDevice.updateBAS(basForVV, false);
				Tool.printDebugMsg("Polling create BAS for VV , BAS " + basForVV.getBASIdString() + ", bas.getCreateDeletState() " + basForVV.getCreateDeletState());
			} while (basForVV.getCreateDeletState() == 0);
			basForVV.setPreallocate(true);
		} catch (Exception e) {
			Tool.printDebugMsg("Create BAS fail ", e);
		}
		Tool.printDebugMsg("Create VV, bas " + basForVV.getBASIdString());

		try {
			vv = firstDevice.createAndGetBAT(basForVV.getBASUid(), 0, rescueSpaceSize, "Rescue Space");
			Tool.printDebugMsg("VV operation status " + vv);
			while (vv.isCreatingOrDeleting()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				firstDevice.updateBAT(vv, false);
				Tool.printDebugMsg("VV operation status " + vv);
			}
			firstDevice.setBASActive(basForVV.getSASUid(), basForVV.getBASUid(), 0, 0);
		} catch (Exception e) {
			Tool.printDebugMsg("Create VV exception ", e);
		}
		try {
			Tool.printDebugMsg("setMinVirtualVolumeSize " + rescueSpaceSize);
			// Setting the minimum size equal to the volume size makes isThinProvision report the
			// rescue volume as not thin.
			basForVV.setMinVirtualVolumeSize(rescueSpaceSize, vv);
		} catch (Exception e) {
			Tool.printDebugMsg("", e);
		}

		return true;
	}

	/**
	 * Creates a virtual volume in pool sasUid. It makes a BAS for the volume, the volume itself,
	 * and a second BAS tied to the volume's ID for snapshots, then an optional prune-only backup
	 * schedule, one snapshot BAT, and finally the volume's minimum size. Each step polls until
	 * done; an EIException with status 1 is reported under its opcode with code 1, and other
	 * failures get their own codes.
	 */
	public static BAT createVV(Device firstDevice, long sasUid, long vvSize, long minVVSize, boolean thinProvision, String vvName, boolean tierMode, ArrayList<dataServiceCode.TierValueEntry> iorDistribute) throws DSCmdException {
		Device dev = null;
		BAS basForVV = null;
		BAT vv = null;

		SAS basEp = firstDevice.getPoolObject(sasUid);
		dev = firstDevice;

		// Without an explicit distribution, the first tier in the sorted tier member list gets 100
		// and every other tier 0, so three tiers give 100, 0, 0. DataServiceDatabase receives this
		// list with the pool's tier priority, and the tier lists applied below are read back from
		// DataServiceDatabase.
		if (tierMode) {
			if (iorDistribute == null) {
				iorDistribute = new ArrayList<dataServiceCode.TierValueEntry>();
				ArrayList tmes = DataServiceDatabase.sortTierMember(basEp.getTierMediaExtentGroup());
				for (int i = 0; i < tmes.size(); i++) {
					dataServiceCode.TierMEListEntry tme = (dataServiceCode.TierMEListEntry) tmes.get(i);
					if (i == 0) {
						iorDistribute.add(new dataServiceCode.TierValueEntry(tme.getTier(), 100));
					} else {
						iorDistribute.add(new dataServiceCode.TierValueEntry(tme.getTier(), 0));
					}
				}
			}
			DataServiceDatabase.setOptTierRatioList(iorDistribute, basEp.getTierPriority());
		}

		try {
			Tool.printDebugMsg("Create BAS for VV ");
			basForVV = firstDevice.createAndGetBAS(basEp.getSASUid(), 0, 0, 9, firstDevice.getMaxBATPerBAS());
			do {
				Thread.sleep(1000);
				firstDevice.updateBAS(basForVV, false);
				Tool.printDebugMsg("Polling create BAS for VV , BAS " + basForVV.getBASIdString() + ", bas.getCreateDeletState() " + basForVV.getCreateDeletState());
			} while (basForVV.getCreateDeletState() == 0);

			// Tier settings are applied to the volume BAS only when the maximum tier ratio list is
			// non-empty.
			if (tierMode) {
				ArrayList spaceQ = DataServiceDatabase.getMaxTierRatioList();
				if (spaceQ.size() > 0) {
					ArrayList tierPri = DataServiceDatabase.getTierLocalPriority();
					ArrayList optTierR = DataServiceDatabase.getOptTierRatioList();
					Tool.printDebugMsg("setTierPriority " + basForVV.getBASIdString() + ", " + tierPri);
					basForVV.setTierPriority(tierPri);
					Tool.printDebugMsg("setTierMaximumOccupiedSpace " + basForVV.getBASIdString() + ", " + spaceQ);
					basForVV.setTierMaximumOccupiedSpace(spaceQ);
					Tool.printDebugMsg("setTierOptimalDistribution " + basForVV.getBASIdString() + ", " + optTierR);
					basForVV.setTierOptimalDistribution(optTierR);
				}
			}
			// Thick volumes get a preallocated BAS; attribute 4 of virtualObjAttribute records the
			// pool's ID string on it.
			basForVV.setPreallocate(!thinProvision);
			basForVV.setAttribute(dataServiceCode.virtualObjAttribute[4], basEp.getSASIdString());
		} catch (Exception e) {
			Tool.printDebugMsg("Create BAS fail ", e);
			if (e instanceof EIException) {
				if (((EIException) e).status == 1) {
					throw new DSCmdException(((EIException) e).opcode, 1);
				}
			}
			throw new DSCmdException(161, 2);
		}

		try {
			// When the largest possible volume is smaller than vvSize, the new BAS is deleted if
			// it holds no BAT, retrying every 250 ms on status 1, and 35/3 reports the available
			// size in its message. Other errors while reading the size are only logged and
			// creation continues.
			long availableSize = 0L;
			availableSize = dev.getBATMaxSize(basForVV.getBASUid(), 0);
			if (availableSize < vvSize) {
				if (basForVV.getBelongBAT().size() == 0) {
					boolean needProcess;
					do {
						needProcess = false;
						try {
							basForVV.delMe();
						} catch (EIException eix) {
							eix.printStackTrace();
							if (eix.status != 1) throw eix;
							needProcess = true;
							Thread.sleep(250L);
						}
					} while (needProcess);
				}
				throw new DSCmdException(35, 3,
						"The virtual volume size can not exceed the available size(#AVAILABLE#).".replaceAll("#AVAILABLE#", Tool.getSizeUnitString(availableSize)));
			}
		} catch (DSCmdException e) {
			throw e;
		} catch (Exception e) {
			Tool.printDebugMsg("Get VV max size ", e);
		}

		Tool.printDebugMsg("Create VV, bas " + basForVV.getBASIdString());
		try {
			// Created under the volume BAS with the requested size and name and polled every 250
			// ms; the BAS is then activated and attribute 6 records the pool's ID string on the
			// volume.
			vv = firstDevice.createAndGetBAT(basForVV.getBASUid(), 0, vvSize, vvName);
			Tool.printDebugMsg("VV operation status " + vv);
			while (vv.isCreatingOrDeleting()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				firstDevice.updateBAT(vv, false);
				Tool.printDebugMsg("VV operation status " + vv);
			}
			firstDevice.setBASActive(basForVV.getSASUid(), basForVV.getBASUid(), 0, 0);
			vv.setAttribute(dataServiceCode.virtualObjAttribute[6], basEp.getSASIdString());
		} catch (Exception e) {
			Tool.printDebugMsg("Create VV exception ", e);
			if (e instanceof EIException) {
				if (((EIException) e).status == 1) {
					throw new DSCmdException(((EIException) e).opcode, 1);
				}
			}
			throw new DSCmdException(161, 4);
		}

		long vvId = vv.getBATUid();
		BAS basForSI = null;
		try {
			Tool.printDebugMsg("Create BAS for snapshot ");
			// The 64-bit volume ID is split into its low and high 32 bits: 0x0000000500000007
			// passes 7 and 5. deleteVV matches snapshot BAS objects by comparing their affiliated
			// logical media ID with the volume ID.
			basForSI = firstDevice.createAndGetBAS(basEp.getSASUid(), (int) (vvId & 0xFFFFFFFFL), (int) (vvId >> 32),
					9, firstDevice.getMaxBATPerBAS());
			while (basForSI.getCreateDeletState() == 0) {
				Thread.sleep(1000);
				firstDevice.updateBAS(basForSI, false);
				Tool.printDebugMsg("Polling create BAS for snapshot ");
			}
			// The snapshot BAS gets the reversed local tier priority, unlike the volume BAS.
			if (tierMode) {
				ArrayList spaceQ = DataServiceDatabase.getMaxTierRatioList();
				ArrayList tierPri = DataServiceDatabase.getReverseTierLocalPriority();
				Tool.printDebugMsg("setReserveTierPriority " + basForSI.getBASIdString() + ", " + tierPri);
				basForSI.setTierPriority(tierPri);
				Tool.printDebugMsg("setTierMaximumOccupiedSpace " + basForSI.getBASIdString() + ", " + spaceQ);
				basForSI.setTierMaximumOccupiedSpace(spaceQ);
			}
		} catch (Exception e) {
			Tool.printDebugMsg("Create VV", e);
			if (e instanceof EIException) {
				if (((EIException) e).status == 1) {
					throw new DSCmdException(((EIException) e).opcode, 1);
				}
			}
			throw new DSCmdException(161, 4);
		}

		// A single prune-only schedule with ID 4233600 replaces any schedules on the snapshot BAS,
		// and is sent only when no BAT operation is in progress; a send failure gives 20/5.
		int purgeId = 4233600;
		if (dev.isSnapshotSchedulingSupported()) {
			ArrayList<BackupSchedule> bs = null;
			BackupSchedule bsGroup = BackupSchedule.createEmpty();
			bsGroup.setPruneOnly(purgeId, 0);

			bs = new ArrayList<BackupSchedule>();
			bs.add(bsGroup);

			basForSI.backups.clear();
			basForSI.backups.addAll(bs);
			if (!basForSI.isBATOpInProgress()) {
				try {
					basForSI.device.setBackupSchedule(basForSI);
				} catch (Exception e) {
					Tool.printDebugMsg("", e);
					throw new DSCmdException(20, 5);
				}
			}
		}

        Tool.printDebugMsg("Polling create Snapshot ");
		BAT tmpSi = null;
		try {
			// One snapshot BAT is created under the snapshot BAS and polled every 250 ms until it
			// stops creating.
			tmpSi = firstDevice.createAndGetBAT(basForSI.getBASUid(), 0, 0);
			Tool.printDebugMsg("Snapshot operation status " + tmpSi.getOperationStatusMap());
			Tool.printDebugMsg("Snapshot create percentage " + tmpSi.getOperationCompletionPercentage());
			while (tmpSi.isCreatingOrDeleting()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				firstDevice.updateBAT(tmpSi, false);
				Tool.printDebugMsg("Snapshot operation status " + tmpSi.getOperationStatusMap());
				Tool.printDebugMsg("Snapshot create percentage " + tmpSi.getOperationCompletionPercentage());
			}
		} catch (Exception e) {
			Tool.printDebugMsg("Create SI exception ", e);
			if (e instanceof EIException) {
				if (((EIException) e).status == 1) {
					throw new DSCmdException(((EIException) e).opcode, 1);
				}
			}
			throw new DSCmdException(161, 4);
		}

		try {
			Tool.printDebugMsg("setMinVirtualVolumeSize " + minVVSize);
			// Applied last, once the volume exists; failure gives 20/6.
			basForVV.setMinVirtualVolumeSize(minVVSize, vv);
		} catch (Exception e) {
			Tool.printDebugMsg("", e);
			throw new DSCmdException(20, 6);
		}
		Tool.printDebugMsg("Create VV complete");
		firstDevice.outputDataServiceInformation();

		return vv;
	}

	/**
	 * Deletes a volume. First come every inactive snapshot whose BAS is tied to the volume's ID
	 * and whose actual activation time is 0, each with that BAS, then the volume and its own BAS.
	 * An unknown ID returns silently, active snapshots and those with a non-zero time are left,
	 * and each failure maps to its own 162 code unless status 1 reports the opcode.
	 */
	public static void deleteVV(Device dev, long vvId) throws DSCmdException {
		BAT vv = null;
		BAS basForVV = null;

		vv = dev.getBATObject(vvId);
		if (vv == null) return;

		ArrayList<BAT> snapshots = new ArrayList<BAT>(dev.dataManager.getEIObjects(23));
		for (BAT si : snapshots) {
			// basForVV holds each snapshot's BAS in this loop and is reassigned to the volume's
			// BAS afterwards.
			basForVV = null;
			if ((basForVV = si.getOwnBAS()) != null) {
				if (basForVV.getAffLogicalMediaId() == vvId) {
					if (!si.isActive()) {
						if (si.getActActualTime() != 0) continue;
						try {
							si.delMe();
							// Polls every 1.5 seconds while the snapshot is creating or deleting;
							// a refresh error ends the wait.
							do {
								try {
									Thread.sleep(1500);
									dev.updateBAT(si, false);
								} catch (Exception e) {
									Tool.printDebugMsg("", e);
									break;
								}
							} while (si.isCreatingOrDeleting());
						} catch (Exception e) {
							Tool.printDebugMsg("Delete SI exception ", e);
							if (e instanceof EIException) {
								if (((EIException) e).status == 1) {
									throw new DSCmdException(((EIException) e).opcode, 1);
								}
							}
							throw new DSCmdException(162, 31);
						}

						try {
							basForVV.delMe();
						} catch (Exception e) {
							Tool.printDebugMsg("Delete BasForSI exception ", e);
							if (e instanceof EIException) {
								if (((EIException) e).status == 1) {
									throw new DSCmdException(((EIException) e).opcode, 1);
								}
							}
							throw new DSCmdException(162, 32);
						}
					}
				}
			}
		}

		// Read before deletion so the BAS can still be removed afterwards; the wait polls every
		// 250 ms and ends on the first refresh error.
		basForVV = vv.getOwnBAS();
		try {
			vv.delMe();
			do {
				try {
					dev.updateBAT(vv, false);
					Tool.printDebugMsg("bat del status " + vv);
					Thread.sleep(250);
				} catch (Exception e) {
					break;
				}
			} while (vv.isCreatingOrDeleting());
		} catch (Exception e) {
			Tool.printDebugMsg("Delete VV exception ", e);
			if (e instanceof EIException) {
				if (((EIException) e).status == 1) {
					throw new DSCmdException(((EIException) e).opcode, 1);
				}
			}
			throw new DSCmdException(162, 11);
		}

		if (basForVV != null) {
			try {
				basForVV.delMe();
			} catch (Exception e) {
				Tool.printDebugMsg("Delete bas exception ", e);
				if (e instanceof EIException) {
					if (((EIException) e).status == 1) {
						throw new DSCmdException(((EIException) e).opcode, 1);
					}
				}
				throw new DSCmdException(162, 12);
			}
		}
	}

	/**
	 * Brings a BAS's tier priority and maximum occupied space in line with its pool. It returns 0
	 * on success, -1 for a null BAS, -2 on an exception, -3 when setting the priority fails and -4
	 * when setting the space fails, the later failure overwriting the earlier. A BAS without a
	 * pool, or of none of the six listed kinds, returns 0 unchanged.
	 */
	public static int completeBASTierAttribute(BAS bas, boolean useVG) {
		int basTierResult = 0;
	    String str;
	    int localTier = 1;
	    BAT preVV = null;
		ArrayList<Integer> maxRatioNeedToAdd = null;
	    BAS realBasEp = null;
	    SAS pool = null;
		if (bas == null) return -1;
		if ((pool = bas.getOwnSAS()) == null) return basTierResult;

	    if (!bas.isBASForVirtualVolume() && !bas.isBASForVirtualSnapshot()
	            && !bas.isBASForVVCreateSAS()
	            && !bas.isRemoveBASForVVCreaateSAS()
	            && !bas.isBASForVolPairAsync()
	            && !bas.isBASForAsyncTakeSI()) return basTierResult;

		// realBasEp is the BAS whose optimal distribution is used: the BAS itself, or for snapshot
		// and asynchronous kinds the BAS of the owning volume. str only labels log lines.
		realBasEp = bas;
	    str = "BasForVV";
	    if (bas.isBASForVirtualSnapshot() || bas.isBASForVolPairAsync() || bas.isBASForAsyncTakeSI()) {
	    	preVV = bas.getOwnVV();
	    	if (preVV != null) {
	    		realBasEp = preVV.getOwnBAS();
	    	}
	        if (bas.isBASForVirtualSnapshot()) {
	            str = "BasForSI";
	        }
	        if (bas.isBASForVolPairAsync()) {
	            str = "BasForVolPairAsync";
	        }
	        if (bas.isBASForAsyncTakeSI()) {
	            str = "BasForAsyncTakeSI";
	        }
	    }

	    if (bas.isBASForVVCreateSAS()) {
	    	if (bas.getVVForCreateSASAttribute() != null
	    			&& bas.getVVForCreateSASAttribute().length() > 0) {
	    		// The attribute holds a hexadecimal volume ID, so "1A" names 26, and that volume's
	    		// BAS is used only when it sits on the same device. A malformed value throws
	    		// NumberFormatException out of this method, since the parsing happens before the
	    		// try.
	    		long vvId = Long.parseLong(bas.getVVForCreateSASAttribute(), 16);
				BAT vv = bas.device.getBATObject(vvId);
				if (vv != null && vv.device.uid == bas.device.uid) {
					realBasEp = vv.getOwnBAS();
				}
	    	}
	    	str = "BasForCreateSC";
	    }

	    if (bas.isRemoveBASForVVCreaateSAS()) {
	    	if (bas.getBelongBAT().size() != 0) {
	    		BAT vv = bas.getBelongBAT().get(0);
	        	if (vv.getSrcBASForVVAttribute() != null
	        			&& vv.getSrcBASForVVAttribute().length() > 0) {
	        		// The same hexadecimal rule applies to the source BAS ID stored on the first
	        		// BAT; a BAS without BATs keeps realBasEp unchanged.
	        		long basId = Long.parseLong(vv.getSrcBASForVVAttribute(), 16);
	    			BAS realBas = bas.device.getBASObject(basId);
	    			if (realBas != null && realBas.device.uid == bas.device.uid) {
	    				realBasEp = realBas;
	    			}
	        	}
	    	}
	        str = "RemoteBasForCreateSC";
	    }

	    if (realBasEp == null) return basTierResult;
	    ArrayList tiers = pool.getTierMediaExtentGroup();
	    // With useVG and exactly one tier in the pool, localTier becomes that tier; otherwise it
	    // stays 1.
	    if (useVG && tiers.size() == 1) {
	        for (dataServiceCode.TierMEListEntry tme: (ArrayList<dataServiceCode.TierMEListEntry>) tiers) {
	            localTier = tme.getTier();
	        }
	    }
	    try {
	        Tool.printDebugMsg("BAS " + realBasEp.getBASIdString() + ",optimal " + realBasEp.getTierOptimalDistribution());
	        DataServiceDatabase.setOptTierRatioList(realBasEp.getTierOptimalDistribution(), pool.getTierPriority());

	        ArrayList tierPri =  useVG?DataServiceDatabase.getTierLocalPriority(localTier):DataServiceDatabase.getTierLocalPriority();
	        // Volume-side BAS kinds get the local priority and snapshot and asynchronous kinds the
	        // reversed one. Either is written when it is non-empty and differs from the current
	        // priority, and always when useVG is set.
	        if(!bas.isBASForVirtualSnapshot() && !bas.isBASForVolPairAsync() && !bas.isBASForAsyncTakeSI()) {
	            boolean diff = DataServiceDatabase.checkTierEntry(bas.getTierPriority(), tierPri) != 0;
	            if ((tierPri.size() > 0 && diff) || useVG) {
	                Tool.printDebugMsg(str + " " + bas.getBASIdString() + " completeBASTierAttribute, localPriority " + tierPri);
	                if (!bas.setTierPriority(tierPri)) {
	                    Tool.printDebugMsg(str + " " + bas.getBASIdString() + ", setTierPriority fail ");
	                    basTierResult = -3;
	                }
	            }
	        } else {
	            Tool.printDebugMsg("local Priority " + tierPri);
	            tierPri = (useVG? DataServiceDatabase.getReverseTierLocalPriority(localTier): DataServiceDatabase.getReverseTierLocalPriority());
	            int diff;
	            diff = DataServiceDatabase.checkTierEntry(bas.getTierPriority(), tierPri);
	            Tool.printDebugMsg(str + " " + bas.getBASIdString() + " completeBASTierAttribute, diff " + diff);
	            if ((tierPri.size() > 0 && diff != 0) || useVG) {
	                Tool.printDebugMsg(str + " " + bas.getBASIdString() + " completeBASTierAttribute, reserveLocalPriority " + tierPri);
	                if (!bas.setTierPriority(tierPri)) {
	                    Tool.printDebugMsg(str + " " + bas.getBASIdString() + ", setTierPriority fail ");
	                    basTierResult = -3;
	                }
	            }
	        }

	        //check tier occupied space
	        maxRatioNeedToAdd = getTierMaxRatioNeedToAdd(pool, bas);
	        Tool.printDebugMsg(str + " " + bas.getBASIdString() + " completeBASTierAttribute, maxRatioNeedToAdd " + maxRatioNeedToAdd);
	        ArrayList tierOccupied = useVG?DataServiceDatabase.getMaxTierRatioList(localTier):DataServiceDatabase.getMaxTierRatioList();

	        // For each tier present in the pool's priority but not in the BAS's occupied-space
	        // list, an entry with ratio 100 is appended unless an equal entry is already there;
	        // the list is written when such tiers exist or useVG is set.
	        for (Integer integer : maxRatioNeedToAdd) {
	            if (!tierOccupied.contains(new dataServiceCode.TierValueEntry(integer, 100)))
	                tierOccupied.add(new dataServiceCode.TierValueEntry(integer, 100));
	        }

	        if ((tierOccupied.size() > 0 && maxRatioNeedToAdd.size() > 0) || useVG) {
	            Tool.printDebugMsg(str + bas.getBASIdString() + " completeBASTierAttribute, maxRatio " + tierOccupied);
	            if (!bas.setTierMaximumOccupiedSpace(tierOccupied)) {
	                Tool.printDebugMsg(str + " " + bas.getBASIdString() + ", setTierMaximumOccupiedSpace fail ");
	                basTierResult = -4;
	            }
	        }
	    } catch (Exception e) {
	        Tool.printDebugMsg(str + " " + bas.getBASIdString() + ", setTierPriority/setTierMaximumOccupiedSpace exception ", e);
	        basTierResult = -2;
	    }

	    return basTierResult;
	}

	/**
	 * Same as the two-argument form with useVG false; takeSnapshot calls this form.
	 */
	public static int completeBASTierAttribute(BAS bas) {
		return completeBASTierAttribute(bas, false);
	}

	/**
	 * Collects the distinct tiers of the pool's priority entries that getOriEntryNotInNewList
	 * reports as absent from the BAS's maximum occupied space list, in first-seen order.
	 */
	private static ArrayList<Integer> getTierMaxRatioNeedToAdd(SAS ep, BAS bas) {
		ArrayList<Integer> maxRatioNeedToAdd = new ArrayList<Integer>();
		for (dataServiceCode.TierValueEntry entry : DataServiceDatabase.getOriEntryNotInNewList(
				ep.getTierPriority(),
				bas.getTierMaximumOccupiedSpace())
				) {
			if (!maxRatioNeedToAdd.contains(entry.getTier())) {
				maxRatioNeedToAdd.add(entry.getTier());
			}
		}
		return maxRatioNeedToAdd;
	}

	/**
	 * Deletes one snapshot by ID and polls every 1.5 seconds while it is creating or deleting,
	 * stopping on a refresh error. An unknown ID returns silently, status 1 reports the opcode
	 * with code 1, and other failures give 162/31.
	 */
	public static void deleteSnapshot(Device dev, long snapshotId) throws DSCmdException {
		BAT snapshot = null;

		snapshot = dev.getBATObject(snapshotId);
		if (snapshot == null) return;

		try {
			snapshot.delMe();
			do {
				try {
					Thread.sleep(1500);
					dev.updateBAT(snapshot, false);
				} catch (Exception e) {
					Tool.printDebugMsg("", e);
					break;
				}
			} while (snapshot.isCreatingOrDeleting());
		} catch (Exception e) {
			Tool.printDebugMsg("Delete SI exception ", e);
			if (e instanceof EIException) {
				if (((EIException) e).status == 1) {
					throw new DSCmdException(((EIException) e).opcode, 1);
				}
			}
			throw new DSCmdException(162, 31);
		}
	}

	/**
	 * Takes snapshots of several volumes at once in three phases. First, for each volume it finds
	 * or creates the snapshot BAS, optionally completes its tier attributes, and prepares BATs and
	 * a prune ID. Then it locks every volume. Finally it activates each BAS, collecting the
	 * resulting snapshot BATs in input order, and unlocks every volume in a finally block. The
	 * arrays are indexed by the volume's position in volumeIdList.
	 */
	public static ArrayList<BAT> takeSnapshot(Device dev, ArrayList<Long> volumeIdList, boolean dataLock) throws  DSCmdException {
		ArrayList<BAT> retArray = new ArrayList<BAT>();
		BAT vv = null;
		BAS baForVolume = null;
		BAT si = null;
		Tool.printDebugMsg("vvList "+volumeIdList);
		int[] purgeIDs = new int[volumeIdList.size()];
		BAS[] basList = new BAS[volumeIdList.size()];
		byte[][] vvLocks = new byte[volumeIdList.size()][];
		boolean[] allowSnapshots = new boolean[volumeIdList.size()];

		for (int i = 0; i < volumeIdList.size(); i++) {
			long volumeId = volumeIdList.get(i);
			vv = dev.getBATObject(volumeId);
			baForVolume = null;
			// The volume's first snapshot BAS is reused; otherwise one is created with the volume
			// ID split into low and high 32 bits and polled every 250 ms.
			ArrayList basReferences = vv.getBelongBASForVirtualSnapshot();
			if (basReferences.size() != 0) {
				baForVolume = (BAS) basReferences.get(0);
			}

			Tool.printDebugMsg("bas "+baForVolume);
			if (baForVolume == null) {
				try {
					baForVolume = dev.createAndGetBAS(vv.getSASUid(), (int) (volumeId & 0xFFFFFFFFL), (int) (volumeId >> 32),
							9, dev.getMaxBATPerBAS());
					while (baForVolume.getCreateDeletState() == 0) {
						Thread.sleep(250);
						dev.updateBAS(baForVolume, false);
					}
				} catch (Exception e) {
					Tool.printDebugMsg("create bas ", e);
					if (e instanceof EIException) {
						if (((EIException) e).status == 1) {
							throw new DSCmdException(((EIException) e).opcode, 1);
						}
					}
					throw new DSCmdException(161, 21);
				}
			}

			// With dataLock the BAS's tier attributes are completed first; a non-zero result is
			// only logged.
			if (dataLock && baForVolume != null) {
				if (completeBASTierAttribute(baForVolume) != 0) {
					Tool.printDebugMsg("basForSI " + baForVolume.getBASIdString() + ", completeBASTierAttribute fail ");
				}
			}

			basList[i] = baForVolume;
			si = null;
			int siCount = baForVolume.getBelongBAT().size();
			// With no inactive BAT and room below the maximum, a BAT is created and siCount + 1
			// then cannot exceed the maximum, so snapshots are allowed; at the maximum they are
			// not. With inactive BATs present the same count test decides: a maximum of 4 allows
			// siCount 3 and refuses 4.
			if (baForVolume.getNonActBAT().size() == 0) {
				if (siCount < baForVolume.getMaximumNumOfBAT()) {
					try {
						si = dev.createAndGetBAT(baForVolume.getBASUid(), 0);
						while (si.isCreatingOrDeleting()) {
							try {
								Thread.sleep(250);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							dev.updateBAT(si, false);
							Tool.printDebugMsg("bat create percentage " + si.getOperationStatus());
						}
					} catch (Exception e) {
						Tool.printDebugMsg("create SI exception ", e);
						if (e instanceof EIException) {
							if (((EIException) e).status == 1) {
								throw new DSCmdException(((EIException) e).opcode, 1);
							}
						}
						throw new DSCmdException(161, 22);
					}
					allowSnapshots[i] = ((siCount + 1) <= baForVolume.getMaximumNumOfBAT());
				} else {
					allowSnapshots[i] = false;
				}
			} else if (baForVolume.getNonActBAT().size() > 0) {
				allowSnapshots[i] = ((siCount + 1) <= baForVolume.getMaximumNumOfBAT());
			}
			// At product level 2 with no BAT operation in progress, a BAS without schedules first
			// gets a prune-only schedule with ID 4233600, and the first schedule's uid becomes the
			// prune ID. In every other case, and on error, the prune ID is 0.
			try {
				if (dev.getSnapshotProductLevel() == 2) {
					if (!baForVolume.isBATOpInProgress()) {
						if (dev.getBackupSchedule(baForVolume).size() == 0) {
							BackupSchedule bsGroup = BackupSchedule.createEmpty();
							bsGroup.setPruneOnly(4233600, 0);
							baForVolume.backups.clear();
							baForVolume.backups.add(bsGroup);
							Tool.printDebugMsg("Set purge policy ...");
							dev.setBackupSchedule(baForVolume);
						}
						purgeIDs[i] = dev.getBackupSchedule(baForVolume).get(0).uid;
					}
				}
			} catch (Exception e) {
				Tool.printDebugMsg("can't get purgeId!!!",e);
				purgeIDs[i] = 0;
			}

			// When snapshots are allowed, one more BAT is created under the BAS before locking,
			// polled every 250 ms.
			if (basList[i] != null) {
                if (allowSnapshots[i]) {
                    try {
                        si = dev.createAndGetBAT(basList[i].getBASUid(), 0);
                        while (si.isCreatingOrDeleting()) {
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            dev.updateBAT(si, false);
                            Tool.printDebugMsg("bat create percentage " + si.getOperationStatus());
                        }
                    } catch (Exception e) {
                        Tool.printDebugMsg("create SI exception ", e);
                        if (e instanceof EIException) {
                            if (((EIException) e).status == 1) {
                                throw new DSCmdException(((EIException) e).opcode, 1);
                            }
                        }
                        throw new DSCmdException(161, 22);
                    }
                }
            }
        }

		// Locks are taken only after every volume is prepared, and lockVolume either returns a
		// token or throws.
		for (int i = 0; i < volumeIdList.size(); i++) {
		    long volumeId = volumeIdList.get(i);
			if (basList[i] != null) {
				vvLocks[i] = lockVolume(dev, basList[i].getBASUid(), (int) (volumeId & 0xFFFFFFFFL), (int) (volumeId >> 32));
			}
		}

		// setBASActive with the prune ID returns the new snapshot's ID, which is looked up and
		// added. A failure gives 37/23, or the opcode with code 1, after the finally block has
		// unlocked.
		try {
			for (int i = 0; i < basList.length; i++) {
				if (basList[i] != null) {
					try {
						Tool.printDebugMsg("Take a snapshot of source volume...");
						long snapshotID;
						int pruneID = purgeIDs[i];
						snapshotID = dev.setBASActive(basList[i].getSASUid(), basList[i].getBASUid(), 0, pruneID);
						retArray.add(dev.getBATObject(snapshotID));
					} catch (Exception e) {
						Tool.printDebugMsg("Activate exception ", e);
						if (e instanceof EIException) {
							if (((EIException) e).status == 1) {
								throw new DSCmdException(((EIException) e).opcode, 1);
							}
						}
						throw new DSCmdException(37, 23);
					}
				}
			}
		} finally {
			// The volumes locked above are unlocked under the same BAS, also when an activation failed.
			for (int i = 0; i < volumeIdList.size(); i++) {
				vv = dev.getBATObject(volumeIdList.get(i));
				unlockVolume(dev, basList[i].getBASUid(), (int) (vv.getBATUid() & 0xFFFFFFFFL), (int) (vv.getBATUid() >> 32), vvLocks[i]);
			}
		}
		return retArray;
	}

	/**
	 * This returns a non-null lock token, which must be passed back to unlockVolume. Snapshot
	 * statuses 65534 to 65531 map to codes 43 to 46, any other to 47.
	 */
	public static byte[] lockVolume(Device dev, long basId, int lunA, int lunB) throws DSCmdException {
		// The lock is requested only when basId names a BAS or an SMS on the device, with 1 as the
		// last argument; a DBFlushException maps to 37/41 and an AgentException to 37/44.
		byte[] LUNLock = null;
		SnapshotCmd flush = new SnapshotCmd(dev.getAgent());
		try {
			BAS bas = dev.getBASObject(basId);
            SMS sms = dev.getSMSObject(basId);
            if (bas != null || sms != null) {
    			LUNLock = flush.lockHostLunByBAS(basId, lunA, lunB, 1);
            }
            if (LUNLock == null) {
				throw new DSCmdException(37, 42);
            }
		} catch (SnapshotException e) {
			Tool.printDebugMsg("Flush exception ", e);
			if (e.status == 65534) {
				throw new DSCmdException(37, 43);
			} else if (e.status == 65533) {
				throw new DSCmdException(37, 44);
			} else if (e.status == 65532) {
				throw new DSCmdException(37, 45);
			} else if (e.status == 65531) {
				throw new DSCmdException(37, 46);
			}
			throw new DSCmdException(37, 47);
		} catch (DBFlushException e) {
			Tool.printDebugMsg("Flush exception ", e);
			throw new DSCmdException(37, 41);
		} catch (Exception e) {
			Tool.printDebugMsg("lockVolume exception ", e);
			if (e instanceof AgentException) {
				throw new DSCmdException(37, 44);
			}
			throw new DSCmdException(37, 47);
		}
		return LUNLock;
	}

	/**
	 * Releases a token from lockVolume for the same BAS and split volume ID. The call is made only
	 * when basId names a BAS or SMS, and failures map to the same codes as in lockVolume.
	 */
	public static void unlockVolume(Device dev, long basId, int lunA, int lunB, byte[] LUNLock) throws DSCmdException {
		try {
			SnapshotCmd flush = new SnapshotCmd(dev.getAgent());
			Tool.printDebugMsg("Unlock volume ...");
			BAS bas = dev.getBASObject(basId);
            SMS sms = dev.getSMSObject(basId);
            if (bas != null || sms != null) {
    			flush.unLockHostLunByBAS(basId, lunA, lunB, LUNLock);
            }
		} catch (SnapshotException e) {
			Tool.printDebugMsg("Flush exception ", e);
			if (e.status == 65534) {
				throw new DSCmdException(37, 43);
			} else if (e.status == 65533) {
				throw new DSCmdException(37, 44);
			} else if (e.status == 65532) {
				throw new DSCmdException(37, 45);
			} else if (e.status == 65531) {
				throw new DSCmdException(37, 46);
			}
			throw new DSCmdException(37, 47);
		} catch (DBFlushException e) {
			Tool.printDebugMsg("Flush exception ", e);
			throw new DSCmdException(37, 41);
		} catch (Exception e) {
			Tool.printDebugMsg("lockVolume exception ", e);
			if (e instanceof AgentException) {
				throw new DSCmdException(37, 44);
			}
			throw new DSCmdException(37, 47);
		}
	}

	/**
	 * Lists "[F]" plus each host WWPN on every non-network host channel, then "[I]" plus the host
	 * IQN of every kind 30 object.
	 */
	public static ArrayList<String> getInitiatorPorts(Device firstDevice) {
		ArrayList<String> result = new ArrayList<String>();
		Channel[] channels = firstDevice.getHostChannel();
		for (int i = 0; i < channels.length; i++) {
			Channel c = channels[i];
			if (c.isNetwork()) continue;

			for (int j = 0; j < c.getHostWwpnCount(); j++) {
				result.add("[F]" + c.getHostWwpn(j));
	    		Tool.printDebugMsg("CHL:"+c.getPhysicalChannelNumber()+" Slot "+(c.isHostIdentifierSlotA(j)?"A:":"B:")+c.getHostWwpn(j));
			}
		}
		ArrayList list = firstDevice.dataManager.getEIObjects(30);
		for (int i = 0; i < list.size(); i++) {
			IscsiIQN iqn = (IscsiIQN) list.get(i);
			result.add("[I]" + iqn.getHostIQN());
		}
		return result;
	}

	/**
	 * For a non-network channel only the host WWPNs of the requested slot are listed, while a
	 * network channel lists every IQN of the device whatever the channel or slot. channelId must
	 * name an existing channel.
	 */
	public static ArrayList<String> getInitiatorPortsByChlSlot(Device firstDevice, int channelId, boolean slotA) {
		ArrayList<String> result = new ArrayList<String>();
		Channel c = firstDevice.getChannelObject(channelId, 1);
		if (!c.isNetwork()) { //fc
			for (int j = 0; j < c.getHostWwpnCount(); j++) {
				if (slotA != c.isHostIdentifierSlotA(j)) continue; //Slot
				result.add("[F]" + c.getHostWwpn(j));
				Tool.printDebugMsg("CHL:" + c.getPhysicalChannelNumber() + " Slot " + (slotA ? "A:" : "B:") + c.getHostWwpn(j));
			}
		} else {
			ArrayList list = firstDevice.dataManager.getEIObjects(30);
			for (int i = 0; i < list.size(); i++) {
				IscsiIQN iqn = (IscsiIQN) list.get(i);
				result.add("[I]" + iqn.getHostIQN());
			}
		}
		return result;
	}

    /**
     * Returns the first row whose third field equals channelId in decimal text, so channel 3
     * matches "3". A null values list is replaced by the device's network parameters, and the
     * result is null when both are null or nothing matches.
     */
    public static String[] getLanPortParam(Device dev, Vector<String[]> values, int channelId) {
        if (dev == null && values == null) return null;
        if (values == null) values = dev.getNetworkParameter();
		for (String[] nicValues: values) {
			if (nicValues[2].equals(Integer.toString(channelId))) {
				return nicValues;
			}
		}
        return null;
    }

	/**
	 * Builds one target port name for the filter's channel. A non-network channel returns its
	 * first WWPN whose slot A flag equals the filter's primary flag, or "" when none does; an
	 * unknown channel also gives "".
	 */
	public static String getTargetPort(Device firstDevice, filterObject fltObj) {
		String suffix = "";
		boolean useA = false;

		// Controller A naming is used when the device is not redundant or its controller slot is
		// not 1.
		if (!firstDevice.isRedundantEnabled()) {
			useA =true;
		} else {
			if (firstDevice.getControllerSlot() != 1) {
				useA = true;
			}
		}

		Channel chl = firstDevice.getChannelObject(fltObj.getChannelNum(), 1);
		if (chl == null) return "";
		if (!chl.isNetwork()) {
			for (int k = 0; k < chl.getWwpnCount(); k++) {
				if (chl.isWwpnSlotA(k) == fltObj.isPrimary()) {
					return chl.getWwpn(k);
				}
			}
			return "";
		}
		firstDevice.getNetworkParameter();

		String prex = "iqn.2002-10.example.vendor:raid.sn";
		Device byDev = firstDevice;
		// The target is the serial number, a dot and the logical channel number in uppercase hex;
		// the redundant controller's serial is loaded on first use while it is still -1.
		String firstTarget = byDev.getSerialNum() + "." + Integer.toHexString(chl.getLogicalChannelNumber()).toUpperCase();
		String serial = null;

		if (byDev.isRedundantEnabled()) {
			if (byDev.redundantSerialNumber == -1) {
				try {
					byDev.initRedundantContrllerSerialNumber();
					serial = byDev.redundantSerialNumber + "." + Integer.toHexString(chl.getLogicalChannelNumber()).toUpperCase();
				} catch(Exception e) {
					Tool.printDebugMsg("getTargetPorts initRedundantContrllerSerialNumber() failed:", e);
				}
			} else {
				serial = byDev.redundantSerialNumber + "." + Integer.toHexString(chl.getLogicalChannelNumber()).toUpperCase();
			}
		}

		String myIdentifiedSCSIID = Integer.toHexString(fltObj.getScsiID()).toUpperCase();
		// Appends the SCSI ID in uppercase hex and then 1 for primary or 2 otherwise: serial 1234,
		// logical channel 10, SCSI ID 15 and primary give "1234.AF1" after the prefix.
		suffix = (useA ? firstTarget : serial) + myIdentifiedSCSIID + (fltObj.isPrimary() ? "1" : "2");
		return prex + suffix;
	}

	/**
	 * Lists target ports. Each network host channel yields up to 16 iSCSI names, each preceded by
	 * "[I]" and two lines of that port's LAN parameters. Every host channel also contributes "[F]"
	 * plus each of its WWPNs.
	 */
	public static ArrayList<String> getTargetPorts(Device firstDevice) {
		boolean useA = true;
		if (firstDevice.isRedundantEnabled()) useA = firstDevice.getControllerSlot() != 1;
		ArrayList<String> result = new ArrayList<String>();
		Channel[] channels = firstDevice.getHostChannel();
		for (int i = 0; i < channels.length; i++) {
			Channel c = channels[i];
			if (c.isNetwork()) {
				Vector<String[]> nicParamArray = firstDevice.getNetworkParameter();
				String prex = "iqn.2002-10.example.vendor:raid.sn";
				String firstTarget = firstDevice.getSerialNum()+"."+ Integer.toHexString(c.getLogicalChannelNumber()).toUpperCase();
				String secondTarget = null;
				String[] lanParams = getLanPortParam(null, nicParamArray, c.getPhysicalChannelNumber());

				if (firstDevice.isRedundantEnabled()) {
					if (firstDevice.redundantSerialNumber == -1) {
						try {
							firstDevice.initRedundantContrllerSerialNumber();
							secondTarget = firstDevice.redundantSerialNumber + "."
									+ Integer.toHexString(c.getLogicalChannelNumber()).toUpperCase();
						} catch(Exception e) {
							Tool.printDebugMsg("getTargetPorts initRedundantContrllerSerialNumber() failed:", e);
						}
					} else {
						secondTarget = firstDevice.redundantSerialNumber + "."
								+ Integer.toHexString(c.getLogicalChannelNumber()).toUpperCase();
					}
				}

				// Without redundancy each of the 16 slot IDs is listed as slot 1. With redundancy
				// a slot ID is slot 1 when pscsiid holds the fibre host ID base plus the slot ID,
				// slot 2 when sscsiid does, and skipped otherwise.
				for (int slotId = 0; slotId < 16; slotId++) {
					int slot = 0;
					if (!firstDevice.isRedundantEnabled()) {
						slot = 1;
					} else {
						if(c.pscsiid.containsKey(c.getFiberHostIDBase() + slotId))
							slot = 1;
						else if (c.sscsiid.containsKey(c.getFiberHostIDBase() + slotId)) {
							slot = 2;
						}
						else continue;
					}
					// Slot 2 names are left out when the redundant serial could not be read. Slot
					// 1 uses LAN parameter fields 11 and 14 with the first target, slot 2 fields
					// 17 and 20 with the second; slot ID 10 appends "A" and then the slot digit.
					if (slot != 2 || secondTarget != null) {
						String nicPart;
						if (slot == 1) {
							nicPart = "[I]" + lanParams[11] + "\n" + lanParams[14] + "\n";
						} else {
							nicPart = "[I]" + lanParams[17] + "\n" + lanParams[20] + "\n";
						}
						result.add(nicPart
								+ prex + (slot == 1 ? firstTarget : secondTarget)
								+ (Integer.toHexString(slotId).toUpperCase())
								+ slot
						);
					}
				}
			}

			// Runs for network channels too, after their iSCSI names.
			for (int j = 0; j < c.getWwpnCount(); j++) {
				result.add("[F]" + c.getWwpn(j));
	    		Tool.printDebugMsg(String.format("Device: %X CHL:%d Slot %s, ctlr WWPN:%s", firstDevice.uid
										, c.getPhysicalChannelNumber()
										, (c.isWwpnSlotA(j) ? "A" : "B")
										, c.getWwpn(j)
								));
			}
		}

		return result;
	}

	/**
	 * Sends each map entry to the device, choosing among four calls by new-filter support and
	 * wildcard flag; only the new-filter calls pass actualLun. Each success adds "" to the result,
	 * while a failure is printed and adds nothing, so the size counts successes without saying
	 * which failed. Host LUN data is reloaded afterwards.
	 */
	private static ArrayList<String> mapSetProcess(Device dev, long vvId, ArrayList<MapEntry> mapSet) {
		ArrayList<String> messageList = new ArrayList<String>();
		for (Iterator<MapEntry> mapIter = mapSet.iterator(); mapIter.hasNext();) {
			System.out.println("mapSet size "+mapSet.size());
			try {
				MapEntry map = mapIter.next();
				System.out.println(map.toString());
				if (dev.isSupportNewFilter) {
					if (map.isWildCard) {
						System.out.println("1 map.channel=" + map.channel + " map.scsiID=" + map.scsiID + " map.lun=" + map.lun + " map.actualLun="+ map.actualLun
								+ " map.filterType"+map.filterType+" map.accessMode=" + map.accessMode +
								" BATUid=" + vvId + " map.IDMask="+
								map.IDMask+" map.hostID=" + map.hostID + " map.strName=" + map.strName + " " + "map.priority="+ map.priority);
						dev.addSnapshotLunFilterNew(map.channel, map.scsiID, map.lun, map.actualLun,
								map.filterType,
								map.accessMode,
								vvId,
								map.IDMask,
								map.hostID,
								map.strName,
								map.priority);
					} else {
						System.out.println("2 map.channel=" + map.channel + " map.scsiID=" + map.scsiID + " map.lun=" + map.lun + " map.actualLun="+ map.actualLun
								+ " map.filterType"+map.filterType+" map.accessMode=" + map.accessMode +
								" BATUid=" + vvId + " map.IDMask="+
								map.IDMask+" map.hostID=" + map.hostID + " map.strName=" + map.strName + " " + "map.priority="+ map.priority);
						dev.addSnapshotLunFilter_maskNew(map.channel, map.scsiID, map.lun, map.actualLun,
								map.filterType,
								map.accessMode,
								vvId,
								map.IDMask,
								map.hostID,
								map.strName,
								map.priority);
					}
				} else {
					if (map.isWildCard) {
						System.out.println("3 map.channel=" + map.channel + " map.scsiID=" + map.scsiID + " map.lun=" + map.lun + " map.filterType"+map.filterType+" map.accessMode=" + map.accessMode +
								" BATUid=" + vvId + " map.IDMask="+
								map.IDMask+" map.hostID=" + map.hostID + " map.strName=" + map.strName + " " + "map.priority="+ map.priority);
						dev.addSnapshotLunFilter(map.channel, map.scsiID, map.lun,
								map.filterType,
								map.accessMode,
								vvId,
								map.IDMask,
								map.hostID,
								map.strName,
								map.priority);
					} else {
						System.out.println("4 map.channel=" + map.channel + " map.scsiID=" + map.scsiID + " map.lun=" + map.lun + " map.filterType"+map.filterType+" map.accessMode=" + map.accessMode +
								" BATUid=" + vvId + " map.IDMask="+
								map.IDMask+" map.hostID=" + map.hostID + " map.strName=" + map.strName + " " + "map.priority=" + map.priority);
						dev.addSnapshotLunFilter_mask(map.channel, map.scsiID, map.lun,
								map.filterType,
								map.accessMode,
								vvId,
								map.IDMask,
								map.hostID,
								map.strName,
								map.priority);
					}
				}
				messageList.add(""); //ok
			} catch(Exception e) {
				e.printStackTrace();
				Tool.printDebugMsg("Exception:", e);
			}
		}
		try {
			dev.initAllHostLuns();
		} catch(Exception e) {
			Tool.printDebugMsg("init host lun fail", e);
		}

		return messageList;
	}

	/**
	 * Returns the first kind 30 object whose host IQN equals iqn exactly, or null.
	 */
	public static IscsiIQN getIqnObj(Device dev, String iqn) {
		ArrayList objs =  dev.dataManager.getEIObjects(30);
		IscsiIQN obj = null;
		for (int i = 0, s = objs.size(); i < s; i++) {
			obj = (IscsiIQN) objs.get(i);
			if (obj.getHostIQN().equals(iqn)) {
				return obj;
			}
		}
		return null;
	}

	public static IscsiIQN createIQN(Device firstDevice, String wwpn, String wwnn, String uuid) throws Exception {
        // The 100 ms pause keeps two back-to-back calls on one thread from getting the same
        // millisecond in the alias, which is a fixed prefix plus the current time in uppercase
        // hex.
        try{Thread.sleep(100);} catch(Exception e) {e.printStackTrace();}
        String alias = "Citrix" +Long.toHexString(Calendar.getInstance().getTimeInMillis()).toUpperCase();
		return createIQN2(firstDevice, alias, wwpn, wwnn, uuid, "", "", "", "", null);
	}

	/**
	 * Builds the IQN object from a numbered field map after refreshing the alias group set; when
	 * group names are given they are joined with "/" and saved. Exceptions are rethrown unchanged.
	 */
	public static IscsiIQN createIQN2(Device dev, String aliasName, String wwpn, String wwnn, String uuid, String chap1, String userName1, String chap2, String userName2, String[] groupNames) throws Exception {
		LinkedHashMap<Integer,String> input = new LinkedHashMap<Integer, String>();
		input.put(1, String.valueOf(0));
		input.put(2, new String(wwpn));
		input.put(3, chap2);
		input.put(4, userName2);
		input.put(5, aliasName);
		input.put(17, chap1);
		input.put(18, userName1);
		input.put(19, wwnn);
		input.put(20, uuid);

		IscsiIQN newIQN = null;
		try{
			dev.updateAliasGroupSet();
            newIQN = new IscsiIQN(0, input, dev);
			if (groupNames != null && groupNames.length > 0) {
				String groups = "";
				// Null names count as empty, and an empty name after the first is skipped, while
				// an empty first name lets the next name start the text: "a", null, "b" gives
				// "a/b" and "", "b" gives "b".
				for (String name: groupNames) {
					if (name == null) name = "";
					if (groups.length() == 0) {
						groups = name;
					} else {
						if (name.length() != 0) groups += ("/" + name);
					}
				}
				newIQN.setAndSaveGroupSet(groups);
			}
        }catch(Exception e){
			throw e;
		}
		return newIQN;
	}

	/**
	 * Asks getMapSet for one map group with filtering on and sends it to mapSetProcess for the
	 * BAT. The ten-argument getMapSet shifts roles: priority arrives as hostID, method as
	 * reserveLun, idx as peripheralDeviceType and lunIdx as volumeAccessMode.
	 */
	public static ArrayList<String> getAndMap(Device dev, long batId, String id, String specifiedMask, String nameOrHashOrPrex, int priority, boolean method, int idx, int lunIdx) {
		Vector<MapEntry> mapEntryGroup = getMapSet(dev, 1, true, id, specifiedMask, nameOrHashOrPrex, priority, method, idx, lunIdx).get(0);
		ArrayList<MapEntry> mapSet = new ArrayList<MapEntry>();
		for (int i = 0; i < mapEntryGroup.size(); i++) {
			Tool.printDebugMsg(mapEntryGroup.get(i));
			mapSet.add(mapEntryGroup.get(i));
		}
		return mapSetProcess(dev, batId, mapSet);
	}

	public static ArrayList<Vector<MapEntry>> getMapSet(
			Device dev,
			int mapCount,
			boolean filterOn,
			String identifiedNumOrID,
			String idMask,
			String nameOrHashOrPrex,
			int hostID,
			boolean forceWeb,
			int useWeb,
			int hostLunIdx) {
		// Forwards with mapMethod 0, which makes reInitChannelLunID skip its host type filter.
		return getMapSet(dev, mapCount, filterOn, identifiedNumOrID, idMask, nameOrHashOrPrex, hostID, forceWeb, useWeb, hostLunIdx, 0);
	}
	/**
	 * Returns mapCount groups of map entries, taking channels from mapChannels in pairs. For each
	 * slot, LUN and SCSI ID of the first channel, tryGetMap proposes entries. With a partner
	 * channel an entry is accepted only if a copy at one of the partner slot's SCSI IDs is
	 * available, and both go into the same group. Each pair starts again at group 0, so group k
	 * holds the k-th accepted entry of every pair; pairs that fill fewer than mapCount groups go
	 * to failToMapLunChannel.
	 */
	public static ArrayList<Vector<MapEntry>> getMapSet(
			Device dev,
			int mapCount,
			boolean filterOn,
			String identifiedNumOrID,
			String idMask,
			String nameOrHashOrPrex,
			int hostID,
			boolean reserveLun,
			int peripheralDeviceType,
			int volumeAccessMode,
			int mapMethod) {
		// mapCount of 0 or less returns an empty list before the shared state is reset.
		if (mapCount <= 0) return new ArrayList<Vector<MapEntry>>();
		failToMapLunChannel.clear();
		reInitChannelLunID(dev, mapMethod);
    	ArrayList<MapEntry> mapArray;
    	ArrayList<Channel> chlArray = mapChannels;
		ArrayList<Vector<MapEntry>> vvMapSet = new ArrayList<Vector<MapEntry>>();
		for (int i = 0; i < mapCount; i++) {
			vvMapSet.add(new Vector<MapEntry>());
		}

    	for (Iterator<Channel> iter = chlArray.iterator(); iter.hasNext();) {
    		int currentMapCount = 0;
    		Channel chl = iter.next();
    		Channel chl2 = null;
    		if (iter.hasNext()) chl2 = iter.next();

			int chlNum = chl.getLogicalChannelNumber();
			int chlNum2 = chl2 == null ? -1 : chl2.getLogicalChannelNumber();
			slotLoop:
			for (int slot = 0; slot < 2; slot++) {
				HashMap<Channel, ArrayList<Integer>> currentSlotHM;
				HashMap<Channel, ArrayList<Integer>> slaveSlotHM;
				// On a redundant device slot A of the first channel pairs with slot B of the
				// partner and the other way round; otherwise only slot A of both is used and the
				// second slot is skipped.
				if (slot == 0) {
					currentSlotHM = hashSlotAChannelToSCSIIDList;
					slaveSlotHM = dev.isRedundantEnabled()? hashSlotBChannelToSCSIIDList : hashSlotAChannelToSCSIIDList;
				} else if (dev.isRedundantEnabled()) {
					currentSlotHM = hashSlotBChannelToSCSIIDList;
					slaveSlotHM = hashSlotAChannelToSCSIIDList;
				} else {
					break;
				}

                ArrayList<Integer> lunArray = getHashChannelToLunList().get(chl);

				for (Integer reservedLun : lunArray) {
					ArrayList<Integer> missingMapSCSIIDList = currentSlotHM.get(chl);
					int lun = reservedLun;

					for (Iterator<Integer> iter2 = missingMapSCSIIDList.iterator(); iter2.hasNext();) {
						int scsiID = (iter2.next());
	    				mapArray = tryGetMap(dev, chlNum, scsiID, lun, filterOn, identifiedNumOrID, idMask, nameOrHashOrPrex, hostID, reserveLun, peripheralDeviceType, volumeAccessMode);
	    				if (mapArray == null) continue;
						for (Iterator<MapEntry> iter3 = mapArray.iterator(); iter3.hasNext();) {
							MapEntry map = iter3.next();
							if (map == null) continue;
		    				// Without a partner the first usable entry for this SCSI ID fills the
		    				// next group.
		    				if (chl2 == null) {
		    					vvMapSet.get(currentMapCount).add(map);
		    					currentMapCount++;
		    					break;
		    				} else {
		    					ArrayList<Integer> slaveScsiIDArray = slaveSlotHM.get(chl2);
		    					boolean success = false;
		    					MapEntry map2;
								for (Iterator iter4 = slaveScsiIDArray.iterator(); iter4.hasNext();) {
									scsiID = (Integer)iter4.next();
									// The partner copy changes only channel and SCSI ID, keeping
									// the LUN and host LUN of the first entry.
									map2 = (MapEntry)map.clone();
									map2.channel = chlNum2;
									map2.scsiID = scsiID;

									if (isMapAvailable(dev, map2)){
										vvMapSet.get(currentMapCount).add(map);
										vvMapSet.get(currentMapCount).add(map2);
										currentMapCount++;
										success = true;
										break;
									}
								}

								if (success) break;
		    				}
	    				}

		    			// The check runs after each SCSI ID, so a pair stops as soon as every
		    			// group has an entry from it.
		    			if (currentMapCount >= mapCount) {
				    		break slotLoop;
		    			}
					}
				}
    		}

			if (currentMapCount < mapCount) {
    			failToMapLunChannel.add(chl);
    			if (chl2 != null)
    				failToMapLunChannel.add(chl2);
			}
    	}

    	return vvMapSet;
	}

    /**
     * Collects the scsiid numbers of pscsiid's values in ascending order: values 5, 1 and 3 give
     * 1, 3, 5.
     */
    private static ArrayList<Integer> getScsiIdListForSlotA(Channel c) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        SCSIID[] pscsiid = new SCSIID[c.pscsiid.size()];
        c.pscsiid.values().toArray(pscsiid);

        int[] scsiidList = new int[pscsiid.length];
        for (int i = 0; i < pscsiid.length; i++) {
        	scsiidList[i] = pscsiid[i].scsiid;
        }
        Arrays.sort(scsiidList);
        for (int i = 0; i < scsiidList.length; i++) {
            result.add(scsiidList[i]);
        }
        return result;
    }

    /**
     * Same as the slot A list, built from sscsiid.
     */
    private static ArrayList<Integer> getScsiIdListForSlotB(Channel c) {
        ArrayList<Integer> result = new ArrayList<Integer>();

        SCSIID[] sscsiid = new SCSIID[c.sscsiid.size()];
        c.sscsiid.values().toArray(sscsiid);

        int[] scsiidList = new int[sscsiid.length];
        for (int i = 0; i < sscsiid.length; i++) {
        	scsiidList[i] = sscsiid[i].scsiid;
        }

        Arrays.sort(scsiidList);
        for (int i = 0; i < scsiidList.length; i++) {
            result.add(scsiidList[i]);
        }
        return result;
    }

	/**
	 * Finds the first host channel with this physical number that belongs to an iSCSI group. That
	 * channel is master when no channel of its group has a lower physical number: in a group of
	 * channels 2 and 4, channel 2 is master and 4 is not. A channel in no group gives false.
	 */
	private static boolean isChlMcsGrpMaster(Device dev, int chlId) {
		Channel chl = null;
		Channel[] chlArray = dev.getHostChannel();
		for (int i = 0; i < chlArray.length; i++) {
			if (chlArray[i].getPhysicalChannelNumber() == chlId) {
				if (chlArray[i].getIscsiGroupIdx() >= 0) {
					chl = chlArray[i];
					break;
				}
			}
		}

		if (chl != null) {
			for (int i = 0; i < chlArray.length; i++) {
				if (chlArray[i].getIscsiGroupIdx() == chl.getIscsiGroupIdx()) {
					if (chlArray[i].getPhysicalChannelNumber() < chlId) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Refills the shared channel state. Host channels are indexed by physical number and visited
	 * from 0 upward until each indexed channel has been seen, so mapChannels ends in ascending
	 * order. Channels without SCSI IDs, group members that are not the group master, and channels
	 * excluded by hostMode are left out. Each kept channel gets its sorted slot A and slot B SCSI
	 * IDs and its LUN list.
	 */
	private static void reInitChannelLunID(Device dev, int hostMode) {
		HashMap<Integer,Channel> indexToChannelHash = new HashMap<Integer, Channel>();

		Channel[] chlArray = dev.getHostChannel();
		for (int i = 0; i < chlArray.length; i++) {
			indexToChannelHash.put(chlArray[i].getPhysicalChannelNumber(), chlArray[i]);
		}

		mapChannels.clear();
    	hashSlotAChannelToSCSIIDList.clear();
    	hashSlotBChannelToSCSIIDList.clear();
    	hashChannelToLunList.clear();

    	int currentIndex = 0;
		int count = indexToChannelHash.size();
		// count drops only when an indexed channel is reached, so gaps in the numbering cost extra
		// steps but never end the loop early.
		while (count > 0) {
			Channel channel = indexToChannelHash.get(currentIndex);

			if (channel == null) {
				currentIndex++;
				continue;
			} else if (channel.pscsiid.isEmpty() && channel.sscsiid.isEmpty()) {
				currentIndex++;
				count--;
				continue;
			} else if (channel.getIscsiGroupIdx() >= 0 && !isChlMcsGrpMaster(dev, channel.getPhysicalChannelNumber())) {
				currentIndex++;
				count--;
				continue;
			} else {
				// hostMode is a bit mask of allowed host interfaces
				if (hostMode != 0) {
					// Fibre needs bit 1, SAS bit 2, network bit 4 and SCSI bit 8, so hostMode 5
					// keeps fibre and network channels and drops SAS and SCSI. A channel matching
					// none of the four type tests is kept whatever the mask.
					if (channel.isFibreHost() &&
							(hostMode%2 == 0)) {
						currentIndex++;
						count--;
						continue;
					} else if (channel.isSASHost() &&
							(!(hostMode == 2 || hostMode == 3 ||
									hostMode == 6 || hostMode == 7 ||
									hostMode == 10 || hostMode == 11 ||
									hostMode == 14 || hostMode == 15))) {
						currentIndex++;
						count--;
						continue;
					} else if (channel.isNetHost() &&
							(!(hostMode == 4 || hostMode == 5 ||
									hostMode == 6 || hostMode == 7 ||
									hostMode == 12 || hostMode == 13 ||
									hostMode == 14 || hostMode == 15))) {
						currentIndex++;
						count--;
						continue;
					} else if (channel.isSCSIHost() &&
							(!(hostMode == 8 || hostMode == 9 ||
									hostMode == 10 || hostMode == 11 ||
									hostMode == 12 || hostMode == 13 ||
									hostMode == 14 || hostMode == 15))) {
						currentIndex++;
						count--;
						continue;
					}
				}

				count--;
				currentIndex++;
				mapChannels.add(channel);
				hashSlotAChannelToSCSIIDList.put(channel, getScsiIdListForSlotA(channel));
				hashSlotBChannelToSCSIIDList.put(channel, getScsiIdListForSlotB(channel));
				hashChannelToLunList.put(channel, getLunListForChannel(channel));
			}
		}
 	}

	/**
	 * Creates the map only when the field is null; the field is initialised where it is declared.
	 */
	private static HashMap<Channel,ArrayList<Integer>> getHashChannelToLunList() {
		if (hashChannelToLunList == null)
			hashChannelToLunList = new HashMap<Channel, ArrayList<Integer>>();
		return hashChannelToLunList;
	}

	/**
	 * LUNs run from 0 to getMaxSupportLun() - 1: a limit of 32 gives 0 through 31, and a limit of
	 * 0 or less gives an empty list.
	 */
	public static ArrayList<Integer> getLunListForChannel(Channel c) {
    	int lowLun = 0;
		int highLun = c.getMaxSupportLun() - 1;

		ArrayList<Integer> lunArray = new ArrayList<Integer>();
		for (int i = lowLun; i <= highLun; i++) {
			lunArray.add(i);
		}
		return lunArray;
	}

	/**
	 * With the new filter the device decides, taking host LUN and host ID into account; otherwise
	 * the address is free only when neither a simple nor a wildcard mapping reports non-zero.
	 */
	public static boolean isMapAvailable(Device dev, MapEntry map) {
		if (dev.isSupportNewFilter) {
			return dev.isMapAvailable(map.channel, map.scsiID, map.lun, map.actualLun, map.hostID);
		} else {
			if (dev.isSimpleMapped(map.channel, map.scsiID, map.lun) != 0) {
				return false;
			}
			if (dev.isWildCardMapped(map.channel, map.scsiID, map.lun) != 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Proposes map entries for one channel, SCSI ID and LUN, or returns null when the address is
	 * taken, no host LUN is free or anything throws. wildcardLUN turns the call into a pure iSCSI
	 * or pure FC filter request, depending on the channel type. iSCSI channels are handled first;
	 * FC channels get their WWPN and mask normalised before the entries are built.
	 */
	public static ArrayList<MapEntry> tryGetMap(Device dev, int channel, int scsiId, int lun,
			boolean wildcardLUN, String idOrName, String mask,
			String hashStringOrEmptyOrPrex, int hostID,
			boolean reserveLun, int peripheralDeviceType, int volumeAccessMode) {
		ArrayList<MapEntry> rArray = new ArrayList<MapEntry>();

		try {
			boolean supportFilter = dev.supportFilter();
			boolean pureFCFilter = false;
			boolean pureISCSIFilter = false;

			if (dev.isPhysicalChannelNumISCSI(channel)) {
				if (wildcardLUN) {
					pureISCSIFilter = true;
				}
			} else if (wildcardLUN) {
				pureFCFilter = true;
			}

			// Here only a result of exactly 1 counts as taken, while isMapAvailable treats any
			// non-zero result that way.
			if (dev.isSimpleMapped(channel, scsiId, lun) == 1 || dev.isWildCardMapped(channel, scsiId, lun) == 1) {
				return null;
			}

			// The filter mapping check is skipped for pure iSCSI requests and for pure FC requests
			// on a filter-capable device.
			if (!pureISCSIFilter && (!supportFilter || !pureFCFilter) && dev.isFilterMapped(channel, scsiId, lun) == 1) {
				return null;
			}

			if (dev.isPhysicalChannelNumISCSI(channel)) {
				if (supportFilter && pureISCSIFilter) {
					// An iSCSI device without any IQN objects gets no filter entries.
					if (dev.isISCSI() && dev.dataManager.getEIObjects(30).size() == 0) {
						return null;
					}
					if (dev.isSupportNewFilter) {
						ArrayList<Integer> lunNumVec = dev.getAvailableHLunNumVec(channel, scsiId, lun, reserveLun ? 1 : 0, idOrName);
						// An empty list or a negative first value means no free host LUN. After
						// sorting, 5, 40, 33 and 10 become 33, 40, 5, 10, and each becomes one
						// entry with a mask of sixteen F characters.
						if (lunNumVec.size() > 0 && lunNumVec.get(0) >= 0) {
							final int tmp = 32;
							// host LUNs below the limit sort after those at or above it
							Collections.sort(lunNumVec, new Comparator() {
								public int compare(Object o1, Object o2) {
									if ((Integer) o1 < tmp && ((Integer) o2 >= tmp))
										return (Integer) o2 - (Integer) o1;
									else if ((Integer) o2 < tmp && ((Integer) o1 >= tmp))
										return (Integer) o2 - (Integer) o1;
									return (Integer) o1 - (Integer) o2;
								}
							});

							for (Iterator iter = lunNumVec.iterator(); iter.hasNext();) {
								int lunNum = (Integer) iter.next();
								rArray.add(new MapEntry(
										channel, scsiId, lun,
										lunNum,
										"", idOrName, "FFFFFFFFFFFFFFFF", hostID)
								);
							}
							return rArray;
						}
						return null;
					}
					rArray.add(new MapEntry(channel, scsiId, lun,
							"", idOrName, "FFFFFFFFFFFFFFFF", peripheralDeviceType, volumeAccessMode, hostID));
					return rArray;
				}
				if (dev.isSupportNewFilter) {
					// Without filtering the device picks one host LUN with mode 2 and a mask of
					// sixteen zeros; a negative value means none is free.
					int lunNum = dev.getAvailableHLunNum(channel, scsiId, lun, 2, "0000000000000000");
					if (lunNum < 0) {
						return null;
					}
					rArray.add(new MapEntry(
							channel, scsiId, lun,
							lunNum,
							"0", "0000000000000000", volumeAccessMode, 0)
					);
					return rArray;
				}
				rArray.add(new MapEntry(
							channel, scsiId, lun,
							"0", "0000000000000000", peripheralDeviceType, volumeAccessMode, 0)
				);
				return rArray;
			}

			String nameTemp = hashStringOrEmptyOrPrex;
			String wwpnTemp = idOrName;
			String macTemp = mask;
			if (supportFilter && pureFCFilter) {
				// 40 is the character '(', and the cut also drops the character before it, so
				// "2100aabb (h1)" keeps "2100aabb". Shorter IDs are left-padded with zeros to 16
				// characters and uppercased, so "abc" becomes "0000000000000ABC"; longer ones are
				// kept whole.
				int delimiter = wwpnTemp.indexOf(40);
				if (delimiter >= 0) {
					wwpnTemp = wwpnTemp.substring(0, delimiter - 1);
				}

				if (wwpnTemp.length() < 16) {
					wwpnTemp = "0000000000000000" + wwpnTemp;
					wwpnTemp = wwpnTemp.substring(
							wwpnTemp.length() - 16);
				}
				wwpnTemp = wwpnTemp.toUpperCase();

				// The mask is padded to 16 characters the same way but keeps its letter case.
				macTemp = mask;
				if (macTemp.length() < 16) {
					macTemp = "0000000000000000" + macTemp;
					macTemp = macTemp.substring(
							macTemp.length() - 16);
				}
			}

			if (dev.isSupportNewFilter) {
				if (supportFilter && pureFCFilter) {
					ArrayList<Integer> lunNumVec = dev.getAvailableHLunNumVec(channel, scsiId, lun, reserveLun ? 1 : 0, wwpnTemp);

					// Uses the same ordering and emptiness rule as the iSCSI branch, with the
					// normalised WWPN, the name and the padded mask.
					if (lunNumVec.size() > 0 && lunNumVec.get(0) >= 0) {
						final int tmp = 32;
						// host LUNs below the limit sort after those at or above it
						Collections.sort(lunNumVec, new Comparator() {
							public int compare(Object o1, Object o2) {
								if ((Integer) o1 < tmp && ((Integer) o2 >= tmp))
									return (Integer) o2 - (Integer) o1;
								else if ((Integer) o2 < tmp && ((Integer) o1 >= tmp))
									return (Integer) o2 - (Integer) o1;
								return (Integer) o1 - (Integer) o2;
							}
						});

						for (Iterator iter = lunNumVec.iterator(); iter.hasNext();) {
							int lunNum = (Integer) iter.next();
							rArray.add(new MapEntry(channel, scsiId, lun,
									lunNum,
									nameTemp, wwpnTemp, macTemp, hostID));
						}
						return rArray;
					}
					return null;
				}
				int lunNum = dev.getAvailableHLunNum(channel, scsiId, lun, 2, "0000000000000000");
				if (lunNum < 0) {
					return null;
				}
				rArray.add(new MapEntry(
						channel, scsiId, lun,
						lunNum,
						"0000000000000000", "0000000000000000", volumeAccessMode, 0));
				return rArray;
			}
			// Old-filter devices get a single entry carrying the peripheral device type and access
			// mode; without filtering the name and ID are sixteen zeros and the host ID is 0.
			if (supportFilter && pureFCFilter) {
				rArray.add(new MapEntry(
						channel, scsiId, lun,
						nameTemp, wwpnTemp, macTemp, peripheralDeviceType, volumeAccessMode, hostID));
				return rArray;
			}
			rArray.add(new MapEntry(
					channel, scsiId, lun,
					"0000000000000000", "0000000000000000", peripheralDeviceType, volumeAccessMode, 0));
			return rArray;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes the RAID level of the first pool media extent whose logical drive is found and maps it
	 * to 2 to the power level + 1: 2 gives 8, 3 gives 16, 4 gives 32, 6 gives 128 and 7 gives 256.
	 * Other levels, or no drive found, give 0. For levels 3, 6 and 7 the result equals the
	 * Xssa_raid_type index that createPool accepts for that level.
	 */
	public static int getPoolRaidLevel(SAS pool){
		int raidLevel = 0;
		int tierRaidLevel = -1;
		ArrayList<SASMediaExtent> ar = new ArrayList<SASMediaExtent>(pool.getBelongMediaExtent());
    	LogicalDrive ld;
    	for (SASMediaExtent me: ar) {
    		if ((ld = pool.device.getLDObject(me.getLdLvId())) != null) {
    			tierRaidLevel = ld.getRaidLevel();
    			break;
    		}
    	}
		switch(tierRaidLevel){
			case 2:
				raidLevel = 8;
			    break;
			case 3:
				raidLevel = 16;
			    break;
			case 4:
				raidLevel = 32;
			    break;
			case 6:
				raidLevel = 128;
			    break;
			case 7:
				raidLevel = 256;
			    break;
			default:
				break;
		}
		return raidLevel;
	}

	/**
	 * Pairs the RAID level passed to createLd with the index createPool compares its raid argument
	 * against; the default entry's level -1 is never used directly, since createPool picks 7 or 6
	 * for it by drive channel type.
	 */
	public enum Xssa_raid_type {
		/**
		 * default.
		 */
		XSSA_RAID_DEFAULT(-1, 1),
		/**
		 * RAID1.
		 */
		XSSA_RAID1(3, 16),
		/**
		 * RAID5.
		 */
		XSSA_RAID5(6, 128),
		/**
		 * RAID6.
		 */
		XSSA_RAID6(7, 256);

		private final int raidLev;
		private final int index;

		Xssa_raid_type(int raid, int ix) {
			raidLev = raid;
			index = ix;
		}

		public int getRaidLev() {
			return raidLev;
		}

		public int getIndex() {
			return index;
		}
	}
}
