/*
 * Builds and shows dialogs that use the bottom-dialog style: a number-entry dialog, a two-button
 * prompt and a consent statement. It also starts an app update through UpdateAppUtils. Each dialog
 * method inflates its layout, creates a new Dialog in the shared bottomDialog field and wires its
 * buttons. It then passes the view to onBottomDialog, which sizes the window and shows it. Results
 * leave either through an EventBus post or through a returned confirm view, to which the caller
 * attaches its own click handling. The Context passed in must be an Activity, because
 * onBottomDialog casts it.
 */
package com.example.interceptnumber.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.CheckUpdateBean;
import com.example.interceptnumber.custom.AnyEventType;
import com.example.interceptnumber.custom.ToastUtil;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

/*
 * 底部弹框工具类
 * */

public class BottomDialogCenter {
    /**
     * Holds the dialog most recently built by this instance, and each show method replaces it.
     * Cancel and confirm listeners read this field when they are clicked, so they act on whichever
     * dialog was built last.
     */
    public Dialog bottomDialog;

    /**
     * Shows a non-cancelable dialog with a digit input. Confirm posts an AnyEventType whose first
     * value is the title and whose second is the entered text.
     */
    public void onAddDataDialog(Context mContext,String title,String hintText,String cancelText,String confirmText) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_reasons_register, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(false);
        TextView tv_bottom_dialog_name = inflate.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(title);

        EditText et_input_box = inflate.findViewById(R.id.et_input_box);
        et_input_box.setHint(hintText);
        // Only digits can be typed, so a confirmed value is a numeric string, and an empty box is
        // refused below.
        et_input_box.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView tv_bottom_dialog_cancel = inflate.findViewById(R.id.tv_bottom_dialog_cancel);
        tv_bottom_dialog_cancel.setText(cancelText);
        tv_bottom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        TextView tv_bottom_dialog_confirm = inflate.findViewById(R.id.tv_bottom_dialog_confirm);
        tv_bottom_dialog_confirm.setText(confirmText);
        tv_bottom_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box keeps the dialog open and shows a toast. Otherwise the dialog
                // closes before the event is posted, so subscribers run after it is already
                // dismissed.
                if (TextUtils.isEmpty(et_input_box.getText().toString())){
                    ToastUtil.showToast(mContext,"请输入需要添加的号码");
                }else {
                    bottomDialog.dismiss();
                    EventBus.getDefault().post(new AnyEventType(title,et_input_box.getText().toString()));
                }
            }
        });

        onBottomDialog(mContext, inflate);
    }

    /**
     * Shows a non-cancelable prompt and returns its confirm view with no listener attached. The
     * caller wires confirm and must dismiss bottomDialog itself, while cancel only dismisses.
     */
    public TextView onHintDataDialog(Context mContext,String dialogText,String cancelText,String confirmText) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_hint_operate, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(false);

        TextView tv_bottom_dialog_name = inflate.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(dialogText);

        TextView tv_bottom_dialog_cancel = inflate.findViewById(R.id.tv_bottom_dialog_cancel);
        tv_bottom_dialog_cancel.setText(cancelText);
        tv_bottom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        TextView tv_bottom_dialog_confirm = inflate.findViewById(R.id.tv_bottom_dialog_confirm);
        tv_bottom_dialog_confirm.setText(confirmText);
        onBottomDialog(mContext, inflate);
        return tv_bottom_dialog_confirm;
    }

    /*
     * 系统升级
     * */
    public void onSysUpdate(CheckUpdateBean.DataBean dataBean){
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.item_sys_update);

        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setNotifyImgRes(R.mipmap.logo_a);
        // A forceUpdate of 0 makes the update optional, and any other value, including a negative
        // one, forces it.
        if (dataBean.getForceUpdate() == 0){
            updateConfig.setForce(false);
        }else {
            updateConfig.setForce(true);
        }

        // The title is the version name with a leading v, wrapped in a font tag so that
        // Html.fromHtml colours it.
        String versionTitle = "v" + dataBean.getVersionName();
        Spanned htmlSpan = Html.fromHtml("<font color='#FFDAB2'>" + versionTitle + "</font>");

        UpdateAppUtils.getInstance()
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .apkUrl(dataBean.getDownloadUrl())
                .updateTitle(htmlSpan)
                .updateContent(dataBean.getUpdateContent())
                .update();
    }

    /*
     * 声明
     * */
    public TextView onStatement(Context mContext) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_accompany_view, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        // Unlike the other dialogs, this one closes on back or an outside tap, which leaves
        // neither button clicked.
        bottomDialog.setCancelable(true);
        WebView webView = inflate.findViewById(R.id.web_view);

        String userAgreement = "<html><head><style>a {text-decoration: none;}</style></head><body>" +
                "欢迎使用来电狗，我们将通过" +
                "<a href='" + "https://docs.app-vendor.example/agreement.html" + "'>《用户协议》</a>。" +
                "帮助你了解我们提供的服务和一些使用规范。点击“同意”按钮，仅代表你可浏览来电狗的基础页面，且只处理和搜集基于基础页面的个人信息。对于具体功能，我们会在使用前获取你的相应同意，如果你拒绝，可能会无法使用该服务，但不影响你继续浏览基础页面，我们通过" +
                "<a href='" + "https://docs.app-vendor.example/policy.html" + "'>《隐私政策》</a>。" +
                "帮助你全面了解我们的服务及搜集、处理个人信息的详细情况。" +
                "</body></html>";
        // 非 base64 时编码参数不起作用，字符集写在 MIME 类型里，中文才不乱码
        webView.loadData(userAgreement, "text/html; charset=UTF-8", "UTF-8");

        TextView tv_accompany_consent = inflate.findViewById(R.id.tv_accompany_consent);
        TextView tv_accompany_oppose = inflate.findViewById(R.id.tv_accompany_oppose);
        tv_accompany_oppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process at once, not just the dialog.
                System.exit(0);
            }
        });

        onBottomDialog(mContext, inflate);
        // The consent view is returned without a listener, so the caller decides what agreeing
        // does and dismisses the dialog.
        return tv_accompany_consent;
    }

    /*
     * 底部弹框
     * */
    private void onBottomDialog(Context mContext, View inflate) {
        // Content is set first so that the window and its decor view exist before they are
        // resized.
        bottomDialog.setContentView(inflate);
        Window window = bottomDialog.getWindow();
        View decorView = window.getDecorView();
        // Removing the decor padding and using MATCH_PARENT width lets the layout span the screen
        // edge to edge, while the height follows the content.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Throws ClassCastException when the context is not an Activity. If the activity is
        // finishing, the dialog is configured but never shown.
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing()) {
            bottomDialog.show();
        }

    }

}
