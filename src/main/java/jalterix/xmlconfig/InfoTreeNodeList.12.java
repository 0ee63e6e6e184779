package jalterix.xmlconfig;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.Channel;
import jalterix.data.LogicalDrive;
import jalterix.message.SetPageData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InfoTreeNodeList
{
	Device device = null;

	/**
	 * Parses each host LUN element under xmlNode for channel ch and target id, adding filter
	 * frames or a plain mapping to device. Returns -1 when id cannot be matched to a bit in the
	 * channel's ID bitmap, otherwise 0. Exceptions from device calls are printed and that LUN or
	 * frame is skipped, but a non-numeric LUN attribute throws out of the method.
	 */
	private int lunParser(Node xmlNode, int ch, int id)
	{
		String val = "";
		int lun = -1;
		int actualLun = -1;
		int retry = -1;
		int setIndex = -1;
		int partitionIndex = -1;
		int filterType = -1;
		int accessMode = -1;
		long lDriveID = -1;
		String publicHostID = "";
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
				lun = new Integer(tempAttr.getNodeValue()).intValue();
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
					int TempHostIDBase = 0;
					// Only the low six bits of the type are compared, and only fiber channels add
					// a host ID base; on other channels id must equal phyID.
					TempHostIDBase = channel.getChannelType() & 0x3F;
					if(TempHostIDBase == Channel.FIBER)
					{
						hostIDBase = channel.getFiberHostIDBase();
					}
					
					int phyID = -1;
					// Bits 0-15 and 16-31 both fold onto phyID 0-15. With a base of 112 and bit 17
					// set, phyID is 1, which matches id 113.
					for(k=0;k<(int)32;k++)
					{
						phyID = -1;
						if(((idBitMap >> k)&1)!=0)
						{
							if(k < (int)16)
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
					// produced: -1 if clear, 15 if set.
					if(phyID == -1)
						return -1;

					long lLVID = -1;
					long partitionID = -1;
					long snapshotID = -1;

					//read filter
					if(hasFrame)
					{
						// These fields are reset once per entry, not per frame, so a frame that
						// omits a field keeps the previous frame's value.
						filterType = -1;
						accessMode = -1;
						hostID = "";
						idMask = "";
						name = "";
						int mapFrameNum = 0;
						// tempAttr is still the filter entry element found by the break above,
						// since hasFrame is only set there, so the frames are its children.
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
								
								mapFrameNum++;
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
					int TempHostIDBase = 0;
					TempHostIDBase = channel.getChannelType() & 0x3F;
					if(TempHostIDBase == Channel.FIBER)
					{
						hostIDBase = channel.getFiberHostIDBase();
					}
					
					int phyID = -1;
					for(k=0;k<(int)32;k++)
					{
						phyID = -1;
						if(((idBitMap >> k)&1)!=0)
						{
							if(k < (int)16)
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
						int mapFrameNum = 0;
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
								mapFrameNum++;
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
		Object retValue = null;
		String retIDName = "";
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



}
