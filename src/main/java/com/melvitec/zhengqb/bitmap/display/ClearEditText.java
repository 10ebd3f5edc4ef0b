/*
 * Adds a clear button to a text field: the right compound drawable shows while the field is
 * focused and holds text, and a finger lifted over it empties the field. The view is its own focus
 * listener and text watcher, so focus changes and edits both go through setClearIconVisible, which
 * swaps only the right drawable.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melvitec.zhengqb.R;

/**
 * 自带清除内容按钮的EditText
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {

	/**
	 *   删除按钮的引用
	 */
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 *  初始化
	 */
	private void init() {
		//获取EditText的DrawableRight
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws a drawable with its own bounds, so they are set once here to
		// the intrinsic size; without them the icon would have no size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		//默认设置隐藏图标
		setClearIconVisible(false);
		//设置焦点改变的监听
		setOnFocusChangeListener(this);
		//设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	
	/**
	 *   因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件<br/>
	 * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
	 * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A non-null right drawable means the icon is showing. Example: width 300, right padding
		// 10 and icon width 40 make any x between 250 and 290 a hit.
		if (getCompoundDrawables()[2] != null) {
			//判断按下的位置是否落在清除图标上
			boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearIcon
					.getIntrinsicWidth())
					&& (event.getX() < ((getWidth() - getPaddingRight())));

			if (tappedX) 
			{
				if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					// Clearing the text fires onTextChanged with length 0, which hides the icon
					// again.
					setText("");
				}
			}
		}
		
		return super.onTouchEvent(event);
	}

	/**
	 *   当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 *   当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
		setClearIconVisible(s.length() > 0);
	}

	/**
	 *   设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// Indexes 0, 1 and 3 are the left, top and bottom drawables, passed back unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
