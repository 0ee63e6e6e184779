/*
 * Collects a storage device's logs, event tables, configuration dumps and data-service attributes
 * into files in a working folder, then packs them into a single zip and deletes the loose copies.
 * A second path does the same for a list of devices. It builds one tree of CfgInfoObject nodes
 * covering pools, pool elements, virtual volumes, snapshots, host mappings and volume pairs. The
 * recursive walker outputAsByteArray writes that tree once as indented text and once as XML, and
 * an event text file is added before everything is zipped. The static label set in property is
 * assigned by exportToZip and by the two-argument outputVirtualToTxtXml, and every getProperty
 * call reads it, so one of those must run before any method that produces labels. Most private
 * helpers scan every device in a map and return the first one whose object matches a uid or a
 * media id.
 */
package jalterix.xmlconfig;

import jalterix.Agent;
import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;
import jalterix.data.Channel;
import jalterix.data.DataManager;
import jalterix.data.IscsiIQN;
import jalterix.data.LogicalDrive;
import jalterix.data.RemoteMediaExtent;
import jalterix.data.filterObject;
import jalterix.data.wwnObject;
import jalterix.dataService.BAS;
import jalterix.dataService.BAT;
import jalterix.dataService.ExtendedHostInfo;
import jalterix.dataService.SAS;
import jalterix.dataService.SASMediaExtent;
import jalterix.dataService.SMP;
import jalterix.dataService.SMS;
import jalterix.dataService.dataServiceCode;
import jalterix.event.Event;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import tool.Tool;
import tool.UnicodeProperties;

/**
 * Holds only static members; the public constructor exists but the class keeps no per-instance
 * state, so every method is called on the class itself.
 */
public class XmlToolLib {
    /**
     * Label set shared by every static method through getProperty; each export entry point
     * overwrites it, so the most recent export decides which labels later calls see.
     */
    private static Properties property = null;
    /**
     * Chunk size in bytes, used both for the copy buffer and for the BufferedInputStream when each
     * file is streamed into a zip entry.
     */
    static final int BUFFER = 2048;

    public XmlToolLib() {
    }

    /**
     * Uses the VirtualMgr type and the relative folder "tmp", so the zip name gets the device id
     * appended and the work files land under the current working directory.
     */
    public static void exportToZip(String filename, Device device) {
        exportToZip(filename, device, InfoTreeNodeList.SWType.VirtualMgr, "tmp");
    }

    /**
     * Same as the two-argument form, but the caller picks the folder that holds the work files
     * before they are zipped.
     */
    public static void exportToZip(String filename, Device device, String folderName) {
        exportToZip(filename, device, InfoTreeNodeList.SWType.VirtualMgr, folderName);
    }

    /**
     * Keeps the "tmp" work folder but lets the caller choose the software type, which decides the
     * zip naming and whether an attribute file is produced.
     */
    public static void exportToZip(String filename, Device device, InfoTreeNodeList.SWType type) {
        exportToZip(filename, device, type, "tmp");
    }

