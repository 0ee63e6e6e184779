package jalterix.xmlconfig;
import jalterix.Device;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;
import tool.UnicodeProperties;

// Builds the configuration tree of a storage array from device data, settings and firmware definitions.
public class InfoTreeNodeList {
static final String v4Zero = "0.0.0.0";
static final String v6Zero = "0:0:0:0:0:0:0:0";
	Device device =null;		
    Properties sets=null;						
    Properties property=null;
    Properties fwDef = null;
    UnicodeProperties confSetting = null;	
    String swVer;
	CfgInfoObject cfgObj;
	DefaultMutableTreeNode rootNode;
	DefaultMutableTreeNode SysInfoNode;
	DefaultMutableTreeNode phyDrvInforNode;

	DefaultMutableTreeNode ctlrSettingNode;
	DefaultMutableTreeNode ldSettingNode;
	DefaultMutableTreeNode lvSettingNode;
	DefaultMutableTreeNode chSettingNode;
	DefaultMutableTreeNode communicationSettingNode;
	DefaultMutableTreeNode hostSideParamNode;
	DefaultMutableTreeNode drvSideParamNode;
	DefaultMutableTreeNode diskArrayParamNode;
	DefaultMutableTreeNode cacheParamNode;
	DefaultMutableTreeNode triggerNode;
	DefaultMutableTreeNode thresholdNode;
	DefaultMutableTreeNode shutdownNode;
	DefaultMutableTreeNode scheduleNode;
	DefaultMutableTreeNode iqnNode;
	DefaultMutableTreeNode stripeListNode;
	DefaultMutableTreeNode swVersionNode;
	DefaultMutableTreeNode dataServiceParamNode;
	DefaultMutableTreeNode volumeCopyParamNode;
	DefaultMutableTreeNode remoteMediaExtentNode;
	DefaultMutableTreeNode licenseInfoNode;
	DefaultMutableTreeNode lunSettingNode;
	DefaultMutableTreeNode redundantSettingNode; 
	DefaultMutableTreeNode wwnAliasSettingNode; 
	
	boolean supportSAFTEckPeriod=true;
    boolean supportSpinDown = true;  
    boolean supportPowerSaving =true;
    boolean isHasFibre = false;
    boolean isHasIscsi = false;
    boolean isHostFC4G = false;
    boolean isSATADrvCh = false;

    
    SWType currentSWType = SWType.Unknown;
    public static enum SWType{Unknown, EonstorDS, Eonstor, SM_ESVA, VirtualMgr, CLI_ES, CLI_DS, CLI_ESVA, JNPC,JNPC_ESVA, JNPC_DS,JNPC_ES};
    public boolean isFromSM(){
    	if (currentSWType==SWType.Eonstor || currentSWType==SWType.EonstorDS || currentSWType==SWType.SM_ESVA)
    		return true;
    	return false;
    }
    public boolean isFromDS(){
    	if (currentSWType==SWType.CLI_DS || currentSWType==SWType.EonstorDS || currentSWType==SWType.JNPC_DS)
    		return true;
    	return false;
    }
    /**
     * SM_ESVA and VirtualMgr count as ESVA as well as the CLI and JNPC ESVA types.
     */
    public boolean isFromESVA(){
    	if (currentSWType==SWType.CLI_ESVA || currentSWType == SWType.VirtualMgr || currentSWType == SWType.JNPC_ESVA || currentSWType == SWType.SM_ESVA)
    		return true;
    	return false;
    }
    public boolean isFromVM(){
    	if (currentSWType == SWType.VirtualMgr)
    		return true;
    	return false;
    }
    public boolean isFromCLI(){
    	if (currentSWType == SWType.CLI_ES || currentSWType == SWType.CLI_DS || currentSWType == SWType.CLI_ESVA)
    		return true;
    	return false;
    }
    /**
     * Only JNPC_ESVA counts here; the other JNPC types do not.
     */
    public boolean isFromNPC(){
    	if (currentSWType == SWType.JNPC_ESVA)
    		return true;
    	return false;
    }
	public InfoTreeNodeList(Device device, Properties sets, Properties property, Properties fwDef, SWType _SWType){
		this.device = device;
		this.sets = sets;
		this.property = property;    
		this.fwDef = fwDef;
		this.currentSWType = _SWType;
		this.swVer ="";
		this.confSetting = null;
        rootNode = new DefaultMutableTreeNode(new CfgInfoObject(device, "", device.getModelName() + " Array (" + device.getAgent().ip + ")", "XML_TAG_Controller_Device"));
		setNodeData();
		setRealTreeData();
	}
	
