/*
 * Wraps a ListAdapter for a grid so that header views sit above its cells, each header padded out
 * to a full row. Every position call first checks whether the position falls in the header block,
 * sized headers times numColumns; otherwise it shifts the position down by that block and
 * delegates. Observers go straight to the wrapped adapter, so changes to the header list raise no
 * notification.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Adapter of HeaderGridView: each header view takes a whole row (its first cell, the rest of the
 * row is left empty), followed by the cells of the wrapped adapter.
 */
public class HeaderViewGridAdapter implements WrapperListAdapter {
	private ArrayList headerViews;
	private ListAdapter adapter;
	/**
	 * Must match the grid's column count and stay at least 1, since getView divides by it and
	 * takes the remainder.
	 */
	private int numColumns = 1;

	public HeaderViewGridAdapter(ArrayList headerViews, ListAdapter adapter) {
		this.headerViews = headerViews;
		this.adapter = adapter;
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	/**
	 * With 2 headers in 3 columns this reserves positions 0 to 5.
	 */
	private int headerCells() {
		return headerViews.size() * numColumns;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public Object getItem(int position) {
		if (position < headerCells()) {
			return null;
		}
		return adapter.getItem(position - headerCells());
	}

	@Override
	public long getItemId(int position) {
		if (position < headerCells()) {
			return -1;
		}
		return adapter.getItemId(position - headerCells());
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 3 columns, position 3 returns header 1, positions 4 and 5 get blank filler views,
		// and position 7 maps to adapter position 1.
		if (position < headerCells()) {
			if (position % numColumns == 0) {
				return (View) headerViews.get(position / numColumns);
			}
			return new View(parent.getContext());
		}
		return adapter.getView(position - headerCells(), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headerCells()) {
			// Header and filler cells are kept out of view recycling, so getViewTypeCount only
			// counts the wrapped adapter's types.
			return AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}
		return adapter.getItemViewType(position - headerCells());
	}

	@Override
	public int getViewTypeCount() {
		return adapter == null ? 1 : adapter.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Always false because header cells are disabled, which isEnabled reports position by
		// position.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < headerCells()) {
			return false;
		}
		return adapter.isEnabled(position - headerCells());
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
