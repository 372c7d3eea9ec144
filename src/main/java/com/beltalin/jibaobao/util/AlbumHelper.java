/*
 * Lists the device's images from MediaStore, grouped into albums by bucket id, and keeps the last
 * result. getHelper returns one shared instance. init must be given a Context before the first
 * getImagesBucketList call, because the query uses it. Later calls return the kept list unless
 * refresh is true.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.beltalin.jibaobao.entity.ImageBucket;
import com.beltalin.jibaobao.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机相册：从媒体库读出所有图片，按所在相册（bucket）分组。
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private Context context;
	private List<ImageBucket> buckets;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** refresh 为 true 时重新读媒体库，否则用上次读到的 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// The LinkedHashMap keeps buckets in the order first met. Since rows arrive newest first,
		// the album holding the newest image comes first, and the images inside each bucket stay
		// newest first.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					String bucketId = cursor.getString(1);
					ImageBucket bucket = map.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						if (bucket.imageList == null) {
							bucket.imageList = new ArrayList<ImageItem>();
						}
						map.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.imagePath = path;
					bucket.imageList.add(item);
				}
			} finally {
				cursor.close();
			}
		}
		buckets = new ArrayList<ImageBucket>(map.values());
		return buckets;
	}
}
