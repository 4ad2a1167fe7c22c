/*
 * Mutable value handed to OCRCallback; the two-argument constructor fills code and msg, while data
 * and image stay null until set.
 */
package com.valmeza.ocr.lib.constants;

import java.util.Map;

/**
 * 识别结果：code 为 "0000" 时成功，data 为服务返回的识别字段，image 为图片的 base64
 */
public class OcrResult {

    private String code;
    private String msg;
    /**
     * Null unless recognition filled it; RecognitionTest reads ocrType, width and height from it
     * as strings.
     */
    private Map<String, String> data;
    /**
     * In the picker flow this is set from ImageUtil, so it is single-line JPEG base64.
     */
    private String image;

    public OcrResult() {
    }

    public OcrResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
