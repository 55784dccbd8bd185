/*
 * Downloads a comma-separated text of number:title entries into mapPhone on a background thread
 * and shows progress in coarse tens. On success, onPostExecute waits 500 ms, compares the pairs
 * against the stored rows with removeDuplicates, rewrites the remaining numbers, saves the version
 * from the extras and posts an event carrying that version. On failure it posts a failure event
 * instead and closes the screen. In both cases the activity finishes itself.
 */
package com.example.interceptnumber.home.download;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.AnyEventType;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.custom.view.BaseMapActivity;
import com.example.interceptnumber.dao.beandao.TaggedList;
import com.example.interceptnumber.dao.utility.TaggedListDao;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches number:title pairs from the URL in the extras, drops pairs already in the tagged list
 * and stores the rest there, one row per number.
 */
public class DownloadUpdateActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.tv_progress_number)
    TextView tvProgressNumber;

    /**
     * Both fields are read from the extras in onCreate, before the task starts. The task uses
     * textUrl, and the delayed block uses phoneVersion.
     */
    private String textUrl;
    private String phoneVersion;

    /**
     * Filled in doInBackground and read only from onPostExecute onward, which AsyncTask runs after
     * the background work ends. When a number repeats, the last title seen wins.
     */
    Map<String, String> mapPhone = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_update);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        findViewById(R.id.iv_login_reset_return).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            textUrl = extras.getString("textUrl");
            phoneVersion = extras.getString("phoneVersion");
            // Without extras no download runs, and the screen stays open until the return button
            // is pressed.
            new DownloadTaggedListTask().execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_login_reset_return) finish();
    }


    class DownloadTaggedListTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(textUrl).build();

            try (Response response = httpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                String responseBody = response.body().string();
                // String.split drops trailing empty parts, so a final comma adds no entry.
                String[] parts = responseBody.split(",");

                // Progress is published roughly every tenth of the parts. For example, 25 parts
                // give a step of 2, and i=12 publishes 12*10/25 = 4. With fewer than 10 parts the
                // step is 0, so every part publishes.
                int progressStep = parts.length / 10;

                for (int i = 0; i < parts.length; i++) {
                    if (progressStep == 0 || i % progressStep == 0) {
                        publishProgress(i * 10 / parts.length);
                    }
                    String part = parts[i];
                    // Blank parts are skipped, and so is any part that does not split into exactly
                    // two pieces, such as "a:b:c" or "a". Key and value are stored untrimmed.
                    if (!part.trim().isEmpty()) {
                        String[] keyValue = part.split(":");
                        if (keyValue.length == 2) {
                            String key = keyValue[0];
                            String value = keyValue[1];
                            mapPhone.put(key, value);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 1 signals failure to onPostExecute, and the 0 below signals success.
                return 1;
            }
            return 0;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Values run from 0 to 9 and are shown as tens by appending a zero, so 4 shows as 40.
            // A value of 0 is shown as 10 rather than 00.
            if (values[0] == 0) {
                tvProgressNumber.setText("10");
            } else {
                tvProgressNumber.setText(values[0] + "0");
            }
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result != 0) {
                EventBus.getDefault().post(new AnyEventType("标记数据失败", ""));
                finish();
                return;
            }
            tvProgressNumber.setText("99");
            // The Handler is created on the main thread here, so the block below, including the
            // database work, runs there after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaggedListDao taggedListDao = new TaggedListDao(mContext);
                    List<TaggedList> allTaggedLists = taggedListDao.queryAll();
                    removeDuplicates(allTaggedLists, mapPhone);
                    System.out.println("Filtered mapPhone: " + mapPhone);
                    // Rows for each remaining number are deleted before the insert. A number whose
                    // title changed therefore ends with one row holding the new title.
                    for (Map.Entry<String, String> entry : mapPhone.entrySet()) {
                        taggedListDao.deleteByPhone(entry.getKey());
                        taggedListDao.insert(new TaggedList(entry.getKey(), entry.getValue()));
                    }
                    // The version is saved only after every insert has run.
                    SPUtil.saveData(mContext, "TaggedListDaoVersions", phoneVersion);
                    EventBus.getDefault().post(new AnyEventType("标记数据", phoneVersion));
                    finish();

                }
            }, 500);

        }

    }


    /**
     * Removes entries from map in place when both number and title equal a row in dbList. A number
     * stored with a different title stays in the map and gets rewritten. The hash set keeps each
     * lookup constant time on average.
     */
    public static void removeDuplicates(List<TaggedList> dbList, Map<String, String> map) {
        // 提取数据库中所有符合条件的数据对
        Set<PhoneTitleKey> dbSet = new HashSet<>();
        for (TaggedList item : dbList) {
            dbSet.add(new PhoneTitleKey(item.getPhone(), item.getTitle()));
        }

        // 遍历map，并删除那些在数据库中已存在的数据对
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String phone = entry.getKey();
            String title = entry.getValue();
            if (dbSet.contains(new PhoneTitleKey(phone, title))) {
                iterator.remove();
            }
        }
    }


    /**
     * Pairs a number with a title. equals and hashCode both use the two fields, with Objects
     * treating two nulls as equal, so the pair works as a HashSet element.
     */
    static class PhoneTitleKey {

        private final String phone;
        private final String title;

        public PhoneTitleKey(String phone, String title) {
            this.phone = phone;
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PhoneTitleKey that = (PhoneTitleKey) o;
            return Objects.equals(phone, that.phone) && Objects.equals(title, that.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(phone, title);
        }

    }


}
