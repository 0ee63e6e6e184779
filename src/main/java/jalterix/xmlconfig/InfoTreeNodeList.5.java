package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.Channel;
import jalterix.data.LunPackage;
import jalterix.data.PAGE61;
import jalterix.dataService.BAT;
import jalterix.dataService.SAS;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import tool.Tool;

/**
 * Builds Swing tree nodes, each holding a CfgInfoObject (label, value, XML tag), for host LUN
 * mappings and host-side parameters. device, lunSettingNode and hostSideParamNode must be set
 * before either method runs. cfgObj is a scratch field overwritten for every node.
 */
public class InfoTreeNodeList
{
	Device device = null;
	CfgInfoObject cfgObj;
	DefaultMutableTreeNode hostSideParamNode;
	DefaultMutableTreeNode lunSettingNode;
	
	/**
	 * These flags gate the iSCSI and fibre sections of the host-side list and default to off.
	 */
	boolean isHasFibre = false;
	boolean isHasIscsi = false;
	
	/**
	 * Adds one channel node under lunSettingNode, with a child per enabled SCSI ID and, below
	 * that, a node per mapped LUN. It probes every LUN from 0 to the channel's maximum, one device
	 * query each.
	 */
	public void setEonstorDSHostLunTreeNodeData(Channel channel)
	{
		cfgObj = new CfgInfoObject(
				null, this.getProperty("hostChannelListChannelLabel"),
				String.valueOf(channel.getLogicalChannelNumber()), "XML_TAG_Host_Lun_Channel");
		DefaultMutableTreeNode chidNode = new DefaultMutableTreeNode(cfgObj);
		lunSettingNode.add(chidNode);

		long idBitmap = channel.getIDBitmap(),
		     maxLun = channel.getMaxSupportLun();
		int chId;

		// The 32-bit ID bitmap has two 16-bit halves that map to the same IDs 0 to 15, so bit 17
		// and bit 1 both give ID 1. A bit set in both halves adds the same SCSI ID node twice.
		for(int idx = 0 ; idx < 32 ; ++idx) {
			if (((idBitmap >> idx) & 1) == 0) continue;
			chId = (idx < 16) ? (idx) : (idx-16);
			// Only the low six bits of the channel type are compared. Fibre IDs are shifted by the
			// channel's host ID base, so bit 3 becomes base + 3. The shifted value is also the ID
			// used in the getHostLun query below.
			if((channel.getChannelType() & 0x3f)==Channel.FIBER)
				chId += channel.getFiberHostIDBase();
			cfgObj = new CfgInfoObject(
					null, this.getProperty("hostChannelListScsiID"),
					String.valueOf(chId), "XML_TAG_Host_Lun_SCSI_ID");
			DefaultMutableTreeNode lunMapSCSINode = new DefaultMutableTreeNode(cfgObj);
			chidNode.add(lunMapSCSINode);
			for(int lunId = 0; lunId < maxLun ; lunId++)
			{
				try {
					// An empty vector means the LUN is not mapped, and no node is created for it.
					Vector lvect = device.getHostLun(channel.getLogicalChannelNumber(),chId,lunId);
					if(lvect.size() > 0)
					{
						cfgObj = new CfgInfoObject(
								null, this.getProperty("hostLunMapLunNo")+":",
								String.valueOf(lunId), "XML_TAG_Host_Lun_Number");
						DefaultMutableTreeNode hostLunNode = new DefaultMutableTreeNode(cfgObj);
						lunMapSCSINode.add(hostLunNode);
						LunPackage lp = (LunPackage) lvect.get(0);
						// The first package decides the layout. Package type 0 or a wildcard gives
						// a single direct mapping, and only lvect.get(0) is read. Anything else is
						// a filter list, and every package in the vector becomes one filter entry.
						if(lp.getPackageType() == 0 || lp.isWildcard())
						{
							long ld1vId = 0, partSize = 0;
							int partNum = 0;
							String partId = "";
							if(lp.getSnapshotLVolId() != -1) {
								BAT bat = device.getBATObject(lp.getSnapshotLVolId());
								if (bat != null) {
									if (bat.isVirtualVolume()) {
										SAS sas = bat.getOwnSAS();
										ld1vId = sas.getSASUid();
										partNum = sas.getVirtualPartitionNumber(bat);
										partSize = bat.getSize();
										partId = bat.getBATIdString();
									} else if (bat.isVirtualSnapshot()) {
										ld1vId = -1;
										partNum = -1;
										partSize = -1;
										partId = bat.getBATIdString();
									}
								}
							} else {
								ld1vId = lp.getLogicalVolumeId();
								partNum = lp.getPartitionNo();
								// getPartitionAllList is indexed by partition number. Element 1 of
								// each entry is read as the partition size (a Long).
								partSize = ((Long)((Vector)device.getPartitionAllList(lp.getLogicalVolumeId()).get(lp.getPartitionNo())).elementAt(1)).longValue();
							}
							// A positive volume ID selects the full volume, partition index, part
							// ID and size listing. Zero or -1 falls back to the snapshot ID alone.
							if (ld1vId > 0) {
								cfgObj = new CfgInfoObject(
										null, this.getProperty("hostLunMapLdLvID")+":",
										Long.toHexString(ld1vId).toUpperCase(), "XML_TAG_Host_Lun_LdLvID");
								DefaultMutableTreeNode ld1vIDNode = new DefaultMutableTreeNode(cfgObj);
								hostLunNode.add(ld1vIDNode);
								cfgObj = new CfgInfoObject(
										null, this.getProperty("hostLunMapPartitionIndex")+":",
										String.valueOf(partNum), "XML_TAG_Host_Lun_Partition_Index");
								DefaultMutableTreeNode partIDNode = new DefaultMutableTreeNode(cfgObj);
								hostLunNode.add(partIDNode);
								cfgObj = new CfgInfoObject(
										null, this.getProperty("configList_PartID")+":",
										partId, "XML_TAG_Part_ID");
								DefaultMutableTreeNode partSizeNode = new DefaultMutableTreeNode(cfgObj);
								hostLunNode.add(partSizeNode);
								cfgObj = new CfgInfoObject(
										null, this.getProperty("hostLunMapPartitionSize")+":",
										String.valueOf(partSize), "XML_TAG_Host_Lun_Partition_Size");
								partSizeNode = new DefaultMutableTreeNode(cfgObj);
								hostLunNode.add(partSizeNode);
							} else {
								cfgObj = new CfgInfoObject(
										null, this.getProperty("hostLunMapSnapshotID")+":",
										partId, "XML_TAG_Host_Lun_Snapshot_ID");
								DefaultMutableTreeNode snapshotIDNode = new DefaultMutableTreeNode(cfgObj);
								hostLunNode.add(snapshotIDNode);
							}

						}
						else
						{
							DefaultMutableTreeNode filterNode = null;
							String strHostFilterEntry = "hostLunMapFilterEntry";
							String strHostFilterEntryXmlTag = "XML_TAG_Host_Lun_Filter_Entry";
							// The device's filter format picks both the labels and the XML tags,
							// so output from the two formats uses different tag names.
							if(device.isSupportNewFilter) {
								strHostFilterEntry = "hostNewLunMapFilterEntry";
								strHostFilterEntryXmlTag = "XML_TAG_Host_Lun_Filter_EntryNew";
							}
							cfgObj = new CfgInfoObject(
									null, this.getProperty(strHostFilterEntry),
									"", strHostFilterEntryXmlTag);
							DefaultMutableTreeNode hostFilterNode = new DefaultMutableTreeNode(cfgObj);
							hostLunNode.add(hostFilterNode);
							for(int lpId = 0; lpId < lvect.size() ; lpId++)
							{
								String strHostFilter = "hostLunMapFilter";
								String strHostFilterXmlTag = "XML_TAG_Host_Lun_Filter";
								if(device.isSupportNewFilter) {
									strHostFilter = "hostNewLunMapFilter";
									strHostFilterXmlTag = "XML_TAG_Host_Lun_FilterNew";
								}
								LunPackage lpi = (LunPackage) lvect.elementAt(lpId);
								cfgObj = new CfgInfoObject(
										null, this.getProperty(strHostFilter),
										String.valueOf(lpId), strHostFilterXmlTag);
								filterNode = new DefaultMutableTreeNode(cfgObj);
								hostFilterNode.add(filterNode);
								// These values are reset for every filter entry, so one entry
								// never shows another's volume or snapshot data.
								long ld1vId = 0, partSize = 0, snapshotLVolId = 0;
								int partNum = 0;
								String partId = "";
								if(lpi.getSnapshotLVolId() != -1L) {
									BAT bat = device.getBATObject(lpi.getSnapshotLVolId());
									// A null BAT, or a BAT that is not a virtual volume, is kept
									// as a raw snapshot ID. In that case ld1vId stays 0 and only
									// the snapshot node is added.
									if (bat != null && bat.isVirtualVolume()) {
										SAS sas = bat.getOwnSAS();
										ld1vId = sas.getSASUid();
										partNum = sas.getVirtualPartitionNumber(bat);
										partSize = bat.getSize();
										partId = bat.getBATIdString();
									} else {
										// snapshot id process
										snapshotLVolId = lpi.getSnapshotLVolId();
									}
								} else {
									ld1vId = lpi.getLogicalVolumeId();
									partNum = lpi.getPartitionNo();
									partSize = ((Long)((Vector)device.getPartitionAllList(lpi.getLogicalVolumeId()).get(lpi.getPartitionNo())).elementAt(1)).longValue();
								}
								if(ld1vId > 0) {
									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapLdLvID")+":",
											Long.toHexString(ld1vId).toUpperCase(), "XML_TAG_Host_Lun_LdLvID");
									DefaultMutableTreeNode ld1vIDNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(ld1vIDNode);
									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapPartitionIndex")+":",
											String.valueOf(partNum), "XML_TAG_Host_Lun_Partition_Index");
									DefaultMutableTreeNode partIDNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(partIDNode);
									cfgObj = new CfgInfoObject(
											null, this.getProperty("configList_PartID")+":",
											partId, "XML_TAG_Part_ID");
									DefaultMutableTreeNode partSizeNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(partSizeNode);
									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapPartitionSize")+":",
											String.valueOf(partSize), "XML_TAG_Host_Lun_Partition_Size");
									DefaultMutableTreeNode snapshotLVolIDNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(snapshotLVolIDNode);
								}
								if(snapshotLVolId > 0L) {
									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapSnapshotID")+":",
											Long.toHexString(lpi.getSnapshotLVolId()).toUpperCase(), "XML_TAG_Host_Lun_Snapshot_ID");
									DefaultMutableTreeNode snapshotIDNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(snapshotIDNode);
								}

								// Host details are added only when the ID mask is present and
								// differs from the sixteen-zero string. Otherwise the filter node
								// keeps just its volume data.
								if( (lpi.getIdMask() != null) && !(lpi.getIdMask().equals("0000000000000000")))
								{
									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapFilterHostID")+":",
											lpi.getHostId(), "XML_TAG_Host_Lun_Filter_Host_ID");
									DefaultMutableTreeNode idMaskNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(idMaskNode);

									// The old filter format lists the ID mask, include/exclude
									// type and access mode. The new format omits them and shows
									// the actual LUN instead.
									if(!device.isSupportNewFilter) {
										cfgObj = new CfgInfoObject(
												null, this.getProperty("hostLunMapFilterIdMask")+":",
												lpi.getIdMask(), "XML_TAG_Host_Lun_Filter_ID_Mask");
										idMaskNode = new DefaultMutableTreeNode(cfgObj);
										filterNode.add(idMaskNode);
									}


									if(!device.isSupportNewFilter) {
										cfgObj = new CfgInfoObject(
												null, this.getProperty("hostLunMapFilterType")+":",
												"" + ((lpi.getIncludeMode() == 0) ? this.
												getProperty("hostLunMapFrameFilterType_Include") : this
												.getProperty("hostLunMapFrameFilterType_Exclude")), "XML_TAG_Host_Lun_Filter_Type");
										DefaultMutableTreeNode filterTypeNode = new DefaultMutableTreeNode(cfgObj);
										filterNode.add(filterTypeNode);
									}


									if(!device.isSupportNewFilter) {
										cfgObj = new CfgInfoObject(
												null, this.getProperty("hostLunMapFilterAccessMode")+":",
												"" + ((lpi.getProtectMode() == 0) ? this.
												getProperty("hostLunMapFrameAccessMode_ReadWrite") : this
												.getProperty("hostLunMapFrameAccessMode_ReadOnly")), "XML_TAG_Host_Lun_Filter_Access_Mode");
										DefaultMutableTreeNode accessModeNode = new DefaultMutableTreeNode(cfgObj);
										filterNode.add(accessModeNode);
									}

									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapFilterGroupName")+":",
											lpi.getName(), "XML_TAG_Host_Lun_Filter_Name");
									DefaultMutableTreeNode nameNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(nameNode);

									if(device.isSupportNewFilter) {
										cfgObj = new CfgInfoObject(
												null, this.getProperty("hostLunMapFilterActualLun")+":",
												lpi.getActualLun()+ "", "XML_TAG_Host_Lun_Actual_Lun");
										DefaultMutableTreeNode actualLunNode = new DefaultMutableTreeNode(cfgObj);
										filterNode.add(actualLunNode);
									}
								}
							}
						}
					}
				} catch (AgentException e) {
					Tool.printDebugMsg(e.toString());
				} catch (EIException e) {
					Tool.printDebugMsg(e.toString());
				}
			}
		}
	}
	
	/**
	 * Rebuilds the host-side parameter list from page 61 and, for iSCSI, page 69.
	 * Firmware-dependent items appear only when support347FW is set.
	 */
	public void setHostSideTreeNodeData()
	{
		// Children are cleared first so that calling this again rebuilds the list instead of
		// appending duplicates.
		hostSideParamNode.removeAllChildren();
		
		// Max Queue I/O Count
		cfgObj = new CfgInfoObject(
				null, this.getProperty("HostSideMaxQueueIo")+":",
				(device.getPage61().getCurrentHostQueCount() == 0) ? this.getProperty("HostSideMaxQueueIoAuto") : String.valueOf(1 << (device.getPage61().getCurrentHostQueCount() - 1)), "XML_TAG_HostSide_MaxIoCount");
		DefaultMutableTreeNode maxIOCountNode = new DefaultMutableTreeNode(cfgObj);
		hostSideParamNode.add(maxIOCountNode);
		
		// LUNs per SCSI ID
		cfgObj = new CfgInfoObject(
				null, this.getProperty("HostSideLunOfScsi")+":",
				(device.getPage61().getCurrentLuns() == 1) ? String.valueOf(device.getPage61().getCurrentLuns())+" LUN" : String.valueOf(device.getPage61().getCurrentLuns())+" LUNs", "XML_TAG_HostSide_LunsPerID");
		DefaultMutableTreeNode lunPerIdNode = new DefaultMutableTreeNode(cfgObj);
		hostSideParamNode.add(lunPerIdNode);
		if(isHasIscsi) {
			int n256, n257;
			n256 = -1;
			n257 = -1;
			// Bit 0 of the page 69 mode is CHAP and bit 1 is jumbo frames. The masked results are
			// 0/1 and 0/2, and any non-zero value reads as enabled.
			int page69Chap = device.getPage69().getMode() & 1;
			int page69JF = device.getPage69().getMode() & 2;
			String strChapAuth = "";
			if (page69Chap == -1) {
				strChapAuth = this.getProperty("AuthwithChapDefault");
			} else if (page69Chap == 0) {
				strChapAuth = this.getProperty("AuthwithChapDisable");
			} else if (page69Chap > 0) {
				strChapAuth = this.getProperty("AuthwithChapEnable");
			}
			
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideLoginAuthWithChap")+":",
					strChapAuth, "XML_TAG_HostSide_LoginAuth");
			DefaultMutableTreeNode chapAccessNode = new DefaultMutableTreeNode(cfgObj);
			hostSideParamNode.add(chapAccessNode);
			
			String strJumboFrame = "";
			if (page69JF == 0) {
				strJumboFrame  =  this.getProperty("Disable");
			} else if (page69JF > 0) {
				strJumboFrame  =  this.getProperty("Enable");
			}
			
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideJumboFrame")+":",
					strJumboFrame, "XML_TAG_HostSide_JumboFrames");
			DefaultMutableTreeNode jumboFramesNode = new DefaultMutableTreeNode(cfgObj);
			hostSideParamNode.add(jumboFramesNode);
		}

		// Page 61 is fetched once here because the fibre section after the firmware block also
		// reads it.
		PAGE61 page61 = device.getPage61();
		if(device.support347FW){
//			MaximumConcurrentHostLUNConnections
			int maximumConcurrentHostLUNConnections = page61.getMaximumConcurrentHostLUNConnections();
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideMaxConcurrentHostLUNConnection")+":",
					(maximumConcurrentHostLUNConnections==4)?("("+this.getProperty("HostSideMaxConcurrentHostLUNConnectDefaultValue")+")"+String.valueOf(maximumConcurrentHostLUNConnections)):String.valueOf(maximumConcurrentHostLUNConnections), 
					"XML_TAG_HostSide_MaxConcurrentHostLUNConnection");
			DefaultMutableTreeNode maxConcurrentHostLUNConnectionsNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(maxConcurrentHostLUNConnectionsNode);
