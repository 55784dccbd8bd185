/*
 * Walks the mine tab and the screens it opens. It checks the "more" screen reached from either
 * tab, the three document pages loaded in a WebView, and the folding FAQ list. It also checks the
 * customer service link, which leaves the app through a VIEW intent. The update check runs against
 * the proxy server: a plain message reply, then an update prompt whose confirm button downloads
 * the file into the app's files directory. The last test raises the prompt directly to check that
 * only an unforced one can be cancelled.
 */
package com.example.interceptnumber.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.HomeActivity;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.CheckUpdateBean;
import com.example.interceptnumber.custom.dialog.BottomDialogCenter;
import com.example.interceptnumber.custom.view.WebViewHtmlActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTestBase {

    /** Home, switched to the mine tab; returns the mine tab's view. */
    private View mineTab(HomeActivity home) {
        click(home.findViewById(R.id.tv_home_mine));
        // The mine tab is taken as the second fragment in the manager, so this depends on the
        // order the home screen adds its fragments.
        return home.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void moreOpensTheThreeDocumentsFromEitherTab() throws Exception {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.iv_exit_register));
        // The first follow only takes the activity started from the home tab, so the next follow
        // sees the one opened from the mine tab.
        follow(MineCustomerServiceActivity.class);
        click(mineTab(home).findViewById(R.id.iv_exit_register));
        MineCustomerServiceActivity more = follow(MineCustomerServiceActivity.class);
        int[] rows = {R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_third_party_list};
        String[] titles = {"用户协议", "隐私政策", "第三方信息共享清单"};
        String[] pages = {"ldg_agreement", "ldg_policy", "ldg_dsfxxgxqd"};
        // The three arrays line up by index: row i opens title i and page i on the web host.
        for (int i = 0; i < 3; i++) {
            click(more.findViewById(rows[i]));
            WebViewHtmlActivity web = follow(WebViewHtmlActivity.class);
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.tv_app_bar_title)).getText().toString());
            assertEquals("https://web.host.example/ldg/" + pages[i] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            click(web.findViewById(R.id.rl_app_bar_back));
            // The back button finishes the web page's activity.
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void tappingAQuestionFoldsAndUnfoldsItsAnswer() throws Exception {
        click(mineTab(startHome()).findViewById(R.id.mst_common_problem));
        CommonProblemActivity faq = follow(CommonProblemActivity.class);
        RecyclerView list = faq.recyclerView;
        // The first answer starts expanded; tapping its header folds only that item, and the
        // second item stays open.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_content).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.rl_document));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_content).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.rl_document));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_content).getVisibility());
    }

    @Test
    public void customerServiceOpensTheLink() throws Exception {
        click(mineTab(startHome()).findViewById(R.id.mst_mine_service));
        // Customer service is opened by another app through an ACTION_VIEW intent rather than a
        // screen of this app.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://work.weixin.qq.com/kfid/YOUR_KF_ID", intent.getDataString());
    }

    @Test
    public void updateCheckShowsTheMessageOrThePromptThatDownloads() throws Exception {
        // The reply is queued before the home screen starts, and the first request taken is then
        // asserted to be the update check.
        startServer().enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"已是最新版本\"}"));
        View check = mineTab(startHome()).findViewById(R.id.tv_set_update);
        click(check);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        HttpUrl sent = HttpUrl.get(server.takeRequest().getRequestLine().split(" ")[1]);
        assertEquals("/app-api/ldg/checkUpdate", sent.encodedPath());
        // The check sends platform "A" and the running version code, which is 1 here.
        assertEquals("A", sent.queryParameter("plat"));
        assertEquals("1", sent.queryParameter("versionCode"));

        // In this exchange code 1 means an update exists; forceUpdate 0 makes it optional.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"\",\"data\":{\"forceUpdate\":0,"
                + "\"versionName\":\"2.0\",\"updateContent\":\"修复问题\","
                + "\"downloadUrl\":\"http://server.example:8986/app/new.apk\"}}"));
        // The second queued reply serves as the downloaded file's body.
        server.enqueue(new MockResponse().setBody("APK"));
        click(check);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("v2.0", text(prompt, R.id.tv_update_title));
        assertEquals("修复问题", text(prompt, R.id.tv_update_content));
        click(prompt.findViewById(R.id.btn_update_sure));
        // The file name comes from the last path segment of downloadUrl, so "…/app/new.apk" is
        // saved as new.apk.
        File apk = new File(app.getFilesDir(), "new.apk");
        waitFor(apk::exists);
        // The prompt closes on its own once the download ends.
        waitFor(() -> !prompt.isShowing());
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
        // This discards the update check so that the next request taken is the download.
        server.takeRequest();
        assertEquals("GET http://server.example:8986/app/new.apk HTTP/1.1",
                server.takeRequest().getRequestLine());
    }

    @Test
    public void onlyAnUnforcedPromptCanBeCancelled() throws Exception {
        startHome();
        // No request is made; the prompt is raised straight from a bean built here.
        CheckUpdateBean.DataBean data = new CheckUpdateBean.DataBean();
        data.setForceUpdate(2);
        new BottomDialogCenter().onSysUpdate(data);
        Dialog forced = ShadowDialog.getLatestDialog();
        // forceUpdate 2 gives a prompt that cannot be cancelled and has no cancel button.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.btn_update_cancel).getVisibility());

        // The same bean is reused with 0 to get the optional form.
        data.setForceUpdate(0);
        new BottomDialogCenter().onSysUpdate(data);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(optional).isCancelable());
        click(optional.findViewById(R.id.btn_update_cancel));
        assertFalse(optional.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
