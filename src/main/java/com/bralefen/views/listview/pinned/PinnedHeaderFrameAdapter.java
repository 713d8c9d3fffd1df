/*
 * Flattens sections into one adapter list in which each section takes one header row followed by
 * its child rows, with no child rows when isSectionChildVisible returns false. Subclasses supply
 * section counts, item counts and views. The final methods map a flat position to a section index
 * and an in-section index by walking the section sizes, and they cache the counts and per-position
 * results. Only notifyDataSetChanged and notifyDataSetInvalidated reset those caches, so data
 * changes must go through them. getView tags each returned view as a header or an item in a weak
 * map, so a recycled view of the other kind is not handed back to the subclass.
 */
package com.bralefen.views.listview.pinned;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * PinnedHeader 样式设置适配，需要参与优化 ViewHolder，本处不作优化
 */
public abstract class PinnedHeaderFrameAdapter extends BaseAdapter implements PinnedHeader {

	private static final int TYPE_SECTION_DEFAULT = 0;
	private static final int TYPE_ITEM_DEFAULT = 1;
	/**
	 * With the default count of two types (header and item), getSectionViewCache passes
	 * convertView straight through.
	 */
	private static final int TYPE_COUNT_DEFAULT = 2;

	/**
	 * -1 marks a count as not yet computed; clear restores it.
	 */
	private int mCount = -1;
	private int mSectionCount = -1;
	/**
	 * Keyed by flat list position, filled lazily on first lookup.
	 */
	private SparseArray<Integer> mSectionPositionArray = null;
	private SparseArray<Integer> mSectionItemPositionArray = null;
	private SparseArray<Integer> mSectionItemCount = null;
	private SparseArray<Boolean> mSectionHeaderArray = null;
	/**
	 * One header view per section view type, used only when getViewTypeCount is not the default.
	 */
	private Map<Integer, View> mCacheHeaderMap = null;

	/**
	 * Weak keys let views that the list drops be collected without explicit removal.
	 */
	private WeakHashMap<View, Integer> mViewTagMap = new WeakHashMap<View, Integer>(); // 记录 View 是组头还是子项

	public PinnedHeaderFrameAdapter() {
		mCount = -1;
		mSectionCount = -1;
		mSectionPositionArray = new SparseArray<Integer>();
		mSectionItemPositionArray = new SparseArray<Integer>();
		mSectionItemCount = new SparseArray<Integer>();
		mSectionHeaderArray = new SparseArray<Boolean>();
		mCacheHeaderMap = new HashMap<Integer, View>();
	}

	/**
	 * mViewTagMap is kept because its tags describe views, not positions.
	 */
	private void clear() {
		mCount = -1;
		mSectionCount = -1;
		mSectionPositionArray.clear();
		mSectionItemPositionArray.clear();
		mSectionItemCount.clear();
		mSectionHeaderArray.clear();
		mCacheHeaderMap.clear();
	}

	/**
	 * Untagged or null views give -1, which matches neither type check in getView, so they are
	 * still offered for reuse.
	 */
	private int getViewTag(View view) {
		if (view != null && mViewTagMap.containsKey(view)) {
			return mViewTagMap.get(view);
		}

		return -1;
	}

	private void setViewTag(View view, int typeTag) {
		if (view != null) {
			mViewTagMap.put(view, typeTag);
		}
	}

