package jalterix.xmlconfig;
import jalterix.Device;
import jalterix.data.Channel;

public class InfoTreeNodeList {
	Device device = null;
	public enum SWType {
		Unknown,
		EonstorDS,Eonstor,SM_ESVA, VirtualMgr,
		CLI_ES,CLI_DS,CLI_ESVA,JNPC,JNPC_ESVA,JNPC_DS,JNPC_ES
	}

	public static String getSyncTransferClockString(boolean isReturnValueMode, Channel chl){
		// Converts a channel's transfer-clock code to display text. The code is a period, so
		// smaller codes mean faster links. With isReturnValueMode a zero code gives "" instead of
		// "Auto", which getTransferWidthString uses to detect an unset clock.
		String clockStr = "";
		// the low 6 bits hold the channel type
		int channelType = (chl.getChannelType() & 0x3f);
		int clockValue = chl.getCurrentXferClock();
		if (channelType == Channel.FIBER || channelType == Channel.SATA || channelType == Channel.SAS){
			if(clockValue == 0x000){
				if (isReturnValueMode)
					clockStr = "";
				else
					clockStr = "Auto";
			}
			else if(clockValue == 0x060){
				clockStr = "330 Mbps";
			}
			else if(clockValue == 0x048){
				clockStr = "440 Mbps";
			}
			else if(clockValue == 0x030){
				clockStr = "660 Mbps";
			}
			else if(clockValue == 0x020){
				clockStr = "1 Gbps";
			}
			else if(clockValue == 0x018){
				clockStr = "1.33 Gbps";
			}
			else if(clockValue == 0x015){
				clockStr = "1.5 Gbps";
			}
			else if(clockValue == 0x010){
				clockStr = "2.0 Gbps";
			}
			else if(clockValue == 0x00a){
				clockStr = "3.0 Gbps";
			}
			else if(clockValue == 0x008){
				clockStr = "4 Gbps";				
			}
			else if(clockValue == 0x005){
				clockStr = "6.0 Gbps";
			}
			else if(clockValue == 0x004){
				clockStr = "8 Gbps";
			}
			else{
				// Codes outside the table are turned into a rate by 32000 / code, for example 0x40
				// (64) gives "500 Mbps". Zero never reaches this line.
				clockStr = (32000 / clockValue)+" Mbps";
			}

		}else if(channelType == Channel.PATA){
			
			if(clockValue == 0x000){
				if (isReturnValueMode)
					clockStr = "";
				else
					clockStr = "Auto";
			}else if(clockValue == 0x60){
				clockStr = "33 MHz";
			}
			//44.4MHz
			else if(clockValue == 0x48){
				clockStr = "44 MHz";
			}
			//66.6MHz
			else if(clockValue == 0x030){
				clockStr = "66 MHz";
			}
			//100MHz
			else if(clockValue == 0x20){
				clockStr = "100 MHz";
			}
			//133MHz
			else if(clockValue == 0x18){
				clockStr = "133 MHz";
			}
			//150MHz
			else if(clockValue == 0x15){
				clockStr = "150 MHz";
			}
			else{
				// Same period-to-rate rule with a 3200 base, for example 0x40 (64) gives "50 MHz".
				clockStr = (3200 / clockValue)+" MHz";
			}
		}else if(channelType == Channel.Network && chl.getDriveHostMode() == Channel.HOST){ 
			// host network channels report the link state instead of a clock
			int netSpeed = chl.getCurrentNetXferSpeed();
			// Codes outside this list leave the result "".
			if (netSpeed == 0) {
                clockStr = "Link not detected";
            } else if (netSpeed == 1) {
                clockStr = "Link detected - currently negotiating";
            } else if (netSpeed == 2) {
                clockStr = "Negotiated to 10Mb/sec, Half Duplex";
            } else if (netSpeed == 3) {
                clockStr = "Negotiated to 100Mb/sec, Half Duplex";
            } else if (netSpeed == 4) {
                clockStr = "Negotiated to 1Gb/sec, Half Duplex";
            } else if (netSpeed == 8) {
                clockStr = "Negotiated to 10Mb/sec, Full Duplex";
            } else if (netSpeed == 9) {
                clockStr = "Negotiated to 100Mb/sec, Full Duplex";
            } else if (netSpeed == 10) {
                clockStr = "Negotiated to 1Gb/sec, Full Duplex";
            } else if (netSpeed == 11) {
                clockStr = "Negotiated to 10Gb/sec, Full Duplex";
            } else if (netSpeed == 255) {
                clockStr = "Link detected but negotiation failed";
            }
		}
		else if (channelType==Channel.PCIE){
			// For PCIE the code is the rate itself, and zero gives "" in either mode.
			if (clockValue==0)
				clockStr = "";
			else
				clockStr = clockValue+" Gbps";
		}
		else{
			if(clockValue == 0x000){
				clockStr = "Async";
			}
			else if(clockValue == 0x64){
				clockStr = "2.5 MHz";
			}
			else if(clockValue == 0x57){
				clockStr = "2.8 MHz";
			}
			else if(clockValue == 0x4b){
				clockStr = "3.3 MHz";
			}
			else if(clockValue == 0x3e){
				clockStr = "4.0 MHz";
			}
			else if(clockValue == 0x32){
				clockStr = "5.0 MHz";
			}
			else if(clockValue == 0x2b){
				clockStr = "5.8 MHz";
			}
			else if(clockValue == 0x25){
				clockStr = "6.7 MHz";
			}
			else if(clockValue == 0x1f){
				clockStr = "8.0 MHz";
			}
			else if(clockValue == 0x19){
				clockStr = "10.0 MHz";
			}
			else if(clockValue == 0x12){
				clockStr = "13.8 MHz";
			}
			else if(clockValue == 0x0f){
				clockStr = "16.6 MHz";
			}
			else if(clockValue == 0x0c){
				clockStr = "20 MHz";
			}
			else if(clockValue == 0x0b){
				clockStr = "33 MHz";
			}
			else if(clockValue == 0x0a){
				clockStr = "40 MHz";
			}
			else if(clockValue == 0x09){
				clockStr = "80 MHz";
			}
			else if(clockValue == 0x08){
				clockStr = "160 MHz";
			}
			else if(clockValue == 0x07){
				clockStr = "320 MHz";
			}
			else{
				// Integer division, so codes above 250 give "0 MHz", and 0x19 (25) gives "10 MHz"
				// only because that code is matched above first.
				clockStr = (250 / clockValue)+" MHz";
			}
		}
		return clockStr;
	}
	/**
	 * Returns "" when the clock text in value mode is empty, so a channel with no clock set shows
	 * no width. For SCSI any nonzero width reads as "Wide".
	 */
	public String getTransferWidthString(Channel chl)
	{
		String widthStr = "";
		int chlWidth = chl.getCurrentXferWidth();
		int chlType = (chl.getChannelType() & 0x3f);
		
		if (chlType == Channel.SCSI) {
			if (chlWidth == 0x0000) {
				widthStr = "Narrow";
			} else {
				widthStr = "Wide";
			}
		} else {
			if (chlType == Channel.FIBER) {
				String clockStrStr = getSyncTransferClockString(true, chl);
				if ("".equals(clockStrStr))
					widthStr = "";
				else
					widthStr = "Serial";
			} else {
				if (chlType == Channel.Network) {
					widthStr = "Network I/O";
				} else if (chlType == Channel.PATA) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "PATA";
				} else if (chlType == Channel.SATA) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "SATA";
				} else if (chlType == Channel.SAS) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "SAS";
				} else if (chlType == Channel.Network && chl.getDriveHostMode() == Channel.HOST) {
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "iSCSI";
				}else if (chlType == Channel.PCIE)
				{
					String clockStrStr = getSyncTransferClockString(true, chl);
					if ("".equals(clockStrStr))
						widthStr = "";
					else
						widthStr = "PCI-E";
				}
			}
		}
		return widthStr;
	}
	
	/**
	 * Maps display text back to a clock code for the given channel type. Returns -1 when no branch
	 * matches, which for PCIE is any text other than "" or "10 Gbps".
	 */
	public int getPeriodFromClockString(String str,int chlType){
		int period = -1;
		if (chlType == Channel.FIBER || chlType == Channel.SATA || chlType == Channel.SAS){
			// Only this branch compares "Auto" case-insensitively.
			if (str.equalsIgnoreCase("Auto")){
				period = 0;
			}
			else if(str.equals("330 Mbps")){
				period = 0x60;
			}
			else if(str.equals("440 Mbps")){
				period = 0x48;
			}
			else if(str.equals("660 Mbps")){
				period = 0x30;
			}
			else if(str.equals("1 Gbps")){
				period = 0x20;
			}
			else if(str.equals("1.33 Gbps")){
				period = 0x18;
			}
			else if(str.equals("1.5 Gbps")){
				period = 0x15;
			}
			else if(str.equals("2.0 Gbps")){
				period = 0x10;
			}
			else if(str.equals("3.0 Gbps")){
				period = 0x0a;
			}
			else if(str.equals("4 Gbps")){
				period = 0x08;				
			}
			else if(str.equals("6.0 Gbps")){
				period = 0x05;
			}
			else if(str.equals("8 Gbps")){
				period = 0x04;
			}
			else{
				// Text that is neither a listed rate nor a number throws NumberFormatException.
				// For example, "500 Mbps" gives 32000 / 500 = 64.
				int clock = Integer.parseInt(str.replaceAll(" Mbps", ""));
				if (clock == 0) period = 0;
				else  period = (int)(32000/ clock);
			}
		}else if(chlType == Channel.PATA){
			if (str.equals("Auto")){
				period = 0;
			}else if(str.equals("33 MB")){
				period = 0x60;
			}else if(str.equals("44 MB")){
				period = 0x48;
			}else if(str.equals("66 MB")){
				period = 0x030;
			}else if(str.equals("100 MB")){
				period = 0x20;
			}else if(str.equals("133 MB")){      
				period = 0x18;
			}else if(str.equals("150 MB")){      
				period = 0x15;
			}else{
				int clock = Integer.parseInt(str.replaceAll(" MHz", "").trim());
				if (clock == 0)
				    period = 0;
				else
				    period = (int)(3200/ clock);
			}
		} else if (chlType == Channel.PCIE) {
			if (str.length() == 0)
				period = 0;
			else if (str.equals("10 Gbps"))
				period = 10;
		}else{
			if(str.equals("Async")){
				period = 0x00;
			}
			else if(str.equals("2.5 MHz")){
				period = 0x64;
			}
			else if(str.equals("2.8 MHz")){
				period = 0x57;
			}
			else if(str.equals("3.3 MHz")){
				period = 0x4b;
			}
			else if(str.equals("4.0 MHz")){
				period = 0x3d;
			}
			else if(str.equals("5.0 MHz")){
				period = 0x32;
			}
			else if(str.equals("5.8 MHz")){
				period = 0x2b;
			}
			else if(str.equals("6.7 MHz")){
				period = 0x25;
			}
			else if(str.equals("8.0 MHz")){
				period = 0x1f;
			}
			else if(str.equals("10.0 MHz")){
				period = 0x19;
			}
			else if(str.equals("13.8 MHz")){
				period = 0x12;
			}
			else if(str.equals("16.6 MHz")){
				period = 0x0f;
			}
			else if(str.equals("20 MHz")){
				period = 0x0c;
			}
			else if(str.equals("33 MHz")){
				period = 0x0b;
			}
			else if(str.equals("40 MHz")){
				period = 0x0a;
			}
			else if(str.equals("80 MHz")){
				period = 0x09;
			}
			else if(str.equals("160 MHz")){
				period = 0x08;
			}
			else if(str.equals("320 MHz")){
				period = 0x07;
			}
			else if(str.equals("Link not detected")){
				period = 0x00;
			}
			else if(str.equals("Link detected - currently negotiating")){
				period = 0x01;
			}
			else if(str.equals("Negotiated to 10Mb/sec, Half Duplex")){
				period = 0x02;
			}
			else if(str.equals("Negotiated to 100Mb/sec, Half Duplex")){
				period = 0x03;
			}
			else if(str.equals("Negotiated to 1Gb/sec, Half Duplex")){
				period = 0x04;
			}
			else if(str.equals("Negotiated to 10Mb/sec, Full Duplex")){
				period = 0x08;
			}
			else if(str.equals("Negotiated to 100Mb/sec, Full Duplex")){
				period = 0x09;
			}
			else if(str.equals("Negotiated to 1Gb/sec, Full Duplex")){
				period = 0x0a;
			}
			else if(str.equals("Negotiated to 10Gb/sec, Full Duplex")){
				period = 0x0b;
			}
			else if(str.equals("Link detected but negotiation failed")){
				period = 0xff;
			}
			else{
				int clock = Integer.parseInt(str.replaceAll(" MHz", ""));
				if (clock == 0) period = 0;
				else  period = (int)(250/ clock);
			}
		}
		return period;
	}
	/**
	 * True if the channel's bit (1 << physical channel number) is set in any byte of the support
	 * array. A null array means not supported. Requires device to be set.
	 */
	public boolean isSupportRCC(Channel chl){
		byte[] rccEnable = device.getPage52().getSupportRCC();
		if(rccEnable== null) return false;
		int physicalChlNo = chl.getPhysicalChannelNumber();
		int tempVal = (1 << physicalChlNo);
		for(int i = 0 ; i < rccEnable.length ; i++) {
		    if(( tempVal & rccEnable[i]) == tempVal)
		      return true;
		}
		return false;
	}
	public boolean isDrvSpinUp(){
		boolean rtValue = false;
		Channel[] driveChannels = device.getDriveChannel();
		for(int i=0;i<driveChannels.length;i++){
		    Channel channel = driveChannels[i];
			// Compares the channel type without the 0x3f mask, and any one Fiber or SCSI drive
			// channel is enough.
			if(channel.getChannelType() == Channel.FIBER || channel.getChannelType() == Channel.SCSI){
				rtValue = true;
				break;
			}
		}
	return rtValue;
}
	/**
	 * Formats a power-saving delay held in seconds using the largest unit that divides it exactly,
	 * tested weeks, days, hours, minutes, then seconds. For example, 7200 gives "After 2 Hours",
	 * 1209600 gives "After 2 Weeks" and 90 gives "After 90 Secs". An exact single unit uses the
	 * singular label.
	 */
	private String getPowerSavingValue(int condition,int index){
		try {
			String retStr = "";
			int[] resList = device.getPowerSavingValueList(15,condition);
			// Entries for index start at position 3 of the list. A null or short list yields "".
			if(resList != null && resList.length > (3+index)){
				if(resList[3+index] == 0){
					retStr = getProperty("Disabled");
				}else if(resList[3+index] % 604800 == 0){
					if(resList[3+index] == 604800){
						retStr = getProperty("After") + " 1 "+ getProperty("Week");
					}else{
						retStr = getProperty("After") + " " + (int)(resList[3+index]/604800)+" "+ getProperty("Weeks");
					}
				}else if(resList[3+index] % 86400 == 0){
					if(resList[3+index] == 86400){
						retStr = getProperty("After") + " 1 "+ getProperty("Day");
					}else{
						retStr = getProperty("After") + " " + (int)(resList[3+index]/86400)+" "+ getProperty("Days");
					}
				}else if(resList[3+index] % 3600 == 0){
					if(resList[3+index] == 3600){
						retStr = getProperty("After") + " 1 "+ getProperty("Hour");
					}else{
						retStr = getProperty("After") + " " + (int)(resList[3+index]/3600)+" "+ getProperty("Hours");
					}
				}else if(resList[3+index] % 60 == 0){
					if(resList[3+index] == 60){
						retStr = getProperty("After") + " 1 "+ getProperty("Min");
					}else{
						retStr = getProperty("After") + " " + (int)(resList[3+index]/60)+" "+ getProperty("Mins");
					}
				}else{
					if(resList[3+index] == 1){
						retStr = getProperty("After") + " 1 "+ getProperty("Sec");
					}else{
						retStr = getProperty("After") + " " + resList[3+index]+" "+ getProperty("Secs");
					}
				}
			}
			return retStr ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}	
}
