/*
 * Click listener that ends the About activity it was given by calling its finish on any click.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

      class AboutCloseListener implements View.OnClickListener {
    
    final About aboutActivity;
  
    AboutCloseListener(About aboutActivity) {
      this.aboutActivity = aboutActivity;
    }
    
    @Override
    public void onClick(View view) {
      aboutActivity.finish();
    }
    
  }
