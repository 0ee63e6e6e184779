/*
 * Keeps tier ratio and priority lists in static fields shared by every caller, and derives display
 * and edit lists from them. setOptTierRatioList supplies the data; until then the getters see an
 * empty ratio list, and the int-taking forms fall back to a single entry for the given tier.
 * Derived lists merge the optimal ratios with tiers that appear only in the global priority list,
 * and every result is sorted by ascending tier. The max, local-priority and reverse getters clear
 * and refill static lists and return those same objects, so a list a caller holds changes on the
 * next call.
 */
package jalterix.dataService;

import jalterix.dataService.dataServiceCode.TierValueEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 *    data service数据
 *    提供各种静态方法实现一些相关的逻辑功能
 */
public class DataServiceDatabase {
	/**
	 * After setOptTierRatioList this is the caller's own list object, so outside changes to it
	 * show here, and getTierLocalPriority reorders it in place.
	 */
	private static ArrayList<TierValueEntry> optTierRatioList = new ArrayList<TierValueEntry>(); //最优比例
	private static  ArrayList<TierValueEntry> globalPriorityList = new ArrayList<TierValueEntry>(); //全局优先级
	private static ArrayList<TierValueEntry> maxTierRatioList = new ArrayList<TierValueEntry>();//最大Ratio
	private static ArrayList<TierValueEntry> tierLocalPriority = new ArrayList<TierValueEntry>();//localPriority
	private static ArrayList<TierValueEntry> reverseTierLocalPriority = new ArrayList<TierValueEntry>();//reverseLocalPriority

	/* 更新优化分层比率和全局优先级列表 */
	public static void setOptTierRatioList(ArrayList<TierValueEntry> optList, ArrayList<TierValueEntry> globalList){
		// The ratio list is kept by reference, while the global list is copied into the existing
		// static list.
		optTierRatioList = optList;
		globalPriorityList.clear();
		globalPriorityList.addAll(globalList);
	}

	/* 对WTLme进行排序 By Tier升序 */
	public static ArrayList<dataServiceCode.TierMEListEntry> sortTierMember(ArrayList<dataServiceCode.TierMEListEntry> tme) {
		// Sorts in place and returns the same list; Collections.sort is stable, so entries with
		// equal tiers keep their order.
		Collections.sort(tme,new Comparator<dataServiceCode.TierMEListEntry>(){
			public int compare(dataServiceCode.TierMEListEntry o1, dataServiceCode.TierMEListEntry o2) {
				if(o1.getTier() < o2.getTier()) return -1;
				else if (o1.getTier() > o2.getTier()) return 1;
				return 0;
			}
		});
		return tme;
	}

	/* 对TierValueEntry进行排序 By Tier升序 */
	public static ArrayList<TierValueEntry> sortTierValue(ArrayList<TierValueEntry> tie){
		Collections.sort(tie, new Comparator<TierValueEntry>(){
			public int compare(TierValueEntry o1, TierValueEntry o2) {
				if(o1.getTier() < o2.getTier()) return -1;
				else if (o1.getTier() > o2.getTier()) return 1;
				return 0;
			}
		});
		return tie;
	}
	
	/* 获取有序分层内成员次序列表 CP无数据 */
	public static ArrayList<TierValueEntry> getOptTierRatioList(int tier){
		ArrayList<TierValueEntry> optTierRatioList_ = new ArrayList<TierValueEntry>();
		// With no ratio data, the given tier gets the whole 100.
		if(optTierRatioList == null || optTierRatioList.size() == 0)
			optTierRatioList_.add(new TierValueEntry(tier, 100));
		else
			optTierRatioList_.addAll(getOptTierRatioList());
		return optTierRatioList_;
	}

	/* 获取有序分层内成员次序列表-根据全局优先级列表比较，补充全局优先级列表有，但OptList没有的Tier，补为0 */
	public static ArrayList<TierValueEntry> getOptTierRatioList(){
		ArrayList<TierValueEntry> optTierRatioList_ = new ArrayList<TierValueEntry>();
		if(optTierRatioList == null || optTierRatioList.size() <= 0) return optTierRatioList_;
		optTierRatioList_ = new ArrayList<TierValueEntry>(optTierRatioList);
		ArrayList<TierValueEntry> appendix = getOriEntryNotInNewList(globalPriorityList, optTierRatioList);
		TierValueEntry entry = null;
		// Global tiers missing from the ratios are appended with ratio 0 unless they are negative
		// or already present by equals. Ratios [(1,60),(0,40)] with global tiers 0, 1 and 2 give
		// [(0,40),(1,60),(2,0)].
		for(TierValueEntry ent : appendix)
			if(ent.getTier() >= 0 && !optTierRatioList_.contains((entry=new TierValueEntry(ent.getTier(), 0))))
				optTierRatioList_.add(entry);
		return sortTierValue(optTierRatioList_);
	}

