/*
 * Sends a share through the Umeng social controller. The constructor keeps the platform, title,
 * link, text and image, and passes the title, link, text and image to the static controller. share
 * then posts to the chosen media and can toast the outcome. All instances write into the same
 * controller.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 友盟分享：记下要分享的平台、标题、链接、文字和图片，再通过 mController 发到所选平台。
 */
public class Share {

	/**
	 * Static and created once per process, so every Share instance and any other code reading this
	 * field use one controller.
	 */
	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	final String platform;
	final String title;
	final String url;
	final String content;
	final String imageUrl;

	public Share(Context context, String platform, String title, String url, String content,
			String imageUrl) {
		this.platform = platform;
		this.title = title;
		this.url = url;
		this.content = content;
		this.imageUrl = imageUrl;
		// The content is set on the shared controller when the Share is constructed, not when
		// share is called.
		mController.setShareContent(title, url, content, imageUrl);
	}

	/** showResult 为 true 时提示分享成功或失败 */
	public void share(final Context context, SHARE_MEDIA media, final boolean showResult) {
		mController.a(context, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
				// Only status 200 counts as success; every other status shows the failure text.
				// Nothing is shown when showResult is false.
				if (showResult) {
					Toast.makeText(context, status == 200 ? "分享成功" : "分享失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