	public InfoTreeNodeList(Device device, Properties sets, Properties property, Properties fwDef, UnicodeProperties confSetting, SWType _SWType){
		this.device = device;
		this.sets = sets;
		this.property = property;    
		this.fwDef = fwDef;
		this.currentSWType = _SWType;
		this.swVer ="";
		this.confSetting = confSetting;
        rootNode = new DefaultMutableTreeNode(new CfgInfoObject(device, "", device.getModelName() + " Array (" + device.getAgent().ip + ")", "XML_TAG_Controller_Device"));
		setNodeData();
		setRealTreeData();
	}

	/**
	 * Fills the given rootNode instead of creating one labelled "<model> Array (<ip>)" as the
	 * other constructors do.
	 */
	public InfoTreeNodeList(Device model, DefaultMutableTreeNode rootNode, Properties sets, Properties properties, Properties firmwareDefinition, UnicodeProperties confSets, String swVer, SWType _SWType) {
		this.device = model;
		this.rootNode = rootNode;
		this.sets = sets;
		this.property = properties;    
		this.fwDef = firmwareDefinition;
		this.currentSWType = _SWType;
		this.swVer = swVer;	
		this.confSetting = confSets;
		setNodeData();
		setRealTreeData();
	}

	/**
	 * Usable only when a UnicodeProperties was passed in; the first constructor leaves confSetting
	 * null.
	 */
	public String getConfSets(String confStrings){
		return this.confSetting.getProperty(confStrings,"");
	}
	public void initTreeData(){
		setNodeData();
		setRealTreeData();
	}
	
	/**
	 * SM_ESVA skips the logical volume, WWN, disk array, IQN, data service, volume copy and remote
	 * media sections.
	 */
	private void setRealTreeData(){
		setSwVeriosnNodeData();
		setSysInfoTreeNodeData(false);
		setControllerTreeNodeData();
		setPhysicalDriveTreeNodeData();
		setLogicalDriveTreeNodeData();
		if(currentSWType != SWType.SM_ESVA){
			setLogicalVolumeTreeNodeData();
		}
		setChannelTreeNodeDataWithHostLunMap();
		// isHasFibre and isHasIscsi are read only after the steps above have run, so any step that
		// sets them must stay before these checks.
		if(isHasFibre && currentSWType != SWType.SM_ESVA){
			setWWNnameTreeNodeData();
		}
		setHostSideTreeNodeData();
		setDriveSideTreeNodeData();
		if(currentSWType != SWType.SM_ESVA){
			setDiskArrayTreeNodeData();
		}
		setCacheParameterNodeData();
		setCommunicationNodeData();
		setTriggerNodeData();
		setThresholdNodeData();
		setRedundantNodeData();
		setShutdownNodeData();
		setScheduleNodeData();
		if(isHasIscsi && currentSWType != SWType.SM_ESVA){
			setIqnNodeData();
		}
		setStripeListNodeData();
		if(device.supportSnapshot && currentSWType != SWType.SM_ESVA){
			setDataServiceNodeData();
		}
		if(device.isVolCopySupported_EI() && currentSWType != SWType.SM_ESVA){
			setVolumeVopyNodeData();
		}
		if(device.supportMediaExtentAccess && currentSWType != SWType.SM_ESVA){
			setRemoteMediaExtentNodeData();
		}
	}
	private void setExtraNodeData(){
		setSysInfoTreeNodeData(false);
	}
	
