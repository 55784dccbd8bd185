// Stand-in for OkGo's Request base: collects headers and parameters, sends them with OkHttp off
// the main thread and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private final String mMethod;
    private final String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private String mJson;

    protected Request(String method, String url) {
        mMethod = method;
        mUrl = url;
    }

    public R headers(String key, String value) {
        mHeaders.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        mParams.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        mParams.put(key, file);
        return (R) this;
    }

    public R upJson(String json) {
        mJson = json;
        return (R) this;
    }

    public void execute(final StringCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onStart((Request<String, ? extends Request>) this));
        OkGo.client.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The Response here carries only a body, null on failure; OkGo's Response also
                // gives the exception, which this callback cannot see.
                deliver(callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                try (okhttp3.Response r = reply) {
                    deliver(callback, r.isSuccessful(), r.body().string());
                } catch (IOException e) {
                    // A body that cannot be read is reported like a network failure, through
                    // onError with a null body.
                    deliver(callback, false, null);
                }
            }
        });
    }

    // 回到主线程：成功或失败，然后结束
    private static void deliver(StringCallback callback, boolean ok, String body) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onSuccess(new Response<>(body));
            } else {
                callback.onError(new Response<>(body));
            }
            callback.onFinish();
        });
    }

    // GET参数放进查询串，其他方法用表单（有文件时multipart），upJson时用JSON
    private okhttp3.Request build() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        RequestBody body = null;
        if (mMethod.equals("GET")) {
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } else if (mJson != null) {
            body = RequestBody.create(mJson, MediaType.get("application/json; charset=utf-8"));
        } else if (mParams.values().stream().anyMatch(value -> value instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.get("application/octet-stream")));
                } else {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url.build()).method(mMethod, body);
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            request.header(entry.getKey(), entry.getValue());
        }
        return request.build();
    }
}
