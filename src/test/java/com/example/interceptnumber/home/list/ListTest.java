/*
 * Covers the blacklist and whitelist screens opened from home. The add dialog stores a number and
 * lists it above older ones, and a row's delete removes the number from both the table and the
 * list. The dialog refuses an empty input, a number on the other list, and a number already on the
 * same list. add fills the dialog's input box and confirms it, and rows reads the numbers the
 * RecyclerView shows once layout has run.
 */
package com.example.interceptnumber.home.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.HomeActivity;
import com.example.interceptnumber.R;
import com.example.interceptnumber.dao.beandao.Blacklist;
import com.example.interceptnumber.dao.beandao.Whitelist;
import com.example.interceptnumber.dao.utility.BlacklistDao;
import com.example.interceptnumber.dao.utility.WhitelistDao;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class ListTest extends AppTestBase {

    @Test
    public void blacklistAddsNewestFirstAndDeletes() throws Exception {
        BlacklistDao dao = new BlacklistDao(app);
        // Seeded before startHome with an old time, so the screen loads it as the existing row.
        dao.insert(new Blacklist("13500000000", "2020-01-01 08:00:00"));
        HomeActivity home = startHome();
        click(home.findViewById(R.id.miv_intercept_blacklist));
        InterceptBlacklistActivity list = follow(InterceptBlacklistActivity.class);
        add(list.tvAddData, "13511112222");
        assertTrue(dao.queryPhone("13511112222"));
        // Newest first: the number just added is on top and the seeded one below it.
        assertEquals("13511112222\n13500000000\n", rows(list.recyclerView));
        // Child 0 is the top row, the number just added.
        click(list.recyclerView.getChildAt(0).findViewById(R.id.tv_phone_list_delete));
        assertFalse(dao.queryPhone("13511112222"));
        assertEquals("13500000000\n", rows(list.recyclerView));
    }

    @Test
    public void whitelistAddsNewestFirstAndDeletes() throws Exception {
        WhitelistDao dao = new WhitelistDao(app);
        dao.insert(new Whitelist("13600000000", "2020-01-01 08:00:00"));
        HomeActivity home = startHome();
        click(home.findViewById(R.id.miv_intercept_white_list));
        InterceptWhitelistActivity list = follow(InterceptWhitelistActivity.class);
        add(list.tvAddData, "13611112222");
        assertTrue(dao.queryPhone("13611112222"));
        assertEquals("13611112222\n13600000000\n", rows(list.recyclerView));
        click(list.recyclerView.getChildAt(0).findViewById(R.id.tv_phone_list_delete));
        assertFalse(dao.queryPhone("13611112222"));
        assertEquals("13600000000\n", rows(list.recyclerView));
    }

    @Test
    public void addDialogRefusesEmptyOtherListAndDuplicate() throws Exception {
        BlacklistDao black = new BlacklistDao(app);
        WhitelistDao white = new WhitelistDao(app);
        black.insert(new Blacklist("13500000000", "2020-01-01 08:00:00"));
        white.insert(new Whitelist("13600000000", "2020-01-01 08:00:00"));
        HomeActivity home = startHome();
        click(home.findViewById(R.id.miv_intercept_blacklist));
        InterceptBlacklistActivity blackList = follow(InterceptBlacklistActivity.class);

        // An empty input leaves the dialog showing and only toasts.
        add(blackList.tvAddData, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入需要添加的号码", ShadowToast.getTextOfLatestToast());
        // A number already on the whitelist is refused and not written to the blacklist.
        add(blackList.tvAddData, "13600000000");
        assertEquals("此号码存在于白名单中，不可添加!", ShadowToast.getTextOfLatestToast());
        assertFalse(black.queryPhone("13600000000"));
        // A duplicate is refused, and the table still holds its single row.
        add(blackList.tvAddData, "13500000000");
        assertEquals("已存在此号码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, black.queryAll().size());

        // The home activity stays usable under Robolectric, so its row can start the whitelist
        // screen next.
        click(home.findViewById(R.id.miv_intercept_white_list));
        InterceptWhitelistActivity whiteList = follow(InterceptWhitelistActivity.class);
        add(whiteList.tvAddData, "13500000000");
        assertEquals("此号码存在于黑名单中，不可添加!", ShadowToast.getTextOfLatestToast());
        assertFalse(white.queryPhone("13500000000"));
        add(whiteList.tvAddData, "13600000000");
        assertEquals("已存在此号码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, white.queryAll().size());
    }

    /** Opens the add dialog, types the number and confirms. */
    private void add(TextView addButton, String number) {
        // The click opens a new dialog, so the latest dialog is the one to fill in.
        click(addButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_box)).setText(number);
        click(dialog.findViewById(R.id.tv_bottom_dialog_confirm));
    }

    /** The numbers the list shows, top to bottom, after a layout pass. */
    private String rows(RecyclerView view) {
        // RecyclerView lays out its rows on the main looper, so the looper is run before reading.
        // Only attached children are read, which is every row for lists this short.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            out.append(((TextView) view.getChildAt(i).findViewById(R.id.tv_phone_list)).getText()).append('\n');
        }
        return out.toString();
    }
}