	/**
	 * Returns null when the license is not included, and callers add that null as a placeholder.
	 * Otherwise the list holds the type line and, unless hidden, the due-to-expire line.
	 */
	public ArrayList getGeneralLicenseStrings(boolean isIncluded, int dueToExpireDay, String licStrKey, boolean hideWhenNotAvailible){	
		String licStrStatus = "";
		String licStrDueToExpireDay= "";
		String licenseStr = "";
		String splitter = "=";
		if(!isIncluded){
			return null;
		}
		licStrStatus = getProperty("LicenseStatus_Installed");
		if(dueToExpireDay == 0){//0: never, 65533: expired but still allowed, 65534: expired, 65535: not available, other number: real expireDay number
			licStrDueToExpireDay = getProperty("Never");
		}else if(dueToExpireDay == 65533){
			licStrDueToExpireDay = getProperty("ExpiredButStillAllow");
		}else if(dueToExpireDay == 65534){
			licStrDueToExpireDay = getProperty("Expired");
		}else if(dueToExpireDay == 65535){
			licStrDueToExpireDay = getProperty("NotAvailible");
		}else{
			licStrDueToExpireDay = Integer.toString(dueToExpireDay) + " " +  getProperty("Days");
		}
	
		ArrayList generalLicenseInfo = new ArrayList();
		licenseStr = getProperty("LicenseType") + splitter + getProperty(licStrKey);
		generalLicenseInfo.add(licenseStr);
		
		if(!hideWhenNotAvailible || dueToExpireDay != 65535){
			licenseStr = getProperty("DueToExpire") + splitter + licStrDueToExpireDay;
			generalLicenseInfo.add(licenseStr);
		}
		
		return generalLicenseInfo;
	}	
	/*
	 *  Inserts the per-pool / per-volume count entry of a license into its string list at the given index.
	 */
	public void insertCountEntryPerPoolVolume(ArrayList generalLicenseArray, int insertIndex, String licStrKeyValue, int countPerPool, int countPerVolume, boolean bSpareSupport){
		String licMaxCountPerStr = "";
		if(generalLicenseArray != null){
			String volumeStr = "Volume";
			String poolStr = bSpareSupport ? "Pool" : "Pool";
			if(device.isDS()){
				volumeStr = "Partition";
				poolStr = bSpareSupport ? "Subsystem" : "Subsystem";
			}

			if(countPerPool > 0 && countPerVolume > 0){
				licMaxCountPerStr = licStrKeyValue + " (" + volumeStr + "/" + poolStr + ")" + "=" + transformNumberToKMG(countPerVolume) + "/" + transformNumberToKMG(countPerPool);
				generalLicenseArray.add(insertIndex, licMaxCountPerStr);
			}else if(countPerPool > 0){
				licMaxCountPerStr = licStrKeyValue + " (" + poolStr + ")" + "=" + transformNumberToKMG(countPerPool);
				generalLicenseArray.add(insertIndex, licMaxCountPerStr);
			}else if(countPerVolume > 0){
				licMaxCountPerStr = licStrKeyValue + " (" + volumeStr + ")" + "=" + transformNumberToKMG(countPerVolume);
				generalLicenseArray.add(insertIndex, licMaxCountPerStr);
			}
		} 
	}
	/**
	 * Shifts round down, and the comparisons are strict, so an exact power stays in the lower
	 * unit. For example, 1024 gives "1024", 1536 gives "1K", 1048576 gives "1024K", and 2097152
	 * gives "2M". Zero and negative values are returned unchanged.
	 */
	public String transformNumberToKMG(int licMaxCount){
		if(licMaxCount > 1073741824){
			return (licMaxCount >>30) + "G";
		}else if(licMaxCount > 1048576){
			return (licMaxCount >>20) + "M";
		}else if(licMaxCount > 1024){
			return (licMaxCount >>10) + "K";
		}else{
			return licMaxCount + "";
		}
	}
	/**
	 * Unlike the per-pool/volume variant, a count of zero is still inserted. Index 1 places the
	 * count between the type line and the due-to-expire line.
	 */
	public void insertCountEntry(ArrayList generalLicenseArray, int insertIndex, String licKey, int countPerPool){
		
		if(generalLicenseArray !=null && countPerPool >= 0){
			generalLicenseArray.add(insertIndex, licKey + "=" + transformNumberToKMG(countPerPool));
		}
	}

