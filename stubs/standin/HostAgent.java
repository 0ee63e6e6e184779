package standin;

/**
 * A plain stand-in for the host snapshot agent that ndPassThrough reaches: it answers the frames
 * SnapshotCmd builds from the host volumes of the seed.
 */
class HostAgent {
	void seed(String line) {
	}

	byte[] answer(byte[] frame) {
		return new byte[0];
	}
}
