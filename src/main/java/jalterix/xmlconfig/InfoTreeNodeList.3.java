package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.data.DataManager;
import jalterix.data.Disk;
import jalterix.data.LogicalDrive;
import jalterix.data.LogicalVolume;
import jalterix.dataService.BAT;
import jalterix.dataService.SAS;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fills four tree sections from the device data. Each node holds its own CfgInfoObject, which
 * carries a label, a value and an XML tag name. The device field and the section node fields are
 * dereferenced without checks, so they must be set before any build method is called.
 */
public class InfoTreeNodeList  {

	Device device = null;

	CfgInfoObject cfgObj;

	// Node to hold physical drive information list
	DefaultMutableTreeNode phyDrvInforNode;

	// Node to hold controller setting.
	DefaultMutableTreeNode ctlrSettingNode;

	// Node to hold logical drive setting list.
	DefaultMutableTreeNode ldSettingNode;

	// Node to hold logical volume setting list.
	DefaultMutableTreeNode lvSettingNode;

	/**
	 * Clears the node first, so calling this again rebuilds the controller section instead of
	 * appending a duplicate.
	 */
	public void setControllerTreeNodeData(){

		// Construct the Controller Setting tree
		ctlrSettingNode.removeAllChildren();

		// Controller name
		cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCtlrName") + ":", 
				device.getControllerName().equals("")?getProperty("N/A"):device.getControllerName(), 
						"XML_TAG_Controller_Name");
		DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(cfgObj);
		ctlrSettingNode.add(tmpNode);

