/*
 * Static helpers for a storage management tool: reading and writing little- and big-endian
 * integers in byte buffers, rendering bytes as hex or ASCII, converting IP addresses between text
 * and bytes, formatting capacities from MB up to PB, computing RAID logical-drive sizes, and a
 * reversible byte-substitution encoding of strings. The static initializer stores the current date
 * and time in log4j.* system properties before loading watch_log.properties, so that file can
 * refer to them. It then fetches the shared logger that the print* methods write to. encryptStr
 * and decryptBA each rebuild the same substitution table from an identical key string, so their
 * output only round-trips while both copies match.
 */
package tool;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Tool {
    /**
     * Ratios between successive binary size units; each step up is a factor of 1024.
     */
    public static final int BYTES_OF_KB = 1024;
    public static final int KB_OF_MB = 1024;
    public static final int MB_OF_GB = 1024;
    public static final int GB_OF_TB = 1024;
    public static final int TB_OF_PB = 1024;

    // The log 
    static Logger log = null;

    // Key table used to build the byte map of encryptStr and decryptBA
    public static final String keyForEnc = "KKJHGTVSOSRNYDETRSXAACDFNDLNLPPSPIRPRXTXQFFEEBVKKLZMEQRPHSSJKUZQXXWWFZVVFLHGMDEMMRNOWQPUTQNYBWTVDEIFILIMDEHEOQTRRNWXAWXEYFBHVLCDHPIEJGSKRVOTQPYQUDSSEDXCECCMGROHLOINRLATYCYBBUIYYLBBFMDKHROUUJYTUVZBQWDGWUCKAZOGINJKPUMUNRSVZDEQRTIGZGMJBPPEEIGROXOUPAQWYVTSIZDCBGKINMSOROJMRWLSOWAVVBFUJFKMOPHGHTRNHMMOTVBUPBEEYBGIZLFAGGGJMJVWQULUPXZTAYFZXBXLNFNDQOJLMWQRWWUWQZESGZELGBONMIMLTGTTYLMOAVPTATVEYDDNZCGEFPQGKTLYMNXSAUVUIIBKYKIAGCMGRJIWWZUQQRXAXFHVJECZJAEEHQIMIPVWLVUTZXFHUXYJEYFFJEPGSRJPRRXQRZPXWDXVZAHZNNIOSGPMHNWQVRQXWREU";

    static {
        // Any exception while setting properties or configuring is swallowed, leaving log4j
        // unconfigured while the logger below is still obtained.
        try {
            // Date's deprecated getters count years from 1900 and months from zero, hence the
            // +1900 and +1 adjustments; the values are taken once, when the class loads.
            Date now = new Date();
            System.setProperty("log4j.year", String.valueOf(now.getYear() + 1900));
            System.setProperty("log4j.month", String.valueOf(now.getMonth() + 1));
            System.setProperty("log4j.date", String.valueOf(now.getDate()));
            System.setProperty("log4j.hours", String.valueOf(now.getHours()));
            System.setProperty("log4j.minutes", String.valueOf(now.getMinutes()));
            System.setProperty("log4j.seconds", String.valueOf(now.getSeconds()));

            // The properties file is found by a relative path, so it resolves against the process
            // working directory; the log4j.* properties above must be set before this call for the
            // file to use them.
            PropertyConfigurator.configure("watch_log.properties");
        } catch (Exception ex) {
        }

        log = Logger.getLogger("watch_log");
    }
    
    /**
     * Returns -2 when lengths differ, otherwise the index of the first differing byte, or -1 when
     * every byte matches; a nonzero XOR means the two bytes differ. For {1,2,3} against {1,5,3}
     * the result is 1.
     */
    public static int compareData(byte[] b1,byte[] b2)
    {
    	if(b1.length!=b2.length)
    	{
    		return -2;
    	}
    	for(int i=0;i<b1.length;i++)
    	{
    		byte c=(byte)(b1[i]^b2[i]);
    		if(c!=0)
    		{
    			return i;
    		}
    	}
    	return -1;
    }
    
    /**
     * Reads the byte as unsigned, so (byte)0xF0 gives 240 rather than -16.
     */
    public static int getInt(byte b)
    {
    	return b&0xFF;
    }
    /**
     * Little-endian read of up to four bytes, byte i landing at bits 8*i. A null buffer or a range
     * past the end returns 0, which callers cannot tell from a stored zero. {0x34, 0x12} with
     * offset 0 and bytes 2 gives 0x1234; a four-byte read whose top byte is 0x80 or more comes out
     * negative.
     */
    public static int getInt(byte[] buffer,int offset,int bytes)
    {
    	int result=0;
    	if(buffer==null)
    	{
    		result=0;
    	}
    	else if(buffer.length<bytes||buffer.length<offset+bytes)
    	{
    		result=0;
    	}
    	else
    	{
    		for(int i=0;i<4&&i<bytes;i++)
    		{
    			result|=(buffer[offset+i]&0xFF)<<(i*8);
    		}
    	}
    	return result;
    }
    
    /**
     * Reverses the range [offset, offset+size) in place and returns the same array, or null when
     * the range runs past the end. With offset 2 and size 4 it swaps indices 2 and 5, then 3 and
     * 4; an odd size leaves the middle byte untouched.
     */
    public static byte[] offsetbytereverse(byte[] buffer, int offset, int size)
	{
    	if(offset+size > buffer.length)
    		return null;
		
		byte c;
		for (int i=offset+1;i<=offset+size/2;i++)
		{
			c = buffer[offset+size-(i-offset)];
			buffer[offset+size-(i-offset)] = buffer[i-1];
			buffer[i-1] = c;
			
			
		}
		
		return buffer;
    
	}
    
    /**
     * Two bytes little-endian and unsigned, so 0 to 65535; there is no bounds check, so a short
     * buffer throws.
     */
    public static int getShort(byte[] buffer,int offset)
    {
    	return (buffer[offset+1]&0xFF)<<8|(buffer[offset]&0xFF);
    }
    
    /**
     * Big-endian counterpart of getInt: each byte shifts the total left by eight before being
     * OR-ed in, so {0x12, 0x34} gives 0x1234. Null or out-of-range input gives 0.
     */
    public static int getIntInBig(byte[] buffer,int offset,int bytes)
    {
    	int result=0;
    	if(buffer==null)
    	{
    		result=0;
    	}
    	else if(buffer.length<bytes||buffer.length<offset+bytes)
    	{
    		result=0;
    	}
    	else
    	{
    		for(int i=0;i<4&&i<bytes;i++)
    		{
    			result=(result<<8)|(buffer[offset+i]&0xFF);
    		}
    	}
    	return result;
    }
    
    /**
     * Builds a long from up to eight little-endian bytes; the cast to long before shifting keeps
     * shifts of 32 bits and more from wrapping.
     */
    public static long getLong(byte[] buffer,int offset,int bytes)
    {
    	long result=0;
    	if(buffer==null)
    	{
    		result=0;
    	}
    	else if(buffer.length<bytes||buffer.length<offset+bytes)
    	{
    		result=0;
    	}
    	else
    	{
    		for(int i=0;i<8&&i<bytes;i++)
    		{
    			result|=((long)(buffer[offset+i]&0xFF))<<(i*8);
    		}
    	}
    	return result;
    }
    
    /**
     * Big-endian read of up to eight bytes into a long; 0 for null or out-of-range input.
     */
    public static long getLongInBig(byte[] buffer,int offset,int bytes)
    {
    	long result=0;
    	if(buffer==null)
    	{
    		result=0;
    	}
    	else if(buffer.length<bytes||buffer.length<offset+bytes)
    	{
    		result=0;
    	}
    	else
    	{
    		for(int i=0;i<8&&i<bytes;i++)
    		{
    			result=(result<<8)|(buffer[offset+i]&0xFF);
    		}
    	}
    	return result;
    }
    
    /**
     * An out-of-range slice throws from System.arraycopy instead of returning null or zero.
     */
    public static byte[] getByte(byte[] buffer,int offset,int bytes)
    {
    	byte[] result=new byte[bytes];
    	System.arraycopy(buffer, offset, result, 0, bytes);    
    	return result;
    }
    
    /**
     * Copies the slice in reverse order, so {a, b, c} becomes {c, b, a}.
     */
    public static byte[] getByteReverse(byte[] buffer,int offset,int bytes)
    {
    	byte[] result=new byte[bytes];
    	for(int i=0;i<bytes;i++)
    		result[i]=buffer[offset+bytes-i-1];
    	return result;
    }
    
    /**
     * Writes the low byte first; bits beyond bytes*8 are dropped, and because >> keeps the sign, a
     * negative value fills any extra bytes with 0xFF.
     */
    public static void setValue(byte[] buffer,int value,int offset,int bytes)
    {
    	for(int i=0;i<bytes;i++)
    	{
    		buffer[offset+i]=(byte)(value&0xFF);
    		value=value>>8;
    	}
    }

    /**
     * Fills from the last byte backwards, so value 0x1234 with bytes 2 stores 0x12 at offset and
     * 0x34 at offset+1.
     */
    public static void setValueInBig(byte[] buffer,int value,int offset,int bytes)
    {
    	for(int i=1;i<=bytes;i++)
    	{
    		buffer[offset+bytes-i]=(byte)(value&0xFF);
    		value=value>>8;
    	}
    }
    
    public static void setValue(byte[] buffer,long value,int offset,int bytes)
    {
    	for(int i=0;i<bytes;i++)
    	{
    		buffer[offset+i]=(byte)(value&0xFF);
    		value=value>>8;
    	}
    }
    
    public static void setValue(byte[] dest, byte[] src, int offset, int bytes)
    {
    	try {
    		System.arraycopy(src, 0, dest, offset, bytes);
    	}
    	catch(ArrayIndexOutOfBoundsException e) {
    		throw e;
    	}
    }
    
    /**
     * Keeps only printable ASCII from '!' to '~'; every other byte, the space character included,
     * becomes a space, so the result is as long as the input.
     */
    public static String getASCIIFromBytes(byte[] ASCII)
    {
		long len = ASCII.length;
		StringBuffer temp = new StringBuffer();
		
		byte[] b = new byte[1];
		for (int i=0;i<len;i++)
		{
			b[0] = ASCII[i];
			if (b[0]>32 && b[0]<127)
				temp.append(String.valueOf((char)b[0]));
			else
				temp.append(" ");
		}
		return temp.toString();
    }
    
   
    
    /**
     * Walking backwards, each byte is written low nibble first, and the final reverse turns that
     * into normal high-then-low order from the first byte: {0x1A, 0x2B} gives "1A2B". A null array
     * yields the text "null".
     */
    public static String getBytesString(byte [] data){
  
		if( data == null )
			return "null";
		
        StringBuffer sb = new StringBuffer();
		for(int i = data.length-1; i >= 0; i-- )
		{
			sb.append(Integer.toHexString(data[i] & 0x0F));  
			sb.append(Integer.toHexString((data[i] & 0xF0) >> 4)); 
		}
		
		sb.reverse();

		return sb.toString().toUpperCase();         
             
    }
        
    /**
     * Same hex rendering as getBytesString, without the null check.
     */
    public static String getHexBytesString(byte[] in) {
        StringBuffer sb = new StringBuffer();
        for (int i = in.length - 1; i >= 0; i--) {
            sb.append(Integer.toHexString(in[i] & 0x0F));
            sb.append(Integer.toHexString((in[i] & 0xF0) >> 4));
        } 
        
        sb.reverse();
        return sb.toString().toUpperCase();        
    }
    
    public static String getHexBytesString(byte[] in, int offset, int size) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size; i++) {
            sb.append(Integer.toHexString((in[offset + i] & 0xF0) >> 4));
            sb.append(Integer.toHexString(in[offset + i] & 0x0F));
        } 

        return sb.toString().toUpperCase();        
    }
    
    /**
     * Prints to standard output, starting a new line before every sixteenth byte, the first
     * included.
     */
    public static void printHexBytesStringForDebug(byte[] in, int offset, int size) {
        
        for (int i = 0; i < size; i++) {
            if(i%16 == 0)
                System.out.println();
            System.out.print(" " + getHexBytesString(in, offset + i, 1));
        } 
        
        System.out.println();
    }
    
    /**
     * Renders bytes from last to first, so a little-endian field reads as its numeric value:
     * {0x78, 0x56} gives "5678".
     */
    public static String getHexBytesStringInLittle(byte[] in, int offset, int size) {
        if (size==0)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = size - 1; i >= 0; i--) {
            sb.append(Integer.toHexString((in[offset + i] & 0xF0) >> 4));
            sb.append(Integer.toHexString(in[offset + i] & 0x0F));
        } 
        
        return sb.toString().toUpperCase();        
    }

    
    public static void printHexBytes(byte[] in)
    {
    	printHexBytes(in,"");
    }
    
    /**
     * Separators appended after byte i while building backwards end up before it after the
     * reverse: a space precedes every 16-byte group and "\r\n" (reversed from "\n\r") precedes
     * every 32-byte group, including the start. Output goes to the log at debug level after sDes.
     */
    public static void printHexBytes(byte[] in,String sDes) {
        StringBuffer sb = new StringBuffer();
        for (int i = in.length - 1; i >= 0; i--) {
            sb.append(Integer.toHexString(in[i] & 0x0F));
            sb.append(Integer.toHexString((in[i] & 0xF0) >> 4));
            if (i % 16 == 0) {
                sb.append(' ');
            }
            
            if (i % 32 == 0) {
            	sb.append("\n\r");
            }            
        }
        sb.reverse();
        
        log.debug(sDes + " " + sb.toString().toUpperCase());
        
    }
    
    /**
     * Same layout as printHexBytes, logged at trace level.
     */
    public static void printHexBytes_trace(byte[] in,String sDes) {
        StringBuffer sb = new StringBuffer();
        for (int i = in.length - 1; i >= 0; i--) {
            sb.append(Integer.toHexString(in[i] & 0x0F));
            sb.append(Integer.toHexString((in[i] & 0xF0) >> 4));
            if (i % 16 == 0) {
                sb.append(' ');
            }
            
            if (i % 32 == 0) {
            	sb.append("\n\r");
            }            
        }
        sb.reverse();
        
        log.trace(sDes + " " + sb.toString().toUpperCase());
        
    }
    
    public static void printDebugMsg(Object msg)
    {
    	log.debug(msg);
    }
    
    public static void printDebugMsg(Object msg, Throwable t)
    {
    	log.debug(msg, t);
    }
    
    public static void printInfoMsg(Object msg)
    {
    	log.info(msg);
    }

    public static void printInfoMsg(Object msg, Throwable t)
    {
    	log.info(msg, t);
    }
    
    public static void printWarnMsg(Object msg)
    {
    	log.warn(msg);
    }

    public static void printWarnMsg(Object msg, Throwable t)
    {
    	log.warn(msg, t);
    }
    
    public static void printHexBytes(byte[] in, int size) {
        StringBuffer sb = new StringBuffer();
        for (int i = size - 1; i >= 0; i--) {
            sb.append(Integer.toHexString(in[i] & 0x0F));
            sb.append(Integer.toHexString((in[i] & 0xF0) >> 4));
            sb.append(' ');
            if (i % 16 == 0)
                sb.append('\n');
        }
        sb.reverse();
    }  

    /**
     * Returns a new array without the first off bytes; an off larger than the length gives a
     * negative array size and throws.
     */
    public static byte[] shiftByte(byte[]in, int off)
    {
    	byte[] tmp = new byte[in.length - off];
    	System.arraycopy(in, off, tmp, 0, tmp.length);
    	return tmp;
    }
    
    //Get rid of '.' in IP, change into byte[4], eg. 192.168.11.186,convert to C0A80BBA
    public static byte[] getIpByte(String strIP)
    {
    	byte[] System_Ip = new byte[4];
    	int j=0,k=0;
    	String[] sTempIP={"","","",""};
    	// Splits on dots by hand: j counts the dots seen and picks which of the four octet strings
    	// receives each other character.
    	for(int i=0; i < strIP.length();i++){
    		if (strIP.charAt(i)!='.'){
    			sTempIP[j]= sTempIP[j] + strIP.charAt(i);
    		}else {
    			j=j+1;
    		}
    	}
    	// Exactly three dots are required, otherwise null; an empty or non-numeric octet, as in
    	// "1..2.3", makes parseInt throw.
    	if (j==3){
    		for(k=0;k<4;k++){
    			j=Integer.parseInt(sTempIP[k]);
    			if(j>127){
    				//Values above 127 keep their low byte and become negative bytes
    				System_Ip[k] = (byte)j;
    			}else{
    				//For others, it will be int 0 to 127(0x00-0x7f), the same with (byte) 0 to 127(0x00-0x7f)
    				System_Ip[k] = (byte)(j-256);
    			}
    		}    		
    	}
    	else {
    		return null;
    	}
		return System_Ip;
    }
    
    public static String getIPStringV6Compatible(byte[] buffer) throws UnknownHostException
    {
    	// getByAddress accepts only 4- or 16-byte arrays and throws UnknownHostException
    	// otherwise; with no host name, toString yields "/" before the literal address, and that
    	// leading character is removed.
    	InetAddress ia=InetAddress.getByAddress(buffer);
    	String retstr=ia.toString();
    	if(retstr.charAt(0)<'0' || retstr.charAt(0)>'9')
		{
			retstr=retstr.substring(1);
		}
    	return retstr;
    }
    
    public static String getIPString(byte[] ipByte, int off)
    {
    	StringBuffer sb = new StringBuffer();
    	String result = null;
    	
    	if (ipByte.length - off >= 4){
			for(int i = 0; i < 4; i++)
    		{
				if (i != 3)
				{
					sb.append((0x000000FF & ipByte[off + i]) + ".");
				}
				else
				{
					sb.append(0x000000FF & ipByte[off + i]);
				}
    		}
    		
			result = sb.toString();
		}
    	
		return result;
    }
    
    // Change IP address into HexString in reversed octet order, e.g 192.168.1.86 to 5601A8C0. 
    public static String getIPInHex(String ipaddrs)
    {
    	StringBuffer sb = new StringBuffer();
		int k = 0, l = 0;

		sb.setLength(0);

		// Each pass parses the octet from i up to the next dot; the update i=l,i++ moves i just
		// past that dot.
		for (int i = 0; i < ipaddrs.length() - 1; i=l,i++)
		{
			l = ipaddrs.indexOf('.', i);
			String hex;
			if (l == -1)
			{
				hex = Integer.toHexString((Integer.valueOf(ipaddrs.substring(i, ipaddrs.length()))));
			}
			else
			{
				hex = Integer.toHexString(Integer.valueOf(ipaddrs.substring(i, l)));
			}
			sb.insert(k, hex);
			
			if (hex.length() == 1)
			{
				sb.insert(k, "0");
			}
			
			if (l == -1)
				break;
		}
		return sb.toString();
    }
    
    public static byte[] reverse(byte[] in)
    {
    	byte[] out = new byte[in.length];
    	for (int i=0; i < out.length; i++)
    	{
    		out[i] = in[out.length - i - 1];
    	}
    	
    	return out;
    }
	
    /**
     * Returns bits bitStart to bitEnd inclusive, moved down to bit 0. For 0xB4 (10110100),
     * bitStart 2 and bitEnd 4: in>>2 is 101101 and mask 111 leaves 101, i.e. 5.
     */
    public static int getBitValue(int in,int bitStart,int bitEnd)
    {
    	in = in >> bitStart;
    	int mask = 1;    	
    	for (int i=1;i<=bitEnd - bitStart&&i<32;i++)
    	{
    		mask = mask | 1 << i;
    	}
    	return in & mask;
    }
    
    /**
     * The index counts quarter hours from GMT. For -22 the sign is "-", 22/4 is 5 padded to "05",
     * and 22%4 is 2, i.e. 30 minutes, giving "GMT-05:30"; 0 gives "GMT+00:00".
     */
    public static String getTimeZoneString(int timeZoneIndex)
    {
    	String strTimeZone = "";
    	
    	if (timeZoneIndex < 0)
    	{
    		timeZoneIndex *= -1;
    		strTimeZone += "-";
    	}
    	else
    		strTimeZone = "+";
    	
    	strTimeZone += ((timeZoneIndex/4)<10) ? "0" : "";
    	strTimeZone += Integer.toString(timeZoneIndex/4);
    	strTimeZone += ":";
    	strTimeZone += (timeZoneIndex%4 == 0) ? "00" : Integer.toString((timeZoneIndex%4) * 15);
    	
    	return "GMT" + strTimeZone;
    }
    
    public static String stripInvalidCharacters(String str)
    {
    	StringBuffer buf = new StringBuffer();
    	char ch;
	    
    	if(str == null || "".equals(str))
    		return "";
	
    	for(int index=0; index < str.length(); index++)
    	{
    		ch = str.charAt(index);
    		// The kept ranges match the characters allowed in XML 1.0. Surrogate halves fall
    		// outside them, so characters beyond 0xFFFF, stored as surrogate pairs, are removed.
    		if((ch == 0x9) ||
    				(ch == 0xA) ||
    				(ch == 0xD) ||
    				(ch >= 0x20 && ch <= 0xD7FF) ||
    				(ch >= 0xE000 && ch <= 0xFFFD) ||
    				(ch >= 0x10000 && ch <= 0x10FFFF))
    			buf.append(ch); 
    	}
	
    	return buf.toString();
    }
    
    /**
     * Returns -1 for any code not listed, and for code 7 unless segmentSize is 1 and stripeSize is
     * 2. The block difference is computed in int and widened by the long LSSize. Code 5 with 100
     * blocks, 4 stripe blocks and LSSize 512 gives (100-4-1)*512 = 48640.
     */
    public static long caculateLdSize(int raidLevel, int segmentSize, int stripeSize, int lsBlkPerLd, int lsBlkPerStripeOfLd, long LSSize)
    {
    	long actualLdSize = -1;
    	if(raidLevel == 1)
    	{
    		actualLdSize = (lsBlkPerLd - lsBlkPerStripeOfLd) * LSSize;
    	}else if(raidLevel == 2)
    	{
    		actualLdSize = (lsBlkPerLd - lsBlkPerStripeOfLd) * LSSize;
    	}else if(raidLevel == 3)
    	{
    		actualLdSize = ((lsBlkPerLd - lsBlkPerStripeOfLd) * LSSize)/2;
    	}else if((raidLevel == 4) || (raidLevel == 5) || (raidLevel == 6))
    	{
    		actualLdSize = (lsBlkPerLd - lsBlkPerStripeOfLd - 1) * LSSize;
    	}else if((raidLevel == 7) && (segmentSize == 1) && (stripeSize == 2))
    	{
    		actualLdSize = (lsBlkPerLd - lsBlkPerStripeOfLd - 2) * LSSize;
    	}
    	
    	return actualLdSize;
    }
    
	public static String getSizeUnitString(long space) 
	{
		return getSizeUnitString(space * 1d);
	}
	
	/**
	 * The input is in MB. space is divided by 1024 while it exceeds 1024, stopping at PB, and size
	 * tracks the integer part via >>10. With no fraction left the whole number is used, otherwise
	 * two truncated decimals: 1536 gives {"1.5", "GB"}, 2048 gives {"2", "GB"}, and exactly 1024
	 * stays {"1024", "MB"} because the test is strict.
	 */
	public static String[] getSizeUnitStringArray(double space) 
	{
		String str[] = {"0","0"};
		long size = (long)space;
		final String[] unit = { "MB", "GB", "TB" ,"PB"};
		int m = 0;

		while ( (space > 1024d) && (m < unit.length-1)) {
			size = size >> 10;
			space /= 1024;
			m++;
		}
		if (space == (double)size)	{	//GUI no needs to +"MB" data type is Array String
			str[0] = String.valueOf(size);
			str[1] = String.valueOf(unit[m]);
		}
		else
		{
			str[0] = String.valueOf(Tool.roundDecimalAfter(2, space));
			str[1] = String.valueOf(unit[m]);
		} 
		return str;		
		
	}
	
	/**
	 * Same scaling as getSizeUnitStringArray, returning one string with a space before the unit,
	 * e.g. 1536 gives "1.5 GB".
	 */
	public static String getSizeUnitString(double space) 
	{
		long size = (long)space;
		final String[] unit = { " MB", " GB", " TB", " PB" };
		int m = 0;

		while ( (space > 1024d) && (m < unit.length-1)) {
			size = size >> 10;
			space /= 1024;
			m++;
		}
		if (space == (double)size)
		{
			return size + unit[m];
		}
		return Tool.roundDecimalAfter(2, space) + unit[m];
	}
	
	/**
	 * Floors rather than rounds to place decimals, then formats with a US-locale "#." pattern plus
	 * place '#' signs, so the separator is '.' and trailing zeros drop: (2, 1.239) gives "1.23",
	 * (2, 2.5) gives "2.5".
	 */
	public static String roundDecimalAfter(int place,double num)
	{
		long factor = (long) Math.pow(10,place);
		num = Math.floor(num*factor)/factor;
		String format_str = "#.";
		for (int i=0;i<place;i++)
		{
			format_str += "#";
		}
	    DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
	    df.applyPattern(format_str);
	    return df.format(num);
	}

	/**
	 * Reverses getSizeUnitString: the suffix, with its leading space, picks a factor to MB and the
	 * number before it is scaled and rounded, so "1.5 GB" gives 1536. An unknown suffix, a missing
	 * space as in "1.5GB", or an unparsable number gives -1.
	 */
	public static long getUnitStringSize(String spaceStr)
	{
		final String[] units = {" MB", " GB", " TB", " PB" };
		final double[] factor = {1d,1024d,1024d*1024d,1024d*1024d*1024d};	//max factor == 1024*1024*1024d
    	for (int i=0;i<units.length;i++)
    	{
    		if (spaceStr.endsWith(units[i]))
    		{
    			String size = spaceStr.substring(0,spaceStr.indexOf(units[i]));
    			double sp = -1;
    			try {
    				sp = Double.parseDouble(size);
    			} catch (Exception ex) {
    				return -1;
    			}
    			return Math.round(sp * factor[i]);
    		}
    	}
    	return -1;
	}

 	public static boolean isIpFormat(String str) {
		// A string that parses as a plain integer is rejected first; for null, Integer.valueOf
		// throws and the null check below returns false.
		try{
			Integer.valueOf(str);
			return false;
		}catch(Exception e){
			
		}
 		try{
 	       if (str == null || str.length() == 0) {
 	    	   return false;
 			 }
 			 //reject scoped ipv6 addresses like fe80::1%2 and strings with spaces
 	   	 if ((str.indexOf('%')!=-1)||(str.indexOf(' ')!=-1)) {
 	   	 	return false;
 	    }
 	   	    	
 	     // Without a colon the text must be dotted-quad IPv4; otherwise it goes to
 	     // InetAddress.getByName, and any exception from it makes the result false.
 	     if (str.indexOf(':')==-1){
 				 return isValidIPV4(str);
 		   }
 	     else{
 					InetAddress.getByName(str);
 					return true;
 	     }
 		 }catch(Exception e){
 		}
 		
 		return false;
 	}	
	public static boolean isValidIPV4(String str)
	{	
		//验证ip合法性
		String ipOrg = "^[\\d]{1,3}\\." + "[\\d]{1,3}\\."	+ "[\\d]{1,3}\\." + "[\\d]{1,3}$";
		if(str.matches(ipOrg)){
			String[] anStr = str.split("[.]");
			for(int i = 0; i < anStr.length; i++)
			{				
				short value = Short.valueOf(anStr[i]);
				if(value < 0 || value > 255)
				{
					return false;					
				}
			}
		}
		else
		{
		  return false;
		}
		return true;
	}
	
	/**
	 * Writes the value little-endian, then prints the bytes from last to first, giving zero-padded
	 * big-endian hex of the low bytes: (0x2FE, 8) gives "00000000000002FE".
	 */
	public static String getObjectIdString(long ObjectIdLong, int ObjectIdBytesNum)
	{
		StringBuffer sb = new StringBuffer();
    	byte[] ObjectId = new byte[ObjectIdBytesNum];
    	Tool.setValue(ObjectId,ObjectIdLong, 0, ObjectIdBytesNum);

    	for(int i = ObjectIdBytesNum - 1; i >= 0; i--)
    	{
     		sb.append(Integer.toHexString((ObjectId[i] & 0xF0) >> 4));
     		sb.append(Integer.toHexString(ObjectId[i] & 0x0F));
    	}
    	
    	return sb.toString().toUpperCase();
	}
    
    //for 06,00000000000002fe [Sub_Type].[Obj_Type]
	// SubType and Obj_Type  int(HEX) 
    public static String toDecimalStr (String objstr) {
    	// Both parts are parsed as hex, so "06.00000000000002fe" gives "6.766"; input without a
    	// dot throws ArrayIndexOutOfBoundsException.
    	String[] objstrarray =  objstr.split("[.]");
    	String dstrone = objstrarray[0];
    	String dstrtwo = objstrarray[1];
    		
    	return String.valueOf(Integer.parseInt(dstrone, 16)) + "." + String.valueOf(Integer.parseInt(dstrtwo, 16));
    }
    
    /**
     * Truncated percentage: 1 of 3 gives 33. A zero denominator returns 0 and negatives clamp to
     * 0, with no cap at 100.
     */
    public static int getPercentage(long completedValue, long currentValue){
    	int completedPercentage = 0;

    	if(currentValue == 0){
    		return completedPercentage;
    	}else {
    		completedPercentage = (int)(((double)completedValue / currentValue) * 100);
    	}

    	if(completedPercentage < 0){
    		completedPercentage = 0;
    	}

    	return completedPercentage;
    }
    
    /**
     * pkgCount is widened to long, so the product does not overflow int. Code 4 with 5 packages of
     * 100 gives 400; codes not listed, 1 and 5 included, give -1.
     */
    public static long queryLdTotalSize(int rl, int pkgCount, long pkgSize) 
	{
		switch (rl) {
		case 2:
			return pkgCount * pkgSize;
		case 3:
			return pkgCount * pkgSize / 2;
		case 4:
			return pkgSize *pkgCount -pkgSize;
		case 6:
			return pkgSize *pkgCount -pkgSize;			
		case 7:
			return pkgSize *pkgCount -  2*pkgSize;			
		default:
			return -1;
		}
	} 
    
    /**
     * Splits a total back over the members for each code: code 4 with 400 and 5 packages gives
     * 100. Codes 4 and 6 with one package, or 7 with two, divide by zero and throw
     * ArithmeticException.
     */
    public static long queryLdPerDrvSize(int rl, int pkgCount, long pkgSize)
    {
        switch (rl) {
        case 1:
        case 2:
            return pkgSize/pkgCount;
        case 3:
            return pkgSize * 2/pkgCount;
        case 4:
            return pkgSize/(pkgCount-1);
        case 6:
            return pkgSize/(pkgCount-1);
        case 7:
            return pkgSize/(pkgCount-2);
        default:
            return -1;      
            
        }
    }
	
    /**
     * Only codes 2 and 3 are handled here; anything else gives -1.
     */
    public static long queryLvTotalSize(int rl, int pkgCount, long pkgSize) 
	{
		switch (rl) {
		case 2:
			return pkgCount * pkgSize;
		case 3:
			return pkgCount * pkgSize / 2;
		default:
			return -1;
		}
	} 
    
    public static long queryLvPerLdSize(int rl, int pkgCount, long pkgSize)
    {
        switch (rl) {
        case 2:
            return pkgSize/pkgCount;
        case 3:
            return pkgSize * 2/pkgCount;
        default:
            return -1;      
            
        }
    }
    
    public static byte[]  encryptStr(String originStr, int targetLen){
    	// The output must hold the four header bytes plus at least one full copy of the string.
    	if(originStr.length() + 4 > targetLen || originStr.length() > 65536){
    		return null;
    	}
    	
    	int H;
        int L = 0;
        int[] maptable = new int[BYTES_OF_KB/4];
        String s ="KKJHGTVSOSRNYDETRSXAACDFNDLNLPPSPIRPRXTXQFFEEBVKKLZMEQRPHSSJKUZQXXWWFZVVFLHGMDEMMRNOWQPUTQNYBWTVDEIFILIMDEHEOQTRRNWXAWXEYFBHVLCDHPIEJGSKRVOTQPYQUDSSEDXCECCMGROHLOINRLATYCYBBUIYYLBBFMDKHROUUJYTUVZBQWDGWUCKAZOGINJKPUMUNRSVZDEQRTIGZGMJBPPEEIGROXOUPAQWYVTSIZDCBGKINMSOROJMRWLSOWAVVBFUJFKMOPHGHTRNHMMOTVBUPBEEYBGIZLFAGGGJMJVWQULUPXZTAYFZXBXLNFNDQOJLMWQRWWUWQZESGZELGBONMIMLTGTTYLMOAVPTATVEYDDNZCGEFPQGKTLYMNXSAUVUIIBKYKIAGCMGRJIWWZUQQRXAXFHVJECZJAEEHQIMIPVWLVUTZXFHUXYJEYFFJEPGSRJPRRXQRZPXWDXVZAHZNNIOSGPMHNWQVRQXWREU";		
        	// Builds a 256-entry substitution table from the 512-character key: each lowercased
        	// character, minus the code of 'H' and its position mod 26, reduced mod 26, gives a
        	// value; an even position's value L is kept and the next value H is joined to it as
        	// hex digits to form entry n/2.
        	for(int n = 0; n < 512; n++){
        		s = s.toLowerCase();
        		H = (s.charAt(n) - 'H'-(n%26))%26;
        		if(n%2 == 0) L = H;
        		else maptable[n/2] = Integer.parseInt(Integer.toHexString(L) + Integer.toHexString(H),16);
        	}
        	
		 	
		 	// getBytes uses the platform default charset, as does the String built in decryptBA.
		 	byte[] ba  = originStr.getBytes();
		 	byte[] seg = new byte[targetLen];
		 	
            // Header: byte 0 is the marker 1 that decryptBA checks, byte 1 is 0, and bytes 2 and 3
            // hold the string length's low and high bytes, each passed once through the table.
            seg[0] = 1;
            seg[1] = 0;		    
		 	seg[2] = (byte)maptable[originStr.length()%256];
		 	seg[3] = (byte)maptable[(originStr.length())/256];
	
		 	// The string's bytes repeat cyclically to fill everything after the header.
		 	for(int x = 4; x < targetLen; x++){
		 		seg[x] = ba[(x-4)%ba.length];
		 	}
		 	
		 	
		 	// Byte y is substituted once per copy it belongs to: with a 2-character string,
		 	// positions 4 and 5 pass through the table once, 6 and 7 twice. Negative bytes are
		 	// shifted by 256 to index the table.
		 	for(int y = 4; y < targetLen; y++){
        		for(int k = 0; k <= (y-4)/(originStr.length()); k++)
        		{
        			if(seg[y] >= 0)	  seg[y] = (byte)maptable[(int)(seg[y])];		
        			else seg[y] = (byte)maptable[((int)(seg[y]) + 256)];
        			
        		}
        	}   
		 	
		 	return seg;
    }
    
    public static String decryptBA(byte[] originBA){
    	String ret = null;
		
    	// Anything not starting with the marker byte 1 returns null.
    	if(originBA[0] != 1)
    		return ret;
    	
    	int H;
        int L = 0;
        int[] maptable = new int[BYTES_OF_KB/4];
        String s ="KKJHGTVSOSRNYDETRSXAACDFNDLNLPPSPIRPRXTXQFFEEBVKKLZMEQRPHSSJKUZQXXWWFZVVFLHGMDEMMRNOWQPUTQNYBWTVDEIFILIMDEHEOQTRRNWXAWXEYFBHVLCDHPIEJGSKRVOTQPYQUDSSEDXCECCMGROHLOINRLATYCYBBUIYYLBBFMDKHROUUJYTUVZBQWDGWUCKAZOGINJKPUMUNRSVZDEQRTIGZGMJBPPEEIGROXOUPAQWYVTSIZDCBGKINMSOROJMRWLSOWAVVBFUJFKMOPHGHTRNHMMOTVBUPBEEYBGIZLFAGGGJMJVWQULUPXZTAYFZXBXLNFNDQOJLMWQRWWUWQZESGZELGBONMIMLTGTTYLMOAVPTATVEYDDNZCGEFPQGKTLYMNXSAUVUIIBKYKIAGCMGRJIWWZUQQRXAXFHVJECZJAEEHQIMIPVWLVUTZXFHUXYJEYFFJEPGSRJPRRXQRZPXWDXVZAHZNNIOSGPMHNWQVRQXWREU";		
        	for(int n = 0; n < 512; n++){
        		s = s.toLowerCase();
        		H = (s.charAt(n) - 'H'-(n%26))%26;
        		if(n%2 == 0) L = H;
        		else maptable[n/2] = Integer.parseInt(Integer.toHexString(L) + Integer.toHexString(H),16);
        	}
        	
        	// Inverts the table so mapback[maptable[x]] is x; this undoes the substitution only
        	// while the entries are distinct and below 256.
        	int[] mapback = new int[BYTES_OF_KB / 4];

        	for(int x = 0; x < 256; x++)
        	{
        		mapback[maptable[x]] = x;
        	}
    	
        	byte lidx = (byte)originBA[2];
        	byte ridx = (byte)originBA[3];
        	
        	int i = (lidx >= 0) ? (int)lidx : (int)lidx + 256;
        	int j = (ridx >= 0) ? (int)ridx : (int)ridx + 256;
		 		 			
        	// Rebuilds the length from header bytes 2 and 3 as low + 256 * high.
        	int originLen = mapback[i] + mapback[j] * 256;
        	
        	byte[] newBA = new byte[originBA.length + 4];
        	
        	// Every byte, header included, is undone once; only the first copy of the string was
        	// substituted exactly once, so only the originLen bytes after the header are kept.
        	for(int y = 0; y < originBA.length; y++)
        	{
        		i = (originBA[y] >= 0) ? (int)originBA[y] : (int)originBA[y] + 256;
        		newBA[y] = (byte)mapback[i];
        	}
        	
        	byte[] targetBA = new byte[originLen];
        	for(int z = 0; z < targetBA.length; z++)
        	{
        		targetBA[z] = newBA[4 + z];
        	}
        	
    		ret = new String(targetBA);
    	
    	return ret;
    }
}
