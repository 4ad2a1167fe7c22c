/*
 * Shows a landscape camera preview behind a card-shaped crop mask, takes one picture, crops it to
 * the mask and returns it as base64 through a callback held in a static field. navToCameraActivity
 * must run first, because it sets that callback, and every outcome calls it: success, decode
 * failure, cancel, back key and permission denial. The camera permission is requested on each
 * create. The preview's created() runs on each resume and again when the permission is granted.
 * currentActivity points at the live instance from create or resume until stop, so OCRManager can
 * close the screen.
 */
package com.valmeza.ocr.lib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.valmeza.ocr.lib.callback.OCRCallback;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.constants.OcrType;
import com.valmeza.ocr.lib.utils.ImageUtil;
import com.valmeza.ocr.lib.utils.MyLog;
import com.valmeza.ocr.lib.view.CustomCameraPreview;
import com.ifaa.esfaceauth.R;

public class OCRCameraActivity extends Activity implements View.OnClickListener {
    /**
     * Request code checked in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    private View optionView;
    /**
     * Set in onCreate and onResume and cleared in onStop; OCRManager reads it to finish this
     * screen once a picture is in hand.
     */
    public static OCRCameraActivity currentActivity = null;

    /**
     * Static so navToCameraActivity can hand the callback over without an Intent; onDestroy sets
     * it back to null.
     */
    private static OCRCallback mOCRCallback;
    private int type;//0:证件正面 1：证件背面 2:银行卡 ,666自定义

    private ImageView imgClose;
    private ImageView imgTakePhoto;
    private ImageView cropView;

    private CustomCameraPreview customCameraPreview;
    private View containerView;

    public static Context mcontext;

