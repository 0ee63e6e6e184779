/*
 * Represents one host WWN entry with its name label, built either from a "wwnlab.def" buffer or,
 * with no buffer, from plain strings for an entry in reserve space. When a source buffer exists,
 * the getters read named fields; otherwise they fall back to the strings or fixed defaults. Group
 * membership lives in a Properties set kept by the device, keyed by the alias part of the name,
 * and groupSet caches the value last read or saved.
 */
package jalterix.data;

import jalterix.AgentException;
import jalterix.Device;
import jalterix.EIException;

import java.util.Properties;

public class wwnObject extends EIObject{
	String hostId = null;
	String name = null;
	int entryIndex = -1;
	
	/**
	 * Cached group string, with names separated by "/". It stays empty until updateGroupSet,
	 * setGroupSet or a successful setAndSaveGroupSet fills it.
	 */
	private String groupSet="";
	public wwnObject(byte[] source, String hostId, StringBuffer name, int entryIndex, Device device){
		super(source, DataManager.WWN, "wwnlab.def",device);
		this.hostId = hostId.toUpperCase();
		this.entryIndex = entryIndex;
		// Uses the same one-pass left padding to 16 hex digits as filterObject.
		while (this.hostId.length() < 16){
			this.hostId = ("0000000000000000" + this.hostId).substring(this.hostId.length(), this.hostId.length() + 16);
		}
		this.name = name.toString().trim();
		
	}

	public wwnObject(String hostId, String name, int entryIndex, Device device) {
		super(null, DataManager.WWN, "wwnlab.def", device);
		this.hostId = hostId.toUpperCase();
		this.entryIndex = entryIndex;
		while (this.hostId.length() < 16){
			this.hostId = ("0000000000000000" + this.hostId).substring(this.hostId.length(), this.hostId.length() + 16);
		}
		this.name = name.trim();
	}
	
	
	public boolean hasMoreDescriptor(){
		if(source!=null)
			return ((getIntValue("modes")&0x08)>>3)==1;
		else{
			return false;
		}
	}
	
	public int getLogicaChannelNum(){
		if(source!=null)
			return getIntValue("LogicalHostChannelNumber");
		else{
			return -1;
		}
	}
	
	public byte[] getHostIdBytes(){
		if(source!=null)
			return getByteValue("byteID-Template");
		else{
			// Without a buffer, the id bytes are the characters of the padded hex string, not the
			// decoded id.
			return hostId.getBytes();
		}
	}
	public int getDescriptorType() {
		if(source!=null)
			return getIntValue("modes")&0x01;
		else{
			return 0;
		}
	}
	public byte[] getNameBytes(){
		if(source!=null)
			return getByteValue("NameLabel");
		else{
			return name.getBytes();
		}
	}
	
	/**
	 * 获取关联名称
	 */
	public String getAliasName(){
		try{
			String name = getName();
			if(name.indexOf("/")<0)
				return name;
			else
				return name.substring(0,name.indexOf("/"));
		}catch(Exception ex)
		{
		}
		return "";
	}
	/**
	 * 返回WWN属组名称
	 */
	public String[] getGroups()
	{
		try{
			// An empty cache yields a one-element array holding "" rather than an empty array, so
			// callers always get at least one entry.
			if(groupSet.length()<=0)
				return new String[]{""};
			
			return groupSet.trim().split("[/]");
		}catch(Exception ex)
		{
		}
		return new String[]{""};
	}
	
	/**
	 * 返回属组字符串
	 */
	public String getGroup()
	{
		return groupSet;
	}
    
    public String getName() {
		return name;
	}

	public String getHostId() {
		return hostId;
	}

	public int getEntryIndex() {
		return entryIndex;
	}
	
	public void setEntryIndex(int entryIndex){
		this.entryIndex = entryIndex;
	}

	public void delMe() throws AgentException, EIException {
		// Reloads the groups from the device first so that a stale cache does not skip clearing
		// them. The WWN is deleted whether or not clearing the groups succeeds.
		updateGroupSet();
		//若存在属组直接删除
		if(groupSet.length()>0)
			setAndSaveGroupSet("");
		
		device.deleteWwn(entryIndex);
		device.dataManager.getEIObjects(DataManager.WWN).remove(this);
	}
	
	public boolean isInReserveSpace(){
		return source == null;
	}
	
	/**
	 * 修改属组
	 * @param groupSet
	 * @throws AgentException
	 */
	public boolean setAndSaveGroupSet(String groupSet) throws AgentException
	{
		Properties pty = device.getAliasGroupSet();
		
		//用户是否移除所有属组
		if(groupSet.length()==0)
			pty.remove(getAliasName());
		else
			pty.setProperty(getAliasName(), groupSet);
		
		// The local cache changes only when the device accepts the new set. On failure, the alias
		// key is removed from the fetched Properties and false is returned.
		if(device.setAliasGroupSet(pty))
		{
			this.groupSet = groupSet;
			return true;
		}
		pty.remove(getAliasName());
		return false;
	}
	
	/**
	 * 设置属组字符串
	 * @param groupSet
	 */
	public void setGroupSet(String groupSet){
		this.groupSet = groupSet;
	}
	
	/**
	 * 获取阵列同步属组信息
	 */
	public void updateGroupSet()
	{
		Properties pty = device.getAliasGroupSet();
		// Aliases with no entry in the device's set get "".
		setGroupSet(pty.getProperty(getAliasName(), ""));
	}
}
