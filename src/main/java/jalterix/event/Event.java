package jalterix.event;

import jalterix.data.EIObject;

import java.util.Vector;

/** One event of a device, parsed from the record the agent serves (layout event.def). */
public class Event extends EIObject {
	public String evtString;

	public Event(byte[] record) {
		super(record, 0, "event.def", null);
		evtString = getStringValue("text");
	}

	public boolean isValid() {
		return getIntValue("valid") != 0;
	}

	/** The event's table row: id, severity, type, time in milliseconds, text. */
	public Vector<Object> toTableVector2() {
		Vector<Object> row = new Vector<Object>();
		row.add(getIntValue("id"));
		row.add(getIntValue("severity"));
		row.add(getIntValue("type"));
		row.add(getLongValue("time") * 1000);
		row.add(evtString);
		return row;
	}
}