	/* 获取添加用有序分层内成员次序列表 CP无数据*/
	public static ArrayList<TierValueEntry> getOptTierRatioListForSI(int tier){
		ArrayList<TierValueEntry> optTierRatioList_ = new ArrayList<TierValueEntry>();
		if(optTierRatioList == null || optTierRatioList.size() == 0)
			optTierRatioList_.add(new TierValueEntry(tier, 100));
		else
			optTierRatioList_.addAll(getOptTierRatioListForSI());
		return optTierRatioList_;
	}

	/* 获取添加用有序分层内成员次序列表 该情况需要将ratio调整，有效Tier中最后一个补为100，其余补为0 */
	public static ArrayList<TierValueEntry> getOptTierRatioListForSI(){
		ArrayList<TierValueEntry> optTierRatioList_ = new ArrayList<TierValueEntry>();
		if(optTierRatioList == null || optTierRatioList.size() <= 0) return optTierRatioList_;
		ArrayList<TierValueEntry> validList = new ArrayList<TierValueEntry>();
		// Zero-ratio tiers are dropped; of the rest, the highest tier gets 100 and the others get
		// 0, so [(0,40),(1,0),(2,60)] becomes [(0,0),(2,100)].
		for(TierValueEntry tie : optTierRatioList)
			if(tie.getValue() != 0 && !validList.contains(tie))
				validList.add(tie);
		validList = sortTierValue(validList);
		for(int i=0; i<validList.size(); i++){
			TierValueEntry tie = validList.get(i);
			if(i == validList.size()- 1)
				optTierRatioList_.add(new TierValueEntry(tie.getTier(), 100));
			else
				optTierRatioList_.add(new TierValueEntry(tie.getTier(), 0));
		}
		return sortTierValue(optTierRatioList_);
	}
	
	/* 获取最大分层内成员次序列表 CP无数据 */
	public static ArrayList<TierValueEntry> getMaxTierRatioList(int tier){
		maxTierRatioList.clear();
		if(optTierRatioList != null && optTierRatioList.size() != 0)
			getMaxTierRatioList();
		else
			maxTierRatioList.add(new TierValueEntry(tier, 100));
		return maxTierRatioList;
	}

	/* 获取最大分层内成员次序列表-同上-即每个分层的ratio全置成100 */
	public static ArrayList<TierValueEntry> getMaxTierRatioList(){
		maxTierRatioList.clear();
		if(optTierRatioList.size() <= 0) return maxTierRatioList;
		// Every nonnegative tier from the ratios and from the global-only entries gets 100, so
		// [(0,40)] with global tiers 0 and 1 gives [(0,100),(1,100)].
		ArrayList<TierValueEntry> appendix = getOriEntryNotInNewList(globalPriorityList, optTierRatioList);
		for(TierValueEntry entry : optTierRatioList)
			if(entry.getTier() >= 0)
				maxTierRatioList.add(new TierValueEntry(entry.getTier(), 100));
		for(TierValueEntry entry : appendix)
			if(entry.getTier() >= 0)
				maxTierRatioList.add(new TierValueEntry(entry.getTier(), 100));
		return sortTierValue(maxTierRatioList);
	}

	/* 获取显示用LocalTierPriority CP无数据 */
	public static ArrayList<TierValueEntry> getTierLocalPriority(int tier){
		tierLocalPriority.clear();
		if(optTierRatioList != null && optTierRatioList.size() != 0)
			getTierLocalPriority();
		else
			tierLocalPriority.add(new TierValueEntry(tier, 1 + tier));
		return tierLocalPriority;
	}

	/* 获取显示用LocalTierPriority */
	public static ArrayList<TierValueEntry> getTierLocalPriority(){
		tierLocalPriority.clear();
		if(optTierRatioList != null && optTierRatioList.size() > 0) {
			// This sorts the shared ratio list itself, not a copy.
			ArrayList<TierValueEntry> opt = sortTierValue(optTierRatioList);
			// Global-only tiers are added only when the global list is longer than the ratio list.
			if(globalPriorityList != null && globalPriorityList.size() > opt.size()){
				ArrayList<TierValueEntry> appendix = getOriEntryNotInNewList(globalPriorityList, opt);
				for(TierValueEntry tie : appendix)
					tierLocalPriority.add(new TierValueEntry(tie.getTier(), 128 + tie.getTier()));
			}
			// Zero-ratio and global-only tiers get 128 plus the tier, and active tiers get 1 plus
			// the tier. Ratios [(0,40),(1,0)] with global tiers 0, 1 and 2 give
			// [(0,1),(1,129),(2,130)].
			for(TierValueEntry entry : opt){
				if(entry.getValue() == 0)
					tierLocalPriority.add(new TierValueEntry(entry.getTier(), 128 + entry.getTier()));
				else
					tierLocalPriority.add(new TierValueEntry(entry.getTier(), 1 + entry.getTier()));
			}
		}
		return sortTierValue(tierLocalPriority);
	}

