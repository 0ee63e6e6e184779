package jalterix.xmlconfig;

import jalterix.Device;
import jalterix.dataService.BAS;
import jalterix.dataService.BAT;
import jalterix.dataService.SAS;
import jalterix.dataService.SASMediaExtent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the state used to fill a Swing tree of configuration information. setDataServiceNodeData
 * fills the data service part below dataServiceParamNode. device and dataServiceParamNode must be
 * assigned before that method is called.
 */
public class InfoTreeNodeList {
    /**
     * A scratch field reused for each container node's CfgInfoObject, with no meaning between
     * calls.
     */
    CfgInfoObject cfgObj;
    
    /**
     * Null until assigned. setDataServiceNodeData reads device.dataManager without a check.
     */
    Device device = null;

    /**
     * Parent of the data service subtree. Its children are replaced wholesale on every rebuild, so
     * nodes kept from an earlier call are no longer attached.
     */
    DefaultMutableTreeNode dataServiceParamNode;

    /**
     * Software types this class distinguishes. In setDataServiceNodeData only SM_ESVA is compared
     * directly; the choice between the other layouts goes through isFromSM and isFromDS.
     */
    public static enum SWType
    {
        Unknown,

        EonstorDS,
        Eonstor,

        SM_ESVA,
        VirtualMgr,
        CLI_ES,
        CLI_DS,
        CLI_ESVA,

        JNPC,
        JNPC_ESVA,
        JNPC_DS,
        JNPC_ES,
    } // SWType

    /**
     * Starts as Unknown, and with that value the SM_ESVA layout is never chosen.
     */
    SWType currentSWType = SWType.Unknown;
    
