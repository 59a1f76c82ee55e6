package com.minovan.stickerwhatsapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	public static byte[] compressBitmap(String filePath, int maxWidth, int maxHeight, int finalSizeInKilo) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, options);

		int scaleHeight;
		int scaleWidth;

		// For example, 3000x2000 into 512x512 gives ceil(5.86)=6 and ceil(3.91)=4, so the larger
		// value, 6, is used.
		scaleHeight = (int) Math.ceil((float) options.outHeight / maxHeight);
		scaleWidth = (int) Math.ceil((float) options.outWidth / maxWidth);

		if (scaleHeight > 1 || scaleWidth > 1) {
			if (scaleHeight > scaleWidth)
				options.inSampleSize = scaleHeight;
			else
				options.inSampleSize = scaleWidth;
		}

		options.inJustDecodeBounds = false;

		Bitmap bFile = BitmapFactory.decodeFile(filePath, options);
		byte[] byte_arr;

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int quality = 100;
		int lenStream;

		// Quality drops by 5 on each pass (100, 95, 90, ...) until the JPEG byte length is below
		// finalSizeInKilo kilobytes, or quality 0 has been tried.
		do {
			stream.reset();
			bFile.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			byte_arr = stream.toByteArray();
			lenStream = byte_arr.length;
			quality -= 5;
		} while (lenStream >= finalSizeInKilo * 1024 && quality >= 0);
		/* stream has been created with the needed image quality*/


		return byte_arr;
	}
}
