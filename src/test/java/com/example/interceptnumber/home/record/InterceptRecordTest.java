/*
 * Checks the intercept record screen. Stored records are listed newest first, each with phone,
 * reason, time and a delete text. Deleting the top row removes that record from both the screen
 * and the table. texts reads the visible TextViews under the list in view order.
 */
package com.example.interceptnumber.home.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.HomeActivity;
import com.example.interceptnumber.R;
import com.example.interceptnumber.dao.beandao.InterceptRecord;
import com.example.interceptnumber.dao.utility.InterceptRecordDao;

import java.time.Duration;

import org.junit.Test;

public class InterceptRecordTest extends AppTestBase {

    @Test
    public void listsRejectedCallsNewestFirstAndDeletes() throws Exception {
        InterceptRecordDao dao = new InterceptRecordDao(app);
        dao.insert(new InterceptRecord("13500000000", "2024-05-01 08:00:00", "黑名单号码"));
        // The later time of this record puts it first in the list, although it was inserted
        // second.
        dao.insert(new InterceptRecord("95112345678", "2024-05-02 09:30:00", "号码段拦截"));
        HomeActivity home = startHome();
        click(home.findViewById(R.id.rl_intercept_record));
        InterceptRecordActivity records = follow(InterceptRecordActivity.class);
        // Lets the list lay out its rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("95112345678\n号码段拦截\n2024-05-02 09:30:00\n删除\n"
                + "13500000000\n黑名单号码\n2024-05-01 08:00:00\n删除\n", texts(records.recyclerView));

        // Child 0 is the 2024-05-02 record; deleting it leaves only the older one.
        click(records.recyclerView.getChildAt(0).findViewById(R.id.tv_record_delete));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("13500000000\n黑名单号码\n2024-05-01 08:00:00\n删除\n", texts(records.recyclerView));
        assertEquals(1, dao.queryAll().size());
        assertEquals("13500000000", dao.queryAll().get(0).getPhone());
    }
}
