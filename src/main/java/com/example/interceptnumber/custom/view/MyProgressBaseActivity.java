/*
 * Base activity that sends PUT, POST, GET and DELETE requests through OkGo to one fixed server
 * base and reports each stage to a RequestCallbackData. Every request method returns early on bad
 * arguments, then builds the request, adds the stored TOKEN header (except requestPostLogin) and
 * copies File and String entries from the map into parameters. It then runs the request with a
 * StringCallback that shows the shared loading dialog on start and hides it on finish. On success,
 * the callback screens out empty bodies and HTML pages, and most methods treat code 501 as logged
 * out before handing the body on. onCreate must run first, because it creates mapParam, gson and
 * loadingDialog.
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
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;

/**
 * 封装网络请求的Activity 回调
 */
public class MyProgressBaseActivity extends BaseActivity {
    /**
     * Each limit is 1 * 60 * 1000 = 60,000 ms, one minute, and is used only to build mOkHttpClient
     * below.
     */
    public  static final int READ_TIMEOUT = 1*60 * 1000;//读取超时长
    public  static final int CONNECT_TIMEOUT = 1*60 * 1000;//连接超时长
    public  static final int WRITE_TIMEOUT = 1*60 * 1000;//写入超时
    protected static final String TAG = MyProgressBaseActivity.class.getSimpleName();
    /**
     * A separate dialog from loadingDialog; in this class only canCleDialog reads it, and nothing
     * here assigns it.
     */
    protected BaseDialog mDialog;
    protected Gson gson;
    /**
     * Shared scratch map for building parameters. Most success handlers clear it before checking
     * the body, and requestGet and requestGetNo clear it first of all, so a caller that passes
     * mapParam must refill it before each request.
     */
    protected Map<String, Object> mapParam = null;
    /**
     * Created in onCreate next to mapParam, but no response handler in this class clears it.
     */
    protected Map<String, Object> mapParamPhone = null;
    /**
     * Built once in onCreate and reused by every request; showDialog and dismissDialog toggle it.
     */
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps are created here, not where they are declared, so they stay null until onCreate
        // has run.
        mapParam = new HashMap<>();
        mapParamPhone = new HashMap<>();
        Log.e(TAG, "map size==" + mapParam.size());
        // With complex map key serialization, Gson writes a map whose keys are not primitives or
        // strings as an array of key/value pairs instead of using each key's toString.
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // The dialog is not cancelable, so a back press or an outside touch cannot close it; only
        // dismissDialog or onDestroy can.
        loadingDialog = new AlertDialog.Builder(this, R.style.ProgressDialog)
                .setView(view)
                .setCancelable(false).create();
        // Every dismissal goes through dismissDialog, whose isShowing guard keeps it from posting
        // another delayed dismiss once the dialog has closed.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog();
            }
        });
    }

    /**
     * The dialog shows only if it exists, is not already visible and mContext (from BaseActivity)
     * is set. Repeated calls while it is open do nothing, so overlapping requests share one
     * spinner.
     */
    public void showDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing() && mContext != null) {
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Closes mDialog and drops the reference, but only if it is showing; a dialog that was never
     * shown keeps its reference.
     */
    public void canCleDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 取消加载框
     */
    public void dismissDialog() {
        // The dialog closes 500 ms after the call, so it stays visible for at least half a second
        // after a response. Calls from onSuccess and onFinish in the same request can post two
        // dismissals; the second acts on a dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread that OkGo uses for its callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The exception is caught so that a dismiss running after the activity's
                    // window is gone does not crash the app.
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * The handlers below call these in the order onStart, then onSuccess or onError, then
     * onFinish. A JSONException thrown from onSuccess is caught and turned into a call to onError.
     */
    public interface RequestCallbackData {
        void onStart();

        void onSuccess(String response) throws JSONException;

        void onFinish();

        void onError();
    }


    /**
     * Client built per activity with the one-minute connect, read and write limits; the request
     * methods below use OkGo's static builders.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();


    //提交put请求
    protected void requestPut(String url, Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        // These guards return silently: onStart never runs and no dialog appears, so a caller
        // waiting on onFinish gets no call at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        //放在请求头；也可以添加相应的业务参数
        PutRequest putRequest = OkGo.put("http://server.example:8986/app-api/" + url);
        // The token is read from SPUtil under "TOKEN" with "" as the default, so the header is
        // always sent and is empty when no token has been stored.
        putRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        // Only File and String values become parameters; any other type is skipped without a log.
        // For example, {"id": 5} sends no id, but {"id": "5"} does.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            // File values are added as file parameters, which OkGo sends as multipart upload
            // parts.
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                putRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                putRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key);
            }
        }
        // execute runs asynchronously; this method returns at once and the results arrive through
        // the callback below.
        putRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and error, so this is the point where the dialog
                // is always hidden.
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The error body is logged; unlike the other methods' error handlers, this one
                // hides the dialog itself before onFinish.
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());

                if (isShowDialog) {
                    dismissDialog();
                }
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                // mapParam is cleared on every success, even when this request used a different
                // map, and before the body checks, so empty or HTML replies clear it too.
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body shows the network toast and returns without calling
                // callback.onSuccess; onFinish still runs afterward.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                // A body containing "DOCTYPE html" is an HTML page rather than the expected JSON,
                // so it is reported as a connection failure and not parsed.
                if (response.body().contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                //没登陆
                BaseBean baseBean = JSON.parseObject(response.body(), BaseBean.class);
                // Code 501 clears the stored TOKEN and loginBean and returns without calling the
                // callback, so later requests send an empty token header.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    return;
                }
                // If the callback throws a JSONException, the caller sees onStart, onError and
                // onFinish in that order.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }
        });
    }

    //提交post请求
    protected void requestPostToken(String url, Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        // Same checks as requestPut: any null or empty argument ends the call with no callbacks.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        //放在请求头；也可以添加相应的业务参数
        PostRequest postRequest = OkGo.post("http://server.example:8986/app-api/" + url);
        postRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key);
            }
        }
        // On start and finish, this callback logs and calls back in the same way as requestPut.
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike requestPut, this error path does not hide the dialog; it waits for
                // onFinish to do so.
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());

                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                // From here on, the checks match requestPut: clear mapParam, screen empty and HTML
                // bodies, stop on 501, then pass the body on.
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                if (response.body().contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                //没登陆
                BaseBean baseBean = JSON.parseObject(response.body(), BaseBean.class);
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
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

    //带token的get请求
    protected void requestGet(String url, Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        // A GET carrying the token header; unlike the other methods, it does no 501 check on the
        // reply.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        GetRequest getRequest = OkGo.get("http://server.example:8986/app-api/" + url);
        getRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // A GET can carry only query parameters, so a File is sent as its path string via
                // String.valueOf instead of as an upload.
                getRequest.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                getRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key);
            }
        }
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                Log.i("MailList", "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Here mapParam is cleared before the dialog is hidden, the reverse of the PUT and
                // POST handlers; neither step depends on the other.
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                if (response.body().contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                // With no 501 check, a logged-out reply reaches callback.onSuccess like any other
                // JSON body, and the stored token is kept.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }
        });
    }

    //带token的delete请求
    protected void requestDelete(String url, Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        // Same early returns as the other request methods.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        // A DELETE that builds its token header and parameters in the same way as requestPut,
        // including File parameters.
        DeleteRequest deleteRequest = OkGo.delete("http://server.example:8986/app-api/" + url);
        deleteRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                deleteRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                deleteRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key);
            }
        }
        deleteRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                if (response.body().contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                //没登陆
                BaseBean baseBean = JSON.parseObject(response.body(), BaseBean.class);
                // A 501 here clears the stored login data just as in requestPut.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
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

    //提交post请求,没有token
    protected void requestPostLogin(String url, Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        // Used for requests sent before the user has a token, such as login; the steps match
        // requestPostToken except for the header.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        // No token header is added, so a stale or empty stored token does not affect this request.
        PostRequest postRequest = OkGo.post("http://server.example:8986/app-api/" + url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key);
            }
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // This error toast differs from the others only in its closing exclamation mark;
                // the dialog is hidden here as well as in onFinish.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }

            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body here returns with no toast at all, unlike the other methods, and
                // the callback gets neither onSuccess nor onError.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                if (response.body().contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                //没登陆
                BaseBean baseBean = JSON.parseObject(response.body(), BaseBean.class);
                // Even this tokenless request clears the stored TOKEN and loginBean when the reply
                // has code 501.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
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

    //带token的get请求
    protected void requestGetNo(String url, Map<String, Object> map, final boolean isShowDialog, final RequestCallbackData callback) {
        // Sends the token header like requestGet, but its success handler adds the 501 check and
        // one more dismissDialog after the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        GetRequest getRequest = OkGo.get("http://server.example:8986/app-api/" + url);
        getRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // As in requestGet, a File is sent as its path string because a GET has no upload
                // body.
                getRequest.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                getRequest.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key);
            }
        }
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                Log.i("MailList", "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                if (response.body().contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                //没登陆
                BaseBean baseBean = JSON.parseObject(response.body(), BaseBean.class);
                // Unlike requestGet, a 501 here clears the stored login data and skips the
                // callback.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    return;
                }
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError();
                }
                // This is reached only when the body was non-empty, not HTML and not 501. It runs
                // after callback.onSuccess returns or after its JSONException is handled, and it
                // adds one more delayed dismiss to the one already posted above.
                dismissDialog();
            }
        });
    }
}
