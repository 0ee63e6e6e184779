package jalterix.xmlconfig;
import jalterix.Device;
import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.IscsiIQN;
import jalterix.data.MediaScanScheduleDescriptor;
import jalterix.data.ScheduleDescriptor;
import jalterix.data.ValidValueList;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fills the child nodes of several tree sections from the current Device state. Each set method
 * clears its own section first, so calling it again rebuilds the section instead of appending
 * duplicates. The matching node field and device must be non-null before a call.
 */
public class InfoTreeNodeList {

    Device device = null;
    CfgInfoObject cfgObj;
    DefaultMutableTreeNode triggerNode; //Trigger
    DefaultMutableTreeNode shutdownNode; //Shutdown
    DefaultMutableTreeNode scheduleNode; //Schedule
    DefaultMutableTreeNode iqnNode; //IQN
    DefaultMutableTreeNode stripeListNode;
    DefaultMutableTreeNode redundantSettingNode;

    // Trigger info
    public void setTriggerNodeData() {
        triggerNode.removeAllChildren();
        boolean exsitBattery = false;
        boolean exsitCache = false;
        int localPSUCount = 0;

        for (SAFTEUnit unit : (Set<SAFTEUnit>) device.SAFTEDevices.keySet()){
            // Only units with typeCode 2, or typeCode 3 at I2CIndex 0, are scanned for battery,
            // cache and power supplies.
            if(unit.typeCode == 2 || (unit.typeCode == 3 && unit.I2CIndex == 0)){
                CopyOnWriteArrayList v = new CopyOnWriteArrayList();
                // Iterates over a copy of the unit's device list, not the stored list itself.
                v.addAll((CopyOnWriteArrayList) device.SAFTEDevices.get(unit));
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
        String createOrModify = new String();
        // A config of 0, or one with its low three bits all set, reads as Disabled. Statuses 0, 1,
        // 17 and 18 show the device's status string, and 63 shows "Degraded". Any other status
        // leaves the value empty.
        if((device.getRedundantCfg() == 0) || ((device.getRedundantCfg() & 0x7) == 0x7))
            createOrModify = new String(getProperty("Disabled"));
        else if((device.getRedundantStatus() == 17) || (device.getRedundantStatus() == 18))
            createOrModify = new String(device.getRedundantStatusString());
        else if((device.getRedundantStatus() == 0) || (device.getRedundantStatus()== 1))
            createOrModify = new String(device.getRedundantStatusString());
        else if (device.getRedundantStatus() == 63)
            createOrModify = new String("Degraded");
        cfgObj = new CfgInfoObject(null, getProperty("RedundantParam_Configuration") + ":", createOrModify, "XML_TAG_Redundant_Configuration");
        DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(cfgObj);
        redundantSettingNode.add(cfgNode);
    }

    // Shutdown node
    public void setShutdownNodeData() {
        shutdownNode.removeAllChildren();
        String shutdownStatus = new String();
        try {
            // A status outside 0-3 still adds a node, but with an empty value. If the call throws,
            // no node is added.
            int status = device.miscResetShutdownController(4);
            
            if(status == 0)
            shutdownStatus = new String("No pending or previously issued shutdown command");
            else if(status == 1)
            shutdownStatus = new String("Busy with another shutdown command");
            else if(status == 2)
            shutdownStatus = new String("Shutdown in progress");
            else if(status == 3)
            shutdownStatus = new String("Controller shutdown complete");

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
                    ScheduleDescriptor interruptedTask = (ScheduleDescriptor)v.get(i);
                    if (interruptedTask.getIdentifierString().equalsIgnoreCase("MediaScan"))
                        count++;
                }
                if (count!=0)
                    taskStatus = new ArrayList[count];
                int m = 0;
                for (int i = 1; i < v.size(); i++){
                    ScheduleDescriptor tempDescriptor = (ScheduleDescriptor)v.get(i);
                    cfgObj = new CfgInfoObject(null, getProperty("IdLabel") + ": ",  new String(String.valueOf(tempDescriptor.getIdentifier())), "XML_TAG_Schedule_ID");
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
                        int gmt_minutes = ((Integer) vTemp.get(1)).intValue();
                        // The cast to long happens before multiplying by 1000, so a large seconds
                        // value does not wrap in int arithmetic.
                        String startTime = new Date((long) tempDescriptor.getStartingTime() * 1000 + getControllerTimeOffset(gmt_minutes, seconds)).toString();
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
            int y1 =0, y2=0;
            IscsiIQN iqnObj;
            for(int i = 0; i < iscsiIQNCount; i++) {
                iqnObj = (IscsiIQN) (iscsiIQNList.get(i));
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
        ArrayList<String> stripList = null;
        int i = 0;

        try {
            vl = device.getLogicalDriveStripeValueList();
            i = vl.length;
            int i1 = 0;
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
}
