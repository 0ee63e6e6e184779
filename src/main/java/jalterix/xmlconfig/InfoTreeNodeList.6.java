package jalterix.xmlconfig;
import jalterix.Device;
import jalterix.data.ValidValueList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the tree nodes for the drive side, disk array and cache parameter panels from device page data.
 */
public class InfoTreeNodeList {
    Device device = null;

    CfgInfoObject cfgObj;

    DefaultMutableTreeNode drvSideParamNode;
    DefaultMutableTreeNode diskArrayParamNode;
    DefaultMutableTreeNode cacheParamNode;

    boolean supportSAFTEckPeriod = true;
    boolean supportSpinDown = true;
    boolean supportPowerSaving = true;
    boolean isSATADrvCh = false;
    /**
     * Rebuilds the drive side branch from page 62 and the firmware flags. Children appear in the
     * order they are added here. The supportSAFTEckPeriod, supportSpinDown and supportPowerSaving
     * flags are only ever set to false, so once cleared they stay cleared for later calls on this
     * instance.
     */
    public void setDriveSideTreeNodeData()
    {
        // Clears the old children first so that a repeated call replaces the branch instead of
        // appending a second copy.
        drvSideParamNode.removeAllChildren();

        // The stored delay is in steps of 5 seconds, so a stored 3 shows "15". A stored 0 shows
        // the no-delay text instead of a number.
        cfgObj = new CfgInfoObject(null, getProperty("DriveSideAccDelayTime") + "("
                + getProperty("Sec") + "):", ((device.getPage62().getCurrentTimeDelayToAccess() == 0) ? getProperty("DriveSideDiskAccNoDelay") : (device.getPage62().getCurrentTimeDelayToAccess() * 5 + "")), "XML_TAG_DriveSide_DelayTime");
        DefaultMutableTreeNode delay = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(delay);

        if (!device.support361FW)//3.6 fw not support
        {
            // Periods on this page are stored in hundredths of a second, so a stored 150 shows
            // 1.5. A stored 0 shows Disabled.
            float checkPeriod = device.getPage62().getCurrentSCSICheckPeriod() / 100.0f;
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideCheckPeriod") + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentSCSICheckPeriod() == 0) ? getProperty("Disabled") : Float.toString(checkPeriod), "XML_TAG_DriveSide_DriveCheckPeriod");
            DefaultMutableTreeNode cPeriod = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(cPeriod);
        }

        // A failed lookup always hides the SAFTE period. An empty value list hides it only on 3.47
        // firmware.
        try {
            ValidValueList vVList = device.getPageDataValueList(6, 2, 6);
            if (device.support347FW) {
                if (vVList.getNumberOfValue() == 0) {
                    supportSAFTEckPeriod = false;
                }
            }
        } catch (Exception ex) {
            supportSAFTEckPeriod = false;
        }
        try {
            ValidValueList vVList = device.getPageDataValueList(6, 2, 8);
            if (device.support347FW) {
                if (vVList.getNumberOfValue() == 0) {
                    supportSpinDown = false;
                }
            }
        } catch (Exception ex) {
            supportSpinDown = false;
        }

        if (supportSAFTEckPeriod) {
            float echPollingPeriod = device.getPage62().getCurrentSAFTEPollingPeriod() / 100.0f;
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideSFDeviceCheckPeriod") + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentSAFTEPollingPeriod() == 0) ? getProperty("Disabled") : Float.toString(echPollingPeriod), "XML_TAG_DriveSide_DeviceCheckPeriod");
            DefaultMutableTreeNode dPeriod = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(dPeriod);
        }

        float failedPeriod = device.getPage62().getCurrentAutoDetectFailedDrivePeriod() / 100.0f;
        cfgObj = new CfgInfoObject(null, (device.support361FW ? getProperty("DriveSideFailSwapCheckPeriod_361") : getProperty("DriveSideFailSwapCheckPeriod")) + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentAutoDetectFailedDrivePeriod() == 0) ? getProperty("Disabled") : Float.toString(failedPeriod), "XML_TAG_DriveSide_SwapCheckPeriod");
        DefaultMutableTreeNode fPeriod = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(fPeriod);

