/*
 * Reads an image file into a Bitmap, re-encodes it as JPEG at quality 100 and returns the bytes as
 * a Base64 string, or null when the file cannot be decoded.
 */
package com.selvatro.onetooneteacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ChangeBase64 {
	/**
	 * 通过图片的路径获取base64字符串
	 */
	public static String getBase64(String path) {
		String imgbase64 = null;
		Bitmap bitmap = BitmapFactory.decodeFile(path);
 		ByteArrayOutputStream baos = null;
		if (bitmap != null) {
			try {
				baos = new ByteArrayOutputStream();
				//format Bitmap to ByteArrayOutputStream
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all
				// the written bytes after this.
				baos.flush();
				baos.close();

				//turn ByteArrayOutputStream to byte array
				byte[] byteArray = baos.toByteArray();
				//encode byte array to base64
				imgbase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
			}catch (IOException e) {
				e.printStackTrace();


			}finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
 				}
			}
		}
		return imgbase64;
	}
}
