package jalterix.xmlconfig;
import jalterix.Device;
import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.Channel;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import tool.Tool;
import tool.UnicodeProperties;

/**
 * Builds the configuration info tree for one device. Each node holds a CfgInfoObject that pairs a
 * display label, taken from the property lookup, with a fixed XML tag string. The children of
 * rootNode appear in the order they are added.
 */
public class InfoTreeNodeList {
  // data field
  Device device = null;
  String				swVer;
  CfgInfoObject			cfgObj;
  DefaultMutableTreeNode rootNode;
  DefaultMutableTreeNode SysInfoNode;
  DefaultMutableTreeNode	phyDrvInforNode;
  DefaultMutableTreeNode	ctlrSettingNode;
  DefaultMutableTreeNode	ldSettingNode;
  DefaultMutableTreeNode	lvSettingNode;
  DefaultMutableTreeNode	chSettingNode;
  DefaultMutableTreeNode	communicationSettingNode;
  DefaultMutableTreeNode	hostSideParamNode;
  DefaultMutableTreeNode	drvSideParamNode;
  DefaultMutableTreeNode diskArrayParamNode;
  DefaultMutableTreeNode	cacheParamNode;
  DefaultMutableTreeNode triggerNode;
  DefaultMutableTreeNode	thresholdNode;
  DefaultMutableTreeNode	shutdownNode;
  DefaultMutableTreeNode scheduleNode;
  DefaultMutableTreeNode iqnNode;
  DefaultMutableTreeNode stripeListNode;
  DefaultMutableTreeNode swVersionNode;
  DefaultMutableTreeNode dataServiceParamNode; // snapshot data service
  DefaultMutableTreeNode volumeCopyParamNode;
  DefaultMutableTreeNode remoteMediaExtentNode;
  DefaultMutableTreeNode lunSettingNode;
  DefaultMutableTreeNode redundantSettingNode;

  DefaultMutableTreeNode wwnAliasSettingNode;

  boolean isHasFibre = false;
  boolean isHasIscsi = false;
  boolean isHostFC4G = false;
  boolean isSATADrvCh = false;
  /**
   * Only SM_ESVA changes the tree layout in the code shown. Unknown, the default, gets the full
   * set of categories.
   */
  SWType	currentSWType	= SWType.Unknown;

  public enum SWType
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
    JNPC_ES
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
      if((hostChannel[i].getChannelType() == 2  || hostChannel[i].getChannelType() - 64 == 2 ) && hostChannel[i].getMinXferClock() <= 8)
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
    
    String productName = new String();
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
      
      cfgObj = new CfgInfoObject(null, productName + ":",swVersion,"XML_TAG_SanWatch_Version");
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
    }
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
		  Iterator saftIterator2 = ((CopyOnWriteArrayList)device.SAFTEDevices.get(unit)).iterator();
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
      CopyOnWriteArrayList list = (CopyOnWriteArrayList) device.SAFTEDevices.get(unit);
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
      cfgObj = new CfgInfoObject(null,new StringBuilder().append(redundantBattery.toString()).append(" (Redundant)").append(":").toString(),redundantBattery.getStatusString(),redundantBatModuleStr);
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
          CopyOnWriteArrayList list = (CopyOnWriteArrayList) device.SAFTEDevices.get(unit);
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

}
