package jalterix.data;

import jalterix.Agent;

/** A host shadow copy as the host snapshot agent reports it (layout snapvss.def). */
public class SnapVss extends EIObject {
	public SnapVss(byte[] source, Agent agent) {
		super(source, 0, "snapvss.def", null);
	}

	public byte[] getSnapshotID() {
		return getByteValue("snapshotID");
	}
}
