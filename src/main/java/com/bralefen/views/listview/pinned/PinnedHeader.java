package com.bralefen.views.listview.pinned;

import android.view.View;
import android.view.ViewGroup;

/** A sectioned adapter whose section headers the list pins to its top. */
public interface PinnedHeader {
    int getCount();

    int getSectionCount();

    int getItemCountInSection(int section);

    Object getSectionItem(int section);

    Object getChildItem(int section, int position);

    View getSectionView(int section, View convertView, ViewGroup parent);

    View getItemView(int section, int position, View convertView, ViewGroup parent);

    int getItemPositionInSection(int position);

    int getSectionChildViewType(int sectionPosition, int position);

    int getSectionPosition(int position);

    View getSectionViewCache(int position, View convertView, ViewGroup parent);

    int getSectionViewType(int position);

    boolean isSectionChildVisible(int section);

    boolean isSectionHeader(int position);
}
