package jalterix.dataService;

import static org.junit.Assert.*;

import jalterix.dataService.dataServiceCode.TierMEListEntry;
import jalterix.dataService.dataServiceCode.TierValueEntry;

import java.util.ArrayList;

import org.junit.Test;

public class DataServiceDatabaseTest {
	/** Pairs of tier, value. */
	static ArrayList<TierValueEntry> l(int... tv) {
		ArrayList<TierValueEntry> list = new ArrayList<TierValueEntry>();
		for (int i = 0; i < tv.length; i += 2)
			list.add(new TierValueEntry(tv[i], tv[i + 1]));
		return list;
	}

	@Test
	public void createVVTablesFillMissingPoolTiers() {
		DataServiceDatabase.setOptTierRatioList(l(1, 60, 0, 40), l(0, 1, 1, 2, 2, 3));
		assertEquals(l(0, 40, 1, 60, 2, 0), DataServiceDatabase.getOptTierRatioList());
		assertEquals(l(0, 100, 1, 100, 2, 100), DataServiceDatabase.getMaxTierRatioList());
		assertEquals(l(0, 1, 1, 2, 2, 130), DataServiceDatabase.getTierLocalPriority());
	}

	@Test
	public void noRatiosFallBackToTheGivenTier() {
		DataServiceDatabase.setOptTierRatioList(l(), l());
		assertEquals(l(2, 100), DataServiceDatabase.getOptTierRatioList(2));
		assertEquals(l(2, 100), DataServiceDatabase.getMaxTierRatioList(2));
		assertEquals(l(2, 3), DataServiceDatabase.getTierLocalPriority(2));
		assertEquals(l(2, 3), DataServiceDatabase.getReverseTierLocalPriority(2));
		assertTrue(DataServiceDatabase.getOptTierRatioList().isEmpty());
		assertTrue(DataServiceDatabase.getMaxTierRatioList().isEmpty());
	}

	@Test
	public void localPriorityMarksZeroRatioAndMissingTiers() {
		ArrayList<TierValueEntry> opt = l(1, 60, 0, 0);
		DataServiceDatabase.setOptTierRatioList(opt, l(0, 1, 1, 2, 2, 3));
		assertEquals(l(0, 128, 1, 2, 2, 130), DataServiceDatabase.getTierLocalPriority());
		assertEquals(l(0, 0, 1, 60), opt);
		// missing tiers are added only when the pool lists more tiers than the ratios
		DataServiceDatabase.setOptTierRatioList(l(0, 50, 1, 50), l(0, 1, 5, 6));
		assertEquals(l(0, 1, 1, 2), DataServiceDatabase.getTierLocalPriority());
	}

	@Test
	public void maxRatioSkipsNegativeTiers() {
		DataServiceDatabase.setOptTierRatioList(l(2, 30, -1, 70), l(0, 1, 2, 3, -3, 1));
		assertEquals(l(0, 100, 2, 100), DataServiceDatabase.getMaxTierRatioList());
	}

	@Test
	public void reversePriorityGivesRatioTiersThePrioritiesFromTheTop() {
		DataServiceDatabase.setOptTierRatioList(l(0, 40, 1, 60), l(0, 1, 1, 2));
		assertEquals(l(0, 2, 1, 1), DataServiceDatabase.getReverseTierLocalPriority());
	}

	@Test
	public void checkTierEntryCountsUnmatchedPairs() {
		assertEquals(0, DataServiceDatabase.checkTierEntry(l(1, 60, 0, 40), l(0, 40, 1, 60)));
		assertEquals(1, DataServiceDatabase.checkTierEntry(l(0, 40, 1, 60), l(0, 40, 1, 50)));
		assertEquals(1, DataServiceDatabase.checkTierEntry(l(0, 40, 1, 60), l(0, 40)));
		assertEquals(-1, DataServiceDatabase.checkTierEntry(l(0, 40), l(0, 40, 1, 60)));
	}

	@Test
	public void entriesNotInNewListMatchOnTierOnly() {
		assertEquals(l(0, 1, 2, 3), DataServiceDatabase.getOriEntryNotInNewList(l(0, 1, 1, 2, 2, 3), l(1, 99)));
	}

	@Test
	public void sortsAreAscendingStableAndInPlace() {
		ArrayList<TierValueEntry> values = l(2, 1, 0, 5, 2, 0, 1, 1);
		assertSame(values, DataServiceDatabase.sortTierValue(values));
		assertEquals(l(0, 5, 1, 1, 2, 1, 2, 0), values);
		ArrayList<TierMEListEntry> members = new ArrayList<TierMEListEntry>();
		for (int tier : new int[] {3, 1, 2})
			members.add(new TierMEListEntry(tier, new ArrayList<Long>()));
		TierMEListEntry first = members.get(1);
		assertSame(members, DataServiceDatabase.sortTierMember(members));
		assertSame(first, members.get(0));
		assertEquals(3, members.get(2).getTier());
	}
}
