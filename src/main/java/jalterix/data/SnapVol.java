package jalterix.data;

import jalterix.Agent;

/** A host volume as the host snapshot agent lists it (layout snapvol.def). */
public class SnapVol extends EIObject {
	public SnapVol(byte[] source, Agent agent) {
		super(source, 0, "snapvol.def", null);
	}

	public long getUId() {
		return getLongValue("uid");
	}

	public int getLdLvId() {
		return getIntValue("ldLvId");
	}

	public int getPartTag() {
		return getIntValue("partTag");
	}

	public int getPhysicalDiskNum() {
		return getIntValue("diskNum");
	}

	public int getVolType() {
		return getIntValue("volType");
	}
}
