package jalterix.data;

import jalterix.Agent;

/** A partition of a host volume as the host snapshot agent lists it (layout snappart.def). */
public class SnapPart extends EIObject {
	public SnapPart(byte[] source, Agent agent) {
		super(source, 0, "snappart.def", null);
	}
}
