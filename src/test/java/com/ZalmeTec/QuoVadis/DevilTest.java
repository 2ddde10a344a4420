/*
 * Covers devil's start-up and its static helpers under Robolectric, with native calls recorded by
 * ShadowDevilHelper. The setup clears the calls, fully sets up an activity and idles the main
 * looper, so the loading dialog and the init result are already handled when each test runs.
 * startsTheGame builds its own activity so that it can see the calls made during create. The other
 * tests check the static accessors, analytics events and sessions, the device info JSON, the
 * channel id, and the toast and dialog helpers.
 */
package com.ZalmeTec.QuoVadis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cocos2dcpp.ShadowDevilHelper;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DevilTest {
    private ActivityController<devil> controller;
    private devil game;

    @Before
    public void start() {
        ShadowDevilHelper.calls.clear();
        controller = Robolectric.buildActivity(devil.class).setup();
        game = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheGame() {
        ShadowDevilHelper.calls.clear();
        devil created = Robolectric.buildActivity(devil.class).create().get();
        // The title is the app name with the APPID suffix, and the latest dialog is the loading
        // one, still open because this activity's looper work has not been idled.
        assertEquals(created.getString(R.string.app_name) + "(APPID:YOUR_MM_APP_ID)", created.getTitle().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String apk = created.getApplicationInfo().sourceDir;
        // Create makes exactly these three native calls in this order, setPaths with the APK path
        // first, and initData receives null in this environment.
        assertEquals("[setPaths(" + apk + "), initSubSiteID(1), initData(null)]", ShadowDevilHelper.calls.toString());
        ViewGroup content = created.findViewById(android.R.id.content);
        GLSurfaceView view = (GLSurfaceView) content.getChildAt(0);
        assertEquals(Cocos2dxGLSurfaceView.class, view.getClass());
        // mEGLConfigChooser is a private field of GLSurfaceView, read by reflection to check that
        // the view asks for a 16-bit depth buffer and an 8-bit stencil buffer.
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        assertEquals(16, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
        assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));

        // without READ_PHONE_STATE the device id can't be read: the game still starts
        shadowOf((TelephonyManager) created.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        ShadowDevilHelper.calls.clear();
        // With the permission refused, setup() must still produce the same three calls, so a
        // device id that cannot be read must not stop start-up.
        Robolectric.buildActivity(devil.class).setup();
        assertEquals("[setPaths(" + apk + "), initSubSiteID(1), initData(null)]", ShadowDevilHelper.calls.toString());
    }

    @Test
    public void nativeCallsFindTheRunningActivity() {
        // The static accessors must return the activity set up for this test and the listener it
        // holds.
        assertSame(game, devil.getContext());
        assertSame(game, devil.getDevilActivity());
        assertSame(devil.MMListener, game.getListener());
    }

    @Test
    public void sendsEventsAndSessions() {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("level", "3");
        devil.onEvent(game, "win", event, 7);
        // The session start was logged when setup resumed the activity, and pausing logs its end,
        // so the log must read start, then the event, and finish with the end.
        controller.pause();
        String logs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logs += item.msg + "\n";
        }
        assertTrue(logs, logs.contains("session start devil\nevent win {" ));
        // The count passed to onEvent is expected inside the logged event map under the key
        // __ct__.
        assertTrue(logs, logs.contains("__ct__=7"));
        assertTrue(logs, logs.endsWith("session end devil\n"));
    }

    @Test
    public void deviceIdFallsBackToMac() throws Exception {
        // device_id must equal the mac, and the mac must not be empty; this is the value used when
        // no device id is read.
        JSONObject info = new JSONObject(devil.getDeviceInfo(game));
        assertTrue(info.getString("mac").length() > 0);
        assertEquals(info.getString("mac"), info.getString("device_id"));
    }

    @Test
    public void readsChannelFromMmiapXml() {
        // Passing a null context must not fail and must give the same id, so the result does not
        // depend on the context given.
        assertEquals("0000000000", devil.LoadChannelID(game));
        assertEquals("0000000000", devil.LoadChannelID(null));
    }

    @Test
    public void showsMessagesToThePlayer() {
        game.showToast("hello");
        // The looper is idled before the check, which also covers a toast that is posted to the
        // main thread rather than shown directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // A null message falls back to "Undefined error", and the dialog gets an OK positive
        // button.
        game.showDialog("Error", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Undefined error", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
