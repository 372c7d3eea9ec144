/*
 * Opens the avatar source chooser for UserEdit: a click shows a list dialog built from
 * R.array.items_dialog, and AvatarPickDialogListener handles the row the user taps.
 */
package com.beltalin.beltalin.main;

import android.app.AlertDialog;
import android.view.View;

import com.beltalin.beltalin.R;


class AvatarPickClickListener implements View.OnClickListener {
    final UserEdit userEditActivity;

    AvatarPickClickListener(UserEdit activity) {
        userEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(userEditActivity)
                .setItems(R.array.items_dialog,
                        new AvatarPickDialogListener(this)).show();
    }
}
