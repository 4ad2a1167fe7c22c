/*
 * Drives one OCR request. processOcr validates the card type, token and photo source, reads the
 * host app's label and package name, then opens either the camera screen or the picture picker.
 * Their callback carries a base64 image. For CUSTOM the image goes straight to the caller; for any
 * other type it goes to processOcrExt, which closes the camera screen and sends the image with
 * token, type, app name and package to the backend chosen by serviceType. The caller only hears
 * the outcome through the OCRCallback passed to processOcr, as onSuccess or onError.
 */
package com.valmeza.ocr.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeza.ocr.lib.activity.OCRCameraActivity;
import com.valmeza.ocr.lib.activity.OCRPickPictureActivity;
import com.valmeza.ocr.lib.callback.HttpCallback;
import com.valmeza.ocr.lib.callback.OCRCallback;
import com.valmeza.ocr.lib.constants.EsandCloudOcrRequest;
import com.valmeza.ocr.lib.constants.EsandCloudOcrResponse;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.constants.OcrType;
import com.valmeza.ocr.lib.constants.ServiceType;
import com.valmeza.ocr.lib.exception.OCREeception;
import com.valmeza.ocr.lib.utils.AppExecutors;
import com.valmeza.ocr.lib.utils.HTTPUtil;
import com.valmeza.ocr.lib.utils.LogManager;
import com.valmeza.ocr.lib.utils.MyLog;

import java.util.HashMap;

public class OCRManager {

    /**
     * context 上下文
     */
    private Context context;
    /**
     * Chooses the backend branch in processOcrExt; the one-argument constructor leaves it at
     * ALI_CLOUD.
     */
    private ServiceType serviceType = ServiceType.ALI_CLOUD;

    /**
     * Passed to HTTPUtil.post as the app code on the ALI_CLOUD path, turned back into a String
     * with the platform default charset on each call.
     */
    private final static byte[] APPCODE = "YOUR_APPCODE".getBytes();
    /**
     * Default ALI_CLOUD endpoint; when the system property ocr.ali.url is set, it takes this
     * value's place at each request.
     */
    private static String URL = "https://hiddenapis.market.alicloudapi.com/ocr/verification";

    /**
     * 初始化
     *
     * @param context 上下文
     * @throws OCREeception context 为空时抛出
     */
    public OCRManager(Context context) throws OCREeception {
        if (context == null) {
            throw new OCREeception("参数异常，context 字段为空");
        }
        // Stores the application context rather than the one passed in, while MyLog is still
        // initialized with the context as given.
        this.context = context.getApplicationContext();
        MyLog.init(context);
    }

    /**
     * 初始化
     * @param context
     * @param serviceType
     */
    public OCRManager(Context context, ServiceType serviceType) {
        // Stores the context as given, without the null check or the application-context step of
        // the other constructor, and also initializes LogManager with true.
        this.context = context;
        this.serviceType = serviceType;
        MyLog.init(context);
        LogManager.init(context, true);
    }

