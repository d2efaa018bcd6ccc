/*
 * Loads an image file downsampled toward a target size and encodes a bitmap as JPEG bytes.
 * zoomImage decodes twice: first only the bounds, to learn the real size, then the pixels with a
 * sample size taken from the longer side. compressImage writes the bitmap into an in-memory
 * stream. Both log any failure and return null.
 */
package com.evdazo.f3.android.util.base;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.evdazo.f3.android.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ImageUtils {
	/**
	 * 根据给定的宽和高计算采样比例并加载图片
	 * 
	 * @param imgFile
	 *            图片文件路径
	 * @param width
	 *            目标宽
	 * @param height
	 *            目标高
	 * @return new Bitmap，失败时为 null
	 */
	public static Bitmap zoomImage(String imgFile, int width, int height) {
		Bitmap bitmap = null;
		Options opts = new Options();
		try {
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			opts.inJustDecodeBounds = true;
			opts.outWidth = 0;
			opts.outHeight = 0;
			opts.inSampleSize = 1;

			//获取 图片 实际的 宽、高
			BitmapFactory.decodeFile(imgFile, opts);
			int zoom = 1;// 图片缩放比例

			//根据 实际 参数 计算 缩放比例
			if (opts.outWidth > opts.outHeight) {
				// The longer side picks the ratio. For example, 4000 wide and width 1000 gives 40,
				// then 4 after the division below. A zero target throws, and the catch returns
				// null.
				zoom = (opts.outWidth * 10 / width);
			} else {
				zoom = (opts.outHeight * 10 / height);
			}
			zoom = zoom / 10;
			// An image smaller than the target gives 0, which is clamped to 1 (full size).
			zoom = zoom > 0 ? zoom : 1;

			LogManager.d(ImageUtils.class, "图片缩放比例:" + zoom);

			//缩放 获取 图片 内容
			opts.inSampleSize = zoom;
			// This must be reset, or the second decode would again return no bitmap.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imgFile, opts);
		} catch (Exception ex) {
			LogManager.e(ImageUtils.class.getName(), ex.toString());
		}
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	public static byte[] compressImage(Bitmap source, int compressRate) {
		byte[] bitmapData = null;
		if (source != null) {
			try {
				// The capacity is the uncompressed size at 4 bytes per pixel, so the stream rarely
				// needs to grow.
				int size = source.getWidth() * source.getHeight() * 4;
				ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
				source.compress(CompressFormat.JPEG, compressRate, baos);
				baos.flush();
				baos.close();
				bitmapData = baos.toByteArray();
			} catch (IOException e) {
				LogManager.e(ImageUtils.class.getName(), e.toString());
			}
		}
		return bitmapData;
	}
}
