/*
 * Gateway request body that holds the business parameters as JSON text in one field.
 */
package com.valmeza.ocr.lib.constants;

import com.alibaba.fastjson.JSONObject;

/**
 * 网关请求：bizContent 为业务参数的 JSON
 */
public class EsandCloudOcrRequest {

    private final String bizContent;

    public EsandCloudOcrRequest(String bizContent) {
        this.bizContent = bizContent;
    }

    /**
     * The text goes in as a JSON string, not a nested object: {"a":1} becomes
     * {"bizContent":"{\"a\":1}"}.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        json.put("bizContent", bizContent);
        return json.toJSONString();
    }
}
