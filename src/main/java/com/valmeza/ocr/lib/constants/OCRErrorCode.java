/*
 * String codes placed in OcrResult's code field: "0000" for success and 1001 to 1004 for the four
 * failure kinds.
 */
package com.valmeza.ocr.lib.constants;

/**
 * 错误码
 */
public enum OCRErrorCode {
    SUCCESS("0000"),
    CANCEL("1001"),
    EXCEPTION("1002"),
    SERVER_ERROR("1003"),
    CAMERA_PERMISSION_EXCEPTION("1004");

    private final String value;

    OCRErrorCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
