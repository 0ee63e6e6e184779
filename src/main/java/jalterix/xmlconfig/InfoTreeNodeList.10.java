package jalterix.xmlconfig;

import jalterix.Device;
import jalterix.data.RemoteMediaExtent;
import jalterix.dataService.BAT;
import jalterix.dataService.SAS;
import jalterix.dataService.SMP;
import jalterix.dataService.SMS;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

import tool.Tool;

/**
 * Builds the volume-copy and mirror part of the configuration tree. Every node holds a
 * CfgInfoObject that pairs a localized label ending in ":" with a value and an XML tag name.
 */
public class InfoTreeNodeList {

	Device device = null;
	Properties	property = null;
	/**
	 * Scratch holder, reassigned for each source or target node that is built.
	 */
	CfgInfoObject cfgObj;
	DefaultMutableTreeNode volumeCopyParamNode;

	/**
	 * Rebuilds every child of volumeCopyParamNode from the device's data manager. device and
	 * volumeCopyParamNode must be set before the call. Node order follows the order of the source
	 * lists and maps.
	 */
	public void setVolumeVopyNodeData(){
		// Clear first so that calling this again replaces the subtree instead of appending a
		// second copy.
		volumeCopyParamNode.removeAllChildren();

		DefaultMutableTreeNode sourceNode = null;
		DefaultMutableTreeNode destNode = null;
		ArrayList<SMS> vosVector = null;
		ArrayList<SMS> vcdVector = null;
		ArrayList<SMS> smsVector = new ArrayList<SMS> ();
		vosVector = new ArrayList<SMS>();
		vcdVector = new ArrayList<SMS>();
		// Iterate over a copy of the collection that getEIObjects returns.
		smsVector = new ArrayList<SMS>(device.dataManager.getEIObjects(31));			//Device Data Manager

		for (SMS sms : smsVector){
			// A volume goes to vosVector when it is a source, or a destination whose pair has no
			// source, and it has no source BAT.
			if((sms.isSrcSMS() || (sms.getSMP() != null && sms.isDestSMS() && sms.getSMP().getSrcSMS() == null))
					&& sms.getSrcBAT()==null)
				vosVector.add(sms);
			else{
				// A destination goes to vcdVector only when its pair has a source, update tracking
				// is disabled and there is no source BAT. Anything that matches neither test also
				// goes to vosVector.
				if((sms.isDestSMS() && sms.getSMP() != null) && (sms.getSMP().getSrcSMS() != null) && (sms.getSMP().disableUpdateTracking()) && sms.getSrcBAT()==null)
					vcdVector.add(sms);
				else
					vosVector.add(sms);
			}
		}

		// There are two layouts. This branch nests destinations under each source volume. The else
		// branch walks pairs directly.
		if(isFromDS()){
			for (SMS sms : vosVector){ //Find a source volume and its mirror pairs
				cfgObj = new CfgInfoObject(null, getProperty("configVCSrc_node") +":",sms.getSMSIdString(), "XML_TAG_SourceVolumeSet");
				sourceNode = new DefaultMutableTreeNode(cfgObj);
				volumeCopyParamNode.add(sourceNode);
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_LDLV_Id") +":",sms.getLdLvIdString(), "XML_TAG_VolumeSet_LdLv_ID")));				
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_PartitionIdx") +":",  Integer.toString(sms.getPartitionIndex()), "XML_TAG_VolumeSet_LdLv_Part")));
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_SAS_Id") +":",sms.getSASIdString(), "XML_TAG_VolumeSet_Container")));
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_MountStatus") +":",sms.getStatusString(), "XML_TAG_VolumeSet_Mount_Status")));
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_ContainingInvalidData") +":",Integer.toString(sms.getBlocksContainingInvalidData()), "XML_TAG_VolumeSet_Invalid_Data")));

				// destNode is assigned in every branch below, so the detail rows always go under
				// the node built for this destination.
				ArrayList<SMS> destVector = sms.getDestSMSList(sms.getSMSUid());
				for (SMS destSMS : destVector){
					SMP smp = destSMS.getSMP();
					if(smp != null){
						// The target label depends on update tracking: configVMTarget_node when it
						// is enabled, configVCTarget_node when it is disabled. configVCDst_node is
						// used when there is no pair object.
						if(!smp.disableUpdateTracking()){
							cfgObj = new CfgInfoObject(null, getProperty("configVMTarget_node") +":", destSMS.getSMSIdString(), "XML_TAG_TargetVolumeSet");
							destNode = new DefaultMutableTreeNode(cfgObj);
							sourceNode.add(destNode);
						}else if(smp.disableUpdateTracking()){
							cfgObj = new CfgInfoObject(null, getProperty("configVCTarget_node") +":", destSMS.getSMSIdString(), "XML_TAG_TargetVolumeSet");
							destNode = new DefaultMutableTreeNode(cfgObj);
							sourceNode.add(destNode);
						}
					}else{
						cfgObj = new CfgInfoObject(null, getProperty("configVCDst_node") +":", destSMS.getSMSIdString(), "XML_TAG_TargetVolumeSet");
						destNode = new DefaultMutableTreeNode(cfgObj);
						sourceNode.add(destNode);
					}
					destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_LDLV_Id") +":",destSMS.getLdLvIdString(), "XML_TAG_VolumeSet_LdLv_ID")));
					destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_PartitionIdx") +":",Integer.toString(destSMS.getPartitionIndex()), "XML_TAG_VolumeSet_LdLv_Part")));
					destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_SAS_Id") +":",destSMS.getSASIdString(), "XML_TAG_VolumeSet_Container")));
					destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_MountStatus") +":",destSMS.getStatusString(), "XML_TAG_VolumeSet_Mount_Status")));
					destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMSTable_ContainingInvalidData")+":", Integer.toString(destSMS.getBlocksContainingInvalidData()), "XML_TAG_VolumeSet_Invalid_Data")));
					
					if(destSMS.getSMP() != null){
						HashMap <String, Object> smpAttr = destSMS.getSMP().getAllAttributesToString();
						
						// Each pair attribute is added only when the map holds a non-null value.
						// The map is looked up by the localized label text, so the key must equal
						// what getProperty returns.
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_Name")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_Name") +":",String.valueOf( smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_Name"))), "XML_TAG_VolumeSet_SMPAttr_Name")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_Comment")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_Comment") +":",String.valueOf( smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_Comment"))), "XML_TAG_VolumeSet_SMPAttr_Comment")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_VirtualPair")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_VirtualPair") +":",String.valueOf( smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_VirtualPair"))), "XML_TAG_VolumeSet_SMPAttr_VirtualPair")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_SourceBAS")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_SourceBAS") +":",String.valueOf( smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_SourceBAS"))), "XML_TAG_VolumeSet_SMPAttr_SourceBAS")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_SourceVolume")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_SourceVolume") +":",String.valueOf( smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_SourceVolume"))), "XML_TAG_VolumeSet_SMPAttr_SourceVolume")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_TargetBAS")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_TargetBAS") +":",String.valueOf( smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_TargetBAS"))), "XML_TAG_VolumeSet_SMPAttr_TargetBAS")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_TargetVolume")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_TargetVolume") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_TargetVolume"))), "XML_TAG_VolumeSet_SMPAttr_TargetVolume")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_TargetBASForSI")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_TargetBASForSI") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_TargetBASForSI"))), "XML_TAG_VolumeSet_SMPAttr_TargetBASForSI")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_ScheduleType")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_ScheduleType") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_ScheduleType"))), "XML_TAG_VolumeSet_SMPAttr_ScheduleType")));

						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_DestinationUID")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_DestinationUID") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_DestinationUID"))), "XML_TAG_VolumeSet_SMPAttr_DestinationUID")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_LocalPair")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_LocalPair") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_LocalPair"))), "XML_TAG_VolumeSet_SMPAttr_LocalPair")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_RoleSwitchSyncTime")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_RoleSwitchSyncTime") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_RoleSwitchSyncTime"))), "XML_TAG_VolumeSet_SMPAttr_RoleSwitchSyncTime")));
						
						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_VolumeSyncPriority")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_VolumeSyncPriority") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_VolumeSyncPriority"))), "XML_TAG_VolumeSet_SMPAttr_VolumeSyncPriority")));

						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_SyncMirrorDstTimeout")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_SyncMirrorDstTimeout") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_SyncMirrorDstTimeout"))), "XML_TAG_VolumeSet_SMPAttr_SyncMirrorDstTimeout")));

						if(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_Compress")) != null)
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_Attr_Compress") +":",String.valueOf(smpAttr.get(getProperty("SplitMirror_SMPTable_Attr_Compress"))), "XML_TAG_VolumeSet_SMPAttr_Compress")));
						
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_SMPId") +":", destSMS.getSMP().getSMPIdString(), "XML_TAG_VolumeSet_VP_ID")));
						
						// The locale is fixed to English so day and month names do not depend on
						// the default locale.
						SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd HH:mm:ss yyyy",Locale.ENGLISH);
						String creationTime;
						long createTime=0;
						// A failed read leaves createTime at 0, which is shown as an empty string
						// rather than a date.
						try{
							createTime = destSMS.getSMP().getCreateTime();
						}catch (Exception e){}
						if (createTime == 0){
							creationTime = "";
						}else{
							// Device times are seconds counted from Device.BASETIME. Java dates
							// take milliseconds, so the sum is multiplied by 1000. For example,
							// createTime 60 is formatted as BASETIME plus 60 s, which is (60 +
							// BASETIME) * 1000 ms.
							creationTime = dateFormat.format(new java.util.Date((createTime+Device.BASETIME)*1000));
						}
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_CreationTime") +":", creationTime, "XML_TAG_VolumeSet_Create_Time")));

						String splitTime;
						// The split time is formatted only when the volume is split. Otherwise the
						// not-split text is shown whatever this value holds.
						long timeForSplit=destSMS.getSMP().getSplitTime();

						if(!destSMS.getSMP().isVolSplit()){
							splitTime = getProperty("SplitMirror_SMPTable_NotSplit");
						}else{
							splitTime= dateFormat.format(new java.util.Date((timeForSplit+Device.BASETIME)*1000));
						}
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_SplitTime") +":", splitTime, "XML_TAG_VolumeSet_Split_Time")));

						String startTime;
						// A value of 0, whether returned or left after an exception, means
						// synchronization has not been initialized.
						long syncCommenceTime=0;
						try{
							syncCommenceTime=destSMS.getSMP().getSyncCommenceTime();
						}catch (Exception ex){}
						if(syncCommenceTime==0){
							startTime = getProperty("SplitMirror_SMPTable_HasNotBeenInit");
						}else{
							startTime=dateFormat.format(new java.util.Date((syncCommenceTime+Device.BASETIME)*1000));
						}
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_SyncCommenceTime") +":", startTime, "XML_TAG_VolumeSet_Start_Time")));

						String completeTime;
						long syncCompleteTime=destSMS.getSMP().getSyncCompleteTime();

						// A complete time of 0 means either a sync is running or none has ever
						// started. A non-zero time while paused gets the fixed English prefix
						// "Paused Time: ".
						if(syncCompleteTime==0){
							if(destSMS.getSMP().syncIsInProgress()){
								completeTime = getProperty("SplitMirror_SMPTable_SyncInProgress");								
							}else{
								completeTime = getProperty("SplitMirror_SMPTable_NoSyncOpHasBeenInit");
							}							
						}else{
							if(destSMS.getSMP().syncIsPaused()){
								completeTime = "Paused Time: "+dateFormat.format(new java.util.Date((syncCompleteTime+Device.BASETIME)*1000));
							}else{
								completeTime = dateFormat.format(new java.util.Date((syncCompleteTime+Device.BASETIME)*1000));
							}
						}
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("SplitMirror_SMPTable_SyncCompleteTime") +":", completeTime, "XML_TAG_VolumeSet_Complete_Time")));
					}
				}
			}
		}else{
			// get the array of Source Volumes IDs
			HashMap<Long,SMP> sourceVolList= new HashMap<Long,SMP>();
			HashMap<Long,SMP> destVolList= new HashMap<Long,SMP>();
			ArrayList<SMP> smpVector = new ArrayList<SMP>(device.dataManager.getEIObjects(32));
			for(SMP smp : smpVector){
				if(smp.sourceSMS != null)
					sourceVolList.put(smp.getSrcSMSUid(), smp);
				else if(smp.destinationSMS != null){
					destVolList.put(smp.getDstSMSUid(), smp);
				}
			}
			// Get the SMP Volume which belongs to the Source Volume ID
			for(SMP sourceSMP : sourceVolList.values()){
				// The BAT and the remote extent are looked up by the same affinity id. A non-null
				// rme means the source volume is remote, and its rows come from the extent.
				BAT srcBAT = sourceSMP.device.getBATObject(sourceSMP.sourceSMS.getAffLogicalMediaId());
				RemoteMediaExtent rme = sourceSMP.device.getRemoteMeByAffId(sourceSMP.sourceSMS.getAffLogicalMediaId());
				
				SMS destSMS = null;
				long sourceLdId;
				
				if(rme != null){
					sourceLdId = XmlToolLib.getLdLvIDByMediaID(rme.device, rme.getDataServiceVolumeID());
					// LD/LV ids are shown as upper-case hex, so 255 becomes "FF".
					cfgObj = new CfgInfoObject(null, getProperty("configVCSrc_node") +":", Long.toHexString(sourceLdId).toUpperCase()+", "+XmlToolLib.getPartitionNameByMediaID(rme.device, rme.getDataServiceVolumeID()), "XML_TAG_SourceVolumeSet");
				}else{
					cfgObj = new CfgInfoObject(null, getProperty("configVCSrc_node") +":", srcBAT.getOwnSAS().getName()+", "+srcBAT.getName(), "XML_TAG_SourceVolumeSet");
				}
				sourceNode = new DefaultMutableTreeNode(cfgObj);
				volumeCopyParamNode.add(sourceNode);
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_SrcSMS_Id") +":", sourceSMP.sourceSMS.getSMSIdString(), "XML_TAG_VolumeSet_SrcVS_ID")));
				sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_SMP_Id")+":",sourceSMP.getSMPIdString(),"XML_TAG_VolumeSet_VP_ID")));

				// Local source volume; a virtual snapshot is shown through its virtual volume
				if(rme == null){
					// When sourceBAT ends up null, the name, partition and size rows are skipped,
					// but the mapped row is still added.
					BAT sourceBAT = (srcBAT.isVirtualSnapshot())?srcBAT.getOwnVirtualVol():srcBAT;
					if(sourceBAT != null){
						sourceBAT.getOwnSAS();
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("DSvolumeCopyMirrorPane_table_LDLV_Name")+":",sourceSMP.getName(),"XML_TAG_VolumeSet_Lv_Name")));
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_PartitionName")+":",sourceBAT.getName(),"XML_TAG_VolumeSet_LdLv_Part_Name")));
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_Size")+":",Tool.getSizeUnitString(sourceBAT.getVVSize()),"XML_TAG_VolumeSet_Vol_Size")));
					}
					sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_Mapped")+":",XmlToolLib.getSrcSMSMapped(sourceSMP),"XML_TAG_VolumeSet_Vol_Mapped")));				
				}else{
					sourceLdId = XmlToolLib.getLdLvIDByMediaID(rme.device, rme.getDataServiceVolumeID());
					sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_LDLV_Id")+":",Long.toHexString(sourceLdId).toUpperCase(),"XML_TAG_VolumeSet_LdLv_ID")));
					sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("RemoteReplication_Label_RemoteMePartName")+":",XmlToolLib.getPartitionNameByMediaID(rme.device,rme.getDataServiceVolumeID()),"XML_TAG_VolumeSet_LdLv_Part_Name")));
					sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_Size")+":",Tool.getSizeUnitString(rme.getCapacity()),"XML_TAG_VolumeSet_Vol_Size")));
				}
				
				// Under each source volume add the destination volumes
				if(sourceSMP.destinationSMS != null){
					BAT destBAT = sourceSMP.device.getBATObject(sourceSMP.destinationSMS.getAffLogicalMediaId());
					// isVolumeCopy selects between the volume-copy and volume-mirror target
					// labels.
					cfgObj = new CfgInfoObject(null, (sourceSMP.isVolumeCopy()?getProperty("configVCTarget_node"):getProperty("configVMTarget_node"))+":", sourceSMP.destinationSMS.getSMSIdString(), "XML_TAG_VolumeSet_DstVS_ID");
					destNode = new DefaultMutableTreeNode(cfgObj);
					sourceNode.add(destNode);
					
					RemoteMediaExtent rmeDest = sourceSMP.device.getRemoteMeByAffId(sourceSMP.destinationSMS.getAffLogicalMediaId());
					
					// A null rmeDest means a local destination, so its size comes from the
					// destination volume. For a remote one the size comes from the extent, and the
					// destination is always reported as not mapped.
					if(rmeDest == null){
						SAS sas = destBAT.getOwnSAS();
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("DSvolumeCopyMirrorPane_table_LDLV_Name")+":", sourceSMP.getName(), "XML_TAG_VolumeSet_Lv_Name")));
						if(destBAT != null && sas != null){
							destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_PartitionName")+":", destBAT.getName(), "XML_TAG_VolumeSet_LdLv_Part_Name")));
						}
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_Size")+":",Tool.getSizeUnitString(sourceSMP.destinationSMS.getSize()),"XML_TAG_VolumeSet_Vol_Size")));
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_Mapped")+":",XmlToolLib.getDestSMSMapped(sourceSMP),"XML_TAG_VolumeSet_Vol_Mapped" )));
					}else{
						long destLdId = XmlToolLib.getLdLvIDByMediaID(rmeDest.device, rmeDest.getDataServiceVolumeID());
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_LDLV_Id")+":",Long.toHexString(destLdId).toUpperCase(),"XML_TAG_VolumeSet_LdLv_ID")));
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("RemoteReplication_Label_RemoteMePartName")+":",XmlToolLib.getPartitionNameByMediaID(rmeDest.device,rmeDest.getDataServiceVolumeID()),"XML_TAG_VolumeSet_LdLv_Part_Name")));
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("volumeCopyMirrorPane_table_Size")+":",Tool.getSizeUnitString(rmeDest.getCapacity()),"XML_TAG_VolumeSet_Vol_Size")));
						destNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_Mapped")+":", "No","XML_TAG_VolumeSet_Vol_Mapped" )));						
					}
				}else{
					// A pair without a destination gets a broken-destination status row in place
					// of a target node.
					if(sourceSMP.destinationSMS == null)
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configVCDst_node")+":", getProperty("volMirrorPane_table_DstVolumeBroken"), "XML_TAG_VolumeSet_Status")));
				}
			}
			// Get the Source Volume which belongs to the Dest Volume ID
			for(SMP destSMP : destVolList.values()){
				BAT destBAT = destSMP.device.getBATObject(destSMP.destinationSMS.getAffLogicalMediaId());
				if(destBAT != null){
					cfgObj = new CfgInfoObject(null, getProperty("configVCDst_node") +":", destBAT.getOwnSAS().getName()+", "+destBAT.getName(), "XML_TAG_SourceVolumeSet");
					sourceNode = new DefaultMutableTreeNode(cfgObj);
					volumeCopyParamNode.add(sourceNode);
					
					RemoteMediaExtent rme = destSMP.device.getRemoteMeByAffId(destSMP.destinationSMS.getAffLogicalMediaId());
					
					if(destSMP.sourceSMS == null ){
						// Added for every pair in this map, because only pairs without a source
						// were placed here.
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_SrcSMS_Status")+":", getProperty("volMirrorPane_table_SrcVolumeBroken"), "XML_TAG_VolumeSet_Status")));
					}
					
					if(rme == null){
						SAS sas = destBAT.getOwnSAS();
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("DSvolumeCopyMirrorPane_table_LDLV_Name")+":", destSMP.getName(), "XML_TAG_VolumeSet_Lv_Name")));
						if(destBAT != null && sas != null){
							sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_PartitionName")+":", destBAT.getName(), "XML_TAG_VolumeSet_LdLv_Part_Name")));
						}
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_Size")+":",Tool.getSizeUnitString(destSMP.destinationSMS.getSize()),"XML_TAG_VolumeSet_Vol_Size")));
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_Mapped")+":",XmlToolLib.getDestSMSMapped(destSMP),"XML_TAG_VolumeSet_Vol_Mapped" )));
					}else{
						long sourceLdId = XmlToolLib.getLdLvIDByMediaID(rme.device, rme.getDataServiceVolumeID());
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_LDLV_Id")+":",Long.toHexString(sourceLdId).toUpperCase(), "XML_TAG_VolumeSet_LdLv_ID")));
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("RemoteReplication_Label_RemoteMePartName")+":", XmlToolLib.getPartitionNameByMediaID(rme.device,rme.getDataServiceVolumeID()), "XML_TAG_VolumeSet_LdLv_Part_Name")));
						sourceNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null,getProperty("volumeCopyMirrorPane_table_Size")+":",Tool.getSizeUnitString(rme.getCapacity()),"XML_TAG_VolumeSet_Vol_Size")));
					}
				}
			}
		}
	}
}