	@Override
	public final int getCount() {
		if (mCount >= 0) {
			return mCount;
		}

		int sectionCount = getSectionCountCached();
		int count = 0;

		// 主要是利用缓存
		for (int i = 0; i < sectionCount; i++) {
			count += getItemCountInSectionCached(i);
		}

		// One header row is added per section. Example: sections with 2 and 3 children give 2 + 3
		// + 2 = 7 rows.
		mCount = count + sectionCount;

		return mCount;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	/**
	 * 得到组所包含的子节点数（组内子节点不可见时为 0），带缓存
	 * getItemCountInSection 是真正获取子节点数的方法
	 */
	public final int getItemCountInSectionCached(int section) {
		Integer cacheCount = mSectionItemCount.get(section);
		if (cacheCount != null) {
			return cacheCount;
		}

		int count = 0;
		// Hidden children count as 0 but are still cached, so the section keeps only its header
		// row.
		if (isSectionChildVisible(section)) {
			count = getItemCountInSection(section);
		}

		mSectionItemCount.put(section, count);

		return count;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * position 处于各组节点的相对位置
	 */
	@Override
	public final int getItemPositionInSection(int position) {
		Integer cachePosition = mSectionItemPositionArray.get(position);
		if (cachePosition != null) {
			return cachePosition;
		}

		// Section i spans sectionStart to sectionStart plus its child count, and the first slot is
		// the header. Example with sizes 2 and 3: position 5 lies in 3..6 and maps to 5 - 3 - 1 =
		// 1, a header position maps to -1, and positions past the end return 0.
		int sectionStart = 0;
		for (int i = 0; i < getSectionCountCached(); i++) {
			int sectionEnd = getItemCountInSectionCached(i) + sectionStart;
			if (position >= sectionStart && position <= sectionEnd) {
				int pos = position - sectionStart - 1;
				mSectionItemPositionArray.put(position, pos);
				return pos;
			}
			sectionStart = sectionEnd + 1;
		}

		return 0;
	}

	/**
	 * position 是相对父节点的位置
	 */
	@Override
	public final int getItemViewType(int position) {
		// The view type comes from the subclass, per section for headers and per child for items.
		return isSectionHeader(position) ? getSectionViewType(getSectionPosition(position))
				: getSectionChildViewType(getSectionPosition(position), getItemPositionInSection(position));
	}

	@Override
	public int getSectionChildViewType(int sectionPosition, int position) {
		return TYPE_ITEM_DEFAULT;
	}

	/**
	 * 获取组数，带缓存
	 */
	public final int getSectionCountCached() {
		if (mSectionCount >= 0) {
			return mSectionCount;
		}

		mSectionCount = getSectionCount();

		return mSectionCount;
	}

	/**
	 * 获取项目所在组的位置
	 */
	@Override
	public final int getSectionPosition(int position) {
		Integer cachePosition = mSectionPositionArray.get(position);
		if (cachePosition != null) {
			return cachePosition;
		}

		int sectionStart = 0;
		// Same span walk as getItemPositionInSection, but it returns the section index. With sizes
		// 2 and 3, positions 0..2 give 0 and 3..6 give 1.
		for (int i = 0; i < getSectionCountCached(); i++) {
			int sectionEnd = getItemCountInSectionCached(i) + sectionStart;
			if (position >= sectionStart && position <= sectionEnd) {
				mSectionPositionArray.put(position, i);
				return i;
			}
			sectionStart = sectionEnd + 1;
		}

		return 0;
	}

	/**
	 * 增加 SectionView 缓存控制
	 */
	@Override
	public final View getSectionViewCache(int position, View convertView, ViewGroup parent) {
		if (getViewTypeCount() == TYPE_COUNT_DEFAULT) {
			return getSectionView(position, convertView, parent);
		}

		// 多个分类状态的条目
		View resultView = null;
		int type = getSectionViewType(position);
		// For multiple header types, one view per type is kept. A recycled call reuses the cached
		// view of this type instead of convertView, which may belong to another type.
		if (convertView == null) {
			resultView = getSectionView(position, convertView, parent);
			mCacheHeaderMap.put(type, resultView);
		} else {
			View partView = mCacheHeaderMap.get(type);
			resultView = getSectionView(position, partView, parent);
			if (partView == null) {
				mCacheHeaderMap.put(type, resultView);
			}
		}

		return resultView;
	}

	@Override
	public int getSectionViewType(int position) {
		return TYPE_SECTION_DEFAULT;
	}

	/**
	 * 对 SectionView 与 NormalView 分开复用
	 * 每一个 View 都需要做相应的 tag 设置，若不设置，无法确定类型
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (isSectionHeader(position)) {
			// convertView 为子项时不复用
			int tmpType = getViewTag(convertView);
			view = getSectionView(getSectionPosition(position), tmpType == TYPE_ITEM_DEFAULT ? null : convertView,
					parent);
			setViewTag(view, TYPE_SECTION_DEFAULT);
		} else {
			// A recycled header view is replaced by null so getItemView inflates a fresh item.
			int tmpType = getViewTag(convertView);
			view = getItemView(getSectionPosition(position), getItemPositionInSection(position),
					tmpType == TYPE_SECTION_DEFAULT ? null : convertView, parent);
			setViewTag(view, TYPE_ITEM_DEFAULT);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT_DEFAULT;
	}

	@Override
	public boolean isSectionChildVisible(int section) {
		return true;
	}

	/**
	 * 判断项目是否为组Section头位置
	 */
	@Override
	public final boolean isSectionHeader(int position) {
		Boolean cacheHeader = mSectionHeaderArray.get(position);
		if (cacheHeader != null) {
			cacheHeader.booleanValue();
		}

		// Header positions are 0, then each previous header plus its child count plus one, so
		// sizes 2 and 3 put headers at 0 and 3. The walk stops once it passes the position.
		int sectionCount = getSectionCountCached();
		boolean isHeader = false;
		int posCount = 0;
		for (int i = 0; i < sectionCount; i++) {
			if (position == posCount) {
				isHeader = true;
				break;
			} else if (position < posCount) {
				break;
			}

			posCount += (getItemCountInSectionCached(i) + 1);
		}

		mSectionHeaderArray.put(position, isHeader);

		return isHeader;
	}

	@Override
	public void notifyDataSetChanged() {
		// The caches are reset before observers are notified, so their new count and type queries
		// are computed from fresh data.
		clear();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		clear();
		super.notifyDataSetInvalidated();
	}
}