//			NumberOfTagsReservedPerHostLUNConnection
			int numberOfReservedIOResourcesperHostLUNConnection = page61.getNumberOfReservedIOResourcesperHostLUNConnection();
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideNumberOfTagsReservedPerHostLUNConnect")+":",
					String.valueOf(numberOfReservedIOResourcesperHostLUNConnection), 
					"XML_TAG_HostSide_TagsReservedPerHostLUNConnection");
			DefaultMutableTreeNode tagReservedPerHostLUNConnectionNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(tagReservedPerHostLUNConnectionNode);
				
			
//			Peripheral Device Type
			String strPeripheralDevType = "";
			int PeripheralDeviceType = page61.getPeripheralDeviceType();
			// The page holds an index 0 to 9, not the SCSI peripheral type itself. Each case
			// prints the matching SCSI type code in hex. Any other index leaves the text empty.
			switch (PeripheralDeviceType) {
			case 0:
				strPeripheralDevType = "(TYPE = 0X7F) " + this.getProperty("HostSidePeripheralDeviceTypeNoDevice") ;
				break;
			case 1:
				strPeripheralDevType = "(TYPE = 0X0) " + this.getProperty("HostSidePeripheralDeviceTypeDirectAccess") ;
				break;
			case 2:
				strPeripheralDevType = "(TYPE = 0X1) " + this.getProperty("HostSidePeripheralDeviceTypeSeqAccess") ;
				break;
			case 3:
				strPeripheralDevType = "(TYPE = 0X3) " + this.getProperty("HostSidePeripheralDeviceTypeProcessor") ;
				break;
			case 4:
				strPeripheralDevType = "(TYPE = 0X5) " + this.getProperty("HostSidePeripheralDeviceTypeCD") ;
				break;
			case 5:
				strPeripheralDevType = "(TYPE = 0X6) " + this.getProperty("HostSidePeripheralDeviceTypeScanner") ;
				break;
			case 6:
				strPeripheralDevType = "(TYPE = 0X7) " + this.getProperty("HostSidePeripheralDeviceTypeMo") ;
				break;
			case 7:
				strPeripheralDevType = "(TYPE = 0XC) " + this.getProperty("HostSidePeripheralDeviceTypeStroageArray") ;
				break;
			case 8:
				strPeripheralDevType = "(TYPE = 0XD) " + this.getProperty("HostSidePeripheralDeviceTypeEncloService") ;
				break;
			case 9:
				strPeripheralDevType = "(TYPE = 0X1F) " + this.getProperty("HostSidePeripheralDeviceTypeUnknown") ;
				break;
			}
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSidePeripheralDeviceType")+":",
					strPeripheralDevType, 
					"XML_TAG_HostSide_PeripheralDevType");
			DefaultMutableTreeNode peripheralDevTypeNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(peripheralDevTypeNode);
			
