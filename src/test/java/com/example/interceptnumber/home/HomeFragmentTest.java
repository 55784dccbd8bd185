/*
 * Drives the home screen from startHome. It checks that the two tabs switch by hiding and showing
 * fragments, that first start seeds the label and segment tables and an older version replaces
 * them, that granting the call-screening role copies the number library, and the update flow. In
 * that flow a number list is downloaded from the mock server and stored. offerUpdate prepares
 * library version 0 with the role held and queues a check reply that offers version 3. sent reads
 * the proxy's requests in arrival order, so each reply is queued before the click that sends its
 * request.
 */
package com.example.interceptnumber.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.HomeActivity;
import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.dao.beandao.TaggedList;
import com.example.interceptnumber.dao.utility.LabelDao;
import com.example.interceptnumber.dao.utility.SegmentDao;
import com.example.interceptnumber.dao.utility.TaggedListDao;
import com.example.interceptnumber.home.download.DownloadUpdateActivity;
import com.example.interceptnumber.mine.MineFragment;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void tabsSwitchByHideAndShowAndFirstStartSeedsData() throws Exception {
        HomeActivity home = startHome();
        // HomeActivity adds the fragments in this order: the protect tab first, the mine tab
        // second.
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        Fragment protect = fragments.get(0), mine = fragments.get(1);
        assertTrue(protect instanceof HomeFragment && mine instanceof MineFragment);
        assertFalse(protect.isHidden());
        assertTrue(mine.isHidden());
        click(home.findViewById(R.id.tv_home_mine));
        assertTrue(protect.isHidden());
        assertFalse(mine.isHidden());
        click(home.findViewById(R.id.tv_home_protect));
        assertFalse(protect.isHidden());
        assertTrue(mine.isHidden());

        // First start seeds 7 labels and 3 segments and stores label version "1".
        assertEquals(7, new LabelDao(app).queryAll().size());
        assertTrue(new LabelDao(app).queryTitle("一般骚扰电话"));
        assertEquals(3, new SegmentDao(app).queryAll().size());
        assertEquals("1", SPUtil.getData(app, "LabelDaoVersions", ""));

        // data of an older version is replaced, not added to
        SPUtil.saveData(app, "LabelDaoVersions", "0");
        SPUtil.saveData(app, "SegmentDaoVersions", "0");
        // With the stored versions set to "0", a second start replaces the tables. This leaves 2
        // labels and 1 segment, not those rows added to the 7 and 3 already there.
        startHome();
        assertEquals(2, new LabelDao(app).queryAll().size());
        assertEquals(1, new SegmentDao(app).queryAll().size());
    }

    @Test
    public void grantingTheRoleCopiesTheNumberLibrary() throws Exception {
        HomeActivity home = startHome();
        TextView open = home.findViewById(R.id.tv_open_intercept);
        assertEquals("立即开启", open.getText().toString());
        click(open);
        // The button asks for the role through an activity started for a result. The role is
        // granted before RESULT_OK is delivered, so the result handler finds it held.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        holdScreeningRole();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        // The copy leaves mobileNumber.db non-empty, and the library version stored after it is
        // "0".
        assertTrue(app.getDatabasePath("mobileNumber.db").length() > 0);
        assertEquals("拦截疑似诈骗电话", new TaggedListDao(app).queryByPhone("13800001111").getTitle());
        assertEquals("安全防护中", ((TextView) home.findViewById(R.id.tv_intercept_hint)).getText().toString());
        assertEquals("0", SPUtil.getData(app, "TaggedListDaoVersions", ""));
    }

    @Test
    public void updateDownloadsAndStoresTheNewNumbers() throws Exception {
        // offerUpdate already used the check reply, so the next body is the number list:
        // phone:title pairs separated by commas, ending in a comma.
        TextView open = offerUpdate();
        server.enqueue(new MockResponse().setBody(
                "13900005555:拦截招商加盟电话,13800003333:拦截疑似诈骗电话,"));
        click(open);
        follow(DownloadUpdateActivity.class);
        waitFor(() -> "号码库更新完成".equals(ShadowToast.getTextOfLatestToast()));
        // The download goes to the textUrl from the check reply, through the proxy.
        assertEquals("http://server.example:8986/numbers.txt", sent().toString());
        TaggedListDao dao = new TaggedListDao(app);
        assertEquals("拦截招商加盟电话", dao.queryByPhone("13900005555").getTitle());
        assertEquals("拦截疑似诈骗电话", dao.queryByPhone("13800003333").getTitle());
        // 13800003333 was in the copied library before the update; exactly one row must remain,
        // holding the new title.
        int rows = 0;
        for (TaggedList row : dao.queryAll()) {
            rows += row.getPhone().equals("13800003333") ? 1 : 0;
        }
        assertEquals(1, rows);
        // The stored version becomes the offered 3, and the button goes back to "检查更新".
        assertEquals("3", SPUtil.getData(app, "TaggedListDaoVersions", ""));
        assertEquals("检查更新", open.getText().toString());

        // "检查更新" asks the server again, now for the new version
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"已是最新版本\"}"));
        click(open);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The second check sends the stored version 3. A reply with code 1 hides the button.
        assertEquals("3", sent().queryParameter("phoneVersion"));
        assertEquals(View.INVISIBLE, open.getVisibility());
    }

    @Test
    public void failedDownloadTellsHome() throws Exception {
        TextView open = offerUpdate();
        // A 500 on the download ends with the failure toast, and the stored version stays "0".
        server.enqueue(new MockResponse().setResponseCode(500));
        click(open);
        follow(DownloadUpdateActivity.class);
        waitFor(() -> "号码库更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", SPUtil.getData(app, "TaggedListDaoVersions", ""));
    }

    /** With the role held and library version 0, home is offered version 3. */
    private TextView offerUpdate() throws Exception {
        // Copies the library first, so version "0" goes with data that is already on disk.
        new TaggedListDao(app).copyDatabaseIfNeeded();
        SPUtil.saveData(app, "TaggedListDaoVersions", "0");
        holdScreeningRole();
        // The server is started and the check reply queued before startHome, since home sends the
        // check while it starts.
        startServer().enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"textUrl\":\"http://server.example:8986/numbers.txt\",\"phoneVersion\":3}}"));
        HomeActivity home = startHome();
        TextView open = home.findViewById(R.id.tv_open_intercept);
        // The check reply is handled on the main looper, so the looper runs until the button
        // offers "立即更新".
        waitFor(() -> open.getText().toString().equals("立即更新"));
        HttpUrl check = sent();
        assertEquals("/app-api/ldg/checkPhoneUpdate", check.encodedPath());
        assertEquals("0", check.queryParameter("phoneVersion"));
        return open;
    }

    /** The absolute URL of the next request the proxy received. */
    private HttpUrl sent() throws InterruptedException {
        return HttpUrl.get(server.takeRequest().getRequestLine().split(" ")[1]);
    }
}
