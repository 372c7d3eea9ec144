/*
 * Async task that asks the server to delete an entry from the user's collection and then updates
 * the screen and local data. doInBackground posts the stored userId, the delete type and the item
 * id through HttpUtil. onPostExecute parses the JSON reply on the main thread and copies its
 * result_code onto the activity. On 200 the heart icon changes and the activity's handleResultCode
 * runs. After that the row is shown, the progress bar is hidden, the locally stored collect count
 * drops by one and the reply's msg is shown for two seconds.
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

     class CancelCollectTask extends JBBAsyncTask<Void, Void, String> {

        final String itemId;

        final ImageView heartIcon;

        final LinearLayout itemLayout;

         final ProgressBar progressBar;

         final String deleteType;

         final BaseActivity activity;

        /**
         * context goes only to JBBAsyncTask; activity supplies the preferences, the request
         * parameters, the shared resultCode field and the toast.
         */
        CancelCollectTask(BaseActivity baseActivity,Context context,String deleteType,
                          String itemId,LinearLayout itemLayout,ImageView heartIcon,
                          ProgressBar progressBar) {
            super(context);
            this.activity=baseActivity;
            this.deleteType=deleteType;
            this.itemId=itemId;
            this.itemLayout=itemLayout;
            this.heartIcon=heartIcon;
            this.progressBar=progressBar;
        }

        @Override
        protected String doInBackground(Void... params) {
            return requestDelete(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleDeleteResult(result);
        }
        /**
         * Runs off the main thread, so it touches no views. userId comes from preferences here,
         * while the local count update below is keyed by AppConfig.userId.
         */
        protected String requestDelete(Void... params){
            Map<String,String> mapParam=new HashMap();
            mapParam.put("userId",SharedPreferencesHelper
                    .getValueByKey(activity.getApplicationContext(),"userId"));
            mapParam.put("type",deleteType);
            mapParam.put("itemId",itemId);
            String apiMethod="MyCollectss.delete";
            String url="https://app.example/Jbbs/call";
            return HttpUtil.post(url,
                    PostUtil.createParams(apiMethod,
                            mapParam,false,activity));
        }
        protected void handleDeleteResult(String result){
            // Lets JBBAsyncTask do its own post-execute handling before any view or stored data is
            // changed.
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new
                        JSONObject(result);
                // Written to the activity before the 200 check so that handleResultCode, and any
                // other activity code, sees the latest server code.
                activity.resultCode = jsonObject.getInt("result_code");
                if (jsonObject.getInt("result_code") == 200) {
                    itemLayout.setVisibility(View.VISIBLE);
                    heartIcon.setImageResource(AppResources.DrawableRes.img_xing);
                    activity.handleResultCode(activity.resultCode);

                }
                itemLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                //更新用户收藏数
                UserDao userInfoDao=AppGlobals.getUserDao();
                // With no local record for AppConfig.userId the count is left alone. The count is
                // stored as text, so "5" is parsed, lowered and written back as "4".
                MyUserInfo myUserInfo=userInfoDao.queryOne(AppConfig.userId);
                if(myUserInfo !=null){
                    int count=Integer.parseInt(myUserInfo.getCollectCount());
                    ContentValues values=new ContentValues();
                    values.put("collectCount",""+(count-1));
                    userInfoDao.update(values, AppConfig.userId);
                }
                CustomToast.showToast(activity,
                        jsonObject.getString("msg"), 2000);
            } catch (JSONException e) {
                // If the reply is not JSON or has no result_code, nothing after the parse runs and
                // the progress bar stays visible. A missing msg throws only after the views and
                // count are updated.
                e.printStackTrace();
            }
        }
    }
