package jalterix.dataService;

import java.util.ArrayList;

/**
 * Names and small value types of the data service: the attribute keys the code sets, a tier with
 * its value (ratio or priority), and a tier with the media extents in it.
 */
public class dataServiceCode {

	/** Pool (SAS) attributes, by the key they carry. */
	public enum EonstorDSAttribute {
		SectionAllocationSystemMediaExtentMigrationPriority("MigPriority");

		private final String attributeKey;

		EonstorDSAttribute(String attributeKey) {
			this.attributeKey = attributeKey;
		}

		public String getAttributeKey() {
			return attributeKey;
		}
	}

	/**
	 * The attributes that tie virtual objects together, by index: on a pool 0 Virtual and 1
	 * CreatedByVV; on a BAS 2 ForContainer, 3 ForVVCreateContainer, 4 ForVV and 5
	 * ForVirtualSnapshot; on a BAT 6 VirtualVolume.
	 */
	public static final String[] virtualObjAttribute = {
		"Virtual", "CreatedByVV", "ForContainer", "ForVVCreateContainer", "ForVV", "ForVirtualSnapshot", "VirtualVolume"
	};

	/** A tier and its value; two entries are equal when both match. */
	public static class TierValueEntry {
		private int tier;
		private int value;

		public TierValueEntry(int tier, int value) {
			this.tier = tier;
			this.value = value;
		}

		public int getTier() {
			return tier;
		}

		public int getValue() {
			return value;
		}

		/** The value as text, for a ratio in percent. */
		public String percentValue() {
			return String.valueOf(value);
		}

		public boolean equals(Object o) {
			return o instanceof TierValueEntry && ((TierValueEntry) o).tier == tier && ((TierValueEntry) o).value == value;
		}

		public int hashCode() {
			return tier * 31 + value;
		}
	}

	/** A tier and the uids of the media extents in it. */
	public static class TierMEListEntry {
		private int tier;
		private ArrayList<Long> uidList;

		public TierMEListEntry(int tier, ArrayList<Long> uidList) {
			this.tier = tier;
			this.uidList = uidList;
		}

		public int getTier() {
			return tier;
		}

		public ArrayList<Long> getUidList() {
			return uidList;
		}
	}
}
