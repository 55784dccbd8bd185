/*
 * Base fragment that sends OkGo HTTP requests to one fixed API base with a token header read from
 * SPUtil, and ties a non-cancelable loading dialog to each request's lifecycle. Subclasses call
 * requestPostToken, requestPut or requestGet with a relative path, a parameter map and a
 * RequestCallbackData. Each OkGo StringCallback shows the dialog on start when asked and hides it
 * on finish. It toasts on network errors and screens a successful body for empty text, an HTML
 * page and code 501 before passing the raw string to the caller. onCreate must run before any
 * request or dialog call, since it builds gson, mapParam and both dialogs.
 */
package com.example.interceptnumber.custom.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.BaseBean;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.dialog.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract  class ProgressBaseFragment extends BaseFragment {

    protected static final String TAG = "ProgressBaseFragment";

    /**
     * Spinner dialog driven by showDialog and dismissDialog and by requests whose isShowDialog is
     * true; it is built in onCreate and back press cannot close it.
     */
    private AlertDialog loadingDialog;

    /**
     * Second non-cancelable dialog with the blank layout; only showBlankDialog and
     * dismissBlankDialog drive it, and the request methods here never touch it.
     */
    private AlertDialog loadingBlankDialog;

    /**
     * Shared parameter map for subclasses, created in onCreate. Each request's onSuccess clears it
     * before the body is checked, so it must be filled again before the next call that uses it.
     */
    protected Map<String, Object> mapParam = null;

    /**
     * Set by subclasses; canCleDialog dismisses it and drops the reference.
     */
    protected BaseDialog mDialog;

    /**
     * Serializer for POST bodies; enableComplexMapKeySerialization makes Gson write a map with
     * non-string keys as an array of key-value pairs instead of calling toString on each key.
     */
    protected Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapParam = new HashMap<>();

        Log.e(TAG , "map size=="+mapParam.size());

        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();


        View inflate = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        View inflateBlank = getLayoutInflater().inflate(R.layout.dialog_progress_blank, null);
        loadingDialog = new AlertDialog.Builder(mContext, R.style.ProgressDialog)
                .setView(inflate)
                .setCancelable(false)
                .create();

        // Every route that closes the dialog runs dismissDialog; by then the dialog no longer
        // reports isShowing, so no further dismiss is posted.
        loadingDialog.setOnDismissListener(dialog -> dismissDialog());

        loadingBlankDialog = new AlertDialog.Builder(mContext, R.style.ProgressDialog)
                .setView(inflateBlank)
                .setCancelable(false)
                .create();

        loadingBlankDialog.setOnDismissListener(dialog -> dismissBlankDialog());
    }

    @Override
    public View initView() {
        // 子类未提供布局时没有视图，与 Fragment 默认的 onCreateView 相同
        return null;
    }


    /**
     * 显示进度条
     */
    public void showDialog()
    {
        // The isShowing guard stops overlapping requests from calling show twice;
        // setCancelable(false) again keeps back press from closing it.
        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * 取消进度条
     */
    public void dismissDialog()
    {
        if ( loadingDialog != null &&  loadingDialog.isShowing() )
        {
            // The dismiss runs 500 ms later on a Handler bound to the calling thread's Looper, so
            // a very fast request still shows the spinner briefly. isShowing is checked now, not
            // when the Runnable runs, and any exception from dismiss is only printed.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        loadingDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, 500);

        }
    }

    /**
     * 显示空白进度条
     */
    public void showBlankDialog()
    {
        if (loadingBlankDialog != null && !loadingBlankDialog.isShowing())
        {
            loadingBlankDialog.setCancelable(false);
            loadingBlankDialog.show();
        }
    }

    /**
     * 手动取消空白进度条
     */
    public void dismissBlankDialog()
    {
        if ( loadingBlankDialog != null &&  loadingBlankDialog.isShowing() )
        {
            // Same 500 ms delayed and guarded dismiss as dismissDialog, applied to the blank
            // dialog.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        loadingBlankDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, 500);


        }
    }

    /**
     * 取消当前的dialog
     */
    public void canCleDialog()
    {
        // A dialog that is not showing is neither dismissed nor cleared, so its reference stays.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();

            mDialog = null;
        }
    }

    /**
     * Contract used by all three request methods. onStart and onFinish bracket the request and
     * onSuccess gets the raw body after screening. onError follows a network failure, or for PUT
     * and GET a JSONException thrown from onSuccess.
     */
    public interface RequestCallbackData
    {
        void onStart();

        void onFinish();

        void onSuccess(String response);

        void onError();
    }

    /**
     * Variant whose onSuccess receives an error code and a message alongside the raw body.
     */
    public interface RequestCallbackFailure
    {
        void onStart();

        void onFinish();

        void onSuccess(String errorCode, String message, String response);

        void onError();
    }

    public interface RequestCallbackNoData
    {
        void onStart();

        void onFinish();

        void onSuccess(String response);

        void onError();
    }

    public interface RequestCallback
    {
        void onStart();

        void onFinish();

        void onSuccess(String errorCode, String message, String response);

        void onError();
    }

    /**
     * post请求 header添加token
     */
    protected void requestPostToken(String url, final Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback)
    {
        // Each guard returns before any request starts and without calling the callback, so the
        // caller gets no signal for an empty url, a null map or a null callback.
        if (TextUtils.isEmpty(url)) return;
        if (map == null) return;
        if (callback == null) return;

        Log.e(TAG , "post map size=="+map.size());

        // The relative url is appended to the fixed API base, and the token saved under TOKEN,
        // with an empty default, goes in the token header.
        PostRequest<String> post = OkGo.post("http://api.example:8986/app-api/" + url);
        post.headers("token", (String) SPUtil.getData(mContext,"TOKEN",""));
        // The whole map goes out as one JSON body through gson, so values of any type are sent,
        // unlike PUT and GET, which send only File and String values.
        post.upJson(gson.toJson(map));
        post.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");

                if (isShowDialog)
                    showDialog();

                if (callback != null)
                    callback.onStart();
            }

            //请求完成
            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");

                if (isShowDialog)
                    dismissDialog();

                if (callback != null)
                    callback.onFinish();

            }

            //网络请求失败
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // The toast is shown on every failure; the dialog is hidden by onFinish, which
                // OkGo calls after onError.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null)
                    callback.onError();
            }

            //请求成功
            @Override
            public void onSuccess(Response<String> response) {

                if (mapParam != null) {
                    mapParam.clear();
                }

                // An empty body returns with no toast and no callback; onFinish still hides the
                // spinner.
                if (TextUtils.isEmpty(response.body()))
                    return;
                String msg = response.body();
                // This runs whatever isShowDialog is, and has an effect only when the spinner is
                // showing.
                dismissDialog();
                // A body containing an HTML doctype is a web page rather than JSON; the user gets
                // a toast and the callback is not told.
                if (msg.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                // The body is parsed into BaseBean only to read its code. For code 501 the stored
                // token and login data are cleared and the method returns without calling the
                // callback.
                if (JSON.parseObject(msg, BaseBean.class).getCode() == 501) {
                    SPUtil.saveData(mContext,"TOKEN","");
                    SPUtil.saveData(mContext,"loginBean","");
                    return;
                }

                // Here an exception thrown by the callback is not caught, unlike in requestPut and
                // requestGet.
                callback.onSuccess(response.body());

            }
        });
    }

    /**
     * Same guards, header and screening as requestPostToken, but the map is sent as form
     * parameters and the callback's JSONException becomes onError.
     */
    protected void requestPut(String url, final Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) return;
        if (map == null) return;
        if (callback == null) return;

        Log.e(TAG , "post map size=="+map.size());

        PutRequest<String> put = OkGo.put("http://api.example:8986/app-api/" + url);
        put.headers("token", (String) SPUtil.getData(mContext,"TOKEN",""));
        // Only File and String values are sent, Files as file parts and Strings as plain
        // parameters; any other value type, or a null value, is skipped without notice.
        for (Map.Entry<String, Object> entry :
                map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                put.params(key, value);
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                put.params(key, value);
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value);
            }
        }

        put.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

                if (isShowDialog)
                    showDialog();

                if (callback != null)
                    callback.onStart();
            }

            //请求完成
            @Override
            public void onFinish() {
                super.onFinish();

                if (isShowDialog)
                    dismissDialog();

                if (callback != null)
                    callback.onFinish();

            }

            //网络请求失败
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // The dialog is hidden here and again in onFinish; dismissing an already closed
                // dialog does nothing.
                if (isShowDialog)
                    dismissDialog();
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null)
                    callback.onError();
            }

            //请求成功
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog)
                    dismissDialog();

                if (mapParam != null) {
                    mapParam.clear();
                }

                // Unlike the POST path, an empty body here shows the network-error toast.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String msg = response.body();
                if (msg.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                if (JSON.parseObject(msg, BaseBean.class).getCode() == 501) {
                    SPUtil.saveData(mContext,"TOKEN","");
                    SPUtil.saveData(mContext,"loginBean","");
                    return;
                }
                // A JSONException from the caller's parsing in onSuccess becomes onError, so a
                // callback can parse without its own try.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }
        });
    }

    /**
     * GET version of requestPut: the same guards, header and response screening, with parameters
     * added to the query string.
     */
    protected void requestGet(String url, final Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) return;
        if (map == null) return;
        if (callback == null) return;

        Log.e(TAG , "post map size=="+map.size());

        GetRequest<String> get = OkGo.get("http://api.example:8986/app-api/" + url);
        get.headers("token", (String) SPUtil.getData(mContext,"TOKEN",""));
        for (Map.Entry<String, Object> entry :
                map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // String.valueOf on a File gives its path, so the server receives the path text,
                // not the file's contents.
                get.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                get.params(key, value);
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value);
            }
        }

        get.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");

                if (isShowDialog)
                    showDialog();

                if (callback != null)
                    callback.onStart();
            }

            //请求完成
            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");

                if (isShowDialog)
                    dismissDialog();

                if (callback != null)
                    callback.onFinish();

            }

            //网络请求失败
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // No dialog call here; onFinish hides it.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null)
                    callback.onError();
            }

            //请求成功
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden here and again in onFinish; the second dismiss of a closed
                // dialog does nothing.
                if (isShowDialog)
                    dismissDialog();

                if (mapParam != null) {
                    mapParam.clear();
                }

                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String msg = response.body();
                if (msg.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                if (JSON.parseObject(msg, BaseBean.class).getCode() == 501) {
                    SPUtil.saveData(mContext,"TOKEN","");
                    SPUtil.saveData(mContext,"loginBean","");
                    return;
                }
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }
        });
    }

}