    /**
     * Loads the tag set from the classpath resource and passes the same set as both the DOM labels
     * and the data labels.
     */
    public static void exportToZip(String filename, Device device, InfoTreeNodeList.SWType type, String folderName) {
        UnicodeProperties xml_tag = new UnicodeProperties();
        try {
            xml_tag.clear();
            // Any failure while loading, including a missing resource, is printed and leaves the
            // set empty, which the next check turns into a silent return with nothing exported.
            xml_tag.load(XmlToolLib.class.getResourceAsStream("/jalterix/XMLTag.sets"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty tag set would make every label fall back to "not-defined", so the export is
        // abandoned instead.
        if( xml_tag.size() == 0 )
            return ;

        exportToZip(filename, device, xml_tag, xml_tag, type, folderName );
    }

    /**
     * Caller-supplied tag sets with the VirtualMgr type and the "tmp" folder.
     */
    public static void exportToZip(String filename, Device device, UnicodeProperties domTagSets, Properties dataTagSets) {
        exportToZip(filename, device, domTagSets, dataTagSets, InfoTreeNodeList.SWType.VirtualMgr, "tmp");
    }

    /**
     * True only for Eonstor, EonstorDS and SM_ESVA; exportToZip uses this to decide whether a
     * missing or empty config.ini aborts the export.
     */
    public static boolean isFromSM( InfoTreeNodeList.SWType type ){
        if( type == InfoTreeNodeList.SWType.Eonstor ||
            type == InfoTreeNodeList.SWType.EonstorDS ||
            type == InfoTreeNodeList.SWType.SM_ESVA )
            return true;
        return false;
    }

    /**
     * Runs the whole export in a fixed order: resolve the type, prepare the folder, read
     * config.ini, pull remote log files, write the event log, load the support definitions and
     * initialise the device data, write the text, XML and host-LUN dumps, write the internal
     * events and the optional attribute file, and finally write the exception log and zip every
     * file that exists. Each step catches its own errors and records them, so a failed step leaves
     * its file missing or partial while the remaining steps still run.
     */
    public static void exportToZip(String filename, Device device, UnicodeProperties domTagSets, Properties dataTagSets, InfoTreeNodeList.SWType type, String folderName) {
        // The generic JNPC type is narrowed from the device itself; ESVA is tested first, so a
        // device reporting both ESVA and DS becomes JNPC_ESVA.
        if( type == InfoTreeNodeList.SWType.JNPC ){
            if( device.isESVA() )
                type = InfoTreeNodeList.SWType.JNPC_ESVA;
            else if( device.isDS() )
                type = InfoTreeNodeList.SWType.JNPC_DS ;
            else
                type = InfoTreeNodeList.SWType.JNPC_ES ;
        }

        // Definitions read from config.ini and handed to InfoTreeNodeList; they stay empty when no
        // config file is found.
        UnicodeProperties rs_def = new UnicodeProperties();

        // Guarantees a trailing separator so file names can be appended directly; for example
        // "tmp" becomes "tmp/" on a system whose separator is "/", while "tmp/" is left as is.
        String folder_path = folderName + (folderName.endsWith(File.separator) ? "" : File.separator);
        File folder_file = new File(folderName);
        if( !folder_file.exists() ){
            folder_file.mkdirs();
        }

        // Looks for config.ini in the working directory, then one and two levels up; if none
        // exists the name stays "config.ini" and the load below throws FileNotFoundException.
        String config_filename = "config.ini";
        if( !new File(config_filename).exists() ){
            if( new File("../"+config_filename).exists() )
                config_filename = "../"+config_filename;
            else if( new File("../../"+config_filename).exists() )
                config_filename = "../../"+config_filename;
        }
        // A missing or unreadable file is only printed, leaving rs_def empty for the check that
        // follows.
        try{
            rs_def.load(new FileInputStream(config_filename));
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        // Only the three types accepted by isFromSM need these definitions; every other type
        // continues with an empty set.
        if( rs_def.size() == 0 && isFromSM(type) )
            return ; //not be exported because cannot gen rs_def.

        // Rows from the device's "/log" listing: column 0 is "F" or "D" and column 1 is the entry
        // name.
        String[][] fileList ;
        Vector header = new Vector();
        Vector data = new Vector();

        // Must be assigned before the getProperty calls just below, which build the event table
        // headers from this set.
        property = domTagSets;

        EvtTableModel evtTblModel;
        header.clear();
        // Five column labels shared by both event tables written later; a key missing from the set
        // shows up as "not-defined".
        header.add(getProperty("EvtPaneColumnIndex"));
        header.add(getProperty("EvtPaneColumnSeverity"));
        header.add(getProperty("EvtPaneColumnType"));
        header.add(getProperty("EvtPaneColumnTime"));
        header.add(getProperty("EvtPaneColumnDescript"));

        String zipFilename ;
        // With VirtualMgr the device id is always appended, so filename "dump" and device id 3
        // give "dump3.zip"; other types only add ".zip" when the name does not already end with
        // it.
        if( type == InfoTreeNodeList.SWType.VirtualMgr ) {
            zipFilename = filename + String.valueOf(device.deviceID) + ".zip";
        }
        else
            zipFilename = filename + (filename.endsWith(".zip")?"":".zip");
        // The attribute dump is produced only for VirtualMgr or JNPC_ESVA and only when the device
        // reports support383Q3FW.
        boolean has_attrb_file = ( type == InfoTreeNodeList.SWType.VirtualMgr || type == InfoTreeNodeList.SWType.JNPC_ESVA) && device.support383Q3FW;
        int previous_file_index = 0;
        // Six fixed slots, or seven with the attribute file; remote log files are stored after
        // them, at index file_count + i.
        int file_count = has_attrb_file?(previous_file_index + 7):(previous_file_index + 6);
        // This sized array is what remains if the remote listing fails, so only the fixed files
        // can be zipped in that case.
        File[] files = new File[file_count];
        PrintStream exception_out = null;
        // Collects every stack trace and message recorded during the export; its bytes become the
        // _Exception.bin file at the end.
        ByteArrayOutputStream exception_str = new ByteArrayOutputStream();
        try{
            exception_out = new PrintStream(exception_str);
            // The array is regrown to hold one slot per listing row after the fixed ones; with 7
            // fixed slots and 3 rows it has 10 entries and the rows use indices 7, 8 and 9.
            fileList = device.getAgent().getFileList(device.deviceID, "/log");
            files = new File[file_count + fileList.length];
            for( int i = 0 ; i < fileList.length ; i++ ) {
                 // Only "F" rows are copied; "D" rows and any other kind leave their slot null,
                 // and null slots are skipped during zipping.
                 if( fileList[i][0].equalsIgnoreCase("F") ) {
                    // A name that would resolve outside the work folder, such as one starting with
                    // "../", is reported and skipped, so nothing is written outside the folder.
                    if( !isInsideFolder(folder_path, fileList[i][1]) ) {
                        System.err.println("Invalid file name! (" + fileList[i][1] + ")");
                        if( exception_out != null )
                            exception_out.println("Invalid file name! (" + fileList[i][1] + ")");
                        continue;
                    }
                    try{
                        // Reads the remote file and inverts every bit of each byte before writing
                        // it. The same inversion is applied to the internal event, attribute and
                        // exception files, and applying it twice restores the original bytes.
                        byte[] file_data = device.getAgent().readFileExt3("/log/" + fileList[i][1], device.deviceID);
                        files[file_count + i] = new File(folder_path + fileList[i][1]);
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[file_count + i]));
                        // Each byte is promoted to int, XORed with all ones and narrowed again,
                        // which flips exactly its 8 bits.
                        for( int j = 0 ; j < file_data.length ; j++ )
                        	file_data[j] ^= 0xFFFFFFFF;
                        out.write(file_data);
                        out.close();
                    }catch(AgentException e){
                        files[file_count + i] = new File(folder_path + fileList[i][1]);
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[file_count + i]));
                        out.write(new byte[] {});
                        out.close();
                        // Opcode 301 or a FILE_NOT_FOUND status is recorded with a short message
                        // plus the trace; any other agent error is printed and its trace recorded.
                        if( e.opcode == 301 || e.status == Agent.FILE_NOT_FOUND ) {
                            System.err.println("File Not Exist! (" + fileList[i][1] + ")");
                            if( exception_out != null ) {
                                exception_out.println("File Not Exist! (" + fileList[i][1] + ")" );
                                e.printStackTrace(exception_out);
                            }
                        }else{
                            e.printStackTrace();
                            e.printStackTrace(exception_out);
                        }
                    }catch(IOException e){
                        e.printStackTrace();
                        if( exception_out != null )
                          e.printStackTrace(exception_out);
                    }
                 }else if( fileList[i][0].equalsIgnoreCase("D") ){
                }
            }
        }catch (AgentException e){
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }catch (IOException e){
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        // Fixed names are prefixed with the device UID, and their array order is the order of the
        // entries in the zip.
        files[previous_file_index]      = new File(folder_path + device.getUID() + "_Log.txt");
        files[previous_file_index + 1]  = new File(folder_path + device.getUID() + "_Conf.txt");
        files[previous_file_index + 2]  = new File(folder_path + device.getUID() + "_Conf.xml");
        files[previous_file_index + 3]  = new File(folder_path + device.getUID() + "_HostLun.xml");
        files[previous_file_index + 4]  = new File(folder_path + device.getUID() + "_InternalEvent.bin");
        files[previous_file_index + 5]  = new File(folder_path + device.getUID() + "_Exception.bin");
        // Slot 6 is filled only when the attribute file applies; otherwise it stays null and is
        // skipped.
        if( has_attrb_file )
            files[previous_file_index + 6]  = new File(folder_path + device.getUID() + "_Attr.bin");

        try {
            // The first event pass calls getAllEvent with false and produces the plain _Log.txt;
            // the second pass later calls it with true and produces the inverted
            // _InternalEvent.bin.
            LinkedList evt_list = new LinkedList();
            device.getAgent().getAllEvent(device.deviceID, evt_list, false);
            try {
                data = new Vector();
                Iterator itr = evt_list.iterator();
                while( itr.hasNext() ) {
                    Event event = (Event) itr.next();
                    // Events that fail isValid are dropped from the table.
                    if( event.isValid() )
                        data.add(event.toTableVector2());
                }
            } catch (Exception e) {
                Tool.printDebugMsg(e);
                e.printStackTrace();
                if( exception_out != null )
                    e.printStackTrace(exception_out);
            }
            evtTblModel = new EvtTableModel();
            evtTblModel.setColumnIdentifiers(header);
            evtTblModel.setDataVector(data, header);
            // The log file is written even when no valid events were collected.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index]));
            out.write(evtTblModel.outputAsByteArray(device));
            out.close();
        } catch (AgentException e) {
            Tool.printDebugMsg(e);
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        } catch (IOException e) {
            Tool.printDebugMsg(e);
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        // Support definitions handed to InfoTreeNodeList together with the tag sets and rs_def.
        UnicodeProperties progressProperties = new UnicodeProperties();
        try {
            progressProperties.clear();
            // initAllData runs only when this resource loads without throwing, because both share
            // one try; if loading fails, the tree below is built from whatever data the device
            // already holds.
            progressProperties.load(XmlToolLib.class.getResourceAsStream("/jalterix/firmware.support.def"));
            device.initAllData();
        } catch (Exception e) {
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        // Builds the configuration tree once; the text, XML and host-LUN dumps below are all
        // rendered from this same root.
        InfoTreeNodeList root = new InfoTreeNodeList(device, dataTagSets, domTagSets, progressProperties, rs_def, type);

        // The license-dependent level for virtual volumes is fetched once and passed to both the
        // text and the XML renderer, so the two dumps agree.
        int[] availableVVFuncLevel = device.getDataServiceStatusByLicenseType("VirtualVolumeSupportLevel");
        try {
            // Slot 1 (_Conf.txt) holds the text rendering of the tree.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index + 1]));
            out.write(root.outputAsByteArrayForVirtual_Text(availableVVFuncLevel));
            out.close();
        } catch (IOException e) {
            Tool.printDebugMsg(e);
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index + 2]));
            out.write(root.outputAsByteArrayForVirtual_XML("rootNode", availableVVFuncLevel));
            out.close();
        } catch (IOException e) {
            Tool.printDebugMsg(e);
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        try {
            // The host-LUN file is created only when the renderer returns data; otherwise the slot
            // points at a path that does not exist and isFile() drops it from the zip.
            byte[] fileData = root.outputAsByteArray_XML("HostLunSetting");
            // A null or empty result is skipped on purpose, so no empty host-LUN entry appears in
            // the zip.
            if( fileData == null || fileData.length == 0 ) {
            } else {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index + 3]));
                out.write(fileData);
                out.close();
            }
        } catch (IOException e) {
            Tool.printDebugMsg(e);
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        try {
            LinkedList evt_list = new LinkedList();
            // Same steps as the first event pass but with true, and with the bytes inverted before
            // they reach the file.
            device.getAgent().getAllEvent(device.deviceID, evt_list, true);
            try {
                data = new Vector();
                Iterator itr = evt_list.iterator();
                while( itr.hasNext() ) {
                    Event event = (Event) itr.next();
                    if( event.isValid() )
                        data.add(event.toTableVector2());
                }
            } catch (Exception e) {
                Tool.printDebugMsg("event ", e);
                if( exception_out != null )
                    e.printStackTrace(exception_out);
            }
            evtTblModel = new EvtTableModel();
            evtTblModel.setColumnIdentifiers(header);
            evtTblModel.setDataVector(data, header);
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index + 4]));
            byte[] fileData = evtTblModel.outputAsByteArray(device);
            // The full table bytes are inverted in place, so the file holds no readable text.
            for( int i = 0 ; i < fileData.length ; i++ )
                fileData[i] ^= 0xFFFFFFFF;
            out.write(fileData);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if( exception_out != null )
                e.printStackTrace(exception_out);
        }

        // The condition matches how slot 6 was assigned, so this block never writes to a null
        // slot.
        if( has_attrb_file ){
            try {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index + 6]));
                // outputAttrToByteArray returns null when support383Q3FW is false, but
                // has_attrb_file already requires that flag, so a byte array comes back here
                // unless it throws.
                byte[] fileData = outputAttrToByteArray(device);
                for( int i = 0 ; i < fileData.length ; i++ )
                    fileData[i] ^= 0xFFFFFFFF;
                out.write(fileData);
                out.close();
            } catch (Exception e) {
                Tool.printDebugMsg(e);
                e.printStackTrace();
                if( exception_out != null )
                    e.printStackTrace(exception_out);
            }
        }
        // Closing the print stream first ensures every recorded trace is in the buffer; failures
        // after this point go only to the console and the debug log.
        exception_out.flush();
        exception_out.close();
        // Writes the collected messages, inverted like the other binary files, into slot 5
        // (_Exception.bin).
        try{
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(files[previous_file_index + 5]));
            byte[] fileData = exception_str.toByteArray();
            for( int i = 0 ; i < fileData.length ; i++ )
                fileData[i] ^= 0xFFFFFFFF;
            out.write(fileData);
            out.close();
        }catch(Exception e){
            Tool.printDebugMsg(e);
            e.printStackTrace();
        }
        // The Adler32 checksum is updated over the compressed bytes as they are written, but its
        // value is never read afterwards.
        ZipOutputStream out;
        try{
            // The zip is written at zipFilename, not inside the work folder, unless the caller's
            // filename already points there.
            out = new ZipOutputStream(new BufferedOutputStream(
                new CheckedOutputStream(
                new FileOutputStream(zipFilename), new Adler32())));
            byte[] chunk = new byte[BUFFER];
            BufferedInputStream origin;
            // Walks the fixed slots first and the remote log slots after them, so the entry order
            // follows the array.
            for( int i = 0; i < files.length ; i++ ) {
                // Null slots and paths that were never created are skipped.
                if( files[i] != null && files[i].isFile() ) {
                    try {
                        FileInputStream fi = new FileInputStream(files[i].getPath());
                        origin = new BufferedInputStream(fi, BUFFER);
                        // Only the bare file name is stored, so the archive is flat with no folder
                        // structure.
                        ZipEntry entry = new ZipEntry(files[i].getName());
                        out.putNextEntry(entry);
                        int count;
                        while( (count = origin.read(chunk, 0, BUFFER)) != -1 ) {
                            out.write(chunk, 0, count);
                        }
                        origin.close();
                        // Each work file is deleted after it is copied. If copying one entry
                        // throws, the error is printed, that file stays on disk, and the loop
                        // moves on to the next one.
                        files[i].delete();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
            out.close();
        }catch(Exception e){
            Tool.printDebugMsg(e);
            e.printStackTrace();
        }
    }

    /**
     * Accepts a listed name only if it stays strictly inside the folder. Both paths are made
     * canonical, so ".." parts and links are resolved before the comparison.
     */
    private static boolean isInsideFolder(String folderPath, String name) {
        // A null or empty name can never name a file inside the folder.
        if( name == null || name.length() == 0 )
            return false;
        try {
            // If resolving either path throws IOException, the name is rejected.
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(folderPath + name).getCanonicalPath();
            // Adding the separator stops a sibling such as "tmp2/x" from passing as inside "tmp".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The length check rejects names that resolve to the folder itself; for example "."
            // gives the same canonical path as the base and returns false.
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Controller id 0 maps to "Slot A"; every other value, negatives included, maps to "Slot B".
     */
    public static String getAssignedControllerString(int controllerID) {
        String ret = "";
        if( controllerID == 0 )
            ret = "Slot A";
        else
            ret = "Slot B";

        return ret;
    }

    /**
     * Returns "Yes" only when the pair has a destination uid and the BAT found on the pair's
     * device for the destination's affiliated media id exists and is mapped; every other case
     * returns "No".
     */
    public static String getDestSMSMapped(SMP smp) {
        BAT bat = null;
        // A zero destination uid short-circuits to "No" without touching destinationSMS.
        if( smp.getDstSMSUid() != 0 ) {
            bat = smp.device.getBATObject(smp.destinationSMS.getAffLogicalMediaId());
            if( bat != null && bat.isMapped() )
                return "Yes";
        }
        return "No";
    }

    /**
     * Builds the map key as "first/second" from the first two entries, the same "uid/ip" form that
     * outputVirtualToTxtXml uses for its map; with fewer than two entries it returns null.
     */
    public static Device getDeviceByKey(HashMap<String, Device> oldDeviceMap, String[] deviceKeys) {
        Device retValue = null;

        // Only the first two keys are used; callers may pass extra entries, such as the media id
        // used by getRemoteMe.
        if( deviceKeys.length >= 2 )
            retValue = oldDeviceMap.get(deviceKeys[0] + "/" + deviceKeys[1]);

        return retValue;
    }

    /**
     * Linear scan over a copy of the map's values that returns the first device whose uid matches,
     * or null; HashMap order decides which device wins when two share a uid.
     */
    public static Device getDeviceByUid(HashMap<String, Device> oldDeviceMap, int deviceUid) {
        Device retValue = null;
        ArrayList deviceList = new ArrayList(oldDeviceMap.values());
        Iterator itr = deviceList.iterator();

        // Null map values are skipped, not treated as a match.
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            if( d == null )
                continue;

            if( d.uid == deviceUid ) {
                retValue = d;
                break;
            }
        }

        return retValue;
    }

    public static String getDeviceInfo(Device d) {
        return getDeviceInfo(d, true);
    }

    /**
     * Builds "model, address, UIDHEX". The address comes from a per-channel table of 23 columns,
     * of which only columns 0, 5, 11 and 17 are ever filled; column 11 carries the address string.
     * With noIcon true the address always comes from that table; with false, in-band agents report
     * the agent's own ip instead.
     */
    public static String getDeviceInfo(Device d, boolean noIcon) {
        String ret = "";
        String[][] nic_info = null;

        Channel[] chl = d.getNetworkChannel();
        // One row per network channel; every cell starts as "" so unfilled columns read as empty,
        // not null.
        nic_info = new String[chl.length][23];
        // initial nic data
        for( int i = 0 ;  i < nic_info.length ; i++ )
            for( int j = 0 ; j < nic_info[i].length ; j++ )
                nic_info[i][j] = "";

        // Fills the IP type and address cells per channel, using either the newer v6 structures or
        // the older single-entry format, chosen by supportNewIPStruc.
        for( int i = 0 ; i < chl.length ; i++ ) {
            ArrayList ipTypes = new ArrayList();
            byte[] entry = null;
            byte[] v6entry = null, v6List = null;
            int[] type = new int[2];
            // Newer devices supply both type slots directly; the entry and the list come from the
            // same getV6IPEntry call, indices 0 and 1.
            if( d.supportNewIPStruc() ) {
                type = chl[i].getV6ChannelType();
                v6entry = chl[i].getV6IPEntry(ipTypes)[0];
                v6List = chl[i].getV6IPEntry(ipTypes)[1];
            } else {
                entry = chl[i].getIPEntry(ipTypes);
                // Older format: more than one IP type reported means type 0; a single reported
                // type of 1, 2 or 3 is copied as is; any other single value, or no type at all,
                // leaves 0.
                if( ipTypes.size() > 1 ) {// mixed type
                    type[0] = 0;
                } else {
                    if( ipTypes.size() == 1 ) {
                        int t = ((Integer) ipTypes.get(0)).intValue();
                        if( t == 1 )
                            type[0] = 1;
                        else if( t == 2 )
                            type[0] = 2;
                        else if( t == 3 )
                            type[0] = 3;
                    }
                }
            }
            // Column 0 holds the first type and column 5 the second, which stays 0 on older
            // devices because only type[0] is set there.
            nic_info[i][0] = Integer.toString(type[0]);
            nic_info[i][5] = Integer.toString(type[1]); //ipv6
            if( d.supportNewIPStruc() ) {
                try {
                    // Four address strings are expected when redundant IPs are supported, two
                    // otherwise.
                    String[] ipv6Value = new String[(d.supportRedundantIP() ? 4 : 2)];
                    String[] ipv6AddrStr = new String[(d.supportRedundantIP() ? 4 : 2)];
                    // Uses the single entry when the type is non-zero and an entry exists,
                    // otherwise the list.
                    ipv6Value = chl[i].getIPStringArray(type[0] > 0 && v6entry != null ? v6entry : v6List);
                    ipv6AddrStr = chl[i].getIPStringArray(type[1] > 0 && v6entry != null ? v6entry : v6List);

                    // Column 11 takes the first string and, with redundant IPs, column 17 takes
                    // the third; any exception is swallowed, leaving "" in those cells.
                    nic_info[i][11] = ipv6Value[0];
                    if( d.supportRedundantIP() )
                        nic_info[i][17] = ipv6Value[2];
                } catch( Exception e ) {

                }
            } else {
                // On older devices the single entry becomes column 11; a failure is printed and
                // the cell stays "".
                try {
                    nic_info[i][11] = chl[i].getIPString(entry);
                } catch( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        // Picks the last channel's address for iSCSI devices and the first channel's for the rest.
        // The uid is printed as uppercase hex, so uid 6699 shows as "1A2B".
        if( noIcon )
            ret += d.getModelName() + ", " + (d.isISCSI() ? nic_info[nic_info.length - 1][11] : nic_info[0][11]) + ", " + Integer.toHexString(d.uid).toUpperCase();
        else if( d.isISCSI() )
            ret += d.getModelName() + ", " + (!d.getAgent().inband ? nic_info[nic_info.length - 1][11] : d.getAgent().ip) + ", " + Integer.toHexString(d.uid).toUpperCase();
        else
            ret += d.getModelName() + ", " + (!d.getAgent().inband ? nic_info[0][11] : d.getAgent().ip) + ", " + Integer.toHexString(d.uid).toUpperCase();

        return ret;
    }

    /**
     * Resolves an affiliated media id to a pool identifier. A remote extent goes through the SMS
     * found by the extent's data-service volume id, or failing that through the SAS media extent
     * for that id on its own device, and returns that SAS's VLvId. A local id goes through the
     * BAT's own SAS and returns its SAS uid. The result stays 0 when nothing resolves.
     */
    public static long getLdLvIDByMediaID(Device device, long affLgMedID) {
        RemoteMediaExtent rm = device.getRemoteMeByAffId(affLgMedID);
        long poolID = 0;
        SAS sas = null;
        // A remote media extent for the id means the pool lives behind another subsystem.
        if( rm != null ) {
            SMS sms = device.getSMSByBATUid(rm.getDataServiceVolumeID());
            if( sms != null )
                sas = sms.getOwnSAS();
            else {
                SASMediaExtent me = device.getSASMeObjectByLDID(affLgMedID);
                Device subsystem = null;
                if( me != null ) {
                    subsystem = me.device;
                    sas = subsystem.getSASObject(me.getSASUid());
                }
            }
            // When no SAS was found on either remote path, 0 is returned.
            if( sas != null )
                poolID = sas.getVLvId();
        } else {
            // The local path needs both a BAT and an owning SAS; otherwise 0 is returned.
            BAT bat = device.getBATObject(affLgMedID);
            if( bat != null && bat.getOwnSAS() != null ) {
                sas = bat.getOwnSAS();
                poolID = sas.getSASUid();
            }
        }
        return poolID;
    }

    /**
     * Returns the second comma-separated field of getDeviceInfo(d) with its leading space kept;
     * for "M, x, 1F" the result is " x".
     */
    public static String getOutbandIP(Device d) {
        String result = getDeviceInfo(d);
        // The split relies on the three-part format of getDeviceInfo; a model name that itself
        // contains a comma would shift the fields.
        return result.split("[,]")[1];
    }

    /**
     * Follows the same resolution path as getLdLvIDByMediaID but returns names: the SAS partition
     * name on the remote path, or the BAT's own name on the local path; "" when nothing resolves.
     */
    public static String getPartitionNameByMediaID(Device device, long affLgMedID) {
        RemoteMediaExtent rm = device.getRemoteMeByAffId(affLgMedID);
        String poolName = "";
        SAS sas = null;
        if( rm != null ) {
            SMS sms = device.getSMSByBATUid(rm.getDataServiceVolumeID());
            if( sms != null )
                sas = sms.getOwnSAS();
            else {
                SASMediaExtent me = device.getSASMeObjectByLDID(affLgMedID);
                Device subsystem = null;
                if( me != null ) {
                    subsystem = me.device;
                    sas = subsystem.getSASObject(me.getSASUid());
                }
            }
            // Remote extents report the partition name of the SAS that was resolved.
            if( sas != null )
                poolName = sas.getVLvPartName();
        } else {
            // The local case returns the BAT's name, not the pool's, and only when the BAT has an
            // owning SAS.
            BAT bat = device.getBATObject(affLgMedID);
            if( bat != null && bat.getOwnSAS() != null ) {
                sas = bat.getOwnSAS();
                poolName = bat.getName();
            }
        }
        return poolName;
    }

    /**
     * Looks the key up in the shared label set; a missing key yields "not-defined". property must
     * already be assigned, or the call throws NullPointerException.
     */
    public static String getProperty(String key) {
        String retValue = "";

        // The default makes missing labels visible in output instead of printing as empty text.
        retValue = property.getProperty(key, "not-defined");

        return retValue;
    }

    /**
     * Maps a numeric level code to a display name; for example 6 gives "RAID5" and 15 gives "NOT
     * DEFINED", while 8 to 14 and any other value give "Unknown".
     */
    public static String getRaidLevelString(int raidLevel) {
        String retString = "";
        switch( raidLevel ) {
        case 0:
            retString = "Single Drive";
            break;
        case 1:
            retString = "NRAID";
            break;
        case 2:
            retString = "RAID0";
            break;
        case 3:
            retString = "RAID1";
            break;
        case 4:
            retString = "RAID3";
            break;
        case 5:
            retString = "RAID4";
            break;
        case 6:
            retString = "RAID5";
            break;
        case 7:
            retString = "RAID6";
            break;
        case 15:
            retString = "NOT DEFINED";
            break;
        default:
            retString = "Unknown";
        }

        return retString;
    }

    /**
     * Asks each device in the map for a remote media extent with this affiliated id and returns
     * the first hit; the order of HashMap values decides which one wins when several devices
     * match.
     */
    public static RemoteMediaExtent getRemoteMeByAffId(HashMap<String, Device> oldDeviceMap, long affID) {
        RemoteMediaExtent retValue = null;

        ArrayList deviceList = new ArrayList(oldDeviceMap.values());
        Iterator itr = deviceList.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());

            RemoteMediaExtent rme = d.getRemoteMeByAffId(affID);
            if( rme != null ) {
                retValue = rme;
                break;
            }
        }

        return retValue;
    }

    /**
     * Describes the completion time of a pair. A zero time means no completion: it reports the
     * in-progress label with the progress text, or the not-initialised label when both source and
     * destination uids are set, or "--" otherwise. A non-zero time counts seconds from
     * Device.BASETIME, so a value of 100 is formatted as (100 + BASETIME) * 1000 milliseconds.
     */
    public static String getSMPSyncCompleteTime(HashMap<String, Device> deviceMap, SMP smp) {
        String retString = "";

        // syncIsInProgress is tested before the uid check, so a pair that is syncing always shows
        // the progress text.
        if( smp.getSyncCompleteTime() == 0 ) {
            if( smp.syncIsInProgress() ) {
                retString = getProperty("volMirrorPane_table_SyncInProgress") + " (" + getSMPProgressString(deviceMap, smp) + ")";
            } else if( smp.getSrcSMSUid() != 0 && smp.getDstSMSUid() != 0 ) {
                retString = getProperty("volMirrorPane_table_NoSyncOpHasBeenInit");
            } else {
                retString = "--";
            }
        } else {
            // A paused pair reuses this field as the pause moment, so its time gets a "Paused
            // Time: " prefix.
            if( smp.syncIsPaused() )
                retString = "Paused Time: " + smp.device.DATE_FMT.format(new Date((smp.getSyncCompleteTime() + Device.BASETIME) * 1000L));
            else
                retString = smp.device.DATE_FMT.format(new Date((smp.getSyncCompleteTime() + Device.BASETIME) * 1000L));
        }

        return retString;
    }

    /**
     * Mirrors getDestSMSMapped for the source side: "Yes" only when the source uid is non-zero and
     * the BAT for the source's affiliated media id on the pair's device is mapped.
     */
    public static String getSrcSMSMapped(SMP smp) {
        BAT bat = null;
        if( smp.getSrcSMSUid() != 0 ) {
            bat = smp.device.getBATObject(smp.sourceSMS.getAffLogicalMediaId());
            if( bat != null && bat.isMapped() )
                return "Yes";
        }
        return "No";
    }

    /**
     * Returns the first entry whose tier equals cur_Tier, or null when no entry has that tier.
     */
    public static dataServiceCode.TierValueEntry getTierValueEntryByTier(ArrayList<dataServiceCode.TierValueEntry> tierOptimalDistribution, int cur_Tier) {
        dataServiceCode.TierValueEntry retValue = null;

        for( int i = 0 ; i < tierOptimalDistribution.size() ; i++ ) {
            dataServiceCode.TierValueEntry te = tierOptimalDistribution.get(i);

            if( te.getTier() == cur_Tier ) {
                retValue = te;
                break;
            }
        }

        return retValue;
    }

    /**
     * Gathers the distinct devices involved in a pool: each element's own device, plus the device
     * owning a remote extent with the element's logical media id. Returns false as soon as one of
     * them lacks tiering support, and true when all pass or the pool has no elements.
     */
    public static boolean isStorageTieringEISupport(HashMap<String, Device> deviceMap, SAS p) {
        boolean retValue = true;

        ArrayList mes = p.getBelongMediaExtent();
        ArrayList device_set = new ArrayList();
        Iterator itr = mes.iterator();
        while( itr.hasNext() ) {
            SASMediaExtent me = (SASMediaExtent) (itr.next());
            // The device is looked up again in the map by uid, so elements whose device is not in
            // the map are ignored.
            Device d = getDeviceByUid(deviceMap, me.device.uid);
            if( d != null && !device_set.contains(d) ) {
                device_set.add(d);
            }

            // A remote extent ties the element to a second subsystem, which must also pass the
            // check.
            RemoteMediaExtent rme = getRemoteMeByAffId(deviceMap, me.getLogicalMediaID());
            if( rme != null ) {
                d = getDeviceByUid(deviceMap, rme.getDeviceUid());
                if( d != null && !device_set.contains(d) ) {
                    device_set.add(d);
                }
            }
        }

        // Null entries cannot reach the list because only non-null devices are added.
        itr = device_set.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            if( d != null ) {
                if( !d.supportTiering() )
                    return false;
            }
        }

        return retValue;
    }

    /**
     * Collects devices exactly as isStorageTieringEISupport does, then requires each one to pass a
     * license test.
     */
    public static boolean isStorageTieringLicenseSupport(HashMap<String, Device> deviceMap, SAS p) {
        boolean retValue = true;

        ArrayList mes = p.getBelongMediaExtent();
        ArrayList device_set = new ArrayList();
        Iterator itr = mes.iterator();
        while( itr.hasNext() ) {
            SASMediaExtent me = (SASMediaExtent) (itr.next());
            Device d = getDeviceByUid(deviceMap, me.device.uid);

            if( d != null && !device_set.contains(d) ) {
                device_set.add(d);
            }

            RemoteMediaExtent rme = getRemoteMeByAffId(deviceMap, me.getLogicalMediaID());
            if( rme != null ) {
                d = getDeviceByUid(deviceMap, rme.getDeviceUid());
                if( d != null && !device_set.contains(d) ) {
                    device_set.add(d);
                }
            }
        }

        // Every collected device must pass; an empty pool returns true.
        itr = device_set.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            // A device passes only when dummyKeyType is 1, isStorageTieringSupport is true, and
            // the expiry day is neither 65535 nor 65534; the empty statement is the pass branch.
            if( d.dummyKeyType == 1 && d.isStorageTieringSupport() && ( !d.isStorageTieringSupport() || d.getStorageTieringExpireDay() != 65535 && d.getStorageTieringExpireDay() != 65534 ) )
                ;
            else
                return false;
        }

        return retValue;
    }

    /**
     * Recursive depth-first writer for the configuration tree. Type 0 produces indented text with
     * one line per node; any other type produces XML. Leaves become elements holding their value,
     * and inner nodes wrap their children, carrying the value as an attrib attribute. Children are
     * written in their tree order.
     */
    public static void outputAsByteArray(DefaultMutableTreeNode node, int type, int depth, PrintWriter writer) {
        if( node != null ) {
            CfgInfoObject cfg_obj = (CfgInfoObject) node.getUserObject();
            // A node with no children is written as a single line or element.
            if( node.getChildCount() <= 0 ) //leaf object.
            {
                // Text mode indents with one tab per level, so a node at depth 2 starts with two
                // tabs.
                if( type == 0 ) {
                    int depth_t = depth;

                    while( depth_t > 0 ) //tab
                    {
                        writer.write("\t");
                        depth_t--;
                    }

                    // Text lines end with CRLF when os.name starts with "WIN" and with LF
                    // otherwise; XML output always uses LF.
                    if( System.getProperty("os.name").toUpperCase().startsWith("WIN") )
                        writer.write(cfg_obj.toString() + "\r\n");
                    else
                        writer.write(cfg_obj.toString() + "\n");
                } else {
                    // Only '<' is replaced with "&lt;" in a leaf value; the tag name comes
                    // straight from XmlTagKey.
                    writer.write("<" + cfg_obj.XmlTagKey + ">" + cfg_obj.getValueString().replace("<", "&lt;") + "</" + cfg_obj.XmlTagKey + ">\n");
                }
            } else {
                if( type == 0 ) {
                    int depth_t = depth;

                    while( depth_t > 0 ) //tab
                    {
                        writer.write("\t");
                        depth_t--;
                    }

                    if( System.getProperty("os.name").toUpperCase().startsWith("WIN") )
                        writer.write(cfg_obj.toString() + "\r\n");
                    else
                        writer.write(cfg_obj.toString() + "\n");

                    for( int i = 0 ; i < node.getChildCount() ; i++ ) //write child row.
                    {
                        DefaultMutableTreeNode child = (DefaultMutableTreeNode) (node.getChildAt(i));
                        outputAsByteArray(child, type, depth + 1, writer);
                    }
                } else {
                    // The attribute is left out entirely when the value is an empty string.
                    String attrb_str = "";
                    if( !cfg_obj.getValueString().equals("") ) {
                        attrb_str = " attrib=\"" + cfg_obj.getValueString() + "\"";
                    }
                    writer.write("<" + cfg_obj.XmlTagKey + attrb_str + ">\n");

                    for( int i = 0 ; i < node.getChildCount() ; i++ ) {
                        DefaultMutableTreeNode child = (DefaultMutableTreeNode) (node.getChildAt(i));
                        outputAsByteArray(child, type, depth + 1, writer);
                    }
                    // Each closing tag of an inner node is followed by a blank line, separating
                    // groups in the XML file.
                    writer.write("</" + cfg_obj.XmlTagKey + ">\n\n");
                }
            }
        }
    }

    /**
     * Writes an attribute listing for four object kinds in a fixed order: SAS, BAS, BAT, SMP. For
     * each object it requests "*" plus the class's wellKnownAttrs, writes an id line, then one
     * tab-indented "key = value" line per returned attribute. Keys ending in ".idList" are left
     * out, and keys appear in HashMap iteration order.
     */
    public static byte[] outputAttrToByteArray(Device device) throws IOException, AgentException, EIException {
        // Devices without support383Q3FW get null instead of bytes.
        if( !device.support383Q3FW )
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter outPt = new PrintWriter(bytes);
        ArrayList SASList = new ArrayList(device.dataManager.getEIObjects(20));
        ArrayList BASList = new ArrayList(device.dataManager.getEIObjects(22));
        ArrayList BATList = new ArrayList(device.dataManager.getEIObjects(23));
        ArrayList SMPList = new ArrayList(device.dataManager.getEIObjects(32));
        HashMap DataServiceAttr;
        // Line endings follow the same os.name rule as the text configuration dump.
        String line_terminator = (System.getProperty("os.name").toUpperCase().startsWith("WIN") ? "\r\n" : "\n");

        outPt.write("Attribute List:" + line_terminator);
        outPt.write("SAS:" + line_terminator);
        for(Iterator itr = SASList.iterator() ; itr.hasNext() ; ){
        	SAS sas = (SAS)itr.next();
        	ArrayList targetAttributes = new ArrayList();
        	// "*" always comes first in the request, followed by every well-known attribute name
        	// of the class.
        	targetAttributes.add("*");
        	for( int i = 0 ; i < SAS.wellKnownAttrs.length ; i++ )
        		targetAttributes.add( SAS.wellKnownAttrs[i] );
	        DataServiceAttr = device.getDataServiceAttrNew(sas, (String[]) targetAttributes.toArray(new String[0]));

	        outPt.write("SAS ID: " + sas.getSASIdString() + line_terminator);
	        // Values are cast to String, so getDataServiceAttrNew must return a map of string
	        // values.
	        for( String key : (Set<String>)DataServiceAttr.keySet() ){
	        	if( key.endsWith(".idList") )
	        		continue;
	        	outPt.write("\t" + key + " = " + (String)DataServiceAttr.get(key) + line_terminator );
	        }
        }

        // The BAS, BAT and SMP sections repeat the same request and print loop with their own id
        // strings.
        outPt.write("BAS:" + line_terminator);
        for(Iterator itr = BASList.iterator() ; itr.hasNext() ; ){
        	BAS bas = (BAS)itr.next();
        	ArrayList targetAttributes = new ArrayList();
        	targetAttributes.add("*");
        	for( int i = 0 ; i < BAS.wellKnownAttrs.length ; i++ )
        		targetAttributes.add( BAS.wellKnownAttrs[i] );
	        DataServiceAttr = device.getDataServiceAttrNew(bas, (String[]) targetAttributes.toArray(new String[0]));

	        outPt.write("BAS ID: " + bas.getBASIdString() + line_terminator);
	        for( String key : (Set<String>)DataServiceAttr.keySet() ){
	        	if( key.endsWith(".idList") )
	        		continue;
	        	outPt.write("\t" + key + " = " + (String)DataServiceAttr.get(key) + line_terminator );
	        }
        }

        outPt.write("BAT:" + line_terminator);
        for(Iterator itr = BATList.iterator() ; itr.hasNext() ; ){
        	BAT bat = (BAT)itr.next();
        	ArrayList targetAttributes = new ArrayList();
        	targetAttributes.add("*");
        	for( int i = 0 ; i < BAT.wellKnownAttrs.length ; i++ )
        		targetAttributes.add( BAT.wellKnownAttrs[i] );
	        DataServiceAttr = device.getDataServiceAttrNew(bat, (String[]) targetAttributes.toArray(new String[0]));

	        outPt.write("BAT ID: " + bat.getBATIdString() + line_terminator);
	        for( String key : (Set<String>)DataServiceAttr.keySet() ){
	        	if( key.endsWith(".idList") )
	        		continue;
	        	outPt.write("\t" + key + " = " + (String)DataServiceAttr.get(key) + line_terminator );
	        }
        }
        outPt.write("SMP:" + line_terminator);
        for(Iterator itr = SMPList.iterator() ; itr.hasNext() ; ){
        	SMP smp = (SMP)itr.next();
        	ArrayList targetAttributes = new ArrayList();
        	targetAttributes.add("*");
        	for( int i = 0 ; i < SMP.wellKnownAttrs.length ; i++ )
        		targetAttributes.add( SMP.wellKnownAttrs[i] );
	        DataServiceAttr = device.getDataServiceAttrNew(smp, (String[]) targetAttributes.toArray(new String[0]));

	        outPt.write("SMP ID: " + smp.getSMPIdString() + line_terminator);
	        for( String key : (Set<String>)DataServiceAttr.keySet() ){
	        	if( key.endsWith(".idList") )
	        		continue;
	        	outPt.write("\t" + key + " = " + (String)DataServiceAttr.get(key) + line_terminator );
	        }
        }

        outPt.flush();

        return bytes.toByteArray();
    }

    /**
     * Writes virtual_event.txt in the working directory. For each device with events it writes a
     * header block, then for every pool the events that mention the pool's id, followed by each of
     * the pool's virtual volumes with the events that mention that volume's id. Labels come from
     * getProperty, so the shared label set must already be assigned.
     */
    public static File outputVirtualEventToTxt(ArrayList<Device> listDevice) throws FileNotFoundException {
        // The name is fixed and relative, so each call overwrites the file from the previous one.
        File eventFile = new File("virtual_event.txt");
        BufferedOutputStream evtBufFileOutputStream = new BufferedOutputStream(new FileOutputStream(eventFile));
        PrintWriter out = new PrintWriter(evtBufFileOutputStream);
        EvtTableModel model = null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        LinkedList evtList = null;
        String gmtTimeString = "";

        Vector header = new Vector();
        header.clear();
        header.add(XmlToolLib.getProperty("EvtPaneColumnIndex"));
        header.add(XmlToolLib.getProperty("EvtPaneColumnSeverity"));
        header.add(XmlToolLib.getProperty("EvtPaneColumnType"));
        header.add(XmlToolLib.getProperty("EvtPaneColumnTime"));
        header.add(XmlToolLib.getProperty("EvtPaneColumnDescript"));

        String line_terminator = (System.getProperty("os.name").toUpperCase().startsWith("WIN") ? "\r\n" : "\n");
        // Devices are written in list order; a device whose event fetch fails is treated like one
        // with no events.
        for( Iterator itr = listDevice.iterator() ; itr.hasNext() ; ) {
            Device d = (Device) (itr.next());

            evtList = new LinkedList();
            try {
                d.getAgent().getAllEvent(d.deviceID, evtList, true);
            } catch (AgentException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Devices with no events at all are skipped, header included.
            if( evtList.size() == 0 )
                continue;

            // A fresh formatter per device, set to the default time zone, formats both the export
            // time and the shifted device time.
            fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            try {
                Vector currentTime = d.getTime();
                // The device reports seconds, which become milliseconds here. The offset is the
                // device zone offset at that moment minus the local zone offset now. With a device
                // at GMT+8 and a local GMT+0 the offset is 28,800,000 ms, so local formatting
                // prints the device's wall-clock time.
                long remoteTime = ((Long) currentTime.get(0)).longValue() * 1000;
                String timezoneString = d.getTimeZoneString(((Integer) currentTime.get(1)).intValue());
                TimeZone timezoneFromSubsystem = TimeZone.getTimeZone("GMT" + timezoneString);
                TimeZone localTimezone = TimeZone.getDefault();
                // The local offset is taken at the current time, not at remoteTime, so near a
                // local daylight-saving switch the two can differ.
                long timeOffset = timezoneFromSubsystem.getOffset(remoteTime) - localTimezone.getOffset((new Date()).getTime());
                gmtTimeString = XmlToolLib.getProperty("EvtPaneLogFileCtlrTime") + ":" + fmt.format(new Date(remoteTime + timeOffset)) + " [GMT" + timezoneString + "]" + line_terminator;
            } catch (Exception e) {
                gmtTimeString = "";
            }

            // The first header line is the export time on this machine.
            out.write(XmlToolLib.getProperty("EvtPaneColumnTime") + ":" + fmt.format(new Date()) + line_terminator);
            out.write(gmtTimeString);
            out.write(XmlToolLib.getProperty("EvtPaneLogFileModelName") + ":" + d.getModelName() + line_terminator);
            out.write(XmlToolLib.getProperty("EvtPaneLogFileSN") + ":" + Long.toHexString(d.getSerialNum()) + line_terminator);
            // An empty controller name is replaced by the "N/A" label.
            out.write(XmlToolLib.getProperty("EvtPaneLogFileCtlrName") + ":" + (d.getControllerName().compareTo("") == 0 ? XmlToolLib.getProperty("N/A") : d.getControllerName()) + line_terminator + line_terminator);

            // Only entries whose isPool() is true produce sections; other entries of this kind are
            // ignored.
            ArrayList poolList = new ArrayList(d.dataManager.getEIObjects(20));
            for( Iterator poolItr = poolList.iterator() ; poolItr.hasNext() ; ) {
                SAS sas = (SAS) (poolItr.next());
                if( sas.isPool() ) {
                    out.write("===================================" + line_terminator + line_terminator);
                    out.write("Pool Name: " + sas.getName() + line_terminator);
                    out.write("Pool ID: " + sas.getSASIdString() + line_terminator + line_terminator);

                    // Events are selected by substring match of the id string in the event text,
                    // so one event can appear under both a pool and its volume when it mentions
                    // both ids.
                    Vector matchedEvents = XmlToolLib.getEvtsByString(evtList, sas.getSASIdString());
                    model = new EvtTableModel();
                    model.setColumnIdentifiers(header);
                    model.setDataVector(matchedEvents, header);
                    // The table bytes are turned back into text with the platform default charset.
                    out.write(new String(model.outputAsByteArray(d, false)));

                    // Volumes are taken from the pool itself, so each volume's section appears
                    // directly under its pool.
                    ArrayList belongVVList = sas.getBelongVirtualVol();
                    for( Iterator bat_itr = belongVVList.iterator() ; bat_itr.hasNext() ; ) {
                        BAT bat = (BAT) (bat_itr.next());

                        out.write("===================================" + line_terminator + line_terminator);
                        out.write("VV Name: " + bat.getName() + line_terminator);
                        out.write("VV ID: " + bat.getBATIdString() + line_terminator + line_terminator);
                        matchedEvents = XmlToolLib.getEvtsByString(evtList, bat.getBATIdString());
                        model = new EvtTableModel();
                        model.setColumnIdentifiers(header);
                        model.setDataVector(matchedEvents, header);
                        out.write(new String(model.outputAsByteArray(d, false)));
                        out.write(line_terminator);
                    }
                }
            }
        }
        out.flush();
        out.close();
        return eventFile;
    }

    /**
     * Returns table rows for the valid events whose evtString contains keyStr, in list order; an
     * empty keyStr matches every valid event.
     */
    public static Vector getEvtsByString(LinkedList list, String keyStr) {
        Vector vector = new Vector();
        Iterator itor = list.iterator();
        while( itor.hasNext() ) {
            Event event = (Event) (itor.next());
            // Invalid events are never returned, even when their text matches.
            if( event.isValid() && (event.evtString.indexOf(keyStr) >= 0) ) {
                vector.add(event.toTableVector2());
            }
        }
        return vector;
    }

    /**
     * Produces "virtual.zip" inside the given folder from the three files made by
     * outputVirtualFiles. Those files are created in the working directory and deleted once added.
     * The File is returned even when zipping failed part way.
     */
    public static File outputVirtualFilesToZip(String folderName, ArrayList<Device> listDevice) {
        String folder_path = folderName + (folderName.endsWith(File.separator) ? "" : File.separator);
        File folder_file = new File(folderName);
        if( !folder_file.exists() ) {
            folder_file.mkdirs();
        }

        // The zip name is fixed, so each export to the same folder replaces the last one.
        File zipFile = new File(folder_path + "virtual" + ".zip");
        // Files are created before the zip stream opens; entries that were not produced arrive as
        // nulls and are skipped.
        File[] files = outputVirtualFiles(listDevice);

        try {
            ZipOutputStream out;
            out = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile)));
            byte[] chunk = new byte[BUFFER];
            // Unlike exportToZip, one failing entry ends the whole loop, leaving later source
            // files undeleted.
            for( int i = 0; i < files.length ; i++ ) {
                if( files[i] != null && files[i].isFile() ) {
                    System.out.println("Adding: " + files[i]);
                    FileInputStream fi = new FileInputStream(files[i].getPath());
                    BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                    ZipEntry entry = new ZipEntry(files[i].getName());
                    out.putNextEntry(entry);
                    int count;
                    while( (count = origin.read(chunk, 0, BUFFER)) != -1 ) {
                        out.write(chunk, 0, count);
                    }
                    origin.close();
                    // Deletion follows a complete copy, so a file that failed mid-copy stays on
                    // disk.
                    files[i].delete();
                }
            }
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned regardless of success; callers must check the file themselves.
        return zipFile;
    }

    /**
     * Produces the configuration text, configuration XML and event text files for all devices,
     * each step catching its own FileNotFoundException.
     */
    public static File[] outputVirtualFiles(ArrayList<Device> listDevice) {
        // Slot order is fixed (0 text, 1 XML, 2 events), and a failed step leaves its slot null.
        File[] result = new File[3];//virtual_config.txt, virtual_config.xml, virtual_event.txt
        File[] vConfFiles = null;

        try {
            vConfFiles = XmlToolLib.outputVirtualToTxtXml(listDevice);
            if (vConfFiles != null) {
                result[0] = vConfFiles[0];
                result[1] = vConfFiles[1];
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        try {
            result[2] = outputVirtualEventToTxt(listDevice);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Loads the tag set from the classpath and returns null when it is empty, leaving the shared
     * label set as it was.
     */
    public static File[] outputVirtualToTxtXml(ArrayList<Device> listDevice) throws java.io.FileNotFoundException {
        UnicodeProperties xml_tag = new UnicodeProperties();
        try {
            xml_tag.clear();
            xml_tag.load(XmlToolLib.class.getResourceAsStream("/jalterix/XMLTag.sets"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning null here makes outputVirtualFiles leave the first two slots empty.
        if( xml_tag.size() == 0 )
            return null;

        return outputVirtualToTxtXml(listDevice, xml_tag);
    }

    /**
     * Builds one configuration tree for all devices and writes it to virtual_config.txt and
     * virtual_config.xml in the working directory. Per device it adds agent and identity fields,
     * the device time, every pool with its elements, virtual volumes, snapshots and mappings, and
     * then the virtual volume pairs. The map built first lets the helpers find objects on any
     * listed device, so cross-device references resolve.
     */
    public static File[] outputVirtualToTxtXml(ArrayList<Device> listDevice, UnicodeProperties domTagSets) throws java.io.FileNotFoundException {
        File virtual_conf_txt = new File("virtual_config.txt");
        File virtual_conf_xml = new File("virtual_config.xml");
        property = domTagSets;

        // Keys take the "uid/ip" form that getDeviceByKey rebuilds; two devices with the same uid
        // and ip collapse into one entry, the later one winning.
        HashMap deviceMap = new HashMap();
        Iterator itr = listDevice.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            // Uses getIP() here, while the pool element lookup builds its key from the agent's ip
            // field; the two must yield the same text for the direct key lookup to hit.
            String key = String.valueOf(d.uid) + "/" + d.getAgent().getIP();
            deviceMap.put(key, d);
        }

        // Both files are opened before the tree is built, so they exist, possibly empty, even if
        // building fails later.
        BufferedOutputStream bstream_txt = new BufferedOutputStream(
            new FileOutputStream(virtual_conf_txt));
        BufferedOutputStream bstream_xml = new BufferedOutputStream(
            new FileOutputStream(virtual_conf_xml));
        PrintWriter writer_txt = new PrintWriter(bstream_txt);
        PrintWriter writer_xml = new PrintWriter(bstream_xml);
        // The root is written first in both renderings; text mode prints it at depth 0 without a
        // tab.
        CfgInfoObject rootObj = new CfgInfoObject(null, "Virtual Config:", "", "");
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(rootObj);
        CfgInfoObject infoObj = null;
        DefaultMutableTreeNode infoNode = null;
        DefaultMutableTreeNode parentInfoNode = null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // Export time in this machine's zone, placed before any device node.
        infoObj = new CfgInfoObject(null, "Output Time:", fmt.format(new Date()), "");
        infoNode = new DefaultMutableTreeNode(infoObj);
        rootNode.add(infoNode);

        itr = listDevice.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            // Every device gets its own "Device:" node, and all its details nest beneath it.
            infoObj = new CfgInfoObject(null, "Device:", "", "");
            parentInfoNode = new DefaultMutableTreeNode(infoObj);
            rootNode.add(parentInfoNode);

            infoObj = new CfgInfoObject(null, "Agent IP:", d.getAgent().ip, "");
            infoNode = new DefaultMutableTreeNode(infoObj);
            parentInfoNode.add(infoNode);

            infoObj = new CfgInfoObject(null, "Is Agent In-band:", d.getAgent().inband + "", "");
            infoNode = new DefaultMutableTreeNode(infoObj);
            parentInfoNode.add(infoNode);

            infoObj = new CfgInfoObject(null, "Device UID:", d.uid + " (0x" + Integer.toHexString(d.uid).toUpperCase() + ")", "");
            infoNode = new DefaultMutableTreeNode(infoObj);
            parentInfoNode.add(infoNode);

            infoObj = new CfgInfoObject(null, "Device Model Name:", d.getModelName(), "");
            infoNode = new DefaultMutableTreeNode(infoObj);
            parentInfoNode.add(infoNode);

            // Same zone shift as in outputVirtualEventToTxt; on any failure the "Device Time:"
            // node is simply omitted.
            try {
                Vector currentTime = d.getTime();
                long remoteTime = ((Long) currentTime.get(0)).longValue() * 1000;
                String timezoneString = d.getTimeZoneString(((Integer) currentTime.get(1)).intValue());
                TimeZone timezoneFromSubsystem = TimeZone.getTimeZone("GMT" + timezoneString);
                TimeZone localTimezone = TimeZone.getDefault();
                long timeOffset = timezoneFromSubsystem.getOffset(remoteTime) - localTimezone.getOffset((new Date()).getTime());
                infoObj = new CfgInfoObject(null, "Device Time:", fmt.format(new Date(remoteTime + timeOffset)) + " [GMT" + timezoneString + "]", "");
                infoNode = new DefaultMutableTreeNode(infoObj);
                parentInfoNode.add(infoNode);
            } catch (Exception e) {
            }

            // Lists are fetched once per device and reused for every pool, so each pool re-scans
            // the full element, volume and filter lists.
            ArrayList saslist = new ArrayList(d.dataManager.getEIObjects(20));
            ArrayList mlist = new ArrayList(d.dataManager.getEIObjects(21));
            ArrayList dsblist = new ArrayList(d.dataManager.getEIObjects(35));
            ArrayList filterList = new ArrayList(d.dataManager.getEIObjects(DataManager.LUN_FILTER));
            Iterator sas_itr = saslist.iterator();
            while( sas_itr.hasNext() ) {
                SAS p = (SAS) (sas_itr.next());
                DefaultMutableTreeNode poolNode = null;
                DefaultMutableTreeNode poolElementNode = null;
                // Only entries reporting isPool() produce a pool subtree.
                if( p.isPool() ) {
                    infoObj = new CfgInfoObject(null, "Pool:", "", "");
                    poolNode = new DefaultMutableTreeNode(infoObj);
                    parentInfoNode.add(poolNode);
                    infoObj = new CfgInfoObject(null, "Pool Name:", p.getName(), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);
                    infoObj = new CfgInfoObject(null, "Pool ID:", p.getSASIdString(), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);
                    infoObj = new CfgInfoObject(null, "Pool Size:", Tool.getSizeUnitString(p.getPoolSize()), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);
                    infoObj = new CfgInfoObject(null, "Pool Available Size:", Tool.getSizeUnitString(p.getPoolAvailableSize()), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);
                    infoObj = new CfgInfoObject(null, "Pool Max Size:", p.device.supportESVAMaxSize() ? Tool.getSizeUnitString(p.getMaxSize()) : getProperty("Unknown"), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);

                    infoObj = new CfgInfoObject(null, "Pool Status:", p.getStatusString(), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);
                    infoObj = new CfgInfoObject(null, "Pool Description:", p.getComment(), "");
                    infoNode = new DefaultMutableTreeNode(infoObj);
                    poolNode.add(infoNode);

                    // Elements are matched to the pool by SAS uid, so elements of other pools on
                    // the same device are skipped.
                    Iterator me_itr = mlist.iterator();
                    while( me_itr.hasNext() ) {
                        SASMediaExtent me = (SASMediaExtent) (me_itr.next());
                        // Comparing uids instead of object identity lets elements match even when
                        // they are separate objects.
                        if( me.getSASUid() != p.getSASUid() )
                            continue;
                        infoObj = new CfgInfoObject(null, "Pool Element:", "", "");
                        poolElementNode = new DefaultMutableTreeNode(infoObj);
                        poolNode.add(poolElementNode);

                        infoObj = new CfgInfoObject(null, "Element ID:", me.getMediaExtendIdString(), "");
                        infoNode = new DefaultMutableTreeNode(infoObj);
                        poolElementNode.add(infoNode);

                        infoObj = new CfgInfoObject(null, "LD ID:", Integer.toHexString(me.getLdLvId()).toUpperCase(), "");
                        infoNode = new DefaultMutableTreeNode(infoObj);
                        poolElementNode.add(infoNode);

                        infoObj = new CfgInfoObject(null, "Partition:", me.getPartitionTag() + "", "");
                        infoNode = new DefaultMutableTreeNode(infoObj);
                        poolElementNode.add(infoNode);

                        // The logical drive is searched across every listed device, so an element
                        // backed by another subsystem still shows its RAID details.
                        LogicalDrive ld = getLDByMediaExtent(listDevice, me);
                        // Keys are uid, ip and logical media id; getRemoteMe uses the first two to
                        // find the device and the last as the media id.
                        RemoteMediaExtent rme = getRemoteMe(deviceMap, new String[] {String.valueOf(me.device.uid), me.device.getAgent().ip, String.valueOf(me.getLogicalMediaID())});
                        // With a logical drive the element shows RAID level, controller, size and
                        // owning device; without one it falls back to the extent size and, when a
                        // remote extent exists, the subsystem uid.
                        if( ld != null ) {
                            infoObj = new CfgInfoObject(null, "Raid Level:", getRaidLevelString(ld.getRaidLevel()), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);

                            infoObj = new CfgInfoObject(null, "Controller:", getAssignedControllerString(ld.getAssignController()) + "", "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);

                            infoObj = new CfgInfoObject(null, "Element Size:", Tool.getSizeUnitString(ld.getSize()), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);

                            infoObj = new CfgInfoObject(null, "Device:", ld.device.getModelName() + ", " + Integer.toHexString(ld.device.uid).toUpperCase(), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);

                            infoObj = new CfgInfoObject(null, "Device IP:", getOutbandIP(ld.device), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);
                        } else {
                            // The extent's own size is reported when no logical drive is found on
                            // any device.
                            infoObj = new CfgInfoObject(null, "Element Size:", Tool.getSizeUnitString(me.getMediaExtentSize()), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);

                            // The remote subsystem uid is printed in uppercase hex.
                            if( rme != null ) {
                                infoObj = new CfgInfoObject(null, "Subsystem UID:", Integer.toHexString(rme.getDeviceUid()).toUpperCase(), "");
                                infoNode = new DefaultMutableTreeNode(infoObj);
                                poolElementNode.add(infoNode);
                            }
                        }

                        infoObj = new CfgInfoObject(null, "Status:", me.getStatusString(), "");
                        infoNode = new DefaultMutableTreeNode(infoObj);
                        poolElementNode.add(infoNode);

                        // An element counts as master when no remote extent was found for it.
                        infoObj = new CfgInfoObject(null, "Master:", ((rme == null) ? "yes" : "no"), "");
                        infoNode = new DefaultMutableTreeNode(infoObj);
                        poolElementNode.add(infoNode);

                        // The tier line is added only when both the tiering support and the
                        // license checks pass for every device behind the pool.
                        if( p != null && isStorageTieringSupport(deviceMap, p) ) {
                            ArrayList tme_g = p.getTierMediaExtentGroup();
                            int tier = 0;

                            // The labelled break leaves both loops at the first group listing this
                            // element's uid; if none lists it, tier stays 0.
                            exit_for:
                            for( int i = 0 ; i < tme_g.size() ; i++ ) {
                                dataServiceCode.TierMEListEntry tme_e = (dataServiceCode.TierMEListEntry) (tme_g.get(i));
                                ArrayList uids = tme_e.getUidList();
                                if( uids != null ) {
                                    for( int j = 0 ; j < uids.size() ; j++ ) {
                                        // Uids are parsed from their string form, so any numeric
                                        // element type in the list compares the same way.
                                        long meuid = (Long.valueOf(uids.get(j).toString())).longValue();
                                        if( me.getMediaExtentUid() == meuid ) {
                                            tier = tme_e.getTier();
                                            break exit_for;
                                        }
                                    }
                                }
                            }

                            infoObj = new CfgInfoObject(null, "Tier:", tier + "", "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            poolElementNode.add(infoNode);
                        }
                    }
                    // Volumes are drawn from the device's volume list and attached under the same
                    // pool node as the elements.
                    DefaultMutableTreeNode vvNode = null;
                    Iterator vv_itr = dsblist.iterator();
                    while( vv_itr.hasNext() ) {
                        BAT vv = (BAT) (vv_itr.next());
                        // Volumes without an owning SAS, or owned by another pool, are skipped.
                        if( vv.getOwnSAS() == null || vv.getOwnSAS().getSASUid() != p.getSASUid() )
                            continue;
                        BAS bas = vv.getOwnBAS();
                        // Only the first entry of this list is used, and only for the mount status
                        // line.
                        ArrayList bas_list = vv.getBelongBASForVirtualSnapshot();
                        BAS vb = null;
                        if( bas_list.size() > 0 )
                            vb = (BAS) (bas_list.get(0));

                        // Only entries reporting isVirtualVolume() are listed; snapshots appear
                        // later under their parent volume.
                        if( vv.isVirtualVolume() ) {
                            infoObj = new CfgInfoObject(null, "Virtual Volume:", "", "");
                            vvNode = new DefaultMutableTreeNode(infoObj);
                            poolNode.add(vvNode);

                            infoObj = new CfgInfoObject(null, "VV Name:", vv.getName(), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            infoObj = new CfgInfoObject(null, "VV Description:", vv.getComment(), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            infoObj = new CfgInfoObject(null, "VV ID:", vv.getBATIdString(), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            infoObj = new CfgInfoObject(null, "Size:", Tool.getSizeUnitString(vv.getSize()), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            infoObj = new CfgInfoObject(null, "Used Size:", Tool.getSizeUnitString(vv.getVVUsedSize()), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            // Reserved size and preallocation come from the owning BAS and are
                            // left out when it is null.
                            if( bas != null ) {
                                infoObj = new CfgInfoObject(null, "Min Reserved Size:", Tool.getSizeUnitString(bas.getMinVirtualVolSize()), "");
                                infoNode = new DefaultMutableTreeNode(infoObj);
                                vvNode.add(infoNode);
                            }
                            infoObj = new CfgInfoObject(null, "Valid Data Block Entries Filled:", vv.getNumOfDataBlockFilled() + "", "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            infoObj = new CfgInfoObject(null, "Total Data Block Entries Filled:", vv.getNumOfBATFilled() + "", "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            // A "+" after the time marks a volume whose schedule time is non-zero.
                            infoObj = new CfgInfoObject(null, "Activate Tme:", vv.getActScheduleTime() != 0 ? (vv.getActActualTimeString() + "+") : vv.getActActualTimeString(), "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);
                            if( vb != null ) {
                                infoObj = new CfgInfoObject(null, "Status:", vb.getMountStateString(), "");
                                infoNode = new DefaultMutableTreeNode(infoObj);
                                vvNode.add(infoNode);
                            }
                            if( bas != null ) {
                                infoObj = new CfgInfoObject(null, "Full Initialized:", bas.isPreallocate() ? "Yes" : "No", "");
                                infoNode = new DefaultMutableTreeNode(infoObj);
                                vvNode.add(infoNode);
                            }
                            // Tier lines need tiering on this device only; the pool-wide check
                            // used for elements is not applied here.
                            if( d.supportTiering() && d.isStorageTieringSupport() ) {
                                Vector tierOfVV = getTierOfVVConfig(vv, 4);
                                for( int i = 0 ; i < tierOfVV.size() ; i++ ) {
                                    Vector tov_element = (Vector) (tierOfVV.elementAt(i));
                                    if( Boolean.parseBoolean(tov_element.get(0).toString()) ) {
                                        // Only rows with a non-zero percentage are printed, as
                                        // "tier = percent %, resided size"; tier 1 at 40 % of an
                                        // 800-unit volume prints "1 = 40 %, resided" followed by
                                        // the size text for 320.0.
                                        infoObj = new CfgInfoObject(null, "Tier:", tov_element.get(1).toString() + " = " + tov_element.get(4).toString() + " %, resided " + Tool.getSizeUnitString(Double.parseDouble(tov_element.get(5).toString())), "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        vvNode.add(infoNode);
                                    }
                                }
                            }
                            infoObj = new CfgInfoObject(null, "Is Mapped:", vv.isMapped() ? "Yes" : "No", "");
                            infoNode = new DefaultMutableTreeNode(infoObj);
                            vvNode.add(infoNode);

                            // Every filter whose snapshot LV id equals this volume's BAT uid adds
                            // a "Map:" node, and Map Count numbers them from 1 within this volume.
                            if( vv.isMapped() ) {
                                int map_count = 0;
                                Iterator filter_itr = filterList.iterator();
                                while( filter_itr.hasNext() ) {
                                    filterObject filter = (filterObject) (filter_itr.next());
                                    // All filters of the device are scanned for each volume, not
                                    // only those of this pool.
                                    if( filter.getSnapshotLVolId() == vv.getBATUid() ) {
                                        infoObj = new CfgInfoObject(null, "Map:", "", "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        vvNode.add(infoNode);
                                        DefaultMutableTreeNode mapNode = infoNode;
                                        map_count++;
                                        // map_count is incremented before its node is created, so
                                        // the first mapping shows 1.
                                        infoObj = new CfgInfoObject(null, "Map Count:", map_count + "", "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        mapNode.add(infoNode);
                                        String hostID = filter.getHostId();
                                        String mapGroupName = "";
                                        boolean isISCSI = false;
                                        IscsiIQN iqn = null;
                                        if( filter.getName() != null )
                                            mapGroupName = filter.getName();
                                        // A mapping counts as iSCSI only when the device supports
                                        // IQNs and an IQN with the same host id exists.
                                        if( d.supportIscsiIQN() ) {
                                            iqn = getIQNByID(d, hostID);
                                            if( iqn != null )
                                                isISCSI = true;
                                        }

                                        infoObj = new CfgInfoObject(null, "Channel:", filter.getChannelNum() + "", "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        mapNode.add(infoNode);

                                        infoObj = new CfgInfoObject(null, "SCSI ID:", filter.getScsiID() + "", "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        mapNode.add(infoNode);

                                        infoObj = new CfgInfoObject(null, "LUN:", filter.getLunNum() + "", "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        mapNode.add(infoNode);

                                        infoObj = new CfgInfoObject(null, "LUN Number:", filter.getActualLun() + "", "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        mapNode.add(infoNode);
                                        // iSCSI mappings that are not wildcards show IQN, alias
                                        // and group; wildcard mappings show only channel, SCSI ID,
                                        // LUN and priority.
                                        if( isISCSI ) {
                                            if( !filter.isWildCard() && iqn != null ) {
                                                infoObj = new CfgInfoObject(null, "Host-IQN:", iqn.getHostIQN() + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);

                                                infoObj = new CfgInfoObject(null, "Name:", iqn.getAliasName() + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);
                                                infoObj = new CfgInfoObject(null, "Group Name:", mapGroupName + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);
                                            }
                                        } else {
                                            // The WWN lookup runs even for wildcard filters, but
                                            // its result is shown only for non-wildcard ones.
                                            wwnObject wwn = getWWNByID(d, hostID);

                                            // Host-ID is printed for any non-wildcard filter;
                                            // alias and group follow only when a matching WWN is
                                            // found.
                                            if( !filter.isWildCard() ) {
                                                infoObj = new CfgInfoObject(null, "Host-ID:", hostID + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);
                                                if( wwn != null ) {
                                                    infoObj = new CfgInfoObject(null, "Name:", wwn.getAliasName() + "", "");
                                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                                    mapNode.add(infoNode);

                                                    infoObj = new CfgInfoObject(null, "Group Name:", mapGroupName + "", "");
                                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                                    mapNode.add(infoNode);
                                                }
                                            }
                                        }

                                        // Priority is added to every mapping, wildcard or not.
                                        infoObj = new CfgInfoObject(null, "Priority:", filter.getPriorityString(), "");
                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                        mapNode.add(infoNode);
                                    }
                                }
                            }

                            // Active virtual snapshots of this volume get their own nodes, with
                            // the same mapping block repeated under each snapshot.
                            if( vv.hasSI() ) {
                                // Snapshots are looked up on the volume's own device by the
                                // volume's BAT uid.
                                ArrayList snapshotbd = new ArrayList(vv.device.getActVirtualSnapshotsByVVUid(vv.getBATUid()));
                                Iterator snapshotbd_itr = snapshotbd.iterator();
                                while( snapshotbd_itr.hasNext() ) {
                                    BAT snapshot = (BAT) (snapshotbd_itr.next());
                                    infoObj = new CfgInfoObject(null, "Snapshot:", "", "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    vvNode.add(infoNode);
                                    DefaultMutableTreeNode si_node = infoNode;
                                    infoObj = new CfgInfoObject(null, "Snapshot Index:", snapshot.getIndexOfBAT() + "", "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    si_node.add(infoNode);
                                    infoObj = new CfgInfoObject(null, "Name:", snapshot.getName(), "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    si_node.add(infoNode);
                                    infoObj = new CfgInfoObject(null, "ID:", snapshot.getBATIdString(), "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    si_node.add(infoNode);
                                    infoObj = new CfgInfoObject(null, "Description:", snapshot.getComment(), "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    si_node.add(infoNode);
                                    infoObj = new CfgInfoObject(null, "Activate Time:", snapshot.getActActualTimeString(), "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    si_node.add(infoNode);
                                    infoObj = new CfgInfoObject(null, "Is Mapped:", snapshot.isMapped() ? "Yes" : "No", "");
                                    infoNode = new DefaultMutableTreeNode(infoObj);
                                    si_node.add(infoNode);
                                    // The mapping block mirrors the one for volumes, matching
                                    // filters by the snapshot's BAT uid, and its Map Count starts
                                    // again from 1 for each snapshot.
                                    if( snapshot.isMapped() ) {
                                        int map_count = 0;
                                        Iterator filter_itr = filterList.iterator();
                                        while( filter_itr.hasNext() ) {
                                            filterObject filter = (filterObject) (filter_itr.next());
                                            if( filter.getSnapshotLVolId() == snapshot.getBATUid() ) {
                                                map_count++;
                                                infoObj = new CfgInfoObject(null, "Map:", "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                si_node.add(infoNode);
                                                DefaultMutableTreeNode mapNode = infoNode;
                                                infoObj = new CfgInfoObject(null, "Map Count:", map_count + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);
                                                String hostID = filter.getHostId();
                                                String mapGroupName = "";
                                                boolean isISCSI = false;
                                                IscsiIQN iqn = null;
                                                if( filter.getName() != null )
                                                    mapGroupName = filter.getName();
                                                if( d.supportIscsiIQN() ) {
                                                    iqn = getIQNByID(d, hostID);
                                                    if( iqn != null )
                                                        isISCSI = true;
                                                }

                                                infoObj = new CfgInfoObject(null, "Channel:", filter.getChannelNum() + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);

                                                infoObj = new CfgInfoObject(null, "SCSI ID:", filter.getScsiID() + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);

                                                infoObj = new CfgInfoObject(null, "LUN:", filter.getLunNum() + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);

                                                infoObj = new CfgInfoObject(null, "LUN Number:", filter.getActualLun() + "", "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);

                                                if( isISCSI ) {
                                                    if( !filter.isWildCard() && iqn != null ) {
                                                        infoObj = new CfgInfoObject(null, "Host-IQN:", iqn.getHostIQN() + "", "");
                                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                                        mapNode.add(infoNode);
                                                        infoObj = new CfgInfoObject(null, "Name:", iqn.getAliasName() + "", "");
                                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                                        mapNode.add(infoNode);
                                                        infoObj = new CfgInfoObject(null, "Group Name:", mapGroupName, "");
                                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                                        mapNode.add(infoNode);
                                                    }
                                                } else {
                                                    wwnObject wwn = getWWNByID(d, hostID);

                                                    if( !filter.isWildCard() ) {
                                                        infoObj = new CfgInfoObject(null, "Host-ID:", hostID, "");
                                                        infoNode = new DefaultMutableTreeNode(infoObj);
                                                        mapNode.add(infoNode);
                                                        if( wwn != null ) {
                                                            infoObj = new CfgInfoObject(null, "Name:", wwn.getAliasName() + "", "");
                                                            infoNode = new DefaultMutableTreeNode(infoObj);
                                                            mapNode.add(infoNode);
                                                            infoObj = new CfgInfoObject(null, "Group Name:", mapGroupName, "");
                                                            infoNode = new DefaultMutableTreeNode(infoObj);
                                                            mapNode.add(infoNode);
                                                        }
                                                    }
                                                }

                                                infoObj = new CfgInfoObject(null, "Priority:", filter.getPriorityString(), "");
                                                infoNode = new DefaultMutableTreeNode(infoObj);
                                                mapNode.add(infoNode);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Volume pairs follow all pools of the device; the grouping node is created only when
            // the device has pairs.
            ArrayList smplist = new ArrayList(d.dataManager.getEIObjects(32));
            DefaultMutableTreeNode smpListNode = null;
            // With no pairs there is no grouping node, and the loop below does not run.
            if( smplist.size() > 0 ) {
                infoObj = new CfgInfoObject(null, "Volume Pairs in Device:", "", "");
                smpListNode = new DefaultMutableTreeNode(infoObj);
                parentInfoNode.add(smpListNode);
            }
            Iterator smp_itr = smplist.iterator();
            while( smp_itr.hasNext() ) {
                SMP smp = (SMP) (smp_itr.next());

                // only virtual volume pairs are listed; rollbacks and pairs without a usable source are skipped
                if( smp.isRollBack() || (smp.isRemoteLost() || (smp.sourceSMS == null)) && !smp.isRemoteLost() || !smp.isVirtualSMP() )
                    continue;

                // Each pair that passes the filter above gets one "Volume Pair:" node under the
                // grouping node.
                infoObj = new CfgInfoObject(null, "Volume Pair:", "", "");
                infoNode = new DefaultMutableTreeNode(infoObj);
                smpListNode.add(infoNode);

                CfgInfoObject object = new CfgInfoObject(null, "Volume Pair Name:", smp.getName(), "");
                DefaultMutableTreeNode smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Volume Pair ID:", smp.getSMPUid() + "", "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Description:", smp.getComment(), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Type:", getSMPType(smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Priority:", getPriorityString(smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                // Progress is searched across all devices in the map, so a pair held by another
                // subsystem can still report its percentage.
                object = new CfgInfoObject(null, "Progress:", getSMPProgressString(deviceMap, smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Status:", getSMPStatusString(smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Creation Time:", getSMPCreateTime(smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                // Completion text comes from getSMPSyncCompleteTime, which also uses the map for
                // the progress figure.
                object = new CfgInfoObject(null, "Complete Time:", getSMPSyncCompleteTime(deviceMap, smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Split Time:", getSMPSplitTime(smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                object = new CfgInfoObject(null, "Sync Commence Time:", getSMPSyncCommenceTime(smp), "");
                smpItemNode = new DefaultMutableTreeNode(object);
                infoNode.add(smpItemNode);

                // The local source SMS is preferred; the remote one is used only when the local
                // reference is null.
                SMS sms = (smp.sourceSMS == null) ? smp.remoteSrcSMS : smp.sourceSMS;

                object = new CfgInfoObject(null, "Source Volume:", "", "");
                DefaultMutableTreeNode srcVolNode = new DefaultMutableTreeNode(object);
                infoNode.add(srcVolNode);

                if( sms != null ) {
                    object = new CfgInfoObject(null, "Source Volume Set ID:", sms.getSMSIdString(), "");
                    DefaultMutableTreeNode srcNode = new DefaultMutableTreeNode(object);
                    srcVolNode.add(srcNode);
                    // A partition index of -1 takes the pool and volume branch; any other index
                    // prints device, LD or LV id and partition instead.
                    if( sms.getPartitionIndex() == -1 ) {
                        SAS pool = sms.getOwnPoolByVVUid();
                        BAT vv = smp.device.getBATObject(sms.getAffLogicalMediaId());
                        if( pool != null ) {
                            object = new CfgInfoObject(null, "Source Pool:", pool.getName() + " (" + pool.getSASIdString() + ")", "");
                            srcNode = new DefaultMutableTreeNode(object);
                            srcVolNode.add(srcNode);
                        }
                        if( vv != null ) {
                            object = new CfgInfoObject(null, "Source " + (vv.isVirtualSnapshot() ? "Snapshot" : "Volume") + ":", vv.getName() + " (" + vv.getBATIdString() + ")", "");
                            srcNode = new DefaultMutableTreeNode(object);
                            srcVolNode.add(srcNode);
                        } else { //find alternative
                            // When the pair's device has no BAT for the media id, every device in
                            // the map is searched, and the pool comes from that BAT.
                            vv = getBAT(deviceMap, sms.getAffLogicalMediaId());

                            pool = (vv != null) ? vv.getOwnSAS() : null;
                            if( pool != null ) {
                                object = new CfgInfoObject(null, "Source Pool:", pool.getName() + " (" + pool.getSASIdString() + ")", "");
                                srcNode = new DefaultMutableTreeNode(object);
                                srcVolNode.add(srcNode);
                            }
                            if( vv != null ) {
                                object = new CfgInfoObject(null, "Source " + (vv.isVirtualSnapshot() ? "Snapshot" : "Volume") + ":", vv.getName() + " (" + vv.getBATIdString() + ")", "");
                                srcNode = new DefaultMutableTreeNode(object);
                                srcVolNode.add(srcNode);
                            }
                        }
                    } else {
                        // The source device text uses getDeviceInfo with its default noIcon form.
                        object = new CfgInfoObject(null, "Source Device:", getDeviceInfo(smp.device), "");
                        srcNode = new DefaultMutableTreeNode(object);
                        srcVolNode.add(srcNode);
                        object = new CfgInfoObject(null, "Source LD or LV ID:", sms.getLdLvIdString(), "");
                        srcNode = new DefaultMutableTreeNode(object);
                        srcVolNode.add(srcNode);
                        object = new CfgInfoObject(null, "Source Partition:", sms.getPartitionIndex() + "", "");
                        srcNode = new DefaultMutableTreeNode(object);
                        srcVolNode.add(srcNode);
                    }
                    // The mapped flag comes from the SMS itself, not from a BAT lookup.
                    object = new CfgInfoObject(null, "Source Volume mapped:", sms.isSrcMapped() ? "Yes" : "No", "");
                    srcNode = new DefaultMutableTreeNode(object);
                    srcVolNode.add(srcNode);
                } else {
                    object = new CfgInfoObject(null, "Source Volume Broken:", "", "");
                    smpItemNode = new DefaultMutableTreeNode(object);
                    srcVolNode.add(smpItemNode);
                }

                // The destination is the local SMS when present; otherwise it is fetched by
                // destination uid from the device whose uid matches the pair's destination
                // subsystem.
                sms = null;
                if( smp.destinationSMS != null )
                    sms = smp.destinationSMS;
                else {
                    // A remote subsystem missing from the map leaves sms null, and the target is
                    // shown as broken.
                    Device device_t = getDeviceByUid(deviceMap, getRemoteSubsystemUid(smp));
                    if( device_t != null )
                        sms = device_t.getSMSObject(smp.getDstSMSUid());
                }

                // Marks a destination that belongs elsewhere: an online BAT on another device
                // whose extended host info does not name this pair's device.
                boolean notTrueDestination = false;
                if( sms != null ) {
                    BAT vv = getOnlineBATByMediaExtent(deviceMap, sms.getAffLogicalMediaId());

                    // Only a BAT on another device triggers the check; a BAT on the pair's own
                    // device is always accepted.
                    if( vv != null && vv.device.uid != smp.device.uid ) {
                        ExtendedHostInfo EH_Info = vv.device.getMeHostInfo(sms.getAffLogicalMediaId());
                        // A missing host info record also counts as not belonging to this pair.
                        if( EH_Info == null || EH_Info.getHI_subsystemUid() != smp.device.uid )
                            notTrueDestination = true;
                    }
                }

                object = new CfgInfoObject(null, "Target Volume:", "", "");
                DefaultMutableTreeNode dstVolNode = new DefaultMutableTreeNode(object);
                infoNode.add(dstVolNode);

                // A destination that fails the ownership check prints as "Target Volume Broken:"
                // even though sms is set.
                if( sms != null && !notTrueDestination ) {
                    object = new CfgInfoObject(null, "Target Volume Set ID:", sms.getSMSIdString(), "");
                    DefaultMutableTreeNode dstNode = new DefaultMutableTreeNode(object);
                    dstVolNode.add(dstNode);
                    // Same -1 split as the source side, choosing between the pool and volume
                    // branch and the device and partition branch.
                    if( sms.getPartitionIndex() == -1 ) {
                        SAS pool = sms.getOwnPoolByVVUid();
                        BAT vv = smp.device.getBATObject(sms.getAffLogicalMediaId());
                        if( pool != null ) {
                            object = new CfgInfoObject(null, "Target Pool:", pool.getName() + " (" + pool.getSASIdString() + ")", "");
                            dstNode = new DefaultMutableTreeNode(object);
                            dstVolNode.add(dstNode);
                        }
                        if( vv != null ) {
                            object = new CfgInfoObject(null, "Target Volume:", vv.getName() + " (" + vv.getBATIdString() + ")", "");
                            dstNode = new DefaultMutableTreeNode(object);
                            dstVolNode.add(dstNode);
                        } else { //find alternative
                            // When no BAT is found anywhere in the map, the remote extent for the
                            // LD or LV id and partition tag supplies the device uid, and the raw
                            // ids are printed.
                            if( (vv = getBAT(deviceMap, sms.getAffLogicalMediaId())) != null ) {
                                pool = vv.getOwnSAS();
                                if( pool != null ) {
                                    object = new CfgInfoObject(null, "Target Pool:", pool.getName() + " (" + pool.getSASIdString() + ")", "");
                                    dstNode = new DefaultMutableTreeNode(object);
                                    dstVolNode.add(dstNode);
                                }
                                if( vv != null ) {
                                    object = new CfgInfoObject(null, "Target Volume:", vv.getName() + " (" + vv.getBATIdString() + ")", "");
                                    dstNode = new DefaultMutableTreeNode(object);
                                    dstVolNode.add(dstNode);
                                }
                            } else {
                                // The lookup uses the partition tag, whereas the non-volume branch
                                // below prints the partition index.
                                RemoteMediaExtent rme = smp.device.getRemoteMe(sms.getLdLvId(), sms.getPartitionTag());
                                if( rme != null ) {
                                    object = new CfgInfoObject(null, "Target Device:", rme.getDeviceUid() + "", "");
                                    dstNode = new DefaultMutableTreeNode(object);
                                    dstVolNode.add(dstNode);
                                }
                                object = new CfgInfoObject(null, "Target LD or LV ID:", sms.getLdLvIdString(), "");
                                dstNode = new DefaultMutableTreeNode(object);
                                dstVolNode.add(dstNode);
                                object = new CfgInfoObject(null, "Target Partition:", sms.getPartitionTag() + "", "");
                                dstNode = new DefaultMutableTreeNode(object);
                                dstVolNode.add(dstNode);
                            }
                        }
                    } else {
                        // Target device info here comes from the pair's own device.
                        object = new CfgInfoObject(null, "Target Device:", getDeviceInfo(smp.device) + "", "");
                        dstNode = new DefaultMutableTreeNode(object);
                        dstVolNode.add(dstNode);
                        object = new CfgInfoObject(null, "Target LD or LV ID:", sms.getLdLvIdString(), "");
                        dstNode = new DefaultMutableTreeNode(object);
                        dstVolNode.add(dstNode);
                        object = new CfgInfoObject(null, "Target Partition:", sms.getPartitionIndex() + "", "");
                        dstNode = new DefaultMutableTreeNode(object);
                        dstVolNode.add(dstNode);
                    }
                } else {
                    // Reached when no destination SMS was found or the ownership check failed.
                    object = new CfgInfoObject(null, "Target Volume Broken:", "", "");
                    smpItemNode = new DefaultMutableTreeNode(object);
                    dstVolNode.add(smpItemNode);
                }
                // The mapped line is added whenever a BAT is found in the map, even when the
                // target was printed as broken.
                BAT vv = null;
                if( sms != null ) {
                    // The BAT is searched across all devices, so a destination on another
                    // subsystem still reports its mapping.
                    vv = getBAT(deviceMap, sms.getAffLogicalMediaId());
                    if( vv != null ) {
                        object = new CfgInfoObject(null, "Target Volume mapped:", (vv.isMapped() ? "Yes" : "No") + "", "");
                        smpItemNode = new DefaultMutableTreeNode(object);
                        dstVolNode.add(smpItemNode);
                    }
                }
            }
        }
        // The same tree is rendered twice, text first and XML second; the writers are flushed and
        // closed only after both walks.
        outputAsByteArray(rootNode, 0, 0, writer_txt);
        outputAsByteArray(rootNode, 1, 0, writer_xml);
        writer_txt.flush();
        writer_txt.close();

        writer_xml.flush();
        writer_xml.close();

        // Slot 0 is the text file and slot 1 the XML file, the order outputVirtualFiles expects.
        File[] result = new File[2];
        result[0] = virtual_conf_txt;
        result[1] = virtual_conf_xml;
        return result;
    }

    /**
     * Returns the BAT for the affiliated media id from the first device in map order that has one,
     * or null.
     */
    private static BAT getBAT(HashMap deviceMap, long affLgMedID) {
        BAT vv = null;
        ArrayList deviceList = new ArrayList(deviceMap.values());
        Iterator device_itr = deviceList.iterator();
        while( device_itr.hasNext() ) {
            Device device_t = (Device) (device_itr.next());
            vv = device_t.getBATObject(affLgMedID);
            if( vv != null )
                break;
        }

        return vv;
    }

    /**
     * Finds the IQN whose id equals hostID as hex numbers, so "00ff" matches "FF" because both
     * parse to 255; returns null when none matches.
     */
    private static IscsiIQN getIQNByID(Device d, String hostID) {
        ArrayList iqnList = new ArrayList(d.dataManager.getEIObjects(30));
        Iterator itr = iqnList.iterator();
        long hostID_L;
        IscsiIQN iqn = null;
        while( itr.hasNext() ) {
            iqn = (IscsiIQN) (itr.next());

            try {
                // If either value fails to parse as hex, the catch falls back to comparing the
                // trimmed id text, ignoring case.
                hostID_L = Long.parseLong(iqn.getHexIdString(), 16);
                if( hostID_L == Long.parseLong(hostID, 16) )
                    return iqn;
            } catch( Exception e ) {
                // Only the IQN side is trimmed in the fallback, so hostID must match without extra
                // spaces.
                if( iqn.getHexIdString().trim().equalsIgnoreCase(hostID) )
                    return iqn;
            }

        }
        return null;
    }

    /**
     * Returns the first logical drive with the extent's LD or LV id, searching devices in list
     * order, or null.
     */
    private static LogicalDrive getLDByMediaExtent(ArrayList deviceList, SASMediaExtent sme) {
        Iterator itr = deviceList.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            LogicalDrive ld = d.getLDObject(sme.getLdLvId());
            if( ld != null )
                return ld;
        }
        return null;
    }

    /**
     * Like getLDByMediaExtent but over the map, and it only returns drives whose isFatalFail() is
     * true.
     */
    private static LogicalDrive getOfflineLDByMediaExtent(HashMap deviceMap, SASMediaExtent sme) {
        ArrayList deviceList = new ArrayList(deviceMap.values());
        Iterator itr = deviceList.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            LogicalDrive ld = d.getLDObject(sme.getLdLvId());
            // A healthy drive with the same id is passed over, and the search continues to later
            // devices.
            if( ld != null && ld.isFatalFail() )
                return ld;
        }
        return null;
    }

    /**
     * Returns the BAT for the media id whose owning pool has no fatally failed element; a BAT
     * without a pool, or with a failed element, is passed over and the next device is tried.
     */
    private static BAT getOnlineBATByMediaExtent(HashMap deviceMap, long affLogicalMediaID) {
        ArrayList deviceList = new ArrayList(deviceMap.values());
        Iterator itr = deviceList.iterator();
        while( itr.hasNext() ) {
            Device d = (Device) (itr.next());
            BAT bat = d.getBATObject(affLogicalMediaID);
            SAS sas;
            // The pool check applies isPoolElementFatalFail to the whole pool, so one failed
            // element hides every BAT of that pool.
            if( bat != null && (sas = bat.getOwnSAS()) != null && !isPoolElementFatalFail(deviceMap, sas) )
                return bat;
        }
        return null;
    }

    /**
     * Maps the pair's priority code through getVCVMPriority, so 1 prints "Low" and 5 prints
     * "High".
     */
    private static String getPriorityString(SMP smp) {
        return getVCVMPriority(smp.getPriority());
    }

    /**
     * Finds a device by the "uid/ip" key, falling back to a uid-only match, then asks it for the
     * remote extent whose affiliated id is the last key.
     */
    private static RemoteMediaExtent getRemoteMe(HashMap deviceMap, String[] deviceKeys) {
        Device d = null;
        RemoteMediaExtent rme = null;

        // The direct key lookup needs the ip to match exactly; the scan below is the fallback.
        d = getDeviceByKey(deviceMap, deviceKeys);
        if( d == null ) {
            ArrayList deviceList = new ArrayList(deviceMap.values());
            Iterator itr = deviceList.iterator();
            while( itr.hasNext() ) {
                Device d_t = (Device) (itr.next());
                // deviceKeys[0] must be a decimal uid; a non-numeric key throws
                // NumberFormatException to the caller.
                if( d_t.uid == Integer.valueOf(deviceKeys[0]).intValue() ) {
                    d = d_t;
                    break;
                }
            }
        }

        // The last key is parsed as a decimal long media id; with no device found, null is
        // returned.
        if( d != null )
            rme = d.getRemoteMeByAffId(Long.valueOf(deviceKeys[deviceKeys.length - 1]).longValue());
        return rme;
    }

    /**
     * Returns the destination subsystem uid recorded on the pair, used to locate the remote
     * device.
     */
    private static int getRemoteSubsystemUid(SMP smp) {
        return smp.getDstSMSSubsytemUid();
    }

    /**
     * A zero creation time yields an empty string instead of a date near BASETIME.
     */
    private static String getSMPCreateTime(SMP p) {
        if( p.getCreateTime() == 0 )
            return "";

        // Seconds since Device.BASETIME are converted to epoch milliseconds and formatted with the
        // device's date format.
        return p.device.DATE_FMT.format(new Date((p.getCreateTime() + Device.BASETIME) * 1000L));
    }

    /**
     * Scans every device's pair list for the same SMP uid and reports its completion percentage
     * while syncing or paused, for example "37 %". A later match in map order overwrites an
     * earlier one, and the result stays "--" when no match is syncing or paused.
     */
    private static String getSMPProgressString(HashMap deviceMap, SMP p) {
        String retString = "--";

        long p_uid = p.getSMPUid();
        ArrayList deviceList = new ArrayList(deviceMap.values());
        Iterator d_itr = deviceList.iterator();
        while( d_itr.hasNext() ) {
            Device d = (Device) (d_itr.next());

            // Pairs are taken from a separate object list on each device, so progress kept on
            // another subsystem can be found.
            ArrayList smpList = new ArrayList(d.dataManager.getEIObjects(44));

            Iterator itr = smpList.iterator();
            while( itr.hasNext() ) {
                SMP smp_t = (SMP) (itr.next());
                // The scan continues after a match, so the last qualifying copy decides the value.
                if( smp_t.getSMPUid() == p_uid ) {
                    if( smp_t.syncIsInProgress() || smp_t.syncIsPaused() )
                        retString = smp_t.getSyncCompletePercentage() + " %";
                }
            }
        }

        return retString;
    }

    /**
     * An unsplit pair reports the not-split label; a split pair reports its split time in the
     * device's date format.
     */
    private static String getSMPSplitTime(SMP p) {
        if( !p.isVolSplit() )
            return getProperty("volMirrorPane_table_NotSplit");

        return p.device.DATE_FMT.format(new Date((p.getSplitTime() + Device.BASETIME) * 1000L));
    }

    /**
     * A pair that is neither complete, syncing, paused nor split reports not-initialised. A copy,
     * meaning a local destination with update tracking disabled, reports copying, paused or
     * completed. Asynchronous pairs report paused or async. All others are checked in this order:
     * split, mirror, syncing, paused.
     */
    private static String getSMPStatusString(SMP p) {
        String retString = "";
        // This test mirrors the one in getSMPSyncCommenceTime, so both agree on which pairs count
        // as not initialised.
        if( p.syncComplete() == false && p.syncIsInProgress() == false && p.syncIsPaused() == false && p.isVolSplit() == false ) {
            retString = getProperty("volMirrorPane_table_StatusNotInit");
        } else {
            if( p.destinationSMS != null && p.disableUpdateTracking() == true ) {
                if( p.syncIsInProgress() )
                    retString = getProperty("volMirrorPane_table_Copying");
                else if( p.syncIsPaused() )
                    retString = getProperty("volMirrorPane_table_Pause");
                // For copy pairs the completion check runs last, so a complete pair shows
                // copy-completed even if a progress flag is also set.
                if( p.syncComplete() )
                    retString = getProperty("volMirrorPane_table_CopyCompleted");
            } else if( p.isAsyncVolPair() ) {
                if( p.syncIsPaused() )
                    retString = getProperty("volMirrorPane_table_Pause");
                else
                    retString = getProperty("volMirrorPane_table_Async");
            } else if( p.isVolSplit() )
                retString = getProperty("volMirrorPane_table_Split");
            else if( p.syncComplete() )
                retString = getProperty("volMirrorPane_table_Mirror");
            else if( p.syncIsInProgress() )
                retString = getProperty("volMirrorPane_table_Syncing");
            else if( p.syncIsPaused() )
                retString = getProperty("volMirrorPane_table_Pause");
        }
        return retString;
    }

    /**
     * Returns the not-initialised label for an uninitialised pair or a zero commence time,
     * otherwise the commence time in the device's date format.
     */
    private static String getSMPSyncCommenceTime(SMP p) {
        long ct = p.getSyncCommenceTime();

        if( p.syncComplete() == false && p.syncIsInProgress() == false && p.syncIsPaused() == false && p.isVolSplit() == false ) {
            return getProperty("volMirrorPane_table_HasNotBeenInit");
        } else {
            // A zero time is treated as never started, even when the pair reports a state.
            if( ct == 0 )
                return getProperty("volMirrorPane_table_HasNotBeenInit");
            else
                return p.device.DATE_FMT.format(new Date((ct + Device.BASETIME) * 1000L));
        }
    }

    /**
     * Checks not-initialised first, then rollback and copy; any other pair is shown as a mirror.
     */
    private static String getSMPType(SMP p) {
        String retString = "";
        if( p.notInit() )
            retString = getProperty("N/A");
        else if( p.isRollBack() )
            retString = getProperty("volMirrorPane_table_Volume_RollBack");
        else if( p.isVolumeCopy() )
            retString = getProperty("volMirrorPane_table_Volume_Copy");
        else
            retString = getProperty("volMirrorPane_table_Volume_Mirror");

        return retString;
    }

    /**
     * Builds one row for each of tiers 0 to 3 that has physical size in the owning pool. Each row
     * holds: shown flag (percent not 0), tier number, physical size, allocated size, optimal
     * percent, and the resident size as percent / 100 times the volume size. Any exception ends
     * the build, returning the rows gathered so far.
     */
    private static Vector getTierOfVVConfig(BAT p, int max_tier)//get tier data row
    {
        Vector row_data = new Vector();
        BAS bas = p.getOwnBAS();
        // A BAT without an owning pool yields an empty vector.
        if(p == null)
            return row_data;
        SAS sas = p.getOwnSAS();
        if(sas == null)
            return row_data;

        try {
            // If the volume has no owning BAS, this call throws inside the try and the method
            // returns the vector built so far, which is empty at this point.
            ArrayList tierOptimalDistribution = bas.getTierOptimalDistribution();

            int tier_count = sas.getTierGroupCount();
            // The limit is the smaller of the pool's tier group count and max_tier, and it counts
            // down once for each row produced.
            int max_tier_v = tier_count < max_tier ? tier_count : max_tier;

            row_data.clear();
            // Four tier slots are always examined, whatever the pool's group count.
            for( int item = 0 ; item < 4 ; item++ )
            {
                Vector tier_row = new Vector();
                long phy_size = sas.getSizeByTier(item);
                if( phy_size != 0 ) {
                    dataServiceCode.TierValueEntry te = getTierValueEntryByTier(tierOptimalDistribution, item);
                    // A tier with no distribution entry gets 0 %, so its row is built but not
                    // shown; a non-numeric percent string throws and ends the build.
                    int percent = (te == null) ? 0 : Integer.parseInt(te.percentValue());

                    tier_row.add(Boolean.valueOf(percent != 0));
                    tier_row.add(Integer.valueOf(item));
                    tier_row.add(Long.valueOf(phy_size));
                    tier_row.add(Long.valueOf(sas.getAllocByTier(item)));
                    tier_row.add(Integer.valueOf(percent));
                    // For example, 25 % of an 800-unit volume gives 200.0, which the caller
                    // formats as a size.
                    tier_row.add(Double.valueOf(((double) (percent) / 100) * p.getVVSize()));
                    row_data.add(tier_row);
                    if( max_tier_v > 0 )
                        max_tier_v--;
                }
            }
        } catch( Exception e ) {
        }
        return row_data;
    }

    /**
     * Code 1 is "Low", 5 or 6 is "High", and 3 as well as every other value is "Normal".
     */
    private static String getVCVMPriority(int priority) {
        String prio = "Normal";
        switch( priority ) {
        case 1:
            prio = "Low";
            break;
        case 3:
            prio = "Normal";
            break;
        case 5:
        case 6:
            prio = "High";
            break;
        default:
            prio = "Normal";
            break;
        }
        return prio;
    }

    /**
     * Same matching as getIQNByID, but over WWN objects and their host ids: numeric hex comparison
     * first, then a trimmed, case-insensitive text comparison when parsing fails.
     */
    private static wwnObject getWWNByID(Device d, String hostID) {
        ArrayList wwnList = new ArrayList(d.dataManager.getEIObjects(DataManager.WWN));
        Iterator itr = wwnList.iterator();
        long hostID_L;
        wwnObject wwn = null;
        while( itr.hasNext() ) {
            wwn = (wwnObject) (itr.next());

            try {
                // A null or non-hex host id throws here and sends the comparison to the text
                // fallback.
                hostID_L = Long.parseLong(wwn.getHostId(), 16);
                if( hostID_L == Long.parseLong(hostID, 16) )
                    return wwn;
            } catch( Exception e ) {
                if( wwn.getHostId().trim().equalsIgnoreCase(hostID) )
                    return wwn;
            }
        }

        return null;
    }

    /**
     * True when any element of the pool is backed by a fatally failed logical drive. The drive is
     * looked up on the element's own device first; only when that device has no drive with the id
     * is the whole map searched for a failed one.
     */
    private static boolean isPoolElementFatalFail(HashMap deviceMap, SAS p) {
        ArrayList mList = p.getBelongMediaExtent();
        Iterator itr = mList.iterator();
        while( itr.hasNext() ) {
            SASMediaExtent sme = (SASMediaExtent) (itr.next());
            LogicalDrive ld = null;
            // A healthy drive found on the element's own device stops the check for that element,
            // even if another device holds a failed drive with the same id.
            if( ( ld = sme.device.getLDObject(sme.getLdLvId()) ) != null ) {
                if( ld.isFatalFail() )
                    return true;
            } else if( getOfflineLDByMediaExtent(deviceMap, sme) != null )
                return true;
        }
        return false;
    }

    /**
     * Tiering is reported only when every involved device supports it and also passes the license
     * test.
     */
    private static boolean isStorageTieringSupport(HashMap deviceMap, SAS p) {
        return isStorageTieringEISupport(deviceMap, p) && isStorageTieringLicenseSupport(deviceMap, p);
    }

}