	private void setLicenseInfoData(int[] maxDriveAmountLongArr){
		try{
		// On the first call licenseInfoNode is null, and DefaultMutableTreeNode.remove throws on
		// null or on a non-child, so the exception is swallowed. The node is rebuilt and re-added,
		// so after a repeat call it ends up as the last child of rootNode.
		rootNode.remove(licenseInfoNode);
		}catch(Exception e){}
		String licStrKeyValueTag = "";
		String splitter = "=";
		String prefix_Key = "XML_TAG_";
		ArrayList expandLicKeyArray = new ArrayList();
		
		cfgObj = new CfgInfoObject(null, getProperty("LicenseInfoList"), prefix_Key + "LICENSE_INFO");
		licenseInfoNode = new DefaultMutableTreeNode(cfgObj);
		rootNode.add(licenseInfoNode);
		licenseInfoNode.removeAllChildren();			
		ArrayList generalLicenseStrings; // it is unknown how many item will put into array, so use ArrayList
		ArrayList generalLicenseArray = new ArrayList();			// it is unknown how many license be getted
		ArrayList eonpathLicenseArray = new ArrayList();			// old style MPIO license entries
		String licStrKeyValue = "";
		String licenseStr = "";
		// Single-license path, used when dummyKeyType is 0 or the new license type is unsupported.
		// Only MPIO is listed here, with a type, status and due-to-expire entry.
		if(device.dummyKeyType == 0 || !device.isSupportNewLicenseType()){
			String licStrStatus = "";
			String licStrDueToExpireDay= "";
			if(device.isEonpathSupport()){
				if(device.getEonpathExpireDay() == 0){
					licStrDueToExpireDay = getProperty("Never");
				}else if(device.getEonpathExpireDay() == 65533){
					licStrDueToExpireDay = getProperty("ExpiredButStillAllow");
				}else if(device.getEonpathExpireDay() == 65534){
					licStrDueToExpireDay = getProperty("Expired");
				}else if(device.getEonpathExpireDay() == 65535){
					licStrDueToExpireDay = getProperty("NotAvailible");
				}else{
					licStrDueToExpireDay = Integer.toString(device.getEonpathExpireDay()) + " " +  getProperty("Days");
				}
			}else{
				licStrDueToExpireDay = getProperty("NotAvailible");
			}
			// MPIO is listed only when it is supported and its day value is not 65535, so the
			// status here always reads Installed.
			if(device.isEonpathSupport() && device.getEonpathExpireDay()!= 65535 ){
				licenseStr = getProperty("LicenseType") + splitter + getProperty("LicenseType_MPIO");
				eonpathLicenseArray.add(licenseStr);
				licStrStatus = (device.isEonpathSupport())?getProperty("LicenseStatus_Installed"):getProperty("LicenseStatus_NotInstalled");
				licenseStr = getProperty("LicenseStatus") + splitter + licStrStatus;
				eonpathLicenseArray.add(licenseStr);

				licenseStr = getProperty("DueToExpire") + splitter + licStrDueToExpireDay;
				eonpathLicenseArray.add(licenseStr);

				expandLicKeyArray.add(eonpathLicenseArray);
			}
		}else{//Multilicense
			boolean junkData1 = false;
			boolean junkData2 = true;
			// MPIO
			generalLicenseStrings = getGeneralLicenseStrings(device.isEonpathSupport(), device.getEonpathExpireDay(), "LicenseType_MPIO", junkData1);
			generalLicenseArray.add(generalLicenseStrings);
			// Thin Provision
			generalLicenseStrings = getGeneralLicenseStrings(device.isThinProvisionSupport(), device.getThinProvisionExpireDay(), "licenseThinProvision", junkData1);
			generalLicenseArray.add(generalLicenseStrings);
			// Snapshot
			generalLicenseStrings = getGeneralLicenseStrings(device.isSnapshotSupport(), device.getSnapshotExpireDay(), "licenseSnapshot", junkData1);
			insertCountEntryPerPoolVolume(generalLicenseStrings, 1, getProperty("licenseSnapshotImageAmount"), device.maxSnapshotCountPerPool(), device.maxSnapshotCountPerVolume(), true); 
			generalLicenseArray.add(generalLicenseStrings);
			
			// ScaleOut 
			generalLicenseStrings = getGeneralLicenseStrings(device.isMultiSystemVirtualVolumeSupport(), device.getVirtualVolumeExpireDay(), "licenseScaleOut", junkData1);
			// On a DS, a scale-out count of 1 adds no count entry; the block further down handles
			// that case instead.
			if(!device.isDS() || device.maxScaleOutCount() != 1){
				insertCountEntry(generalLicenseStrings, 1, getProperty("licenseScaleOutSize"), device.maxScaleOutCount());
			}
			generalLicenseArray.add(generalLicenseStrings);
			
			// VolumeCopy / VolumeMirror. 
			generalLicenseStrings = getGeneralLicenseStrings(device.isVolCopySupport(), device.getVolCopyMirrorExpireDay(), "licenseVolumeCopy", junkData1);
			insertCountEntryPerPoolVolume(generalLicenseStrings, 1, getProperty("licenseVolumeMirrorAmount"), device.maxVolCopyCountPerPool(), device.maxVolCopyCountPerVolume(), false); 
			generalLicenseArray.add(generalLicenseStrings);
			
			generalLicenseStrings = getGeneralLicenseStrings(device.isVolMirrorSupport(), device.getVolCopyMirrorExpireDay(), "licenseVolumeMirror", junkData1);
			insertCountEntryPerPoolVolume(generalLicenseStrings, 1, getProperty("licenseVolumeMirrorAmount"), device.maxVolMirrorCountPerPool(), device.maxVolMirrorCountPerVolume(), false); 
			generalLicenseArray.add(generalLicenseStrings);
			
			// RemoteReplication / RemoteSync
			generalLicenseStrings = getGeneralLicenseStrings(device.isRemoteSyncSupport(), device.getRemoteReplicationExpireDay(), "licenseRemoteSync", junkData1);
			insertCountEntryPerPoolVolume(generalLicenseStrings, 1, getProperty("licenseVolumeMirrorAmount"), device.maxRemoteSyncPairCountPerPool(),device.maxRemoteSyncPairCountPerVolume(), false); 
			generalLicenseArray.add(generalLicenseStrings);
			
			// RemoteReplication / RemoteAsync
			generalLicenseStrings = getGeneralLicenseStrings(device.isRemoteAsyncSupport(), device.getRemoteReplicationExpireDay(), "licenseRemoteAsync", junkData1);
			insertCountEntryPerPoolVolume(generalLicenseStrings, 1, getProperty("licenseVolumeMirrorAmount"), device.maxRemoteAsyncPairCountPerPool(),device.maxRemoteAsyncPairCountPerVolume(), false); 
			generalLicenseArray.add(generalLicenseStrings);

			// RemoteReplication / AsyncCompression
			generalLicenseStrings = getGeneralLicenseStrings(device.isAsyncCompressionSupport(), device.getRemoteReplicationExpireDay(), "licenseCompression", junkData1);
			generalLicenseArray.add(generalLicenseStrings);

			// Storage Tiering
			generalLicenseStrings = getGeneralLicenseStrings(device.isStorageTieringSupport(), device.getStorageTieringExpireDay(), "licenseStorageTiering", junkData1);
			generalLicenseArray.add(generalLicenseStrings);
			
			// Data De-duplication
			generalLicenseStrings = getGeneralLicenseStrings(device.isDataDeduplicationSupport(), device.getDataDeduplicationExpireDay(), "licenseDeduplication", junkData1);
			generalLicenseArray.add(generalLicenseStrings);

			// Max JBOD 
			generalLicenseStrings = getGeneralLicenseStrings(device.isJBODSupport(), device.getJBODExpireDay(), "licenseMaxJBOD", junkData2);
			insertCountEntry(generalLicenseStrings, 1, getProperty("licenseMaxJBODSize"), device.maxJBODCount());
			generalLicenseArray.add(generalLicenseStrings);

			// DS with a scale-out count of 1: mark scale-out as not supported
			if(device.isDS() && device.maxScaleOutCount()==1 && generalLicenseArray!= null && generalLicenseArray.size()>3){
				// For a DS with a count of 1, no count entry was inserted, so index 1 is the
				// due-to-expire line. It is replaced by a Status=NotSupport line, which the loop
				// below shows as the second child.
				ArrayList scaleList = (ArrayList)generalLicenseArray.get(3);
				if(scaleList!= null){
					if(scaleList.size()>=2)
						scaleList.remove(1);
					scaleList.add(getProperty("StatusLabel") + "="+getProperty("NotSupport"));
				}
			}
			
			for(int i=0; i < generalLicenseArray.size(); i++){
				if(generalLicenseArray.get(i) != null){
					expandLicKeyArray.add(generalLicenseArray.get(i));
				}
			}		
		}
			// Each entry is a list whose item 0 is always "LicenseType=<name>". Size 2 means type
			// and due-to-expire. Size 3 means type, a count inserted at index 1, and
			// due-to-expire.
			for(int licXKeyAmount=0; licXKeyAmount < expandLicKeyArray.size(); licXKeyAmount++){
				licStrKeyValueTag = prefix_Key + "LICENSE_TYPE";
				licStrKeyValue = ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(0)).split("=")[1];
				cfgObj = new CfgInfoObject(null, getProperty("LicenseType") + ":", licStrKeyValue, licStrKeyValueTag);
				DefaultMutableTreeNode licenseInfoType = new DefaultMutableTreeNode(cfgObj);
				licenseInfoNode.add(licenseInfoType);
				if(((ArrayList)expandLicKeyArray.get(licXKeyAmount)).size() == 2){
					licStrKeyValueTag = prefix_Key + "LICENSE_DueToExpire";
					licStrKeyValue = ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[1];
					cfgObj = new CfgInfoObject(null, getProperty("LicenseDueToExpire") + ":", licStrKeyValue, licStrKeyValueTag);
					DefaultMutableTreeNode licDuedueToExpire = new DefaultMutableTreeNode(cfgObj);
					licenseInfoType.add(licDuedueToExpire);
				}else if(((ArrayList)expandLicKeyArray.get(licXKeyAmount)).size() == 3){
					licStrKeyValue = "";
					licStrKeyValueTag = "";
					// Snapshot and pair-amount keys are matched with startsWith because
					// insertCountEntryPerPoolVolume appends a " (Volume/Pool)" style suffix to the
					// key. Scale-out and JBOD keys get no suffix, so they are compared whole.
					if(((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[0].startsWith(getProperty("licenseSnapshotImageAmount"))){
						licStrKeyValue = ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[0];
						licStrKeyValueTag = prefix_Key + "LICENSE_ImageAmount";
					}else if(getProperty("licenseScaleOutSize").equalsIgnoreCase( ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[0])){
						licStrKeyValue = getProperty("licenseScaleOutSize");
						licStrKeyValueTag = prefix_Key + "LICENSE_ScaleOutNumber";
					}else if(((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[0].startsWith(getProperty("licenseVolumeMirrorAmount"))){
						licStrKeyValue = ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[0];
						licStrKeyValueTag = prefix_Key + "LICENSE_PairAmount";			
					}else if(getProperty("licenseMaxJBODSize").equalsIgnoreCase( ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[0])){
						licStrKeyValue = getProperty("licenseMaxJBODSize");
						licStrKeyValueTag = prefix_Key + "LICENSE_MaxJBODSize";					
					}
					// For suffixed keys the label keeps the suffix, for example "(Volume/Pool)",
					// so the shown label tells which counts the value holds.
					cfgObj = new CfgInfoObject(null, licStrKeyValue + ":", ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(1)).split(splitter)[1], licStrKeyValueTag);
					DefaultMutableTreeNode licImageAmout = new DefaultMutableTreeNode(cfgObj);
					licenseInfoType.add(licImageAmout);
					licStrKeyValueTag = prefix_Key + "LICENSE_DueToExpire";
					licStrKeyValue = ((String)((ArrayList)expandLicKeyArray.get(licXKeyAmount)).get(2)).split(splitter)[1];
					cfgObj = new CfgInfoObject(null, getProperty("LicenseDueToExpire") + ":", licStrKeyValue, licStrKeyValueTag);
					DefaultMutableTreeNode licDuedueToExpire = new DefaultMutableTreeNode(cfgObj);
					licenseInfoType.add(licDuedueToExpire);
				}
			}
	}
}
