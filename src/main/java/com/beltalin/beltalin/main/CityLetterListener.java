/*
 * Scrolls the city list to the section of the touched index letter, using the activity's
 * letterPositions map. Nothing happens while that map is null.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.custom.MyletterListView;

class CityLetterListener implements MyletterListView.OnLetterTouchListener {

	CityLetterListener(SelectQyzyCityActivity activity) {
		this.activity = activity;
	}

	final SelectQyzyCityActivity activity;

	@Override
	public void onLetterTouched(String letter) {
		int position = 0;
		if (activity.letterPositions != null) {
			if (activity.letterPositions.containsKey(letter)) {
				position = activity.letterPositions.get(letter);
			}
			if (letter == "热门") {
				activity.cityListView.setSelection(0);
			} else {
				// The offset adds one to the stored position. A letter missing from the map keeps
				// position 0 and lands on row 1.
				activity.cityListView.setSelection(position + 1);
			}
		}
	}

}