        float driveIo = device.getPage62().getCurrentSCSIIOTimeout() / 100.0f;
        cfgObj = new CfgInfoObject(null, getProperty("DriveSideDiskIoTimeout") + "("
                    + getProperty("Sec") + "):", Float.toString(driveIo), "XML_TAG_DriveSide_DriveIoTimeout");
        DefaultMutableTreeNode dIo = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(dIo);

        long modeCfg = device.getPage62().getMode();
        cfgObj = new CfgInfoObject(null, getProperty("DriveSideAutoAssignGlobalSpare")
                    + ":", ((modeCfg & 0x40000L) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DriveSide_AutoAssignGlobal");
        DefaultMutableTreeNode assignGlobal = new DefaultMutableTreeNode(cfgObj);
        drvSideParamNode.add(assignGlobal);

        if (isDrvSpinUp()) {
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideDriveSpinUp")
                        + ":", ((modeCfg & 1L) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DriveSide_DriveSpinUp");
            DefaultMutableTreeNode spinUp = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(spinUp);
        }

        if (isSupportSMART()) {
            // Additive binds tighter than shift, so this is 1 << (tags - 1). A stored 5 shows 16.
            // A stored 0 shows Disabled.
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideMaxTag") + ":", ((device.getPage62().getCurrentGlobalSCSITags() == 0) ? getProperty("Disabled") : ((1 << device.getPage62().getCurrentGlobalSCSITags() - 1) + "")), "XML_TAG_DriveSide_MaxTagCount");
            DefaultMutableTreeNode mTag = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(mTag);

            // Bits 16-17 give 0..3, and bit 19 adds 4. For example, mode 0x80000 gives 4 (safe
            // fail) and 0x20000 gives 2 (clone only). Combinations above 4, such as 5, leave the
            // text empty.
            long smartparam = (modeCfg & 0x30000L) >> 16;
            long smartparamHB = ((modeCfg & 0x80000L) >> 19) * 4;
            smartparam += smartparamHB;
            String tips = "";
            if (smartparam == 0) {
                tips = getProperty("Disabled");
            } else if (smartparam == 1) {
                tips = getProperty("DriveSideDetectOnly");
            } else if (smartparam == 2) {
                tips = getProperty("DriveSideCloneOnly");
            } else if (smartparam == 3) {
                tips = getProperty("DriveSideCopyAndReplace");
            } else if (smartparam == 4) {
                tips = getProperty("DriveSideSafeFail");
            }

            // A label matching "copy & replace" in any case is written as "CopyAndReplace". Any
            // other label is written as it is.
            cfgObj = new CfgInfoObject(null, getProperty("DriveSideSmart") + ":", (tips.equalsIgnoreCase("copy & replace")) ? "CopyAndReplace" : tips, "XML_TAG_DriveSide_SmartMode");
            DefaultMutableTreeNode smart = new DefaultMutableTreeNode(cfgObj);
            drvSideParamNode.add(smart);
            // probe whether the firmware offers power saving settings
            try {
                device.getPowerSavingValueList(15, 2);
            } catch (Exception ex) {
                supportPowerSaving = false;
            }
            // The spin-down idle delay is shown only when power saving is unavailable. Otherwise
            // the two power saving nodes further down take its place.
            if (!supportPowerSaving) {
                // The idle period is stored in quarter seconds, so a stored 8 shows 2.0.
                float idleDelay = device.getPage62().getCurrentDriveSpindownIdlePeriod() * 0.25f;
                if ((device.support348FW) && supportSpinDown) {
                    cfgObj = new CfgInfoObject(null, getProperty("DriveSideSpindownIdleDelay")
                            + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentDriveSpindownIdlePeriod() == 0) ? getProperty("Disabled") : Float.toString(idleDelay), "XML_TAG_DriveSide_SpinDownIdleDelay");
                    DefaultMutableTreeNode sDelay = new DefaultMutableTreeNode(cfgObj);
                    drvSideParamNode.add(sDelay);
                } else if (isSATADrvCh && (device.support347FW)) {
                    cfgObj = new CfgInfoObject(null, getProperty("DriveSideSpindownIdleDelay")
                            + "(" + getProperty("Sec") + "):", (device.getPage62().getCurrentDriveSpindownIdlePeriod() == 0) ? getProperty("Disabled") : Float.toString(idleDelay), "XML_TAG_DriveSide_SpinDownIdleDelay");
                    DefaultMutableTreeNode sDelay = new DefaultMutableTreeNode(cfgObj);
                    drvSideParamNode.add(sDelay);
                }
            }

            // The stored index is shown directly as the percentage. A stored 0 shows the
            // any-media-error text instead.
            float badBlockReassignTh = device.getPage62().getBadBlockReassignWarningThresholdIndex();
            if (isFwSupport("Drv_Side_BadBlockReassignThreshold")) {
                cfgObj = new CfgInfoObject(null, getProperty("DriveSideBadBlockReassignmentThreshold")
                        + "(" + "%" + "):", (device.getPage62().getBadBlockReassignWarningThresholdIndex() == 0) ? getProperty("DriveSideBadBlockAnyMediaError") : Float.toString(badBlockReassignTh), "XML_TAG_DriveSide_BadBlockReassignmentThreshold");
                DefaultMutableTreeNode bbr = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(bbr);
            }

            if (device.support348FW) {
                // Polarity is inverted here: a set bit 2 means delayed write is disabled.
                cfgObj = new CfgInfoObject(null, getProperty("DriveSideCacheDelayWrite") + ":", ((modeCfg & 4L) == 0) ? getProperty("Enabled") : getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                DefaultMutableTreeNode cacheWrite = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(cacheWrite);
            } else if ((device.support347FW) && isSATADrvCh) {
                cfgObj = new CfgInfoObject(null, getProperty("DriveSideCacheDelayWrite") + ":", ((modeCfg & 4L) == 0) ? getProperty("Enabled") : getProperty("Disabled"), "XML_TAG_DriveSide_CacheDelayWriteDisable");
                DefaultMutableTreeNode cacheWrite = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(cacheWrite);
            }

            if (supportPowerSaving) {
                cfgObj = new CfgInfoObject(null, getProperty("DriveSidePowerSaving")
                        + " " + getProperty("DriveSidePowerSavingIdleTime") + ":", getPowerSavingValue(2, device.powerSavingGlobalIdleTimeIndex), "XML_TAG_DriveSide_PowerSavingIdleTime");
                DefaultMutableTreeNode sDelay = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(sDelay);

                cfgObj = new CfgInfoObject(null, getProperty("DriveSidePowerSaving")
                        + " " + getProperty("DriveSidePowerSavingSleepTime") + ":", getPowerSavingValue(3, device.powerSavingGlobalSleepTimeIndex), "XML_TAG_DriveSide_PowerSavingSleepTime");
                DefaultMutableTreeNode sDelay2 = new DefaultMutableTreeNode(cfgObj);
                drvSideParamNode.add(sDelay2);
            }
        }
    }

    /**
     * Rebuilds the disk array branch from page 41. Unknown or unreadable values produce an empty
     * value text rather than skipping the node.
     */
    public void setDiskArrayTreeNodeData()
    {
        diskArrayParamNode.removeAllChildren();
        String tips = "";
        String info = "";
        int rebuild = device.getPage41().getCurrentRebuildPriIndex();
        int writeVeriMode = device.getPage41().getWriteVeriMode();
        // -1 means default and 0 means disabled. Values from 1 up index into the valid value list.
        // An index past the list, or a failed lookup, leaves the text empty.
        int itemindex = device.getPage41().getMaximumDriveResponseTimeout();
        ValidValueList vVList = null;
        int[] value = null;
        try {
            vVList = device.getPageDataValueList(4, 1, 4);
            vVList.getBaseIndex();
            value = vVList.getValueList();
            if (itemindex == -1) {
                info = getProperty("ResponseTimeoutDefault");
            } else if (itemindex == 0) {
                info = getProperty("ResponseTimeoutDisable");
            } else if (itemindex > 0 && itemindex < value.length) {
                info = String.valueOf(value[itemindex]);
            }

        } catch (Exception e) {
        }
        // Only -1 to 3 have labels. Any other index leaves the priority text empty.
        if (rebuild == -1) {
            tips = getProperty("PriorityDefault");
        } else if (rebuild == 0) {
            tips = getProperty("PriorityLow");
        } else if (rebuild == 1) {
            tips = getProperty("PriorityNormal");
        } else if (rebuild == 2) {
            tips = getProperty("PriorityImproved");
        } else if (rebuild == 3) {
            tips = getProperty("PriorityHigh");
        }
        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneRebuildPri") + ":", tips, "XML_TAG_DiskArray_Priority");
        DefaultMutableTreeNode priority = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(priority);

        // writeVeriMode bits: 1 is normal writes, 2 is initialization and 4 is rebuild.
        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneWriteVerifyInit") + ":", ((writeVeriMode & 2) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DiskArray_InitialWrite");
        DefaultMutableTreeNode initialWrite = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(initialWrite);

        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneWriteVerifyRebuild") + ":", ((writeVeriMode & 4) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DiskArray_RebuildWrite");
        DefaultMutableTreeNode rebuildWrite = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(rebuildWrite);

        cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneWriteVerifyNormal") + ":", ((writeVeriMode & 1) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_DiskArray_NormalWrite");
        DefaultMutableTreeNode normalWrite = new DefaultMutableTreeNode(cfgObj);
        diskArrayParamNode.add(normalWrite);

