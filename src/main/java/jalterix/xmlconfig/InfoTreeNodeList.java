package jalterix.xmlconfig;
import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.SAFTE.TemperatureSensor;
import jalterix.SAFTE.VoltageSensor;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.Channel;
import jalterix.data.DataManager;
import jalterix.data.Disk;
import jalterix.data.HostSideValidValueList;
import jalterix.data.IscsiIQN;
import jalterix.data.LogicalDrive;
import jalterix.data.LogicalVolume;
import jalterix.data.LunPackage;
import jalterix.data.MediaScanScheduleDescriptor;
import jalterix.data.NetworkProtocal;
import jalterix.data.PAGE61;
import jalterix.data.RemoteMediaExtent;
import jalterix.data.ScheduleDescriptor;
import jalterix.data.ValidValueList;
import jalterix.data.filterObject;
import jalterix.dataService.BAS;
import jalterix.dataService.BAT;
import jalterix.dataService.ExtendedHostInfo;
import jalterix.dataService.MediaExtentId;
import jalterix.dataService.SAS;
import jalterix.dataService.SASMediaExtent;
import jalterix.dataService.SMP;
import jalterix.dataService.SMS;
import jalterix.message.SetPageData;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;
import tool.UnicodeProperties;

// Builds the configuration tree of a storage array from device data, settings and firmware definitions.
// Each node holds a CfgInfoObject that pairs a display label, taken from the property lookup, with a
// value and a fixed XML tag string. The children of rootNode appear in the order they are added.
// The tree-building methods dereference device and the section node fields without checks, so they
// must be set before any build method is called. Each section builder clears its own section first, so
// calling it again rebuilds the section instead of appending duplicates. cfgObj is a scratch field
// overwritten for every node.
// The parser methods apply settings read from an XML configuration to device. Every parser reads
// device, so it must be set before any parser runs. In hostParamParser the flags isHasFibre,
// isHasIscsi and isHostFC4G select which tag groups are taken into account; dskArrayParamParser sends
// one set-page request per recognised setting, all on page 4, 1.
public class InfoTreeNodeList {
static final String v4Zero = "0.0.0.0";
static final String v6Zero = "0:0:0:0:0:0:0:0";
  // data field
    /**
     * Null until assigned. The tree builders and the parsers call methods on it without a check.
     */
	Device device =null;		
    Properties sets=null;						
    Properties property=null;
    Properties fwDef = null;
    UnicodeProperties confSetting = null;	
    String swVer;
    /**
     * Scratch holder, reassigned for most nodes that are built, with no meaning between calls.
     */
	CfgInfoObject cfgObj;
	DefaultMutableTreeNode rootNode;
	DefaultMutableTreeNode SysInfoNode;
	// Node to hold physical drive information list
	DefaultMutableTreeNode phyDrvInforNode;

	// Node to hold controller setting.
	DefaultMutableTreeNode ctlrSettingNode;
	// Node to hold logical drive setting list.
	DefaultMutableTreeNode ldSettingNode;
	// Node to hold logical volume setting list.
	DefaultMutableTreeNode lvSettingNode;
	DefaultMutableTreeNode chSettingNode;
	DefaultMutableTreeNode communicationSettingNode;
	DefaultMutableTreeNode hostSideParamNode;
	DefaultMutableTreeNode drvSideParamNode;
	DefaultMutableTreeNode diskArrayParamNode;
	DefaultMutableTreeNode cacheParamNode;
	DefaultMutableTreeNode triggerNode; //Trigger
	DefaultMutableTreeNode thresholdNode;
	DefaultMutableTreeNode shutdownNode; //Shutdown
	DefaultMutableTreeNode scheduleNode; //Schedule
	DefaultMutableTreeNode iqnNode; //IQN
	DefaultMutableTreeNode stripeListNode;
	DefaultMutableTreeNode swVersionNode;
    /**
     * Parent of the data service subtree. Its children are replaced wholesale on every rebuild, so
     * nodes kept from an earlier call are no longer attached.
     */
	DefaultMutableTreeNode dataServiceParamNode; // snapshot data service
	DefaultMutableTreeNode volumeCopyParamNode;
	DefaultMutableTreeNode remoteMediaExtentNode;
	DefaultMutableTreeNode licenseInfoNode;
	DefaultMutableTreeNode lunSettingNode;
	DefaultMutableTreeNode redundantSettingNode; 
	DefaultMutableTreeNode wwnAliasSettingNode; 
	
	boolean supportSAFTEckPeriod=true;
    boolean supportSpinDown = true;  
    /**
     * Starts true and is only ever turned off, by a failed power-saving value-list read.
     */
    boolean supportPowerSaving =true;
	/**
	 * These flags gate the iSCSI and fibre sections of the host-side list and default to off.
	 */
    boolean isHasFibre = false;
    boolean isHasIscsi = false;
    boolean isHostFC4G = false;
    boolean isSATADrvCh = false;

    
    /**
     * Starts as Unknown, and with that value the SM_ESVA layout is never chosen.
     */
    SWType currentSWType = SWType.Unknown;
    /**
     * Software types this class distinguishes. In setDataServiceNodeData only SM_ESVA is compared
     * directly; the choice between the other layouts goes through isFromSM and isFromDS.
     */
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
	public InfoTreeNodeList(Device device, DefaultMutableTreeNode rootNode, Properties sets, Properties properties, Properties firmwareDefinition, UnicodeProperties confSets, String swVer, SWType _SWType) {
		this.device = device;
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

  private void setNodeData()
  {
    Channel[] hostChannel;
    hostChannel = device.getHostChannel();
    
    isHasFibre = device.isFibre();
    isHasIscsi =  device.isISCSI();
    
    // fibre host channel (plain or host-flagged type 2) with a transfer clock of at most 8
    for(int i = 0; i < hostChannel.length; i++)
    {
      // The flag is only ever set to true here and is never cleared within this method.
      if((hostChannel[i].getChannelType() == Channel.FIBER  || hostChannel[i].getChannelType() - 64 == Channel.FIBER ) && hostChannel[i].getMinXferClock() <= 8)
      {
        isHostFC4G = true; 
      }
    }
    for(int i = 0; i < hostChannel.length; i++)
    {
      if(hostChannel[i].getChannelType() == Channel.SATA)
      {
        isSATADrvCh = true; 
      }
    }
    
    // Rebuilds the category list from scratch, so calling this again does not duplicate
    // categories. The device must already be set, because it is dereferenced above with no null
    // check.
    rootNode.removeAllChildren();
    // software version
    cfgObj = new CfgInfoObject(null, this.getProperty("SoftwareInformation"),"XML_TAG_Software_Information");
    swVersionNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(swVersionNode);

    // system information
    cfgObj = new CfgInfoObject(null,this.getProperty("SystemInformation"),"XML_TAG_System_Information");
    SysInfoNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(SysInfoNode);

    // controller settings
    cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting"),"XML_TAG_Controller_Setting");
    ctlrSettingNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(ctlrSettingNode);

    // physical drive information
    cfgObj =new CfgInfoObject(null,this.getProperty("PhyDrvInformation"),"XML_TAG_PhysicalDrive_Setting");
    phyDrvInforNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(phyDrvInforNode);

    // logical drive settings
    cfgObj = new CfgInfoObject(null,this.getProperty("LogicalDriveSetting"),"XML_TAG_LogicalDrive_Setting");
    ldSettingNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(ldSettingNode);

    // For SM_ESVA this node is skipped. The same goes for LUN, WWN, disk array, IQN and
    // data-service nodes. Their fields keep whatever they held before, so they may be null or
    // refer to nodes that are no longer under rootNode.
    if(currentSWType != SWType.SM_ESVA)
    {
      // logical volume settings
      cfgObj = new CfgInfoObject(null,this.getProperty("LogicalVolumeSetting"),"XML_TAG_LogicalVolume_Setting");
      lvSettingNode = new DefaultMutableTreeNode(cfgObj);
      rootNode.add(lvSettingNode);
    }

    // channel settings
    cfgObj = new CfgInfoObject(null,this.getProperty("ChannelSetting"),"XML_TAG_Channel_Setting");
    chSettingNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(chSettingNode);
    if(currentSWType !=SWType.SM_ESVA)
    {
      // lun mapping settings
      cfgObj = new CfgInfoObject(null, this.getProperty("hostLunMapLunList"),"XML_TAG_Host_Lun_Setting");
      lunSettingNode = new DefaultMutableTreeNode(cfgObj);
      rootNode.add(lunSettingNode);
    }
    // The WWN alias category needs a fibre host, and the IQN category further down needs an iSCSI
    // host. Both are also left out for SM_ESVA.
    if (isHasFibre && currentSWType != SWType.SM_ESVA)
    {
      // wwn alias settings
      cfgObj = new CfgInfoObject(null,this.getProperty("hostLunMapWWN"),"XML_TAG_WWN_Setting");
      wwnAliasSettingNode = new DefaultMutableTreeNode(cfgObj);
      rootNode.add(wwnAliasSettingNode);
    }

    // host side  settings
    cfgObj = new CfgInfoObject(null,this.getProperty("HostSidePara"),"XML_TAG_HostSide_Setting");
    hostSideParamNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(hostSideParamNode);

    // Drive side settings
    cfgObj = new CfgInfoObject(null,this.getProperty("DriveSidePara"),"XML_TAG_DriveSide_Setting");
    drvSideParamNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(drvSideParamNode);

    if(currentSWType != SWType.SM_ESVA)
    {
      // Disk array
      cfgObj = new CfgInfoObject(null,this.getProperty("DiskArrayPaneParmeter"),"XML_TAG_DiskArray_Setting");
      diskArrayParamNode = new DefaultMutableTreeNode(cfgObj);
      rootNode.add(diskArrayParamNode);
    }

    // cache parameter
    cfgObj = new CfgInfoObject(null,this.getProperty("CtlrParaPaneCache"),"XML_TAG_CacheParam_Setting");
    cacheParamNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(cacheParamNode);

    // communication settings
    cfgObj = new CfgInfoObject(null,this.getProperty("cfgParaPaneCommunicate"),"XML_TAG_Communication_Setting");
    communicationSettingNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(communicationSettingNode);

    // trigger
    cfgObj = new CfgInfoObject(null,this.getProperty("cfgParaPaneTrigger"),"XML_TAG_Trigger_Setting");
    triggerNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(triggerNode);

    // alarm threshold
    cfgObj = new CfgInfoObject(null,this.getProperty("cfgParaPaneThreshold"),"XML_TAG_Threshold");
    thresholdNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(thresholdNode);

    cfgObj = new CfgInfoObject(null,this.getProperty("cfgParaPaneRedundant"),"XML_TAG_Redundant_Setting");
    redundantSettingNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(redundantSettingNode);

    // shutdown
    cfgObj = new CfgInfoObject(null,this.getProperty("Shutdown_Configuration"),"XML_TAG_Shutdown_Setting");
    shutdownNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(shutdownNode);

    // schedule
    cfgObj = new CfgInfoObject(null,this.getProperty("configTaskListString"),"XML_TAG_Schedule_Setting");
    scheduleNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(scheduleNode);

    // ISCSI Host Lun Set (IQN)
    if(isHasIscsi && currentSWType != SWType.SM_ESVA) {
      cfgObj = new CfgInfoObject(null, this.getProperty("ISCSIIQNList"),"XML_TAG_IQN_Setting");
      iqnNode = new DefaultMutableTreeNode(cfgObj);
      rootNode.add(iqnNode);
    }
    // Stripe List
    cfgObj = new CfgInfoObject(null, this.getProperty("StripeList"),"XML_TAG_Stripe_List_Setting");
    stripeListNode = new DefaultMutableTreeNode(cfgObj);
    rootNode.add(stripeListNode);

    // Data Service
    if (currentSWType != SWType.SM_ESVA){
	    // Snapshot
	    if(device != null && device.supportSnapshot)
	    {
	      cfgObj = new CfgInfoObject(null, this.getProperty("DataServiceList"),"XML_TAG_DataService");
	      dataServiceParamNode = new DefaultMutableTreeNode(cfgObj);
	      rootNode.add(dataServiceParamNode);
	    }
 
      // VolumeCopy
	    if(device != null && device.isVolCopySupported_EI())
	    {
	      cfgObj = new CfgInfoObject(null, this.getProperty("VolumeCopyList"),"XML_TAG_VolumeCopy");
	      volumeCopyParamNode = new DefaultMutableTreeNode(cfgObj);
 	      rootNode.add(volumeCopyParamNode);
	    }
 
 	    // Media Extent Access
 	    if(device != null && device.supportMediaExtentAccess)
	    {
	      cfgObj = new CfgInfoObject(null, this.getProperty("RemoteMediaExtentList"),"XML_TAG_Remote_ME");
	      remoteMediaExtentNode = new DefaultMutableTreeNode(cfgObj);
  	      rootNode.add(remoteMediaExtentNode);
	    }
    }
  }
  
  /**
   * Fills the software version category. config.ini is searched for in the working directory, then
   * its parent, then the grandparent. A missing or unreadable file is silently ignored and leaves
   * the properties empty.
   */
  public void setSwVeriosnNodeData(){
    swVersionNode.removeAllChildren();
    
    String productName = "";
    UnicodeProperties propertyFile = new UnicodeProperties();
    File file = new File("config.ini");
    if (!file.isFile())
      file = new File(".." + File.separator + "config.ini");
    if( !file.isFile() )
      file = new File(".." + File.separator + ".." + File.separator + "config.ini");
    FileInputStream fis;
    try {
      fis = new FileInputStream(file);
      // An empty file is never loaded, so the properties stay empty and no portal version node is
      // added.
      if(fis.available() > 0)
      {
        try {
          // The file is read as UTF-16. A load failure is caught here, so fis.close() below still
          // runs.
          propertyFile.load(fis, "UTF-16");
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      fis.close();
    } catch (FileNotFoundException e) {
    }catch (Exception e) {

    }
    String swVersion = "";
    String mainVer = "",subVer = "";
    if(!propertyFile.isEmpty())
    {
      mainVer = propertyFile.getProperty("mainVer_Portal");
      subVer = propertyFile.getProperty("subVer_Portal");
      // The version is main and sub joined with a dot; for example, main "3" and sub "1" give
      // "3.1".
      swVersion = mainVer + "." + subVer; 
      productName =	propertyFile.getProperty("productName_Portal");
      
      cfgObj = new CfgInfoObject(null, productName + ":",swVersion,"XML_TAG_Software_Version");
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
      swVersionNode.add(node);
    }
    if(isFromSM())
    {
      // When opened from SM, the product name comes from getConfSets and the version from swVer,
      // not from config.ini.
      productName =	this.getConfSets("productName_StrMgr");
      swVersion = swVer;
      cfgObj = new CfgInfoObject(null, productName + ":",swVersion,"XML_TAG_Storage_Manager_Version");
    }else if(isFromVM())
    {
      productName =	propertyFile.getProperty("productName_VirtualStrMgr");
      mainVer = propertyFile.getProperty("mainVer_VirtualStrMgr");
      subVer = propertyFile.getProperty("subVer_VirtualStrMgr");
      swVersion = mainVer + "." + subVer; 
      cfgObj = new CfgInfoObject(null, productName + ":",swVersion,"XML_TAG_virtual_Manager_Version");
    }else
      return;
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
    swVersionNode.add(node);
  }
  /**
   * Fills the system information category. This includes password flags, controller details, the
   * optional raw data dump, backplane IDs, battery or CBM status, and per-unit enclosure devices.
   */
  public void setSysInfoTreeNodeData(boolean enableRawData)
  {
    SysInfoNode.removeAllChildren();
    boolean isSlotAMatched = false,isSlotBMatched = false;
    try
    {
      // The check uses an empty password. Only a thrown exception marks the slot, which shows the
      // "Yes" text; a normal return shows "N/A". Slot 0 goes to the U0 row and slot 1 to the U1
      // row.
      device.chkPassword(0, "");
    }
    catch(Exception e)
    {
      isSlotAMatched = true;
    }
    try
    {
      device.chkPassword(1, "");
    }
    catch(Exception e)
    {
      isSlotBMatched = true;
    }
    cfgObj = new CfgInfoObject(null,this.getProperty("cfgParaPanePassword_titleU0") + ":",(isSlotAMatched == true ? this.getProperty("ButYes") : this.getProperty("N/A")),"XML_TAG_SysInfoConfPassword");
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);

    cfgObj = new CfgInfoObject(null,this.getProperty("cfgParaPanePassword_titleU1") + ":",(isSlotBMatched == true ? this.getProperty("ButYes") : this.getProperty("N/A")),"XML_TAG_SysInfoMTPassword");
    node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);      
        
    
    // the attributes belong to controller settings.
    String cachesize = "";
    // A cache size of zero or less leaves the value empty and skips the memory-type text.
    if(device.getCachesize() > 0)
    {
      int memoryType = device.getMemoryType();
      String memoryTypeStr = "";
      // The memory type is a bit mask: bit 0 is ECC, bit 2 is DDR, and bit 1 is SDRAM, listed in
      // that order. For example, type 5 with 512 MB gives "512MB (ECC DDR)".
      if((memoryType & 1) > 0)
        memoryTypeStr+="ECC ";
      if((memoryType & 4) > 0)
        memoryTypeStr+="DDR ";
      if((memoryType & 2) > 0)
        memoryTypeStr+="SDRAM ";  
      // The trailing space is removed only when at least one bit matched, so substring never gets
      // a negative end.
      if(memoryTypeStr.length()>0)
        memoryTypeStr = " (" + memoryTypeStr.substring(0, memoryTypeStr.length()- 1) + ")"; //Remove last space.
      cachesize =	device.getCachesize() + "MB" + memoryTypeStr;
    }
    cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting_CacheSize") + ":",cachesize,"XML_TAG_Controller_CacheSize");
    node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);

    cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting_FwVersion") + ":",device.getFWVersion(),"XML_TAG_Controller_FwVersion");
    node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);

    cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting_BrVersion") + ":",device.getBRVersion(),"XML_TAG_Controller_BrVersion");
    node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);

    cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting_ControllerSlot") + ":",

        device.getControllerSlot() == 0 ? this.getProperty("SlotAController") : this.getProperty("SlotBController"),"XML_TAG_Controller_ControllerSlot");
    node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);

    cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting_SerialNo") + ":",Integer.toString(device.getSerialNum()),"XML_TAG_Controller_SerialNo");
    node = new DefaultMutableTreeNode(cfgObj);
    SysInfoNode.add(node);

    if(device.isRedundantEnabled())
    {
      //try to get the redundant controller serial number
      try {
        // Failures in either call are ignored. A serial number still at -1 means none was
        // obtained, and then no row is added.
        device.initControllerPagesData();
        device.initRedundantContrllerSerialNumber();
      } catch (Exception e) {
      }
      if(device.redundantSerialNumber != -1) {
        cfgObj = new CfgInfoObject(null, this.getProperty("ControllerSetting_SerialNoRed") + ":", Integer.toString(device.redundantSerialNumber),"XML_TAG_Controller_SerialNoRed");
        node = new DefaultMutableTreeNode(cfgObj);
        SysInfoNode.add(node);
      }
    }
    
    if(enableRawData == true)
    {
      try{
        // The length comes from the firmware. Each byte is written as hex followed by one space,
        // trailing one included. Any exception drops the whole raw data row.
        int rawDataLength = device.systemFunction.GetControllerRawDataLength(0);
        byte[] returnData = new byte[rawDataLength];
        returnData = device.systemFunction.GetControllerRawData(rawDataLength);
        String strTemp = "";
        for(int i = 0; i < rawDataLength; i++) {
          if(i == 0)
            strTemp = Tool.getHexBytesString(returnData, i, 1);
          else
            strTemp += Tool.getHexBytesString(returnData, i, 1);
          strTemp += " ";
        }
        
        
        cfgObj = new CfgInfoObject(null,this.getProperty("ControllerSetting_RawData") + ":",strTemp,"XML_TAG_Controller_RawData");
        node = new DefaultMutableTreeNode(cfgObj);
        SysInfoNode.add(node);
      }catch (Exception e1) {
        System.err.println("This Firmware doesn't support getting simple core dump data");
      }
    }

    // Get back plane id
    try{
      SAFTEDevice backplaneDeviceGet = null;
      // Only I2C units (type 3) holding devices of type 0x0F are read. Each match adds its own
      // backplane row. Any exception stops the scan, and rows already added stay.
      Iterator saftIterator = device.SAFTEDevices.keySet().iterator ( );
      SAFTEUnit unit ;
      while ( saftIterator.hasNext() ) {
	    unit = (SAFTEUnit)saftIterator.next();
        if(unit.typeCode == 3/*SAFTEUnit.I2C*/) {
		  Iterator saftIterator2 = device.SAFTEDevices.get(unit).iterator();
          SAFTEDevice devTemp = null;
          while ( saftIterator2.hasNext() ) {
            devTemp = (SAFTEDevice)saftIterator2.next();
            if(devTemp.typeCode == 15/*0x0F*/) {
              backplaneDeviceGet = devTemp;
              String planeIDGet = "";
              byte planeIDData[] = device.getDevicePlaneID(backplaneDeviceGet.descriptor);
              StringBuffer planeIDbuffer = new StringBuffer();
              for (int j = 0;j < planeIDData.length;j++)
              {
                // Each byte is cast to a char on its own, with no charset decoding.
                planeIDbuffer.append((char) planeIDData[j]);
              }
              planeIDGet = planeIDbuffer.toString();
              cfgObj = new CfgInfoObject(null, this.getProperty("ControllerSetting_BackPlaneID") + ":",planeIDGet,"XML_TAG_Controller_BackPlaneID");
              node = new DefaultMutableTreeNode(cfgObj);
              SysInfoNode.add(node);
            }
          }
        }
      }
    }catch (Exception e1) {
      System.err.println("This Firmware doesn't support getting backplane ID");
    }    

    // get battery or Cache Backup Module informatino.
    SAFTEDevice battery = null, redundantBattery = null;
    SAFTEDevice tempDevice = null;
    SAFTEUnit unit ;
    int type = 0;
    boolean isCBMfound = false;
    @SuppressWarnings("unchecked")
	  Iterator<SAFTEUnit> iter = device.SAFTEDevices.keySet().iterator();
    while ( iter.hasNext() ) {
      unit = iter.next();
      CopyOnWriteArrayList list = device.SAFTEDevices.get(unit);
      @SuppressWarnings("unchecked")
      Iterator<SAFTEDevice> iterator = list.iterator();
      while ( iterator.hasNext() ){
        tempDevice = iterator.next();
        // This is evaluated once per listed device, so it has no effect when no SAFTE devices
        // exist.
        if(device.isCBMDeviceExist())
          isCBMfound = true;
        if(tempDevice.typeCode == 0X0b) {   //Cash Backup Module OR Battery
          // A device on a controller unit (type 2) with bit 1 of controllerState set counts as
          // redundant. If several devices of type 0x0b match, the last one of each kind wins.
          if(unit.typeCode == 2 && ((unit.controllerState >> 1) & 1) == 1){
            redundantBattery = tempDevice;
          }
          else{
            battery = tempDevice;
          }
          if(tempDevice.toString().indexOf("Cache Backup Module") != -1)
            isCBMfound = true;
        }
      }
    }
    // If a CBM was detected anywhere, both battery rows use the CBM XML tags instead of the
    // battery tags.
    if(isCBMfound == true) {
      type = 1;
    }
    
    
    String batteryModuleStr = "XML_TAG_Backup_Battery";
    String redundantBatModuleStr = "XML_TAG_Backup_Battery_Redundant";
    if(type == 1) {
      batteryModuleStr = "XML_TAG_CBM";
      redundantBatModuleStr = "XML_TAG_CBM_Redundant";
    }
    if(battery!= null) {
      try {
        // A failed status refresh is only printed. The row is still added with whatever status
        // string the device already holds.
        device.getDeviceStatus(battery);
      }catch (Exception e) {e.printStackTrace();}
      cfgObj = new CfgInfoObject(null,battery.toString() + ":",battery.getStatusString(),batteryModuleStr);
      node = new DefaultMutableTreeNode(cfgObj);
      SysInfoNode.add(node);
    }
    if(redundantBattery!= null) {
      try {
        device.getDeviceStatus(redundantBattery);
      }catch (Exception e) {e.printStackTrace();}
      cfgObj = new CfgInfoObject(null,redundantBattery.toString() + " (Redundant)" + ":",redundantBattery.getStatusString(),redundantBatModuleStr);
      node = new DefaultMutableTreeNode(cfgObj);
      SysInfoNode.add(node);
    }    
    
    // get enclosure information
    try {
        iter = device.SAFTEDevices.keySet().iterator();
        while ( iter.hasNext() ) {
          unit = iter.next();
          String unitStr = "";
          int redundant =  0;
          CopyOnWriteArrayList list = device.SAFTEDevices.get(unit);
          @SuppressWarnings("unchecked")
          Iterator<SAFTEDevice> iterator = list.iterator();
            while ( iterator.hasNext() ){
              tempDevice = iterator.next();
              // Types 0x11 and 0x0c are skipped before any status query. Types 0x0d and 0x0B are
              // skipped after the query, and 0x0B was already shown as battery or CBM above.
              if((tempDevice.typeCode == 0x11)||(tempDevice.typeCode == 0x0c))
                continue;
              try {
                device.getDeviceStatus(tempDevice);
              }catch (Exception e) {}
              if((tempDevice.typeCode == 0x0d)||(tempDevice.typeCode == 0x0B))
                continue;
              
              // Devices without a name are not listed.
              if(tempDevice.deviceString != null && tempDevice.deviceString.length() > 0 )
              {
                redundant = 0;
                if ( unit.typeCode == 2 && ((unit.controllerState >> 1) & 1) == 1 )
                  redundant = 1;
                unitStr = "";
                String xmlTag = "";
                // Unit types map to labels: 2 is controller, 4 is SES with channel and ID, 3 is
                // I2C, and 1 is SAFTE. Any other type gets an empty label and an empty XML tag.
                if ( unit.typeCode == 2 )
                {
                  unitStr= this.getProperty("SAFTEUnit_Controller");
                  xmlTag = "XML_TAG_ControllerDevice";
                }
                else if ( unit.typeCode == 4 )
                {
                  unitStr= this.getProperty("SAFTEUnit_SES") + " - " +
                           this.getProperty("SAFTEUnit_SES_ChannelNo")+ ":" + unit.channelNum + ", " +
                           this.getProperty("SAFTEUnit_SES_DeviceId") + ":" + unit.deviceID;
                  xmlTag = "XML_TAG_SESDevice";
                }
                else if ( unit.typeCode == 3 )
                {
                  unitStr= this.getProperty("SAFTEUnit_I2C");
                  xmlTag = "XML_TAG_I2CDevice";
                }
                else if ( unit.typeCode == 1 )
                {
                  unitStr= this.getProperty("SAFTEUnit_SAFTE");
                  xmlTag = "XML_TAG_SAFTEDevice";
                }
                if ( redundant == 1 )
                  unitStr = unitStr + " (" + this.getProperty("cfgParaPaneRedundant") + ")";
                // A unit heading node is added for every listed device, not once per unit. Each
                // heading gets name, value and status children.
                cfgObj = new CfgInfoObject(null, unitStr, "",xmlTag);
                node = new DefaultMutableTreeNode(cfgObj);
                SysInfoNode.add(node);
  
                cfgObj = new CfgInfoObject(null, this.getProperty("SysInfoColumnDevName"),tempDevice.deviceString + (redundant == 1 ? " (" + this.getProperty("cfgParaPaneRedundant") + ")" : ""),"XML_TAG_SysInfoDevName");
                DefaultMutableTreeNode devNameNode = new DefaultMutableTreeNode(cfgObj);
                node.add(devNameNode);
  
                cfgObj = new CfgInfoObject(null,this.getProperty("SysInfoColumnValue"),tempDevice.getDeviceValueString(),"XML_TAG_SysInfoValue");
                devNameNode = new DefaultMutableTreeNode(cfgObj);
                node.add(devNameNode);
  
                cfgObj = new CfgInfoObject(null,this.getProperty("SysInfoColumnStatus"),tempDevice.getStatusString(),"XML_TAG_SysInfoStatus");
                devNameNode = new DefaultMutableTreeNode(cfgObj);
                node.add(devNameNode);
              }
            }
        } 
    }catch (Exception e) {
      Tool.printDebugMsg(e);
      e.printStackTrace();
    }
  }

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
			Vector<Integer> vt = _pool.get(j);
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
			Disk disk = _pool.get(i);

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
				long lvSize = 0;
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
			String lvNodeName = "";
			LogicalVolume lv = null;
			for(Iterator<LogicalVolume> _it = _pool.iterator(); _it.hasNext(); ){
				// Get LogicalVolume object
				lv = _it.next();

				// LV node
				lvNodeName = getProperty("LogicalVolume");
				cfgObj = new CfgInfoObject(lv, lvNodeName, lv.getIdString(), "XML_TAG_LogicalVolume");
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
                            idRangeStr=idRangeStr+(idRangeStr.isEmpty() ? "" : ", ")+(i+ch.getFiberHostIDBase());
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
                                idRangeStr=idRangeStr+(idRangeStr.isEmpty() ? "" : ", ")+(i+ch.getFiberHostIDBase()-16);
                        }
                    } else {
                        long sid =ch.getDriveId(false);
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
                int chType= ch.getChannelType() & 0x3f;
                int chMode= ch.getChannelMode() & 0x201;

                // Port names are listed only for fibre channels whose mode, masked with 0x201,
                // equals HOST.
                if (chType== Channel.FIBER && chMode== Channel.HOST) {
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
                    int chId, lunId;
                    long tmpID32= ch.getIDBitmap();
                    long maxLunPerSCSIID = ch.getMaxSupportLun();
                    // All 32 bitmap bits are scanned, so both primary and secondary IDs get a SCSI
                    // ID node. Bit 18 becomes ID 2, plus the host ID base on fibre channels. If
                    // the same ID is set in both halves, two nodes with the same number appear.
                    for (int scsiID=0 ; scsiID<32 ; scsiID++) {
                        if (((tmpID32 >> scsiID)&0x01L)!=0) {
                            // bits 16-31 map back onto IDs 0-15
                            if (scsiID < 16)
                                chId = scsiID;
                            else
                                chId = scsiID - 16;
                            if ((ch.getChannelType() & 0x3f)== Channel.FIBER)
                                chId += ch.getFiberHostIDBase();
                            cfgObj = new CfgInfoObject(null, getProperty("hostChannelListScsiID"), Integer.toString(chId), "XML_TAG_Host_Lun_SCSI_ID");
                            scid_Node = new DefaultMutableTreeNode(cfgObj);
                            pChNode.add(scid_Node);
                            // Every LUN from 0 to getMaxSupportLun() - 1 is queried separately. A
                            // LUN with no filters gets no node.
                            for (lunId=0 ; lunId<maxLunPerSCSIID ; lunId++) {
                                try {
                                    Vector filterList = device.getHostLun_1(ch.getLogicalChannelNumber(),chId,lunId);
                                    if (filterList.size()>0) {
                                        cfgObj = new CfgInfoObject(null, getProperty("hostLunMapLunNo")+":", Integer.toString(lunId), "XML_TAG_Host_Lun_Number");
                                        lun_Node = new DefaultMutableTreeNode(cfgObj);
                                        scid_Node.add(lun_Node);
                                        filterObject fo=(filterObject) filterList.get(0);
                                        String labelKey = "hostLunMapFilterEntry";
                                        String xmlTag = "XML_TAG_Host_Lun_Filter_Entry";
                                        // The new filter format switches both the label key and
                                        // the XML tag.
                                        if (device.isSupportNewFilter) {
                                            labelKey = "hostNewLunMapFilterEntry";
                                            xmlTag = "XML_TAG_Host_Lun_Filter_EntryNew";
                                        }
                                        cfgObj = new CfgInfoObject(null, getProperty(labelKey), "", xmlTag);
                                        fList_Node = new DefaultMutableTreeNode(cfgObj);
                                        lun_Node.add(fList_Node);
                                        for (int f=0 ; f < filterList.size() ; f++) {
                                            fo=(filterObject) filterList.elementAt(f);
                                            labelKey = "hostLunMapFilter";
                                            xmlTag = "XML_TAG_Host_Lun_Filter";
                                            if (device.isSupportNewFilter) {
                                                labelKey = "hostNewLunMapFilter";
                                                xmlTag = "XML_TAG_Host_Lun_FilterNew";
                                            }
                                            cfgObj = new CfgInfoObject(null, getProperty(labelKey), Integer.toString(f), xmlTag);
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
							long ldLvId = 0, partSize = 0;
							int partNum = 0;
							String partId = "";
							if(lp.getSnapshotLVolId() != -1) {
								BAT bat = device.getBATObject(lp.getSnapshotLVolId());
								if (bat != null) {
									if (bat.isVirtualVolume()) {
										SAS sas = bat.getOwnSAS();
										ldLvId = sas.getSASUid();
										partNum = sas.getVirtualPartitionNumber(bat);
										partSize = bat.getSize();
										partId = bat.getBATIdString();
									} else if (bat.isVirtualSnapshot()) {
										ldLvId = -1;
										partNum = -1;
										partSize = -1;
										partId = bat.getBATIdString();
									}
								}
							} else {
								ldLvId = lp.getLogicalVolumeId();
								partNum = lp.getPartitionNo();
								// getPartitionAllList is indexed by partition number. Element 1 of
								// each entry is read as the partition size (a Long).
								partSize = ((Long)((Vector)device.getPartitionAllList(lp.getLogicalVolumeId()).get(lp.getPartitionNo())).elementAt(1)).longValue();
							}
							// A positive volume ID selects the full volume, partition index, part
							// ID and size listing. Zero or -1 falls back to the snapshot ID alone.
							if (ldLvId > 0) {
								cfgObj = new CfgInfoObject(
										null, this.getProperty("hostLunMapLdLvID")+":",
										Long.toHexString(ldLvId).toUpperCase(), "XML_TAG_Host_Lun_LdLvID");
								DefaultMutableTreeNode ldLvIDNode = new DefaultMutableTreeNode(cfgObj);
								hostLunNode.add(ldLvIDNode);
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
								long ldLvId = 0, partSize = 0, snapshotLVolId = 0;
								int partNum = 0;
								String partId = "";
								if(lpi.getSnapshotLVolId() != -1L) {
									BAT bat = device.getBATObject(lpi.getSnapshotLVolId());
									// A null BAT, or a BAT that is not a virtual volume, is kept
									// as a raw snapshot ID. In that case ldLvId stays 0 and only
									// the snapshot node is added.
									if (bat != null && bat.isVirtualVolume()) {
										SAS sas = bat.getOwnSAS();
										ldLvId = sas.getSASUid();
										partNum = sas.getVirtualPartitionNumber(bat);
										partSize = bat.getSize();
										partId = bat.getBATIdString();
									} else {
										// snapshot id process
										snapshotLVolId = lpi.getSnapshotLVolId();
									}
								} else {
									ldLvId = lpi.getLogicalVolumeId();
									partNum = lpi.getPartitionNo();
									partSize = ((Long)((Vector)device.getPartitionAllList(lpi.getLogicalVolumeId()).get(lpi.getPartitionNo())).elementAt(1)).longValue();
								}
								if(ldLvId > 0) {
									cfgObj = new CfgInfoObject(
											null, this.getProperty("hostLunMapLdLvID")+":",
											Long.toHexString(ldLvId).toUpperCase(), "XML_TAG_Host_Lun_LdLvID");
									DefaultMutableTreeNode ldLvIDNode = new DefaultMutableTreeNode(cfgObj);
									filterNode.add(ldLvIDNode);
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
			DefaultMutableTreeNode fibreConnectOptionNode = new DefaultMutableTreeNode(
					cfgObj);
			hostSideParamNode.add(fibreConnectOptionNode);
		}
	}

    /**
     * Rebuilds the drive side branch from page 62 and the firmware flags. Children appear in the
     * order they are added here. The supportSAFTEckPeriod, supportSpinDown and supportPowerSaving
     * flags are only ever set to false, so once cleared they stay cleared for later calls on this
     * instance.
     */
    public void setDriveSideTreeNodeData()
    {
        // Clears the old children first so that a repeated call replaces the branch instead of
        // appending a second copy.
        drvSideParamNode.removeAllChildren();

        // The stored delay is in steps of 5 seconds, so a stored 3 shows "15". A stored 0 shows
        // the no-delay text instead of a number.
        cfgObj = new CfgInfoObject(null, getProperty("DriveSideAccDelayTime") + "("
                + getProperty("Sec") + "):", ((device.getPage62().getCurrentTimeDelayToAccess() == 0) ? getProperty("DriveSideDiskAccNoDelay") : (device.getPage62().getCurrentTimeDelayToAccess() * 5 + "")), "XML_TAG_DriveSide_DelayTime");
        DefaultMutableTreeNode delay = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(delay);

        if (!device.support361FW)//3.6 fw not support
        {
            // Periods on this page are stored in hundredths of a second, so a stored 150 shows
            // 1.5. A stored 0 shows Disabled.
            float checkPeriod = device.getPage62().getCurrentSCSICheckPeriod() / 100.0f;
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideCheckPeriod") + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentSCSICheckPeriod() == 0) ? getProperty("Disabled") : Float.toString(checkPeriod), "XML_TAG_DriveSide_DriveCheckPeriod");
            DefaultMutableTreeNode cPeriod = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(cPeriod);
        }

        // A failed lookup always hides the SAFTE period. An empty value list hides it only on 3.47
        // firmware.
        try {
            ValidValueList vVList = device.getPageDataValueList(6, 2, 6);
            if (device.support347FW) {
                if (vVList.getNumberOfValue() == 0) {
                    supportSAFTEckPeriod = false;
                }
            }
        } catch (Exception ex) {
            supportSAFTEckPeriod = false;
        }
        try {
            ValidValueList vVList = device.getPageDataValueList(6, 2, 8);
            if (device.support347FW) {
                if (vVList.getNumberOfValue() == 0) {
                    supportSpinDown = false;
                }
            }
        } catch (Exception ex) {
            supportSpinDown = false;
        }

        if (supportSAFTEckPeriod) {
            float echPollingPeriod = device.getPage62().getCurrentSAFTEPollingPeriod() / 100.0f;
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideSFDeviceCheckPeriod") + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentSAFTEPollingPeriod() == 0) ? getProperty("Disabled") : Float.toString(echPollingPeriod), "XML_TAG_DriveSide_DeviceCheckPeriod");
            DefaultMutableTreeNode dPeriod = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(dPeriod);
        }

        float failedPeriod = device.getPage62().getCurrentAutoDetectFailedDrivePeriod() / 100.0f;
        cfgObj = new CfgInfoObject(null, (device.support361FW ? getProperty("DriveSideFailSwapCheckPeriod_361") : getProperty("DriveSideFailSwapCheckPeriod")) + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentAutoDetectFailedDrivePeriod() == 0) ? getProperty("Disabled") : Float.toString(failedPeriod), "XML_TAG_DriveSide_SwapCheckPeriod");
        DefaultMutableTreeNode fPeriod = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(fPeriod);

        float driveIo = device.getPage62().getCurrentSCSIIOTimeout() / 100.0f;
        cfgObj = new CfgInfoObject(null, getProperty("DriveSideDiskIoTimeout") + "("
                    + getProperty("Sec") + "):", Float.toString(driveIo), "XML_TAG_DriveSide_DriveIoTimeout");
        DefaultMutableTreeNode dIo = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(dIo);

        long modeCfg = device.getPage62().getMode();
        cfgObj = new CfgInfoObject(null, getProperty("DriveSideAutoAssignGlobalSpare")
                    + ":", ((modeCfg & 0x40000L) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DriveSide_AutoAssignGlobal");
        DefaultMutableTreeNode assignGlobal = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(assignGlobal);

        if (isDrvSpinUp()) {
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideDriveSpinUp")
                        + ":", ((modeCfg & 1L) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DriveSide_DriveSpinUp");
            DefaultMutableTreeNode spinUp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(spinUp);
        }

        if (isSupportSMART()) {
            // Additive binds tighter than shift, so this is 1 << (tags - 1). A stored 5 shows 16.
            // A stored 0 shows Disabled.
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideMaxTag") + ":", ((device.getPage62().getCurrentGlobalSCSITags() == 0) ? getProperty("Disabled") : ((1 << device.getPage62().getCurrentGlobalSCSITags() - 1) + "")), "XML_TAG_DriveSide_MaxTagCount");
            DefaultMutableTreeNode mTag = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(mTag);

            // Bits 16-17 give 0..3, and bit 19 adds 4. For example, mode 0x80000 gives 4 (safe
            // fail) and 0x20000 gives 2 (clone only). Combinations above 4, such as 5, leave the
            // text empty.
            long smartparam = (modeCfg & 0x30000L) >> 16;
            long smartparamHB = ((modeCfg & 0x80000L) >> 19) * 4;
            smartparam += smartparamHB;
            String tips = "";
            if (smartparam == 0) {
                tips = getProperty("Disabled");
            } else if (smartparam == 1) {
                tips = getProperty("DriveSideDetectOnly");
            } else if (smartparam == 2) {
                tips = getProperty("DriveSideCloneOnly");
            } else if (smartparam == 3) {
                tips = getProperty("DriveSideCopyAndReplace");
            } else if (smartparam == 4) {
                tips = getProperty("DriveSideSafeFail");
            }

            // A label matching "copy & replace" in any case is written as "CopyAndReplace". Any
            // other label is written as it is.
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideSmart") + ":", (tips.equalsIgnoreCase("copy & replace")) ? "CopyAndReplace" : tips, "XML_TAG_DriveSide_SmartMode");
            DefaultMutableTreeNode smart = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(smart);
            // probe whether the firmware offers power saving settings
            try {
                device.getPowerSavingValueList(15, 2);
            } catch (Exception ex) {
                supportPowerSaving = false;
            }
            // The spin-down idle delay is shown only when power saving is unavailable. Otherwise
            // the two power saving nodes further down take its place.
            if (!supportPowerSaving) {
                // The idle period is stored in quarter seconds, so a stored 8 shows 2.0.
                float idleDelay = device.getPage62().getCurrentDriveSpindownIdlePeriod() * 0.25f;
                if ((device.support348FW) && supportSpinDown) {
                    cfgObj = new CfgInfoObject(null, getProperty("DriveSideSpindownIdleDelay")
                            + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentDriveSpindownIdlePeriod() == 0) ? getProperty("Disabled") : Float.toString(idleDelay), "XML_TAG_DriveSide_SpinDownIdleDelay");
                    DefaultMutableTreeNode sDelay = new DefaultMutableTreeNode(cfgObj);
                    drvSideParamNode.add(sDelay);
                } else if (isSATADrvCh && (device.support347FW)) {
                    cfgObj = new CfgInfoObject(null, getProperty("DriveSideSpindownIdleDelay")
                            + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentDriveSpindownIdlePeriod() == 0) ? getProperty("Disabled") : Float.toString(idleDelay), "XML_TAG_DriveSide_SpinDownIdleDelay");
                    DefaultMutableTreeNode sDelay = new DefaultMutableTreeNode(cfgObj);
                    drvSideParamNode.add(sDelay);
                }
            }

            // The stored index is shown directly as the percentage. A stored 0 shows the
            // any-media-error text instead.
            float badBlockReassignTh = device.getPage62().getBadBlockReassignWarningThresholdIndex();
            if (isFwSupport("Drv_Side_BadBlockReassignThreshold")) {
                cfgObj = new CfgInfoObject(null, getProperty("DriveSideBadBlockReassignmentThreshold")
                        + "(" + "%" + "):", (device.getPage62().getBadBlockReassignWarningThresholdIndex() == 0) ? getProperty("DriveSideBadBlockAnyMediaError") : Float.toString(badBlockReassignTh), "XML_TAG_DriveSide_BadBlockReassignmentThreshold");
                DefaultMutableTreeNode bbr = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(bbr);
            }

            if (device.support348FW) {
                // Polarity is inverted here: a set bit 2 means delayed write is disabled.
                cfgObj = new CfgInfoObject(null, getProperty("DriveSideCacheDelayWrite") + ":", ((modeCfg & 4L) == 0) ? getProperty("Enabled") : getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                DefaultMutableTreeNode cacheWrite = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(cacheWrite);
            } else if ((device.support347FW) && isSATADrvCh) {
                cfgObj = new CfgInfoObject(null, getProperty("DriveSideCacheDelayWrite") + ":", ((modeCfg & 4L) == 0) ? getProperty("Enabled") : getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                DefaultMutableTreeNode cacheWrite = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(cacheWrite);
            }

            if (supportPowerSaving) {
                cfgObj = new CfgInfoObject(null, getProperty("DriveSidePowerSaving")
                        + " " + getProperty("DriveSidePowerSavingIdleTime") + ":", getPowerSavingValue(2, device.powerSavingGlobalIdleTimeIndex), "XML_TAG_DriveSide_PowerSavingIdleTime");
                DefaultMutableTreeNode sDelay = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(sDelay);

                cfgObj = new CfgInfoObject(null, getProperty("DriveSidePowerSaving")
                        + " " + getProperty("DriveSidePowerSavingSleepTime") + ":", getPowerSavingValue(3, device.powerSavingGlobalSleepTimeIndex), "XML_TAG_DriveSide_PowerSavingSleepTime");
                DefaultMutableTreeNode sDelay2 = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(sDelay2);
            }
        }
    }

    /**
     * Rebuilds the disk array branch from page 41. Unknown or unreadable values produce an empty
     * value text rather than skipping the node.
     */
    public void setDiskArrayTreeNodeData()
    {
        diskArrayParamNode.removeAllChildren();
        String tips = "";
        String info = "";
        int rebuild = device.getPage41().getCurrentRebuildPriIndex();
        int writeVeriMode = device.getPage41().getWriteVeriMode();
        // -1 means default and 0 means disabled. Values from 1 up index into the valid value list.
        // An index past the list, or a failed lookup, leaves the text empty.
        int itemindex = device.getPage41().getMaximumDriveResponseTimeout();
        ValidValueList vVList = null;
        int[] value = null;
        try {
            vVList = device.getPageDataValueList(4, 1, 4);
            vVList.getBaseIndex();
            value = vVList.getValueList();
            if (itemindex == -1) {
                info = getProperty("ResponseTimeoutDefault");
            } else if (itemindex == 0) {
                info = getProperty("ResponseTimeoutDisable");
            } else if (itemindex > 0 && itemindex < value.length) {
                info = String.valueOf(value[itemindex]);
            }

        } catch (Exception e) {
        }
        // Only -1 to 3 have labels. Any other index leaves the priority text empty.
        if (rebuild == -1) {
            tips = getProperty("PriorityDefault");
        } else if (rebuild == 0) {
            tips = getProperty("PriorityLow");
        } else if (rebuild == 1) {
            tips = getProperty("PriorityNormal");
        } else if (rebuild == 2) {
            tips = getProperty("PriorityImproved");
        } else if (rebuild == 3) {
            tips = getProperty("PriorityHigh");
        }
        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneRebuildPri") + ":", tips, "XML_TAG_DiskArray_Priority");
        DefaultMutableTreeNode priority = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(priority);

        // writeVeriMode bits: 1 is normal writes, 2 is initialization and 4 is rebuild.
        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneWriteVerifyInit") + ":", ((writeVeriMode & 2) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DiskArray_InitialWrite");
        DefaultMutableTreeNode initialWrite = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(initialWrite);

        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneWriteVerifyRebuild") + ":", ((writeVeriMode & 4) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DiskArray_RebuildWrite");
        DefaultMutableTreeNode rebuildWrite = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(rebuildWrite);

        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneWriteVerifyNormal") + ":", ((writeVeriMode & 1) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DiskArray_NormalWrite");
        DefaultMutableTreeNode normalWrite = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(normalWrite);

        if (isFwSupport("Maximum_Drive_Response_Timeout")) {
            cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneMaxResponseTimeout") + ":", info, "XML_TAG_DiskArray_ResponseTimeout");
            DefaultMutableTreeNode responseTimeout = new DefaultMutableTreeNode(cfgObj);
            diskArrayParamNode.add(responseTimeout);
        }

        if (isFwSupport("AV_Optimization_Setting")) {
            // Cleared so the response timeout text does not carry over when the option is not
            // found.
            info = "";
            HashMap<Integer, String> rt;
            int option = device.getPage41().getAVOptimizationValidOptionDescList();

            try {
                rt = device.getAvOptDescriptor(4, 1, 5).getAvOpMap();

                // Searches the keys for the current option. Without a match, or if the descriptor
                // lookup throws, the text stays empty.
                Iterator<Integer> iterator = rt.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer i = iterator.next();
                    if (i.intValue() == option) {
                        info = rt.get(i);
                        break;
                    }
                }
            } catch (Exception ex) {
            }

            cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneAvOptimization") + ":", info, "XML_TAG_DiskArray_AVOptimization");
            DefaultMutableTreeNode avOptimization = new DefaultMutableTreeNode(cfgObj);
            diskArrayParamNode.add(avOptimization);
        }
    }

    /**
     * Rebuilds the cache parameter branch from the page 31 mode word.
     */
    public void setCacheParameterNodeData()
    {
        cacheParamNode.removeAllChildren();
        int i;

        long mode = device.getPage31().getMode();
        String tips = "";
        //Cache Write
        cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCacheWb") + ":", ((mode & 1L) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_CacheParam_WritePolicy");
        DefaultMutableTreeNode cacheWrite = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(cacheWrite);

        //Optimize Option
        if (!device.support361FW)//3.6firmware not supported
        {
            // Bit 8 set selects sequential I/O and clear selects random I/O.
            cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneOptimize") + ":", ((mode & 0x100L) == 0) ? getProperty("CtlrParaPaneRandomIo") : getProperty("CtlrParaPaneSeqIo"), "XML_TAG_CacheParam_OptimizeOption");
            DefaultMutableTreeNode optimize = new DefaultMutableTreeNode(cfgObj);
            cacheParamNode.add(optimize);
        }

        // Bits 16-18 select the sync period. 0 is disabled and 1 is continuous, and 2 to 6 map to
        // 30, 60, 120, 300 and 600 seconds. For example, mode 0x30000 gives 3, shown as "60". A
        // value of 7 leaves the text empty.
        i = (int) ((mode & 0x70000L) >> 16);
        if (i == 0) {
            tips = getProperty("Disabled");
        } else if (i == 1) {
            tips = getProperty("CtlrParaPaneContinuous");
        } else if (i == 2) {
            tips = Integer.toString(30);
        } else if (i == 3) {
            tips = Integer.toString(60);
        } else if (i == 4) {
            tips = Integer.toString(120);
        } else if (i == 5) {
            tips = Integer.toString(300);
        } else if (i == 6) {
            tips = Integer.toString(600);
        }

        cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneSyncPeriod") + ":", tips, "XML_TAG_CacheParam_CacheSyncPeriod");
        DefaultMutableTreeNode syncPeriod = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(syncPeriod);
    }
	
	public void setCommunicationNodeData(){

		// The children are rebuilt from the device on every call, so they are cleared first to
		// avoid duplicates.
		communicationSettingNode.removeAllChildren();

		NetworkProtocal protocal = null;
		int []settings = null;
		int rs232Count=0;
		DefaultMutableTreeNode temp = null;
		DefaultMutableTreeNode temp1 = null;

		//Get the rs232 settings on the array and update it into nodedata 
		rs232Count=device.getPage21().getRs232Count();
		for(int i=0; i<rs232Count; i++){
			settings=new int[2];
			// Only bit 0 of the port mode is kept; it drives the terminal emulation entry below (0
			// means disabled).
			settings[0] = (int)(device.getPage21().getMode(i)&0x1);
			settings[1] = device.getPage21().getCurrentBaudRateIndex(i);


			cfgObj = new CfgInfoObject(null, getProperty("COM"), Integer.toString(i+1), "XML_TAG_Communication_Rs232");
			temp = new DefaultMutableTreeNode(cfgObj);
			communicationSettingNode.add(temp);


			// Baud rate index n maps to 300 * 2^n, so index 0 gives 300 and index 5 gives 9600.
			cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneBaudRate")+":", Integer.toString((int)(300*Math.pow(2,settings[1]))), "XML_TAG_Communication_Rs232_Baudrate");
			temp1 = new DefaultMutableTreeNode(cfgObj);
			temp.add(temp1);

			cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneTermEmu")+":", ((settings[0]==0)?getProperty("Disabled"):getProperty("Enabled")), "XML_TAG_Communication_Rs232_Emulation");
			temp1 = new DefaultMutableTreeNode(cfgObj);
			temp.add(temp1);
		}
	
		Vector v = null;
		String []str;
		int physicalChannelID = 0;
		int logicalChannelID = 0;
		int ipMode,v6Mode;
		String ipModeStr;
		String v6ModeStr;

		v = getNetworkParameter();
		for(int i=0; i<v.size(); i++){
			str = (String[])v.elementAt(i);
			int id=Integer.parseInt(str[0]);
			v6Mode = Integer.parseInt(str[5]);
			ipModeStr = "";
			v6ModeStr = "";
			
			// Only one of the two counters advances per row. The returned text is used only for
			// the management port label, which shows LAN plus a running count; other channels are
			// labelled CH with their physical channel number from column 2.
			String id_Str = (str[3].equals(""))?Integer.toString(physicalChannelID++):Integer.toString(logicalChannelID++);

			cfgObj = new CfgInfoObject(null, ((!str[3].equals(""))?getProperty("LAN"):getProperty("CH"))+":", ((!str[3].equals(""))?id_Str:str[2]), "XML_TAG_Communication_Lan");
			temp = new DefaultMutableTreeNode(cfgObj);
			communicationSettingNode.add(temp);


			cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneMacAddr")+":", str[1], "XML_TAG_Communication_Lan_MacAddr");
			temp1 = new DefaultMutableTreeNode(cfgObj);
			temp.add(temp1);
	
			// Column 0 holds the IPv4 mode written by getNetworkParameter: 0 static, 1 DHCP, 2
			// BOOTP, 3 RARP. Any other value leaves the mode text empty.
			ipMode=id;
			v6Mode = Integer.parseInt(str[5]);
			
			if(str[11].equals("0.0.0.0")){
				id=-1;
				ipModeStr = getProperty("None");				
			} else if(ipMode==0){
				ipModeStr = getProperty("Static");
			} else if(ipMode==1){
				ipModeStr = getProperty("DHCP");
			} else if(ipMode==2){
				ipModeStr = getProperty("BOOTP");
			} else if(ipMode==3){
				ipModeStr = getProperty("RARP");
			}
			
			// IPv6 mode 0 reads as Disabled only when address, prefix and gateway are all empty
			// strings; any one of them present makes it Static.
			if(v6Mode==0){
				if(str[14].equals("") && str[15].equals("") && str[16].equals("")){
					v6ModeStr = getProperty("Disabled");
				} else {
					v6ModeStr = getProperty("Static");
				}
					
			} else if(v6Mode==1){
				v6ModeStr = getProperty("DHCP");
			}

			cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneIpMode")+":", ipModeStr, "XML_TAG_Communication_Lan_Mode");
			temp1 = new DefaultMutableTreeNode(cfgObj);
			temp.add(temp1);

			if(id!=-1){
				if(device.supportNewIPStruc()){
					// The SlotA/SlotB prefixes appear only on redundant-IP devices and only for
					// non-management rows, where column 3 is empty.
					cfgObj = new CfgInfoObject(null, ((device.supportRedundantIP()&&str[3].equals(""))? "SlotA ":"")+getProperty("cfgParaPaneIpAddr")+":", str[11].equals("0.0.0.0")?getProperty("N/A"):str[11], "XML_TAG_Communication_Lan_IpAddr");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, ((device.supportRedundantIP()&&str[3].equals(""))? "SlotA ":"")+getProperty("cfgParaPaneIpSubMask")+":", str[12].equals("0.0.0.0")?getProperty("N/A"):str[12], "XML_TAG_Communication_Lan_SubMask");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, ((device.supportRedundantIP()&&str[3].equals(""))?"SlotA ":"")+getProperty("cfgParaPaneIpGeteway")+":", str[13].equals("0.0.0.0")?getProperty("N/A"):str[13], "XML_TAG_Communication_Lan_Gateway");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					if(device.supportRedundantIP()&&str[3].equals("")){
						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPaneIpAddr")+":", str[17].equals("0.0.0.0")?getProperty("N/A"):str[17], "XML_TAG_Communication_Lan_RedundantIpAddr");
						temp1 = new DefaultMutableTreeNode(cfgObj);
						temp.add(temp1);

						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPaneIpSubMask")+":", str[18].equals("0.0.0.0")?getProperty("N/A"):str[18], "XML_TAG_Communication_Lan_RedundantSubMask");
						temp1 = new DefaultMutableTreeNode(cfgObj);
						temp.add(temp1);                    

						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPaneIpGeteway")+":", str[19].equals("0.0.0.0")?getProperty("N/A"):str[19], "XML_TAG_Communication_Lan_RedundantGateway");
						temp1 = new DefaultMutableTreeNode(cfgObj);
						temp.add(temp1);  			
					}


					cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneIpV6Mode")+":", v6ModeStr, "XML_TAG_Communication_Lan_V6Mode");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, ((device.supportRedundantIP()&&str[3].equals("")? "SlotA ":""))+getProperty("cfgParaPaneIpv6Addr")+":",str[14], "XML_TAG_Communication_Lan_V6IpAddr");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, ((device.supportRedundantIP()&&str[3].equals("")? "SlotA ":""))+getProperty("cfgParaPanePrefixLen")+":", str[15], "XML_TAG_Communication_Lan_V6SubMask");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, ((device.supportRedundantIP()&&str[3].equals("")? "SlotA ":""))+getProperty("cfgParaPaneIpGeteway")+":", str[16], "XML_TAG_Communication_Lan_V6Gateway");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					if(device.supportRedundantIP()&&str[3].equals("")){
						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPaneIpv6Addr")+":", str[20], "XML_TAG_Communication_Lan_V6RedundantIpAddr");
						temp1 = new DefaultMutableTreeNode(cfgObj);
						temp.add(temp1);

						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPanePrefixLen")+":", str[21], "XML_TAG_Communication_Lan_V6RedundantSubMask");
						temp1 = new DefaultMutableTreeNode(cfgObj);
						temp.add(temp1);                    

						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPaneIpGeteway")+":", str[22], "XML_TAG_Communication_Lan_V6RedundantGateway");
						temp1 = new DefaultMutableTreeNode(cfgObj);
						temp.add(temp1);  			
					}

				} else {
					cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneIpAddr")+":", str[11], "XML_TAG_Communication_Lan_IpAddr");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneIpSubMask")+":", str[12], "XML_TAG_Communication_Lan_SubMask");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);

					cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneIpGeteway")+":", str[13], "XML_TAG_Communication_Lan_Gateway");
					temp1 = new DefaultMutableTreeNode(cfgObj);
					temp.add(temp1);
				}
			}
		}
		
		int size = device.getPage24().getProtocals().size();
		if(size>0){
			cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneProtocal"), "", "XML_TAG_Communication_NetProtocal");
			temp = new DefaultMutableTreeNode(cfgObj);
			communicationSettingNode.add(temp);
			
			for(int i=0; i<size; i++){
			   protocal = null;
			   // A protocol that cannot be read stays null and is skipped, like an unsupported
			   // one.
			   try{
			       protocal = device.getPage24().getProtocal(i);
			   }catch(Exception ex){}
			
			   if(protocal!=null && protocal.isSupport()){
			      cfgObj = new CfgInfoObject(null, protocal.getId(), getProperty("NetProtocal_"+protocal.getId())+": "+((protocal.isEnable())?getProperty("Enabled"):getProperty("Disabled")), "XML_TAG_Communication_NetProtocalEntry");
			      temp1 = new DefaultMutableTreeNode(cfgObj);
			      temp.add(temp1);
			   }
		    }
		}
		
		try{		
			ArrayList ips = device.getPage69().getIPs(true);
			cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneISNS_ServerList"), "", "XML_TAG_Communication_ISNSServers");
			temp = new DefaultMutableTreeNode(cfgObj);
			// The ISNS parent is attached only when at least one server exists, but its children
			// are built either way.
			if(ips.size()>0){
				communicationSettingNode.add(temp);
			}
			
			for(int i=0; i<ips.size(); i++){
				cfgObj = new CfgInfoObject(null, getProperty("cfgParaPaneISNS_IPAddress")+":",(String)ips.get(i), "XML_TAG_Communication_ISNSServerIP");
				temp1 = new DefaultMutableTreeNode(cfgObj);
				temp.add(temp1);

			}	
		}catch(UnknownHostException uhe){
			uhe.printStackTrace();
		}
	}
	
	/**
	 * Returns one String[23] per network channel, in the column layout described at the array
	 * below, for setCommunicationNodeData.
	 */
	public Vector getNetworkParameter() {
		Vector v = new Vector();

		Channel[] nwChannels = device.getNetworkChannel();
		// One row per network channel, 23 columns. 0 is the IPv4 mode, 1 the MAC, 2 the physical
		// channel, 3 the management-port label and 5 the IPv6 mode. 11-13 and 14-16 are the IPv4
		// and IPv6 address, mask and gateway; 17-19 and 20-22 are the SlotB copies. Every cell
		// starts as "" so callers' equals() checks never meet null, even when the reads below
		// fail.
		String[][] rowData = new String[nwChannels.length][23];
		for(int i=0; i<rowData.length; i++) {
			for(int j=0;j<rowData[i].length;j++) {
				rowData[i][j] = "";
			}
		}

		for(int i=0; i<nwChannels.length; i++) {
			ArrayList ipMode = new ArrayList();
			byte[] entry = null;
			byte[] entry1 = null; 
			byte[] entry2 = null; 
			int mode1=0;
			int mode2=0;
			if(device.supportNewIPStruc()){
				mode1=nwChannels[i].getV6ChannelType()[0];
				mode2=nwChannels[i].getV6ChannelType()[1];
				entry1=nwChannels[i].getV6IPEntry(ipMode)[0];
				entry2=nwChannels[i].getV6IPEntry(ipMode)[1];
			} else {
				entry = nwChannels[i].getIPEntry(ipMode);
				// More than one reported mode is shown as static (0); a single mode of 1, 2 or 3
				// is taken as is.
				if(ipMode.size()>1)mode1=0;
				else if(ipMode.size()==1){
					int mode=0;
					mode=((Integer)ipMode.get(0)).intValue();
					if(mode==1)mode1=1;
					else if(mode==2)mode1=2;
					else if(mode==3)mode1=3;
				}
			}
			rowData[i][0] = Integer.toString(mode1);
			rowData[i][5] = Integer.toString(mode2);
			if(device.supportNewIPStruc()){
				try{
					String ip1[] = null;
					String mask1[] = null;
					String gateway1[] = null;
					String ip2[] = null;
					String mask2[] = null;
					String gateway2[] = null;
					ip1 = new String[device.supportRedundantIP()?4:2];
					mask1 = new String[device.supportRedundantIP()?4:2];
					gateway1 = new String[device.supportRedundantIP()?4:2];
					ip2 = new String[device.supportRedundantIP()?4:2];
					mask2 = new String[device.supportRedundantIP()?4:2];
					gateway2 = new String[device.supportRedundantIP()?4:2];
					// entry1 is used only when the matching mode is above 0 and entry1 exists;
					// otherwise entry2 is read. From each result, index 0 is IPv4, 1 IPv6, 2 SlotB
					// IPv4 and 3 SlotB IPv6.
					ip1 = nwChannels[i].getIPStringArray((mode1 > 0 && entry1!=null) ? entry1 : entry2);
					mask1 = nwChannels[i].getIPMaskStringArray((mode1 > 0 && entry1!=null) ? entry1 : entry2);
					gateway1 = nwChannels[i].getIPGateStringArray((mode1 > 0 && entry1!=null) ? entry1 : entry2);
						
					ip2 = nwChannels[i].getIPStringArray((mode2 > 0 && entry1!=null) ? entry1 : entry2);
					mask2 = nwChannels[i].getIPMaskStringArray((mode2 > 0 && entry1!=null) ? entry1 : entry2);
					gateway2 = nwChannels[i].getIPGateStringArray((mode2 > 0 && entry1!=null) ? entry1 : entry2);
						
					rowData[i][11] = ip1[0];
					rowData[i][12] = mask1[0];
					rowData[i][13] = gateway1[0];
						
					rowData[i][14] = ip2[1];
					rowData[i][15] = mask2[1];
					rowData[i][16] = gateway2[1];
					if(device.supportRedundantIP()){
						rowData[i][17] = ip1[2];
						rowData[i][18] = mask1[2];
						rowData[i][19] = gateway1[2];
							
						rowData[i][20] = ip2[3];
						rowData[i][21] = mask2[3];
						rowData[i][22] = gateway2[3];
					}
				}catch(Exception e){}
			} else {
				try{
					rowData[i][11] = nwChannels[i].getIPString(entry);
					rowData[i][12] = nwChannels[i].getIPMaskString(entry);
					rowData[i][13] = nwChannels[i].getIPGateString(entry);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			rowData[i][1] = nwChannels[i].getMacHexString();
			rowData[i][2] = Integer.toString(nwChannels[i].getPhysicalChannelNumber());
			// set the name for the management port.
			if(nwChannels[i].getLogicalChannelNumber()==255)rowData[i][3] = "Management port";
			else rowData[i][3] = "";
		}

		for(int i=0; i<rowData.length; i++) {
			v.addElement(rowData[i]);
		}	
		return v;
	}
	
	/**
	 * Rebuilds the threshold subtree: one node per listed sensor with its current value, plus
	 * lower and upper bound children.
	 */
	public void setThresholdNodeData(){
		thresholdNode.removeAllChildren();
		SAFTEDevice[] tmpList = null;
		DefaultMutableTreeNode temp1 = null;
		int numberOfSensor = 0;
		HashMap hash = new HashMap();
		hash.put("CPU Temperature", "XML_TAG_CPU_TEMP");
		hash.put("CPU Temp Sensor", "XML_TAG_CPU_TEMP");
		hash.put("Controller Temperature(1)", "XML_TAG_Controller_TEMP1");
		hash.put("Controller Temperature(2)", "XML_TAG_Controller_TEMP2");
		hash.put("Controller Temperature(3)", "XML_TAG_Controller_TEMP3");
		hash.put("Board1 Temp Sensor", "XML_TAG_Controller_TEMP1");
		hash.put("Board2 Temp Sensor", "XML_TAG_Controller_TEMP2");
		hash.put("Board3 Temp Sensor", "XML_TAG_Controller_TEMP3");
		hash.put("+3.3V Value", "XML_TAG_Volt_3.3");
		hash.put("+5V Value", "XML_TAG_Volt_5");
		hash.put("+12V Value", "XML_TAG_Volt_12");
		
		// Only units with type code 2 whose controllerState bit 1 is clear contribute thresholds.
		for (SAFTEUnit su : device.SAFTEDevices.keySet()) {
			if (su.typeCode == 2 && ((su.controllerState>>1)&0x1)!=1) {
				numberOfSensor = 0;
				Iterator it = device.SAFTEDevices.get(su).iterator();
				while(it.hasNext()){
					numberOfSensor++;
					it.next();
				}
				// The list is counted, then copied by a second iterator. The counter bound stops
				// an overrun if the list grew between the two passes.
				tmpList = new SAFTEDevice[numberOfSensor];

				int counter = 0;
				for(it = device.SAFTEDevices.get(su).iterator(); it.hasNext() && counter < tmpList.length;) tmpList[counter++] = (SAFTEDevice)it.next();

				for (int i = 0; i < tmpList.length; i++) {
					SAFTEDevice sd = tmpList[i];
					// Only sensors with their own names are listed; those still named with the
					// generic "Temperature Sensor" or "Voltage Sensor" prefix are skipped.
					if ((sd.typeCode == 3 && !sd.deviceString.startsWith("Temperature Sensor")) || (sd.typeCode==5 && !sd.deviceString.startsWith("Voltage Sensor"))){

						String deviceString=sd.deviceString;
						if(!sd.getDeviceValueString().equals("")){
							// Board2 is never listed. Of the "Controller Temperature(n)" entries,
							// only names containing "1" survive, shown under the plain label. The
							// XML tag still comes from the original name, so it maps to TEMP1.
							if(sd.toString().equals("Board2 Temp Sensor")) continue;
						    if(sd.toString().startsWith("Controller Temperature")){
						    	if(sd.toString().indexOf("1")<0)continue;
						    	deviceString="Controller Temperature";
						    }
							// Names missing from the map give a null tag.
							cfgObj = new CfgInfoObject(null, deviceString+":", sd.getDeviceValueString(), (String)hash.get(sd.deviceString));
							temp1 = new DefaultMutableTreeNode(cfgObj);
							CfgInfoObject cfgObj1=null,cfgObj2=null;
							DefaultMutableTreeNode temp2=null,temp3=null;
							// Type code 5 is read as a voltage sensor (volts); everything else
							// that passed the filter is read as a temperature sensor (C).
							if(sd.typeCode==5){
								float lowBound=((VoltageSensor)sd).getCurLowVoltageThreshold();
								float upperBound=((VoltageSensor)sd).getCurHighVoltageThreshold();
								// A threshold of -1 means the bound is disabled.
								if(lowBound==-1){
									cfgObj1 = new CfgInfoObject(null, "Lower Bound:", getProperty("Disabled"), "XML_TAG_Lower");
								}else{
									cfgObj1 = new CfgInfoObject(null, "Lower Bound:", String.valueOf(lowBound)+" V ", "XML_TAG_Lower");
								}
								temp2=new DefaultMutableTreeNode(cfgObj1);
								temp1.add(temp2);								
								if(upperBound==-1){
									cfgObj2 = new CfgInfoObject(null, "Upper Bound:", getProperty("Disabled"), "XML_TAG_Upper");
								}else{
									cfgObj2 = new CfgInfoObject(null, "Upper Bound:", String.valueOf(upperBound)+" V ", "XML_TAG_Upper");
								}
								temp3=new DefaultMutableTreeNode(cfgObj2);
								temp1.add(temp3);
							}else{
								float lowBound=((TemperatureSensor)sd).getCurLowTemperatureThreshold();
								float upperBound=((TemperatureSensor)sd).getCurHighTemperatureThreshold();
								if(lowBound==-1){
									cfgObj1 = new CfgInfoObject(null, "Lower Bound:", getProperty("Disabled"), "XML_TAG_Lower");
								}else{
									cfgObj1 = new CfgInfoObject(null, "Lower Bound:", String.valueOf(lowBound)+" C ", "XML_TAG_Lower");
								}
								temp2=new DefaultMutableTreeNode(cfgObj1);
								temp1.add(temp2);								
								if(upperBound==-1){
									cfgObj2 = new CfgInfoObject(null, "Upper Bound:", getProperty("Disabled"), "XML_TAG_Upper");
								}else{
									cfgObj2 = new CfgInfoObject(null, "Upper Bound:", String.valueOf(upperBound)+" C ", "XML_TAG_Upper");
								}
								temp3=new DefaultMutableTreeNode(cfgObj2);
								temp1.add(temp3);								
							}
							thresholdNode.add(temp1);
						}
					}
				}
			}
		}
	}

    // Trigger info
    public void setTriggerNodeData() {
        triggerNode.removeAllChildren();
        boolean exsitBattery = false;
        boolean exsitCache = false;
        int localPSUCount = 0;

        for (SAFTEUnit unit : device.SAFTEDevices.keySet()){
            // Only units with typeCode 2, or typeCode 3 at I2CIndex 0, are scanned for battery,
            // cache and power supplies.
            if(unit.typeCode == 2 || (unit.typeCode == 3 && unit.I2CIndex == 0)){
                CopyOnWriteArrayList v = new CopyOnWriteArrayList();
                // Iterates over a copy of the unit's device list, not the stored list itself.
                v.addAll(device.SAFTEDevices.get(unit));
                for(SAFTEDevice sdev : (Iterable<SAFTEDevice>) v){
                    // Devices with status bit 0x40 set are ignored for battery and cache
                    // detection. TypeCode 13 counts as both battery and cache.
                    if(sdev.typeCode == 13 && (sdev.status & 0x40) != 0x40){
                        exsitCache= true;
                        exsitBattery = true;
                    }

                    if(sdev.typeCode == 11 && (sdev.status & 0x40) != 0x40){
                        exsitBattery = true;
                        // A typeCode 11 device counts as cache only when its text names a Cache
                        // Backup Module.
                        if(sdev.toString().indexOf("Cache Backup Module") != -1)
                            exsitCache= true;
                    }

                    // Power supplies are counted whatever their status bits.
                    if ((sdev.typeCode == 0x01)){
                        localPSUCount++;
                    }

                }
            }
        }

        if (device.isRedundantEnabled()){
            cfgObj = new CfgInfoObject(null, getProperty("triggerController") + ":", device.getPage51().getEventTrigger(0)?getProperty("Enable"):getProperty("Disable"), "XML_TAG_Trigger_triggerController");
            DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
            triggerNode.add(cfgNode);
        }
        if(exsitBattery){
            // When cache is present, the CBM label and tag replace the BBU ones. Both read event
            // trigger 1.
            String triCfgTagName = exsitCache ? "triggerCBM": "triggerBBU";
            String triggerTagName = exsitCache ? "XML_TAG_Trigger_triggerCBM" : "XML_TAG_Trigger_triggerBBU";
            cfgObj = new CfgInfoObject(null, getProperty(triCfgTagName) + ":", device.getPage51().getEventTrigger(1)?getProperty("Enable"):getProperty("Disable"), triggerTagName);
            DefaultMutableTreeNode cfgSubNode = new DefaultMutableTreeNode(cfgObj);
            triggerNode.add(cfgSubNode);
        }
        // The UPS trigger is hidden only when exactly one RS232 port is reported.
        if (device.getPage21().getRs232Count() != 1){
            cfgObj = new CfgInfoObject(null, getProperty("triggerUPS") + ":", device.getPage51().getEventTrigger(2)?getProperty("Enable"):getProperty("Disable"), "XML_TAG_Trigger_triggerUPS");
            DefaultMutableTreeNode cfgSubNode = new DefaultMutableTreeNode(cfgObj);
            triggerNode.add(cfgSubNode);
        }

        // The power trigger is hidden only when exactly one power supply is counted; zero or
        // several still show it.
        if (localPSUCount != 1){
            cfgObj = new CfgInfoObject(null, getProperty("triggerPower") + ":", device.getPage51().getEventTrigger(3)?getProperty("Enable"):getProperty("Disable"), "XML_TAG_Trigger_triggerPower");
            DefaultMutableTreeNode cfgSubNode = new DefaultMutableTreeNode(cfgObj);
            triggerNode.add(cfgSubNode);
        }

        cfgObj = new CfgInfoObject(null, getProperty("triggerFan") + ":", device.getPage51().getEventTrigger(4)?getProperty("Enable"):getProperty("Disable"), "XML_TAG_Trigger_triggerFan");
        DefaultMutableTreeNode cfgSubNode = new DefaultMutableTreeNode(cfgObj);
        triggerNode.add(cfgSubNode);

        if((device.getPage51().getEventTrigger(5))){
            String memberStatus = "Enable";
            try {
                ValidValueList vl_pfmTemp = device.getPageDataValueList(5, 1, 12);
                int[] array = vl_pfmTemp.getValueList();
                ArrayList<String> volTrigTempWarnerList = new ArrayList<String>();
                volTrigTempWarnerList.add("Enable");
                for (int i = 0; i < vl_pfmTemp.getNumberOfValue(); i++){
                    // Test whole hours before whole minutes, because every multiple of 3600 is
                    // also a multiple of 60.
                    if (array[i] % 3600 == 0){
                        if (array[i] == 3600)
                            volTrigTempWarnerList.add("1 " + getProperty("Hour"));
                        else
                            volTrigTempWarnerList.add(array[i]/3600 + " " + getProperty("Hours"));
                    }
                    else if (array[i] % 60 == 0){
                        if (array[i] == 60)
                            volTrigTempWarnerList.add("1 " + getProperty("Min"));
                        else
                            volTrigTempWarnerList.add(array[i]/60 + " " + getProperty("Mins"));
                    }
                }
                // The low four bits of ForceControllerShutdownConditions index the list built
                // above. Index 0 is "Enable", and the labels follow in value order. Values that
                // are not whole minutes add no label, so later labels shift down. Example: values
                // {60, 300, 3600} give ["Enable", "1 Min", "5 Mins", "1 Hour"], and a nibble of 2
                // selects "5 Mins". An index past the end throws, and memberStatus keeps "Enable".
                memberStatus = volTrigTempWarnerList.get(device.getPage51().getIntValue("ForceControllerShutdownConditions") & 0x0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cfgObj = new CfgInfoObject(null, getProperty("triggerTemperature") + ":", memberStatus, "XML_TAG_Trigger_triggerTemperature");
        }
        else
            cfgObj = new CfgInfoObject(null, getProperty("triggerTemperature") + ":", getProperty("Disable"), "XML_TAG_Trigger_triggerTemperature");
        DefaultMutableTreeNode cfgSubNodeTemp = new DefaultMutableTreeNode(cfgObj);
        triggerNode.add(cfgSubNodeTemp);
    }

    // Redundant Config node
    public void setRedundantNodeData(){
        redundantSettingNode.removeAllChildren();
        String redundantConfig = "";
        // A config of 0, or one with its low three bits all set, reads as Disabled. Statuses 0, 1,
        // 17 and 18 show the device's status string, and 63 shows "Degraded". Any other status
        // leaves the value empty.
        if((device.getRedundantCfg() == 0) || ((device.getRedundantCfg() & 0x7) == 0x7))
            redundantConfig = getProperty("Disabled");
        else if((device.getRedundantStatus() == 17) || (device.getRedundantStatus() == 18))
            redundantConfig = device.getRedundantStatusString();
        else if((device.getRedundantStatus() == 0) || (device.getRedundantStatus()== 1))
            redundantConfig = device.getRedundantStatusString();
        else if (device.getRedundantStatus() == 63)
            redundantConfig = "Degraded";
        cfgObj = new CfgInfoObject(null, getProperty("RedundantParam_Configuration") + ":", redundantConfig, "XML_TAG_Redundant_Configuration");
        DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
        redundantSettingNode.add(cfgNode);
    }

    // Shutdown node
    public void setShutdownNodeData() {
        shutdownNode.removeAllChildren();
        String shutdownStatus = "";
        try {
            // A status outside 0-3 still adds a node, but with an empty value. If the call throws,
            // no node is added.
            int status = device.miscResetShutdownController(4);
            
            if(status == 0)
            shutdownStatus = "No pending or previously issued shutdown command";
            else if(status == 1)
            shutdownStatus = "Busy with another shutdown command";
            else if(status == 2)
            shutdownStatus = "Shutdown in progress";
            else if(status == 3)
            shutdownStatus = "Controller shutdown complete";

            cfgObj = new CfgInfoObject(null, getProperty("Shutdown_Status") + ":", shutdownStatus, "XML_TAG_Shutdown_Status");
            DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
            shutdownNode.add(cfgNode);
        } catch (Exception e) {
        }
    }
    
    // Schedule node
    public void setScheduleNodeData(){
        scheduleNode.removeAllChildren();
        Vector v = null;
        ArrayList<String>[] taskStatus = null;
        try {
            v = device.getScheduledTaskList();
            if (v.size() > 1){
                int count = 0;
                // Entries start at index 1; element 0 is never treated as a task. An ID node is
                // added for every task, but job, period and start time are added only for
                // MediaScan tasks.
                for (int i = 1; i < v.size(); i++){
                    ScheduleDescriptor task = (ScheduleDescriptor)v.get(i);
                    if (task.getIdentifierString().equalsIgnoreCase("MediaScan"))
                        count++;
                }
                if (count!=0)
                    taskStatus = new ArrayList[count];
                for (int i = 1; i < v.size(); i++){
                    ScheduleDescriptor tempDescriptor = (ScheduleDescriptor)v.get(i);
                    cfgObj = new CfgInfoObject(null, getProperty("IdLabel") + ": ",  String.valueOf(tempDescriptor.getIdentifier()), "XML_TAG_Schedule_ID");
                    DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                    scheduleNode.add(cfgNode);
                    String jobStatus = "";
                    if (tempDescriptor.getIdentifierString().equalsIgnoreCase("MediaScan")){
                        jobStatus += "Media Scan";
                        // Assumes every MediaScan task carries a MediaScanScheduleDescriptor; any
                        // other type throws and ends the whole loop.
                        MediaScanScheduleDescriptor taskDescriptor = (MediaScanScheduleDescriptor)tempDescriptor.getParameterObj();
                        if (taskDescriptor.getDestinationIdentifierType() == 0){
                            jobStatus += ", Disk CHL: " + taskDescriptor.getLogicalChannelNumber();
                            jobStatus += " ID: " + taskDescriptor.getDriveId() + " LUN: " + taskDescriptor.getLun();
                        }
                        else if (taskDescriptor.getDestinationIdentifierType() == 0x11){
                            if (taskDescriptor.getLogicalDriveId() == 0x00)
                                jobStatus += ", All logical drives";
                            else jobStatus += ", Logical drive " + Integer.toHexString(taskDescriptor.getLogicalDriveId()).toUpperCase();
                        }
                        else if (taskDescriptor.getDestinationIdentifierType() == 0x12){
                            jobStatus += ", All global spares";
                        }
                        else if (taskDescriptor.getDestinationIdentifierType() == 0x19){
                            jobStatus += ", Assigned drives";
                        }
                        else if (taskDescriptor.getDestinationIdentifierType() == 0x1a){
                            jobStatus += ", Eligible drives";
                        }
                        String priorityInfo = "";
                        // Priority bands are up to 9 Low, 10-39 Normal, 40-69 Improved and 70-99
                        // High. Values above 99 add no priority text.
                        if (taskDescriptor.getPriority() <= 9)
                            priorityInfo = " Priority: Low";
                        else if (taskDescriptor.getPriority() <= 39)
                            priorityInfo = " Priority: Normal";
                        else if (taskDescriptor.getPriority() <= 69)
                            priorityInfo = " Priority: Improved";
                        else if (taskDescriptor.getPriority() <= 99)
                            priorityInfo = " Priority: High";
                        jobStatus += priorityInfo;
                        cfgObj = new CfgInfoObject(null, getProperty("Schedule_Job") + ": ",  jobStatus, "XML_TAG_Schedule_Job");
                        DefaultMutableTreeNode cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                        cfgNode.add(cfgTempNode);

                        String periodInfo = GetTaskSchedulePeriodString(tempDescriptor.getPeriod());
                        cfgObj = new CfgInfoObject(null, getProperty("Schedule_Period") + ": ",  periodInfo, "XML_TAG_Schedule_Period");
                        cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                        cfgNode.add(cfgTempNode);
                        Vector vTemp = device.getTime();
                        long seconds = ((Long) vTemp.get(0)).longValue();
                        seconds *= 1000;
                        int timeZoneIndex = ((Integer) vTemp.get(1)).intValue();
                        String startTime = new Date(tempDescriptor.getStartingTime() * 1000 + getControllerTimeOffset(timeZoneIndex, seconds)).toString();
                        cfgObj = new CfgInfoObject(null, getProperty("Schedule_StartTime") + ": ",  startTime, "XML_TAG_Schedule_StartTime");
                        cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                        cfgNode.add(cfgTempNode);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Uses the largest unit that divides the period exactly. Examples: 0 gives "Once", 1209600
     * gives "2 Weeks", 7200 gives "2 Hours", and 90 gives "90 Secs".
     */
    private String GetTaskSchedulePeriodString(int nSeconds){
        String str = "";

        if (nSeconds == 0)
            str = "Once";
        else if (nSeconds % 604800 == 0){//week
            if (nSeconds == 604800)
                str = "1 Week";
            else
                str = nSeconds / 604800 + " Weeks";
        }
        else if (nSeconds % 86400 == 0){//day
            if (nSeconds == 86400)
                str = "1 Day";
            else
                str = nSeconds / 86400 + " Days";
        }
        else if (nSeconds % 3600 == 0){//hour
            if (nSeconds == 3600)
                str = "1 Hour";
            else
                str = nSeconds / 3600 + " Hours";
        }
        else if (nSeconds % 60 == 0){//minute
            if (nSeconds == 60)
                str = "1 Min" ;
            else
                str = nSeconds / 60 + " Mins";
        }
        else{//second
            if (nSeconds == 1)
                str = "1 Sec";
            else
                str = nSeconds + " Secs";
        }
        return str;
    }
    
    // IQN node
    @SuppressWarnings("unchecked")
    public void setIqnNodeData(){
        iqnNode.removeAllChildren();
        try {
            // A failed refresh is only logged. The list below is still read from whatever
            // dataManager holds.
            device.getAllISCSIHostAttribute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        ArrayList<IscsiIQN> iscsiIQNList = (ArrayList<IscsiIQN>)device.dataManager.getEIObjects(30);
        boolean largeLongNameHostIQN = false;
                
        int iscsiIQNCount = iscsiIQNList.size();
        for(int i = 0; i < iscsiIQNCount; i++) {
            if(iscsiIQNList.get(i).getHostIQN().length()>30){
                largeLongNameHostIQN = true;
                break;
            }
        }

        if(iscsiIQNCount > 0) {
            IscsiIQN iqnObj;
            for(int i = 0; i < iscsiIQNCount; i++) {
                iqnObj = iscsiIQNList.get(i);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSAliasName") + ": ",  iqnObj.getAliasName().equals("") ? "" : iqnObj.getAliasName(), "XML_TAG_IQN_Alias");
                DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                iqnNode.add(cfgNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSIIQN") + ": ",  iqnObj.getHostIQN().equals("") ? "" : iqnObj.getHostIQN(), "XML_TAG_IQN_Name");
                DefaultMutableTreeNode cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSIUserName") + ": ",  iqnObj.getUserName().equals("") ? "" : iqnObj.getUserName(), "XML_TAG_IQN_User_Name");
                cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSIUserPwd") + ": ",  iqnObj.getUserPassword().equals("") ? "" : passwordDisplay(iqnObj.getUserPassword()), "XML_TAG_IQN_User_Password");
                cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSITargetName") + ": ",  iqnObj.getTargetName().equals("") ? "     " : iqnObj.getTargetName(), "XML_TAG_IQN_Target_Name");
                cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSITargetPwd") + ": ",  iqnObj.getTargetPassword().equals("") ? "     " : passwordDisplay(iqnObj.getTargetPassword()), "XML_TAG_IQN_Target_Password");
                cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSIIPAddr") + ": ",  iqnObj.getIp().equals("0.0.0.0") ? "     " : iqnObj.getIp(), "XML_TAG_IQN_IPAddr");
                cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
                cfgObj = new CfgInfoObject(null, getProperty("hostLunMapTableHeader_ISCSINetMask") + ": ",  iqnObj.getNetMask().equals("0.0.0.0") ? "     " : iqnObj.getNetMask(), "XML_TAG_IQN_Net_Mask");
                cfgTempNode = new DefaultMutableTreeNode(cfgObj);
                cfgNode.add(cfgTempNode);
            }
        }
    }

    /**
     * Replaces each character with an asterisk, so "abc" becomes "***" and an empty password stays
     * empty. Only the length remains visible.
     */
    private String passwordDisplay(String Password) {

        String passwordDisplay = "";
        int pasdDisplayCount = Password.length();

        for(int i = 0; i < pasdDisplayCount; i++){
            passwordDisplay = passwordDisplay.concat("*");
        }
        return passwordDisplay;
    }

    // Stripe info node
    public void setStripeListNodeData(){
        stripeListNode.removeAllChildren();
        ValidValueList vl[] = null;
        int i = 0;

        try {
            vl = device.getLogicalDriveStripeValueList();
            i = vl.length;
            // An empty array adds no nodes. A null array throws and is swallowed by the catch
            // below.
            for (int j = 0; j < i; j++){
                int iTemp[] = vl[j].getValueList();
                String sTemp = "";
                for (int k = 0; k < iTemp.length; k++){
                    if (k != 0)
                        sTemp += ", ";
                    // Each code is shown as 2^(code-1); for example, code 7 is printed as 64. The
                    // default marker compares the raw code, not the printed value.
                    sTemp += (((0x1 << (iTemp[k] - 1))));
                    if (iTemp[k] == vl[j].getDefaultValue())
                        sTemp += "(default)";
                }
                // The array position picks the RAID level label. Position 3 adds no node, and
                // positions past 5 are ignored.
                if (j==0){
                    cfgObj = new CfgInfoObject(null, getProperty("configCreateLdPanel_RaidLevel_Raid0") + ": ",  sTemp, "XML_TAG_Stripe_RAID0");
                    DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                    stripeListNode.add(cfgNode);
                }
                else if (j==1){
                    cfgObj = new CfgInfoObject(null, getProperty("configCreateLdPanel_RaidLevel_Raid1") + ": ",  sTemp, "XML_TAG_Stripe_RAID1");
                    DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                    stripeListNode.add(cfgNode);
                }
                else if (j==2){
                    cfgObj = new CfgInfoObject(null, getProperty("configCreateLdPanel_RaidLevel_Raid3") + ": ",  sTemp, "XML_TAG_Stripe_RAID3");
                    DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                    stripeListNode.add(cfgNode);
                }
                else if (j==3){
                    
                }
                else if (j==4){
                    cfgObj = new CfgInfoObject(null, getProperty("configCreateLdPanel_RaidLevel_Raid5") + ": ",  sTemp, "XML_TAG_Stripe_RAID5");
                    DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                    stripeListNode.add(cfgNode);
                }
                else if (j==5){
                    cfgObj = new CfgInfoObject(null, getProperty("configCreateLdPanel_RaidLevel_Raid6") + ": ",  sTemp, "XML_TAG_Stripe_RAID6");
                    DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
                    stripeListNode.add(cfgNode);
                }
            }
        } catch (Exception e) {
        }
    }
    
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
            // An empty list leaves dataServiceParamNode with no children. The list must not be
            // structurally changed while its iterator is in use, or the ArrayList iterator throws
            // ConcurrentModificationException.
            ArrayList listSAS = device.dataManager.getEIObjects(20);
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
                    
                    // Each BAS node is added to SASNode after all the ME nodes.
                    ArrayList listBAS = sas.getBelongBAS();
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
                        BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_PartTag") + ":", (bas.getPartitionIndex() != -1) ? Integer.toString(bas.getPartitionIndex()) : "N/A", "XML_TAG_Snapshot_BAS_PartTag")));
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
                        int iSASBlockSize = (1 << bas.getDataBlockSize());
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
                        ArrayList listBAT = bas.getBelongBAT();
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
                    ArrayList listBAS = sas.getBelongBAS();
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
                        ArrayList listBAT = bas.getBelongBAT();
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
            // Same lookup as in the SM layout. Here every SAS gets a node with no check on the
            // software type.
            ArrayList listSAS = device.dataManager.getEIObjects(20);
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
                ArrayList listBAS = sas.getBelongBAS();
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
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_PartTag") + ":", (bas.getPartitionIndex() != -1) ? Integer.toString(bas.getPartitionIndex()) : "N/A", "XML_TAG_Snapshot_BAS_PartTag")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_BATCount") + ":", bas.getCurrentActivatedAndValidBATCnt() + " / " + bas.getGlobalMaxActBATCount(), "XML_TAG_Snapshot_BAS_BATCount")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_Active") + ":", (bas.isActive() ? "Yes" : "No"), "XML_TAG_Snapshot_BAS_Active")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_MountStatus") + ":", bas.getMountStateString(), "XML_TAG_Snapshot_BAS_MountStatus")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_UnrecoveredInconsistency") + ":", bas.isInconsistencies() ? getProperty("configSnapshot_viewBATHasUncorrectedInconsistency") : getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_UnrecoveredInconsistency")));
                    BASNode.add(new DefaultMutableTreeNode(new CfgInfoObject(null, getProperty("configDS_SnapShot_TableHeader_BAS_SASUnrecoveredInconsistency") + ":", bas.isInconsistenciesOwnedSAS() ? getProperty("configSnapshot_viewBATSASHasUncorrectedInconsistency") : getProperty("configSnapshot_viewBATNoUncorrectedInconsistency"), "XML_TAG_Snapshot_BAS_SASUnrecoveredInconsistency")));

                    // Same conversion as in the SM_ESVA layout. 1 << n counts 512-byte units; n =
                    // 0 shows "512bytes", and any other n halves the count into kilobytes, so n =
                    // 5 gives 32 units and "16K". Keep both copies in step so a BAS reads the same
                    // whichever layout builds it.
                    int iSASBlockSize = (1 << bas.getDataBlockSize());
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
                    ArrayList listBAT = bas.getBelongBAT();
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
						SAS sas = (destBAT == null) ? null : destBAT.getOwnSAS();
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

	public void setRemoteMediaExtentNodeData(){
		// Children are cleared first, so calling this again rebuilds the node instead of appending
		// duplicates.
		remoteMediaExtentNode.removeAllChildren();
		final ArrayList rmPackageList = device.dataManager.getEIObjects(43);
		for(int i=0;i<rmPackageList.size();i++)
		{
			final ExtendedHostInfo exHostInfoFinal = (ExtendedHostInfo)rmPackageList.get(i);
			// Stored as uppercase hex, for example 255 becomes "FF", which RemoteMediaExtentParser
			// reads back with radix 16.
			cfgObj = new CfgInfoObject(null, getProperty("Remote_ME_MediaExtentVolumeId") + ":", Long.toHexString(exHostInfoFinal.getMediaExtentVolumeId()).toUpperCase(), "XML_TAG_Remote_ME_MediaExtentVolumeId");
			DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(cfgObj); //MediaExtentVolumeId
			remoteMediaExtentNode.add(node1);

			cfgObj = new CfgInfoObject(null, getProperty("Remote_ME_DeviceId") + ":", String.valueOf(exHostInfoFinal.getHI_subsystemUid()), "XML_TAG_Remote_ME_DeviceId");
			DefaultMutableTreeNode node2 = new DefaultMutableTreeNode(cfgObj);
			node1.add(node2);
			
			// The IP child exists only for iSCSI devices. A null address is written as an empty
			// value.
			if(device.isISCSI()){
				cfgObj = new CfgInfoObject(null, getProperty("Remote_ME_IPAddress") + ":", exHostInfoFinal.getIP_ipAddress()!=null?Tool.getIPString(exHostInfoFinal.getIP_ipAddress(), 0):"", "XML_TAG_Remote_ME_IPAddress");
				DefaultMutableTreeNode node3 = new DefaultMutableTreeNode(cfgObj);
                node1.add(node3);
			}
		}
	}
	private int RemoteMediaExtentParser(NodeList nodeList){
		int ret = 0;
		String MediaExtentVolumeId = "";
		String DeviceId = "";
		String IPAddress = "";
		try{
			// Failures are ignored so the restore continues with whatever data the device already
			// holds.
			device.initAllSASAndBASAndBAT();
		}catch(Exception e){
			//do nothing
		}
		final ArrayList hostInfoList;
		// Fetched once before the loop. The duplicate check below compares every file entry
		// against this list.
		hostInfoList = device.dataManager.getEIObjects(43);
		
		for(int i=0;i<nodeList.getLength();i++)//mediaExtents
		{
			Node parentNode = nodeList.item(i);
			Node elementNode;
			for(elementNode = parentNode.getFirstChild(); elementNode != null; elementNode = elementNode.getNextSibling()) 
			{
				// These are reset for every sibling so that an entry without these tags does not
				// inherit the previous entry's device id or IP.
				DeviceId = "";
				IPAddress = "";
                if (elementNode.getNodeType() == Node.ELEMENT_NODE &&
                    elementNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Remote_ME_MediaExtentVolumeId"))) 
                {
    				// The volume id is taken from the element's first attribute. For non-leaf
    				// nodes the writer puts a non-empty value there as attrib="...".
    				MediaExtentVolumeId = elementNode.getAttributes().item(0).getNodeValue();                	
    				Node elementNode2;
                	for(elementNode2 = elementNode.getFirstChild(); elementNode2 != null; elementNode2 = elementNode2.getNextSibling())
                	{
                		if(elementNode2.getNodeName().equals(getSets("XML_TAG_Remote_ME_DeviceId")))
                		{
                			if(elementNode2.getFirstChild().getNodeType() == Node.TEXT_NODE)
                				DeviceId  = elementNode2.getFirstChild().getNodeValue();
                		}
                		else if(elementNode2.getNodeName().equals(getSets("XML_TAG_Remote_ME_IPAddress")))
                		{
                			if(elementNode2.getFirstChild().getNodeType() == Node.TEXT_NODE)
                				IPAddress  = elementNode2.getFirstChild().getNodeValue();
                		}
                	}    				
    				
    				
    				long mediaExtentVolumeId = 0;
    				int mediaExLun = 0;
    				try
    				{
		        		mediaExtentVolumeId = Long.parseLong(MediaExtentVolumeId, 16);
		        		// The long is parsed first, so a hex id too large for an int keeps its
		        		// long value here and only mediaExLun stays 0. If both parses fail, both
		        		// stay 0.
		        		mediaExLun = Integer.parseInt(MediaExtentVolumeId, 16);

    				} 
    				catch (Exception e1) 
    				{
    				}
					// Entries are restored only when the id matches a virtual volume or a logical
					// drive on this device. Anything else is skipped without an error.
					if(device.getVirtualVolObject(mediaExtentVolumeId)==null
							&& device.getLDObject(mediaExLun)==null)
					{
						continue;
					}
					
    				//add media extent one-by-one
    				boolean isDuplicated = false;
    				for(int j=0;j<hostInfoList.size();j++)
    				{
    					final ExtendedHostInfo exHostInfo = (ExtendedHostInfo) hostInfoList.get(j);
    					// Export writes the id with Long.toHexString, so a round-tripped file
    					// matches here whatever its letter case.
    					if(MediaExtentVolumeId.equalsIgnoreCase(Long.toHexString(exHostInfo.getMediaExtentVolumeId()))){
    						isDuplicated = true;
    						break;
    					}
    				}
    				
    				if(!isDuplicated){
        				try{
        					ArrayList mediaExtentIdList = device.dataManager.getEIObjects(42); 
        					for(int k=0;k<mediaExtentIdList.size();k++){
        						final MediaExtentId tmpMEI = (MediaExtentId)mediaExtentIdList.get(k);
        						if(Long.parseLong(MediaExtentVolumeId, 16) == tmpMEI.getMediaExtentVolumeId()){
        							if(IPAddress.length()!=0){
        								// A single-row array, because setMediaExtendedHostInfo
        								// takes one byte array per address.
        								final byte[][] ipInfo = new byte[1][];
        								ipInfo[0] = Tool.getIpByte(IPAddress);
        								// An empty or non-numeric DeviceId throws here. The catch
        								// below then abandons the remaining matches for this
        								// entry.
        								device.setMediaExtendedHostInfo(tmpMEI.source, Integer.valueOf(DeviceId), ipInfo, null);
        							}else{
        								device.setMediaExtendedHostInfo(tmpMEI.source, Integer.valueOf(DeviceId), (byte[][])null, null);
        							}
        				        }
        					}
        				}catch(Exception e){
        					e.printStackTrace();
        				} 
    				}
                }
    		}
    	}
		
		// Always 0, so the msg12 branch in XMLparserTree is never taken.
		return ret;
	}	
	
	public void setWWNnameTreeNodeData() 
	{
		wwnAliasSettingNode.removeAllChildren();
		
		final Vector vwwn;
		try 
		{
			vwwn = device.getHostLun(0xff, 0, 0xff);
			final int size = vwwn.size();
			for(int i=0;i<size;i++)
			{
				final LunPackage wwn = (LunPackage)vwwn.elementAt(i);
				// The alias node has an empty value, so its XML tag has no attribute. Name and
				// host id become its children, which is the layout WWNParser expects.
				cfgObj = new CfgInfoObject(null, getProperty("hostLunMapWWNalias"), "", "XML_TAG_WWN_Alias");
				DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(cfgObj);
				wwnAliasSettingNode.add(node1);
				
				cfgObj = new CfgInfoObject(null, getProperty("hostLunMapWWNname") + ":", wwn.getName(), "XML_TAG_WWN_Name");
				DefaultMutableTreeNode node2 = new DefaultMutableTreeNode(cfgObj);
				node1.add(node2);
				
				cfgObj = new CfgInfoObject(null, getProperty("hostLunMapWWNhostID") + ":", wwn.getHostId(), "XML_TAG_WWN_Host_ID");
				DefaultMutableTreeNode node3 = new DefaultMutableTreeNode(cfgObj);
				node1.add(node3);
			}
		} 
		catch (AgentException e) 
		{
		} 
		catch (EIException e) 
		{
		}
	}
	
	public byte[] outputAsByteArray_Text()
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bout);
		
		setExtraNodeData();
		// Passing null here is what separates this from the virtual variant, which passes the
		// caller's license info.
		setLicenseInfoData(null);

		outputAsByteArray(rootNode, 0, 0, out);
		out.flush();
	    return bout.toByteArray() ;
    }

    public byte[] outputAsByteArrayForVirtual_Text(int[] licenseInfo)
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bout);

        setExtraNodeData();
        setLicenseInfoData(licenseInfo);

        outputAsByteArray(rootNode, 0, 0, out);
        out.flush();
        return bout.toByteArray() ;
    }

    public byte[] outputAsByteArray_XML(String whichNode)
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bout);

        if(whichNode == "rootNode"){
            // The XML export rebuilds the real tree data first. The text export only refreshes the
            // extra nodes and license data.
            setRealTreeData();
            setExtraNodeData();
            
	        setLicenseInfoData(null);
	        
            outputAsByteArray(rootNode, 1, 0, out);
        }else if(whichNode == "HostLunSetting"){
        	if(this.lunSettingNode != null){
	        	String tagName, attrib;
	            DefaultMutableTreeNode actNode = this.rootNode;
	            // The root's tag and value wrap the LUN subtree, so this partial export has the
	            // same outer element as a full one.
	            final CfgInfoObject cfgObj = (CfgInfoObject)actNode.getUserObject();
	            tagName = cfgObj.XmlTagKey;
	            if(!cfgObj.getValueString().equals("")) {
	                attrib = " attrib=" + "\"" + cfgObj.getValueString() + "\"";
	                out.write( "<" + getSets(tagName) + attrib + ">" + "\n");
	            }
	            
	            outputAsByteArray(this.lunSettingNode, 1, 1, out);
	            
	            out.write( "</" + getSets(tagName) + ">" + "\n\n");
        	}
        }
        out.flush();
        return bout.toByteArray() ;
    }

    public byte[] outputAsByteArrayForVirtual_XML(String whichNode, int[] licenseInfo)
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bout);

        if(whichNode == "rootNode"){
            setRealTreeData();
            setExtraNodeData();
            
	        setLicenseInfoData(licenseInfo);
	        
            outputAsByteArray(rootNode, 1, 0, out);
        }else if(whichNode == "HostLunSetting"){
        	if(this.lunSettingNode != null){
	        	String tagName, attrib;
	            DefaultMutableTreeNode actNode = this.rootNode;
	            final CfgInfoObject cfgObj = (CfgInfoObject)actNode.getUserObject();
	            tagName = cfgObj.XmlTagKey;
	            if(!cfgObj.getValueString().equals("")) {
	                attrib = " attrib=" + "\"" + cfgObj.getValueString() + "\"";
	                out.write( "<" + getSets(tagName) + attrib + ">" + "\n");
	            }
	            
	            outputAsByteArray(this.lunSettingNode, 1, 1, out);
	            
	            out.write( "</" + getSets(tagName) + ">" + "\n\n");
        	}
        }
        out.flush();
        return bout.toByteArray() ;
    }

    private DefaultMutableTreeNode checkNodeMember(DefaultMutableTreeNode node)
    {
    	DefaultMutableTreeNode nodeTmp = node;
    	// All existing children are dropped. DefaultMutableTreeNode.add also detaches
    	// lunSettingNode from any earlier parent, so it is moved, not shared.
    	nodeTmp.removeAllChildren();
    	if(this.lunSettingNode != null)
    		nodeTmp.add(this.lunSettingNode);
    	
    	return nodeTmp;
    }

    private void outputAsByteArray(DefaultMutableTreeNode node, int outputType, int tabCnt, PrintWriter out)
    {
        if (node != null)
        {
            final CfgInfoObject cfgObj = (CfgInfoObject)node.getUserObject();
            // Leaves become one line, or one element with the value as text. Nodes with children
            // carry their value as an attribute and recurse with one more tab.
            if(node.getChildCount() <= 0) 
            {
	            if(outputType == 0) //text
	            {
	            	for(int i=0;i<tabCnt;i++)
	            		out.write("\t");
	            	// The line ending follows the host OS, so text exports differ between Windows
	            	// and other systems.
	            	if(System.getProperty("os.name").toUpperCase().startsWith("WIN"))
		                out.write(cfgObj.toString() + "\r\n");
	            	else
		                out.write(cfgObj.toString() + "\n");
	            } 
	            else //xml
	            {
	            	out.write( "<" + getSets(cfgObj.XmlTagKey) + ">" 
	            			   + cfgObj.getValueString().replace("<", "&lt;")
	            			   + "</" + getSets(cfgObj.XmlTagKey) + ">" + "\n");
	            }
            }
            else 
            {
                if (outputType == 0) //text
                {
	                for(int i=0;i<tabCnt;i++)
	                	out.write("\t");
                    if(System.getProperty("os.name").toUpperCase().startsWith("WIN"))
		                out.write(cfgObj.toString() + "\r\n");
                    else
		                out.write(cfgObj.toString() + "\n");
                    for (int i=0; i<node.getChildCount(); i++)
                        outputAsByteArray((DefaultMutableTreeNode)node.getChildAt(i), outputType, tabCnt+1, out);
                } 
                else //xml
                {
                    String attrib = "";
                    // An empty value gives a bare tag. The parsers read ids back from the first
                    // attribute, so this attribute must stay first.
                    if(!cfgObj.getValueString().equals("")) 
                        attrib = " attrib=" + "\"" + cfgObj.getValueString() + "\"";
                    
	            	out.write( "<" + getSets(cfgObj.XmlTagKey) + attrib + ">" + "\n");
	            	for (int i=0; i<node.getChildCount(); i++)
	                    outputAsByteArray((DefaultMutableTreeNode)node.getChildAt(i), outputType, tabCnt+1, out);
	                out.write( "</" + getSets(cfgObj.XmlTagKey) + ">" + "\n\n");
                }
            }
        }
    }
    public String readEncXmlAndSetting(String imgfile) throws Exception{
        File fXmlFile = new File(imgfile);
        FileInputStream fin = new FileInputStream(fXmlFile);
        byte[] data = new byte[(int)fXmlFile.length()];
        fin.read(data);
        fin.close();
        // the file content is stored bitwise inverted
        for(int i=0 ; i<data.length ; i++)
            data[i] = (byte) (data[i] ^ 0xffffffff);
        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // External entities and external DTDs are switched off, so parsing uses only the bytes of
        // the given file.
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbFactory.setExpandEntityReferences(false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(bin);
        String xmlParserReturn = XMLparserTree(doc.getDocumentElement(), false);
        if(!xmlParserReturn.equals(""))
            return xmlParserReturn;
        else
            return getProperty("InfoPaneRestoreFromXml_msg1");
    }
	public String readXmlAndSetting(String imgfile) throws Exception
	{
		File fXmlFile = new File(imgfile);
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(fXmlFile);
		String xmlParserReturn = XMLparserTree(doc.getDocumentElement(), true);
		

		if(!xmlParserReturn.equals(""))
    		return xmlParserReturn;
    	else
    		return getProperty("InfoPaneRestoreFromXml_msg1");
	}
	private String XMLparserTree(Element docEle, boolean isDoLunSetting)
	{
		String xmlParserReturn = "";
		int ret;

		// controller param		
		NodeList hostParam = docEle.getElementsByTagName(getSets("XML_TAG_HostSide_Setting"));
		// Sections are applied in this order, and the first failing parser stops the restore.
		// Sections applied earlier stay applied on the device.
		ret = hostParamParser(hostParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg2");
			
		NodeList drvParam = docEle.getElementsByTagName(getSets("XML_TAG_DriveSide_Setting"));
		ret = drvParamParser(drvParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg3");
			
		NodeList dskArrayParam = docEle.getElementsByTagName(getSets("XML_TAG_DiskArray_Setting"));
		ret = dskArrayParamParser(dskArrayParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg4");
			
		NodeList cacheParam = docEle.getElementsByTagName(getSets("XML_TAG_CacheParam_Setting"));
		ret = cacheParamParser(cacheParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg5");
			
		NodeList netParam = docEle.getElementsByTagName(getSets("XML_TAG_Communication_Lan"));
		ret = netSettingParser(netParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg6");
			
		NodeList channelParam = docEle.getElementsByTagName(getSets("XML_TAG_Channel_Setting"));
		ret = channelSettingParser(channelParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg7");
			
		NodeList ctlParam = docEle.getElementsByTagName(getSets("XML_TAG_Controller_Setting"));
		ret = ctrlSettingParser(ctlParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg8");
			
		NodeList tgrParam = docEle.getElementsByTagName(getSets("XML_TAG_Trigger_Setting"));
		ret = triggerSettingParser(tgrParam);
		// Trigger and threshold results are deliberately not checked, so a failure there does not
		// stop later sections.
		if(ret != 0);//not check this
		
		NodeList thdParam = docEle.getElementsByTagName(getSets("XML_TAG_Threshold"));
		ret = thresholdSettingParser(thdParam);
		if(ret != 0);//not check this

		// lun parameter
		if(isDoLunSetting){		
			NodeList lunParam = docEle.getElementsByTagName(getSets("XML_TAG_Host_Lun_Setting"));
			ret = lunSettingParser(lunParam);
			if(ret != 0)
				return getProperty("InfoPaneRestoreFromXml_msg9");
		}
		
		NodeList com1Param = docEle.getElementsByTagName(getSets("XML_TAG_Communication_Rs232"));
		ret = comportSettingParser(com1Param);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg10");
		
		NodeList wwnParam = docEle.getElementsByTagName(getSets("XML_TAG_WWN_Setting"));
		ret = WWNParser(wwnParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg11");
		
		NodeList rmParam = docEle.getElementsByTagName(getSets("XML_TAG_Remote_ME"));
		ret = RemoteMediaExtentParser(rmParam);
		if(ret != 0)
			return getProperty("InfoPaneRestoreFromXml_msg12");
		
    	return xmlParserReturn;
	}
	private int WWNParser(NodeList nodeList){
		int ret = 0;
		try{
			// All existing WWNs are removed first, so the file replaces the device's list rather
			// than merging with it. A failed delete is only logged.
			device.deleteAllWWN();
		}catch(Exception e){
			e.printStackTrace();
		}
		String wwnName, hostID;
		for(int i=0; i < nodeList.getLength(); i++)//WWN
		{
			Node parentNode = nodeList.item(i);
			Node elementNode;
			for(elementNode = parentNode.getFirstChild(); elementNode != null; elementNode = elementNode.getNextSibling()) 
			{
				if (elementNode.getNodeType() == Node.ELEMENT_NODE &&
                    elementNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_WWN_Alias"))) 
				{
					wwnName = "";
					hostID = "";
					Node elementNode2;
                	for(elementNode2 = elementNode.getFirstChild(); elementNode2 != null; elementNode2 = elementNode2.getNextSibling())
                	{
                		if (elementNode2.getNodeType() == Node.ELEMENT_NODE &&
                            elementNode2.getNodeName().equalsIgnoreCase(getSets("XML_TAG_WWN_Name"))) 
    					{
                			// An empty element has no child node and leaves the value empty.
                			if (elementNode2.getFirstChild() != null){
                				wwnName = elementNode2.getFirstChild().getNodeValue();
                			}
    					}
                		else if (elementNode2.getNodeType() == Node.ELEMENT_NODE &&
                                 elementNode2.getNodeName().equalsIgnoreCase(getSets("XML_TAG_WWN_Host_ID"))) 
        				{
                			if (elementNode2.getFirstChild() != null){
                				hostID = elementNode2.getFirstChild().getNodeValue();
                			}
        				}
                	}//WWN
                	// An alias missing either its name or its host id is skipped, not reported.
                	if(wwnName.length()==0 || hostID.length()==0)
                		continue;
                	
                	try{
                		device.addWwn(hostID, wwnName);
                	}
                	catch(AgentException e1){
                		e1.printStackTrace();
                	}
                	catch(EIException e1){
                		e1.printStackTrace();
                	}
				}//wwn
			}//for
		}//for
		// Always 0, so msg11 is never returned.
		return ret;
	}
    private int lunSettingParser(NodeList nodeList){
        // For SM_ESVA nothing is unmapped and lunParser is never called below. The ids are still
        // parsed, though, so a bad number can still throw.
        if(currentSWType != SWType.SM_ESVA)
        	device.unMapAllLD();
        int ret = 0;
        // channelId carries over between channel elements. A channel whose attribute value is null
        // reuses the previous id, or -1 for the first one.
        int channelId = -1;
        int scsiId = -1;
        for(int i=0; i < nodeList.getLength(); i++){
            Node parentNode = nodeList.item(i);
            Node lunElementNode;
            for(lunElementNode = parentNode.getFirstChild(); lunElementNode != null; lunElementNode = lunElementNode.getNextSibling()){
                if (lunElementNode.getNodeType() == Node.ELEMENT_NODE &&
                    lunElementNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Channel")) &&
                    lunElementNode.getAttributes().getLength() > 0) {
                    Node n = lunElementNode.getAttributes().item(0);
                    if(n.getNodeValue() != null)
                        channelId = Integer.parseInt(n.getNodeValue());
                    NodeList scsiIdList = lunElementNode.getChildNodes();
                    Node lunTarget = null;
                    for(int j=0; j<scsiIdList.getLength(); j++){
                        lunTarget = scsiIdList.item(j);
                        if(lunTarget.getNodeType() == Node.ELEMENT_NODE &&
                           lunTarget.getNodeName().
                           equalsIgnoreCase(getSets("XML_TAG_Host_Lun_SCSI_ID")) &&
                           lunTarget.getAttributes().getLength() > 0) {
                            scsiId = Integer.parseInt(lunTarget.getAttributes().item(0).getNodeValue());
                            if(currentSWType != SWType.SM_ESVA){
                            	lunParser(lunTarget, channelId, scsiId);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

	/**
	 * Parses each host LUN element under xmlNode for channel ch and target id, adding filter
	 * frames or a plain mapping to device. Returns -1 when id cannot be matched to a bit in the
	 * channel's ID bitmap, otherwise 0. Exceptions from device calls are printed and that LUN or
	 * frame is skipped, but a non-numeric LUN attribute throws out of the method.
	 */
	private int lunParser(Node xmlNode, int ch, int id)
	{
		int lun = -1;
		int actualLun = -1;
		int partitionIndex = -1;
		int filterType = -1;
		int accessMode = -1;
		long lDriveID = -1;
		String hostID = "";
		String idMask = "";
		String name = "";
		
		NodeList nodeList = xmlNode.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Node tempNode = nodeList.item(i);
			if (tempNode.getNodeType() == Node.ELEMENT_NODE && tempNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Number")))
			{
				Node tempAttr = tempNode.getAttributes().item(0);
				//the first attribute holds the host LUN number
				lun = Integer.parseInt(tempAttr.getNodeValue());
				boolean hasFrame = false;
			
				NodeList tempList = tempNode.getChildNodes();
				for(int j=0; j<tempList.getLength(); j++)
				{
					tempAttr = tempList.item(j);
					if (tempAttr.getNodeType() == Node.ELEMENT_NODE &&	tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Entry")))
					{
						hasFrame = true;
						break;
					}
					else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_EntryNew")))
					{
						hasFrame = true;
						break;
					}
				}

				if(isFromDS())
				{
					//get port host id
					Channel channel = null;
					Channel[] channels = device.getHostChannel();
					int k = 0;
					// If no channel number equals ch, channel is left at the last entry of the
					// array.
					for(k=0;k<channels.length;k++)
					{
						channel = channels[k];
						if(channel.getLogicalChannelNumber() == ch)
						{
							break;
						}
					}

					long idBitMap = channel.getIDBitmap();
					int hostIDBase = 0;
					int channelType = 0;
					// Only the low six bits of the type are compared, and only fiber channels add
					// a host ID base; on other channels id must equal phyID.
					channelType = channel.getChannelType() & 0x3F;
					if(channelType == Channel.FIBER)
					{
						hostIDBase = channel.getFiberHostIDBase();
					}
					
					int phyID = -1;
					// Bits 0-15 and 16-31 both fold onto phyID 0-15. With a base of 112 and bit 17
					// set, phyID is 1, which matches id 113.
					for(k=0;k<32;k++)
					{
						phyID = -1;
						if(((idBitMap >> k)&1)!=0)
						{
							if(k < 16)
								phyID = k;
							else
								phyID = k - 16;

							if((hostIDBase + phyID) == id)
							{	
								break;
							}
						}
					}

					// phyID is reset on every pass, so with no match it ends as whatever bit 31
					// produced: -1 if clear, 15 if set, which matches no id either.
					if(phyID == -1 || (hostIDBase + phyID) != id)
						return -1;

					long lLVID = -1;
					long partitionID = -1;
					long snapshotID = -1;

					//read filter
					if(hasFrame)
					{
						// tempAttr is still the filter entry element found by the break above,
						// since hasFrame is only set there, so the frames are its children.
						NodeList frameList = tempAttr.getChildNodes();
						for(int j=0; j<frameList.getLength(); j++)
						{
							Node frameNode = frameList.item(j);
							if(frameNode.getNodeType() == Node.ELEMENT_NODE && (frameNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter"))||frameNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_FilterNew"))))
							{
								// These fields are reset for each frame, so a frame that omits
								// one does not take the previous frame's value.
								filterType = -1;
								accessMode = -1;
								hostID = "";
								idMask = "";
								name = "";
								partitionID = -1;
								snapshotID = -1;
								NodeList filterList = frameNode.getChildNodes();
								for(int k1=0; k1<filterList.getLength(); k1++)
								{
									tempAttr = filterList.item(k1);
									if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_LdLvID")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											lLVID = Long.parseLong(tempAttr.getFirstChild().getNodeValue(), 16);
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Partition_Index")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											partitionIndex = Integer.parseInt(tempAttr.getFirstChild().getNodeValue());
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Part_ID")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											partitionID = Long.parseLong(tempAttr.getFirstChild().getNodeValue(), 16);
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Host_ID")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											hostID = tempAttr.getFirstChild().getNodeValue();
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_ID_Mask")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											idMask = tempAttr.getFirstChild().getNodeValue();
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Type")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											String tempStr = tempAttr.getFirstChild().getNodeValue();
											if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameFilterType_Include")))
												filterType = 0;
											else if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameFilterType_Exclude")))
												filterType = 1;
										}	
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Access_Mode")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											String tempStr = tempAttr.getFirstChild().getNodeValue();
											if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameAccessMode_ReadWrite")))
												accessMode = 0;
											else if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameAccessMode_ReadOnly")))
												accessMode = 1;
										}	
									}			
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Name")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											name = tempAttr.getFirstChild().getNodeValue();
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Actual_Lun")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											actualLun = Integer.parseInt(tempAttr.getFirstChild().getNodeValue());
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Snapshot_ID")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											snapshotID = Long.parseLong(tempAttr.getFirstChild().getNodeValue(), 16);
										}
									}
								}

								if((hostID.equals("")) && (idMask.equals("")))
								{
									//blank host ID and mask: use the default frame
									hostID = "0000000000000000";
									idMask = "0000000000000000";
									// The default frame is include (0) and read-only (1), by the
									// same codes the type and access mode tags map to.
									filterType = 0;
									accessMode = 1;
								}

								//add snapshot filter
								try
								{
									// A partition ID takes priority over a snapshot ID. With
									// neither, lDriveID stays -1 and no filter is added.
									if(partitionID != -1)
										lDriveID = partitionID;
									else
										lDriveID = snapshotID;
									
									if(lDriveID != -1)
									{
										// A filter is added only when the device already holds an
										// object for this ID.
										if(device.getBATObject(lDriveID) != null)
										{
											if(device.isSupportNewFilter)
												device.addSnapshotLunFilter_maskNew(ch, id, lun, actualLun, filterType, accessMode, lDriveID, idMask, hostID,name);
											else
												device.addSnapshotLunFilter_mask(ch, id, lun, filterType, accessMode, lDriveID, idMask, hostID ,name);
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
					else
					{
						NodeList nodeList1 = tempNode.getChildNodes();
						for(int j=0; j<nodeList1.getLength(); j++)
						{
							tempAttr = nodeList1.item(j);
							if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_LdLvID")))
							{
								if(tempAttr.getFirstChild() != null)
								{
									lLVID = Long.parseLong(tempAttr.getFirstChild().getNodeValue(), 16);
								}
							}
							else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Partition_Index")))
							{
								if(tempAttr.getFirstChild() != null)
								{
									partitionIndex = Integer.parseInt(tempAttr.getFirstChild().getNodeValue());
								}
							}
							else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Part_ID")))
							{
								if(tempAttr.getFirstChild() != null)
								{
									partitionID = Long.parseLong(tempAttr.getFirstChild().getNodeValue(), 16);
								}
							}
							else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Snapshot_ID")))
							{
								if(tempAttr.getFirstChild() != null)
								{
									// The snapshot ID tag also fills partitionID, so whichever of
									// the two tags comes later among the children wins.
									partitionID = Long.parseLong(tempAttr.getFirstChild().getNodeValue(), 16);
								}
							}
						}

						//add a default snapshot filter
						try
						{					
							// The assignment keeps lDriveID equal to partitionID for the calls
							// below.
							if((lDriveID = partitionID) != -1)
							{
								if(device.getBATObject(lDriveID) != null)
								{
									//create filter
									hostID = "0000000000000000";
									idMask = "0000000000000000";
									name = "";
									if(device.isSupportNewFilter)
										device.addSnapshotLunFilterNew(ch, id, lun, actualLun, filterType, accessMode, lDriveID, idMask, hostID, name);
									else
										device.addSnapshotLunFilter(ch, id, lun, filterType, accessMode, lDriveID, idMask, hostID, name);
								}
							}
						}
						catch(AgentException e)
						{
							e.printStackTrace();
						}
						catch(EIException e)
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					//get port host id
					Channel[] channels = device.getHostChannel();
					Channel channel = null;
					int k = 0;
					for(k=0;k<channels.length;k++)
					{
						channel = channels[k];
						if(channel.getLogicalChannelNumber() == ch)
						{
							break;
						}
					}

					long idBitMap = channel.getIDBitmap();
					int hostIDBase = 0;
					int channelType = 0;
					channelType = channel.getChannelType() & 0x3F;
					if(channelType == Channel.FIBER)
					{
						hostIDBase = channel.getFiberHostIDBase();
					}
					
					int phyID = -1;
					for(k=0;k<32;k++)
					{
						phyID = -1;
						if(((idBitMap >> k)&1)!=0)
						{
							if(k < 16)
								phyID = k;
							else
								phyID = k - 16;

							if((hostIDBase + phyID) == id)
							{	
								break;
							}
						}
					}

					if(phyID == -1)
						return -1;

					int ldLvID = -1;
					partitionIndex = -1;

					//read filter
					if(hasFrame)
					{
						filterType = -1;
						accessMode = -1;
						hostID = "";
						idMask = "";
						name = "";
						NodeList frameList = tempAttr.getChildNodes();
						for(int j=0; j<frameList.getLength(); j++)
						{
							Node frameNode = frameList.item(j);
							if(frameNode.getNodeType() == Node.ELEMENT_NODE && (frameNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter"))||frameNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_FilterNew"))))
							{
								NodeList filterList = frameNode.getChildNodes();
								for(int k1=0; k1<filterList.getLength(); k1++)
								{
									tempAttr = filterList.item(k1);
									if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_LdLvID")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											// In this branch the drive ID is read as hex into an
											// int. A value that does not fit throws and ends the
											// parse.
											ldLvID = Integer.parseInt(tempAttr.getFirstChild().getNodeValue(), 16);
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Partition_Index")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											partitionIndex = Integer.parseInt(tempAttr.getFirstChild().getNodeValue());
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Host_ID")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											hostID = tempAttr.getFirstChild().getNodeValue();
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_ID_Mask")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											idMask = tempAttr.getFirstChild().getNodeValue();
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Type")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											String tempStr = tempAttr.getFirstChild().getNodeValue();
											if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameFilterType_Include")))
												filterType = 0;
											else if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameFilterType_Exclude")))
												filterType = 1;
										}	
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Access_Mode")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											String tempStr = tempAttr.getFirstChild().getNodeValue();
											if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameAccessMode_ReadWrite")))
												accessMode = 0;
											else if(tempStr.equalsIgnoreCase(getProperty("hostLunMapFrameAccessMode_ReadOnly")))
												accessMode = 1;
										}	
									}			
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Filter_Name")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											name = tempAttr.getFirstChild().getNodeValue();
										}
									}
									else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Actual_Lun")))
									{
										if(tempAttr.getFirstChild() != null)
										{
											actualLun = Integer.parseInt(tempAttr.getFirstChild().getNodeValue());
										}
									}		
								}

								if((hostID.equals("")) && (idMask.equals("")))
								{
									//blank host ID and mask: use the default frame
									hostID = "0000000000000000";
									idMask = "0000000000000000";
									filterType = 0;
									accessMode = 1;
								}

								//add host filter
								try
								{
									//only for logical drives that are not part of a logical volume
									LogicalDrive ldObject = device.getLogicalDriveObject(ldLvID);
									if(ldObject != null)
									{
										// A logical volume ID of 0 means the drive is not part of
										// a logical volume.
										if(ldObject.getLogicalVolumeID() == 0x00)
										{
											if(device.isSupportNewFilter)
												device.addHostLunFilterNew(ch, id, lun, actualLun, filterType, accessMode, ldLvID, partitionIndex, idMask, hostID ,name);
											else
												device.addHostLunFilter(ch, id, lun, filterType, accessMode, ldLvID, partitionIndex, idMask, hostID ,name);
										}
									}
									else
									{
										if(device.isSupportNewFilter)
											device.addHostLunFilterNew(ch, id, lun, actualLun, filterType, accessMode, ldLvID, partitionIndex, idMask, hostID ,name);
										else
											device.addHostLunFilter(ch, id, lun, filterType, accessMode, ldLvID, partitionIndex, idMask, hostID ,name);
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
					else
					{
						NodeList nodeList1 = tempNode.getChildNodes();
						for(int j=0; j<nodeList1.getLength(); j++)
						{
							tempAttr = nodeList1.item(j);
							if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_LdLvID")))
							{
								if(tempAttr.getFirstChild() != null)
								{
									ldLvID = Integer.parseInt(tempAttr.getFirstChild().getNodeValue(), 16);
								}
							}
							else if (tempAttr.getNodeType() == Node.ELEMENT_NODE && tempAttr.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Host_Lun_Partition_Index")))
							{
								if(tempAttr.getFirstChild() != null)
								{
									partitionIndex = Integer.parseInt(tempAttr.getFirstChild().getNodeValue());
								}
							}
						}
						
						try
						{
							LogicalDrive ldObject = device.getLogicalDriveObject(ldLvID);
							if(ldObject != null)
							{
								//skip logical drives that belong to a logical volume
								if(ldObject.getLogicalVolumeID() != 0x00)
									continue;
							}
							// Passing -1 for the two filter arguments maps the LUN with no filter
							// frame.
							device.setHostLun(ch, id, lun, -1, -1, ldLvID, partitionIndex);
						}
						catch(AgentException e)
						{
							e.printStackTrace();
						}
						catch(EIException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		return (0);
	}

	/**
	 * Walks the element children of every node in nodeList and applies the controller name and
	 * password settings to the device. Errors are printed or ignored, so the result is always 0.
	 */
	private int ctrlSettingParser(NodeList nodeList)
	{
		int errCode = 0;
		Device tempDevice = device;
		SetPageData pageData = new SetPageData();

		for(int i=0; i<nodeList.getLength(); i++)
		{
			Node tempAttr = nodeList.item(i);
			boolean setConfig = false;
			// Text and other non-element children are stepped over by the type check below.
			Node valueNode = tempAttr.getFirstChild();
			while( valueNode != null )
			{
				if( valueNode.getNodeType() == Node.ELEMENT_NODE )
				{
					if( valueNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Controller_Name")))
					{
						setConfig = false;
						tempDevice.getPage18();
						pageData.clearPageData();
						pageData.setPageNumber(1,8);
						// An empty name element adds a blank block, but setConfig stays false, so
						// nothing is sent.
						if( valueNode.getFirstChild() == null )//set value is null
						{
							pageData.addDataBlock(1L,0L,"");
						}
						else if( valueNode.getFirstChild().getNodeType() == Node.TEXT_NODE )
						{
							String name = valueNode.getFirstChild().getNodeValue();
							// A value equal to the N/A text is sent as an empty name.
							if( getProperty("N/A").equalsIgnoreCase(name)==true )
								name = "";
							pageData.addDataBlock(1L,0L, name);
							setConfig = true;
						}
						try
						{
							if( setConfig )
								tempDevice.setPageData(pageData);
						}
						catch( EIException eie )
						{
							eie.printStackTrace();
						}
						catch (AgentException e)
						{
							e.printStackTrace();
						}
					}
					// This is a separate if, not an else, so the name and password tags are each
					// tested on every element.
					if( valueNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Controller_Passwd")))//controller password
					{
						String password = "";
						if( valueNode.getFirstChild() == null )//set value is null
						{
							try
							{
								// An empty password element sets an empty password. Any failure is
								// silently dropped here and below.
								tempDevice.setPassword(0,password);
							}
							catch( Exception e ){;}
						}
						else if( valueNode.getFirstChild().getNodeType() == Node.TEXT_NODE )
						{
							Node passwordText = valueNode.getFirstChild();

							if( passwordText.getNodeValue() == null )
								password = "";
							else
								password = passwordText.getNodeValue();
							try
							{
								tempDevice.setPassword(0,password);
							}
							catch( Exception e ){;}
						}
					}
				}
				valueNode = valueNode.getNextSibling();
			}
		}
		return(errCode);
	}
  
	/**
	 * Always returns 0. Device errors are printed and skipped.
	 */
	private int triggerSettingParser(NodeList setting){
		int errorCode=0;
		int enabled=0;
		int flag=0;
		boolean isTemp=false;
		boolean isTri=false;
		Device dev=device;
		Node tempSetting=null;
		SetPageData pageData = new SetPageData();
		int cbm=0;
		String activeStr="";
		int temperatureValue=0;
		
    int powerSensorNum=0;
    // Scans units of type 2, and of type 3 at I2C index 0. cbm becomes 1 if any type 11 device has
    // status bit 0x40 clear, and type 1 devices are counted for the power-trigger check.
    for(SAFTEUnit unit:dev.SAFTEDevices.keySet()){
      if(unit.typeCode==(byte)2||(unit.typeCode==(byte)3&&unit.I2CIndex==0)){
        // The loop walks a copy, so changes to the unit's device collection during the scan do not
        // affect it.
        CopyOnWriteArrayList<SAFTEDevice>cowal=new CopyOnWriteArrayList<SAFTEDevice>();
        cowal.addAll(dev.SAFTEDevices.get(unit));
        for(SAFTEDevice l_dev:cowal){
          if(l_dev.typeCode==(byte)11){
            if((l_dev.status&0x40)!=0x40){
              cbm=1;
            }
          }
          if(l_dev.typeCode==(byte)1){
            powerSensorNum++;
          }
        }
      }
    }
    
    
		// Each trigger tag adds one bit: controller 1, BBU or CBM 2, UPS 4, power 8, fan 16,
		// temperature 32. flag records which tags were present and enabled records which were on,
		// so fan "Enable" with UPS "Disable" gives flag 20 and enabled 16.
		for(int i=0;i<setting.getLength();i++){
			// Each item is written on its own, so its flags start clear.
			enabled=0;
			flag=0;
			isTemp=false;
			isTri=false;
			tempSetting=setting.item(i).getFirstChild();
			while(tempSetting!=null){
				if(tempSetting.getNodeType()==Node.ELEMENT_NODE){
					// Controller, BBU/CBM, UPS and power tags are taken only when the device
					// condition before them holds. Otherwise the tag is skipped and its bit stays
					// out of flag.
					if(dev.isRedundantEnabled()
							&&tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerController"))){
						if(tempSetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
							if(tempSetting.getFirstChild().getNodeValue().equals("Enable")){
								enabled+=1;
							}
							flag+=1;
							isTri=true;
						}
					}
					if(cbm==1
							&&(tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerBBU"))
							||tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerCBM")))){
						if(tempSetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
							if(tempSetting.getFirstChild().getNodeValue().equals("Enable")){
								enabled+=2;
							}
							flag+=2;
							isTri=true;
						}
					}
					if(dev.getPage21().getRs232Count()!=1
							&&tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerUPS"))){
						if(tempSetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
							if(tempSetting.getFirstChild().getNodeValue().equals("Enable")){
								enabled+=4;
							}
							flag+=4;
							isTri=true;
						}
					}
					if(powerSensorNum!=1
							&&tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerPower"))){
						if(tempSetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
							if(tempSetting.getFirstChild().getNodeValue().equals("Enable")){
								enabled+=8;
							}
							flag+=8;
							isTri=true;
						}
					}
					if(tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerFan"))){
						if(tempSetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
							if(tempSetting.getFirstChild().getNodeValue().equals("Enable")){
								enabled+=16;
							}
							flag+=16;
							isTri=true;
						}
					}

					if(tempSetting.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Trigger_triggerTemperature"))){
						if(tempSetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
							activeStr=tempSetting.getFirstChild().getNodeValue();
							// Any value other than "Disable" sets bit 32, even if the interval
							// lookup below fails.
							if(!activeStr.equals("Disable")){
								try{
									ValidValueList valueList = dev.getPageDataValueList(0x5, 1, 0xC);
									int[]values=valueList.getValueList();
									// Maps each interval label to its 1-based position in the
									// device's valid value list, with "Enable" at 0. A value of
									// 7200 seconds becomes 7200/3600 = 2 followed by the "Hours"
									// text. Values that are not whole minutes get no label.
									HashMap<String,Integer>ls=new HashMap<String,Integer>();
									ls.put("Enable", 0);
									for(int j=0;j<valueList.getNumberOfValue();j++){
										if(values[j]%3600==0){
											if(values[j]==3600){
												ls.put("1 "+getProperty("Hour"), j+1);
											}else{
												ls.put(values[j]/3600+" "+getProperty("Hours"), j+1);
											}
										}else if(values[j]%60==0){
											if(values[j]==60){
												ls.put("1 "+getProperty("Min"), j+1);
											}else{
												ls.put(values[j]/60+" "+getProperty("Mins"), j+1);
											}
										}
									}
									// An activeStr that matches no label unboxes null and throws.
									// The catch leaves isTemp false, so bit 32 is still set but no
									// interval is written.
									temperatureValue=ls.get(activeStr);
									isTemp=true;
								}catch(Exception e){
									e.printStackTrace();
								}
								enabled+=32;
							}
							flag+=32;
							isTri=true;
						}
					}
				}
				tempSetting=tempSetting.getNextSibling();
			}
			try{
				// This is written once per setting item, after all of its children are read. The
				// interval goes in a second write only when the lookup succeeded.
				if(isTri){
					dev.getPage51();
					pageData.clearPageData();
					pageData.setPageNumber(5, 1);
					pageData.addDataBlock(8L, flag, enabled);
					dev.setPageData(pageData);
					if(isTemp){
						pageData.clearPageData();
						pageData.setPageNumber(5, 1);
						pageData.addDataBlock(12L, 15L, temperatureValue);
						dev.setPageData(pageData);
					}
				}
			}catch(EIException e){
				e.printStackTrace();
			}catch(AgentException e){
				e.printStackTrace();
			}
		}
		
		return errorCode;
	}
	/**
	 * Returns 1 at the first element with no matching sensor, an unparsable or out-of-range value,
	 * or any exception. Thresholds already written for earlier elements stay applied. Otherwise
	 * returns 0.
	 */
	private int thresholdSettingParser(NodeList setting){
		int errorCode = 0;
		Node tempSetting = null;
		long value = 0;
		Device dev = device;
		// These fallback names are used as lookup keys when the device reports none of the names
		// checked below.
		String cpuTempName = "CPU Temperature";
		String ctlrTemp1Name = "Controller Temperature(1)";
		String ctlrTemp2Name = "Controller Temperature(2)";
		String ctlrTemp3Name = "Controller Temperature(3)";
		HashMap<String, SAFTEDevice>list = new HashMap<String, SAFTEDevice>();
    for(SAFTEUnit unit:dev.SAFTEDevices.keySet()){
      // Only units of type 2 whose controllerState bit 1 is clear contribute sensors.
      if(unit.typeCode==(byte)2&&(unit.controllerState>>1&0x1)!=0x1){
        int numbers=0;
        for(SAFTEDevice l_dev:dev.SAFTEDevices.get(unit)){
          numbers++;
        }
        SAFTEDevice[]l_dev=new SAFTEDevice[numbers];
        Iterator<SAFTEDevice> it = dev.SAFTEDevices.get(unit).iterator();
        // j is bounded by the counted length, so the copy stays inside the array if the collection
        // grows after counting.
        for(int j=0;it.hasNext()&&j<l_dev.length;j++){
          l_dev[j]=it.next();
        }
        for(int j=0;j<l_dev.length;j++){
          SAFTEDevice l_Device=l_dev[j];
          // Keeps type 3 and type 5 devices that have a specific name, a non-empty value string,
          // and are not "Board2 Temp Sensor". They are keyed by deviceString.
          if(((l_Device.typeCode==(byte)3&&!l_Device.deviceString.startsWith("Temperature Sensor"))
              ||(l_Device.typeCode==(byte)5&&!l_Device.deviceString.startsWith("Voltage Sensor")))
              &&l_Device.getDeviceValueString().equals("")==false
              &&l_Device.toString().equals("Board2 Temp Sensor")==false){
            list.put(l_Device.deviceString, l_Device);
            if(l_Device.deviceString.equalsIgnoreCase("CPU Temp Sensor")){
              cpuTempName="CPU Temp Sensor";
            }
            if(l_Device.deviceString.equalsIgnoreCase("Board1 Temp Sensor")){
              ctlrTemp1Name="Board1 Temp Sensor";
            }
            if(l_Device.deviceString.equalsIgnoreCase("Board2 Temp Sensor")){
              ctlrTemp2Name="Board2 Temp Sensor";
            }
            if(l_Device.deviceString.equalsIgnoreCase("Board3 Temp Sensor")){
              ctlrTemp3Name="Board3 Temp Sensor";
            }
          }
        }
      }
    }
		// Maps XML tag names to sensor names. A tag not listed here, or one whose sensor was not
		// collected, yields null and ends the method with 1.
		HashMap<String,String> hashMap = new HashMap<String , String>();
		hashMap.put(getSets("XML_TAG_CPU_TEMP"), cpuTempName);
		hashMap.put(getSets("XML_TAG_Controller_TEMP1"), ctlrTemp1Name);
		hashMap.put(getSets("XML_TAG_Controller_TEMP2"), ctlrTemp2Name);
		hashMap.put(getSets("XML_TAG_Controller_TEMP3"), ctlrTemp3Name);
		hashMap.put(getSets("XML_TAG_Volt_3.3"), "+3.3V Value");
		hashMap.put(getSets("XML_TAG_Volt_5"), "+5V Value");
		hashMap.put(getSets("XML_TAG_Volt_12"), "+12V Value");
		for(int i = 0; i < setting.getLength(); i++){
			tempSetting=setting.item(i).getFirstChild();
			while(tempSetting!=null){
				if(tempSetting.getNodeType()==Node.ELEMENT_NODE){
					SAFTEDevice sensor = list.get(hashMap.get(tempSetting.getNodeName()));
					// an element without a matching sensor is an error
					if(sensor==null){
						return 1;
					}
					try{
						if(sensor instanceof VoltageSensor){
							VoltageSensor vs = (VoltageSensor)sensor;
							float []vv = vs.getVoltageThreshold();
							boolean isWrong = false;
							// -2 stands for the default threshold, -1 for a disabled one
							float min = 999;
							float max = -999;
							try{
								Node voltage= tempSetting.getFirstChild();
								while(voltage!=null){
									if(voltage.getNodeName().equals(getSets("XML_TAG_Lower"))&&voltage.getFirstChild().getNodeType()==Node.TEXT_NODE){
										if(voltage.getFirstChild().getNodeValue().startsWith(getProperty("Default"))){
											min=-2;
										}else if(voltage.getFirstChild().getNodeValue().startsWith(getProperty("Disabled"))){
											min=-1;
										}else{
											min = Float.parseFloat(voltage.getFirstChild().getNodeValue().replace("V", ""));
										}
									}
									if(voltage.getNodeName().equals(getSets("XML_TAG_Upper"))&&voltage.getFirstChild().getNodeType()==Node.TEXT_NODE){
										if(voltage.getFirstChild().getNodeValue().startsWith(getProperty("Default"))){
											max=-2;
										}else if(voltage.getFirstChild().getNodeValue().startsWith(getProperty("Disabled"))){
											max=-1;
										}else{
											max = Float.parseFloat(voltage.getFirstChild().getNodeValue().replace("V", ""));
										}
									}
									voltage=voltage.getNextSibling();
								}
								// && binds tighter than ||, so this fails when either bound is out
								// of range. The lower bound must lie in vv[1]..vv[0] and the upper
								// in vv[5]..vv[4]. Default (-2) and disabled (-1) skip the check.
								if(min!=-2&&min!=-1&&(!(min>=vv[1]&&min<=vv[0]))||max!=-2&&max!=-1&&(!(max>=vv[5]&&max<=vv[4]))){
									isWrong=true;
								}
							}catch(NumberFormatException nfe){
								nfe.printStackTrace();
								isWrong=true;
							}
							if(isWrong){
								return 1;
							}
							
							// Values above 1 are sent scaled by 1000/voltageUnit, so 12.5 with a
							// voltageUnit of 50 becomes 250. -1, -2 and smaller values are sent
							// truncated. The sensor itself keeps the value in volts.
							value=(int)min;
							if(min>1){
								value=(int)(min*1000/vs.voltageUnit);
							}
							int flag=1;
							// Default sends -2 and resets the sensor's stored threshold to its
							// default. Any other value sends the converted number and stores the
							// entered one. flag 1 is the lower bound and 2 the upper.
							if(min==-2){
								dev.setDeviceConfiguration(1, vs.descriptor, flag, -2L);
								vs.setMinVoltageThreshold(vs.getDefLowVoltageThreshold());
							}else{
								dev.setDeviceConfiguration(1, vs.descriptor, flag, value);								
								vs.setMinVoltageThreshold(min);
							}
							value=(int)max;
							if(max>1){
								value=(int)(max*1000/vs.voltageUnit);
							}
							flag=2;
							if(max==-2){
								dev.setDeviceConfiguration(1, vs.descriptor, flag, -2L);
								vs.setMaxVoltageThreshold(vs.getDefHighVoltageThreshold());
							}else{
								dev.setDeviceConfiguration(1, vs.descriptor, flag, value);
								vs.setMaxVoltageThreshold(max);
							}
						}else if(sensor instanceof TemperatureSensor){
							long min;
							long max;
							TemperatureSensor ts = (TemperatureSensor)sensor;
							float []tt = ts.getTemperatureThreshold();
							boolean isWrong = false;
							float min2 = 999;
							float max2 = -999;
							try{
                Node temperaturesetting=tempSetting.getFirstChild();
                while(temperaturesetting!=null){
                  if(temperaturesetting.getNodeName().equals(getSets("XML_TAG_Lower"))&&temperaturesetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
                    if(temperaturesetting.getFirstChild().getNodeValue().startsWith(getProperty("Default"))){
                      min2=-2;
                    }else if(temperaturesetting.getFirstChild().getNodeValue().startsWith(getProperty("Disabled"))){
                      min2=-1;
                    }else{
                      min2 = Float.parseFloat(temperaturesetting.getFirstChild().getNodeValue().replace("C", ""));
                    }
                  }
                  if(temperaturesetting.getNodeName().equals(getSets("XML_TAG_Upper"))&&temperaturesetting.getFirstChild().getNodeType()==Node.TEXT_NODE){
                    if(temperaturesetting.getFirstChild().getNodeValue().startsWith(getProperty("Default"))){
                      max2=-2;
                    }else if(temperaturesetting.getFirstChild().getNodeValue().startsWith(getProperty("Disabled"))){
                      max2=-1;
                    }else{
                      max2 = Float.parseFloat(temperaturesetting.getFirstChild().getNodeValue().replace("C", ""));
                    }
                  }
                  temperaturesetting=temperaturesetting.getNextSibling();
                }
                if(min2!=-2&&min2!=-1&&(!(min2>=tt[1]&&min2<=tt[0]))||max2!=-2&&max2!=-1&&(!(max2>=tt[5]&&max2<=tt[4]))){
                  isWrong=true;
                }
							}catch(NumberFormatException nfe){
							  nfe.printStackTrace();
							  isWrong=true;
							}
							if(isWrong){
								return 1;
							}
							// Temperatures are sent as Kelvin scaled by 1000/tempUnit, so 60 with
							// a tempUnit of 1000 gives (60+273)*1000/1000 = 333. The lower bound
							// is scaled only at or above getMinLowTemperatureThreshold(), and the
							// upper only above 1.
							min = (int)min2;
							if(min2>=ts.getMinLowTemperatureThreshold()){
								min =(int)((min2+273)*1000/ts.tempUnit);
							}
							int flag=1;
							if(min2==-2){
								dev.setDeviceConfiguration(1, ts.descriptor, flag, -2L);
								ts.setMinTemperatureThreshold(ts.getDefLowTemperatureThreshold());
							}else{
								dev.setDeviceConfiguration(1, ts.descriptor, flag,min);
								ts.setMinTemperatureThreshold(min2);
							}
							max = (int)max2;
							if(max2>1){
								max =(int)((max2+273)*1000/ts.tempUnit);
							}
							flag=2;
							if(max2==-2){
								dev.setDeviceConfiguration(1, ts.descriptor, flag, -2L);
								ts.setMaxTemperatureThreshold(ts.getDefHighTemperatureThreshold());
							}else{
								dev.setDeviceConfiguration(1, ts.descriptor, flag,max);
								ts.setMaxTemperatureThreshold(max2);
							}
						}
					}catch(Exception e){
					  Tool.printDebugMsg(e);
						e.printStackTrace();
						return 1;
					}
				}
				tempSetting=tempSetting.getNextSibling();
			}
		}
		return errorCode;
	}

    /**
     * Walks the element children of every node in rootNode. For each tag it recognises, it writes
     * a single data block to device. Elements with no child take a default value. Elements whose
     * first child is not text are left alone.
     */
    private int hostParamParser(NodeList rootNode) {
        boolean setTrue = false;
        int i = 0;
        Node subNode;
        Device curDevice = device;
        Node subNodeList;
        String tmpStr;
        // A single SetPageData is reused for every element. Each branch clears it and sets the
        // page number before adding its block, so no block from an earlier element reaches a later
        // write.
        SetPageData spd = new SetPageData();
        short nodeType;
        for (i = 0; i < rootNode.getLength(); i++) {
            subNodeList = rootNode.item(i).getFirstChild();
            for (subNode = subNodeList; subNode != null; subNode = subNode.getNextSibling()) {
                nodeType = subNode.getNodeType();
                // Whitespace, comments and other non-element children between tags are skipped.
                if (nodeType != Node.ELEMENT_NODE) {
                    continue;
                }

                if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_MaxIoCount"))) { //Host settings
                    setTrue = false;
                    spd.clearPageData();
                    spd.setPageNumber(0x06, 1);

                    if (subNode.getFirstChild() == null) { //New No Value is Default Value
                        spd.addDataBlock(0x02, 0x00000000, curDevice.getPage61().getDefaultHostQueCount());
                        setTrue = true;
                    } else {
                        nodeType = subNode.getFirstChild().getNodeType();
                        if (nodeType == Node.TEXT_NODE) {
                            int hostQueIndex = curDevice.getPage61().getMinHostQueCount();
                            int endhostque = curDevice.getPage61().getMaxHostQueCount();
                            Node value = subNode.getFirstChild();
                            // A text node with a null value is treated as the auto setting.
                            tmpStr = (value.getNodeValue() == null) ? getProperty("HostSideMaxQueueIoAuto") : value.getNodeValue();
                            // Each index n stands for a queue depth of 2^(n-1), so the text "32"
                            // matches n = 6 because 1 << 5 is 32. Index 0 is matched only against
                            // the auto text, never against a number. If nothing in the min..max
                            // range matches, setTrue stays false and nothing is written.
                            while (hostQueIndex <= endhostque) {
                                if (hostQueIndex == 0) {
                                    if (getProperty("HostSideMaxQueueIoAuto").equalsIgnoreCase(tmpStr)) {
                                        spd.addDataBlock(0x02, 0L, 0L);
                                        setTrue = true;
                                        break;
                                    }
                                } else if (Integer.toString(1 << (hostQueIndex - 1)).equalsIgnoreCase(tmpStr)) {
                                    spd.addDataBlock(0x02, 0L, hostQueIndex);
                                    setTrue = true;
                                    break;
                                }
                                hostQueIndex++;
                            }

                        }
                    }
                    // A failed write is only printed, and the loop goes on to the next element.
                    // The caller sees no failure, because the method always returns 0.
                    try {
                        if (setTrue) {
                            curDevice.setPageData(spd);
                        }
                    } catch (EIException e) {
                        e.printStackTrace();
                    } catch (AgentException e) {
                        e.printStackTrace();
                    }
                } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_LunsPerID"))) {
                    setTrue = false;
                    spd.clearPageData();
                    spd.setPageNumber(0x06, 1);
                    if (subNode.getFirstChild() == null) { //New No Value is Default Value
                        spd.addDataBlock(0x03, 0x00000000, curDevice.getPage61().getDefaultLuns());
                        setTrue = true;
                    } else {
                        nodeType = subNode.getFirstChild().getNodeType();
                        if (nodeType == Node.TEXT_NODE) {
                            // The text is matched against indexes from getMinLuns() to
                            // getMaxLuns(), using the same 2^(n-1) coding as the queue depth.
                            int lunsIndex = curDevice.getPage61().getMinLuns();
                            int endLuns = curDevice.getPage61().getMaxLuns();
                            Node value = subNode.getFirstChild();
                            tmpStr = (value.getNodeValue() == null) ? "0" : value.getNodeValue();
                            while (lunsIndex <= endLuns) {
                                // Only the first two characters are parsed, so "16 LUNs" gives 16
                                // = 1 << 4, which is index 5, "8 LUN" gives "8 " trimmed to 8, and
                                // "8" is taken whole. A non-numeric start throws
                                // NumberFormatException, which is not caught here.
                                if (Integer.parseInt(tmpStr.substring(0, Math.min(2, tmpStr.length())).trim()) == (1 << (lunsIndex - 1))) {
                                    spd.addDataBlock(0x03, 0L, lunsIndex);
                                    setTrue = true;
                                    break;
                                }
                                lunsIndex++;
                            }
                        }
                    }
                    try {
                        if (setTrue) {
                            curDevice.setPageData(spd);
                        }
                    } catch (EIException e) {
                        e.printStackTrace();
                    } catch (AgentException e) {
                        e.printStackTrace();
                    }
                }

                // The settings below are applied only when support347FW is set. Without it, their
                // tags are ignored by this block.
                if (device.support347FW) {
                    if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_MaxConcurrentHostLUNConnection"))) { //Max Concurrent Host-LUN Connection
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        HostSideValidValueList maxHostLunConn = null;
                        try {
                            // The arguments 0x06 and 1 match the page set above, and the 4 matches
                            // the data block id 0x04 written below. The same pairing is used for
                            // 5/0x05, 7/0x07 and 8/0x08.
                            maxHostLunConn = curDevice.getHostSideValidValueList(0x06, 1, 4);
                        } catch (Exception ex) {

                        }

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x04, 0, maxHostLunConn.getDefaultIndex());
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                try {
                                    maxHostLunConn = curDevice.getHostSideValidValueList(0x06, 1, 4);
                                } catch (Exception ex) {

                                }

                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    // "(Default)" is nine characters long, so substring(9) strips
                                    // exactly that prefix: "(Default)64" becomes "64".
                                    if (value.getNodeValue().startsWith("(Default)")) {
                                        tmpStr = value.getNodeValue().substring(9);
                                    } else {
                                        tmpStr = value.getNodeValue();
                                    }
                                } else {
                                    tmpStr = Integer.toString(maxHostLunConn.getDefaultValue());
                                }
                                // Text equal to the default value maps straight to the default
                                // index. Any other text maps to its position j in the value list
                                // plus the base index. For example, with base 1 and list {16, 32,
                                // 64}, "32" gives j = 1, which is index 2. Text not in the list
                                // writes nothing.
                                if (!Integer.toString(maxHostLunConn.getDefaultValue()).equalsIgnoreCase(tmpStr)) {
                                    int[] valueList = maxHostLunConn.getValueList();
                                    for (int j = 0; j < valueList.length; j++) {
                                        if (Integer.toString(valueList[j]).equalsIgnoreCase(tmpStr)) {
                                            spd.addDataBlock(0x04, 0, j + maxHostLunConn.getBaseIndex());
                                            setTrue = true;
                                            break;
                                        }
                                    }
                                } else {
                                    spd.addDataBlock(0x04, 0, maxHostLunConn.getDefaultIndex());
                                    setTrue = true;
                                }


                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_TagsReservedPerHostLUNConnection"))) { //Tags Reserved Per Host-LUN Connection
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        HostSideValidValueList tagsReservedPerHostLunConn = null;
                        try {
                            tagsReservedPerHostLunConn = curDevice.getHostSideValidValueList(0x06, 1, 5);
                        } catch (Exception ex) {

                        }

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x05, 0, tagsReservedPerHostLunConn.getDefaultIndex());
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                try {
                                    tagsReservedPerHostLunConn = curDevice.getHostSideValidValueList(0x06, 1, 5);
                                } catch (Exception ex) {

                                }

                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    if (value.getNodeValue().startsWith("(Default)")) {
                                        tmpStr = value.getNodeValue().substring(9);
                                    } else {
                                        tmpStr = value.getNodeValue();
                                    }
                                } else {
                                    tmpStr = Integer.toString(tagsReservedPerHostLunConn.getDefaultValue());
                                }

                                // Unlike the connection count above, there is no shortcut for the
                                // default value here. The default text goes through the same list
                                // search and gets its own position plus the base index.
                                int[] valuecol = tagsReservedPerHostLunConn.getValueList();
                                for (int j = 0; j < valuecol.length; j++) {
                                    if (Integer.toString(valuecol[j]).equalsIgnoreCase(tmpStr)) {
                                        spd.addDataBlock(0x05, 0, j + tagsReservedPerHostLunConn.getBaseIndex());
                                        setTrue = true;
                                        break;
                                    }
                                }

                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_PeripheralDevQualifier"))) { //Tags Peripheral Device Type Qualifier
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        if (subNode.getFirstChild() == null) {
                            // Every block 0x06 write passes a second argument that covers all the
                            // bits of the value written: 1 for 0/1 here, 2 for 0/0x02 for
                            // removable media, and 0x10 for 0/0x10 for LUN applicability. Page 9
                            // block 0x01 and the fibre block 0x30, which covers 0x10 and 0x20,
                            // follow the same pattern.
                            spd.addDataBlock(0x06, 1, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("HostSidePeripheralQualifierConnect");
                                }

                                // The text must equal one of the two properties exactly, case
                                // included. Any other text leaves setTrue false, and nothing is
                                // sent.
                                if (tmpStr.equals(getProperty("HostSidePeripheralQualifierConnect"))) {
                                    spd.addDataBlock(0x06, 1, 0);
                                    setTrue = true;
                                } else if (tmpStr.equals(getProperty("HostSidePeripheralQualifierNoConnect"))) {
                                    spd.addDataBlock(0x06, 1, 1);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_DevSupportRemovableMedia"))) { //Tags Device Supports Removable Media
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x06, 2, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("HostSidePeripheralDevSupportMediaDis");
                                }

                                if (tmpStr.equals(getProperty("HostSidePeripheralDevSupportMediaDis"))) {
                                    spd.addDataBlock(0x06, 2, 0x00);
                                    setTrue = true;
                                } else if (tmpStr.equals(getProperty("HostSidePeripheralDevSupportMediaEn"))) {
                                    spd.addDataBlock(0x06, 2, 0x02);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_LunApplicability"))) { //Tags LUN Applicability
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x06, 0x10, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("HostSideLUNApplicabilityAll");
                                }

                                if (tmpStr.equals(getProperty("HostSideLUNApplicabilityAllNew"))) {
                                    spd.addDataBlock(0x06, 0x10, 0x00);
                                    setTrue = true;
                                } else if (tmpStr.equals(getProperty("HostSideLUNApplicabilityLUN0"))) {
                                    spd.addDataBlock(0x06, 0x10, 0x10);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_PeripheralDevType"))) { //Tags Peripheral Device Type
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        HostSideValidValueList PeripheralDevType = null;
                        try {
                            PeripheralDevType = curDevice.getHostSideValidValueList(0x06, 1, 7);
                        } catch (Exception ex) {

                        }

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x07, 0, PeripheralDevType.getDefaultIndex());
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                try {
                                    PeripheralDevType = curDevice.getHostSideValidValueList(0x06, 1, 7);
                                } catch (Exception ex) {

                                }

                                String[] peripheraldevNameList = PeripheralDevType.getTypeValueList();
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    // Keeps the characters from index 9, after "(TYPE = 0", up to
                                    // the first ")" and then drops every uppercase "X", so
                                    // "(TYPE = 0X7F) ..." gives "7F".
                                    tmpStr = value.getNodeValue().substring(9, value.getNodeValue().indexOf(")"));

                                    tmpStr = tmpStr.replace("X", "");
                                } else {
                                    // With no node value, the name at the default index is used,
                                    // and it then goes through the same "7F" and name search as
                                    // parsed text.
                                    tmpStr = peripheraldevNameList[PeripheralDevType.getDefaultIndex()];
                                }

                                // "7F" is sent as index 0. Any other name is sent as its list
                                // position plus a fixed 1, not plus getBaseIndex(), so index 0
                                // stays kept for "7F".
                                if (tmpStr.equalsIgnoreCase("7F")) {
                                    spd.addDataBlock(0x07, 0, 0);
                                    setTrue = true;
                                } else {
                                    int[] peripheraldevValueList = PeripheralDevType.getValueList();
                                    for (int j = 0; j < peripheraldevValueList.length; j++) {
                                        if (peripheraldevNameList[j].equalsIgnoreCase(tmpStr)) {
                                            spd.addDataBlock(0x07, 0, j + 1);
                                            setTrue = true;
                                            break;
                                        }
                                    }
                                }

                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_CylinderHeadSector"))) { //Cylinder/Heads/Sectors mapping
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 1);
                        setTrue = false;
                        boolean find = false;
                        HostSideValidValueList cyHeadsSectoreList = null;
                        try {
                            cyHeadsSectoreList = curDevice.getHostSideValidValueList(0x06, 1, 8);
                        } catch (Exception ex) {

                        }

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x08, 0, cyHeadsSectoreList.getDefaultIndex());
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                try {
                                    cyHeadsSectoreList = curDevice.getHostSideValidValueList(0x06, 1, 8);
                                } catch (Exception ex) {

                                }
                                // Maps each index to a three-string row that is compared field by
                                // field against the parsed cylinder, head and sector values.
                                HashMap<Integer, String[]> cyHeadsSectoreListCol = cyHeadsSectoreList.getvalueCountMap();

                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                String[] valueName = null;
                                if (value.getNodeValue() != null) {
                                    // Both the default text and a null value become "0", "0", "0".
                                    // That is compared like any other triple below.
                                    if (value.getNodeValue().equals(getProperty("HostSideCylinderHeadSectorDefault"))) {
                                        valueName = new String[3];
                                        for (int i1 = 0; i1 < valueName.length; i1++) {
                                            valueName[i1] = "0";
                                        }

                                    } else {
                                        // The first eight characters are dropped and the rest is
                                        // split on commas. A part containing "Variable" becomes
                                        // "0". A part containing "<" keeps the text from two
                                        // places after the "<", so "Cyl < 1024" gives "1024". Any
                                        // other part keeps the text from two places after the
                                        // first "-", so "Heads - 255" gives "255". At least three
                                        // parts are needed, because all three are compared below.
                                        valueName = value.getNodeValue().substring(8, value.getNodeValue().length()).split(",");
                                        for (int i1 = 0; i1 < valueName.length; i1++) {
                                            if (valueName[i1].indexOf("Variable") != -1) {
                                                valueName[i1] = "0";
                                            } else if (valueName[i1].indexOf("<") != -1) {
                                                valueName[i1] = valueName[i1].substring(valueName[i1].indexOf("<") + 2, valueName[i1].length());

                                            } else {
                                                valueName[i1] = valueName[i1].substring(valueName[i1].indexOf("-") + 2, valueName[i1].length());
                                            }
                                        }

                                    }
                                } else {
                                    valueName = new String[3];
                                    for (int i1 = 0; i1 < valueName.length; i1++) {
                                        valueName[i1] = "0";
                                    }
                                }


                                // Rows are tried in index order from 0 to getNumberfValue() - 1,
                                // so a map key outside that range is never tried. The break leaves
                                // only the inner loop over keys.
                                for (int j = 0; j < cyHeadsSectoreList.getNumberfValue(); j++) {
                                    for (Integer number : cyHeadsSectoreListCol.keySet()) {
                                        String[] col = null;
                                        // number is an Integer and j is an int, so this unboxes
                                        // and compares the values, not the references.
                                        if (number == j) {
                                            col = cyHeadsSectoreListCol.get(number);

                                            if (col[0].equals(valueName[0]) && col[1].equals(valueName[1]) && col[2].equals(valueName[2])) {
                                                spd.addDataBlock(0x08, 0, number);
                                                setTrue = true;
                                                find = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // A triple that matches no row is sent as index 0 rather than
                                // being skipped.
                                if (!find) {
                                    spd.addDataBlock(0x08, 0, 0);
                                    setTrue = true;
                                }

                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (isHasIscsi && subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_JumboFrames"))) {
                        spd.clearPageData();
                        // The iSCSI settings live on page 9, not page 1 like the other host-side
                        // settings. Both share page code 0x06.
                        spd.setPageNumber(0x06, 9);
                        setTrue = false;

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x01, 0x02, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("Enable");
                                }

                                // Any text other than the Enable property disables the setting.
                                // Most other tags write nothing when the text is not recognised.
                                if (tmpStr.equals(getProperty("Enable"))) {
                                    spd.addDataBlock(0x01, 0x02, 0x02);
                                    setTrue = true;
                                } else {
                                    spd.addDataBlock(0x01, 0x02, 0x00);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (isHasIscsi && subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_LoginAuth"))) {
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 9);
                        setTrue = false;

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x01, 0x01, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("Enable");
                                }

                                if (tmpStr.equals(getProperty("Enable"))) {
                                    spd.addDataBlock(0x01, 0x01, 0x01);
                                    setTrue = true;
                                } else {
                                    spd.addDataBlock(0x01, 0x01, 0x00);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    }
                }

                // This block does not depend on support347FW. When that flag is also set, a
                // matching JumboFrames or LoginAuth element is sent once by the block above and
                // once by this one.
                if (isHasIscsi) {
                    if (isHasIscsi && subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_JumboFrames"))) {
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 9);
                        setTrue = false;

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x01, 0x02, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("Enable");
                                }

                                if (tmpStr.equals(getProperty("Enable"))) {
                                    spd.addDataBlock(0x01, 0x02, 0x02);
                                    setTrue = true;
                                } else {
                                    spd.addDataBlock(0x01, 0x02, 0x00);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    } else if (isHasIscsi && subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_LoginAuth"))) {
                        spd.clearPageData();
                        spd.setPageNumber(0x06, 9);
                        setTrue = false;

                        if (subNode.getFirstChild() == null) {
                            spd.addDataBlock(0x01, 0x01, 0x00);
                            setTrue = true;
                        } else {
                            nodeType = subNode.getFirstChild().getNodeType();
                            if (nodeType == Node.TEXT_NODE) {
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    tmpStr = value.getNodeValue();
                                } else {
                                    tmpStr = getProperty("Enable");
                                }

                                if (tmpStr.equals(getProperty("Enable"))) {
                                    spd.addDataBlock(0x01, 0x01, 0x01);
                                    setTrue = true;
                                } else {
                                    spd.addDataBlock(0x01, 0x01, 0x00);
                                    setTrue = true;
                                }
                            }
                        }

                        try {
                            if (setTrue) {
                                curDevice.setPageData(spd);
                            }

                        } catch (EIException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    }
                }

                if (isHasFibre && subNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_HostSide_FibreConnectOption"))) {
                    spd.clearPageData();
                    spd.setPageNumber(0x06, 1);
                    setTrue = false;

                    if (subNode.getFirstChild() == null) {
                        spd.addDataBlock(0x01, 0x30, 0x00);
                        setTrue = true;
                    } else {
                        nodeType = subNode.getFirstChild().getNodeType();
                        if (nodeType == Node.TEXT_NODE) {
                            Node value = subNode.getFirstChild();
                            tmpStr = "";
                            if (value.getNodeValue() != null) {
                                tmpStr = value.getNodeValue();
                            } else {
                                tmpStr = getProperty("HostSideFibreOptLoop");
                            }

                            if (tmpStr.equals(getProperty("HostSideFibreOptLoop"))) {
                                spd.addDataBlock(0x01, 0x30, 0x00);
                                setTrue = true;
                            } else if (tmpStr.equals(getProperty("HostSideFibreOptPoint")) && (!isHostFC4G)) {
                                spd.addDataBlock(0x01, 0x30, 0x10);
                                setTrue = true;
                            } else if (tmpStr.equals(getProperty("HostSideFibreOptAuto")) && (!isHostFC4G)) {
                                spd.addDataBlock(0x01, 0x30, 0x20);
                                setTrue = true;
                            }
                        }
                    }

                    try {
                        if (setTrue) {
                            curDevice.setPageData(spd);
                        }

                    } catch (EIException e) {
                        Tool.printDebugMsg(e);
                        e.printStackTrace();
                    } catch (AgentException e) {
                        Tool.printDebugMsg(e);
                        e.printStackTrace();
                    }
                }

            }
        }

        // Always 0, whatever was written or failed.
        return 0;
    }

   
    
    
    
    /**
     * Walks the children of every node in the list. Each recognised child is sent to the device on
     * its own, so one failed request does not stop the rest. An unrecognised value sends nothing.
     * The status is never changed, so this always returns 0; failures are only printed.
     */
    private int dskArrayParamParser(NodeList infoTreeNodes) {
        long rebuildPriority = -1;

        String initialWriteMode = null;
        String normalWriteMode = null;
        String rebuildWriteMode = null;

        SetPageData setPageData = null;
        // The device field must be non-null whenever a recognised element is present, or the first
        // device call throws.
        Device object = device;
        setPageData = new SetPageData();
        int status = 0;
        for (int j = 0; j < infoTreeNodes.getLength(); ++j) {
            // Only element children are handled below; whitespace text and comments are skipped.
            Node diskArrayNode = infoTreeNodes.item(j).getFirstChild();
            while (diskArrayNode != null) {
                // Reset for every child so that a block from the previous child is never sent
                // again.
                setPageData.clearPageData();
                setPageData.setPageNumber(4, 1);
                if (diskArrayNode.getNodeType() == Node.ELEMENT_NODE) {

                    // Tag names are matched without regard to case, like all values below.
                    if (diskArrayNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_DiskArray_Priority"))) {

                        boolean optPriActived = false;
                        if (diskArrayNode.getFirstChild() == null) {
                            // The block is prepared here but only sent for a text value
                            rebuildPriority = object.getPage41().getDefaultRebuildPriIndex();
                            setPageData.addDataBlock(2L, 0, rebuildPriority);
                            optPriActived = true;
                        } else if (diskArrayNode.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            Node nodePriorityValue = diskArrayNode.getFirstChild();
                            String priority = nodePriorityValue.getNodeValue();
                            if (null == priority) {
                                priority = getProperty("PriorityDefault");
                            }
                            // Default takes the device's own default index; the other names map to
                            // fixed indexes from Low 0 up to High 3.
                            if (getProperty("PriorityDefault").equalsIgnoreCase(priority)) {
                                rebuildPriority = object.getPage41().getDefaultRebuildPriIndex();
                                setPageData.addDataBlock(2L, 0, rebuildPriority);
                                optPriActived = true;
                            } else if (getProperty("PriorityLow").equalsIgnoreCase(priority)) {
                                rebuildPriority = 0;
                                setPageData.addDataBlock(2L, 0, rebuildPriority);
                                optPriActived = true;
                            } else if (getProperty("PriorityNormal").equalsIgnoreCase(priority)) {
                                rebuildPriority = 1;
                                setPageData.addDataBlock(2L, 0, rebuildPriority);
                                optPriActived = true;
                            } else if (getProperty("PriorityImproved").equalsIgnoreCase(priority)) {
                                rebuildPriority = 2;
                                setPageData.addDataBlock(2L, 0, rebuildPriority);
                                optPriActived = true;
                            } else if (getProperty("PriorityHigh").equalsIgnoreCase(priority)) {
                                rebuildPriority = 3;
                                setPageData.addDataBlock(2L, 0, rebuildPriority);
                                optPriActived = true;
                            }

                            try {
                                if (optPriActived) {
                                    object.setPageData(setPageData);

                                }
                            } catch (EIException e) {
                                e.printStackTrace();
                            } catch (AgentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Each setting clears the page again, so that a block left by an earlier
                    // branch is not sent with this one.
                    if (diskArrayNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_DiskArray_InitialWrite"))) {
                        setPageData.clearPageData();
                        setPageData.setPageNumber(4, 1);
                        boolean initWriteActived = false;
                        if (diskArrayNode.getFirstChild() == null) {
                            // An empty element is sent as 0. The initial, rebuild and normal write
                            // settings share block 3 and differ only in the second argument: 2, 4
                            // and 1.
                            setPageData.addDataBlock(3L, 2, 0);
                            initWriteActived = true;
                        } else if (diskArrayNode.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            Node initialWriteModeNodeValue = diskArrayNode.getFirstChild();

                            initialWriteMode = initialWriteModeNodeValue.getNodeValue();
                            if (initialWriteMode == null) {
                                // A null text is treated as Disabled, giving 0.
                                initialWriteMode = getProperty("Disabled");
                            }
                            if (getProperty("Disabled").equalsIgnoreCase(initialWriteMode)) {
                                setPageData.addDataBlock(3L, 2, 0);
                                initWriteActived = true;

                            } else if (getProperty("Enabled").equalsIgnoreCase(initialWriteMode)) {
                                setPageData.addDataBlock(3L, 2, 2);

                                initWriteActived = true;
                            }
                        }
                        try {
                            if (initWriteActived) {
                                object.setPageData(setPageData);

                            }
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }
                    if (diskArrayNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_DiskArray_RebuildWrite"))) {
                        setPageData.clearPageData();
                        setPageData.setPageNumber(4, 1);
                        boolean rebuildWriteActived = false;

                        if (diskArrayNode.getFirstChild() == null) {
                            setPageData.addDataBlock(3L, 4, 0);

                            rebuildWriteActived = true;

                        } else if (diskArrayNode.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            Node rebuildWriteModeNodeValue = diskArrayNode.getFirstChild();

                            rebuildWriteMode = rebuildWriteModeNodeValue.getNodeValue();
                            if (rebuildWriteMode == null) {
                                // A null text is treated as Disabled, giving 0.
                                rebuildWriteMode = getProperty("Disabled");
                            }
                            if (getProperty("Disabled").equalsIgnoreCase(rebuildWriteMode)) {
                                setPageData.addDataBlock(3L, 4, 0);

                                rebuildWriteActived = true;

                            } else if (getProperty("Enabled").equalsIgnoreCase(rebuildWriteMode)) {
                                setPageData.addDataBlock(3L, 4, 4);

                                rebuildWriteActived = true;
                            }
                        }

                        try {
                            if (rebuildWriteActived) {
                                object.setPageData(setPageData);

                            }
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }
                    if (diskArrayNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_DiskArray_NormalWrite"))) {
                        setPageData.clearPageData();
                        setPageData.setPageNumber(4, 1);
                        boolean normalWriteActived = false;
                        if (diskArrayNode.getFirstChild() == null) {
                            setPageData.addDataBlock(3L, 1, 0);

                            normalWriteActived = true;

                        } else if (diskArrayNode.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            Node normalWriteModeNodeValue = diskArrayNode.getFirstChild();

                            normalWriteMode = normalWriteModeNodeValue.getNodeValue();
                            if (normalWriteMode == null) {
                                // A null text becomes "2", which is only applied if it equals the
                                // Disabled or Enabled property.
                                normalWriteMode = "2";
                            }
                            if (getProperty("Disabled").equalsIgnoreCase(normalWriteMode)) {
                                setPageData.addDataBlock(3L, 1, 0);

                                normalWriteActived = true;

                            } else if (getProperty("Enabled").equalsIgnoreCase(normalWriteMode)) {
                                setPageData.addDataBlock(3L, 1, 1);

                                normalWriteActived = true;
                            }
                        }

                        try {
                            if (normalWriteActived) {
                                object.setPageData(setPageData);

                            }
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }
                    if (diskArrayNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_DiskArray_ResponseTimeout"))) {
                        setPageData.clearPageData();
                        setPageData.setPageNumber(4, 1);
                        boolean rtoActived = false;
                        if (diskArrayNode.getFirstChild() == null) {

                            // The block is prepared here but only sent for a text value
                            setPageData.addDataBlock(4L, 0, 65535);
                            rtoActived = true;

                        } else if (diskArrayNode.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            Node rto = diskArrayNode.getFirstChild();

                            String responseTimeout = rto.getNodeValue();
                            if (responseTimeout == null) {
                                // A null text is treated as Disable, which sends 0.
                                responseTimeout = getProperty("Disable");
                            }
                            if (getProperty("Disable").equalsIgnoreCase(responseTimeout)) {

                                setPageData.addDataBlock(4L, 0, 0);
                                rtoActived = true;
                            } else {

                                int rtoValue = 0;
                                try {
                                    // Any value other than Disable must be an integer found in the
                                    // device's list. A parse failure or a missing list ends in the
                                    // catch below, and nothing is sent.
                                    rtoValue = Integer.parseInt(responseTimeout);
                                    ValidValueList vvl = object.getPageDataValueList(4, 1, 4);

                                    int[] resTmout_val_list = vvl.getValueList();
                                    // The data block takes the index of the matching timeout value
                                    for (int i = 1; i < resTmout_val_list.length; i++) {
                                        if (rtoValue == resTmout_val_list[i]) {
                                            setPageData.addDataBlock(
                                                    4L,
                                                    0,
                                                    i);
                                            rtoActived = true;
                                        }
                                    }

                                } catch (Exception e) {
                                    // An invalid timeout value is ignored
                                }
                            }

                            try {
                                // Only two of the three outcomes lead to a send: Disable, or a
                                // value found in the list.
                                if (rtoActived) {
                                    object.setPageData(setPageData);

                                }
                            } catch (EIException e) {

                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            } catch (AgentException e) {

                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }

                        }
                    }
                    if (diskArrayNode.getNodeName().equalsIgnoreCase(getSets("XML_TAG_DiskArray_AVOptimization"))) {
                        setPageData.clearPageData();
                        setPageData.setPageNumber(4, 1);
                        boolean avoActived = false;
                        if (diskArrayNode.getFirstChild() == null) {
                            // An empty element is sent as 0.
                            setPageData.addDataBlock(5L, 0, 0);
                            avoActived = true;

                        } else if (diskArrayNode.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                            Node avo = diskArrayNode.getFirstChild();

                            String AVO = avo.getNodeValue();
                            if (AVO == null) {
                                AVO = getProperty("Disable");
                            }
                            // The two streaming modes are matched against fixed text rather than
                            // properties. Disabled gives 0, Fewer Streaming 1 and Multiple
                            // Streaming 2; any other text sends nothing.
                            if (AVO.equalsIgnoreCase(getProperty("Disabled"))) {

                                setPageData.addDataBlock(5L, 0, 0);
                                avoActived = true;
                            } else if (AVO.equalsIgnoreCase("Fewer Streaming")) {

                                setPageData.addDataBlock(5L, 0, 1);
                                avoActived = true;
                            } else if (AVO.equalsIgnoreCase("Multiple Streaming")) {

                                setPageData.addDataBlock(5L, 0, 2);
                                avoActived = true;
                            }
                        }

                        try {
                            if (avoActived) {
                                object.setPageData(setPageData);

                            }
                        } catch (EIException e) {

                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {

                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }
                    }

                }
                // Moves to the next sibling even when the node matched no tag, so unknown elements
                // are passed over.
                diskArrayNode = diskArrayNode.getNextSibling();
            }
        }
        return status;

    }
    
    /**
     * Walks the direct children of every node in list. For each element whose name matches a
     * drive-side tag from getSets, it builds one page 6/0x2 block and writes it to the device. The
     * same SetPageData is reused and cleared before each tag, so a write never carries a block
     * left over from another tag. An empty element means the tag's default or disabled value. Text
     * that matches no option sets nothing and leaves the device unchanged. Device errors are
     * printed, not thrown, so one failed tag does not stop the rest. The method always returns 0.
     */
    private int drvParamParser(NodeList list)
    {
        int result = 0;


        // The field is read once, so every write in this call goes to the same device.
        Device device = this.device;

        SetPageData spd = new SetPageData();
        for( int i = 0; i < list.getLength(); i++){
            // Only element children are examined. Text, comment and other node types between tags
            // are skipped by the type check below.
            Node tempNode = list.item(i).getFirstChild();
            while( tempNode != null ){
                if( tempNode.getNodeType() ==  Node.ELEMENT_NODE){
                    // These are separate ifs, not else-ifs, so every tag name is tested against
                    // each child. The names are compared ignoring case.
                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DriveSpinUp"))) {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        // An element with no child writes the disabled value (0), the same as the
                        // Disabled text.
                        if( tempNode.getFirstChild() == null){
                            spd.addDataBlock(1, 1, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase( temp)){
                                spd.addDataBlock(1, 1, 0);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase( temp)){
                                spd.addDataBlock(1, 1, 1);
                                flag = 1;
                            }
                        }

                        try {
                            // flag is 1 only when the text matched an option, so unknown text
                            // never triggers a write.
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_PowerUpScsiReset")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if ( tempNode.getFirstChild() == null) {
                            spd.addDataBlock(1, 2, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)){
                                spd.addDataBlock(1, 2, 0);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase(temp)){
                                // Enabled writes 0x2 inside the 0x2 second argument. Disabled and
                                // an empty element both write 0.
                                spd.addDataBlock(1, 2, 0x2);
                                flag = 1;
                            }
                        }

                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_SmartMode")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if( tempNode.getFirstChild() == null) {
                            spd.addDataBlock(1, 0xB0000, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                // A missing node value becomes "0" here instead of the Disabled
                                // text, so it is matched only if one of the option texts is "0".
                                temp = "0";
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0xB0000, 0);
                                flag = 1;
                            }
                            else if ( getProperty("DriveSideDetectOnly").equalsIgnoreCase(temp)) {
                                // Every value stays inside the 0xB0000 second argument (0x30000 |
                                // 0x80000 = 0xB0000), so each option only touches bits that this
                                // tag owns.
                                spd.addDataBlock(1, 0xB0000, 0x10000);
                                flag = 1;
                            }
                            else if ( getProperty("DriveSideCloneOnly").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0xB0000, 0x20000);
                                flag = 1;
                            }
                            else if ( temp.equalsIgnoreCase( "CopyAndReplace")) {
                                spd.addDataBlock(1, 0xB0000, 0x30000);
                                flag = 1;
                            }
                            else if ( getProperty("DriveSideSafeFail").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0xB0000, 0x80000);
                                flag = 1;
                            }
                        }

                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase(
                                                getSets("XML_TAG_DriveSide_AutoAssignGlobal"))) {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if ( tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(1, 0x40000, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp) ) {
                                spd.addDataBlock(1, 0x40000, 0);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0x40000, 0x40000);
                                flag = 1;
                            }
                        }
                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_CacheDelayWriteDisable"))) {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if( tempNode.getFirstChild() == null) {
                            spd.addDataBlock(1, 0x4, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            // The value is inverted for this tag: Disabled sets the 0x4 bit and
                            // Enabled clears it. An empty element also writes 0, so it acts like
                            // Enabled, not Disabled.
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0x4, 0x4);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0x4, 0);
                                flag = 1;
                            }
                        }

                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_MaxTagCount")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        // With no text, the device's own default tag count is written, which is
                        // read from getPage62().
                        if( tempNode.getFirstChild() == null) //default
                        {
                            spd.addDataBlock(0x3, 0, device.getPage62().getDefaultGlobalSCSITags());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            int gsMaxCnt = device.getPage62().getMaxGlobalSCSITags();
                            int gsMinCnt = device.getPage62().getMinGlobalSCSITags();
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }

                            for (int i1 = gsMinCnt; i1 <= gsMaxCnt; i1++) {
                                // Index 0 is accepted only as the Disabled text. A numeric "0" or
                                // "1" can never select it, because 2^(0-1) is not computed.
                                if (i1 == 0) {
                                    if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x3, 0, 0);
                                        flag = 1;
                                        break;
                                    }
                                }
                                else if ( Integer.toString(1<<(i1-1)).equalsIgnoreCase(temp)) {
                                    spd.addDataBlock(0x3, 0, i1);
                                    flag = 1;
                                    break;
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DelayTime")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if( tempNode.getFirstChild() == null) //default
                        {
                            spd.addDataBlock(0x2, 0, device.getPage62().getDefaultDelayToAccess());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            int gsMaxCnt = device.getPage62().getMaxTimeDelayToAccess();
                            int gsMinCnt = device.getPage62().getMinTimeDelayToAccess();
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                // A missing node value falls back to the no-delay text, which
                                // selects index 0 only when the device's minimum is 0.
                                temp = getProperty("DriveSideDiskAccNoDelay");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }

                            for (int i1 = gsMinCnt; i1 <= gsMaxCnt; i1++) {
                                if (i1 == 0) {
                                    if ( getProperty("DriveSideDiskAccNoDelay").equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x2, 0, 0);
                                        flag = 1;
                                        break;
                                    }
                                }
                                else if ( Integer.toString((i1*5)).equalsIgnoreCase(temp)) {
                                    spd.addDataBlock(0x2, 0, i1);
                                    flag = 1;
                                    break;
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DriveIoTimeout")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        // The list holds the device's allowed values for field 4. An exception
                        // while reading it is swallowed, resultVVL stays null and nothing is written.
                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 4 matches the 0x4 block id written below for this tag.
                            resultVVL = device.getPageDataValueList( 6, 2, 4);
                        } catch( Exception e)
                        {

                        }

                        if (resultVVL != null && tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x4, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( resultVVL != null && tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            try {
                                resultVVL = device.getPageDataValueList( 6, 2, 4);
                            } catch( Exception e)
                            {

                            }
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                // A missing node value is replaced by the default's own text, so
                                // the default test below selects it.
                                temp = Float.toString(resultVVL.getDefaultValue()/100f);
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            // The default is tested first, so text equal to the scaled default
                            // always writes getDefaultIndex(), even if the same value also appears
                            // in the list.
                            if ( Float.toString(resultVVL.getDefaultValue()/100f).equalsIgnoreCase(temp)) {
                                spd.addDataBlock(0x4, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                // Positions in the value list line up with device indices offset
                                // by getBaseIndex(). The first matching position wins.
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    // The comparison is between strings, so the text must match
                                    // Float.toString exactly, ignoring case. A list value of 700
                                    // gives "7.0", so "7" or "7.00" does not match. The block
                                    // carries the position j plus getBaseIndex(), never the value
                                    // itself.
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x4, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }

                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DriveCheckPeriod")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 5 matches the 0x5 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 5);
                        } catch( Exception e)
                        {

                        }

                        if (resultVVL != null && tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x5, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( resultVVL != null && tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                // Disabled is mapped to the list's default index, which is the
                                // same value an empty element writes.
                                spd.addDataBlock(0x5, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x5, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DeviceCheckPeriod")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 6 matches the 0x6 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 6);
                        } catch( Exception e)
                        {

                        }

                        if (resultVVL != null && tempNode.getFirstChild() == null ){
                            spd.addDataBlock(0x6, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( resultVVL != null && tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(0x6, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x6, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }


                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_SwapCheckPeriod")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 7 matches the 0x7 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 7);
                        } catch( Exception e)
                        {

                        }

                        if (resultVVL != null && tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x7, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( resultVVL != null && tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(0x7, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x7, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }


                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_SpinDownIdleDelay")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 8 matches the 0x8 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 8);
                        } catch( Exception e)
                        {

                        }

                        if (resultVVL != null && tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x8, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( resultVVL != null && tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                // Disabled writes 0 here, while the check-period tags write the
                                // list's default index. An empty element writes the default index,
                                // not 0.
                                spd.addDataBlock(0x8, 0, 0);
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    // Values here are scaled by 0.25 instead of divided by 100. A
                                    // list value of 6 gives "1.5". As in the period tags, the
                                    // block holds j + getBaseIndex(), not the value.
                                    if (Float.toString(tempArray[j]*0.25f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x8, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            // Unlike the other tags, errors here are also passed to
                            // Tool.printDebugMsg.
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }

                    }
                    
                    // These are reset for every child, so an empty or Disabled power-saving
                    // element schedules 0, not the value from an earlier tag.
                    int idle = 0, sleep = 0;
                    int[] defaultIdleIdentify = new int[0];
                    
                    //XML_TAG_DriveSide_PowerSavingIdleTime
                    if (supportPowerSaving)
                    {
                        if( tempNode.getNodeName().equalsIgnoreCase( 
                                getSets("XML_TAG_DriveSide_PowerSavingIdleTime")))
                        {
                            int[] valueList = null;
                            try
                            {
                                // A failure only clears supportPowerSaving. The current tag still
                                // goes on with valueList left null.
                                valueList = device.getPowerSavingValueList( 0x0F, 0x02);
                            }
                            catch (EIException | AgentException e)
                            {
                                //Determine if this device support power saving module.
                                supportPowerSaving = false;
                            }
    
                            int flag = 0;
                            if ( tempNode.getFirstChild() == null)
                            {
                                flag = 1;
                            }
                            else if ( tempNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
                            {
                                Node tNode1 = tempNode.getFirstChild();
                                String temp = null;
                                if (tNode1.getNodeValue() == null)
                                    temp = getProperty("Disabled");
                                else
                                    temp = tNode1.getNodeValue();
                                
                                if (getProperty("Disabled").equalsIgnoreCase(temp))
                                {
                                    flag = 1;
                                }
                                else
                                {
                                    // The text is converted by timeStringToInt and passed to
                                    // findNearestValue with the device's idle list, so the value
                                    // scheduled comes from that list.
                                    idle = findNearestValue( timeStringToInt(temp), valueList);
                                    flag = 1;
                                }
                            }
        
                            try
                            {
                                if ( flag == 1 )
                                {
                                    // Initialisation comes before reading the sequence number,
                                    // which is checked right after it. A result of -1 skips all
                                    // scheduling for this tag.
                                    device.initPowerSavingTaskParameter();
                                    
                                    if (device.getScheduledTaskSeqNumber() != -1)
                                    {
                                        // An existing global idle task, marked by an identifier
                                        // other than -1, is cleared before a new one is set, so
                                        // repeated configs do not leave stacked schedules.
                                        if (device.powerSavingGlobalIdleIdentifier != -1)
                                        {
                                            device.clearScheduledTask( device.powerSavingGlobalIdleIdentifier);
                                        }
                                            
                                        // The second argument is the only thing that tells this
                                        // call apart from the sleep call below, which passes 2.
                                        // defaultIdleIdentify is an empty array here.
                                        device.setPowerSaving( 0,
                                                               3,
                                                               idle,
                                                               18,
                                                               defaultIdleIdentify);
                                    
                                    }
                                    else
                                    {
                                        // This only reports the problem. No power-saving value is
                                        // written when the sequence number is -1.
                                        System.err.println( "[Morgan Test] Can't Get Correct Sequence Number !");
                                    }
                                }
                            }
                            catch (EIException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                            catch (AgentException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                                
    
                        }
                        if( tempNode.getNodeName().equalsIgnoreCase( 
                                getSets("XML_TAG_DriveSide_PowerSavingSleepTime")))
                        {
                            int[] valueList = null;
                            try
                            {
                                // Same pattern as the idle branch, but the list comes from
                                // selector 0x03 instead of 0x02.
                                valueList = device.getPowerSavingValueList( 0x0F, 0x03);
                            }
                            catch (EIException | AgentException e)
                            {
                                //Determine if this device support power saving module.
                                supportPowerSaving = false;
                            }
                            
                            int flag = 0;
                            if ( tempNode.getFirstChild() == null) 
                            {
                                flag = 1;
                            }
                            else if ( tempNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
                            {
                                Node tNode1 = tempNode.getFirstChild();
                                String temp = null;
                                if (tNode1.getNodeValue() == null)
                                    temp = getProperty("Disabled");
                                else
                                    temp = tNode1.getNodeValue();
                                
                                if (getProperty("Disabled").equalsIgnoreCase(temp))
                                {
                                    flag = 1;
                                }
                                else
                                {
                                    // The sleep value is matched against its own list, not the
                                    // idle list.
                                    sleep = findNearestValue( timeStringToInt(temp), valueList);
                                    flag = 1;
                                }
                            }
        
                            try
                            {
                                if ( flag == 1 )
                                {
                                    device.initPowerSavingTaskParameter();
                                    
                                    if (device.getScheduledTaskSeqNumber() != -1)
                                    {
                                        // Only the global sleep task is cleared. The idle task set
                                        // by the branch above is left in place.
                                        if (device.powerSavingGlobalSleepIdentifier != -1)
                                        {
                                            device.clearScheduledTask( device.powerSavingGlobalSleepIdentifier);
                                        }
                                            
                                        device.setPowerSaving( 0,
                                                               2,
                                                               sleep,
                                                               18,
                                                               defaultIdleIdentify);
                                    }
                                    else
                                    {
                                        System.err.println( "[Morgan Test] Can't Get Correct Sequence Number !");
                                    }
                                }
                            }
                            catch (EIException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                            catch (AgentException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                        }
                    }
                }                
                // Siblings are visited in document order, so a tag that appears twice is applied
                // twice and the last one wins on the device.
                tempNode = tempNode.getNextSibling();
            }
        }    
        
        return result;
    }

  private int findNearestValue(int cur_value, int[] vl)
  {
    // Entries 0 to 2 are never compared, and the result counts from entry 3. For vl = {a, b, c,
    // 10, 20, 30} and cur_value 22, index 4 wins and 1 is returned. With <=, a tie goes to the
    // later entry. If vl has three or fewer entries, or every difference exceeds 999999, the
    // result is -3.
    int i=3, nearest_index=0, min_difference=999999;
    while(i<vl.length)
    {
      if(Math.abs(vl[i]-cur_value)<=min_difference)
      {
        nearest_index = i;
        min_difference = Math.abs(vl[i]-cur_value);
      }
      i++;
    }
    return (nearest_index-3);
  }
  private int timeStringToInt(String string){
    int second = 0;

    try{
      // The number is read from offset 6 up to two characters before the unit word, so the text
      // needs a six-character prefix. "Every 2 Hour" yields substring(6, 7) = "2", giving 7200.
      // Units are tried from Week down to Sec and the first match wins. A unit at offset 0 is
      // ignored because of tmp > 0. Bad numbers are printed and give 0.
      int tmp = string.indexOf("Week");
      if( tmp > 0){
        // Counts above 3550 weeks exceed int range.
        second = 86400*7*Integer.valueOf(string.substring(6, tmp-1));
        return second;
      }
      tmp = string.indexOf("Day");
      if( tmp > 0){
        second = 86400*Integer.valueOf(string.substring(6, tmp-1));
        return second;
      }
      tmp = string.indexOf("Hour");
      if( tmp > 0){
        second = 3600*Integer.valueOf(string.substring(6, tmp-1));
        return second;
      }
      tmp = string.indexOf("Min");
      if( tmp > 0){
        second = 60*Integer.valueOf(string.substring(6, tmp-1));
        return second;
      }
      tmp = string.indexOf("Sec");
      if( tmp > 0){
        second = Integer.valueOf(string.substring(6, tmp-1));
        return second;
      }
    }catch(Exception e){e.printStackTrace();}
    return second;
  }
  private int cacheParamParser(NodeList A_Cache_Param_List){
    int ret = 0;
    Device pd = null;
    SetPageData spd = null;
    ValidValueList valuelist = null;


    pd = this.device;
    spd = new SetPageData();

    for(int vi = 0; vi < A_Cache_Param_List.getLength(); vi ++){
      Node aA_Cache_Param = A_Cache_Param_List.item(vi);
      for(Node attribute_node = aA_Cache_Param.getFirstChild(); attribute_node!=null; attribute_node = attribute_node.getNextSibling()){
        int nodetype = attribute_node.getNodeType();
        if(nodetype == Node.ELEMENT_NODE) {

          /* handling for Cache Write Policy begin */
          if(attribute_node.getNodeName().equalsIgnoreCase(
            getSets("XML_TAG_CacheParam_WritePolicy"))){
            // One SetPageData is reused: it is cleared and pointed at page 0x3, 0x1 before each
            // tag, so settings from one tag never carry into the next write. Each recognized tag
            // is written at once, in document order.
            boolean needsetting = false;   //check need to setting or not.
            needsetting = false;
            spd.clearPageData();
            spd.setPageNumber(0x3,0x1);

            // An empty element counts as Disabled and writes 0 into bit 0x1. Text that is neither
            // Disabled nor Enabled writes nothing.
            if(attribute_node.getFirstChild() == null){
              needsetting = true;
              spd.addDataBlock(0x1,0x1,0x00000000);
            }else{
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                String value = (valueNode.getNodeValue() == null)
                  ? getProperty("Disabled")
                  : valueNode.getNodeValue();
                if( getProperty("Disabled").equalsIgnoreCase(value) ){
                  spd.addDataBlock(0x1,0x1,0x00000000);
                  needsetting = true;
                }else if( getProperty("Enabled").equalsIgnoreCase(value) ){
                  spd.addDataBlock(0x1,0x1,0x00000001);
                  needsetting = true;
                }
              }
            }

            // Write failures are printed and not returned; ret stays 0 in every case.
            try{
              if(needsetting)
                pd.setPageData(spd);
            }catch(EIException eie){
              eie.printStackTrace();
            }catch(AgentException ae){
              ae.printStackTrace();
            }
          }
          /* handling for Cache Write Policy end */

          /* handling for Cache Optimize Option begin */
          if(attribute_node.getNodeName().equalsIgnoreCase(
            getSets("XML_TAG_CacheParam_OptimizeOption"))){
            boolean needsetting = false;   //check need to setting or not.
            needsetting = false;
            spd.clearPageData();
            spd.setPageNumber(0x3,0x1);

            // An empty element counts as random I/O, which is 0. Sequential I/O sets the same
            // 0x100 bit.
            if(attribute_node.getFirstChild() == null){
              needsetting = true;
              spd.addDataBlock(0x1,0x100,0x00000000);
            }else{
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                String value = (valueNode.getNodeValue() == null)
                  ? getProperty("CtlrParaPaneRandomIo")
                  : valueNode.getNodeValue();
                if( getProperty("CtlrParaPaneRandomIo").equalsIgnoreCase(value) ){
                  spd.addDataBlock(0x1,0x100,0x00000000);
                  needsetting = true;
                }else if(getProperty("CtlrParaPaneSeqIo").equalsIgnoreCase(value)){
                  spd.addDataBlock(0x1,0x100,0x00000100);
                  needsetting = true;
                }
              }
            }

            try{
              if(needsetting)
                pd.setPageData(spd);
            }catch(EIException eie){
              eie.printStackTrace();
            }catch(AgentException ae){
              ae.printStackTrace();
            }
          }
          /* handling for Cache Optimize Option end */

          /* handling for Cache Sync. Period begin */
          if(attribute_node.getNodeName().equalsIgnoreCase(
            getSets("XML_TAG_CacheParam_CacheSyncPeriod"))){
            boolean needsetting = false;   //check need to setting or not.

            needsetting = false;
            valuelist = null;
            spd.clearPageData();
            spd.setPageNumber(0x3,0x1);
            try{
              // A failed lookup is ignored and leaves valuelist null, and nothing is written.
              valuelist = pd.getPageDataValueList(0x3,0x1,0x10000001);
            }catch(Exception e){}
            if(valuelist != null && attribute_node.getFirstChild() == null){
              needsetting = true;
              // An empty element writes the list's default index, shifted the same way as a
              // matched entry.
              spd.addDataBlock(0x1,0x70000, valuelist.getDefaultIndex() << 16);
            }else if(valuelist != null){
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                String value = (valueNode.getNodeValue() == null)
                  ? getProperty("Disabled")
                  : valueNode.getNodeValue();
                int [] vl = valuelist.getValueList();
                if( getProperty("Disabled").equalsIgnoreCase(value) ){
                  spd.addDataBlock(0x1,0x70000, valuelist.getDefaultIndex() << 16);
                  needsetting = true;
                }else{
                  // Continuous picks the first entry in the value list equal to 0. Other text must
                  // equal an entry's decimal form. Text that matches nothing leaves needsetting
                  // false, so nothing is written.
                  if(getProperty("CtlrParaPaneContinuous").equalsIgnoreCase(value)){
                    for(int i=0; i<vl.length; i++){
                      if(vl[i]==0){
                        // The stored value is the list's base index plus the matched position,
                        // shifted into bits 16 and up; with base 1 and position 2 that gives 3 <<
                        // 16 = 0x30000, which stays inside 0x70000 only while the sum is at most
                        // 7.
                        spd.addDataBlock(0x1,0x70000, (valuelist.getBaseIndex()+i) << 16);
                        needsetting = true;
                        break;
                      }
                    }
                  }else{
                    for(int i=0; i<vl.length; i++){
                      if(Integer.toString(vl[i]).equalsIgnoreCase(value)){
                        spd.addDataBlock(0x1,0x70000, (valuelist.getBaseIndex()+i) << 16);
                        needsetting = true;
                        break;
                      }
                    }
                  }
                }
              }
            }

            try{
              if(needsetting)
                pd.setPageData(spd);
            }catch(EIException eie){
              eie.printStackTrace();
            }catch(AgentException ae){
              ae.printStackTrace();
            }
          }
          /* handling for Cache Sync. Period end */

        }
      }
    }
    return ret;
  }
  private int netSettingParser(NodeList A_NetSetting_List){
    int ret = 0;
    Device pd = null;
    String mac_hex = null;
    Channel[] comm_chl = null;
    int comm_chl_len = 0;

    pd = this.device;
    comm_chl = pd.getNetworkChannel();
    comm_chl_len = comm_chl.length;

    for(int vi = 0; vi < A_NetSetting_List.getLength(); vi ++){
      Node aNetSetting = A_NetSetting_List.item(vi);

      // setup default value
      // Network
      String ip_addr = null;
      String ip_sub_mask = null;
      String ip_gateway = null;
      String v6_ip_addr = null;
      String v6_ip_sub_mask = null;
      String v6_ip_gateway = null;
      String ip_redundant_addr = null;
      String ip_redundant_sub_mask = null;
      String ip_redundant_gateway = null;
      String v6_ip_redundant_addr = null;
      String v6_ip_redundant_sub_mask = null;
      String v6_ip_redundant_gateway = null;

      int channel_number = -1;

      // Defaults: v4 mode 1 matches DHCP and v6 mode 2 matches Disabled. Mode text that matches no
      // entry keeps the earlier value.
      int int_host_ip_assign = 1;

      int int_v6_ip_assign = 2;

      for(Node attribute_node = aNetSetting.getFirstChild(); attribute_node!=null; attribute_node = attribute_node.getNextSibling()){
        int nodetype = attribute_node.getNodeType();
        if(nodetype == Node.ELEMENT_NODE) {
          String tag_name = attribute_node.getNodeName();

          // find the channel number that corresponds to the MAC address.
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_MacAddr"))){
            // An empty MAC, mode or v6 mode element ends the scan of this setting with break, so
            // later sibling tags are dropped. Values gathered so far still apply if a channel was
            // found.
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node valueNode = attribute_node.getFirstChild();
              if(valueNode.getNodeValue() == null) break;
              mac_hex = valueNode.getNodeValue();
              // The MAC text is matched case-insensitively against each network channel. The first
              // match supplies the physical channel number.
              for(int i = 0; i < comm_chl_len; i ++){
                String chl_attr[] = new String[6];
                chl_attr[4] = comm_chl[i].getMacHexString();
                chl_attr[5] = "" + comm_chl[i].getPhysicalChannelNumber();
                if(mac_hex.equalsIgnoreCase(chl_attr[4])){
                  channel_number = Integer.parseInt(chl_attr[5]);
                  break;
                }
              }
            }
            continue;
          }

          // Network Mode
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_Mode"))){
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node valueNode = attribute_node.getFirstChild();
              String tempstr = valueNode.getNodeValue();
              if(getProperty("None").equalsIgnoreCase(tempstr)){
                int_host_ip_assign = 4;
              }else if(getProperty("Static").equalsIgnoreCase(tempstr)){
                int_host_ip_assign = 0;
              }else if(getProperty("DHCP").equalsIgnoreCase(tempstr)){
                int_host_ip_assign = 1;
              }else if(getProperty("BOOTP").equalsIgnoreCase(tempstr)){
                int_host_ip_assign = 2;
              }else if(getProperty("RARP").equalsIgnoreCase(tempstr)){
                int_host_ip_assign = 3;
              }
            }
            continue;
          }

          // IP address
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_IpAddr"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  ip_addr = valueNode.getNodeValue();
                continue;
              }
            // An IP address element with no text child switches the mode back to 1, the value DHCP
            // maps to.
            int_host_ip_assign = 1;
            continue;
          }

          // IP mask
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_SubMask"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  ip_sub_mask = valueNode.getNodeValue();
              }
            continue;
          }

          // IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_Gateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  ip_gateway = valueNode.getNodeValue();
              }
            continue;
          }

          //========================== v6 ======================================//
          // v6 Mode
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6Mode"))){
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node valueNode = attribute_node.getFirstChild();
              String tempstr = valueNode.getNodeValue();
              if(getProperty("Disabled").equalsIgnoreCase(tempstr)){
                int_v6_ip_assign = 2;
              }else if(getProperty("Static").equalsIgnoreCase(tempstr)){
                int_v6_ip_assign = 0;
              }else if(getProperty("DHCP").equalsIgnoreCase(tempstr)){
                int_v6_ip_assign = 1;
              }
            }
            continue;
          }

          // v6 IP address
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6IpAddr"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  v6_ip_addr = valueNode.getNodeValue();
                continue;
              }
            // An empty v6 address sets v6 mode 2, the value Disabled maps to.
            int_v6_ip_assign = 2;
            continue;
          }

          // v6 IP mask
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6SubMask"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  v6_ip_sub_mask = valueNode.getNodeValue();
              }
            continue;
          }

          // v6 IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6Gateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  v6_ip_gateway = valueNode.getNodeValue();
              }
            continue;
          }

          //========================== Redundant Controller ======================================//
          // v4 IP address
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_RedundantIpAddr"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  ip_redundant_addr = valueNode.getNodeValue();
                continue;
              }
            // An empty redundant address also resets the host mode, not a separate redundant mode.
            int_host_ip_assign = 1;
            continue;
          }

          // v4 IP mask
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_RedundantSubMask"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  ip_redundant_sub_mask = valueNode.getNodeValue();
              }
            continue;
          }

          // v4 IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_RedundantGateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  ip_redundant_gateway = valueNode.getNodeValue();
              }
            continue;
          }
          // V6IP address
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6RedundantIpAddr"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  v6_ip_redundant_addr = valueNode.getNodeValue();
                continue;
              }
            int_v6_ip_assign = 2;
            continue;
          }

          // V6IP mask
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6RedundantSubMask"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  v6_ip_redundant_sub_mask = valueNode.getNodeValue();
              }
            continue;
          }

          // V6IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6RedundantGateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node valueNode = attribute_node.getFirstChild();
                if(valueNode.getNodeValue() != null)
                  v6_ip_redundant_gateway = valueNode.getNodeValue();
              }
            continue;
          }
        }
      }
      // A setting whose MAC matched no channel, or had no MAC tag, is skipped without error. Tag
      // order does not matter, because values are applied only after all children are read.
      if(channel_number != -1){

        if(int_host_ip_assign != -1){
          try{
            pd.setNetworkChannel(ip_addr, ip_sub_mask, ip_gateway, v6_ip_addr, v6_ip_sub_mask, v6_ip_gateway,
                                 ip_redundant_addr, ip_redundant_sub_mask, ip_redundant_gateway, v6_ip_redundant_addr, v6_ip_redundant_sub_mask, v6_ip_redundant_gateway,
                                 channel_number, int_host_ip_assign, int_v6_ip_assign);
          }catch(Exception e){
            // A failure is logged and the next setting element is still processed.
            Tool.printDebugMsg("InfoTreeNodeList.netSettingParser(): setNetworkChannel");
            e.printStackTrace();
          }

        }

      }
    }

    return ret;
  }
  private int comportSettingParser(NodeList A_Comport_Setting_List){
    int ret = 0;
    Device pd = null;

    pd = this.device;

    for(int vi = 0; vi < A_Comport_Setting_List.getLength(); vi ++){
      Node aComport_Setting = A_Comport_Setting_List.item(vi);
      for(Node attribute_node = aComport_Setting.getFirstChild(); attribute_node!=null; attribute_node = attribute_node.getNextSibling()){
        // Both values are reset for each child, so every Baudrate or Emulation element is sent on
        // its own right after parsing. The port index is vi, the element's position in the list.
        int int_baudrate = -1;
        int int_term_type = -1;
        int nodetype = attribute_node.getNodeType();
        if(nodetype == Node.ELEMENT_NODE) {
          if(attribute_node.getNodeName().equalsIgnoreCase(
            getSets("XML_TAG_Communication_Rs232_Baudrate"))){
            // An empty element stops reading the rest of this port's children.
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node valueNode = attribute_node.getFirstChild();
              if(valueNode.getNodeValue() == null) break;
              String stringbaudrate = valueNode.getNodeValue();
              // baud rate index: log2(baudrate / 300)
              int_baudrate = myLog(2,Integer.parseInt(stringbaudrate)/300);
            }
          }else if(attribute_node.getNodeName().equalsIgnoreCase(
            getSets("XML_TAG_Communication_Rs232_Emulation"))){
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node valueNode = attribute_node.getFirstChild();
              if(valueNode.getNodeValue() == null) break;
              String emulation = valueNode.getNodeValue();
              int_term_type = myEmuIdx(emulation);
            }
          }
        }
        // Device errors here are dropped silently, and the loop continues with the next child.
        try{
          if (int_baudrate != -1)
            pd.setRs232Baudrate(vi, int_baudrate);
          if (int_term_type != -1)
            pd.setRs232Termination(vi, int_term_type);
        }catch(Exception e){
        }
      }
    }
    return ret;
  }
  /**
   * Only the literal "enabled", in any case, gives 1. Any other text gives 0, so -1 never comes
   * back.
   */
  int myEmuIdx(String t) {
    int ret = -1;
    ret = t.equalsIgnoreCase("enabled")? 1 : 0;
    return ret;
  }
  /**
   * Truncates toward zero. For 115200 baud, 115200/300 = 384 and log2 384 ≈ 8.58, giving 8. Rates
   * from 300 to 599 give 0.
   */
  public int myLog(double base,double x){
    return (int)(java.lang.Math.log(x)/java.lang.Math.log(base));
  }


  /*** private function ******/


  /** Applies the channel settings found in the given nodes to the device's channels. */
  @SuppressWarnings("unchecked")
  private int channelSettingParser(NodeList nList) {
    int j = 0, phyId = 0, chType = -1, parity = -1, termination = -1,
        ch_mode = -1;
    String chID_pid = null, chID_sid = null;
    int chID[][] = new int[2][];
    for (j = 0; j < nList.getLength(); j++) {
      Node node = nList.item(j);
      // All per-channel values are reset for each node, so a value missing in the XML reads as -1
      // or null, never as the previous node's value.
      chID_pid = null;
      chID_sid = null;
      chID[0] = null;
      chID[1] = null;
      chType = -1;
      parity = -1;
      termination = -1;
      ch_mode = -1;
      phyId = 0;
      Channel ch = null;
      int pid_k = 0, sid_k = 0;
      Node ID_pid = null, ID_sid = null;

      for (Node childnode = node.getFirstChild(); childnode != null;
          childnode = childnode.getNextSibling()) {
        boolean continue_flag = false;
        Node node1 = childnode;
        // Only element children are handled; text and whitespace nodes are skipped.
        if (node1.getNodeType() == Node.ELEMENT_NODE) {
          continue_flag = false;
        } else {
          continue_flag = true;
        }
        if (!continue_flag) {
          if (node1.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_PhyNumber"))) {
            // The physical channel number is taken from the element's first attribute.
            Node rd = node1.getAttributes().item(0);
            if (rd.getNodeValue() != null) {
              phyId = Integer.parseInt(rd.getNodeValue());
              // IDs are cleared for each PhyNumber element so values from an earlier element never
              // carry over.
              ID_sid = null;
              ID_pid = null;
              chID[0] = null;
              chID[1] = null;
              pid_k = 0;
              sid_k = 0;
              if (node1.getFirstChild() != null) {
                ID_pid = node1.getFirstChild();
                // A missing Channel_ID element leaves ID_pid null and makes the name check below
                // throw NullPointerException. It is swallowed so that both ID arrays stay null and
                // the rest of the channel is still parsed.
                try {
                  while (ID_pid != null &&
                      !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_ID"))) {
                    ID_pid = ID_pid.getNextSibling();
                  }
                  if (ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_ID"))) {
                    ID_pid = ID_pid.getFirstChild();
                    while (ID_pid != null &&
                        !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_PID"))) {
                      ID_pid = ID_pid.getNextSibling();
                    }
                    if (ID_pid != null &&
                        ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_PID"))) {
                      if (ID_pid.getFirstChild() != null &&
                          ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                        if (ID_pid.getFirstChild().getNodeValue() != null) {
                          // Text containing "N/A" leaves the ID array null.
                          if (ID_pid.getFirstChild().getNodeValue().indexOf("N/A") < 0) {
                            chID_pid = ID_pid.getFirstChild().getNodeValue();
                            // IDs are split on commas and spaces, so "0, 1" becomes {0, 1}. A
                            // non-numeric token throws NumberFormatException, which the
                            // NullPointerException catch does not stop.
                            StringTokenizer do_id_array =
                                new StringTokenizer(chID_pid, ", ");
                            chID[0] = new int[do_id_array.countTokens()];
                            while (do_id_array.hasMoreTokens()) {
                              chID[0][pid_k++] = Integer.parseInt(do_id_array.nextToken());
                            }
                          }
                        }
                      }
                    }
                    ID_sid = ID_pid.getNextSibling();
                    while (ID_sid != null &&
                        !ID_sid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_SID"))) {
                      ID_sid = ID_sid.getNextSibling();
                    }
                    if (ID_sid != null &&
                        ID_sid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_SID"))) {
                      if (ID_sid.getFirstChild() != null &&
                          ID_sid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                        if (ID_sid.getFirstChild().getNodeValue() != null) {
                          if (ID_sid.getFirstChild().getNodeValue().indexOf("N/A") < 0) {
                            chID_sid = ID_sid.getFirstChild().getNodeValue();
                            StringTokenizer do_id_array =
                                new StringTokenizer(chID_sid, ", ");
                            chID[1] = new int[do_id_array.countTokens()];
                            while (do_id_array.hasMoreTokens()) {
                              chID[1][sid_k++] = Integer.parseInt(do_id_array.nextToken());
                            }
                          }
                        }
                      }
                    }
                  }
                } catch (NullPointerException e) {
                }
              }
              // Type, Mode, Termination, Parity and TxClock are each found by walking the
              // channel's children from the first, so they may come in any order, and a missing
              // one leaves its value unset.
              ID_pid = node1.getFirstChild();
              while (ID_pid != null &&
                  !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Type"))) {
                ID_pid = ID_pid.getNextSibling();
              }
              // =====Channel Type=========================================================
              if (ID_pid != null && ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Type"))) {
                if (ID_pid.getFirstChild() != null &&
                    ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                  Node valueNode = ID_pid.getFirstChild();
                  if (valueNode.getNodeValue() != null) {
                    if (valueNode.getNodeValue().equalsIgnoreCase("SCSI")) {
                      chType = Channel.SCSI;
                    } else if (valueNode.getNodeValue().equalsIgnoreCase("FIBRE")) {
                      chType = Channel.FIBER;
                    } else if (valueNode.getNodeValue().equalsIgnoreCase("LAN")) {
                      chType = Channel.Network;
                    } else if (valueNode.getNodeValue().equalsIgnoreCase("PATA")) {
                      chType = Channel.PATA;
                    } else if (valueNode.getNodeValue().equalsIgnoreCase("SATA")) {
                      chType = Channel.SATA;
                    }
                  }
                }
              }
              // =====Channel Mode========================================================
              ID_pid = node1.getFirstChild();
              while (ID_pid != null &&
                  !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Mode"))) {
                ID_pid = ID_pid.getNextSibling();
              }
              if (ID_pid != null && ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Mode"))) {
                if (ID_pid.getFirstChild() != null &&
                    ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                  Node valueNode = ID_pid.getFirstChild();
                  if (valueNode.getNodeValue() != null) {
                    // Host maps to 1, drive to 0, RCC to 0x201 and RCC drive to 0x200. Text
                    // matching none of these leaves ch_mode at -1.
                    if (getProperty("ChannelModeHost").equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = Channel.HOST;
                    } else if (getProperty("ChannelModeDrive")
                        .equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = Channel.DRIVE;
                    } else if (getProperty("ChannelModeRcc")
                        .equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = Channel.RCC;
                    } else if (getProperty("ChannelModeRccDrive")
                        .equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = Channel.DrvRCC;
                    }
                  }
                }
              }
              // Termination and parity are read only for SCSI in the XML. For other types they
              // stay -1.
              if (chType == Channel.SCSI) {
                // =====Channel Termination========================================
                ID_pid = node1.getFirstChild();
                while (ID_pid != null &&
                    !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Termination"))) {
                  ID_pid = ID_pid.getNextSibling();
                }
                if (ID_pid != null && ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Termination"))) {
                  if (ID_pid.getFirstChild() != null &&
                      ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    Node valueNode = ID_pid.getFirstChild();
                    if (valueNode.getNodeValue() != null) {
                      // A set mode bit reads as Disabled in the export, so Disabled sets it.
                      if (getProperty("Disabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        termination = 1;
                      } else if (getProperty("Enabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        termination = 0;
                      }
                    }
                  }
                }
                // =====Channel Parity=============================================
                ID_pid = node1.getFirstChild();
                while (ID_pid != null &&
                    !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Parity"))) {
                  ID_pid = ID_pid.getNextSibling();
                }
                if (ID_pid != null && ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Parity"))) {
                  if (ID_pid.getFirstChild() != null &&
                      ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    Node valueNode = ID_pid.getFirstChild();
                    if (valueNode.getNodeValue() != null) {
                      if (getProperty("Disabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        parity = 1;
                      } else if (getProperty("Enabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        parity = 0;
                      }
                    }
                  }
                }
              }

              // Retrieval the identical channel from channel list.
              ch = null;
              // This takes the first channel whose physical number equals phyId. When none
              // matches, ch stays null and nothing is written for this element.
              for (Iterator iterator = device.dataManager
                  .getEIObjects(10)
                  .iterator(); iterator.hasNext() && ch == null; ) {
                Channel candidate = (Channel) iterator.next();
                if (candidate.getPhysicalChannelNumber() == phyId) {
                  ch = candidate;
                  break;
                }
              }
              // =================TX_Clock==============================
              ID_pid = node1.getFirstChild();
              while (ID_pid != null &&
                  !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_TxClock"))) {
                ID_pid = ID_pid.getNextSibling();
              }
              if (ID_pid != null && ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_TxClock"))) {
                if (ID_pid.getFirstChild() != null &&
                    ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                  Node valueNode = ID_pid.getFirstChild();
                  // The clock text is converted only when a matching channel exists, using the
                  // channel's low six type bits.
                  if (valueNode.getNodeValue() != null && ch != null) {
                    getPeriodFromClockString(valueNode.getNodeValue(),
                        (ch.getChannelType() & 0x3f));
                  }
                }
              }
              // Set the parameter of the retrieved channel.
              if (ch != null && phyId != -1) {
                // Set ChannelMode--------
                boolean canRestore = canRestoreChMode(ch.getChannelMode(),
                    (ch.getChannelType() & 0x3f));
                // The mode is written only when the XML named a known one, it differs from the
                // current one and canRestoreChMode allows it. RCC-capable channels take mask 0x201,
                // others only bit 0.
                if (canRestore && ch_mode != -1 && ch.getChannelMode() != ch_mode) {
                  try {
                    if (isSupportRCC(ch)) {
                      ch.setChannelParameter(1, 0x201, ch_mode);
                    } else {
                      ch.setChannelParameter(1, 1, ch_mode);
                    }
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
                // Set ScsiId
                try {
                  int maskType = ch.getChannelType() & 0x3f;
                  // && binds tighter than ||, so the host-mode check applies only to Network
                  // channels. IDs are written only when type bit 0x40 is clear and the mode does
                  // not have both RCC bits (0x201) set.
                  if (((ch.getChannelType() & 0x40) == 0) &&
                      (maskType == Channel.FIBER || maskType == Channel.SCSI || maskType == Channel.Network
                          && ch.getDriveHostMode() == Channel.HOST)
                      &&
                      (ch.getChannelMode() & 0x201) != 0x201) {
                    ch.setScsiId(chID[0], chID[1]);
                  }
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
                int para = 0x0;
                int para_data = 0x0;
                // Parity is bit 2 (0x4) of the channel mode and, like termination, is compared only
                // on SCSI channels whose XML gave it. para marks which bits to change and para_data
                // holds their new values. For example, mode 0x5 with parity 0 gives para 0x4 and
                // para_data 0, which clears only bit 2.
                if ((ch.getChannelType() & 0x3f) == Channel.SCSI && parity != -1 &&
                    ((ch.getChannelMode() >> 2) & 0x1) != (parity)) {
                  para |= 0x4;
                  para_data |= (parity == 0 ? 0 : 0x4);
                }
                // Termination is bit 1 (0x2) and is compared only on SCSI channels.
                if ((ch.getChannelType() & 0x3f) == Channel.SCSI && termination != -1 &&
                    ((ch.getChannelMode() >> 1) & 0x1) != (termination)) {
                  para |= 0x2;
                  para_data |= (termination == 0 ? 0 : 0x2);
                }
                // One call writes every changed bit at once, and no call is made when nothing
                // differs.
                if (para > 0) {
                  try {
                    ch.setChannelParameter(1, para, para_data);
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
              }
            }
          }
        }
      }
    }
    // The result is always 0.
    return 0;
  }

  /**
   * iSCSI channels never allow a restore. PATA and SATA channels allow it only when mode bit 0 is
   * set.
   */
  private boolean canRestoreChMode(int chMode, int maskType) {
    boolean canRestore = true;
    if ((((chMode & 0x1) == 0) &&
        (maskType == Channel.PATA || maskType == Channel.SATA) || (maskType == Channel.iSCSI))) {
      canRestore = false;
    }
    return canRestore;
  }

  /*********public function******/
  public void refresh() {
    initTreeData();
  }

  public String getProperty(String key) {
    String temp = "";
    // A missing key returns "not-defined" instead of null, so callers can call equalsIgnoreCase on
    // the result directly.
    temp = property.getProperty(key, "not-defined");
    return temp;
  }

  public String getSets(String key) {
    String temp = "";
    temp = sets.getProperty(key, "not-defined");
    return temp;
  }

  /**
   * slotIdx 0 selects the primary or slot A label, and any other value selects secondary or slot
   * B. Role names or slot names are chosen by isAssignByCtlrRole.
   */
  public String getCtlrAssignItem(int slotIdx) {
    String itemStr = null;
    int roleIdx = 0;
    if (!isAssignByCtlrRole()) {
      roleIdx = 1;
    }
    switch (roleIdx) {
      case 0:
        if (slotIdx == 0)
          itemStr = "PrimaryController";
        else
          itemStr = "SecondaryController";
        break;
      case 1:
        if (slotIdx == 0)
          itemStr = "SlotAController";
        else
          itemStr = "SlotBController";
        break;
    }
    return getProperty(itemStr);
  }

  public boolean isAssignByCtlrRole() {
    boolean isByRole = true; // Role by default
    // With no device, role naming is the default.
    if (device != null)
      isByRole = device.getPage52().isAssignByCtlrRole();
    return isByRole;
  }

  public int getRedundantCfg() {
    // Only the low three bits of the redundant configuration are kept.
    int cfg = device.getRedundantCfg() & 0x7;
    return cfg;
  }

  public boolean isSupportSMART() {
    boolean retval = false;
    Channel[] myChList = null;
    myChList = device.getDriveChannel();
    // A single qualifying drive channel is enough. SATA and SAS count only when firmware supports
    // "SMART_support_SATA". The full channel type is compared here, not the low six bits.
    for (int i = 0; i < myChList.length; i++) {
      Channel ch = myChList[i];
      if (isFwSupport("SMART_support_SATA")) {
        if (ch.getChannelType() == Channel.FIBER ||
            ch.getChannelType() == Channel.SCSI ||
            ch.getChannelType() == Channel.SATA) {
          retval = true;
          break;
        } else if (ch.getChannelType() == Channel.SAS) {
          retval = true;
          break;
        }
      } else {
        if (ch.getChannelType() == Channel.FIBER ||
            ch.getChannelType() == Channel.SCSI) {
          retval = true;
          break;
        }
      }
    }
    return retval;
  }

  public boolean isFwSupport(String feature_name) {
    boolean support_it = true;

    String Firmware_Ver = device.getFWVersion();
    String feature = fwDef.getProperty(feature_name,
        "not-defined");

    // Properties returns the given default literal itself for an absent key, so a feature with no
    // entry counts as supported.
    if (feature == "not-defined") // no define found.
      return true;
    // A six-character entry also matches when its first five characters equal the firmware
    // version's first five.
    if (feature.length() == 6) {
      if (feature.substring(0, 5).equalsIgnoreCase(Firmware_Ver.substring(0, 5)))
        return true;
    }
    // A trailing "+" means supported from that version on, and "-" means supported up to it. These
    // are case-insensitive string comparisons, not numeric ones, and an equal version leaves the
    // result true.
    if (feature.endsWith("+")) {
      if (Firmware_Ver.compareToIgnoreCase(feature) < 0) {
        support_it = false;
      } else if (Firmware_Ver.compareToIgnoreCase(feature) > 0) {
        support_it = true;
      }
    } else if (feature.endsWith("-")) {
      if (Firmware_Ver.compareToIgnoreCase(feature) < 0) {
        support_it = true;
      } else if (Firmware_Ver.compareToIgnoreCase(feature) > 0) {
        support_it = false;
      }
    }
    return support_it;
  }

  /* Translates a RAID level index into its display string. */
  public static String getRaidLvString(int raid_level) {
    String RaidLvString = "";
    // The index is offset from the RAID number: 2 gives RAID 0 and 6 gives RAID 5. Values outside
    // 0..6 give an empty string.
    switch (raid_level) {
      case 0:
        RaidLvString = "Single Drive";
        break;
      case 1:
        RaidLvString = "NRAID";
        break;
      case 2: /*RAID 0*/
        RaidLvString = "RAID 0";
        break;
      case 3: /*RAID 1*/
        RaidLvString = "RAID 1";
        break;
      case 4: /*RAID 3*/
        RaidLvString = "RAID 3";
        break;
      case 5: /*RAID 4*/
        RaidLvString = "RAID 4";
        break;
      case 6: /*RAID 5*/
        RaidLvString = "RAID 5";
        break;
    }
    return RaidLvString;
  }

  /**
   * For Logical Drive status string
   *
   * @param logicalDrive LogicalDrive
   */
  public String getStatusString(LogicalDrive logicalDrive) {
    // Several labels can apply at once. Each is followed by a comma, so the result keeps a
    // trailing comma, or is empty when nothing matches.
    String StatusString = "";
    int status = logicalDrive.getStatus();
    long state = logicalDrive.getState();
    boolean oiexp = false;
    boolean oiinit = false;
    boolean oioiinit = false;
    boolean oigood = false;

    // Expansion is reported when status is not 2, state bit 1 is set and the drive is still below
    // its target size. It is also reported when status and state are both 255.
    if (status != 2 && (state & 2L) > 0L &&
        logicalDrive.getLogicalDriveSize() < logicalDrive.getSizeToBeSize()) {
      oiexp = true;
    } else if (status == 255 &&
        state == 255L) {
      oiexp = true;
    }

    oiinit = ((status & 0x7) == 2);
    oioiinit = ((state & 2L) > 0L);
    // Good means no status bits 0x87 and no state bits 0x47 are set, or status bit 7 is set.
    oigood = ((((status & 0x87) == 0) &&
               ((state & 0x47L) == 0L)) ||
              ((status & 0x80) == 0x80)
              ) ?
        true : false;

    // Online initialization is shown only when no expansion is shown, since both use state bit 1.
    if (oiexp) {
      StatusString += getProperty("LogicalDriveStatus_Expand") + ",";
    }else if (oioiinit) {
      StatusString += getProperty("LogicalDriveStatus_OnLineInit") + ",";
    }

    if (oiinit) {
      StatusString += getProperty("LogicalDriveStatus_OffLineInit") + ",";
    }

    if (oigood) {
      StatusString += getProperty("LogicalDriveStatus_Good") + ",";
    }

    if (status == 1) {
      StatusString += getProperty("LogicalDriveStatus_Rebuild") + ",";
    }

    // With status 3, state bit 0 separates a failed drive from a degraded rebuild.
    if (status == 3 &&
        (state & 1L) == 0L) {
      StatusString += getProperty("LogicalDriveStatus_DriveFail") + ",";
    }

    if (status == 4) {
      StatusString += getProperty("LogicalDriveStatus_Dead") + ",";
    }

    if (status == 5) {
      StatusString += getProperty("LogicalDriveStatus_Invalid") + ",";
    }

    if (status == 6) {
      StatusString += getProperty("LogicalDriveStatus_Incomplete") + ",";
    }

    if (status == 7) {
      StatusString += getProperty("LogicalDriveStatus_DriveAbsent") + ",";
    }

    if ((logicalDrive.getFullStatus() & 0x80) ==
        0x80) {
      StatusString += getProperty("LogicalDriveStatus_OffLine") + ",";

    }

    if (status == 3 &&
        (state & 1L) == 1L) {
      StatusString += getProperty("LogicalDriveStatus_DegradRebuild") + ",";

    }

    if (status == 0 &&
        (state & 1L) == 1L) {
      StatusString += getProperty("LogicalDriveStatus_Parity") + ",";

    }

    if ((state & 4L) == 4L) {
      StatusString += getProperty("LogicalDriveStatus_AddDrive") + ",";
    }

    if ((state & 0x40L) ==
        0x40L) {
      StatusString += getProperty("LogicalDriveStatus_AddDrivePause") +",";
    }

    return StatusString;

  }

  /** For Channel type string */
  public String getChannelTypeString(Channel channel) {
    String ChannelTypeString = "";
    int chType = channel.getChannelType();
    // The low six bits hold the type. A Network channel in host mode is shown as iSCSI, and
    // unknown types fall back to a fixed text.
    int maskType = chType & 0x3f;
    if (maskType == Channel.SCSI) {
      ChannelTypeString = "SCSI";
    } else if (maskType == Channel.FIBER) {
      ChannelTypeString = "Fibre";
    } else if (maskType == Channel.Network &&
        channel.getDriveHostMode() == Channel.HOST) {
      ChannelTypeString = "iSCSI";
    } else if (maskType == Channel.Network) {
      ChannelTypeString = "LAN";
    } else if (maskType == Channel.PATA) {
      ChannelTypeString = "PATA";
    } else if (maskType == Channel.SATA) {
      ChannelTypeString = "SATA";
    } else if (maskType == Channel.SAS) {
      ChannelTypeString = "SAS";
    } else if (maskType == Channel.PCIE) {
      ChannelTypeString = "PCI-E";
    } else
      ChannelTypeString = "QQrz";
    return ChannelTypeString;
  }

  /** For Channel Mode string */
  public String getChannelModeString(Channel channel) {
    String ChannelModeString = "";
    // Only mode bits 0x201 are kept. When type bit 0x40 is set, mode bit 0 alone picks between the
    // two RCC labels.
    int chMode = channel.getChannelMode() & 0x201;
    if ((channel.getChannelType() & 0x40) > 0) {
      if ((chMode & 0x1) == 0x0) {
        ChannelModeString = getProperty("ChannelModeRccDrive");
      } else {
        ChannelModeString = getProperty("ChannelModeRcc");
      }
    } else {
      if (chMode == Channel.DRIVE) {
        ChannelModeString = getProperty("ChannelModeDrive");
      } else if (chMode == Channel.HOST) {
        ChannelModeString = getProperty("ChannelModeHost");
      } else if (chMode == Channel.DrvRCC) {
        ChannelModeString = getProperty("ChannelModeRccDrive");
      } else if (chMode == Channel.RCC) {
        ChannelModeString = getProperty("ChannelModeRcc");
      }
    }
    return ChannelModeString;
  }

	public static String getSyncTransferClockString(boolean isReturnValueMode, Channel chl){
		// Converts a channel's transfer-clock code to display text. The code is a period, so
		// smaller codes mean faster links. With isReturnValueMode a zero code gives "" instead of
		// "Auto", which getTransferWidthString uses to detect an unset clock.
		String clockStr = "";
		// the low 6 bits hold the channel type
		int channelType = (chl.getChannelType() & 0x3f);
		int clockValue = chl.getCurrentXferClock();
		if (channelType == Channel.FIBER || channelType == Channel.SATA || channelType == Channel.SAS){
			if(clockValue == 0x000){
				if (isReturnValueMode)
					clockStr = "";
				else
					clockStr = "Auto";
			}
			else if(clockValue == 0x060){
				clockStr = "330 Mbps";
			}
			else if(clockValue == 0x048){
				clockStr = "440 Mbps";
			}
			else if(clockValue == 0x030){
				clockStr = "660 Mbps";
			}
			else if(clockValue == 0x020){
				clockStr = "1 Gbps";
			}
			else if(clockValue == 0x018){
				clockStr = "1.33 Gbps";
			}
			else if(clockValue == 0x015){
				clockStr = "1.5 Gbps";
			}
			else if(clockValue == 0x010){
				clockStr = "2.0 Gbps";
			}
			else if(clockValue == 0x00a){
				clockStr = "3.0 Gbps";
			}
			else if(clockValue == 0x008){
				clockStr = "4 Gbps";				
			}
			else if(clockValue == 0x005){
				clockStr = "6.0 Gbps";
			}
			else if(clockValue == 0x004){
				clockStr = "8 Gbps";
			}
			else{
				// Codes outside the table are turned into a rate by 32000 / code, for example 0x40
				// (64) gives "500 Mbps". Zero never reaches this line.
				clockStr = (32000 / clockValue)+" Mbps";
			}

		}else if(channelType == Channel.PATA){
			
			if(clockValue == 0x000){
				if (isReturnValueMode)
					clockStr = "";
				else
					clockStr = "Auto";
			}else if(clockValue == 0x60){
				clockStr = "33 MHz";
			}
			//44.4MHz
			else if(clockValue == 0x48){
				clockStr = "44 MHz";
			}
			//66.6MHz
			else if(clockValue == 0x030){
				clockStr = "66 MHz";
			}
			//100MHz
			else if(clockValue == 0x20){
				clockStr = "100 MHz";
			}
			//133MHz
			else if(clockValue == 0x18){
				clockStr = "133 MHz";
			}
			//150MHz
			else if(clockValue == 0x15){
				clockStr = "150 MHz";
			}
			else{
				// Same period-to-rate rule with a 3200 base, for example 0x40 (64) gives "50 MHz".
				clockStr = (3200 / clockValue)+" MHz";
			}
		}else if(channelType == Channel.Network && chl.getDriveHostMode() == Channel.HOST){ 
			// host network channels report the link state instead of a clock
			int netSpeed = chl.getCurrentNetXferSpeed();
			// Codes outside this list leave the result "".
			if (netSpeed == 0) {
                clockStr = "Link not detected";
            } else if (netSpeed == 1) {
                clockStr = "Link detected - currently negotiating";
            } else if (netSpeed == 2) {
                clockStr = "Negotiated to 10Mb/sec, Half Duplex";
            } else if (netSpeed == 3) {
                clockStr = "Negotiated to 100Mb/sec, Half Duplex";
            } else if (netSpeed == 4) {
                clockStr = "Negotiated to 1Gb/sec, Half Duplex";
            } else if (netSpeed == 8) {
                clockStr = "Negotiated to 10Mb/sec, Full Duplex";
            } else if (netSpeed == 9) {
                clockStr = "Negotiated to 100Mb/sec, Full Duplex";
            } else if (netSpeed == 10) {
                clockStr = "Negotiated to 1Gb/sec, Full Duplex";
            } else if (netSpeed == 11) {
                clockStr = "Negotiated to 10Gb/sec, Full Duplex";
            } else if (netSpeed == 255) {
                clockStr = "Link detected but negotiation failed";
            }
		}
		else if (channelType==Channel.PCIE){
			// For PCIE the code is the rate itself, and zero gives "" in either mode.
			if (clockValue==0)
				clockStr = "";
			else
				clockStr = clockValue+" Gbps";
		}
		else{
			if(clockValue == 0x000){
				clockStr = "Async";
			}
			else if(clockValue == 0x64){
				clockStr = "2.5 MHz";
			}
			else if(clockValue == 0x57){
				clockStr = "2.8 MHz";
			}
			else if(clockValue == 0x4b){
				clockStr = "3.3 MHz";
			}
			else if(clockValue == 0x3e){
				clockStr = "4.0 MHz";
			}
			else if(clockValue == 0x32){
				clockStr = "5.0 MHz";
			}
			else if(clockValue == 0x2b){
				clockStr = "5.8 MHz";
			}
			else if(clockValue == 0x25){
				clockStr = "6.7 MHz";
			}
			else if(clockValue == 0x1f){
				clockStr = "8.0 MHz";
			}
			else if(clockValue == 0x19){
				clockStr = "10.0 MHz";
			}
			else if(clockValue == 0x12){
				clockStr = "13.8 MHz";
			}
			else if(clockValue == 0x0f){
				clockStr = "16.6 MHz";
			}
			else if(clockValue == 0x0c){
				clockStr = "20 MHz";
			}
			else if(clockValue == 0x0b){
				clockStr = "33 MHz";
			}
			else if(clockValue == 0x0a){
				clockStr = "40 MHz";
			}
			else if(clockValue == 0x09){
				clockStr = "80 MHz";
			}
			else if(clockValue == 0x08){
				clockStr = "160 MHz";
			}
			else if(clockValue == 0x07){
				clockStr = "320 MHz";
			}
			else{
				// Integer division, so codes above 250 give "0 MHz". 0x19 (25) would give "10 MHz"
				// here, but that code is matched above first and gives "10.0 MHz".
				clockStr = (250 / clockValue)+" MHz";
			}
		}
		return clockStr;
	}
	/**
	 * Returns "" when the clock text in value mode is empty, so a channel with no clock set shows
	 * no width. For SCSI any nonzero width reads as "Wide".
	 */
	public String getTransferWidthString(Channel chl)
	{
		String widthStr = "";
		int chlWidth = chl.getCurrentXferWidth();
		int chlType = (chl.getChannelType() & 0x3f);
		
		if (chlType == Channel.SCSI) {
			if (chlWidth == 0x0000) {
				widthStr = "Narrow";
			} else {
				widthStr = "Wide";
			}
		} else {
			if (chlType == Channel.FIBER) {
				String clockStrStr = getSyncTransferClockString(true, chl);
				if ("".equals(clockStrStr))
					widthStr = "";
				else
					widthStr = "Serial";
			} else {
				if (chlType == Channel.Network && chl.getDriveHostMode() != Channel.HOST) {
					widthStr = "Network I/O";
				} else if (chlType == Channel.PATA) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "PATA";
				} else if (chlType == Channel.SATA) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "SATA";
				} else if (chlType == Channel.SAS) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "SAS";
				} else if (chlType == Channel.Network && chl.getDriveHostMode() == Channel.HOST) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "iSCSI";
				}else if (chlType == Channel.PCIE)
				{
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "PCI-E";
				}
			}
		}
		return widthStr;
	}
	
	/**
	 * Maps display text back to a clock code for the given channel type. Returns -1 when no branch
	 * matches, which for PCIE is any text other than "" or "10 Gbps".
	 */
	public int getPeriodFromClockString(String str,int chlType){
		int period = -1;
		if (chlType == Channel.FIBER || chlType == Channel.SATA || chlType == Channel.SAS){
			// Only this branch compares "Auto" case-insensitively.
			if (str.equalsIgnoreCase("Auto")){
				period = 0;
			}
			else if(str.equals("330 Mbps")){
				period = 0x60;
			}
			else if(str.equals("440 Mbps")){
				period = 0x48;
			}
			else if(str.equals("660 Mbps")){
				period = 0x30;
			}
			else if(str.equals("1 Gbps")){
				period = 0x20;
			}
			else if(str.equals("1.33 Gbps")){
				period = 0x18;
			}
			else if(str.equals("1.5 Gbps")){
				period = 0x15;
			}
			else if(str.equals("2.0 Gbps")){
				period = 0x10;
			}
			else if(str.equals("3.0 Gbps")){
				period = 0x0a;
			}
			else if(str.equals("4 Gbps")){
				period = 0x08;				
			}
			else if(str.equals("6.0 Gbps")){
				period = 0x05;
			}
			else if(str.equals("8 Gbps")){
				period = 0x04;
			}
			else{
				// Text that is neither a listed rate nor a number throws NumberFormatException.
				// For example, "500 Mbps" gives 32000 / 500 = 64.
				int clock = Integer.parseInt(str.replaceAll(" Mbps", ""));
				if (clock == 0) period = 0;
				else  period = 32000/ clock;
			}
		}else if(chlType == Channel.PATA){
			if (str.equals("Auto")){
				period = 0;
			}else if(str.equals("33 MB")){
				period = 0x60;
			}else if(str.equals("44 MB")){
				period = 0x48;
			}else if(str.equals("66 MB")){
				period = 0x030;
			}else if(str.equals("100 MB")){
				period = 0x20;
			}else if(str.equals("133 MB")){      
				period = 0x18;
			}else if(str.equals("150 MB")){      
				period = 0x15;
			}else{
				int clock = Integer.parseInt(str.replaceAll(" MHz", "").trim());
				if (clock == 0)
				    period = 0;
				else
				    period = 3200/ clock;
			}
		} else if (chlType == Channel.PCIE) {
			if (str.length() == 0)
				period = 0;
			else if (str.equals("10 Gbps"))
				period = 10;
		}else{
			if(str.equals("Async")){
				period = 0x00;
			}
			else if(str.equals("2.5 MHz")){
				period = 0x64;
			}
			else if(str.equals("2.8 MHz")){
				period = 0x57;
			}
			else if(str.equals("3.3 MHz")){
				period = 0x4b;
			}
			else if(str.equals("4.0 MHz")){
				period = 0x3e;
			}
			else if(str.equals("5.0 MHz")){
				period = 0x32;
			}
			else if(str.equals("5.8 MHz")){
				period = 0x2b;
			}
			else if(str.equals("6.7 MHz")){
				period = 0x25;
			}
			else if(str.equals("8.0 MHz")){
				period = 0x1f;
			}
			else if(str.equals("10.0 MHz")){
				period = 0x19;
			}
			else if(str.equals("13.8 MHz")){
				period = 0x12;
			}
			else if(str.equals("16.6 MHz")){
				period = 0x0f;
			}
			else if(str.equals("20 MHz")){
				period = 0x0c;
			}
			else if(str.equals("33 MHz")){
				period = 0x0b;
			}
			else if(str.equals("40 MHz")){
				period = 0x0a;
			}
			else if(str.equals("80 MHz")){
				period = 0x09;
			}
			else if(str.equals("160 MHz")){
				period = 0x08;
			}
			else if(str.equals("320 MHz")){
				period = 0x07;
			}
			else if(str.equals("Link not detected")){
				period = 0x00;
			}
			else if(str.equals("Link detected - currently negotiating")){
				period = 0x01;
			}
			else if(str.equals("Negotiated to 10Mb/sec, Half Duplex")){
				period = 0x02;
			}
			else if(str.equals("Negotiated to 100Mb/sec, Half Duplex")){
				period = 0x03;
			}
			else if(str.equals("Negotiated to 1Gb/sec, Half Duplex")){
				period = 0x04;
			}
			else if(str.equals("Negotiated to 10Mb/sec, Full Duplex")){
				period = 0x08;
			}
			else if(str.equals("Negotiated to 100Mb/sec, Full Duplex")){
				period = 0x09;
			}
			else if(str.equals("Negotiated to 1Gb/sec, Full Duplex")){
				period = 0x0a;
			}
			else if(str.equals("Negotiated to 10Gb/sec, Full Duplex")){
				period = 0x0b;
			}
			else if(str.equals("Link detected but negotiation failed")){
				period = 0xff;
			}
			else{
				int clock = Integer.parseInt(str.replaceAll(" MHz", ""));
				if (clock == 0) period = 0;
				else  period = 250/ clock;
			}
		}
		return period;
	}
	/**
	 * True if the channel's bit (1 << physical channel number) is set in any byte of the support
	 * array. A null array means not supported. Requires device to be set.
	 */
	public boolean isSupportRCC(Channel chl){
		byte[] rccEnable = device.getPage52().getSupportRCC();
		if(rccEnable== null) return false;
		int physicalChlNo = chl.getPhysicalChannelNumber();
		int tempVal = (1 << physicalChlNo);
		for(int i = 0 ; i < rccEnable.length ; i++) {
		    if(( tempVal & rccEnable[i]) == tempVal)
		      return true;
		}
		return false;
	}
	public boolean isDrvSpinUp(){
		boolean rtValue = false;
		Channel[] driveChannels = device.getDriveChannel();
		for(int i=0;i<driveChannels.length;i++){
		    Channel channel = driveChannels[i];
			// Compares the low six type bits, and any one Fiber or SCSI drive channel is enough.
			if((channel.getChannelType() & 0x3f) == Channel.FIBER || (channel.getChannelType() & 0x3f) == Channel.SCSI){
				rtValue = true;
				break;
			}
		}
	return rtValue;
}
	/**
	 * Formats a power-saving delay held in seconds using the largest unit that divides it exactly,
	 * tested weeks, days, hours, minutes, then seconds. For example, 7200 gives "After 2 Hours",
	 * 1209600 gives "After 2 Weeks" and 90 gives "After 90 Secs". An exact single unit uses the
	 * singular label.
	 */
	private String getPowerSavingValue(int condition,int index){
		try {
			String retStr = "";
			int[] resList = device.getPowerSavingValueList(15,condition);
			// Entries for index start at position 3 of the list. A null or short list yields "".
			if(resList != null && resList.length > (3+index)){
				if(resList[3+index] == 0){
					retStr = getProperty("Disabled");
				}else if(resList[3+index] % 604800 == 0){
					if(resList[3+index] == 604800){
						retStr = getProperty("After") + " 1 "+ getProperty("Week");
					}else{
						retStr = getProperty("After") + " " + (resList[3+index]/604800)+" "+ getProperty("Weeks");
					}
				}else if(resList[3+index] % 86400 == 0){
					if(resList[3+index] == 86400){
						retStr = getProperty("After") + " 1 "+ getProperty("Day");
					}else{
						retStr = getProperty("After") + " " + (resList[3+index]/86400)+" "+ getProperty("Days");
					}
				}else if(resList[3+index] % 3600 == 0){
					if(resList[3+index] == 3600){
						retStr = getProperty("After") + " 1 "+ getProperty("Hour");
					}else{
						retStr = getProperty("After") + " " + (resList[3+index]/3600)+" "+ getProperty("Hours");
					}
				}else if(resList[3+index] % 60 == 0){
					if(resList[3+index] == 60){
						retStr = getProperty("After") + " 1 "+ getProperty("Min");
					}else{
						retStr = getProperty("After") + " " + (resList[3+index]/60)+" "+ getProperty("Mins");
					}
				}else{
					if(resList[3+index] == 1){
						retStr = getProperty("After") + " 1 "+ getProperty("Sec");
					}else{
						retStr = getProperty("After") + " " + resList[3+index]+" "+ getProperty("Secs");
					}
				}
			}
			return retStr ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}	
}
