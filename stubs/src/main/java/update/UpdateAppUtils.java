// Stand-in for UpdateAppUtils: shows the update prompt on the activity in front and downloads the
// apk with OkHttp into the app's files folder (installing it is the device's part).
package update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppUtils {

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Context sContext;
    private static Activity sResumed;

    private UiConfig mUiConfig;
    private UpdateConfig mUpdateConfig;
    private String mApkUrl;
    private CharSequence mTitle, mContent;

    // 记下应用上下文，并跟踪前台的 Activity
    public static void init(Application app) {
        sContext = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { sResumed = a; }
            public void onActivityPaused(Activity a) { if (sResumed == a) sResumed = null; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        mUiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        mUpdateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        mContent = content;
        return this;
    }

    public void update() {
        Activity activity = sResumed;
        if (activity == null) return;
        // uiType is never read here, so the prompt always inflates customLayoutId, whereas the
        // library also offers built-in layouts for its other UI types.
        View view = LayoutInflater.from(activity).inflate(mUiConfig.customLayoutId, null);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(id("tv_update_title"))).setText(mTitle);
        ((TextView) view.findViewById(id("tv_update_content"))).setText(mContent);
        TextView sure = view.findViewById(id("btn_update_sure"));
        View cancel = view.findViewById(id("btn_update_cancel"));
        boolean force = mUpdateConfig.force;
        dialog.setCancelable(!force);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        String url = mApkUrl;
        boolean keep = force || mUpdateConfig.alwaysShowDownLoadDialog;
        sure.setOnClickListener(v -> {
            if (!keep) dialog.dismiss();
            sure.setEnabled(false);
            sure.setText("下载中…");
            download(url, ok -> {
                // 成功后仍不能关掉强制更新；失败可重试
                sure.setText(ok ? "下载完成" : "下载失败，点击重试");
                sure.setEnabled(!ok);
                if (ok && !force) dialog.dismiss();
            });
        });
        dialog.show();
    }

    private static int id(String name) {
        return sContext.getResources().getIdentifier(name, "id", sContext.getPackageName());
    }

    // 在 OkHttp 的线程下载到 getFilesDir()/<链接最后一段>，结果回到主线程
    private static void download(String url, Consumer<Boolean> done) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(sContext.getFilesDir(), Uri.parse(url).getLastPathSegment());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> done.accept(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    if (r.isSuccessful()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        ok = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                boolean result = ok;
                main.post(() -> done.accept(result));
            }
        });
    }
}
