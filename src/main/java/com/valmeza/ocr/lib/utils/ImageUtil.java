/*
 * Converts a bitmap to base64 text by way of an in-memory JPEG.
 */
package com.valmeza.ocr.lib.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil
{
    /**
     * 图片压缩为 JPEG，再转为一行 base64
     */
    public static String bitmapToBase64(Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; base64 then makes the text about four thirds of the JPEG's byte size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
