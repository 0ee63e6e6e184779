/*
 * Reads controller identity and capability fields from a buffer laid out by "page00.def", using
 * EIObject's named-field getters. A few of these fields are turned into display strings or single
 * flag bits.
 */
package jalterix.data;

import jalterix.Device;

import tool.Tool;

public class PAGE00 extends EIObject{
	public PAGE00(byte[]source,Device device) {
		super(source, 1, "page00.def", device);
		getEISpecVersion();
	}

	/**
	 * Sets up the field keys from the same definition file and data index that the byte-array
	 * constructor passes to super, but with no source buffer.
	 */
	public PAGE00() {
		defFile = "page00.def";
		dataIndex = 1;
		initKeys();
	}

	public String getBRVersion(){
		int major = getIntValue("bootrecordmajorversion");
		int minor = getIntValue("bootrecordminorversion");
		int eng = getIntValue("BootrecordEngineeringVersion");
		// The engineering number becomes a letter, counting 1 as 'A': major 2, minor 3 and
		// engineering 2 give "2.3B".
		return "" + major + "." + minor + (char)('A'-1+eng);
	}
	
	public String getBoardID(){
		byte[] boardID = new byte[2];
		// HWID minus 336 is written into a two-byte buffer and read back with Tool before hex
		// formatting, so the shown id is limited to what those two bytes hold.
		Tool.setValue(boardID, getIntValue("HWID") - 336, 0, 2);
		return "0x"+ Integer.toHexString(Tool.getInt(boardID, 0, 2));
	}
	
	public String getCPUType(){
		return getStringValue("cputypestring").trim();
	}
	
	public int getCacheSize(){
		return getIntValue("cachesize");
	}
	
	public int getSerialNum(){
		return getIntValue("serialnumber");
	}
	
	public long getMode(){
		return getLongValue("ModeFlags");
	}
	
	public int getTotalChannelCount(){
		return getIntValue("TotalChannelCount");
	}
	
	public int getHostChannelCount(){
		return getIntValue("HostChannelCount");
	}
	
	public int getDriveChannelCount(){
		return getIntValue("DriveChannelCount");
	}
	
	public int getECCFun(){
		// Takes bit 12 of the mode flags and shifts it down to 0 or 1, so ModeFlags 0x1003 gives
		// 1.
		return (((int)getLongValue("ModeFlags")) & 0x1000)>>12;
	}
	
	public int getMemoryType(){
		return getIntValue("MemoryType");
	}
	
	public int getMaxLVCount(){
		return getIntValue("MaxSupportedLogicalVolumeCount");
	}
	
	public int getMaxLDCount(){
		return getIntValue("MaxSupportedLogicalDriveCount");
	}
	
	public int getMaxPartitionCountPerLV(){
		return getIntValue("MaxSupportedPartitionCountPerLogicalVolume");
	}
	
	public boolean getPOST()
	{
		// True exactly when bit 6 (0x40) of the power-up delay field is set.
		if ((((int)getLongValue("DelayToWaitAfterPowerup")) & 0x40) == 0)
			return false;
		else
			return true;
	}
	
	public String getEISpecVersion(){
		// Each version byte is rendered with Tool's hex formatter, and the two are joined with a
		// dot.
		String majorVersion=Tool.getHexBytesString(getByteValue("EISpecCompSpecMajorVersion"));
		String minorVersion=Tool.getHexBytesString(getByteValue("EISpecCompSpecMinorVersion"));
		return majorVersion+"."+minorVersion;
	}
}
