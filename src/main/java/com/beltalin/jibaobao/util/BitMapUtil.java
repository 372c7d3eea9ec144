/*
 * Drives the avatar photo flows: picking from the gallery, capturing with the camera and cropping.
 * Each is started with startActivityForResult under its own request code, which the caller's
 * onActivityResult must route. The crop asks for a square 480-pixel bitmap returned in the "data"
 * extra. setImageToHeadView shows that bitmap and saves it as a cache-dir JPEG named after the
 * user. getPath and saveBitmap convert between Uris, paths and files.
 */
package com.beltalin.jibaobao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像、照片：从相册选（160）、拍照（161，存成 SD 卡上的 temp_head_image.jpg）、
 * 裁剪（162），裁剪结果显示到头像上并存成文件。
 */
public class BitMapUtil {

	private static final int CODE_GALLERY_REQUEST = 160;
	private static final int CODE_CAMERA_REQUEST = 161;
	private static final int CODE_RESULT_REQUEST = 162;
	private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
	private static final int OUTPUT_SIZE = 480;

	public static void choseHeadImageFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
	}

	public static void choseHeadImageFromCameraCapture(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (hasSdcard()) {
			// Without this extra, the camera app returns only a small thumbnail in the result
			// instead of writing the full photo to a file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
					new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
		}
		activity.startActivityForResult(intent, CODE_CAMERA_REQUEST);
	}

	/** 裁剪成正方形，结果带 "data" 位图回到 162 */
	public static void cropRawPhoto(Uri uri, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);
		// return-data makes the cropper put the bitmap itself in the result, which is what
		// setImageToHeadView reads from "data".
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 裁剪结果显示到头像上，并以用户 id 为名存到缓存目录 */
	public static void setImageToHeadView(Intent intent, ImageView imageView, Activity activity,
			String userId) {
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		Bitmap photo = intent.getExtras().getParcelable("data");
		if (photo == null) {
			return;
		}
		imageView.setImageBitmap(photo);
		// There is one file per user id in the cache directory, so a later crop for the same user
		// overwrites it.
		File file = new File(activity.getCacheDir(), "head_" + userId + ".jpg");
		writeBitmap(photo, file);
	}

	/** 图片在本机的路径 */
	public static String getPath(Context context, Uri uri) {
		// file Uris already hold the path. Other Uris are looked up in the media DATA column,
		// falling back to the Uri's own path when the query gives no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}

	/** 存成 JPEG 文件，返回路径；失败返回 "" */
	public static String saveBitmap(Bitmap bitmap) {
		File dir = hasSdcard() ? Environment.getExternalStorageDirectory()
				: new File(System.getProperty("java.io.tmpdir"));
		// The current time in milliseconds in the name keeps successive files apart.
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		return writeBitmap(bitmap, file) ? file.getAbsolutePath() : "";
	}

	private static boolean writeBitmap(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Saves as JPEG at quality 90 and returns compress's own result; an IOException while
			// opening the file gives false.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
