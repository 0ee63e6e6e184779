package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.SAFTE.SAFTEDevice;
import jalterix.SAFTE.SAFTEUnit;
import jalterix.SAFTE.TemperatureSensor;
import jalterix.SAFTE.VoltageSensor;
import jalterix.concurrent.CopyOnWriteArrayList;
import jalterix.data.ValidValueList;
import jalterix.message.SetPageData;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

// Reads the trigger and threshold settings from an XML node list and applies them to the device.
// getProperty(String) and getSets(String) are declared in another part of this class.
public class InfoTreeNodeList {
  Device device = null;
  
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
		SetPageData pageData = new SetPageData();
		// These fallback names are used as lookup keys when the device reports none of the names
		// checked below.
		String d3 = "CPU Temperature";
		String d4 = "Controller Temperature(1)";
		String d5 = "Controller Temperature(2)";
		String d6 = "Controller Temperature(3)";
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
              d3="CPU Temp Sensor";
            }
            if(l_Device.deviceString.equalsIgnoreCase("Board1 Temp Sensor")){
              d4="Board1 Temp Sensor";
            }
            if(l_Device.deviceString.equalsIgnoreCase("Board1 Temp Sensor")){
              d5="Board2 Temp Sensor";
            }
            if(l_Device.deviceString.equalsIgnoreCase("Board1 Temp Sensor")){
              d6="Board3 Temp Sensor";
            }
          }
        }
      }
    }
		// Maps XML tag names to sensor names. A tag not listed here, or one whose sensor was not
		// collected, yields null and ends the method with 1.
		HashMap<String,String> hashMap = new HashMap<String , String>();
		hashMap.put(getSets("XML_TAG_CPU_TEMP"), d3);
		hashMap.put(getSets("XML_TAG_Controller_TEMP1"), d4);
		hashMap.put(getSets("XML_TAG_Controller_TEMP2"), d5);
		hashMap.put(getSets("XML_TAG_Controller_TEMP3"), d6);
		hashMap.put(getSets("XML_TAG_Volt_3.3"), "+3.3V Value");
		hashMap.put(getSets("XML_TAG_Volt_5"), "+5V Value");
		hashMap.put(getSets("XML_TAG_Volt_12"), "+12V Value");
		for(int i = 0; i < setting.getLength(); i++){
			tempSetting=setting.item(i).getFirstChild();
			while(tempSetting!=null){
				if(tempSetting.getNodeType()==Node.ELEMENT_NODE){
					SAFTEDevice sd3 = list.get(hashMap.get(tempSetting.getNodeName()));
					// an element without a matching sensor is an error
					if(sd3==null){
						return 1;
					}
					try{
						if(sd3 instanceof VoltageSensor){
							VoltageSensor vs = (VoltageSensor)sd3;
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
						}else if(sd3 instanceof TemperatureSensor){
							long min;
							long max;
							TemperatureSensor ts = (TemperatureSensor)sd3;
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
}
