/*
 * Mutable holder for a gateway answer: a code and the result JSON kept as unparsed text, both null
 * until their setters run.
 */
package com.valmeza.ocr.lib.constants;

/**
 * 网关响应：bizContent 为识别结果的 JSON
 */
public class EsandCloudOcrResponse {

    private String code;
    private String bizContent;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }
}
