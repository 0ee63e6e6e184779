package jalterix.xmlconfig;

import jalterix.Device;
import jalterix.data.Channel;
import jalterix.data.LogicalDrive;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


public class InfoTreeNodeList {
  Device device = null;
  Properties sets = null;
  Properties property = null;
  Properties fwDef = null;


  /*** private function ******/


  /** Applies the channel settings found in the given nodes to the device's channels. */
  @SuppressWarnings("unchecked")
  private int channelSettingParser(NodeList nList) {
    int i = 0, j = 0, phyId = 0, id = 0, chType = -1, parity = -1, termination = -1,
        ch_mode = -1, tx_clock = -1;
    String chID_pid = null, chID_sid = null;
    int chID[][] = new int[2][];
    for (j = 0; j < nList.getLength(); j++) {
      Node node = nList.item(j);
      Node node2 = null;
      // All per-channel values are reset for each node, so a value missing in the XML reads as -1
      // or null, never as the previous node's value.
      chID_pid = null;
      chID_sid = null;
      chID[0] = null;
      chID[1] = null;
      id = -1;
      chType = -1;
      parity = -1;
      termination = -1;
      ch_mode = -1;
      tx_clock = -1;
      phyId = 0;
      Channel[] myChList = null;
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
              // Type, Mode, Termination, Parity and TxClock are each found by walking forward from
              // the previous match. They must therefore appear in that order, because a tag placed
              // before an earlier one is never reached.
              ID_pid = node1.getFirstChild();
              while (!ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Type")) &&
                  ID_pid != null) {
                ID_pid = ID_pid.getNextSibling();
              }
              // =====Channel Type=========================================================
              if (ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Type"))) {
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
              ID_pid = ID_pid.getNextSibling();
              while (!ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Mode")) &&
                  ID_pid != null) {
                ID_pid = ID_pid.getNextSibling();
              }
              if (ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Mode"))) {
                if (ID_pid.getFirstChild() != null &&
                    ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                  Node valueNode = ID_pid.getFirstChild();
                  if (valueNode.getNodeValue() != null) {
                    // Host maps to 1, drive to 0, RCC to 0x201 and RCC drive to 0x200. Text
                    // matching none of these leaves ch_mode at -1.
                    if (getProperty("ChannelModeHost").equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = 1;
                    } else if (getProperty("ChannelModeDrive")
                        .equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = 0;
                    } else if (getProperty("ChannelModeRcc")
                        .equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = 513; // 0x201
                    } else if (getProperty("ChannelModeRccDrive")
                        .equalsIgnoreCase(valueNode.getNodeValue())) {
                      ch_mode = 512; // 0x200
                    }
                  }
                }
              }
              // Termination and parity are read only for SCSI in the XML. For other types they
              // stay -1.
              if (chType == Channel.SCSI) {
                // =====Channel Termination========================================
                ID_pid = ID_pid.getNextSibling();
                while (ID_pid != null &&
                    !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Termination"))) {
                  ID_pid = ID_pid.getNextSibling();
                }
                if (ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Termination"))) {
                  if (ID_pid.getFirstChild() != null &&
                      ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    Node valueNode = ID_pid.getFirstChild();
                    if (valueNode.getNodeValue() != null) {
                      if (getProperty("Disabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        termination = 0;
                      } else if (getProperty("Enabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        termination = 1;
                      }
                    }
                  }
                }
                // =====Channel Parity=============================================
                ID_pid = ID_pid.getNextSibling();
                while (ID_pid != null &&
                    !ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Parity"))) {
                  ID_pid = ID_pid.getNextSibling();
                }
                if (ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_Parity"))) {
                  if (ID_pid.getFirstChild() != null &&
                      ID_pid.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    Node valueNode = ID_pid.getFirstChild();
                    if (valueNode.getNodeValue() != null) {
                      if (getProperty("Disabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        parity = 0;
                      } else if (getProperty("Enabled").equalsIgnoreCase(valueNode.getNodeValue())) {
                        parity = 1;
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
              ID_pid = ID_pid.getNextSibling();
              while (!ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_TxClock")) &&
                  ID_pid != null) {
                ID_pid = ID_pid.getNextSibling();
              }
              if (ID_pid.getNodeName().equalsIgnoreCase(getSets("XML_TAG_Channel_TxClock"))) {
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
                // The mode is written only when it differs from the current one and
                // canRestoreChMode allows it. RCC-capable channels take mask 0x201, others only
                // bit 0.
                if (canRestore && ch.getChannelMode() != ch_mode) {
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
                // Parity is bit 2 (0x4) of the channel mode. para marks which bits to change and
                // para_data holds their new values. For example, mode 0x5 with parity 0 gives para
                // 0x4 and para_data 0, which clears only bit 2.
                if (((ch.getChannelMode() >> 2) & 0x1) != (parity)) {
                  para |= 0x4;
                  para_data |= (parity == 0 ? 0 : 0x4);
                }
                // Termination is bit 1 (0x2) and is compared only on SCSI channels.
                if ((ch.getChannelType() & 0x3f) == Channel.SCSI &&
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
    String result = null;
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

}