//			Peripheral Qualifier
			int peripheralDeviceModesFlags = page61.getPeripheralDeviceModesFlags();
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSidePeripheralQualifier")+":",
					((peripheralDeviceModesFlags&0x0001)==0)?this.getProperty("HostSidePeripheralQualifierConnect"):this.getProperty("HostSidePeripheralQualifierNoConnect"), 
					"XML_TAG_HostSide_PeripheralDevQualifier");
			DefaultMutableTreeNode peripheralDevQualifierNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(peripheralDevQualifierNode);
			
//			Device Support for Removable Media
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSidePeripheralDevSupportMedia")+":",
					(((peripheralDeviceModesFlags&0x0002)>>1)==0)?this.getProperty("HostSidePeripheralDevSupportMediaDis"):this.getProperty("HostSidePeripheralDevSupportMediaEn"), 
					"XML_TAG_HostSide_DevSupportRemovableMedia");
			DefaultMutableTreeNode devSupportRemovableMediaNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(devSupportRemovableMediaNode);
			
//			LUN Applicability
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideLUNApplicability")+":",
					(((peripheralDeviceModesFlags&0x0010)>>4)==0)?this.getProperty("HostSideLUNApplicabilityAllNew"):this.getProperty("HostSideLUNApplicabilityLUN0"), 
					"XML_TAG_HostSide_LunApplicability");
			DefaultMutableTreeNode lunApplicabilityNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(lunApplicabilityNode);
			
