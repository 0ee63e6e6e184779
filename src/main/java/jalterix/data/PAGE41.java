package jalterix.data;

import jalterix.Device;

/**
 * Page 4/1 (page41.def): the disk array parameters. The rebuild priority and the response
 * timeout read -1 for their default marks (0xFF, 0xFFFF).
 */
public class PAGE41 extends EIObject {
	public PAGE41(byte[] source, Device device) {
		super(source, 0, "page41.def", device);
	}

	public int getCurrentRebuildPriIndex() {
		return (byte) getIntValue("CurrentRebuildPriIndex");
	}

	public int getDefaultRebuildPriIndex() {
		return getIntValue("DefaultRebuildPriIndex");
	}

	public int getWriteVeriMode() {
		return getIntValue("WriteVeriMode");
	}

	public int getMaximumDriveResponseTimeout() {
		return (short) getIntValue("MaximumDriveResponseTimeout");
	}

	public int getAVOptimizationValidOptionDescList() {
		return getIntValue("AVOptimizationValidOptionDescList");
	}
}
