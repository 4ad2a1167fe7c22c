package com.meldefen.biz.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

/**
 * wxCallback Integration Activity and modify class name to Other not Support!!!!!
 *
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

}
