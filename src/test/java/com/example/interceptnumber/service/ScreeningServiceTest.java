/*
 * Screens incoming calls through ScreeningService the way telecom does. Each check binds the
 * service, sends an incoming call over its binder and catches the single response through a stub
 * adapter. Then the response flags are compared with the intercept record table, whose row count
 * must grow by one exactly when the call is disallowed. Together the tests fix the order of the
 * rules: the whitelist before the contacts flag, and the contacts flag before the blacklist. They
 * also cover segment, region and tagged-label blocking, each of which can be switched off.
 */
package com.example.interceptnumber.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.CallScreeningService.ParcelableCallResponse;
import android.telecom.ParcelableCall;

import com.android.internal.telecom.ICallScreeningAdapter;
import com.android.internal.telecom.ICallScreeningService;
import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.dao.beandao.Area;
import com.example.interceptnumber.dao.beandao.Blacklist;
import com.example.interceptnumber.dao.beandao.InterceptRecord;
import com.example.interceptnumber.dao.beandao.LabelList;
import com.example.interceptnumber.dao.beandao.Segment;
import com.example.interceptnumber.dao.beandao.Whitelist;
import com.example.interceptnumber.dao.utility.AreaDao;
import com.example.interceptnumber.dao.utility.BlacklistDao;
import com.example.interceptnumber.dao.utility.InterceptRecordDao;
import com.example.interceptnumber.dao.utility.LabelDao;
import com.example.interceptnumber.dao.utility.SegmentDao;
import com.example.interceptnumber.dao.utility.TaggedListDao;
import com.example.interceptnumber.dao.utility.WhitelistDao;
import com.example.interceptnumber.okgo.ParamConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreeningServiceTest extends AppTestBase {
    /**
     * Filled by the adapter and cleared before every screening, so it only ever holds the latest
     * reply.
     */
    private final List<ParcelableCallResponse> mResponses = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        // Every test runs with the app started to its home screen; the segment and label tests use
        // rows that are never inserted here.
        startHome();
    }

    /** Binds the service as telecom does and screens an incoming call (a null number is withheld). */
    private ParcelableCallResponse screen(String number) throws Exception {
        // Binding with the screening action returns the binder that telecom would receive.
        IBinder binder = Robolectric.setupService(ScreeningService.class)
                .onBind(new Intent(CallScreeningService.SERVICE_INTERFACE));
        ICallScreeningAdapter adapter = new ICallScreeningAdapter.Stub() {
            @Override
            public void onScreeningResponse(String callId, ComponentName component,
                    ParcelableCallResponse response) {
                mResponses.add(response);
            }
        };
        ParcelableCall call = new ParcelableCall.ParcelableCallBuilder()
                .setId("call")
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null))
                .setCallDirection(Call.Details.DIRECTION_INCOMING)
                .setCannedSmsResponses(Collections.emptyList())
                .setChildCallIds(Collections.emptyList())
                .setConferenceableCallIds(Collections.emptyList())
                .createParcelableCall();
        mResponses.clear();
        ICallScreeningService.Stub.asInterface(binder).screenCall(adapter, call);
        // Idling runs any work the service posted before the reply count is checked.
        idle();
        // Every call is answered at once, allowed or not, so telecom never waits for its timeout
        assertEquals(1, mResponses.size());
        return mResponses.get(0);
    }

    /** Screens the number and returns the reason stored for it, or null when the call passed. */
    private String reason(String number) throws Exception {
        // Counting first makes the record check relative, so records from earlier screenings in
        // the same test don't matter.
        int before = new InterceptRecordDao(app).queryAll().size();
        ParcelableCallResponse response = screen(number);
        List<InterceptRecord> records = new InterceptRecordDao(app).queryAll();
        if (!response.shouldDisallowCall()) {
            assertEquals(before, records.size());
            return null;
        }
        // A disallowed call must also be rejected, not only silenced.
        assertTrue(response.shouldRejectCall());
        assertEquals(before + 1, records.size());
        InterceptRecord last = records.get(records.size() - 1);
        // A withheld number is stored as an empty string.
        assertEquals(number == null ? "" : number, last.getPhone());
        return last.getMsg();
    }

    @Test
    public void blacklistedCallIsRejectedAndRecorded() throws Exception {
        new BlacklistDao(app).insert(new Blacklist("13912345678", "2024-01-01 00:00:00"));
        ParcelableCallResponse response = screen("13912345678");
        assertTrue(response.shouldDisallowCall());
        List<InterceptRecord> records = new InterceptRecordDao(app).queryAll();
        assertEquals(1, records.size());
        assertEquals("13912345678", records.get(0).getPhone());
        assertEquals("黑名单", records.get(0).getMsg());
    }

    @Test
    public void whitelistFirstThenContactsFlag() throws Exception {
        new BlacklistDao(app).insert(new Blacklist("13911112222", "1"));
        new WhitelistDao(app).insert(new Whitelist("13911112222", "1"));
        new BlacklistDao(app).insert(new Blacklist("13933334444", "1"));
        SPUtil.saveData(app, ParamConstant.directoryExcept, 1);
        // A number on both lists passes, even with the contacts flag on.
        assertNull(reason("13911112222"));
        // the contacts flag comes before the blacklist
        assertEquals("通讯录以外", reason("13933334444"));
    }

    @Test
    public void withheldNumberIsScreenedLikeAnyOther() throws Exception {
        assertNull(reason(null));
        SPUtil.saveData(app, ParamConstant.directoryExcept, 1);
        assertEquals("通讯录以外", reason(null));
    }

    @Test
    public void onlyAnEnabledSegmentRejects() throws Exception {
        // 95112345 starts with 951 and is rejected while that default segment is enabled; after
        // amendData switches it off, the same number passes.
        assertEquals("号码段拦截", reason("95112345"));
        SegmentDao segmentDao = new SegmentDao(app);
        for (Segment segment : segmentDao.queryAll()) {
            if (segment.getPhone().equals("拦截951开头的电话")) {
                segment.setType(false);
                segmentDao.amendData(segment);
            }
        }
        assertNull(reason("95112345"));
    }

    @Test
    public void regionOnlyWhenOnBySevenDigitPrefix() throws Exception {
        // The area row "1380100" marks the seven-digit prefix treated as local.
        new AreaDao(app).insert(new Area("1380100"));
        assertNull(reason("13901001234"));
        SPUtil.saveData(app, ParamConstant.homeTelephone, 1);
        // With the flag on, 13801001234 has prefix 1380100 and passes, while 13901001234 has
        // prefix 1390100 and is rejected.
        assertNull(reason("13801001234"));
        assertEquals("外地电话拦截", reason("13901001234"));
        // too short for a prefix: never counted as another region
        assertNull(reason("123456"));
    }

    @Test
    public void taggedNumberRejectedOnlyWhileItsLabelIsOn() throws Exception {
        // The tagged database is copied into place first; 13800003333 is listed there under the
        // general harassment label.
        new TaggedListDao(app).copyDatabaseIfNeeded();
        assertEquals("一般骚扰电话", reason("13800003333"));
        LabelDao labelDao = new LabelDao(app);
        for (LabelList label : labelDao.queryAll()) {
            if (label.getTitle().equals("拦截一般骚扰电话")) {
                label.setType(false);
                labelDao.amendData(label);
            }
        }
        assertNull(reason("13800003333"));
    }
}
