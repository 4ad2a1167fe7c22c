package com.meldefen.biz.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * wxPayCallback Integration Activity and modify class name to Other not Support!!!!!
 *
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
