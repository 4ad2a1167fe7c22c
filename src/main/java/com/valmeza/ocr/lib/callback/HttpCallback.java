/*
 * Receives a finished network request as its HTTP status code and body text.
 */
package com.valmeza.ocr.lib.callback;

/**
 * 网络请求回调：HTTP 状态码与响应内容
 */
public interface HttpCallback {

    void onCompeleted(int status, String body);
}
