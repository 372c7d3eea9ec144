/*
 * Hosts the app's four main screens in a ViewPager that a bottom radio group switches between. On
 * creation it reads the stored user id and looks up its views. It then copies two bundled
 * databases out of the assets when they are not yet on disk, builds the pages and starts a
 * background load of the shopping cart. The pages list holds home, category, cart and user centre
 * in that order, and the pager adapter, the radio listener and onNewIntent all index into it by
 * position. The cart badge views sit in static fields so that the public static updateCartBadge
 * can reach them, which means bindViews must have run before it is called.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.cart.BasePage;
import com.beltalin.beltalin.cart.events.CategoryView;
import com.beltalin.beltalin.cart.events.HomeFragment;
import com.beltalin.beltalin.cart.events.ShoppingCartPage;
import com.beltalin.beltalin.cart.events.UserCenterView;
import com.beltalin.beltalin.custom.NestRadioGroup;
import com.beltalin.beltalin.entity.ShoppingCart;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private ViewPager viewPager;
    NestRadioGroup radioGroup;
    List<BasePage> pages;
    int currentPage;
    String userId;
    /**
     * When true, RadioCheckListener returns at once and the pager does not move.
     */
    Boolean suppressCheck = false;
    /**
     * Static so the static updateCartBadge can reach them; they hold the views of the most
     * recently bound instance.
     */
    private static FrameLayout cartCountLayout;
    private static TextView cartCountText;
    /**
     * Time in milliseconds of the back press that last showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long lastBackTime = 0;

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle Bundle) {
        super.onCreate(Bundle);
        setContentView(R.layout.activity_main);
        loadUserId();
        // Must run before setupPages, which uses viewPager and radioGroup and calls
        // updateCartBadge on the static badge views.
        bindViews();
        setupPages();
        loadInitData();
    }

    private void loadUserId() {
        userId = SharedPreferencesHelper.getValueByKey(
                this, "userId");
    }

    private void loadInitData() {
        ShoppingCartLoadTask task = new ShoppingCartLoadTask(this, this);
        // Runs the cart load as an AsyncTask, passing an empty parameter array.
        task.execute(new Void[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home page (index 0) and the user centre (index 3) are refreshed on each resume; the
        // user centre stores the logged-in user that other screens, such as the lottery, read.
        pages.get(0).refresh();
        pages.get(3).refresh();
        // Redraws the badge on every return to this screen so it shows cart changes made
        // elsewhere.
        updateCartBadge();
    }

    //双击退出
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: with lastBackTime 0, a press at 10000 shows the hint and stores 10000; a press
        // at 11500 (1500 ms later) exits, while one at 12500 (2500 ms later) shows the hint again.
        if (time - lastBackTime > 2000) {
            lastBackTime = time;
            CustomToast.showToast(this,"请再按一次退出",2000);
        } else {
            // Ends the whole process instead of finishing the activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Falls back to 0 (home) when the extra is absent; valid values are 0 to 3, matching the
        // order of the pages list.
        int position = intent.getIntExtra("position", 0);
        if(viewPager != null) viewPager.setCurrentItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to the page at index currentPage, which starts at 0.
        pages.get(currentPage).onActivityResult(
                requestCode, resultCode, data);
    }

    public void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        radioGroup = (NestRadioGroup) findViewById(R.id.rg_main);
        cartCountLayout = (FrameLayout) findViewById(R.id.fl_main_cart_count);
        cartCountText = (TextView) findViewById(R.id.tv_main_cart_count);
    }

    public void setupPages() {

        // Runs before any page is constructed, so the database files are in place by then.
        copyDatabases();

        // The order of these adds fixes the indices used by onResume, onNewIntent and
        // RadioCheckListener.
        pages = new ArrayList<BasePage>();
        pages.add(new HomeFragment(this));
        pages.add(new CategoryView(this));
        pages.add(new ShoppingCartPage(this));
        pages.add(new UserCenterView(this));
        viewPager.setAdapter(new PageAdapter());
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener());
        pages.get(0).refresh();
        updateCartBadge();
    }

    /**
     * Reads the count from the ShoppingCart instance. A positive count shows the badge with the
     * number, so 3 shows "3"; zero or less hides it with GONE, which frees its space.
     */
    public static void updateCartBadge() {
        int count = ShoppingCart.newInstance().getCount();
        if(count > 0) {
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCountText.setText(String.valueOf(count));
        } else {
            cartCountLayout.setVisibility(View.GONE);
        }
    }

    private void copyDatabases() {

        copyAssetDatabase("region.db");
        copyAssetDatabase("jibaobao.db");
    }

    public void copyAssetDatabase(String databaseName) {
        // Parent directory of the database file, with a trailing slash so a file name can be
        // appended.
        String path = getDatabasePath(databaseName).getParent() + "/";

        File file = new File(path + databaseName);
        // Skips the copy when the file exists and is non-empty; an empty file left by an earlier
        // run is copied over again.
        if (file.exists() && file.length() > 0) return;

        AssetManager am = this.getAssets();
        // The copy is written to a ".tmp" file and renamed only after it completes, so the real
        // name never points at a partial file.
        File tmp = new File(path + databaseName + ".tmp");
        try {
            File databases = new File(path);
            if (!databases.exists()) {
                databases.mkdir();
            }
            InputStream is = am.open(databaseName);
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
            tmp.renameTo(file);
        } catch (IOException e) {
            // Removes the partial temp file so the next attempt starts fresh.
            tmp.delete();
            e.printStackTrace();
        }
    }

    class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by its root view, because instantiateItem returns that same view
            // as its key.
            return arg1 == arg0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePage page = pages.get(position);
            container.addView(page.getRootView());
            return page.getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    class RadioCheckListener implements NestRadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(NestRadioGroup group, int checkedId) {
            if(suppressCheck) return;

            // Maps each tab id to its pager index; any other id is ignored.
            switch (checkedId) {
                case R.id.rb_home:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_category:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rb_shopping_cart:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.rb_user_center:
                    viewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    }
}
