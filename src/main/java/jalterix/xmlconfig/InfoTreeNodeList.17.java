package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.Channel;
import jalterix.data.ValidValueList;
import jalterix.message.SetPageData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

/**
 * Applies parsed XML configuration lists to device. Every parser reads device, so it must be set
 * before any parser runs.
 */
public class InfoTreeNodeList {
  Device device = null;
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
                Node v2 = attribute_node.getFirstChild();
                String gettingvalue = (v2.getNodeValue() == null)
                  ? getProperty("Disabled")
                  : v2.getNodeValue();
                if( getProperty("Disabled").equalsIgnoreCase(gettingvalue) ){
                  spd.addDataBlock(0x1,0x1,0x00000000);
                  needsetting = true;
                }else if( getProperty("Enabled").equalsIgnoreCase(gettingvalue) ){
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
                Node v2 = attribute_node.getFirstChild();
                String gettingvalue = (v2.getNodeValue() == null)
                  ? getProperty("CtlrParaPaneRandomIo")
                  : v2.getNodeValue();
                if( getProperty("CtlrParaPaneRandomIo").equalsIgnoreCase(gettingvalue) ){
                  spd.addDataBlock(0x1,0x100,0x00000000);
                  needsetting = true;
                }else if(getProperty("CtlrParaPaneSeqIo").equalsIgnoreCase(gettingvalue)){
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
              // A failed lookup is ignored and leaves valuelist null.
              valuelist = pd.getPageDataValueList(0x3,0x1,0x10000001);
            }catch(Exception e){}
            if(attribute_node.getFirstChild() == null){
              needsetting = true;
              // An empty element writes the list's default index, shifted the same way as a
              // matched entry.
              spd.addDataBlock(0x1,0x70000, valuelist.getDefaultIndex() << 16);
            }else{
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v2 = attribute_node.getFirstChild();
                String gettingvalue = (v2.getNodeValue() == null)
                  ? getProperty("Disabled")
                  : v2.getNodeValue();
                int [] vl = valuelist.getValueList();
                if( getProperty("Disabled").equalsIgnoreCase(gettingvalue) ){
                  spd.addDataBlock(0x1,0x70000, valuelist.getDefaultIndex());
                  needsetting = true;
                }else{
                  // Continuous picks the first entry in the value list equal to 0. Other text must
                  // equal an entry's decimal form. Text that matches nothing leaves needsetting
                  // false, so nothing is written.
                  if(getProperty("CtlrParaPaneContinuous").equalsIgnoreCase(gettingvalue)){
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
                      if(Integer.toString(vl[i]).equalsIgnoreCase(gettingvalue)){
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
              Node v2 = attribute_node.getFirstChild();
              if(v2.getNodeValue() == null) break;
              mac_hex = v2.getNodeValue();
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
              Node v1 = attribute_node.getFirstChild();
              String tempstr = (String)v1.getNodeValue();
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
                Node v3 = attribute_node.getFirstChild();
                if(v3.getNodeValue() != null)
                  ip_addr = v3.getNodeValue();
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
                Node v4 = attribute_node.getFirstChild();
                if(v4.getNodeValue() != null)
                  ip_sub_mask = v4.getNodeValue();
              }
            continue;
          }

          // IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_Gateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v5 = attribute_node.getFirstChild();
                if(v5.getNodeValue() != null)
                  ip_gateway = v5.getNodeValue();
              }
            continue;
          }

          //========================== v6 ======================================//
          // v6 Mode
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6Mode"))){
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node v1 = attribute_node.getFirstChild();
              String tempstr = (String)v1.getNodeValue();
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
                Node v3 = attribute_node.getFirstChild();
                if(v3.getNodeValue() != null)
                  v6_ip_addr = v3.getNodeValue();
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
                Node v4 = attribute_node.getFirstChild();
                if(v4.getNodeValue() != null)
                  v6_ip_sub_mask = v4.getNodeValue();
              }
            continue;
          }

          // v6 IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6Gateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v5 = attribute_node.getFirstChild();
                if(v5.getNodeValue() != null)
                  v6_ip_gateway = v5.getNodeValue();
              }
            continue;
          }

          //========================== Redundant Controller ======================================//
          // v4 IP address
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_RedundantIpAddr"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v3 = attribute_node.getFirstChild();
                if(v3.getNodeValue() != null)
                  ip_redundant_addr = v3.getNodeValue();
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
                Node v4 = attribute_node.getFirstChild();
                if(v4.getNodeValue() != null)
                  ip_redundant_sub_mask = v4.getNodeValue();
              }
            continue;
          }

          // v4 IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_RedundantGateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v5 = attribute_node.getFirstChild();
                if(v5.getNodeValue() != null)
                  ip_redundant_gateway = v5.getNodeValue();
              }
            continue;
          }
          // V6IP address
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6RedundantIpAddr"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v3 = attribute_node.getFirstChild();
                if(v3.getNodeValue() != null)
                  v6_ip_redundant_addr = v3.getNodeValue();
                continue;
              }
            int_v6_ip_assign = 2;
            continue;
          }

          // V6IP mask
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6RedundantSubMask"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v4 = attribute_node.getFirstChild();
                if(v4.getNodeValue() != null)
                  v6_ip_redundant_sub_mask = v4.getNodeValue();
              }
            continue;
          }

          // V6IP gateway
          if(tag_name.equalsIgnoreCase(getSets("XML_TAG_Communication_Lan_V6RedundantGateway"))){
            if(attribute_node.getFirstChild() != null)
              if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                Node v5 = attribute_node.getFirstChild();
                if(v5.getNodeValue() != null)
                  v6_ip_redundant_gateway = v5.getNodeValue();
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
              Node v3 = attribute_node.getFirstChild();
              if(v3.getNodeValue() == null) break;
              String stringbaudrate = (String)v3.getNodeValue();
              // baud rate index: log2(baudrate / 300)
              int_baudrate = myLog(2,Integer.parseInt(stringbaudrate)/300);
            }
          }else if(attribute_node.getNodeName().equalsIgnoreCase(
            getSets("XML_TAG_Communication_Rs232_Emulation"))){
            if(attribute_node.getFirstChild() == null) break;
            if(attribute_node.getFirstChild().getNodeType() == Node.TEXT_NODE){
              Node v4 = attribute_node.getFirstChild();
              if(v4.getNodeValue() == null) break;
              String emulation = (String)v4.getNodeValue();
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
}
