package jalterix.xmlconfig;

import java.util.ArrayList;

/**
 * The sort order of the event table: the columns of an event row to sort by, first key first, and
 * for each one whether it sorts descending.
 */
public class EventFilter {
	ArrayList<Integer> sortingFilter = new ArrayList<Integer>();
	ArrayList<Boolean> sortingDescendFilter = new ArrayList<Boolean>();
}