//			Cylinder/head/sector mapping
			int CylinderHeadSectorMappingIndex = page61.getCylinderHeadSectorMappingIndex();
			HashMap cylinderMap = new HashMap();
			try {
				// If the lookup throws, the map stays empty, no entry matches, and the default
				// label is shown.
				cylinderMap = device.getHostSideValidValueList(6, 1, 8).getvalueCountMap();
			} catch (Exception e) {
				Tool.printDebugMsg(e);
				e.printStackTrace();
			}
			// A fresh array holds nulls, so a null first element is what selects the default label
			// when no index matched.
			String[] cylinderStr = new String[37];
			for(Iterator iter=cylinderMap.keySet().iterator();iter.hasNext();)
			{
				Integer tempInt = (Integer)iter.next();
				if(tempInt.intValue()==CylinderHeadSectorMappingIndex)
				{
					cylinderStr= (String [])cylinderMap.get(tempInt);
					break;
				}
			}
			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideCylinderHeadSector")+":",
					cylinderStr[0] == null ? this.getProperty("HostSideCylinderHeadSectorDefault"):
						(cylinderStr[0].compareTo("0") == 0 ? this.getProperty("HostSideCylinderHeadSectorValues")+"- "+this.getProperty("HostSideCylinderHeadSectorValuesDescZero").replaceAll("#Cylinder#", cylinderStr[0].compareTo("0") == 0 ? this.getProperty("HostSideCylinderComboBoxVariable") : cylinderStr[0]).replaceAll("#Head#", cylinderStr[1].compareTo("0") == 0 ? this.getProperty("HostSideCylinderComboBoxVariable") : cylinderStr[1]).replaceAll("#Sector#", cylinderStr[2].compareTo("0") == 0 ? this.getProperty("HostSideCylinderComboBoxVariable") : cylinderStr[2])
								: this.getProperty("HostSideCylinderHeadSectorValues")+"- "+this.getProperty("HostSideCylinderHeadSectorValuesDesc").replaceAll("#Cylinder#", cylinderStr[0].compareTo("0") == 0 ? this.getProperty("HostSideCylinderComboBoxVariable") : cylinderStr[0]).replaceAll("#Head#", cylinderStr[1].compareTo("0") == 0 ? this.getProperty("HostSideCylinderComboBoxVariable") : cylinderStr[1]).replaceAll("#Sector#", cylinderStr[2].compareTo("0") == 0 ? this.getProperty("HostSideCylinderComboBoxVariable") : cylinderStr[2])
							), "XML_TAG_HostSide_CylinderHeadSector");
			DefaultMutableTreeNode CylinderHeadSectorNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(CylinderHeadSectorNode);
		}

		// Fibre Connect Option
		if(isHasFibre) {
			long nCmd = page61.getMode();
			String strNCmd = "";
			// Bits 4 to 5 of the mode select the fibre topology, e.g. mode 0x20 gives 2, which is
			// automatic. The value 3 leaves the text empty.
			switch ((int) ((nCmd & 0x0030) >> 4)) {
				case 0:
					strNCmd = this.getProperty("HostSideFibreOptLoop");
					break;
				case 1:
					strNCmd = this.getProperty("HostSideFibreOptPoint");
					break;
				case 2:
					strNCmd = this.getProperty("HostSideFibreOptAuto");
					break;
			}

			cfgObj = new CfgInfoObject(
					null, this.getProperty("HostSideFibreOpt")+":",
					strNCmd, "XML_TAG_HostSide_FibreConnectOption");
			DefaultMutableTreeNode hostSideJumboFramesTypeNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(hostSideJumboFramesTypeNode);
		}
	}
}
