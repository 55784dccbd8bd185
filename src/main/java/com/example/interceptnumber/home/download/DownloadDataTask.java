/*
 * Downloads one database file over HTTP on a background thread and saves it in the app's internal
 * files directory. doInBackground returns the file's absolute path on success, or null after any
 * IOException. onPostExecute then turns that result into exactly one callback call on the main
 * thread. The context is used only to find the files directory.
 */
package com.example.interceptnumber.home.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadDataTask extends AsyncTask<Void, Integer, String> {

    private final Context context;

    /**
     * Receives the outcome of the download. It may be null, in which case the result is dropped
     * without notice.
     */
    private final DataCallback callback;

    public interface DataCallback {

        void onDownloadSuccess(String filePath);

        void onDownloadFailed(String error);

    }

    public DownloadDataTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url("https://download.numbers.example/mobileNumber.db")
                .build();

        // The call runs synchronously. Try-with-resources closes the response on every exit,
        // including the two throws below.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx code and a null body are both thrown as IOException, so they end in the
            // same catch and produce a null path.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP error: " + response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Response body is null");
            }

            // Opening a FileOutputStream on this file truncates any earlier copy, so each
            // successful run replaces the previous download.
            File outputFile = new File(context.getFilesDir(), "mobileNumber.db");

            try (InputStream inputStream = body.byteStream();
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                return outputFile.getAbsolutePath();
            }
        } catch (IOException e) {
            // Any IO failure is logged and mapped to null, which onPostExecute reports through
            // onDownloadFailed.
            Log.e("DownloadDataTask", "下载失败", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (callback != null) {
            if (filePath != null) {
                callback.onDownloadSuccess(filePath);
            } else {
                callback.onDownloadFailed("文件下载失败");
            }
        }
    }

}
