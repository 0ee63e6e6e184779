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
 * Applies drive-side settings taken from XML config nodes to a Device through page data writes and
 * power-saving schedules.
 */
public class InfoTreeNodeList {
    /**
     * Must be set before drvParamParser runs, because every branch calls methods on it.
     */
    Device device = null;
    /**
     * Starts true and is only ever turned off, by a failed power-saving value-list read.
     */
    boolean supportPowerSaving = true;
    
    /**
     * Walks the direct children of every node in list. For each element whose name matches a
     * drive-side tag from getSets, it builds one page 6/0x2 block and writes it to the device. The
     * same SetPageData is reused and cleared before each tag, so a write never carries a block
     * left over from another tag. An empty element means the tag's default or disabled value. Text
     * that matches no option sets nothing and leaves the device unchanged. Device errors are
     * printed, not thrown, so one failed tag does not stop the rest. The method always returns 0.
     */
    private int drvParamParser(NodeList list)
    {
        int result = 0;

        int isInitIdle = 0;
        Object iIdle = null, iSleep = null;

        // The field is read once, so every write in this call goes to the same device.
        Device device = this.device;

        SetPageData spd = new SetPageData();
        for( int i = 0; i < list.getLength(); i++){
            // Only element children are examined. Text, comment and other node types between tags
            // are skipped by the type check below.
            Node tempNode = list.item(i).getFirstChild();
            while( tempNode != null ){
                if( tempNode.getNodeType() ==  Node.ELEMENT_NODE){
                    // These are separate ifs, not else-ifs, so every tag name is tested against
                    // each child. The names are compared ignoring case.
                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DriveSpinUp"))) {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        // An element with no child writes the disabled value (0), the same as the
                        // Disabled text.
                        if( tempNode.getFirstChild() == null){
                            spd.addDataBlock(1, 1, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase( temp)){
                                spd.addDataBlock(1, 1, 0);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase( temp)){
                                spd.addDataBlock(1, 1, 1);
                                flag = 1;
                            }
                        }

                        try {
                            // flag is 1 only when the text matched an option, so unknown text
                            // never triggers a write.
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_PowerUpScsiReset")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if ( tempNode.getFirstChild() == null) {
                            spd.addDataBlock(1, 2, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)){
                                spd.addDataBlock(1, 2, 0);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase(temp)){
                                // Enabled writes 0x2 inside the 0x2 second argument. Disabled and
                                // an empty element both write 0.
                                spd.addDataBlock(1, 2, 0x2);
                                flag = 1;
                            }
                        }

                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_SmartMode")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if( tempNode.getFirstChild() == null) {
                            spd.addDataBlock(1, 0xB0000, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                // A missing node value becomes "0" here instead of the Disabled
                                // text, so it is matched only if one of the option texts is "0".
                                temp = "0";
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0xB0000, 0);
                                flag = 1;
                            }
                            else if ( getProperty("DriveSideDetectOnly").equalsIgnoreCase(temp)) {
                                // Every value stays inside the 0xB0000 second argument (0x30000 |
                                // 0x80000 = 0xB0000), so each option only touches bits that this
                                // tag owns.
                                spd.addDataBlock(1, 0xB0000, 0x10000);
                                flag = 1;
                            }
                            else if ( getProperty("DriveSideCloneOnly").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0xB0000, 0x20000);
                                flag = 1;
                            }
                            else if ( temp.equalsIgnoreCase( "CopyAndReplace")) {
                                spd.addDataBlock(1, 0xB0000, 0x30000);
                                flag = 1;
                            }
                            else if ( getProperty("DriveSideSafeFail").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0xB0000, 0x80000);
                                flag = 1;
                            }
                        }

                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase(
                                                getSets("XML_TAG_DriveSide_AutoAssignGlobal"))) {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if ( tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(1, 0x40000, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp) ) {
                                spd.addDataBlock(1, 0x40000, 0);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0x40000, 0x40000);
                                flag = 1;
                            }
                        }
                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_CacheDelayWriteDisable"))) {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if( tempNode.getFirstChild() == null) {
                            spd.addDataBlock(1, 0x4, 0);
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            // The value is inverted for this tag: Disabled sets the 0x4 bit and
                            // Enabled clears it. An empty element also writes 0, so it acts like
                            // Enabled, not Disabled.
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0x4, 0x4);
                                flag = 1;
                            }
                            else if ( getProperty("Enabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(1, 0x4, 0);
                                flag = 1;
                            }
                        }

                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_MaxTagCount")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        // With no text, the device's own default tag count is written, which is
                        // read from getPage62().
                        if( tempNode.getFirstChild() == null) //default
                        {
                            spd.addDataBlock(0x3, 0, device.getPage62().getDefaultGlobalSCSITags());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            int gsMaxCnt = device.getPage62().getMaxGlobalSCSITags();
                            int gsMinCnt = device.getPage62().getMinGlobalSCSITags();
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }

                            for (int i1 = gsMinCnt; i1 <= gsMaxCnt; i1++) {
                                // Index 0 is accepted only as the Disabled text. A numeric "0" or
                                // "1" can never select it, because 2^(0-1) is not computed.
                                if (i1 == 0) {
                                    if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x3, 0, 0);
                                        flag = 1;
                                        break;
                                    }
                                }
                                else if ( Integer.toString(1<<(i1-1)).equalsIgnoreCase(temp)) {
                                    spd.addDataBlock(0x3, 0, i1);
                                    flag = 1;
                                    break;
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DelayTime")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);
                        if( tempNode.getFirstChild() == null) //default
                        {
                            spd.addDataBlock(0x2, 0, device.getPage62().getDefaultDelayToAccess());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            int gsMaxCnt = device.getPage62().getMaxTimeDelayToAccess();
                            int gsMinCnt = device.getPage62().getMinTimeDelayToAccess();
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                // A missing node value falls back to the no-delay text, which
                                // selects index 0 only when the device's minimum is 0.
                                temp = getProperty("DriveSideDiskAccNoDelay");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }

                            for (int i1 = gsMinCnt; i1 <= gsMaxCnt; i1++) {
                                if (i1 == 0) {
                                    if ( getProperty("DriveSideDiskAccNoDelay").equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x2, 0, 0);
                                        flag = 1;
                                        break;
                                    }
                                }
                                else if ( Integer.toString((i1*5)).equalsIgnoreCase(temp)) {
                                    spd.addDataBlock(0x2, 0, i1);
                                    flag = 1;
                                    break;
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DriveIoTimeout")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        // The list holds the device's allowed values for field 4. An exception
                        // while reading it is swallowed and resultVVL stays null.
                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 4 matches the 0x4 block id written below for this tag.
                            resultVVL = device.getPageDataValueList( 6, 2, 4);
                        } catch( Exception e)
                        {

                        }

                        if (tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x4, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            try {
                                resultVVL = device.getPageDataValueList( 6, 2, 4);
                            } catch( Exception e)
                            {

                            }
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                // A missing node value is replaced by the default's own text, so
                                // the default test below selects it.
                                temp = Float.toString(resultVVL.getDefaultValue()/100f);
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            // The default is tested first, so text equal to the scaled default
                            // always writes getDefaultIndex(), even if the same value also appears
                            // in the list.
                            if ( Float.toString(resultVVL.getDefaultValue()/100f).equalsIgnoreCase(temp)) {
                                spd.addDataBlock(0x4, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                // Positions in the value list line up with device indices offset
                                // by getBaseIndex(). The first matching position wins.
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    // The comparison is between strings, so the text must match
                                    // Float.toString exactly, ignoring case. A list value of 700
                                    // gives "7.0", so "7" or "7.00" does not match. The block
                                    // carries the position j plus getBaseIndex(), never the value
                                    // itself.
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x4, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }

                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DriveCheckPeriod")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 5 matches the 0x5 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 5);
                        } catch( Exception e)
                        {

                        }

                        if (tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x5, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                // Disabled is mapped to the list's default index, which is the
                                // same value an empty element writes.
                                spd.addDataBlock(0x5, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x5, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_DeviceCheckPeriod")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 6 matches the 0x6 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 6);
                        } catch( Exception e)
                        {

                        }

                        if (tempNode.getFirstChild() == null ){
                            spd.addDataBlock(0x6, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(0x6, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x6, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }


                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_SwapCheckPeriod")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 7 matches the 0x7 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 7);
                        } catch( Exception e)
                        {

                        }

                        if (tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x7, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                spd.addDataBlock(0x7, 0, resultVVL.getDefaultIndex());
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    if (Float.toString(tempArray[j]/100f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x7, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            e.printStackTrace();
                        } catch (AgentException e) {
                            e.printStackTrace();
                        }

                    }


                    if (tempNode.getNodeName().equalsIgnoreCase( 
                                                getSets("XML_TAG_DriveSide_SpinDownIdleDelay")))
                    {
                        int flag = 0;
                        spd.clearPageData();
                        spd.setPageNumber(6, 0x2);

                        ValidValueList resultVVL = null;
                        try {
                            // The trailing 8 matches the 0x8 block id used below.
                            resultVVL = device.getPageDataValueList( 6, 2, 8);
                        } catch( Exception e)
                        {

                        }

                        if (tempNode.getFirstChild() == null ) {
                            spd.addDataBlock(0x8, 0, resultVVL.getDefaultIndex());
                            flag = 1;
                        }
                        else if( tempNode.getFirstChild().getNodeType()==Node.TEXT_NODE){
                            Node tNode1 = tempNode.getFirstChild();
                            String temp = null;
                            if (tNode1.getNodeValue() == null) {
                                temp = getProperty("Disabled");
                            }
                            else {
                                temp = tNode1.getNodeValue();
                            }
                            if ( getProperty("Disabled").equalsIgnoreCase(temp)) {
                                // Disabled writes 0 here, while the check-period tags write the
                                // list's default index. An empty element writes the default index,
                                // not 0.
                                spd.addDataBlock(0x8, 0, 0);
                                flag = 1;
                            }
                            else {
                                int tempArray[] = resultVVL.getValueList();
                                for (int j = 0; j < tempArray.length; j++) {
                                    // Values here are scaled by 0.25 instead of divided by 100. A
                                    // list value of 6 gives "1.5". As in the period tags, the
                                    // block holds j + getBaseIndex(), not the value.
                                    if (Float.toString(tempArray[j]*0.25f).equalsIgnoreCase(temp)) {
                                        spd.addDataBlock(0x8, 0, j+resultVVL.getBaseIndex());
                                        flag = 1;
                                        break;
                                    }
                                }
                            }
                        }


                        try {
                            if ( flag == 1 )
                                device.setPageData(spd);
                        } catch (EIException e) {
                            // Unlike the other tags, errors here are also passed to
                            // Tool.printDebugMsg.
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        } catch (AgentException e) {
                            Tool.printDebugMsg(e);
                            e.printStackTrace();
                        }

                    }
                    
                    // These are reset for every child, so an empty or Disabled power-saving
                    // element schedules 0, not the value from an earlier tag.
                    int idle = 0, sleep = 0;
                    int[] defaultIdleIdentify = new int[0];
                    
                    //XML_TAG_DriveSide_PowerSavingIdleTime
                    if (supportPowerSaving)
                    {
                        if( tempNode.getNodeName().equalsIgnoreCase( 
                                getSets("XML_TAG_DriveSide_PowerSavingIdleTime")))
                        {
                            int[] valueList = null;
                            try
                            {
                                // A failure only clears supportPowerSaving. The current tag still
                                // goes on with valueList left null.
                                valueList = device.getPowerSavingValueList( 0x0F, 0x02);
                            }
                            catch (EIException | AgentException e)
                            {
                                //Determine if this device support power saving module.
                                supportPowerSaving = false;
                            }
    
                            int flag = 0;
                            if ( tempNode.getFirstChild() == null)
                            {
                                flag = 1;
                            }
                            else if ( tempNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
                            {
                                Node tNode1 = tempNode.getFirstChild();
                                String temp = null;
                                if (tNode1.getNodeValue() == null)
                                    temp = getProperty("Disabled");
                                else
                                    temp = tNode1.getNodeValue();
                                
                                if (getProperty("Disabled").equalsIgnoreCase(temp))
                                {
                                    flag = 1;
                                }
                                else
                                {
                                    // The text is converted by timeStringToInt and passed to
                                    // findNearestValue with the device's idle list, so the value
                                    // scheduled comes from that list.
                                    idle = findNearestValue( timeStringToInt(temp), valueList);
                                    flag = 1;
                                }
                            }
        
                            try
                            {
                                if ( flag == 1 )
                                {
                                    // Initialisation comes before reading the sequence number,
                                    // which is checked right after it. A result of -1 skips all
                                    // scheduling for this tag.
                                    device.initPowerSavingTaskParameter();
                                    
                                    if (device.getScheduledTaskSeqNumber() != -1)
                                    {
                                        // An existing global idle task, marked by an identifier
                                        // other than -1, is cleared before a new one is set, so
                                        // repeated configs do not leave stacked schedules.
                                        if (device.powerSavingGlobalIdleIdentifier != -1)
                                        {
                                            device.clearScheduledTask( device.powerSavingGlobalIdleIdentifier);
                                        }
                                            
                                        // The second argument is the only thing that tells this
                                        // call apart from the sleep call below, which passes 2.
                                        // defaultIdleIdentify is an empty array here.
                                        device.setPowerSaving( 0,
                                                               3,
                                                               idle,
                                                               18,
                                                               defaultIdleIdentify);
                                    
                                    }
                                    else
                                    {
                                        // This only reports the problem. No power-saving value is
                                        // written when the sequence number is -1.
                                        System.err.println( "[Morgan Test] Can't Get Correct Sequence Number !");
                                    }
                                }
                            }
                            catch (EIException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                            catch (AgentException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                                
    
                        }
                        if( tempNode.getNodeName().equalsIgnoreCase( 
                                getSets("XML_TAG_DriveSide_PowerSavingSleepTime")))
                        {
                            int[] valueList = null;
                            try
                            {
                                // Same pattern as the idle branch, but the list comes from
                                // selector 0x03 instead of 0x02.
                                valueList = device.getPowerSavingValueList( 0x0F, 0x03);
                            }
                            catch (EIException | AgentException e)
                            {
                                //Determine if this device support power saving module.
                                supportPowerSaving = false;
                            }
                            
                            int flag = 0;
                            if ( tempNode.getFirstChild() == null) 
                            {
                                flag = 1;
                            }
                            else if ( tempNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
                            {
                                Node tNode1 = tempNode.getFirstChild();
                                String temp = null;
                                if (tNode1.getNodeValue() == null)
                                    temp = getProperty("Disabled");
                                else
                                    temp = tNode1.getNodeValue();
                                
                                if (getProperty("Disabled").equalsIgnoreCase(temp))
                                {
                                    flag = 1;
                                }
                                else
                                {
                                    // The sleep value is matched against its own list, not the
                                    // idle list.
                                    sleep = findNearestValue( timeStringToInt(temp), valueList);
                                    flag = 1;
                                }
                            }
        
                            try
                            {
                                if ( flag == 1 )
                                {
                                    device.initPowerSavingTaskParameter();
                                    
                                    if (device.getScheduledTaskSeqNumber() != -1)
                                    {
                                        // Only the global sleep task is cleared. The idle task set
                                        // by the branch above is left in place.
                                        if (device.powerSavingGlobalSleepIdentifier != -1)
                                        {
                                            device.clearScheduledTask( device.powerSavingGlobalSleepIdentifier);
                                        }
                                            
                                        device.setPowerSaving( 0,
                                                               2,
                                                               sleep,
                                                               18,
                                                               defaultIdleIdentify);
                                    }
                                    else
                                    {
                                        System.err.println( "[Morgan Test] Can't Get Correct Sequence Number !");
                                    }
                                }
                            }
                            catch (EIException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                            catch (AgentException e)
                            {
                                Tool.printDebugMsg(e);
                                e.printStackTrace();
                            }
                        }
                    }
                }                
                // Siblings are visited in document order, so a tag that appears twice is applied
                // twice and the last one wins on the device.
                tempNode = tempNode.getNextSibling();
            }
        }    
        
        return result;
    }

}
