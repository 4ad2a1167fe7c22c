/*
 * Integer codes for the accepted document types, with a membership check.
 */
package com.valmeza.ocr.lib.constants;

/**
 * 支持的证件类型
 */
public class OcrType {
    public static final int ID_CARD_FRONT = 0; // 证件正面
    public static final int ID_CARD_BACK = 1; // 证件背面
    public static final int BANK_CARD = 2; // 银行卡
    public static final int CUSTOM = 666; // 自定义，只返回图片

    /**
     * Accepts exactly 0, 1, 2 and 666; any other value, such as 3, returns false.
     */
    public static boolean checkOcrType(int ocrType) {
        return ocrType == ID_CARD_FRONT || ocrType == ID_CARD_BACK || ocrType == BANK_CARD || ocrType == CUSTOM;
    }
}
