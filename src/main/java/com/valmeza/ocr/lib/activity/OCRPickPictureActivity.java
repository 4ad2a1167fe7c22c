/*
 * Lets the user choose an image in the system picker and returns it to an OCRCallback as JPEG
 * base64. onCreate sends one ACTION_PICK request. onActivityResult takes and clears the stored
 * callback, finishes the screen, then reports cancel, a read failure or success, checked in that
 * order.
 */
package com.valmeza.ocr.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.valmeza.ocr.lib.callback.OCRCallback;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.utils.ImageUtil;
import com.valmeza.ocr.lib.utils.MyLog;

import java.io.InputStream;

/**
 * Asks the system for a picture from the gallery and hands it back in base64. Like the camera
 * screen, its callback is held in a static field.
 */
public class OCRPickPictureActivity extends Activity {
    private static final int PICK_PICTURE_REQUEST = 2;

    /**
     * Set by navToActivity before the screen starts; a second call before a result arrives
     * replaces the first callback.
     */
    private static OCRCallback mOCRCallback;

    public static void navToActivity(Context context, OCRCallback clb) {
        mOCRCallback = clb;
        Intent it = new Intent(context, OCRPickPictureActivity.class);
        // Required because callers may pass the application context, and from a non-activity
        // context Android starts activities only in a new task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyLog.debug("navToPickPictureActivity");
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.debug("OCRPickPictureActivity.onCreate");
        // Null only on first creation, so a recreated screen does not send a second pick request.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_PICTURE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE_REQUEST) {
            return;
        }
        OCRCallback callback = mOCRCallback;
        // Cleared before reporting so the static field does not keep the caller's callback after
        // this result.
        mOCRCallback = null;
        finish();
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            callback.onError(new OcrResult(OCRErrorCode.CANCEL.getValue(), "用户取消"));
            return;
        }
        Bitmap bitmap = null;
        // A missing file makes openInputStream throw; the exception is only logged and bitmap
        // stays null.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            MyLog.error("读取图片异常：" + e.getMessage());
        }
        // Covers both a failed read and bytes that BitmapFactory could not decode, since
        // decodeStream returns null for those.
        if (bitmap == null) {
            callback.onError(new OcrResult(OCRErrorCode.EXCEPTION.getValue(), "图片读取失败"));
            return;
        }
        OcrResult result = new OcrResult(OCRErrorCode.SUCCESS.getValue(), "选择图片成功");
        result.setImage(ImageUtil.bitmapToBase64(bitmap));
        // Recycled only after encoding, because a recycled bitmap's pixels can no longer be read.
        bitmap.recycle();
        callback.onSuccess(result);
    }
}