    public static String[] permissions = {
            Manifest.permission.CAMERA,
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context, such as the
     * application context OCRManager keeps.
     */
    public static void navToCameraActivity(Context context, int type, OCRCallback clb) {
        mcontext = context;
        mOCRCallback = clb;
        Intent it = new Intent(context, OCRCameraActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("type", type);
        MyLog.debug("navToCameraActivity : "+type);
        context.startActivity(it);
    }

    RelativeLayout.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.debug("OCRCameraActivity.onCreate");
        // A missing extra falls back to ID_CARD_FRONT.
        type = getIntent().getIntExtra("type", OcrType.ID_CARD_FRONT);
        // Landscape is requested, but the sizes below don't assume which display metric is the
        // long one; they sort width and height into longSide and shortSide.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_ocr_camera);
        containerView = findViewById(R.id.camera_crop_container);
        cropView = findViewById(R.id.camera_crop);
        optionView = findViewById(R.id.camera_option);
        customCameraPreview = findViewById(R.id.ocr_camera_surface);
        imgClose = findViewById(R.id.camera_close);
        imgTakePhoto = findViewById(R.id.camera_take);

        float screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        float screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // 区分屏幕的长边和短边
        float longSide;
        float shortSide;
        if (screenWidth > screenHeight) {
            longSide = screenWidth;
            shortSide = screenHeight;
        } else {
            shortSide = screenWidth;
            longSide = screenHeight;
        }
        //获取按钮的边长
        int size = (int) Math.min(screenWidth / 4, screenHeight / 6);

        // size is the smaller of a quarter of the width and a sixth of the height; on a 2400x1080
        // display that is min(600, 180) = 180 px for each square button.
        RelativeLayout.LayoutParams imgIDParams = new RelativeLayout.LayoutParams(size, size);

        imgTakePhoto.setLayoutParams(imgIDParams);
        // Centres the shutter along the short side: with a short side of 1080 and size 180, its y
        // is (1080 - 180) / 2 = 450.
        imgTakePhoto.setY((shortSide - size) / 2);

        //设置 关闭照相按钮
        RelativeLayout.LayoutParams imgCloseParams = new RelativeLayout.LayoutParams(size, size);
        // Padding of a third of size on every side shrinks the close icon to the middle 60 px of a
        // 180 px button, while the tap area stays full size.
        imgClose.setPadding(size / 3, size / 3, size / 3, size / 3);
        imgClose.setLayoutParams(imgCloseParams);
        // Places close in the shutter's column, one and a third button heights lower, which leaves
        // a gap of a third of size between them.
        imgClose.setY(imgTakePhoto.getY() + size * 4 / 3);
        imgClose.setX(imgTakePhoto.getX());


        //获取预览框的参数
        layoutParams = new RelativeLayout.LayoutParams((int) longSide, (int) shortSide);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //设置mask的大小
        float maxHeight = (int) (shortSide * 0.75);// 高度占屏幕短边的0.75
        // Mask height is 0.75 of the short side and the width keeps a 75:47 ratio; with a short
        // side of 1080 that gives 810 high and 75*810/47 = 1292 wide.
        int width = (int) (75.0F * maxHeight / 47.0F);//宽高比为 75:47
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        // The container spans the mask width and the full height; its left and right edges become
        // the horizontal crop bounds in takePhoto.
        containerView.setLayoutParams(containerParams);


        LinearLayout.LayoutParams maskParams = new LinearLayout.LayoutParams(width, (int) maxHeight);
        cropView.setLayoutParams(maskParams);

        //根据不同的类型来设置mask的图片
        switch (type) {
            case OcrType.ID_CARD_FRONT:
                cropView.setImageResource(R.drawable.ocr_camera_front);
                break;
            case OcrType.ID_CARD_BACK:
                cropView.setImageResource(R.drawable.ocr_camera_back);
                break;
            case OcrType.BANK_CARD:
                cropView.setImageResource(R.drawable.ocr_bank);
                break;
            case OcrType.CUSTOM:
                MyLog.debug("自定义OCR");
                break;
            // An unknown type returns before the preview is sized, the listeners are attached, the
            // permission is requested or currentActivity is set.
            default:
                return;
        }

        customCameraPreview.setLayoutParams(layoutParams);

        customCameraPreview.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgTakePhoto.setOnClickListener(this);

        // 请求权限
        ActivityCompat.requestPermissions(OCRCameraActivity.this, permissions, MY_PERMISSIONS_REQUEST);

        currentActivity = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.debug("OCRCameraActivity : onResume");
        // Runs on every resume, including the first one after create, and the permission grant
        // path calls it as well.
        customCameraPreview.created();
        currentActivity = this;
    }

    @Override
    protected void onStop() {
        MyLog.debug("OCRCameraActivity.onStop");
        super.onStop();
        // Cleared on stop, so once the screen is hidden OCRManager's finish calls no longer reach
        // it.
        currentActivity = null;
    }

    @Override
    public void onClick(View v) {
        // A tap on the preview only asks for focus. Close reports CANCEL, releases the camera and
        // finishes the screen.
        if (v.getId() == R.id.ocr_camera_surface) {
            customCameraPreview.focus();
        } else if (v.getId() == R.id.camera_close) {
            // 取消
            OcrResult result = new OcrResult(OCRErrorCode.CANCEL.getValue(), "用户取消");
            mOCRCallback.onError(result);
            customCameraPreview.release();
            OCRCameraActivity.this.finish();
        } else if (v.getId() == R.id.camera_take) {
            takePhoto();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports CANCEL and releases the camera, then leaves closing the screen to the default
        // back handling. While a capture is in progress back is ignored, like close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imgClose.isEnabled()) {
                return true;
            }
            OcrResult result = new OcrResult(OCRErrorCode.CANCEL.getValue(), "用户取消");
            mOCRCallback.onError(result);
            customCameraPreview.release();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void takePhoto(){
        MyLog.debug("OCRCameraActivity.takePhoto");
        // Disabling all three controls blocks a second capture or a cancel while one is in
        // progress. They are re-enabled only if takePhoto throws; a picture that can't be decoded
        // is reported as EXCEPTION and closes the screen.
        imgTakePhoto.setEnabled(false);
        customCameraPreview.setEnabled(false);
        imgClose.setEnabled(false);
        try{
            customCameraPreview.takePhoto(new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    // Decoding and cropping run on a new thread, so the callback, release and
                    // finish are all called from that thread, not the main one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.debug("onPictureTaken");
                            Bitmap bitmap = null;
                            if (data != null) {
                                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            }
                            if (bitmap != null) {
                                //根据Crop的左上角右下角按比例裁剪
                                float left = ((float) containerView.getLeft() - customCameraPreview.getLeft()) / customCameraPreview.getWidth();
                                if (!(left >= 0)) {
                                    left = 0;
                                }
                                // top, right and bottom divide view coordinates by the preview
                                // size; for example, a container spanning 554 to 1846 in a 2400 px
                                // preview at x 0 gives left 0.231 and right 0.769.
                                float top = (float) cropView.getTop() / customCameraPreview.getHeight();
                                float right = (float) containerView.getRight() / customCameraPreview.getWidth();
                                float bottom = (float) cropView.getBottom() / customCameraPreview.getHeight();


                                // Scales the fractions to the decoded picture: with a 4000 px wide
                                // bitmap, left 0.231 and right 0.769, the crop starts at x 923 and
                                // is 2153 wide.
                                Bitmap crop = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * left), (int) (bitmap.getHeight() * top), (int) ((right - left) * bitmap.getWidth()), (int) ((bottom - top) * bitmap.getHeight()));
                                String imgBase64 = ImageUtil.bitmapToBase64(crop);
                                OcrResult result = new OcrResult(OCRErrorCode.SUCCESS.getValue(), "拍照成功");
                                result.setImage(imgBase64);
                                mOCRCallback.onSuccess(result);
                                // Both bitmaps are recycled once the base64 string exists, because
                                // only the string is passed on to the caller.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                if (crop != null && !crop.isRecycled()) {
                                    crop.recycle();
                                }
                                customCameraPreview.release();
                                OCRCameraActivity.this.finish();
                            } else {
                                mOCRCallback.onError(new OcrResult(OCRErrorCode.EXCEPTION.getValue(), "图片读取失败"));
                                customCameraPreview.release();
                                OCRCameraActivity.this.finish();
                            }
                        }
                    }).start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            MyLog.error("异常："+e.getMessage());
            // 恢复按钮状态
            imgTakePhoto.setEnabled(true);
            customCameraPreview.setEnabled(true);
            imgClose.setEnabled(true);
        }
    }

    // 权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MyLog.debug("OCRCameraActivity.onRequestPermissionsResult");
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Walks the results in step with the permissions array; the only permission requested
            // is CAMERA, so at most one entry takes effect.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                // Denial reports CAMERA_PERMISSION_EXCEPTION and closes the screen. A grant starts
                // the preview and reattaches the listeners.
                if (grantResult == PackageManager.PERMISSION_DENIED) {//拒绝
                    if (permission.equals(Manifest.permission.CAMERA)) { // 拒绝相机权限
                        MyLog.info("PERMISSION:" + permission);
                        Toast.makeText(this, permission + "权限被拒绝了，请手动添加", Toast.LENGTH_SHORT).show();
                        OcrResult result = new OcrResult(OCRErrorCode.CAMERA_PERMISSION_EXCEPTION.getValue(), "相机权限被拒绝了，请手动添加");
                        mOCRCallback.onError(result);
                        customCameraPreview.release();
                        OCRCameraActivity.this.finish();
                    }
                } else {
                    if (permission.equals(Manifest.permission.CAMERA)) { // 通过相机权限
                        customCameraPreview.created();
                        customCameraPreview.setOnClickListener(this);
                        imgClose.setOnClickListener(this);
                        imgTakePhoto.setOnClickListener(this);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        MyLog.debug("OCRCameraActivity.onDestroy");
        // Drops the static callback and context so they are no longer held once this screen is
        // destroyed.
        if (mOCRCallback != null) {
            mOCRCallback = null;
        }
        if (mcontext != null) {
            mcontext = null;
        }
        super.onDestroy();
    }

}
