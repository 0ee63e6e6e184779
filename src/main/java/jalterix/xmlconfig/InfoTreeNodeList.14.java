package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.HostSideValidValueList;
import jalterix.message.SetPageData;
import java.util.HashMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

/**
 * Applies host-side settings read from an XML tree to device by building one SetPageData per
 * recognised element and writing it. The flags select which tag groups are taken into account.
 */
public class InfoTreeNodeList {
    Device device = null;
    boolean isHasFibre = false;
    boolean isHasIscsi = false;
    boolean isHostFC4G = false;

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
        short nodeLen;
        for (i = 0; i < rootNode.getLength(); i++) {
            subNodeList = rootNode.item(i).getFirstChild();
            for (subNode = subNodeList; subNode != null; subNode = subNode.getNextSibling()) {
                nodeLen = subNode.getNodeType();
                // Whitespace, comments and other non-element children between tags are skipped.
                if (nodeLen != Node.ELEMENT_NODE) {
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
                        nodeLen = subNode.getFirstChild().getNodeType();
                        if (nodeLen == Node.TEXT_NODE) {
                            int maxhostque = curDevice.getPage61().getMinHostQueCount();
                            int endhostque = curDevice.getPage61().getMaxHostQueCount();
                            Node value = subNode.getFirstChild();
                            // A text node with a null value is treated as the auto setting.
                            tmpStr = (value.getNodeValue() == null) ? getProperty("HostSideMaxQueueIoAuto") : value.getNodeValue();
                            // Each index n stands for a queue depth of 2^(n-1), so the text "32"
                            // matches n = 6 because 1 << 5 is 32. Index 0 is matched only against
                            // the auto text, never against a number. If nothing in the min..max
                            // range matches, setTrue stays false and nothing is written.
                            while (maxhostque <= endhostque) {
                                if (maxhostque == 0) {
                                    if (getProperty("HostSideMaxQueueIoAuto").equalsIgnoreCase(tmpStr)) {
                                        spd.addDataBlock(0x02, 0L, 0L);
                                        setTrue = true;
                                        break;
                                    }
                                } else if (Integer.toString(1 << (maxhostque - 1)).equalsIgnoreCase(tmpStr)) {
                                    spd.addDataBlock(0x02, 0L, maxhostque);
                                    setTrue = true;
                                    break;
                                }
                                maxhostque++;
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
                        nodeLen = subNode.getFirstChild().getNodeType();
                        if (nodeLen == Node.TEXT_NODE) {
                            // The text is matched against indexes from getMinLuns() to
                            // getMaxLuns(), using the same 2^(n-1) coding as the queue depth.
                            int maxLuns = curDevice.getPage61().getMinLuns();
                            int endLuns = curDevice.getPage61().getMaxLuns();
                            Node value = subNode.getFirstChild();
                            tmpStr = (value.getNodeValue() == null) ? "0" : value.getNodeValue();
                            while (maxLuns <= endLuns) {
                                // Only the first two characters are parsed, so "16 LUNs" gives 16
                                // = 1 << 4, which is index 5, and "8 LUN" gives "8 " trimmed to 8.
                                // Text shorter than two characters throws
                                // StringIndexOutOfBoundsException, and a non-numeric start throws
                                // NumberFormatException; neither is caught here.
                                if (Integer.parseInt(tmpStr.substring(0, 2).trim()) == (1 << (maxLuns - 1))) {
                                    spd.addDataBlock(0x03, 0L, maxLuns);
                                    setTrue = true;
                                    break;
                                }
                                maxLuns++;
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                                    int[] initiato_host_mapValueList = maxHostLunConn.getValueList();
                                    for (int j = 0; j < initiato_host_mapValueList.length; j++) {
                                        if (Integer.toString(initiato_host_mapValueList[j]).equalsIgnoreCase(tmpStr)) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
                                try {
                                    PeripheralDevType = curDevice.getHostSideValidValueList(0x06, 1, 7);
                                } catch (Exception ex) {

                                }

                                String[] peripheraldevNameList = PeripheralDevType.getTypeValueList();
                                Node value = subNode.getFirstChild();
                                tmpStr = "";
                                if (value.getNodeValue() != null) {
                                    // This parses the node's toString() text rather than its
                                    // value, so the result depends on the string form the DOM
                                    // implementation produces. It keeps the characters from index
                                    // 16 up to the first ")" and then drops every uppercase "X".
                                    tmpStr = value.toString().substring(16, value.toString().indexOf(")"));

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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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
                            nodeLen = subNode.getFirstChild().getNodeType();
                            if (nodeLen == Node.TEXT_NODE) {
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

                if (isHasFibre) {
                    spd.clearPageData();
                    spd.setPageNumber(0x06, 1);
                    setTrue = false;

                    if (subNode.getFirstChild() == null) {
                        spd.addDataBlock(0x01, 0x30, 0x00);
                        setTrue = true;
                    } else {
                        nodeLen = subNode.getFirstChild().getNodeType();
                        if (nodeLen == Node.TEXT_NODE) {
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
}
