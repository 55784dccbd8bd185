/*
 * Checks a first launch with no stored answer to the statement. The splash shows a dialog, and
 * agreeing stores "YES" under "Statement". After a second of main-looper time the splash has
 * started HomeActivity and is finishing, and the home screen shows the text "防护".
 */
package com.example.interceptnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.login.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAgreesToTheStatementAndOpensHome() throws Exception {
        SplashActivity splash = (SplashActivity) launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView agree = dialog.findViewById(R.id.tv_accompany_consent);
        click(agree);
        assertEquals("YES", SPUtil.getData(app, "Statement", ""));
        // The splash only moves on after a delay, so the looper is advanced by a second before the
        // started activity is followed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeActivity home = follow(HomeActivity.class);
        // The splash must finish itself, so that back from home does not return to it.
        assertTrue(splash.isFinishing());
        assertTrue(texts(home).contains("防护"));
    }
}
