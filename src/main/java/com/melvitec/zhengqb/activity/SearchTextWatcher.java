/*
 * Forwards every edit of the search field to SchoolActivity. Only onTextChanged does work; the
 * other two callbacks stay empty because the interface requires them.
 */
package com.melvitec.zhengqb.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters SchoolActivity's list by the search text on every change.
 */
class SearchTextWatcher implements TextWatcher {
	final SchoolActivity activity;

	SearchTextWatcher(SchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Sends the whole current text, not only the changed span, so each call filters from
		// scratch. Clearing the field sends an empty string.
		activity.filterSchools(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
