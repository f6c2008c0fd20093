/*
 * Decodes an image byte array in two passes: the first reads only its bounds to compare with the
 * display size, and the second decodes the pixels with a sample size picked from that comparison.
 * The decoded bitmap is then passed through the caller's Matrix by the private helper, which
 * builds the final, transformed copy.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.WindowManager;

/**
 * 处理图片 , 所有的私有函数都没有做参数的非空判断，如有需要自行扩展
 * 
 */
public class DecodeImageUtils {

	/**
	 * 解析图片
	 */
	public static Bitmap decodeImage(byte[] data, Context mContext, Matrix matrix) {

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// 初始化相关变量
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// 解析获得原始图片的宽高
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int mHeight = opts.outHeight, mWidth = opts.outWidth;

		// 根据屏幕与原始图片的比例 进行缩放
		if (mHeight > height || mWidth > width) {
			// Integer division, so only a whole factor counts: a 4000x3000 image on a 1080x1920
			// screen gives widthRatio 3 and heightRatio 1, so inSampleSize becomes 3. An image
			// only slightly larger, such as width 1200, gives ratio 1 and is not reduced.
			int widthRatio = mWidth / width;
			int heightRatio = mHeight / height;
			if (widthRatio > heightRatio) {
				opts.inSampleSize = widthRatio;
			} else {
				opts.inSampleSize = heightRatio;
			}
		} else {
			opts.inSampleSize = 1;
		}

		// Must be reset, otherwise the second decode would again return only the bounds and no
		// bitmap.
		opts.inJustDecodeBounds = false;
		// 创建缩放后的图片
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

		bitmap = createBitmap(bitmap, matrix);
		// 旋转图片
		return bitmap;
	}

	/**
	 * 创建一个经过旋转的图片
	 * 
	 * @param scr
	 *            原始图片
	 * @param matrix
	 *            变形器
	 * @return 变形后的图片
	 */
	private static Bitmap createBitmap(Bitmap scr, Matrix matrix) {
		// 旋转图片
		return Bitmap.createBitmap(scr, 0, 0, scr.getWidth(), scr.getHeight(), matrix, true);
	}

}