    /**
     * @param ocrType     要识别的证件类型，参考 OcrType中的识别证件类型
     * @param token       ocr 服务的token ，自定义OCR类型可为空
     * @param from        照片来源，1--图库  0--相机拍摄
     * @param ocrCallBack ocr识别结果回调接口
     */
    public void processOcr(final int ocrType, final String token, int from, final OCRCallback ocrCallBack) {
        // Clears the log buffer first, so it only holds entries from this call onward, including
        // the early-return errors below.
        MyLog.resetLogBuffer();
        if (ocrCallBack == null) {
            MyLog.error("传入的 ocrCallBack 为空");
            return;
        }
        MyLog.info("[processOcr] ocrType: "+ocrType +"  token: " + token);
        // 检查类型 是否在支持范围内
        if (!OcrType.checkOcrType(ocrType)) {
            MyLog.error("不支持类型，ocrType=" + ocrType);
            ocrCallBack.onError(new OcrResult(OCRErrorCode.EXCEPTION.getValue(), "不支持类型，ocrType=" + ocrType));
            return;
        }
        String appName = "";
        String packageId = "";// 包名
        // 自定义OCR 类型(666) token 可为空
        if (ocrType != OcrType.CUSTOM && (token == null || "".equals(token))) {
            ocrCallBack.onError(new OcrResult(OCRErrorCode.EXCEPTION.getValue(), "token is null"));
            return;
        }
        // The token doubles as the LogManager business id; for CUSTOM it may still be null or
        // empty at this point.
        LogManager.setBusinessId(token);

        // 照片来源不合法
        if (from != 1 && from != 0) {
            ocrCallBack.onError(new OcrResult(OCRErrorCode.EXCEPTION.getValue(), "from="+from +" it must be 0 or 1"));
            return;
        }

        // If the lookup throws NameNotFoundException, appName and packageId stay empty strings and
        // the request still goes ahead with them.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
            packageId = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MyLog.error(e.getMessage());
        }
        // Final copies so the anonymous callbacks below can capture them.
        final String finalPackageId = packageId;
        final String finalAppName = appName;
        // from is already known to be 0 or 1 here, so exactly one branch runs.
        if (from == 0) {
            // The camera screen gets ocrType to pick its mask image; on CUSTOM success the result
            // goes to the caller unchanged, and the camera screen finishes itself after calling
            // back.
            OCRCameraActivity.navToCameraActivity(context, ocrType, new OCRCallback() {
                @Override
                public void onSuccess(OcrResult result) {
                    MyLog.info("onSuccess ： 扫描图片完成, code: "+ result.getCode());
                    if (ocrType == OcrType.CUSTOM) {
                        // 自定义OCR 类型类型, 直接返回
                        ocrCallBack.onSuccess(result);
                        return;
                    }

                    processOcrExt(result, ocrType + "", token, finalAppName, finalPackageId, ocrCallBack);
                }

                @Override
                public void onError(OcrResult result) {
                    MyLog.error("onError ： code: "+result.getCode() +" /errorMsg: " +result.getMsg());
                    ocrCallBack.onError(result);
                }
            });
        } else if (from == 1) {
            // The picker is not given the type. On CUSTOM success this path closes any open camera
            // screen itself, because processOcrExt, which normally does that, is skipped.
            OCRPickPictureActivity.navToActivity(context, new OCRCallback() {
                @Override
                public void onSuccess(OcrResult result) {
                    if (ocrType == OcrType.CUSTOM) {
                        // 自定义OCR 类型类型, 直接返回
                        ocrCallBack.onSuccess(result);
                        if (OCRCameraActivity.currentActivity != null) {
                            OCRCameraActivity.currentActivity.finish(); // 关闭相机界面
                        }
                        return;
                    }

                    processOcrExt(result, ocrType + "", token, finalAppName, finalPackageId, ocrCallBack);
                }

                @Override
                public void onError(OcrResult result) {
                    MyLog.error("code: "+result.getCode() +"  errorMsg: " +result.getMsg());
                    ocrCallBack.onError(result);
                }
            });
        }
    }

    /**
     * Builds the form map: token, ocrType as decimal text, appName, packageId, and file, which
     * holds the base64 image from the capture step.
     */
    private void processOcrExt(OcrResult result, String ocrType, String token, String appName, String packageId, final OCRCallback ocrCallBack) {
        final String image = result.getImage();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ocrType", ocrType);
        map.put("appName", appName);
        map.put("packageId", packageId);
        map.put("file", image);

        // Closes the camera screen before the network call. currentActivity is null when the
        // picker path was used or the camera screen has already stopped.
        if (OCRCameraActivity.currentActivity != null) {
            OCRCameraActivity.currentActivity.finish(); // 关闭相机界面
        }

        MyLog.debug("processOcrExt");
        // ALI_CLOUD posts through HTTPUtil with a callback that gets the status and raw body. The
        // status is only logged, and the body alone decides the outcome.
        if (serviceType == ServiceType.ALI_CLOUD) { // 阿里
            // 调用api
            HTTPUtil.post(System.getProperty("ocr.ali.url", URL), new String(APPCODE), map, new HttpCallback() {

                @Override
                public void onCompeleted(final int status, final String repStr) {
                    MyLog.info("status:"+status +" \nrepStr: "+repStr);
                    try {
                        // A parse failure lands in the catch and is reported as SERVER_ERROR with
                        // the exception message.
                        OcrResult ocrResult = JSON.parseObject(repStr, OcrResult.class);
                        if (ocrResult==null) {
                            ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), "服务器返回为空"));
                            return;
                        }
                        // Puts the sent image back on the parsed result, so the caller's result
                        // holds both the recognized fields and the picture.
                        ocrResult.setImage(image);
                        // Only code "0000" counts as success; any other code becomes SERVER_ERROR
                        // with an empty message, and the server's own code is not passed on.
                        if ("0000".equals(ocrResult.getCode())) {
                            ocrCallBack.onSuccess(ocrResult);
                        }else {
                            ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), ""));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), e.getMessage()));
                    }
                }
            });
        } else if (serviceType == ServiceType.ESAND_CLOUD){
            // ESAND_CLOUD runs on the network executor, so the callback arrives off the main
            // thread. Success needs code "0000" on both the outer response and the bizContent
            // inside it. No response is reported as SERVER_ERROR; any other failure, outer or
            // inner, becomes SERVER_ERROR with the whole raw response as the message, and an
            // unparsable answer SERVER_ERROR with the exception message.
            String requestJson = JSONObject.toJSONString(map);
            // The whole form map is serialized to JSON and wrapped in EsandCloudOcrRequest; its
            // toJson output is the body for the HTTPUtil.post overload that returns the response
            // string directly.
            final EsandCloudOcrRequest request = new EsandCloudOcrRequest(requestJson);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String repStr = HTTPUtil.post(request.toJson());
                        EsandCloudOcrResponse ecOcrRsp = JSON.parseObject(repStr, EsandCloudOcrResponse.class);
                        if (ecOcrRsp == null) {
                            ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), "服务器返回为空"));
                            return;
                        }
                        MyLog.info("code: "+ecOcrRsp.getCode() +" /repStr: "+repStr);
                        if ("0000".equals(ecOcrRsp.getCode())) {
                            String bizContent = ecOcrRsp.getBizContent();
                            if (bizContent == null || bizContent.trim().length() <= 0) {
                                ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), repStr));
                                return;
                            }
                            // If bizContent parses to null, the setImage call throws and the catch
                            // reports SERVER_ERROR with that exception's message.
                            OcrResult ocrResult = JSON.parseObject(bizContent, OcrResult.class);
                            ocrResult.setImage(image);
                            if ("0000".equals(ocrResult.getCode())) {
                                ocrCallBack.onSuccess(ocrResult);
                            }else {
                                ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), repStr));
                            }
                        } else {
                            ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), repStr));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ocrCallBack.onError(new OcrResult(OCRErrorCode.SERVER_ERROR.getValue(), e.getMessage()));
                    }
                }
            };
            // Queues the work, so processOcrExt returns at once and the caller is called back
            // later on a networkIO thread.
            AppExecutors.getInstance().networkIO().execute(runnable);
        }
    }
}
