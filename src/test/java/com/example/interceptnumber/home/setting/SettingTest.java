/*
 * Drives the intercept settings screen opened from home. Two switches store 1 or 0 under
 * ParamConstant keys. The region picker submits an areaImport request, and its reply changes what
 * AreaDao matches. Each label switch updates LabelDao, and reopening the screen shows every saved
 * choice. A second test turns one number segment row off and on and checks SegmentDao. row finds a
 * list row by the first visible text of a view inside it.
 */
package com.example.interceptnumber.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.HomeActivity;
import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.dao.beandao.Area;
import com.example.interceptnumber.dao.utility.AreaDao;
import com.example.interceptnumber.dao.utility.LabelDao;
import com.example.interceptnumber.dao.utility.SegmentDao;
import com.example.interceptnumber.okgo.ParamConstant;

import java.time.Duration;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AppTestBase {

    @Test
    public void settingsSaveSwitchesRegionAndLabels() throws Exception {
        // Queued before startHome; this body is the areaImport reply, whose data holds two
        // seven-digit prefixes.
        startServer().enqueue(new MockResponse().setBody(
                "{\"code\":0,\"msg\":\"成功\",\"data\":[\"1382650\",\"1392650\"]}"));
        HomeActivity home = startHome();
        // a prefix of the region set before, which the new region replaces
        new AreaDao(app).insert(new Area("1380000"));
        click(home.findViewById(R.id.rl_intercept_set));
        InterceptSetActivity set = follow(InterceptSetActivity.class);

        // Both switches start off: one click stores 1 and a second click stores 0, without running
        // the looper.
        set.sstDirectoryExcept.getHintRightSwitch().performClick();
        set.sstHomeTelephone.getHintRightSwitch().performClick();
        assertEquals(1, SPUtil.getData(app, ParamConstant.homeTelephone, -1));
        set.sstHomeTelephone.getHintRightSwitch().performClick();
        assertEquals(1, SPUtil.getData(app, ParamConstant.directoryExcept, -1));
        assertEquals(0, SPUtil.getData(app, ParamConstant.homeTelephone, -1));

        // The picker is empty until the provinces are loaded: close it and tap again
        waitFor(() -> {
            click(set.tbtHomeArea);
            Dialog dialog = ShadowDialog.getLatestDialog();
            WheelView wheel = dialog.findViewById(R.id.options1);
            // More than one displayed value means the provinces have arrived. Otherwise the empty
            // picker is dismissed so the next tap opens a fresh one.
            if (wheel.getDisplayedValues().length > 1) return true;
            dialog.dismiss();
            return false;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView province = picker.findViewById(R.id.options1);
        WheelView city = picker.findViewById(R.id.options2);
        // setValue does not fire the listener, so the listener is called by hand to refill the
        // city wheel for province index 1; city index 1 is then "深圳市".
        province.setValue(1);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        city.setValue(1);
        assertEquals("深圳市", city.getDisplayedValues()[1]);
        click(picker.findViewById(R.id.btnSubmit));
        waitFor(() -> set.tbtHomeArea.getHintLeftBottomTv().getText().toString().equals("广东省,深圳市"));
        // A proxy-form request line holds the whole URL
        HttpUrl url = HttpUrl.get(server.takeRequest().getRequestLine().split(" ")[1]);
        // The submit sends the chosen province and city as query parameters, here 440000 and
        // 440300.
        assertEquals("/app-api/ldg/areaImport", url.encodedPath());
        assertEquals("440000", url.queryParameter("province"));
        assertEquals("440300", url.queryParameter("city"));
        AreaDao areaDao = new AreaDao(app);
        // After the reply, a number under the reply's prefix 1392650 gives false, and one under
        // the earlier 1380000 gives true.
        assertFalse(areaDao.queryPhone("13926501234"));
        assertTrue(areaDao.queryPhone("13800001234"));

        // Turning this label off clears it in LabelDao and leaves the other labels on.
        View label = row(set.recyclerView, R.id.sst_label, "拦截贷款服务电话");
        ((Switch) label.findViewById(R.id.switch_dial_ip)).performClick();
        assertFalse(new LabelDao(app).queryTitle("拦截贷款服务电话"));
        assertTrue(new LabelDao(app).queryTitle("拦截疑似诈骗电话"));

        // A new InterceptSetActivity reads the stored state, so each saved choice must show on
        // reopening.
        click(home.findViewById(R.id.rl_intercept_set));
        InterceptSetActivity again = follow(InterceptSetActivity.class);
        assertTrue(again.sstDirectoryExcept.getHintRightSwitch().isChecked());
        assertFalse(again.sstHomeTelephone.getHintRightSwitch().isChecked());
        assertEquals("广东省,深圳市", again.tbtHomeArea.getHintLeftBottomTv().getText().toString());
        Switch loan = row(again.recyclerView, R.id.sst_label, "拦截贷款服务电话").findViewById(R.id.switch_dial_ip);
        assertFalse(loan.isChecked());
        click(again.tbtNumberSegment);
        follow(NumberSegmentActivity.class);
    }

    @Test
    public void numberSegmentSwitchIsSaved() throws Exception {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.rl_intercept_set));
        click(follow(InterceptSetActivity.class).tbtNumberSegment);
        NumberSegmentActivity segments = follow(NumberSegmentActivity.class);
        // The seeded segments give three rows, and this one starts checked.
        View row = row(segments.recyclerView, R.id.tv_number_segment_data, "拦截952开头的电话");
        assertEquals(3, segments.recyclerView.getChildCount());
        Switch toggle = row.findViewById(R.id.switch_number_segment);
        assertTrue(toggle.isChecked());
        // Off, numbers starting with 952 no longer match while 951 ones still do; turning it on
        // again restores the match.
        toggle.performClick();
        SegmentDao dao = new SegmentDao(app);
        assertFalse(dao.queryPhone("95212345678"));
        assertTrue(dao.queryPhone("95112345678"));
        toggle.performClick();
        assertTrue(dao.queryPhone("95212345678"));
    }

    /** The list row whose text view with the given id holds the text (the label view's top text). */
    private View row(RecyclerView list, int id, String text) {
        // The rows are laid out on the main looper first. Matching on text followed by a newline
        // requires the view's first visible text to equal text exactly. If no row matches, the
        // error lists all texts in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i).findViewById(id)).startsWith(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }
}
