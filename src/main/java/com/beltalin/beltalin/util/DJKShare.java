package com.beltalin.beltalin.util;

import android.content.Context;

import com.beltalin.jibaobao.util.Share;

/**
 * 友盟分享：与 com.beltalin.jibaobao.util.Share 是同一个（mController 也是同一个）。
 */
public class DJKShare extends Share {

	public DJKShare(Context context, String platform, String title, String url, String content,
			String imageUrl) {
		super(context, platform, title, url, content, imageUrl);
	}
}
