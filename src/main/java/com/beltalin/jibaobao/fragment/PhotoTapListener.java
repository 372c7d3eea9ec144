/*
 * Finishes the image detail fragment's host activity whenever this callback fires, ignoring the
 * view and both coordinates.
 */
package com.beltalin.jibaobao.fragment;

import android.view.View;

import a.a.a.a.e;

class PhotoTapListener implements e.d{
    final ImageDetailFragment fragment;

    PhotoTapListener(ImageDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float f, float f1)
    {
        this.fragment.getActivity().finish();
    }
}
