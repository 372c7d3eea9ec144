/*
 * Puts a thin horizontal ProgressBar over a WebView to show page-loading progress. The
 * WebChromeClient shows and updates the bar while progress is below 100 and hides it at 100.
 * onScrollChanged moves the bar to the scroll offset so it stays pinned at the top of the visible
 * area.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with progress
 */
public class ProgressWebView extends WebView {
    ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width, 3 pixels tall and placed at 0,0 through AbsoluteLayout params,
        // which WebView uses to position its children.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
        progressBar.setLayoutParams(lp);
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if(progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Child positions are in content coordinates, so setting them to the scroll offset keeps
        // the bar at the visible top.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
