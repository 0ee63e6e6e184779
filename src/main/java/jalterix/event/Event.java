package jalterix.event;

/** One event of a device, parsed from the record the agent serves. */
public class Event {
	public Event(byte[] record) {
	}
}
