package jalterix.data;

import jalterix.Device;

/**
 * Page 5/1 (page51.def): the event triggers and the temperature shutdown condition.
 */
public class PAGE51 extends EIObject {
	public PAGE51(byte[] source, Device device) {
		super(source, 0, "page51.def", device);
	}

	/** Trigger n: 0 controller, 1 BBU or CBM, 2 UPS, 3 power, 4 fan, 5 temperature. */
	public boolean getEventTrigger(int n) {
		return (getLongValue("EventTriggers") & (1L << n)) != 0;
	}
}
