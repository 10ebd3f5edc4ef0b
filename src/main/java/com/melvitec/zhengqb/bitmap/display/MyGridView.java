/*
 * Shows a small popup above the grid item under the finger: it appears on press, follows the
 * finger on move, and closes on release, on other actions, or when the finger is over no item. On
 * release it also reports the item and its position to the registered ItemClickCallback. The
 * popup, its text view and its fixed dip size are built once in the constructor.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.utils.DensityUtils;

public class MyGridView extends GridView {
	private PopupWindow popupWindow;
	private TextView previewText;
	private ItemClickCallback listener;

	/**
	 * Only this two-argument constructor exists, so the grid can be inflated from XML but not
	 * built in code from a context alone.
	 */
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = View.inflate(context, R.layout.il_gridview_item_pop, null);
		previewText = (TextView) view.findViewById(R.id.ii_pretextView);
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setAnimationStyle(0);
		popupWindow.setWidth(DensityUtils.dip2px(context, 55.0F));
		popupWindow.setHeight(DensityUtils.dip2px(context, 53.0F));
	}

	private void dismissPopup() {
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}

	private void showPopup(TextView item) {
		// 计算位置
		int y = -(popupWindow.getHeight() + item.getHeight());
		int x = -(popupWindow.getWidth() - item.getWidth()) / 2;

		previewText.setText(item.getText());
		popupWindow.showAsDropDown(item, x, y);// 显示
	}

	private void updatePopup(TextView item) {
		// 计算位置
		previewText.setText(item.getText());
		int y = -(popupWindow.getHeight() + item.getHeight());
		int x = -(popupWindow.getWidth() - item.getWidth()) / 2;
		popupWindow.update(item, x, y, -1, -1);// 重新计算位置
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		boolean isTouched = false;
		if (position == INVALID_POSITION) {
			dismissPopup();
		} else {
			// Children must be TextViews, or the cast throws. Children are the visible items only,
			// so the child index counts from the first visible position.
			TextView tv = (TextView) getChildAt(position - getFirstVisiblePosition());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the container two levels up from taking over the gesture while the finger
				// slides across items, until ACTION_UP releases it.
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
				showPopup(tv);
				break;
			case MotionEvent.ACTION_UP:
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
				dismissPopup();
				if (listener != null) {
					listener.onActionUp(tv, position);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				updatePopup(tv);
				break;
			default:
				dismissPopup();
				break;
			}
			isTouched = super.onTouchEvent(event);
		}
		return isTouched;
	}
	public void setOnActionUpListener(ItemClickCallback callback) {
		listener = callback;
	}
}