	/* 获取倒排优先级的tier排队次序(Tier升序) CP无数据时 */
	public static ArrayList<TierValueEntry> getReverseTierLocalPriority(int tier){
		reverseTierLocalPriority.clear();
		// Both calls refill shared static lists, and reverseCombine is the tierLocalPriority
		// static list itself.
		ArrayList<TierValueEntry> newCombine = getOptTierRatioList(tier);
		ArrayList<TierValueEntry> reverseCombine = getTierLocalPriority(tier);
		ArrayList<TierValueEntry> values = new ArrayList<TierValueEntry>();
		// Active priorities (below the 128 + tier marker of a zero ratio) are collected from the
		// highest tier down, and each nonzero-ratio tier in ascending order takes the next one.
		// Ratios [(0,40),(1,60)] with priorities [(0,1),(1,2)] give [(0,2),(1,1)].
		for(int i=reverseCombine.size()-1; i>= 0; i--){
			TierValueEntry rev = reverseCombine.get(i);
			if(rev.getValue() < 128)
				values.add(rev);
		}
		for(int i=0; i<newCombine.size(); i++){
			TierValueEntry neo = newCombine.get(i);
			if(neo.getValue() != 0 && values.size() > 0){
				TierValueEntry stands = values.remove(0);
				reverseTierLocalPriority.add(new TierValueEntry(neo.getTier(), stands.getValue()));
			}else{
				// Entries are matched by index, relying on both lists being sorted by tier. When
				// reverseCombine is shorter, the tier is left out of the result.
				if(i < reverseCombine.size()){
					TierValueEntry stands = reverseCombine.get(i);
					reverseTierLocalPriority.add(stands);
				}
			}
		}
		return sortTierValue(reverseTierLocalPriority);
	}
	
	public static ArrayList<TierValueEntry> getReverseTierLocalPriority(){
		reverseTierLocalPriority.clear();
		// Uses the same pairing as the int-taking form, without the single-tier fallback. Ratios
		// [(0,40),(1,0),(2,60)] with global tiers 0 to 2 give priorities [(0,1),(1,129),(2,3)] and
		// a result of [(0,3),(1,129),(2,1)]; the zero-ratio tier keeps its 129.
		ArrayList<TierValueEntry> newCombine = getOptTierRatioList();
		ArrayList<TierValueEntry> reverseCombine = getTierLocalPriority();
		ArrayList<TierValueEntry> values = new ArrayList<TierValueEntry>();
		for(int i=reverseCombine.size()-1; i>= 0; i--){
			TierValueEntry rev = reverseCombine.get(i);
			if(rev.getValue() < 128)
				values.add(rev);
		}
		for(int i=0; i<newCombine.size(); i++){
			TierValueEntry neo = newCombine.get(i);
			if(neo.getValue() != 0 && values.size() > 0){
				TierValueEntry stands = values.remove(0);
				reverseTierLocalPriority.add(new TierValueEntry(neo.getTier(), stands.getValue()));
			}else{
				if(i < reverseCombine.size()){
					TierValueEntry stands = reverseCombine.get(i);
					reverseTierLocalPriority.add(stands);
				}
			}
		}
		return sortTierValue(reverseTierLocalPriority);
	}
	
	/* 获取不包含的元素的列表 */
	public static ArrayList<TierValueEntry> getOriEntryNotInNewList(ArrayList<TierValueEntry> stand, 
			ArrayList<TierValueEntry> reality){
		// Matching is by tier only and ignores values; the result keeps the order of stand.
		ArrayList<TierValueEntry> appendix = new ArrayList<TierValueEntry>();
		for(TierValueEntry stan : stand){
			boolean has = false;
			for(TierValueEntry real : reality){
				if(stan.getTier() == real.getTier()){
					has = true;
					break;
				}
			}
			if(!has) appendix.add(stan);
		}
		return appendix;
	}
	
	/* 比较两个列表Tiered数据是否相同 */
	public static int checkTierEntry(ArrayList<TierValueEntry> P, ArrayList<TierValueEntry> Q){
		// A nonzero size difference is returned as it is, positive when P is longer.
		int RE = P.size() - Q.size();
		if(RE != 0) return RE;
		RE = P.size();
		// Otherwise counts the P entries that have no Q entry with equal tier and value, so 0
		// means all match. P [(0,40),(1,60)] against Q [(0,40),(1,50)] gives 1. A single Q entry
		// may match several P entries.
		for(TierValueEntry pp : P)
			for(TierValueEntry qq : Q)
				if(pp.getTier() == qq.getTier() && pp.getValue() == qq.getValue()){
					RE--;
					break;
				}
		return RE;
	}
}
