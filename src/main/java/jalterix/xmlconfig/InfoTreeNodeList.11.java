package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.LunPackage;
import jalterix.dataService.ExtendedHostInfo;
import jalterix.dataService.MediaExtentId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

public class InfoTreeNodeList 
{
	Device device = null;
	CfgInfoObject cfgObj;
	DefaultMutableTreeNode rootNode;
	DefaultMutableTreeNode remoteMediaExtentNode;
	DefaultMutableTreeNode lunSettingNode;
	DefaultMutableTreeNode wwnAliasSettingNode;

    public enum SWType{Unknown, EonstorDS, Eonstor, SM_ESVA, VirtualMgr, CLI_ES, CLI_DS, CLI_ESVA, JNPC, JNPC_ESVA, JNPC_DS, JNPC_ES};
    SWType currentSWType = SWType.Unknown;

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
		final ArrayList mylist;
		// Fetched once before the loop. The duplicate check below compares every file entry
		// against this list.
		mylist = device.dataManager.getEIObjects(43);
		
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
    				for(int j=0;j<mylist.size();j++)
    				{
    					final ExtendedHostInfo exHostInfo = (ExtendedHostInfo) mylist.get(j);
    					// Export writes the id with Long.toHexString, so a round-tripped file
    					// matches here whatever its letter case.
    					if(MediaExtentVolumeId.equalsIgnoreCase(Long.toHexString(exHostInfo.getMediaExtentVolumeId()))){
    						isDuplicated = true;
    						break;
    					}
    				}
    				
    				if(!isDuplicated){
        				try{
        					ArrayList mylist2 = device.dataManager.getEIObjects(42); 
        					for(int k=0;k<mylist2.size();k++){
        						final MediaExtentId tmpMEI = (MediaExtentId)mylist2.get(k);
        						if(Long.parseLong(MediaExtentVolumeId, 16) == tmpMEI.getMediaExtentVolumeId()){
        							if(IPAddress.length()!=0){
        								// A single-row array, because setMediaExtendedHostInfo
        								// takes one byte array per address.
        								final byte[][] ipInfo = new byte[1][];
        								ipInfo[0] = (byte[])Tool.getIpByte(IPAddress);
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
                        lunTarget = (Node) scsiIdList.item(j);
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
}