    /**
     * Rebuilds the children of dataServiceParamNode from the SAS objects held by
     * device.dataManager, in one of three layouts. For SM_ESVA each SAS gets a node holding its
     * fields, one node per media extent, and one node per BAS with its BATs below. When isFromSM
     * holds but the type is not SM_ESVA, only isFromDS is checked. In that case just the
     * virtual-snapshot BAS entries are listed, straight under the parent, and the SAS nodes are
     * omitted. Any other SM source adds nothing for any SAS. When isFromSM is false, every SAS
     * uses the SM_ESVA layout, with optional attribute leaves placed ahead of the fixed fields at
     * each level. Each leaf is a CfgInfoObject with null as its first argument, a localized label
     * ending in ":", the value text and a tag string.
     */
    public void setDataServiceNodeData(){
        // Emptying the node first makes each call a full rebuild from current data; without it, a
        // second call would append another copy of every SAS, BAS and BAT node.
        // dataServiceParamNode and device must both be set before this runs, since both are
        // dereferenced with no null check.
        dataServiceParamNode.removeAllChildren();
        
        if (isFromSM()) {
            // The result is cast to ArrayList, so any other collection type fails here with
            // ClassCastException. An empty list leaves dataServiceParamNode with no children. The
            // list must not be structurally changed while its iterator is in use, or the ArrayList
            // iterator throws ConcurrentModificationException.
            ArrayList listSAS = (ArrayList) device.dataManager.getEIObjects(20);
            // Every element is cast to SAS, so an element of another type throws
            // ClassCastException.
            for (Iterator it = listSAS.iterator(); it.hasNext();) {
                SAS sas = (SAS) it.next();
                // The type is tested once per SAS inside the loop. Because currentSWType starts as
                // Unknown, an SM source takes the isFromDS test until the field is set to SM_ESVA.
                if (currentSWType == SWType.SM_ESVA) {
                
                    // cfgObj is a field that every container node overwrites: SAS, ME, BAS and
                    // BAT. After the method returns it holds the object of the last such node
                    // built, never a leaf. With no SAS at all it keeps whatever it held before.
                    cfgObj = new CfgInfoObject(null, getProperty("configDSSAS_node") + ":", sas.getSASIdString(), "XML_TAG_Snapshot_Container");
                    DefaultMutableTreeNode SASNode = new DefaultMutableTreeNode(cfgObj);
                    // DefaultMutableTreeNode keeps children in insertion order. A SAS node
                    // therefore lists its fields first, then one ME node per media extent, then
                    // one node per BAS.
                    dataServiceParamNode.add(SASNode);
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_SASStatus") + ":", sas.getStatusString(), "XML_TAG_Snapshot_Container_SASStatus")));
                    // The data area section size is joined with "K" and no space, so 64 becomes
                    // "64K". The media extent figure for the same quantity carries no unit.
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_DataAreaSecSize") + ":", String.valueOf(sas.getDASsize()) + "K", "XML_TAG_Snapshot_Container_DataAreaSecSize")));
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_SASMountStatus") + ":", sas.getMountStateString(), "XML_TAG_Snapshot_Container_SASMountStatus")));
                    // Printed as current over maximum, so 3 of 8 extents gives "3 / 8".
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_CurrentOverMaxMediaExtentNo") + ":", String.valueOf(sas.getActualMECount()) + " / " + String.valueOf(sas.getMaxMECount()), "XML_TAG_Snapshot_Container_CurrentOverMaxMediaExtentNo")));
                    // The unit is joined with no space, so 512 gives "512bytes".
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_InodeSectionSize") + ":", String.valueOf(sas.getInodeTableSize()) + "bytes", "XML_TAG_Snapshot_Container_InodeSectionSize")));
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NumberOfInodes") + ":", String.valueOf(sas.getInodesCountMECombined()), "XML_TAG_Snapshot_Container_NumberOfInodes")));
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NoOfInodeAlloc") + ":", String.valueOf(sas.getInodesCountAllocated()), "XML_TAG_Snapshot_Container_NoOfInodeAlloc")));
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NumberOfDataAreaSection") + ":", String.valueOf(sas.getDataAreaSectionsCountMECombined()), "XML_TAG_Snapshot_Container_NumberOfDataAreaSection")));
                    SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NoOfDataSecAlloc") + ":", String.valueOf(sas.getDataAreaSectionsAllocatedCount()), "XML_TAG_Snapshot_Container_NoOfDataSecAlloc")));
                    
                    // The enhanced for needs a non-null Iterable from getBelongMediaExtent and
                    // throws NullPointerException otherwise. An empty one adds no ME nodes.
                    for (SASMediaExtent sasMediaExtent : sas.getBelongMediaExtent()) {
                        cfgObj = new CfgInfoObject(null, getProperty("configDSME_node") + ":", sasMediaExtent.getMediaExtendIdString(), "XML_TAG_Snapshot_ME");
                        DefaultMutableTreeNode MENode = new DefaultMutableTreeNode(cfgObj);
                        SASNode.add(MENode);
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_Index") + ":", String.valueOf(sasMediaExtent.getMediaExtentIndexInSAS()), "XML_TAG_Snapshot_ME_Index")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_Status") + ":", sasMediaExtent.getStatusString(), "XML_TAG_Snapshot_ME_Status")));
                        // The LdLvId is printed as upper-case hex without leading zeros, so 255
                        // gives "FF". A negative int prints as its 32-bit two's-complement form,
                        // so -1 gives "FFFFFFFF".
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_LdLvID") + ":", Integer.toHexString(sasMediaExtent.getLdLvId()).toUpperCase() ,"XML_TAG_Snapshot_ME_LdLvID")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_PartTag") + ":", Integer.toString(sasMediaExtent.getPartitionTag()), "XML_TAG_Snapshot_ME_PartTag")));
                        // Offsets and sizes take " MB" with a leading space, unlike the "K" and
                        // "bytes" suffixes on the SAS fields.
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_OffsetFromHeader") + ":", String.valueOf(sasMediaExtent.getLogicalOffsetOfBaseOfMediaExtent()) + " MB", "XML_TAG_Snapshot_ME_OffsetFromHeader")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_BaseOffset") + ":", String.valueOf(sasMediaExtent.getMediaExtendBaseOffset()) + " MB", "XML_TAG_Snapshot_ME_BaseOffset")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_Size") + ":", String.valueOf(sasMediaExtent.getMediaExtentSize()) + " MB", "XML_TAG_Snapshot_ME_Size")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_LogicalMediaID") + ":", sasMediaExtent.getLogicalMediaIDString(), "XML_TAG_Snapshot_ME_LogicalMediaID")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_MountState") + ":", sasMediaExtent.getMountStateString(), "XML_TAG_Snapshot_ME_MountState")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_DataAreaSecSize") + ":", String.valueOf(sasMediaExtent.getDASsize()), "XML_TAG_Snapshot_ME_DataAreaSecSize")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_InodeTableEntrySize") + ":", String.valueOf(sasMediaExtent.getInodeTableSize()), "XML_TAG_Snapshot_ME_InodeTableEntrySize")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_TotalNumOfInode") + ":", String.valueOf(sasMediaExtent.getTotalNumberofInodesinMediaExtent()), "XML_TAG_Snapshot_ME_TotalNumOfInode")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_NumOfInodeAlloc") + ":", String.valueOf(sasMediaExtent.getNumberOfInodesAlreadyAllocated()), "XML_TAG_Snapshot_ME_NumOfInodeAlloc")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_NumOfDAS") + ":", String.valueOf(sasMediaExtent.getTotalNumberOfDataAreaSectionsInMediaExtent()), "XML_TAG_Snapshot_ME_NumOfDAS")));
                        MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_NumOfDASAlloc") + ":", String.valueOf(sasMediaExtent.getDataAreaSectionsAlreadyAllocatedCount()), "XML_TAG_Snapshot_ME_NumOfDASAlloc")));
                    }
                    
                    // Cast to ArrayList like the SAS list. Each BAS node is added to SASNode after
                    // all the ME nodes.
                    ArrayList listBAS = (ArrayList) sas.getBelongBAS();
                    for (Iterator it2 = listBAS.iterator(); it2.hasNext();) {
                        BAS bas = (BAS) it2.next();
                        // The BAS label gets no ":" appended, unlike the SAS, ME and BAT labels.
                        // Concatenating the ID with "" turns a null ID string into the text
                        // "null".
                        cfgObj = new CfgInfoObject(null, getProperty("configDSSS_node"), bas.getBASIdString() + "", "XML_TAG_Snapshot_BAS");
                        DefaultMutableTreeNode BASNode = new DefaultMutableTreeNode(cfgObj);
                        SASNode.add(BASNode);
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_Status") + ":", bas.getStatusString(), "XML_TAG_Snapshot_BAS_Status")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID") + ":", bas.getLdLvIdString(), "XML_TAG_Snapshot_BAS_LdLvID")));
                        // A partition index of exactly -1 is shown as "N/A". Any other value,
                        // including other negative numbers, is printed as a number.
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_PartTag") + ":", (bas.getPartitionIndex() != -1) ? (new Integer(bas.getPartitionIndex())).toString() : (new String("N/A")), "XML_TAG_Snapshot_BAS_PartTag")));
                        // Printed as activated-and-valid count over the global maximum, so 2 of 32
                        // gives "2 / 32".
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_BATCount") + ":", bas.getCurrentActivatedAndValidBATCnt() + " / " + bas.getGlobalMaxActBATCount(), "XML_TAG_Snapshot_BAS_BATCount")));
                        // Yes and No are fixed English text, not looked up through getProperty
                        // like the labels.
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_Active") + ":", (bas.isActive() ? "Yes" : "No"), "XML_TAG_Snapshot_BAS_Active")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_MountStatus") + ":", bas.getMountStateString(), "XML_TAG_Snapshot_BAS_MountStatus")));
                        // Both inconsistency leaves share the same "no inconsistency" text. Only
                        // the positive case differs between the BAS itself and the SAS that owns
                        // it.
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_UnrecoveredInconsistency") + ":", bas.isInconsistencies() ? getProperty("configSnapshot_viewBATHasUncorrectedInconsistency") : getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_UnrecoveredInconsistency")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_SASUnrecoveredInconsistency") + ":", bas.isInconsistenciesOwnedSAS() ? getProperty("configSnapshot_viewBATSASHasUncorrectedInconsistency") : getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_SASUnrecoveredInconsistency")));
                        
                        // The exponent from getDataBlockSize becomes a count of 512-byte units
                        // through 1 << n. A count of 1 (n = 0) is shown as "512bytes". Any larger
                        // count is halved to give kilobytes, since two 512-byte units make 1K. For
                        // example, n = 4 gives 16 units, shown as "8K", and n = 7 gives 128 units,
                        // shown as "64K". Java uses only the low five bits of an int shift
                        // distance, so n = 32 yields 1 again and is shown as 512 bytes.
                        int iSASBlockSize = (1 << (int) bas.getDataBlockSize());
                        String strSASBlockType = null;
                        if (iSASBlockSize == 1)
                        {
                            // Use bytes
                            iSASBlockSize = 512;
                            strSASBlockType = "bytes";
                        }
                        else
                        {
                            // Use K bytes
                            iSASBlockSize >>= 1;
                            // strSASBlockType is set on both paths, so the initial null is never
                            // printed.
                            strSASBlockType = "K";
                        }
                        
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_DataBlockSize") + ":", String.valueOf(iSASBlockSize) + strSASBlockType, "XML_TAG_Snapshot_BAS_DataBlockSize")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_NumOfDataBlockAllocated") + ":", String.valueOf(bas.getTotalNumOfDataBlocksAllocated()), "XML_TAG_Snapshot_BAS_NumOfDataBlockAllocated")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_NumOfBATAllocated") + ":", String.valueOf(bas.getTotalBATEntriesAllocatedCount()), "XML_TAG_Snapshot_BAS_NumOfBATAllocated")));
                        
                        // BATs are listed in the order getBelongBAT returns them, after all the
                        // BAS fields including the block size. Freshly created BATs are skipped
                        // before any node is made.
                        ArrayList listBAT = (ArrayList) bas.getBelongBAT();
                        for (Iterator it3 = listBAT.iterator(); it3.hasNext();) {
                            BAT bat = (BAT) it3.next();
                            
                            // Do not show the BAT entry if
                            // it is fresh created which means it is neither activated nor had been activated before
                            if ((!bat.isActive()) && (bat.getActActualTime() <= 0))
                                continue;
                            
                            
                            // Reaching this point means the BAT is active, or it has an actual
                            // activation time above zero. An active BAT is kept even when that
                            // time is zero or negative. Zero and negative times both count as
                            // never activated, so a skipped BAT leaves a gap in the BASIndex
                            // values shown.
                            cfgObj = new CfgInfoObject(null, getProperty("configDSBAT_node") + ":", bat.getBATIdString(), "XML_TAG_Snapshot_BAT");
                            DefaultMutableTreeNode BATNode = new DefaultMutableTreeNode(cfgObj);
                            BASNode.add(BATNode);
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BASIndex") + ":", String.valueOf(bat.getIndexOfBAT()), "XML_TAG_Snapshot_BAT_BASIndex")));
                            // This leaf and the LastModifyTime leaf read the same getter, so the
                            // two always show the same text under different labels and tags.
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_Time_LastModify") + ":", bat.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_Time_LastModify")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActSeqNum") + ":", String.valueOf(bat.getActSeqNum()), "XML_TAG_Snapshot_BAT_ActSeqNum")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_CreateTime") + ":", bat.getCreateTimeString(), "XML_TAG_Snapshot_BAT_CreateTime")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_LastModifyTime") + ":", bat.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_LastModifyTime")));
                            // A non-zero schedule time appends "+" to the actual activation time,
                            // so a trailing "+" tells the reader the BAT also has a schedule. With
                            // no schedule the text is used unchanged; the + "" in that arm only
                            // keeps both arms String.
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActualActTime") + ":", ( bat.getActScheduleTime() != 0 ? (bat.getActActualTimeString() + "+") : (bat.getActActualTimeString() + "")), "XML_TAG_Snapshot_BAT_ActualActTime")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActScheduleTime") + ":", bat.getActScheduleTimeString(), "XML_TAG_Snapshot_BAT_ActScheduleTime")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_NumOfDataBlock") + ":", String.valueOf(bat.getTotalDataBlockEntrySize()), "XML_TAG_Snapshot_BAT_NumOfDataBlock")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_DataBlockAlreadyFilled") + ":", String.valueOf(bat.getNumOfDataBlockFilled()), "XML_TAG_Snapshot_BAT_DataBlockAlreadyFilled")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_AlreadyFilled") + ":", String.valueOf(bat.getNumOfBATFilled()), "XML_TAG_Snapshot_BAT_AlreadyFilled")));
                        }
                    }
                } else if (isFromDS()) {
                    // In this layout the SAS itself gets no node. Its BAS entries are attached
                    // directly to dataServiceParamNode, so BAS nodes from every SAS end up as
                    // siblings under one parent.
                    ArrayList listBAS = (ArrayList) sas.getBelongBAS();
                    for (Iterator it2 = listBAS.iterator(); it2.hasNext();) {
                        BAS bas = (BAS) it2.next();
                        // Only BAS objects made for a virtual snapshot that also have an own
                        // virtual volume are shown. Any other BAS is skipped, so a SAS with none
                        // of them adds nothing to the tree.
                        if (!bas.isBASForVirtualSnapshot())
                            continue;
                        BAT belongVolume = bas.getOwnVirtualVolume();
                        if (belongVolume == null)
                            continue;

                        // The label joins the own SAS name and the volume name with ", ". Names
                        // and IDs here come from bas.getOwnSAS(), not from the loop's sas, and
                        // that result is dereferenced several times without a null check.
                        cfgObj = new CfgInfoObject(null, getProperty("configDSSS_node"), bas.getOwnSAS().getName() + ", " + belongVolume.getName(), "XML_TAG_Snapshot_BAS");
                        DefaultMutableTreeNode BASNode = new DefaultMutableTreeNode(cfgObj);
                        dataServiceParamNode.add(BASNode);
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_SASName") + ":", bas.getOwnSAS().getName(), "XML_TAG_Snapshot_BAS_LvName")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_VVNAME") + ":", belongVolume.getName(), "XML_TAG_Snapshot_BAS_PartName")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID") + ":", bas.getOwnSAS().getSASIdString() , "XML_TAG_Snapshot_BAS_LdLvID")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_VVID") + ":", belongVolume.getBATIdString(), "XML_TAG_Snapshot_BAS_PartID")));
                        // The partition number comes from the owning SAS for this volume. It is
                        // printed with String.valueOf and has no -1 to "N/A" mapping like the
                        // other layouts.
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_PartTag") + ":", String.valueOf(bas.getOwnSAS().getVirtualPartitionNumber(belongVolume)), "XML_TAG_Snapshot_BAS_Partition")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_BATCount") + ":", bas.getCurrentActivatedAndValidBATCnt() + " / " + bas.getGlobalMaxActBATCount(), "XML_TAG_Snapshot_BAS_BATCountOverMax")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_Active") + ":", (bas.isActive() ? "Yes" : "No"), "XML_TAG_Snapshot_BAS_Active")));
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_Comment") + ":", bas.getComment(), "XML_TAG_Snapshot_BAS_Description")));

                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_MountStatus") + ":", bas.getMountStateString(), "XML_TAG_Snapshot_BAS_MountStatus")));

                        // BAT nodes in this layout show name, mapping and comment instead of the
                        // time and block counts, but skip fresh BATs by the same rule.
                        ArrayList listBAT = (ArrayList) bas.getBelongBAT();
                        for (Iterator it3 = listBAT.iterator(); it3.hasNext();) {
                            BAT bat = (BAT) it3.next();
                            
                            // Do not show the BAT entry if
                            // it is fresh created which means it is neither activated nor had been activated before
                            if ((!bat.isActive()) && (bat.getActActualTime() <= 0))
                                continue;
                            
                            // Reaching this point means the BAT is active or has an actual
                            // activation time above zero.
                            cfgObj = new CfgInfoObject(null, getProperty("configDSBAT_node") + ":", bat.getBATIdString(), "XML_TAG_Snapshot_BAT");
                            DefaultMutableTreeNode BATNode = new DefaultMutableTreeNode(cfgObj);
                            BASNode.add(BATNode);
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BASIndex") + ":", String.valueOf(bat.getIndexOfBAT()), "XML_TAG_Snapshot_BAT_BASIndex")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BATID") + ":", bat.getBATIdString(), "XML_TAG_Snapshot_BAT_BASIndex")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_Name") + ":", bat.getName(), "XML_TAG_Snapshot_BAT_Name")));
                            // In this layout the actual activation time is shown without the "+"
                            // schedule marker used in the other two layouts.
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActualActTime") + ":", bat.getActActualTimeString(), "XML_TAG_Snapshot_BAT_ActualActTime")));
                            // The mapped state is fixed English Yes or No text.
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_MapTo") + ":", bat.isMapped() ? "Yes" : "No", "XML_TAG_Snapshot_BAT_Mapped")));
                            BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_Comment") + ":", bat.getComment(), "XML_TAG_Snapshot_BAT_Description")));
                        }
                    }
                }
            }
        } else {
            // Same lookup and cast as in the SM layout. Here every SAS gets a node with no check
            // on the software type.
            ArrayList listSAS = (ArrayList) device.dataManager.getEIObjects(20);
            for (Iterator it = listSAS.iterator(); it.hasNext();) {
                SAS sas = (SAS) it.next();

                // Each SAS gets a node before its leaves are added. Optional attribute leaves come
                // first, then the same fixed fields as the SM_ESVA layout.
                cfgObj = new CfgInfoObject(null, getProperty("configDSSAS_node") + ":", sas.getSASIdString(), "XML_TAG_Snapshot_Container");
                DefaultMutableTreeNode SASNode = new DefaultMutableTreeNode(cfgObj);
                dataServiceParamNode.add(SASNode);

                // Attributes are looked up by the localized label text that getProperty returns,
                // so the map keys must be that same text. A missing key and a null value both skip
                // the leaf. Leaf order follows the order of these checks, not HashMap iteration
                // order, which is unspecified. String.valueOf turns each present value into text.
                HashMap Attributes = sas.getAllAttributesToString();
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_Name")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_Name") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_Name"))),
                            "XML_TAG_Snapshot_Container_Attr_Name")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_Comment")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_Comment") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_Comment"))),
                            "XML_TAG_Snapshot_Container_Attr_Comment")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_Virtual")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_Virtual") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_Virtual"))),
                            "XML_TAG_Snapshot_Container_Attr_Virtual")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_CreatedByVV")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_CreatedByVV") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_CreatedByVV"))),
                            "XML_TAG_Snapshot_Container_Attr_CreatedByVV")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_MetaLVIdx")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_MetaLVIdx") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_MetaLVIdx"))),
                            "XML_TAG_Snapshot_Container_Attr_MetaLVIdx")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_DistriDataSection")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_DistriDataSection") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_DistriDataSection"))),
                            "XML_TAG_Snapshot_Container_Attr_DistriDataSection")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_MigPriority")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_MigPriority") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_MigPriority"))),
                            "XML_TAG_Snapshot_Container_Attr_MigPriority")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_SpaceUtilThres")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_SpaceUtilThres") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_SpaceUtilThres"))),
                            "XML_TAG_Snapshot_Container_Attr_SpaceUtilThres")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_TierGroups")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_TierGroups") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_TierGroups"))),
                            "XML_TAG_Snapshot_Container_Attr_TierGroups")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_TierReservedRatio")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_TierReservedRatio") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_TierReservedRatio"))),
                            "XML_TAG_Snapshot_Container_Attr_TierReservedRatio")));
                if (Attributes.get(getProperty("configDSSAS_TableHeader_Attr_TierPriority")) != null)
                    SASNode.add(
                            new DefaultMutableTreeNode(
                            new CfgInfoObject(
                            null,
                            getProperty("configDSSAS_TableHeader_Attr_TierPriority") + ":",
                            String.valueOf(Attributes.get(getProperty("configDSSAS_TableHeader_Attr_TierPriority"))),
                            "XML_TAG_Snapshot_Container_Attr_TierPriority")));

                // Fixed SAS fields with the same labels, tags and unit suffixes as the SM_ESVA
                // layout. Keep the two lists in step.
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_SASStatus") + ":", sas.getStatusString(), "XML_TAG_Snapshot_Container_SASStatus")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_DataAreaSecSize") + ":", String.valueOf(sas.getDASsize()) + "K", "XML_TAG_Snapshot_Container_DataAreaSecSize")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_SASMountStatus") + ":", sas.getMountStateString(), "XML_TAG_Snapshot_Container_SASMountStatus")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_CurrentOverMaxMediaExtentNo") + ":", String.valueOf(sas.getActualMECount()) + " / " + String.valueOf(sas.getMaxMECount()), "XML_TAG_Snapshot_Container_CurrentOverMaxMediaExtentNo")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_InodeSectionSize") + ":", String.valueOf(sas.getInodeTableSize()) + "bytes", "XML_TAG_Snapshot_Container_InodeSectionSize")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NumberOfInodes") + ":", String.valueOf(sas.getInodesCountMECombined()), "XML_TAG_Snapshot_Container_NumberOfInodes")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NoOfInodeAlloc") + ":", String.valueOf(sas.getInodesCountAllocated()), "XML_TAG_Snapshot_Container_NoOfInodeAlloc")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NumberOfDataAreaSection") + ":", String.valueOf(sas.getDataAreaSectionsCountMECombined()), "XML_TAG_Snapshot_Container_NumberOfDataAreaSection")));
                SASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSSAS_TableHeader_NoOfDataSecAlloc") + ":", String.valueOf(sas.getDataAreaSectionsAllocatedCount()), "XML_TAG_Snapshot_Container_NoOfDataSecAlloc")));

                // Media extent nodes match the SM_ESVA layout field for field and are added after
                // all SAS leaves.
                for (SASMediaExtent sasMediaExtent : sas.getBelongMediaExtent()) {
                    cfgObj = new CfgInfoObject(null, getProperty("configDSME_node") + ":", sasMediaExtent.getMediaExtendIdString(), "XML_TAG_Snapshot_ME");
                    DefaultMutableTreeNode MENode = new DefaultMutableTreeNode(cfgObj);
                    SASNode.add(MENode);
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_Index") + ":", String.valueOf(sasMediaExtent.getMediaExtentIndexInSAS()), "XML_TAG_Snapshot_ME_Index")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_Status") + ":", sasMediaExtent.getStatusString(), "XML_TAG_Snapshot_ME_Status")));
                    // Same hex formatting as the SM_ESVA layout: 255 gives "FF", and -1 gives
                    // "FFFFFFFF".
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_LdLvID") + ":", Integer.toHexString(sasMediaExtent.getLdLvId()).toUpperCase() , "XML_TAG_Snapshot_ME_LdLvID")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_PartTag") + ":", Integer.toString(sasMediaExtent.getPartitionTag()), "XML_TAG_Snapshot_ME_PartTag")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_OffsetFromHeader") + ":", String.valueOf(sasMediaExtent.getLogicalOffsetOfBaseOfMediaExtent()) + " MB", "XML_TAG_Snapshot_ME_OffsetFromHeader")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_BaseOffset") + ":", String.valueOf(sasMediaExtent.getMediaExtendBaseOffset()) + " MB", "XML_TAG_Snapshot_ME_BaseOffset")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_Size") + ":", String.valueOf(sasMediaExtent.getMediaExtentSize()) + " MB", "XML_TAG_Snapshot_ME_Size")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_LogicalMediaID") + ":", sasMediaExtent.getLogicalMediaIDString(), "XML_TAG_Snapshot_ME_LogicalMediaID")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_MountState") + ":", sasMediaExtent.getMountStateString(), "XML_TAG_Snapshot_ME_MountState")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_DataAreaSecSize") + ":", String.valueOf(sasMediaExtent.getDASsize()), "XML_TAG_Snapshot_ME_DataAreaSecSize")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_InodeTableEntrySize") + ":", String.valueOf(sasMediaExtent.getInodeTableSize()), "XML_TAG_Snapshot_ME_InodeTableEntrySize")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_TotalNumOfInode") + ":", String.valueOf(sasMediaExtent.getTotalNumberofInodesinMediaExtent()), "XML_TAG_Snapshot_ME_TotalNumOfInode")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_NumOfInodeAlloc") + ":", String.valueOf(sasMediaExtent.getNumberOfInodesAlreadyAllocated()), "XML_TAG_Snapshot_ME_NumOfInodeAlloc")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_NumOfDAS") + ":", String.valueOf(sasMediaExtent.getTotalNumberOfDataAreaSectionsInMediaExtent()), "XML_TAG_Snapshot_ME_NumOfDAS")));
                    MENode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDSMediaExtent_TableHeader_NumOfDASAlloc") + ":", String.valueOf(sasMediaExtent.getDataAreaSectionsAlreadyAllocatedCount()), "XML_TAG_Snapshot_ME_NumOfDASAlloc")));
                }

                // Each BAS node holds optional attributes first, then fixed fields, then the block
                // size, the allocation counts, and finally its BAT nodes.
                ArrayList listBAS = (ArrayList) sas.getBelongBAS();
                for (Iterator it2 = listBAS.iterator(); it2.hasNext();) {
                    BAS bas = (BAS) it2.next();
                    cfgObj = new CfgInfoObject(null, getProperty("configDSSS_node"), bas.getBASIdString() + "", "XML_TAG_Snapshot_BAS");
                    DefaultMutableTreeNode BASNode = new DefaultMutableTreeNode(cfgObj);
                    SASNode.add(BASNode);

                    // Same keyed lookup as the SAS attributes: a key must equal the getProperty
                    // text, and an absent key or a null value leaves that leaf out. Present
                    // attributes come before the fixed BAS fields.
                    HashMap BASAttributes = bas.getAllAttributesToString();
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Name")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Name") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Name"))),
                                "XML_TAG_Snapshot_BAS_Attr_Name")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Comment")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Comment") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Comment"))),
                                "XML_TAG_Snapshot_BAS_Attr_Comment")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Initialization")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Initialization") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_Initialization"))),
                                "XML_TAG_Snapshot_BAS_Attr_Initialization")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVV")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVV") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVV"))),
                                "XML_TAG_Snapshot_BAS_Attr_ForVV")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForContainer")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForContainer") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForContainer"))),
                                "XML_TAG_Snapshot_BAS_Attr_ForContainer")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVirtualSnapshot")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVirtualSnapshot") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVirtualSnapshot"))),
                                "XML_TAG_Snapshot_BAS_Attr_ForVirtualSnapshot")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForAsynchronizePair")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForAsynchronizePair") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForAsynchronizePair"))),
                                "XML_TAG_Snapshot_BAS_Attr_ForAsynchronizePair")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForAsynchronizePairSI")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForAsynchronizePairSI") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForAsynchronizePairSI"))),
                                "XML_TAG_Snapshot_BAS_Attr_ForAsynchronizePairSI")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_MiniumReservedSize")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_MiniumReservedSize") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_MiniumReservedSize"))),
                                "XML_TAG_Snapshot_BAS_Attr_MiniumReservedSize")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVVCreateContainer")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVVCreateContainer") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_ForVVCreateContainer"))),
                                "XML_TAG_Snapshot_BAS_Attr_ForVVCreateContainer")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_SpaceAllocThres")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_SpaceAllocThres") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_SpaceAllocThres"))),
                                "XML_TAG_Snapshot_BAS_Attr_SpaceAllocThres")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_MaxSpaceOccupiedOnTier")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_MaxSpaceOccupiedOnTier") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_MaxSpaceOccupiedOnTier"))),
                                "XML_TAG_Snapshot_BAS_Attr_MaxSpaceOccupiedOnTier")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_OptimalDataDistriOnTier")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_OptimalDataDistriOnTier") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_OptimalDataDistriOnTier"))),
                                "XML_TAG_Snapshot_BAS_Attr_OptimalDataDistriOnTier")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_OptimalDataDistriOnTierForMig")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_OptimalDataDistriOnTierForMig") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_OptimalDataDistriOnTierForMig"))),
                                "XML_TAG_Snapshot_BAS_Attr_OptimalDataDistriOnTierForMig")));
                    if (BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_TierPriority")) != null)
                        BASNode.add(
                                new DefaultMutableTreeNode(
                                new CfgInfoObject(
                                null,
                                getProperty("configDS_SnapShot_TableHeader_BAS_Attr_TierPriority") + ":",
                                String.valueOf(BASAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAS_Attr_TierPriority"))),
                                "XML_TAG_Snapshot_BAS_Attr_TierPriority")));

                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_Status") + ":", bas.getStatusString(), "XML_TAG_Snapshot_BAS_Status")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_LdLvID") + ":", bas.getLdLvIdString(), "XML_TAG_Snapshot_BAS_LdLvID")));
                    // Same rule as the SM_ESVA layout: only -1 becomes "N/A", and every other
                    // index is printed as a number.
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_PartTag") + ":", (bas.getPartitionIndex() != -1) ? (new Integer(bas.getPartitionIndex())).toString() : (new String("N/A")), "XML_TAG_Snapshot_BAS_PartTag")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_BATCount") + ":", bas.getCurrentActivatedAndValidBATCnt() + " / " + bas.getGlobalMaxActBATCount(), "XML_TAG_Snapshot_BAS_BATCount")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_Active") + ":", (bas.isActive() ? "Yes" : "No"), "XML_TAG_Snapshot_BAS_Active")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_MountStatus") + ":", bas.getMountStateString(), "XML_TAG_Snapshot_BAS_MountStatus")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_UnrecoveredInconsistency") + ":", bas.isInconsistencies() ? getProperty("configSnapshot_viewBATHasUncorrectedInconsistency") : getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_UnrecoveredInconsistency")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_SASUnrecoveredInconsistency") + ":", bas.isInconsistenciesOwnedSAS() ? getProperty("configSnapshot_viewBATSASHasUncorrectedInconsistency") : getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_SASUnrecoveredInconsistency")));

                    // Same conversion as in the SM_ESVA layout. 1 << n counts 512-byte units; n =
                    // 0 shows "512bytes", and any other n halves the count into kilobytes, so n =
                    // 5 gives 32 units and "16K". Keep both copies in step so a BAS reads the same
                    // whichever layout builds it.
                    int iSASBlockSize = (1 << (int) bas.getDataBlockSize());
                    String strSASBlockType = null;
                    if (iSASBlockSize == 1) {
                        // Use bytes
                        iSASBlockSize = 512;
                        strSASBlockType = "bytes";
                    } else {
                        // Use K bytes
                        iSASBlockSize >>= 1;
                        strSASBlockType = "K";
                    }

                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_DataBlockSize") + ":", String.valueOf(iSASBlockSize) + strSASBlockType, "XML_TAG_Snapshot_BAS_DataBlockSize")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_NumOfDataBlockAllocated") + ":", String.valueOf(bas.getTotalNumOfDataBlocksAllocated()), "XML_TAG_Snapshot_BAS_NumOfDataBlockAllocated")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_NumOfBATAllocated") + ":", String.valueOf(bas.getTotalBATEntriesAllocatedCount()), "XML_TAG_Snapshot_BAS_NumOfBATAllocated")));

                    // Same order and fresh-BAT rule as the SM_ESVA layout. Only the attribute
                    // leaves are extra.
                    ArrayList listBAT = (ArrayList) bas.getBelongBAT();
                    for (Iterator it3 = listBAT.iterator(); it3.hasNext();) {
                        BAT bat = (BAT) it3.next();

                        // Do not show the BAT entry if
                        // it is fresh created which means it is neither activated nor had been activated before
                        if ((!bat.isActive()) && (bat.getActActualTime() <= 0)) {
                            continue;
                        }


                        // Reaching this point means the BAT is active or has an actual activation
                        // time above zero; zero and negative times count as never activated.
                        cfgObj = new CfgInfoObject(null, getProperty("configDSBAT_node") + ":", bat.getBATIdString(), "XML_TAG_Snapshot_BAT");
                        DefaultMutableTreeNode BATNode = new DefaultMutableTreeNode(cfgObj);
                        BASNode.add(BATNode);
                        // BAT attribute leaves use the same lookup by localized label text and
                        // come before the fixed BAT fields. A BAT with an empty map gets only the
                        // fixed fields.
                        HashMap batAttributes = bat.getAllAttributesToString();
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Name")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Name") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Name"))),
                                    "XML_TAG_Snapshot_BAT_Attr_Name")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Comment")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Comment") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Comment"))),
                                    "XML_TAG_Snapshot_BAT_Attr_Comment")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Group")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Group") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_Group"))),
                                    "XML_TAG_Snapshot_BAT_Attr_Group")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualVolume")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualVolume") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualVolume"))),
                                    "XML_TAG_Snapshot_BAT_Attr_VirtualVolume")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualSnapshot")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualSnapshot") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualSnapshot"))),
                                    "XML_TAG_Snapshot_BAT_Attr_VirtualSnapshot")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualVolumeAttribute")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualVolumeAttribute") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_VirtualVolumeAttribute"))),
                                    "XML_TAG_Snapshot_BAT_Attr_VirtualVolumeAttribute")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_ForAsynchronizePair")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_ForAsynchronizePair") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_ForAsynchronizePair"))),
                                    "XML_TAG_Snapshot_BAT_Attr_ForAsynchronizePair")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_MetaPartitionIndex")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_MetaPartitionIndex") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_MetaPartitionIndex"))),
                                    "XML_TAG_Snapshot_BAT_Attr_MetaPartitionIndex")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_FlushInformation")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_FlushInformation") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_FlushInformation"))),
                                    "XML_TAG_Snapshot_BAT_Attr_FlushInformation")));
                        }
                        if (batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_ForContainer")) != null) {
                            BATNode.add(
                                    new DefaultMutableTreeNode(
                                    new CfgInfoObject(
                                    null,
                                    getProperty("configDS_SnapShot_TableHeader_BAT_Attr_ForContainer") + ":",
                                    String.valueOf(batAttributes.get(getProperty("configDS_SnapShot_TableHeader_BAT_Attr_ForContainer"))),
                                    "XML_TAG_Snapshot_BAT_Attr_ForContainer")));
                        }
                        // Fixed BAT fields with the same labels and tags as the SM_ESVA layout,
                        // placed after any attribute leaves.
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BASIndex") + ":", String.valueOf(bat.getIndexOfBAT()), "XML_TAG_Snapshot_BAT_BASIndex")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_Time_LastModify") + ":", bat.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_Time_LastModify")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActSeqNum") + ":", String.valueOf(bat.getActSeqNum()), "XML_TAG_Snapshot_BAT_ActSeqNum")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_CreateTime") + ":", bat.getCreateTimeString(), "XML_TAG_Snapshot_BAT_CreateTime")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_LastModifyTime") + ":", bat.getLastModifyTimeString(), "XML_TAG_Snapshot_BAT_LastModifyTime")));
                        // Same "+" marker as the SM_ESVA layout: a non-zero schedule time appends
                        // "+" to the actual activation time text, and a zero schedule time leaves
                        // it bare.
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActualActTime") + ":", (bat.getActScheduleTime() != 0 ? (bat.getActActualTimeString() + "+") : (bat.getActActualTimeString() + "")), "XML_TAG_Snapshot_BAT_ActualActTime")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_ActScheduleTime") + ":", bat.getActScheduleTimeString(), "XML_TAG_Snapshot_BAT_ActScheduleTime")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_NumOfDataBlock") + ":", String.valueOf(bat.getTotalDataBlockEntrySize()), "XML_TAG_Snapshot_BAT_NumOfDataBlock")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_DataBlockAlreadyFilled") + ":", String.valueOf(bat.getNumOfDataBlockFilled()), "XML_TAG_Snapshot_BAT_DataBlockAlreadyFilled")));
                        BATNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAT_AlreadyFilled") + ":", String.valueOf(bat.getNumOfBATFilled()), "XML_TAG_Snapshot_BAT_AlreadyFilled")));
                    }
                }
            }
        }
    }
}
