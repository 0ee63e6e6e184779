package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.Channel;
import jalterix.data.filterObject;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import tool.Tool;

/**
 * Builds Swing tree nodes carrying CfgInfoObject entries that describe the device's channel, host
 * LUN and trunk group configuration.
 */
public class InfoTreeNodeList {
    Device device = null;

    public enum SWType{Unknown,EonstorDS,Eonstor,SM_ESVA,VirtualMgr,
        CLI_ES, CLI_DS, CLI_ESVA,JNPC, JNPC_ESVA, JNPC_DS, JNPC_ES};
    
    SWType currentSWType = SWType.Unknown;
    
    boolean isHasIscsi = false;
    DefaultMutableTreeNode chSettingNode;
    /**
     * Reused as scratch for every node built, so after a rebuild it holds the last object created.
     */
    CfgInfoObject cfgObj;
    DefaultMutableTreeNode lunSettingNode;

    /**
     * Rebuilds the channel settings subtree and, except on SM_ESVA, the host LUN subtree from the
     * device's channel list. Both are cleared first so repeated calls do not duplicate children.
     * device, chSettingNode and lunSettingNode must be set before calling.
     */
    public void setChannelTreeNodeDataWithHostLunMap() {
        chSettingNode.removeAllChildren();
        if (currentSWType != SWType.SM_ESVA) //E-SVA
            lunSettingNode.removeAllChildren();
        ArrayList<Channel> tmpChLists = (ArrayList<Channel>)device.dataManager.getEIObjects(10);
        for (Channel ch : tmpChLists) {
            // Only the low six bits of the type are compared. Network ports on the drive side get
            // no node at all.
            if ((ch.getChannelType() & 0x3f) == Channel.Network && ch.getDriveHostMode()!=Channel.HOST)
                continue;    // Cannot manage IP port when it is in drive side, if it is in host side, it can be managed.
            
            
            DefaultMutableTreeNode node;    // Channel level
            /* Add Physical Number to Channel Setting */
            cfgObj = new CfgInfoObject(null, getProperty("hostChannelListChannelLabel"), String.valueOf(ch.getPhysicalChannelNumber()), "XML_TAG_Channel_PhyNumber");
            node = new DefaultMutableTreeNode(cfgObj);
            chSettingNode.add(node);
            /* Items in Channel Property Here */
            if (ch.canChangeId()) {
                String itemName, itemVal;
                DefaultMutableTreeNode idSettingsNode; //ID Settings
                cfgObj = new CfgInfoObject(null,getProperty("hostLunMapTableHeader_ChannelID"), "", "XML_TAG_Channel_ID");
                idSettingsNode = new DefaultMutableTreeNode(cfgObj);
                node.add(idSettingsNode);

                //for IscsiGroup
                int scid = ch.getIscsiGroupIdx();
                // -1 means the channel belongs to no iSCSI group.
                if (scid != -1) {
                    cfgObj = new CfgInfoObject(null,getProperty("hostChannelListPanelGroupTab")+":", scid + "", "XML_TAG_Channel_GROUP");
                    idSettingsNode.add(new DefaultMutableTreeNode(cfgObj));
                }

                String idRangeStr = "";
                if (ch.getDriveHostMode() == Channel.HOST) {
                    long ids32 = ch.getIDBitmap();
                    // Bits 0-15 of the ID bitmap are the primary IDs. Each set bit i appends ID i
                    // plus the fibre host ID base, in ascending order.
                    for (int i = 0 ; i < 16 ; i++) {
                        if (((ids32>>i)&0x01L) == 1)
                            idRangeStr=idRangeStr+(i+ch.getFiberHostIDBase());
                    }
                } else {
                    long pid = ch.getDriveId(true);
                    // A drive ID of 0xFF means none is assigned.
                    if (pid == 0xFF) {
                        idRangeStr="N/A";
                    } else {                                                
                        idRangeStr=idRangeStr + pid;
                    }
                }
                // The controller-role setting decides whether the rows are labelled PID/SID or
                // slot A/slot B.
                if (isAssignByCtlrRole())
                    itemName = getProperty("hostChannelListPanelPidLabel");
                else
                    itemName = getProperty("hostChannelListPanelSlotALabel");

                // An empty string means no ID bit was set.
                itemVal = (idRangeStr.equals("")==true) ? "N/A" : idRangeStr;
                cfgObj = new CfgInfoObject(null,itemName+":", itemVal, "XML_TAG_Channel_PID");
                idSettingsNode.add(new DefaultMutableTreeNode(cfgObj));
                // The secondary ID row is added only when getRedundantCfg() is neither 0 nor 7.
                if (getRedundantCfg() != 0 && getRedundantCfg() != 7) {
                    idRangeStr = "";
                    if (ch.getDriveHostMode() == Channel.HOST) {
                        long ids = ch.getIDBitmap();
                        // Bits 16-31 hold the secondary IDs and are shifted back by 16. With base
                        // 0, bit 18 gives ID 2.
                        for (int i = 16 ; i < 32 ; i++) {
                            if (((ids>>i)&0x01L) == 1)
                                idRangeStr=idRangeStr+(i+ch.getFiberHostIDBase()-16);
                        }
                    } else {
                        long sid =ch.getDriveId(true);
                        if (sid == 0xFF) {
                            idRangeStr="N/A";
                        } else {
                            idRangeStr=idRangeStr + sid;
                        }
                    }
                    if (isAssignByCtlrRole())
                        itemName = getProperty("hostChannelListPanelSidLabel");
                    else
                        itemName = getProperty("hostChannelListPanelSlotBLabel");

                    itemVal = (idRangeStr.equals("")==true) ? "N/A" : idRangeStr;
                    cfgObj = new CfgInfoObject(null,itemName+":", itemVal, "XML_TAG_Channel_SID");
                    idSettingsNode.add(new DefaultMutableTreeNode(cfgObj));
                }
            }

            cfgObj = new CfgInfoObject(null,getProperty("hostChannelListChannelTypeLabel")+":", getChannelTypeString(ch), "XML_TAG_Channel_Type");
            node.add(new DefaultMutableTreeNode(cfgObj));

            cfgObj = new CfgInfoObject(null,getProperty("hostChannelListChannelModeLabel")+":", getChannelModeString(ch), "XML_TAG_Channel_Mode");
            node.add(new DefaultMutableTreeNode(cfgObj));

            if (ch.getChannelType() == Channel.SCSI) {
                //hostChannelListPanelTerminationLabel, Enabled, Disabled
                cfgObj = new CfgInfoObject(null,getProperty("hostChannelListPanelTerminationLabel")+":", (ch.getChannelMode() & 2) > 0 ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_Channel_Termination");
                node.add(new DefaultMutableTreeNode(cfgObj));

                //hostChannelListChannelParityCheckLabel, Enabled, Disabled
                cfgObj = new CfgInfoObject(null,getProperty("hostChannelListChannelParityCheckLabel")+":", (ch.getChannelMode() & 4) > 0 ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_Channel_Parity");
                node.add(new DefaultMutableTreeNode(cfgObj));
            }

            String tmpStr = (ch.getChannelType() == Channel.SCSI) ? getProperty("hostChannelListPanelCurTxClockLabel_scsi") : (getProperty("hostChannelListPanelCurTxClockLabel_fibre")+":");
            cfgObj = new CfgInfoObject(null, tmpStr, getSyncTransferClockString(true, ch), "XML_TAG_Channel_TxClock");
            node.add(new DefaultMutableTreeNode(cfgObj));
            // Transfer width is omitted whenever the device has iSCSI.
            if (isHasIscsi==false) {
                cfgObj = new CfgInfoObject(null, getProperty("hostChannelListPanelCurTxWidthLabel")+":", getTransferWidthString(ch), "XML_TAG_Channel_TxWidth");
                node.add(new DefaultMutableTreeNode(cfgObj));
            }

            try {
                // WWPN check
                int tmpCH2= ch.getChannelType() & 0x3f;
                int tmpCH3= ch.getChannelMode() & 0x201;

                // Port names are listed only for fibre channels whose mode, masked with 0x201,
                // equals HOST.
                if (tmpCH2== Channel.FIBER && tmpCH3== Channel.HOST) {
                    cfgObj = new CfgInfoObject(null, getProperty("fibreChannelStatusPanelPortName"), "", "XML_TAG_Channel_WWPN");
                    DefaultMutableTreeNode pTree = new DefaultMutableTreeNode(cfgObj);
                    node.add(pTree);
                    cfgObj = new CfgInfoObject(null, getProperty("SlotAController"), "", "XML_TAG_Channel_SlotA");
                    DefaultMutableTreeNode pTreeA = new DefaultMutableTreeNode(cfgObj);
                    pTree.add(pTreeA);
                    cfgObj = new CfgInfoObject(null, getProperty("SlotBController"), "", "XML_TAG_Channel_SlotB");
                    DefaultMutableTreeNode pTreeB = new DefaultMutableTreeNode(cfgObj);
                    pTree.add(pTreeB);
                    // Row index 2 holds the port name. Index 3 picks the slot: a value starting
                    // with "A" goes under slot A, anything else under slot B. A null result leaves
                    // both slot nodes empty.
                    String[][] tmpIdentifiers = device.getHostIdentifier2(ch.getPhysicalChannelNumber(), 0);
                    if (tmpIdentifiers != null) {
                        for (int tid = 0; tid < tmpIdentifiers.length; tid++) {
                            cfgObj = new CfgInfoObject(null,getProperty("hostChannelListPanelFibrePortNameLabel"), tmpIdentifiers[tid][2], "XML_TAG_Channel_portName");

                            DefaultMutableTreeNode cNode = new DefaultMutableTreeNode(cfgObj);
                            if (tmpIdentifiers[tid][3].startsWith("A")) {
                                pTreeA.add(cNode);
                            } else {
                                pTreeB.add(cNode);
                            }
                        }
                    }
                }

            } catch(Exception ex) {
                ex.printStackTrace();
            }
            // Host LUN mapping is built only for host-mode channels with at least one ID bit set.
            // SM_ESVA builds none here, which matches lunSettingNode not being cleared for it.
            if ((ch.getChannelMode() & 0x201) == Channel.HOST && ch.getIDBitmap() > 0) {
                if (isFromDS()) {
                    setEonstorDSHostLunTreeNodeData(ch);
                } else if (currentSWType != SWType.SM_ESVA) {
                    DefaultMutableTreeNode pChNode, scid_Node,lun_Node,fList_Node,pNode;
                    cfgObj = new CfgInfoObject(null, getProperty("hostChannelListChannelLabel"), Integer.toString(ch.getLogicalChannelNumber()), "XML_TAG_Host_Lun_Channel");
                    pChNode = new DefaultMutableTreeNode(cfgObj);
                    lunSettingNode.add(pChNode);
                    int negSCID, negLUN;
                    long tmpID32= ch.getIDBitmap();
                    long maxLunPerSCSIID = ch.getMaxSupportLun();
                    // All 32 bitmap bits are scanned, so both primary and secondary IDs get a SCSI
                    // ID node. Bit 18 becomes ID 2, plus the host ID base on fibre channels. If
                    // the same ID is set in both halves, two nodes with the same number appear.
                    for (int scsiID=0 ; scsiID<32 ; scsiID++) {
                        if (((tmpID32 >> scsiID)&0x01L)!=0) {
                            // bits 16-31 map back onto IDs 0-15
                            if (scsiID < 16)
                                negSCID = scsiID;
                            else
                                negSCID = scsiID - 16;
                            if ((ch.getChannelType() & 0x3f)== Channel.FIBER)
                                negSCID += ch.getFiberHostIDBase();
                            cfgObj = new CfgInfoObject(null, getProperty("hostChannelListScsiID"), Integer.toString(negSCID), "XML_TAG_Host_Lun_SCSI_ID");
                            scid_Node = new DefaultMutableTreeNode(cfgObj);
                            pChNode.add(scid_Node);
                            // Every LUN from 0 to getMaxSupportLun() - 1 is queried separately. A
                            // LUN with no filters gets no node.
                            for (negLUN=0 ; negLUN<maxLunPerSCSIID ; negLUN++) {
                                try {
                                    Vector filterList = device.getHostLun_1(ch.getLogicalChannelNumber(),negSCID,negLUN);
                                    if (filterList.size()>0) {
                                        cfgObj = new CfgInfoObject(null, getProperty("hostLunMapLunNo")+":", Integer.toString(negLUN), "XML_TAG_Host_Lun_Number");
                                        lun_Node = new DefaultMutableTreeNode(cfgObj);
                                        scid_Node.add(lun_Node);
                                        filterObject fo=(filterObject) filterList.get(0);
                                        String s1 = "hostLunMapFilterEntry";
                                        String s2 = "XML_TAG_Host_Lun_Filter_Entry";
                                        // The new filter format switches both the label key and
                                        // the XML tag.
                                        if (device.isSupportNewFilter) {
                                            s1 = "hostNewLunMapFilterEntry";
                                            s2 = "XML_TAG_Host_Lun_Filter_EntryNew";
                                        }
                                        cfgObj = new CfgInfoObject(null, getProperty(s1), "", s2);
                                        fList_Node = new DefaultMutableTreeNode(cfgObj);
                                        lun_Node.add(fList_Node);
                                        for (int f=0 ; f < filterList.size() ; f++) {
                                            fo=(filterObject) filterList.elementAt(f);
                                            s1 = "hostLunMapFilter";
                                            s2 = "XML_TAG_Host_Lun_Filter";
                                            if (device.isSupportNewFilter) {
                                                s1 = "hostNewLunMapFilter";
                                                s2 = "XML_TAG_Host_Lun_FilterNew";
                                            }
                                            cfgObj = new CfgInfoObject(null, getProperty(s1), Integer.toString(f), s2);
                                            pNode = new DefaultMutableTreeNode(cfgObj);
                                            fList_Node.add(pNode);
                                            // A volume ID above 0 means the filter maps a logical
                                            // volume. The ID is shown as uppercase hex, so 26
                                            // appears as "1A".
                                            if (fo.getLogicalVolumeId() > 0) {
                                                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapLdLvID")+":",
                                                        Integer.toHexString(fo.getLogicalVolumeId()).toUpperCase(), "XML_TAG_Host_Lun_LdLvID");
                                                pNode.add(new DefaultMutableTreeNode(cfgObj));

                                                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapPartitionIndex")+":", Integer.toString(fo.getPartitionNo()), "XML_TAG_Host_Lun_Partition_Index");
                                                pNode.add(new DefaultMutableTreeNode(cfgObj));
                                                ArrayList pList = device.getPartitionAllList(fo.getLogicalVolumeId());
                                                // Element 1 of the partition entry at index
                                                // getPartitionNo() is read as a Long size.
                                                cfgObj = new CfgInfoObject(null,getProperty("hostLunMapPartitionSize")+":", Long.toString(((Long) (((Vector)pList.get(fo.getPartitionNo())).elementAt(1))).longValue()), "XML_TAG_Host_Lun_Partition_Size");
                                                pNode.add( new DefaultMutableTreeNode(cfgObj));
                                            }
                                            if (fo.getSnapshotLVolId() > 0) {
                                                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapSnapshotID")+":",
                                                 Long.toHexString(fo.getSnapshotLVolId()).toUpperCase(), "XML_TAG_Host_Lun_Snapshot_ID");
                                                pNode.add(new DefaultMutableTreeNode(cfgObj));
                                            }

                                            // Host filter details appear only when the ID mask is
                                            // present and not sixteen zeros. Mask, type and access
                                            // mode are shown only for the old filter format. The
                                            // actual LUN is shown only for the new one.
                                            if (fo.getIdMask() != null && fo.getIdMask().equals("0000000000000000")== false)  {
                                                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapFilterHostID")+":",
                                                        fo.getHostId(),"XML_TAG_Host_Lun_Filter_Host_ID");
                                                pNode.add(new DefaultMutableTreeNode(cfgObj));

                                                if (!device.isSupportNewFilter) {
                                                    cfgObj = new CfgInfoObject(null, getProperty("hostLunMapFilterIdMask")+":",
                                                          fo.getIdMask(),"XML_TAG_Host_Lun_Filter_ID_Mask");
                                                    pNode.add(new DefaultMutableTreeNode(cfgObj));
                                                }

                                                if (!device.isSupportNewFilter) {
                                                    // Include mode 0 shows as include and any other
                                                    // value as exclude. Protect mode 0 shows as
                                                    // read/write and any other value as read-only.
                                                    cfgObj = new CfgInfoObject(null, getProperty("hostLunMapFilterType")+":",
                                                    ""+(fo.getIncludeMode()==0 ? getProperty("hostLunMapFrameFilterType_Include") : getProperty("hostLunMapFrameFilterType_Exclude")),"XML_TAG_Host_Lun_Filter_Type");
                                                    pNode.add(new DefaultMutableTreeNode(cfgObj));
                                                }

                                                if (!device.isSupportNewFilter) {
                                                    cfgObj = new CfgInfoObject(null, getProperty("hostLunMapFilterAccessMode")+":", "" +(fo.getProtectMode()==0 ?getProperty("hostLunMapFrameAccessMode_ReadWrite") : getProperty("hostLunMapFrameAccessMode_ReadOnly")),"XML_TAG_Host_Lun_Filter_Access_Mode");
                                                    pNode.add(new DefaultMutableTreeNode(cfgObj));
                                                }

                                                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapFilterGroupName")+":",
                                                        fo.getName(),"XML_TAG_Host_Lun_Filter_Name");
                                                pNode.add(new DefaultMutableTreeNode(cfgObj));
                                                if (device.isSupportNewFilter) {
                                                    cfgObj = new CfgInfoObject(null, getProperty("hostLunMapFilterActualLun")+":",
                                                          ""+fo.getActualLun(),"XML_TAG_Host_Lun_Actual_Lun");
                                                    pNode.add(new DefaultMutableTreeNode(cfgObj));
                                                }
                                            }
                                        }
                                    }
                                } catch(AgentException ex) {
                                    Tool.printDebugMsg(ex.toString());
                                } catch(EIException ex) {
                                    Tool.printDebugMsg(ex.toString());
                                }
                            }
                        }
                    }
                }
            }
        }

        //get trunk group information
        ArrayList allTrunkGroups = device.getAllTrunkGroups();
        // Each trunk group is a list of Channels, numbered by position from 0. A null or empty
        // list adds no trunk node.
        if (allTrunkGroups != null && allTrunkGroups.size() > 0) {
            DefaultMutableTreeNode pChNode = null, scid_Node = null;
            cfgObj = new CfgInfoObject(null, getProperty("hostChannelList_TrunkGroup"), "", "XML_TAG_Channel_TrunkGroup");
            scid_Node = new DefaultMutableTreeNode(cfgObj);
            chSettingNode.add(scid_Node);
            for (int i = 0; i < allTrunkGroups.size(); ++i) {
                cfgObj = new CfgInfoObject(null, getProperty("hostChannelList_TGroup") + " " + i, "", "XML_TAG_Channel_TGroup");
                pChNode = new DefaultMutableTreeNode(cfgObj);
                scid_Node.add(pChNode);
                Channel ch = null;
                ArrayList tmpChList = (ArrayList)allTrunkGroups.get(i);
                String tmpChString = "";
                for (int j = 0; j < tmpChList.size(); ++j) {
                    ch = (Channel)tmpChList.get(j);
                    // Members are joined with a trailing separator, so channels 1 and 3 give "CH1,
                    // CH3, ".
                    tmpChString +=  "CH" + ch.getPhysicalChannelNumber() + ", ";
                }
                cfgObj = new CfgInfoObject(null, getProperty("hostChannelList_TGroup_member") + ":", tmpChString, "XML_TAG_Channel_TGroup_member");
                pChNode.add(new DefaultMutableTreeNode(cfgObj));
            }
        }
    }
}