        if (isFwSupport("Maximum_Drive_Response_Timeout")) {
            cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneMaxResponseTimeout") + ":", info, "XML_TAG_DiskArray_ResponseTimeout");
            DefaultMutableTreeNode responseTimeout = new DefaultMutableTreeNode(cfgObj);
            diskArrayParamNode.add(responseTimeout);
        }

        if (isFwSupport("AV_Optimization_Setting")) {
            // Cleared so the response timeout text does not carry over when the option is not
            // found.
            info = "";
            HashMap<Integer, String> rt;
            int option = device.getPage41().getAVOptimizationValidOptionDescList();

            try {
                rt = device.getAvOptDescriptor(4, 1, 5).getAvOpMap();

                // Searches the keys for the current option. Without a match, or if the descriptor
                // lookup throws, the text stays empty.
                Iterator<Integer> iterator = rt.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer i = iterator.next();
                    if (i.intValue() == option) {
                        info = rt.get(i);
                        break;
                    }
                }
            } catch (Exception ex) {
            }

            cfgObj = new CfgInfoObject(null, getProperty("DiskArrayPaneAvOptimization") + ":", info, "XML_TAG_DiskArray_AVOptimization");
            DefaultMutableTreeNode avOptimization = new DefaultMutableTreeNode(cfgObj);
            diskArrayParamNode.add(avOptimization);
        }
    }

    /**
     * Rebuilds the cache parameter branch from the page 31 mode word.
     */
    public void setCacheParameterNodeData()
    {
        cacheParamNode.removeAllChildren();
        int i;

        long mode = device.getPage31().getMode();
        String tips = "";
        //Cache Write
        cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneCacheWb") + ":", ((mode & 1L) == 0) ? getProperty("Disabled") : getProperty("Enabled"), "XML_TAG_CacheParam_WritePolicy");
        DefaultMutableTreeNode cacheWrite = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(cacheWrite);

        //Optimize Option
        if (!device.support361FW)//3.6firmware not supported
        {
            // Bit 8 set selects sequential I/O and clear selects random I/O.
            cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneOptimize") + ":", ((mode & 0x100L) == 0) ? getProperty("CtlrParaPaneRandomIo") : getProperty("CtlrParaPaneSeqIo"), "XML_TAG_CacheParam_OptimizeOption");
            DefaultMutableTreeNode optimize = new DefaultMutableTreeNode(cfgObj);
            cacheParamNode.add(optimize);
        }

        // Bits 16-18 select the sync period. 0 is disabled and 1 is continuous, and 2 to 6 map to
        // 30, 60, 120, 300 and 600 seconds. For example, mode 0x30000 gives 3, shown as "60". A
        // value of 7 leaves the text empty.
        i = (int) ((mode & 0x70000L) >> 16);
        if (i == 0) {
            tips = getProperty("Disabled");
        } else if (i == 1) {
            tips = getProperty("CtlrParaPaneContinuous");
        } else if (i == 2) {
            tips = Integer.toString(30);
        } else if (i == 3) {
            tips = Integer.toString(60);
        } else if (i == 4) {
            tips = Integer.toString(120);
        } else if (i == 5) {
            tips = Integer.toString(300);
        } else if (i == 6) {
            tips = Integer.toString(600);
        }

        cfgObj = new CfgInfoObject(null, getProperty("CtlrParaPaneSyncPeriod") + ":", tips, "XML_TAG_CacheParam_CacheSyncPeriod");
        DefaultMutableTreeNode syncPeriod = new DefaultMutableTreeNode(cfgObj);
        cacheParamNode.add(syncPeriod);
    }
}
