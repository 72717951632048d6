package com.belvitra.hwcommunity.app.widget;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.app.reqdatamode.City;

import java.util.ArrayList;

/**
 * Wraps a list adapter of cities and puts a header row before each section. A section is the run
 * of cities whose pinyin starts with the same letter (upper-cased). Header rows are plain
 * TextViews and cannot be clicked; every other row is the linked adapter's own view, and getItem
 * returns the linked adapter's item for it.
 */
public class SectionListAdapter extends BaseAdapter {

	private static final int TYPE_SECTION_HEADER = 0;

	private final LayoutInflater inflater;
	private final ListAdapter linkedAdapter;
	/**
	 * One entry per row: the header text for a header row, null for an item row.
	 */
	private final ArrayList<String> sectionTitles = new ArrayList<String>();
	/**
	 * One entry per row: the linked adapter position for an item row, -1 for a header row.
	 */
	private final ArrayList<Integer> linkedPositions = new ArrayList<Integer>();

	public SectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				updateSections();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				updateSections();
				notifyDataSetInvalidated();
			}
		});
		updateSections();
	}

	private void updateSections() {
		sectionTitles.clear();
		linkedPositions.clear();
		String currentSection = null;
		for (int i = 0; i < linkedAdapter.getCount(); i++) {
			String pinyin = getPinyin(linkedAdapter.getItem(i));
			String section = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
			if (!section.equals(currentSection)) {
				currentSection = section;
				char c = section.length() > 0 ? section.charAt(0) : ' ';
				// A letter section is titled by its letter; any other block (e.g. the hot cities)
				// by its whole pinyin text.
				sectionTitles.add(c >= 'A' && c <= 'Z' ? section : pinyin);
				linkedPositions.add(-1);
			}
			sectionTitles.add(null);
			linkedPositions.add(i);
		}
	}

	private String getPinyin(Object item) {
		if (item instanceof City.CityObj && ((City.CityObj) item).getPinyin() != null) {
			return ((City.CityObj) item).getPinyin();
		}
		return "";
	}

	private boolean isSection(int position) {
		return linkedPositions.get(position) < 0;
	}

	@Override
	public int getCount() {
		return linkedPositions.size();
	}

	@Override
	public Object getItem(int position) {
		if (isSection(position)) {
			return sectionTitles.get(position);
		}
		return linkedAdapter.getItem(linkedPositions.get(position));
	}

	@Override
	public long getItemId(int position) {
		if (isSection(position)) {
			return -1;
		}
		return linkedAdapter.getItemId(linkedPositions.get(position));
	}

	@Override
	public int getViewTypeCount() {
		return linkedAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isSection(position)) {
			return TYPE_SECTION_HEADER;
		}
		int type = linkedAdapter.getItemViewType(linkedPositions.get(position));
		return type < 0 ? type : type + 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (isSection(position)) {
			return false;
		}
		return linkedAdapter.isEnabled(linkedPositions.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSection(position)) {
			TextView header;
			if (convertView instanceof TextView) {
				header = (TextView) convertView;
			} else {
				header = new TextView(inflater.getContext());
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
						inflater.getContext().getResources().getDisplayMetrics());
				header.setPadding(padding * 2, padding, padding, padding);
				header.setBackgroundColor(Color.parseColor("#EEEEEE"));
				header.setTextColor(Color.parseColor("#666666"));
				header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			}
			header.setText(sectionTitles.get(position));
			return header;
		}
		return linkedAdapter.getView(linkedPositions.get(position), convertView, parent);
	}
}
