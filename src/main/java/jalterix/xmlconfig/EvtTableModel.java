/*
 * Read-only Swing table model for event rows that keeps an index array mapping view rows to data
 * rows. Sorting reorders only that array, with a merge sort driven by the parallel column and
 * direction lists in the EventFilter. Replacing the data rebuilds the array as an identity
 * mapping, which drops any sort order. Export writes the rows as fixed-width text, optionally
 * under a device header.
 */
package jalterix.xmlconfig;

import jalterix.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class EvtTableModel extends DefaultTableModel {
	int[] indexes;
	boolean descending = false;
	EventFilter emf = new EventFilter();
	public void setDataVector(Vector data,Vector columnNames)
	{
		// Only the newest 1024 rows are kept, and the oldest rows are removed from the front; with
		// 1500 rows, 476 are removed.
		int cnt = data.size();
		int bufferedNum = 1024;
		if(cnt > bufferedNum)
		{
			for(int i=0;i< (cnt - bufferedNum);i++)
				data.removeElementAt(0);
		}
		super.setDataVector(data,columnNames);
		// This must run after super.setDataVector, because getRowCount reads the new dataVector.
		reallocateIndexes();
	}
	
	public void setDataVector(Vector dataVector)
	{
		// This overload neither trims the rows nor fires a table event.
		this.dataVector = dataVector;
		reallocateIndexes();
	}
	
	public Vector getDataVector(){
		return this.dataVector;
	}
    public boolean isCellEditable(int row, int col) 
    {
        return false;
    }
    
    
    public Object getValueAt(int row, int col)
    {
    	Object value = null;
    	try{
	        // The view row is mapped through indexes; any failure, such as a row beyond the index
	        // array, yields null.
	        value = ((Vector<?>)(dataVector.elementAt(indexes[row]))).elementAt(col);
    	}catch(Exception e){}
    	return value;
    }
    
    public Object getViewValueAt(int row,int col)
    {
    	// Despite its name, this reads a data row directly; compare passes in data row numbers
    	// taken from indexes.
    	return ((Vector<?>)(dataVector.elementAt(row))).elementAt(col);
    }
    
    /**
     * A single-column sort whose direction alternates on each call, ascending first. The merge
     * keeps ties in their previous order.
     */
    public void sort1(int col){
    	emf.sortingFilter.clear();
    	emf.sortingDescendFilter.clear();
    	emf.sortingFilter.add(col);
    	emf.sortingDescendFilter.add(descending);
    	descending = !descending;
    	// Sorting from a clone leaves the sorted result in indexes itself.
    	shuttlesort(indexes.clone(),indexes,0,indexes.length);
    	this.fireTableDataChanged();
    }
    public void sort()
    {
    	shuttlesort(indexes.clone(),indexes,0,indexes.length);
    }
    /**
     * Merge sort that swaps the roles of from and to at each level: it sorts both halves into
     * from, then merges them into to. Both arrays must start with the same contents, because a
     * one-element range returns without copying.
     */
    public void shuttlesort(int[] from,int[] to,int low,int high)
    {
    	if(high - low < 2)
    		return ;
    	int middle = (low + high)/2;
    	shuttlesort(to,from,low,middle);
    	shuttlesort(to,from,middle,high);
    	
    	int p = low;
    	int q = middle;
    	// If the lower half's last element is not greater than the upper half's first, the range
    	// is already in order and is copied straight across; for low 0 and high 4, from[1] is
    	// compared with from[2].
    	if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
    		for (int i = low; i < high; i++)
    			to[i] = from[i];
    		return;
    	}
    	for (int i = low; i < high; i++) {
    		if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
    			to[i] = from[p++];
    		else
    			to[i] = from[q++];
    	}
    }
    
    public int compare(int rowIndex1, int rowIndex2)
    {
    	// The first criterion that gives a nonzero result decides the order, and it is negated
    	// when that criterion is descending.
    	for (int i=0; i<emf.sortingFilter.size(); i++) {
    		int column = emf.sortingFilter.get(i);
    		int result = compareRowsByColumn(rowIndex1, rowIndex2, column);
    		boolean descend = emf.sortingDescendFilter.get(i);
    		if (result != 0) {
    			return descend ? -result : result;
    		}
    	}
    	return 0;
    }
    
    public int compareRowsByColumn(int row1, int row2, int column) {
        getColumnClass(column);
        Object d1 = getViewValueAt(row1, column);
        Object d2 = getViewValueAt(row2, column);
        // Check for nulls
        if (d1==null && d2==null) {
            // A null sorts before any non-null value.
            return 0;
        } else if (d1==null) {                      // treat null vs non-null as
            return -1;                              // -1
        } else if (d2==null) {
            return 1;
        }
        long val = 0;
        // Numbers are compared by their long values and everything else by the lexical order of
        // toString; the difference is then reduced to -1, 0 or 1.
        if( d1 instanceof Number)
        {
        	val = ((Number)d1).longValue() - ((Number)d2).longValue();
        }else{
        	val = d1.toString().compareTo(d2.toString());
        }
        if(val <0)
        	return -1;
        if(val >0)
        	return 1;
        return 0;
    }
    
    public void reallocateIndexes()
    {
    	// Identity mapping: view row n shows data row n.
    	int rowCount = getRowCount();
    	indexes = new int[rowCount];
    	for (int row = 0; row < rowCount; row++)
    	indexes[row] = row;
    }
    
    public byte[] outputAsByteArray(Device dv){
    	return outputAsByteArray(dv,true);
    }

    public byte[] outputAsByteArray(Device dv,boolean isThereHeader)
    {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	PrintWriter pw = new PrintWriter(bos);
    	String controllerTime = "";
    	String guiTimeStr ="";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    	long clocks;
    	if(isThereHeader)
    	{
	    	try {
	    		Vector<Object> time = dv.getTime();
	    		// The first element is seconds, scaled here to milliseconds; the second is a raw
	    		// offset turned into a GMT zone id.
	    		clocks = ((Long)time.get(0)) * 1000;
	    		Integer rawOffset = (Integer)time.get(1);
				String timeOffset = dv.getTimeZoneString(rawOffset);
	    		TimeZone devTz = TimeZone.getTimeZone("GMT" + timeOffset);
	    		TimeZone guiTimeZone = TimeZone.getDefault();
	    		// The device zone's offset minus the local one is added because sdf formats in the
	    		// local zone, so the printed text shows the device's wall clock; if the local zone
	    		// is one hour ahead of GMT and the device eight, 7h is added.
	    		long offset =devTz.getOffset(clocks) - guiTimeZone.getOffset(new Date().getTime());
				controllerTime = XmlToolLib.getProperty("EvtPaneLogFileCtlrTime") + ":" + sdf.format(new Date(clocks + offset))+" [GMT"+timeOffset+"]"+"\r\n";
				
			} catch (Exception e) {
				// Any failure while reading the device time just omits the controller time line.
				controllerTime = "";
			}
	    	
	    	guiTimeStr = XmlToolLib.getProperty("EvtPaneColumnTime") + ":" + sdf.format(new Date()) + "\r\n";
	    	pw.write(guiTimeStr);
	    	pw.write(controllerTime);
	    	
	    	String modelName = XmlToolLib.getProperty("EvtPaneLogFileModelName") + ":" + dv.getModelName() + "\r\n";
	    	pw.write(modelName);
	    	
	    	String sn = XmlToolLib.getProperty("EvtPaneLogFileSN") + ":" + Long.toHexString(dv.getSerialNum()) + "\r\n";
	    	pw.write(sn);
	    	
	    	// An empty controller name prints the "N/A" property instead.
	    	String ctlr_Name = XmlToolLib.getProperty("EvtPaneLogFileCtlrName") + ":" + (dv.getControllerName().compareTo("")==0 ? XmlToolLib.getProperty("N/A") : dv.getControllerName()) + "\r\n\r\n";
	    	pw.write(ctlr_Name);
    	}
    	Formatter formatter = new Formatter(); 
    	String header = "%-10s %-15s %-25s %s\r\n";
    	// Column 2 is left out of the export.
    	String ID = columnIdentifiers.get(0).toString();
    	String Severity = columnIdentifiers.get(1).toString();
    	String Time = columnIdentifiers.get(3).toString();
    	String Event = columnIdentifiers.get(4).toString();
    	formatter.format(header, ID, Severity, Time, Event);
    	pw.write(formatter.toString());
    	// Rows are written in stored order, not in the sorted view order.
    	for(int i = 0; i<dataVector.size(); i++){
    		String sev="";
    		String t="";
    		Vector vec = (Vector)dataVector.get(i);
    		String id = "";
    		// An ID of "0" prints as blank.
    		if (!vec.get(0).toString().equals("0"))
    			id = vec.get(0).toString();
    		// A new Formatter is made for each row, because a Formatter keeps everything it has
    		// formatted so far.
    		Formatter rowFormatter = new Formatter();
    		// Severity codes 1, 2 and 3 and their negatives map to notification, warning and
    		// critical; any other code prints blank.
    		if(vec.get(1).toString().equals("1"))
				sev = XmlToolLib.getProperty("EvtOptSeverityNotification");
			else if(vec.get(1).toString().equals("-1"))
				sev = XmlToolLib.getProperty("EvtOptSeverityNotification");
			else if(vec.get(1).toString().equals("2"))
				sev = XmlToolLib.getProperty("EvtOptSeverityWarning");
			else if(vec.get(1).toString().equals("-2"))
				sev = XmlToolLib.getProperty("EvtOptSeverityWarning");
			else if(vec.get(1).toString().equals("3"))
				sev = XmlToolLib.getProperty("EvtOptSeverityCritical");
			else if(vec.get(1).toString().equals("-3"))
				sev = XmlToolLib.getProperty("EvtOptSeverityCritical");
			else
				sev = "";
    		
    		// Column 3 must hold a Long timestamp in milliseconds.
    		t = sdf.format(new Date(((Long)vec.get(3)).longValue()));
    		String e = vec.get(4).toString();
    		rowFormatter.format(header, id, sev, t, e);
    		pw.write(rowFormatter.toString());
    	}
    	// The PrintWriter buffers its output, so it has to be flushed before the bytes are taken.
    	pw.flush();
    	return bos.toByteArray();
    }
}
