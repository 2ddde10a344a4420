/*
 * Performs a full activity setup and idles the main looper so that start-up messages are handled.
 * It then prints the title, whether the latest dialog is still showing, and the latest toast, and
 * asserts nothing.
 */
package com.ZalmeTec.QuoVadis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the game as Android does and prints what the player sees: mvn test -Dtest=StartGame */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        devil game = Robolectric.buildActivity(devil.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        System.out.println("title: " + game.getTitle());
        // The null check covers a run in which no dialog was ever shown.
        System.out.println("loading dialog showing: " + (loading != null && loading.isShowing()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
