package jalterix.dataService;

import static org.junit.Assert.*;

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
		// a zero ratio and a missing tier are marked (128 + priority), and the ratios are sorted in place
		ArrayList<TierValueEntry> opt = l(1, 60, 0, 0);
		DataServiceDatabase.setOptTierRatioList(opt, l(0, 1, 1, 2, 2, 3));
		assertEquals(l(0, 128, 1, 2, 2, 130), DataServiceDatabase.getTierLocalPriority());
		assertEquals(l(0, 0, 1, 60), opt);
		// missing tiers are added only when the pool lists more tiers than the ratios
		DataServiceDatabase.setOptTierRatioList(l(0, 50, 1, 50), l(0, 1, 5, 6));
		assertEquals(l(0, 1, 1, 2), DataServiceDatabase.getTierLocalPriority());
		// reversed, the active tiers swap their priorities and a zero-ratio top tier keeps its mark
		DataServiceDatabase.setOptTierRatioList(l(0, 40, 1, 60, 2, 0), l(0, 1, 1, 2, 2, 3));
		assertEquals(l(0, 2, 1, 1, 2, 130), DataServiceDatabase.getReverseTierLocalPriority());
		assertEquals(l(0, 2, 1, 1, 2, 130), DataServiceDatabase.getReverseTierLocalPriority(0));
		// the maximum skips negative tiers
		DataServiceDatabase.setOptTierRatioList(l(2, 30, -1, 70), l(0, 1, 2, 3, -3, 1));
		assertEquals(l(0, 100, 2, 100), DataServiceDatabase.getMaxTierRatioList());
	}

	@Test
	public void noRatiosFallBackToTheGivenTier() {
		DataServiceDatabase.setOptTierRatioList(l(), l());
		assertEquals(l(2, 100), DataServiceDatabase.getMaxTierRatioList(2));
		assertEquals(l(2, 3), DataServiceDatabase.getTierLocalPriority(2));
		assertEquals(l(2, 3), DataServiceDatabase.getReverseTierLocalPriority(2));
		assertTrue(DataServiceDatabase.getOptTierRatioList().isEmpty());
		assertTrue(DataServiceDatabase.getMaxTierRatioList().isEmpty());
	}

	@Test
	public void checkTierEntryCountsUnmatchedPairs() {
		assertEquals(0, DataServiceDatabase.checkTierEntry(l(1, 60, 0, 40), l(0, 40, 1, 60)));
		assertEquals(1, DataServiceDatabase.checkTierEntry(l(0, 40, 1, 60), l(0, 40, 1, 50)));
		assertEquals(1, DataServiceDatabase.checkTierEntry(l(0, 40, 1, 60), l(0, 40)));
	}
}
