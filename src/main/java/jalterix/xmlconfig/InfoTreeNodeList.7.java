package jalterix.xmlconfig;
import jalterix.Device;
import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.SAFTE.TemperatureSensor;
import jalterix.SAFTE.VoltageSensor;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.Channel;
import jalterix.data.NetworkProtocal;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the communication and threshold subtrees of the configuration info tree from the current
 * device. Each node wraps a CfgInfoObject holding a label, a value and an XML tag name.
 */
public class InfoTreeNodeList{
	Device device = null;

	CfgInfoObject cfgObj;
	DefaultMutableTreeNode communicationSettingNode;
	DefaultMutableTreeNode thresholdNode;
	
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
			settings=null;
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

						cfgObj = new CfgInfoObject(null, "SlotB "+getProperty("cfgParaPanePrefixLen")+":", str[18].equals("0.0.0.0")?getProperty("N/A"):str[18], "XML_TAG_Communication_Lan_RedundantSubMask");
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
		for (SAFTEUnit su : (Set<SAFTEUnit>)device.SAFTEDevices.keySet()) {
			if (su.typeCode == 2 && ((su.controllerState>>1)&0x1)!=1) {
				numberOfSensor = 0;
				Iterator it = ((CopyOnWriteArrayList)device.SAFTEDevices.get(su)).iterator();
				while(it.hasNext()){
					numberOfSensor++;
					it.next();
				}
				// The list is counted, then copied by a second iterator. The counter bound stops
				// an overrun if the list grew between the two passes.
				tmpList = new SAFTEDevice[numberOfSensor];

				int counter = 0;
				for(it = ((CopyOnWriteArrayList)device.SAFTEDevices.get(su)).iterator(); it.hasNext() && counter < tmpList.length;) tmpList[counter++] = (SAFTEDevice)it.next();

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
}
