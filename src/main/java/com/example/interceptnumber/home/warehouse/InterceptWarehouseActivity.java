/*
 * Looks up whether a phone number has been flagged, either from typed input or from a number read
 * off the camera. A typed number goes to the request path ldg/searchPhone, and the reply fills the
 * result panel. The scan button toggles a camera preview. Frames are taken at most once per
 * second, converted to an upright bitmap on a worker thread and passed to ML Kit's Latin text
 * recognizer. The first 11-digit mobile-number match is put into the search box, and the camera is
 * closed. The camera, its preview view and the recognizer are created together in initCamera and
 * torn down together in releaseCamera. cameraReleased records whether the user wants the preview
 * open, so onPause can release the camera and onResume can reopen it.
 */
package com.example.interceptnumber.home.warehouse;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.SearchPhoneBean;
import com.example.interceptnumber.custom.CameraPreview;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.view.BaseMapActivity;
import com.example.interceptnumber.custom.view.MyProgressBaseActivity;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拦截仓库
 */
public class InterceptWarehouseActivity extends BaseMapActivity implements View.OnClickListener {


    /**
     * Measured in milliseconds against System.currentTimeMillis differences; a frame arriving
     * within 1000 ms of the last accepted one is dropped.
     */
    private static final long RECOGNITION_INTERVAL = 1000; // 识别间隔1秒钟
    @BindView(R.id.iv_login_reset_return)
    ImageView ivLoginResetReturn;
    @BindView(R.id.ll_inquire_import)
    LinearLayout llInquireImport;
    @BindView(R.id.et_phone_search)
    EditText etPhoneSearch;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.tv_query_immediately)
    TextView tvQueryImmediately;
    @BindView(R.id.ll_inquire_result)
    LinearLayout llInquireResult;
    @BindView(R.id.iv_inquire_result_close)
    ImageView ivInquireResultClose;
    @BindView(R.id.tv_search_phone)
    TextView tvSearchPhone;
    @BindView(R.id.tv_search_province_city)
    TextView tvSearchProvinceCity;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.tv_number_report)
    TextView tvNumberReport;
    @BindView(R.id.tv_number_quantity)
    TextView tvNumberQuantity;
    @BindView(R.id.iv_warehouse_backdrop_b)
    ImageView ivWarehouseBackdropB;
    @BindView(R.id.preview_layout)
    FrameLayout previewLayout;
    @BindView(R.id.iv_scan_close)
    ImageView ivScanClose;
    @BindView(R.id.rl_preview_layout)
    RelativeLayout rlPreviewLayout;

    @BindView(R.id.scan_frame_image_view)
    ImageView scanFrameView;

    /**
     * Non-null only between a successful open and releaseCamera; onResume checks it for null to
     * decide whether the camera must be reopened.
     */
    private Camera camera;
    private CameraPreview cameraPreview;
    private Rect scanFrameRect;

    /**
     * Time the last frame was accepted for recognition. It is not reset when a new preview opens,
     * so a frame within a second of the previous session's last one is still skipped.
     */
    private long lastRecognitionTime = 0;
    /**
     * True while no camera is open. Each granted scan tap flips it, so taps alternate between
     * opening and closing the preview; the close button and a found number set it back.
     */
    private Boolean cameraReleased = true;
    // 定义识别停止标志位
    private volatile boolean isRecognitionStopped = false;
    // 文本识别器，释放相机时关闭
    private TextRecognizer textRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept_warehouse);
        ButterKnife.bind(this);

        onTheFirstLayout("activity");

        ivScanClose.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        tvNumberReport.setOnClickListener(this);
        tvQueryImmediately.setOnClickListener(this);
        ivInquireResultClose.setOnClickListener(this);
        ivLoginResetReturn.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开页面时交还相机，预览仍算开启，回来时重新打开
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only when the user left the preview open and onPause released the camera. On
        // first launch cameraReleased is true, so nothing opens.
        if (!cameraReleased && camera == null) {
            initCamera();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_reset_return://返回
                finish();
                break;
            case R.id.img_scan://扫描识别号码
                Dialog permissionDialog = null;
                // The explanatory dialog appears only when camera permission is not yet held; both
                // request callbacks dismiss it.
                if (!checkSelfPermission(new String[]{Manifest.permission.CAMERA})) {
                    permissionDialog = onPermissionDialog("获取相机权限，用于识别号码");
                }
                Dialog finalPermissionDialog = permissionDialog;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalPermissionDialog != null) {
                                    finalPermissionDialog.dismiss();
                                }

                                // The granted path toggles the preview. The flag is reset on
                                // opening so that a stop from an earlier found number does not
                                // block the new session.
                                if (cameraReleased) {
                                    // 新开的预览重新识别
                                    isRecognitionStopped = false;
                                    initCamera();
                                    // The flag flips even if Camera.open failed and initCamera
                                    // showed nothing, so the next tap takes the closing branch.
                                    cameraReleased = false;

                                } else {
                                    releaseCamera();
                                    rlPreviewLayout.setVisibility(View.GONE);
                                    cameraReleased = true;
                                    // 恢复识别功能
                                    isRecognitionStopped = false;
                                    // initCamera only makes the outer layout visible, so the inner
                                    // frame is kept visible for the next time the preview opens.
                                    previewLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                finalPermissionDialog.dismiss();
                                if (finalPermissionDialog != null) {
                                    finalPermissionDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行号码识别");

                            }
                        });
                break;

            case R.id.tv_number_report://上报号码
                enterActivity(ReportNumberActivity.class);
                break;
            case R.id.tv_query_immediately://立即查询
                // Empty input shows a toast and returns before any request is made.
                String phoneStr = etPhoneSearch.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtil.showToast(mContext, "请输入号码");
                    return;
                }
                onLdgSearchPhone(phoneStr);
                break;

            case R.id.iv_inquire_result_close://关闭结果
                etPhoneSearch.setText("");
                ivWarehouseBackdropB.setVisibility(View.GONE);
                llInquireImport.setVisibility(View.VISIBLE);
                llInquireResult.setVisibility(View.GONE);
                break;
            case R.id.iv_scan_close://关闭扫描
                // 停止识别
                isRecognitionStopped = true;
                releaseCamera();
                // Marks the preview as closed, so onResume will not reopen it and the next scan
                // tap opens a fresh one.
                cameraReleased = true;
                runOnUiThread(() -> {
                    rlPreviewLayout.setVisibility(View.GONE);
                });
                break;
        }
    }

    /**
     * 查询号码是否标记
     */
    private void onLdgSearchPhone(String phoneStr) {
        // put replaces any earlier phone value in the parameter map that is reused across queries.
        mapParam.put("phone", phoneStr);
        requestGet("ldg/searchPhone", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                SearchPhoneBean searchPhoneBean = JSON.parseObject(data, SearchPhoneBean.class);
                // A non-zero code shows the server's message and leaves both panels as they were.
                if (searchPhoneBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, searchPhoneBean.getMsg());
                    return;
                }
                SearchPhoneBean.DataBean dataBean = searchPhoneBean.getData();
                tvSearchPhone.setText(dataBean.getPhone());
                tvSearchProvinceCity.setText(dataBean.getProvince() + dataBean.getCity());

                // Three display cases: a returned name is shown with the enterprise icon;
                // otherwise a flag gives a reporter-count sentence with the flag in red; otherwise
                // a grey "no further information" line appears.
                if (TextUtils.isEmpty(dataBean.getName())) {
                    // 去掉上次企业结果的图标
                    tvSearchType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (TextUtils.isEmpty(dataBean.getFlag())) {
                        tvSearchType.setText("暂未查询到其他信息");
                        tvSearchType.setTextColor(mContext.getResources().getColor(R.color.color999));
                    } else {
                        // Both values are HTML-escaped before Html.fromHtml, so server text such
                        // as a<b shows literally as a<b instead of being parsed as markup. Only
                        // the font tag written here is interpreted.
                        String desc = "近期被" + TextUtils.htmlEncode(String.valueOf(dataBean.getReportPeople())) + "人标记为<font color='#CF4343'>" + TextUtils.htmlEncode(dataBean.getFlag()) + "</font>";
                        tvSearchType.setText(Html.fromHtml(desc));
                        tvSearchType.setTextColor(mContext.getResources().getColor(R.color.color333));
                    }
                } else {
                    tvSearchType.setText(dataBean.getName());
                    tvSearchType.setTextColor(mContext.getResources().getColor(R.color.color333));
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_search_enterprise);
                    tvSearchType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                // Swaps the input panel for the result panel and shows the backdrop; the result
                // close button reverses these three changes and clears the box.
                llInquireImport.setVisibility(View.GONE);
                llInquireResult.setVisibility(View.VISIBLE);
                ivWarehouseBackdropB.setVisibility(View.VISIBLE);


            }

            @Override
            public void onError() {

            }
        });


    }

    /**
     * Opens the camera if none is held, adds a new preview view and starts frame sampling. Nothing
     * is shown when the open fails.
     */
    private void initCamera() {
        if (camera == null) {
            camera = getCameraInstance();
        }

        if (camera != null) {
            // A new preview view is added on every call; releaseCamera removes it, so each open is
            // matched by one removal.
            cameraPreview = new CameraPreview(mContext, camera);

            // 将CameraPreview布局添加到FrameLayout中
            previewLayout.addView(cameraPreview);
            rlPreviewLayout.setVisibility(View.VISIBLE);
            // 获取文本识别器
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            textRecognizer = recognizer;
            cameraPreview.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    long currentTime = System.currentTimeMillis();
                    // Trace: if the last accepted frame was at T, a frame at T+400 is skipped and
                    // one at T+1100 is accepted and becomes the new T.
                    if (currentTime - lastRecognitionTime < RECOGNITION_INTERVAL) {
                        return; // 未达到识别间隔时间，跳过当前帧的识别
                    }
                    // 检查识别是否已经停止
                    if (isRecognitionStopped) {
                        return; // 如果识别已经停止，直接返回，不进行后续识别
                    }
                    // The timestamp is updated when work is handed off, not when recognition
                    // finishes. A recognition taking over a second can overlap the next one.
                    lastRecognitionTime = currentTime;
                    // 预览尺寸在回调里读取，相机此时未释放；后台线程不再访问相机
                    Camera.Size previewSize = camera.getParameters().getPreviewSize();

                    // 在后台线程中进行识别
                    new Thread(() -> {
                        // Wraps the raw NV21 preview bytes at the preview size with no rotation;
                        // the bitmap step below does the rotating.
                        InputImage image = InputImage.fromByteArray(data, previewSize.width, previewSize.height, 0, InputImage.IMAGE_FORMAT_NV21);
                        if (image == null) {
                            return;
                        }

                        // The bitmap is already turned 90 degrees in its pixels, so it is handed
                        // to the recognizer with rotation 0.
                        Bitmap bitmap = inputImageToBitmap(image);
                        if (bitmap == null) {
                            return;
                        }

                        InputImage inputImage = InputImage.fromBitmap(bitmap, 0);
                        recognizer.process(inputImage)
                                .addOnSuccessListener(text -> {
                                    String resultText = text.getText();
                                    // Only the first match in the recognized text is used; a frame
                                    // with no match leaves the session running.
                                    String phoneNumber = extractPhoneNumber(resultText);
                                    if (!TextUtils.isEmpty(phoneNumber)) {
                                        isRecognitionStopped = true; // 停止识别
                                        // ML Kit task listeners added without an executor run on
                                        // the main thread, so the camera is released and the flags
                                        // are set there.
                                        releaseCamera();
                                        cameraReleased = true;
                                        // The number is only filled in; the query still waits for
                                        // the user to tap the query button.
                                        runOnUiThread(() -> {
                                            rlPreviewLayout.setVisibility(View.GONE);
                                            etPhoneSearch.setText(phoneNumber);
                                        });
                                    }
                                })
                                .addOnFailureListener(e -> Log.e("CameraPreview", "Text recognition failed", e));
                    }).start();
                }
            });
        }
    }

    /**
     * Converts the NV21 buffer to a JPEG at quality 100, decodes it and rotates it 90 degrees
     * clockwise. Width and height swap, so a 640x480 preview yields a 480x640 bitmap.
     */
    public static Bitmap inputImageToBitmap(InputImage inputImage) {
        byte[] byteBuffer = inputImage.getByteBuffer().array();
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();

        YuvImage yuvImage = new YuvImage(byteBuffer, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] imageBytes = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(90); // 旋转90度
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    private Camera getCameraInstance() {
        Camera camera = null;
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none. Exceptions such as the camera being busy are caught, so callers
            // only ever see null.
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * 权限说明对话框
     */
    public Dialog onPermissionDialog(String permissionText) {
        // The view is inflated without a parent and sized to the full display. It is shown at the
        // top unless the activity is finishing, and returned so the permission callbacks can
        // dismiss it.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_permission_dialog, null);
        //创建对象
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        dialog.setCancelable(true);
        //这里内容根据自己的情况来设置
        ((TextView) view.findViewById(R.id.tv_bottom_dialog_content)).setText(permissionText);

        //将布局设置给Dialog
        dialog.setContentView(view);
        // Read after setContentView, which attaches the view and gives it layout params; inflated
        // with a null root, it had none before.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = mContext.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.TOP);//设置窗口的位置，这里是顶部


        window.setWindowAnimations(R.style.BottomDialog_Animation);
        //弹出对话框
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The frame callback is cleared first so no frame arrives while preview stops. Each part is
     * null-checked and nulled, so repeated calls from onPause, the close button, the toggle or a
     * found number do nothing extra.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (cameraPreview != null) {
            previewLayout.removeView(cameraPreview);
            cameraPreview = null;
        }
        if (textRecognizer != null) {
            textRecognizer.close();
            textRecognizer = null;
        }
    }


    /**
     * The pattern needs a 1, then a digit from 3 to 9, then nine more digits: 11 digits in all.
     * find is unanchored, so "8613812345678" yields "13812345678" and text such as "tel
     * 13912345678" yields the digits alone. Null or empty text returns null.
     */
    private String extractPhoneNumber(String text) {
        if (text == null || text.isEmpty()) {
            return null; // 如果输入文本为空或为 null，直接返回 null
        }

        // 定义手机号码的正则表达式
        String phoneNumberRegex = "(1[3-9]\\d{9})"; // 简单的中国手机号码正则表达式

        // 编译正则表达式
        Pattern phoneNumberPattern = Pattern.compile(phoneNumberRegex);

        // 创建匹配器
        Matcher matcher = phoneNumberPattern.matcher(text);

        // 查找匹配项
        if (matcher.find()) {
            // 提取并返回找到的第一组匹配的号码
            return matcher.group(1);
        }

        // 如果没有找到匹配项，返回 null
        return null;
    }
}
