/*
 * The badge starts hidden, with 3dp side padding. show() needs the target already inside a
 * ViewGroup, and refresh() only hides the badge, leaving the wrapper frame and the target where
 * they are.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over the top right corner of another view. show() wraps the target in a
 * FrameLayout the first time; a newer badge on the same target replaces the older one.
 */
public class BadgeView extends TextView {
	private View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		int pad = DensityUtils.dip2px(context, 3);
		setPadding(pad, 0, pad, 0);
		setVisibility(View.GONE);
	}

	public void show() {
		// A badge that is already attached only becomes visible again, so repeated show() calls
		// never rewrap or re-add it.
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			// The tag is compared by reference with BadgeView.class to spot a frame this class
			// made, so a target that is already wrapped is not wrapped twice.
			if (parent.getTag() != BadgeView.class) {
				FrameLayout frame = new FrameLayout(getContext());
				frame.setTag(BadgeView.class);
				int index = parent.indexOfChild(target);
				// The frame takes the target's index and layout params, so the surrounding layout
				// keeps its position and size.
				ViewGroup.LayoutParams params = target.getLayoutParams();
				parent.removeView(target);
				parent.addView(frame, index, params);
				frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				parent = frame;
			}
			// Keeps child 0, the target, and removes every older badge; with only the target
			// present it removes nothing.
			parent.removeViews(1, parent.getChildCount() - 1);
			parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		setVisibility(View.VISIBLE);
	}

	/** Hides the badge once its target has been opened. */
	public void refresh() {
		setVisibility(View.GONE);
	}
}
