/*
 * Receives one OCR run's outcome; both paths carry an OcrResult whose code names the outcome.
 */
package com.valmeza.ocr.lib.callback;

import com.valmeza.ocr.lib.constants.OcrResult;

/**
 * 识别结果回调
 */
public interface OCRCallback {

    void onSuccess(OcrResult result);

    void onError(OcrResult result);
}
