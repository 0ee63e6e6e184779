package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.ValidValueList;
import jalterix.message.SetPageData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

/**
 * Applies disk array settings read from the XML configuration to the device, one set-page request
 * per recognised setting, all on page 4, 1.
 */
public class InfoTreeNodeList {

    Device         device            = null;

   
    
    
    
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
                                setPageData.addDataBlock(3L, 2, 1);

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
                                setPageData.addDataBlock(3L, 4, 1);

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

                                setPageData.addDataBlock((long) 4, 0, 0);
                                rtoActived = true;
                            } else {

                                int rtoValue = 0;
                                try {
                                    // Any value other than Disable must be an integer found in the
                                    // device's list. A parse failure or a missing list ends in the
                                    // catch below, and nothing is sent.
                                    rtoValue = Integer.parseInt(responseTimeout);
                                    ValidValueList vvl = object.getPageDataValueList(4, 1, 4);

                                   
                                    vvl.getBaseIndex();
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
                                // Only one of the three outcomes leads to a send: Disable, or a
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
                            setPageData.addDataBlock(5L, 1, 0);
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

                                setPageData.addDataBlock(5L, 1, 0);
                                avoActived = true;
                            } else if (AVO.equalsIgnoreCase("Fewer Streaming")) {

                                setPageData.addDataBlock(5L, 1, 1);
                                avoActived = true;
                            } else if (AVO.equalsIgnoreCase("Multiple Streaming")) {

                                setPageData.addDataBlock(5L, 1, 2);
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
    
}
