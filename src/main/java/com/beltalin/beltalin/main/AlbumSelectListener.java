/*
 * Check-change handler for the album photo grid that keeps the owning DJKAlbumActivity's selection
 * in step with the toggles. It reads and writes the activity's shared selectedPaths and allPaths
 * lists, and refreshes the confirm button's counter and the activity's buttons after every
 * accepted change. Selection is capped at 5 paths.
 */
package com.beltalin.beltalin.main;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beltalin.jibaobao.adapter.PhotoGridAdapter;
import com.beltalin.beltalin.R;

class AlbumSelectListener implements PhotoGridAdapter.OnItemCheckListener {

	final DJKAlbumActivity albumActivity;

	AlbumSelectListener(final DJKAlbumActivity pAlbumActivity) {
		super();

		this.albumActivity = pAlbumActivity;
	}

	@Override
	public void onItemCheck(final ToggleButton toggleButton, final int position, final boolean isChecked, final Button chooseBt) {
		// At the cap of 5, any toggle event lands here, including an uncheck. Example: 5 paths are
		// chosen and a sixth photo is tapped, so its toggle is reset to unchecked and its choose
		// button hidden.
		if (this.albumActivity.selectedPaths.size() >= 5) {
			toggleButton.setChecked(false);
			chooseBt.setVisibility(View.GONE);
			// The toast only appears when unselectPath returns false for the tapped photo's path.
			if (!this.albumActivity.unselectPath(this.albumActivity.allPaths.get(position))) {
				Toast.makeText(this.albumActivity, this.albumActivity.getResources().getString(R.string.only_choose_num), Toast.LENGTH_LONG).show();
			}
		} else {
			if (isChecked) {
				chooseBt.setVisibility(View.VISIBLE);
				this.albumActivity.selectedPaths.add(this.albumActivity.allPaths.get(position));
				// The counter text is built from the current selection size and the cap. For
				// example, after adding the third path it is formatted with 3 and 5.
				this.albumActivity.confirmButton.setText(String.format(this.albumActivity.getResources().getString(R.string.viewpager_indicator), this.albumActivity.selectedPaths.size(), 5));
			} else {
				this.albumActivity.selectedPaths.remove(this.albumActivity.allPaths.get(position));
				chooseBt.setVisibility(View.GONE);
				this.albumActivity.confirmButton.setText(String.format(this.albumActivity.getResources().getString(R.string.viewpager_indicator), this.albumActivity.selectedPaths.size(), 5));
			}
			this.albumActivity.updateButtons();
		}
	}
}
