/*
 * Async task that sends a collect request for one object and shows the outcome. doInBackground
 * posts the stored userId, the collect type and the object id through HttpUtil. onPostExecute
 * parses the JSON reply on the main thread and stores its result_code on the activity. On 200 the
 * collect icon switches and handleResultCode runs. The progress bar is then hidden, the layout is
 * shown and the reply's msg is toasted. Last, the locally stored collect count is raised by one.
 */
package com.beltalin.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

     class CollectTask extends JBBAsyncTask<Void, Void, String> {
        final ProgressBar progressBar;

        final LinearLayout collectLayout;

         final ImageView collectIcon;

         final String collectType;

         final String objectId;

         final BaseActivity activity;

        /**
         * The arguments come in a different order from CancelCollectTask's, with the icon before
         * the progress bar and the layout, so check positions at call sites.
         */
        CollectTask(BaseActivity baseActivity,Context context,String collectType,
                    String objectId,ImageView collectIcon,ProgressBar progressBar,
                    LinearLayout collectLayout) {
            super(context);
            this.activity=baseActivity;
            this.collectType=collectType;
            this.objectId=objectId;
            this.collectIcon=collectIcon;
            this.progressBar=progressBar;
            this.collectLayout=collectLayout;
        }

        @Override
        protected String doInBackground(Void... params) {
            return requestCollect(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleCollectResult(result);
        }
        /**
         * Runs on the background thread. It reads userId from preferences, while the count update
         * later uses AppConfig.userId.
         */
        protected String requestCollect(Void... params){
            Map<String,String> mapParam=new HashMap();
            mapParam.put("userId",SharedPreferencesHelper
                    .getValueByKey(activity.getApplicationContext(),"userId"));
            mapParam.put("type",collectType);
            mapParam.put("objectId",objectId);
            String apiMethod="MyCollectss.collect";
            String url="https://app.example/Jbbs/call";
            return HttpUtil.post(url,
                     PostUtil.createParams(apiMethod,
                             mapParam,false,activity));
        }
        protected void handleCollectResult(String result){
            // JBBAsyncTask's own post-execute handling runs before this task changes anything.
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Set before the 200 check so handleResultCode and the rest of the activity can
                // read the code the server returned.
                activity.resultCode = jsonObject.getInt("result_code");
                if (jsonObject.getInt("result_code") == 200) {
                    collectIcon.setImageResource(AppResources.DrawableRes.img_shixing_03);
                    activity.handleResultCode(activity.resultCode);
                }
                progressBar.setVisibility(View.GONE);
                collectLayout.setVisibility(View.VISIBLE);
                // The toast comes before the count update, so a reply without msg throws here and
                // the local count is not raised.
                CustomToast.showToast(activity,
                        jsonObject.getString("msg"), 2000);
                //更新用户收藏数数量
                UserDao userInfoDao=AppGlobals.getUserDao();
                // The count is kept as text, so "5" is stored back as "6". The update is skipped
                // when there is no local record for AppConfig.userId.
                MyUserInfo myUserInfo=userInfoDao.queryOne(AppConfig.userId);
                if(myUserInfo !=null){
                    int count=Integer.parseInt(myUserInfo.getCollectCount());
                    ContentValues values=new ContentValues();
                    values.put("collectCount",""+(count+1));
                    userInfoDao.update(values, AppConfig.userId);
                }
            } catch (JSONException e) {
                // A reply that is not JSON or has no result_code stops everything after the parse,
                // which leaves the progress bar visible and the layout unchanged.
                e.printStackTrace();
            }
        }
    }
