/*
 * Holds a container, a visibility flag and a tag; only this class can construct it.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.ViewGroup;

class LayoutHolder {
	public ViewGroup container;

	public boolean visible;
	public Object tag;

	private LayoutHolder() {
	}
}