		// Logo string
		cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCtlrLogo") + ":", 
				device.getLogoName(),
				"XML_TAG_Logo_Name");
		tmpNode = new DefaultMutableTreeNode(cfgObj);
		ctlrSettingNode.add(tmpNode);

		// Vendor string
		cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCtlrVendor") + ":", device.getVendorName(), "XML_TAG_Vendor_Name");
		tmpNode = new DefaultMutableTreeNode(cfgObj);
		ctlrSettingNode.add(tmpNode);

		// Model string
		cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCtlrModel") + ":", device.getModelName(), "XML_TAG_Model_Name");
		tmpNode = new DefaultMutableTreeNode(cfgObj);
		ctlrSettingNode.add(tmpNode);

		// Controller UID
		cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneUniId2") + ":", 
				Long.toString(device.getUID()) + "(" +Long.toHexString(device.getUID()).toUpperCase() + ")",
				"XML_TAG_Controller_UID");
		tmpNode = new DefaultMutableTreeNode(cfgObj);
		ctlrSettingNode.add(tmpNode);

		Set<SAFTEUnit>  _safteSet = device.SAFTEDevices.keySet();
		ArrayList<Vector<Integer>> _pool = device.dataManager.getEIObjects(DataManager.JBOD);


		// JBOD info
		// Enclosure
		for(int j = 0;j < _pool.size();j ++){
			Vector<Integer> vt = (Vector<Integer>)_pool.get(j);
			Iterator<SAFTEUnit>  it = _safteSet.iterator();
			while(it.hasNext())
			{
				SAFTEUnit  jbod = it.next();
				// A pool entry matches a SAFTE unit by its element 1 (device ID) and element 4
				// (enclosure ID). The label uses the pool position j + 1, not a running count, so
				// numbers can skip. One entry can also yield several JBOD nodes if more than one
				// unit matches.
				if(jbod.deviceID == vt.get(1) && jbod.enclosureID == vt.get(4)){
					// SAFTE device name, i.e. JBOD 1
					cfgObj = new CfgInfoObject(null, "JBOD " + String.valueOf(j + 1), "XML_TAG_JBOD");
					tmpNode = new DefaultMutableTreeNode(cfgObj);
					ctlrSettingNode.add(tmpNode);
					// JBOD enclosure Id
					cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneJbodEnclosureID") + ":", 
							String.valueOf(jbod.enclosureID), "XML_TAG_JBOD_EnclosureID");
					tmpNode.add(new DefaultMutableTreeNode(cfgObj));
					// SAFTE device channel
					cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneJbodChannel") + ":", 
							String.valueOf(jbod.channelNum), 
							"XML_TAG_Channel_PhyNumber");
					tmpNode.add(new DefaultMutableTreeNode(cfgObj));
					// Vendor name
					cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCtlrVendor") + ":", jbod.vendor, 
							"XML_TAG_Vendor_Name");
					tmpNode.add(new DefaultMutableTreeNode(cfgObj));
					// Model name
					cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCtlrModel") + ":", jbod.logicalUnitIDString, 
							"XML_TAG_Model_Name");
					tmpNode.add(new DefaultMutableTreeNode(cfgObj));
					// Serial Number
					cfgObj = new CfgInfoObject(null, getProperty("ControllerSetting_SerialNo") + ":",
							jbod.SN, "XML_TAG_Controller_SerialNo");
					tmpNode.add(new DefaultMutableTreeNode(cfgObj));
				}
			}



		}

		// Date/time
		try{
			// The English locale keeps the digits and layout the same whatever the client locale
			// is.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
			// Get controller date/time
			// v.get(0): long time (secs)
			// v.get(1): int TimeZoneIndex;
			Vector<Object> v = device.getTime();
			// The controller reports seconds, while Date expects milliseconds.
			long _t = (((Long)v.get(0)).longValue())*1000;
			int controllerTimeZone = ((Integer)v.get(1)).intValue();

			//Create a node for holding TimeZone information into the controller setting tree;
			cfgObj = new CfgInfoObject(null, getProperty("TimeZone") + ":", getControllerTimeZoneString(controllerTimeZone), 
					"XML_TAG_Controller_TimeZone");
			tmpNode = new DefaultMutableTreeNode(cfgObj);
			ctlrSettingNode.add(tmpNode);

			// Format and create a node for holding the date/time string in information tree.
			cfgObj = new CfgInfoObject(null, getProperty("Date/Time") + ":", 
					sdf.format(new Date(_t + getControllerTimeOffset(controllerTimeZone, _t))), 
					"XML_TAG_Controller_Date");

			tmpNode = new DefaultMutableTreeNode(cfgObj);
			ctlrSettingNode.add(tmpNode);
		}
		catch(Exception e){
			// Any failure reading or converting the time is only logged. Nodes added before the
			// failure stay, and the access mode node is still added after it.
			e.printStackTrace();
		}

		// Access node/host type
		if(device.getAgent().inband){
			// In-band
			cfgObj = new CfgInfoObject(null, getProperty("AccessMode") + ":", 
					getProperty("InBand"), 
					"XML_TAG_Controller_AccessMode");
		}
		else{
			// Out-of-band
			cfgObj = new CfgInfoObject(null, getProperty("AccessMode") + ":", 
					getProperty("OutofBand"), 
					"XML_TAG_Controller_AccessMode");
		}
		tmpNode = new DefaultMutableTreeNode(cfgObj);
		ctlrSettingNode.add(tmpNode);
	}

	private String getControllerTimeZoneString(int index){
		String s = "-";
		if(index < 0){
			index *= -1;
			s = "-";
		}
		else{
			s = "+";
		}
		// The index counts quarter hours from GMT, so the hour is index / 4 and the minutes are
		// (index % 4) * 15. For example, 22 gives "+05:30", -20 gives "-05:00" and 0 gives
		// "+00:00". The sign is taken off first so the division and remainder work on a
		// non-negative value.
		return s + (index / 4 < 10?"0":"") + Integer.toString(index/4) + ":" + (index % 4 == 0? "00" : Integer.toString(index % 4 * 15));
	}

	private long getControllerTimeOffset(int controllerTimeZoneIndex, long controllerTime){
		// return time offset between controller and client
		try{
			// The result is the controller zone offset at the controller time minus the local
			// default zone offset at the current time. For a controller at +08:00 and a client at
			// +01:00 this is 7 hours in milliseconds. Adding it before formatting in the default
			// zone prints the controller's wall clock time. Any exception gives 0, which leaves
			// the time in local zone terms.
			TimeZone tz_c = TimeZone.getTimeZone("GMT" + getControllerTimeZoneString(controllerTimeZoneIndex));
			TimeZone tz_l = TimeZone.getDefault();
			// Return absolute time offset
			return tz_c.getOffset(controllerTime) - tz_l.getOffset(new Date().getTime());
		}
		catch(Exception e){};
		return 0;
	}

	// Construct Physical Drive Information list
	public void setPhysicalDriveTreeNodeData(){

		// Construct the Physical Drive Information tree
		phyDrvInforNode.removeAllChildren();

		ArrayList<Disk> _pool = device.dataManager.getEIObjects(11);
		for(int i = 0;i < _pool.size();i ++){
			Disk disk = (Disk)_pool.get(i);

			// Only accept drive object from phy drive pool with a valid slot number and SCSI ID.
			if(disk.getPhysicalChannelNumber() < 0 || disk.getScsiID() < 0 || disk.getSlotNumber() <= 0) continue;

			// Drive slot number
			cfgObj = new CfgInfoObject(disk, "", getProperty("DriveInfor_Slot") + " " + 
					Integer.toString(disk.getSlotNumber()), "XML_TAG_PhysicalDrive");
			DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(cfgObj);
			phyDrvInforNode.add(tmpNode);

			// Drive channel
			cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_Chl") + " ", disk.getAltPhysicalChlString(), "XML_TAG_DrivePhysicalChannelNum");
			tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			// Drive SCSI ID
			cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_ID") + " ", 
					Integer.toString(disk.getScsiID()), "XML_TAG_DriveSCSIID");
			tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			// Drive size
			cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_Size") + " ", 
					Long.toString(disk.getDiskSize()), "XML_TAG_DriveSize");
			tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			// Drive status
			cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_Status") + " ", 
					disk.getDriveStatusString(), "XML_TAG_DriveStatus");
			tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			// Drive data transfer speed
			cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_Speed") + " ", 
					disk.getDriveStatus() == 0x3F?"0 MB":disk.getSpeedString(),  "XML_TAG_DriveSpeed");
			tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			// Logical drive the drive belongs to
			if(disk.getLogicalDriveID() != 0){
				cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_LD") + " ", 
						disk.getLogicalDriveIdString(), "XML_TAG_DriveLD");
				tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			}

			// Detail nodes only for drives whose status is not 0x3F.
			if(disk.getDriveStatus() != 0x3F){
				// Drive vendor and product ID
				cfgObj = new CfgInfoObject(null, getProperty("DriveVendorProductId") + ":", 
						disk.getVendor().trim(), "XML_TAG_DriveVendorProductID");
				tmpNode.add(new DefaultMutableTreeNode(cfgObj));
				// Drive Firmware revision
				cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_Revision") + ":", 
						disk.getFWString(), "XML_TAG_DriveRevisionNum");
				tmpNode.add(new DefaultMutableTreeNode(cfgObj));
				// Drive Serial Number
				cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_SN") + ":", 
						disk.getSerialNumber(), "XML_TAG_DriveSN");
				tmpNode.add(new DefaultMutableTreeNode(cfgObj));
				// Drive Capacity
				cfgObj = new CfgInfoObject(null, getProperty("DriveInfor_DiskCap") + ":", 
						Long.toString(disk.getUnformattedCap()),  "XML_TAG_DriveCapacity");
				tmpNode.add(new DefaultMutableTreeNode(cfgObj));
			}
		}

	}

	// Construct Logical Drive Information list
	public void setLogicalDriveTreeNodeData(){

		ldSettingNode.removeAllChildren();

		// Construct the Logical Drive Information tree
		ArrayList<LogicalDrive> _pool = device.dataManager.getEIObjects(12);
		LogicalDrive ld = null;
		// LD nodes under logical drive list node.
		String ldNodeName = "";
		for(Iterator<LogicalDrive> _it = _pool.iterator(); _it.hasNext(); ){
			ld = _it.next(); 

			// Create a LD node.
			ldNodeName = getProperty("LogicalDrive");
			cfgObj = new CfgInfoObject(ld, ldNodeName, ld.getIdString(), "XML_TAG_LogicalDrive");
			DefaultMutableTreeNode ldNode = new DefaultMutableTreeNode(cfgObj);
			ldSettingNode.add(ldNode);

			// Raid level
			cfgObj = new CfgInfoObject(null, getProperty("arrayLdInfoPanel_LdListTableHeader_RaidLevel") + ":", ld.getRaidLvString(), "XML_TAG_LogicalDrive_RaidLevel");
			ldNode.add(new DefaultMutableTreeNode(cfgObj));			

			// Size
			cfgObj = new CfgInfoObject(null, getProperty("SizeWithUnitLabel_MB") + ":", Long.toString(ld.getLogicalDriveSize()), "XML_TAG_LogicalDrive_Size");
			ldNode.add(new DefaultMutableTreeNode(cfgObj));

			// Assignment
			cfgObj = new CfgInfoObject(null, getProperty("ControllerAssignment_Label") + ":", getCtlrAssignItem(ld.getAssignController()), "XML_TAG_LogicalVolume_Assignment");
			ldNode.add(new DefaultMutableTreeNode(cfgObj));

			// Status
			cfgObj = new CfgInfoObject(null, getProperty("arrayLdInfoPanel_LdListTableHeader_Status") + ":", getStatusString(ld), "XML_TAG_LogicalDrive_Status");
			ldNode.add(new DefaultMutableTreeNode(cfgObj));

			// Members
			ArrayList<Disk> diskList;
			try{
				diskList = ld.getDiskList();

				String a="";
				Disk aDisk;

				for(int j = 0;j < diskList.size();j ++){
					aDisk = diskList.get(j);
					// Each slot number is followed by ", ", so the text ends with a trailing
					// separator. An empty member list gives an empty string.
					a = a + aDisk.getSlotNumber() + ", ";
				}
				cfgObj = new CfgInfoObject(null, getProperty("maintainLdPanel_MemberDiskList2") + ":", 
						a, "XML_TAG_LogicalDrive_Member");
				ldNode.add(new DefaultMutableTreeNode(cfgObj));
			}catch(Exception ex){}

			long ldOffset = 0, ldSize = 0;
			// Calculate Partition list
			ArrayList<Vector<Long>> partitionList = null;
			try {
				partitionList = device.getPartitionAllList(ld.getLogicalDriveID());
				// This header node is added only after the partition list is fetched, so a fetch
				// failure leaves no partition section. An empty list still produces a header with
				// no children.
				cfgObj = new CfgInfoObject(null, getProperty("partitionPanelLabel"),  
						"", "XML_TAG_Partition_Setting");
				DefaultMutableTreeNode partSettingNode = new DefaultMutableTreeNode(cfgObj);
				ldNode.add(partSettingNode);

				for(int m = 0; m < partitionList.size(); m ++){
					Vector<Long> aPart = partitionList.get(m);
					// Each partition entry holds the offset at element 0 and the size at element
					// 1.
					ldSize = aPart.elementAt(1);
					ldOffset = aPart.elementAt(0);

					// Partition indexes start at 0.
					cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartIndex") + ":", Integer.toString(m), "XML_TAG_Partition_Index");
					partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
					cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartOffsetMB") + ":", Long.toString(ldOffset), "XML_TAG_Partition_Offset");
					partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
					cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartSizeMB") + ":", Long.toString(ldSize), "XML_TAG_Partition_Size");
					partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
				}

			} catch (AgentException e) {
				e.printStackTrace();
			} catch (EIException e) {
				e.printStackTrace();
			}
		}
	}

	// Construct Logical Volume Information list
	public void setLogicalVolumeTreeNodeData(){
		// This returns before the children are removed, so any existing logical volume nodes stay
		// in place.
		if(isFromESVA()) return;

		lvSettingNode.removeAllChildren();

		if(isFromDS()){
			// Get logical volume pool

			ArrayList<SAS> _pool = device.dataManager.getEIObjects(20);
			for(Iterator<SAS> _it = _pool.iterator(); _it.hasNext(); ){
				// Get SAS object
				SAS lv = _it.next();
				// Only SAS entries that are pools get a logical volume node.
				if(!lv.isPool()) {
					continue;
				}

				// Logical volume node
				cfgObj = new CfgInfoObject(lv, getProperty("LogicalVolume"),  
						lv.getSASIdString(), "XML_TAG_LogicalVolume");
				DefaultMutableTreeNode lvNode = new DefaultMutableTreeNode(cfgObj);
				lvSettingNode.add(lvNode);

				// Name
				cfgObj = new CfgInfoObject(null, getProperty("configList_LVName") + ":", lv.getName(), "XML_TAG_LogicalVolume_Name");
				lvNode.add(new DefaultMutableTreeNode(cfgObj));			

				// Size in MB
				cfgObj = new CfgInfoObject(null, getProperty("SizeWithUnitLabel_MB") + ":", Long.toString(lv.getPoolSize()), "XML_TAG_LogicalVolume_Size");
				lvNode.add(new DefaultMutableTreeNode(cfgObj));			

				// Members, i.e. LD ID list.
				cfgObj = new CfgInfoObject(null, getProperty("Label_Member") + ":",  lv.getLDMemberString(),"XML_TAG_LogicalVolume_Member");
				lvNode.add(new DefaultMutableTreeNode(cfgObj));			

				// Partition list
				long lvOffset = 0, lvSize = 0;
				ArrayList<BAT> partitionList = lv.getVirtualPartitionVV();
				cfgObj = new CfgInfoObject(null, getProperty("partitionPanelLabel"),  
						"", "XML_TAG_Partition_Setting");
				DefaultMutableTreeNode partSettingNode = new DefaultMutableTreeNode(cfgObj);
				lvNode.add(partSettingNode);

				for(int m = 0; m < partitionList.size(); m ++){
					BAT aBAT = partitionList.get(m);
					lvSize = aBAT.getSize();

					cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartIndex") + ":", Integer.toString(m), "XML_TAG_Partition_Index");
					partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
					cfgObj = new CfgInfoObject(null, getProperty("partPanel_partID") + ":", aBAT.getBATIdString(), "XML_TAG_Part_ID");
					partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
					cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartSizeMB") + ":", Long.toString(lvSize), "XML_TAG_Partition_Size");
					partSettingNode.add(new DefaultMutableTreeNode(cfgObj));

					// These two nodes are added only when the device supports thin provisioning.
					if(device.isThinProvisionSupport()){
						// Thin provisioning shows "no" when the minimum virtual volume size equals
						// the partition size. The minimum reserved node appears only when the two
						// differ.
						long minVolSize = aBAT.getOwnBAS().getMinVirtualVolSize();
						cfgObj = new CfgInfoObject(null, getProperty("configDSBAS_Thinprovisioning") + ":", 
								minVolSize == lvSize?"no":"yes", 
										"XML_TAG_BAS_Thinprovisioning");
						partSettingNode.add(new DefaultMutableTreeNode(cfgObj));

						if(minVolSize != lvSize){
							cfgObj = new CfgInfoObject(null, getProperty("configDSBAS_MinimumReserved") + ":", 
									Long.toString(minVolSize), "XML_TAG_Snapshot_BAS_Attr_MiniumReservedSize");
							partSettingNode.add(new DefaultMutableTreeNode(cfgObj));			
						}
					}
				}
			}
		}
		else{
			ArrayList<LogicalVolume> _pool = device.dataManager.getEIObjects(13);	
			String lvEnclosureBoxName = "";
			LogicalVolume lv = null;
			for(Iterator<LogicalVolume> _it = _pool.iterator(); _it.hasNext(); ){
				// Get LogicalVolume object
				lv = _it.next();

				// LV node
				lvEnclosureBoxName = getProperty("LogicalVolume");
				cfgObj = new CfgInfoObject(lv, lvEnclosureBoxName, lv.getIdString(), "XML_TAG_LogicalVolume");
				DefaultMutableTreeNode lvNode = new DefaultMutableTreeNode(cfgObj);
				lvSettingNode.add(lvNode);

				// Size
				cfgObj = new CfgInfoObject(null, getProperty("SizeWithUnitLabel_MB") + ":", 
						Long.toString(lv.getSize()), "XML_TAG_LogicalVolume_Size");
				lvNode.add(new DefaultMutableTreeNode(cfgObj));

				// Assignment
				cfgObj = new CfgInfoObject(null, getProperty("ControllerAssignment_Label") + ":", 
						getCtlrAssignItem(lv.getAssignController()), "XML_TAG_LogicalVolume_Assignment");
				DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(cfgObj);
				// The assignment node is built every time but attached only when the redundant
				// configuration value is neither 0 nor 7.
				if(getRedundantCfg() != 0 && getRedundantCfg() != 7)
					lvNode.add(tmpNode);


				// Partition list
				long lvOffset = 0, lvSize = 0;
				ArrayList<Vector<Long>> partitionList = null;
				// A partition fetch failure is ignored without a log entry. The volume node then
				// has no partition section.
				try {
					partitionList = device.getPartitionAllList(lv.getId());
					cfgObj = new CfgInfoObject(null, getProperty("partitionPanelLabel"),  
							"", "XML_TAG_Partition_Setting");
					DefaultMutableTreeNode partSettingNode = new DefaultMutableTreeNode(cfgObj);
					lvNode.add(partSettingNode);

					for(int m = 0; m < partitionList.size(); m ++){
						Vector<Long> aPart = partitionList.get(m);
						lvSize = aPart.elementAt(1);
						lvOffset = aPart.elementAt(0);

						cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartIndex") + ":", Integer.toString(m), "XML_TAG_Partition_Index");
						partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
						cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartOffsetMB") + ":", Long.toString(lvOffset), "XML_TAG_Partition_Offset");
						partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
						cfgObj = new CfgInfoObject(null, getProperty("partitionPanelPartSizeMB") + ":", Long.toString(lvSize), "XML_TAG_Partition_Size");
						partSettingNode.add(new DefaultMutableTreeNode(cfgObj));
					}
				}
				catch (AgentException e) {
				}
				catch (EIException e) {

				}

			}
		}
	}



}
