/*
 * Exercises app start-up and the game update flow against a local update server, run as a separate
 * bash process on port 8765. The application initialises the store SDK once at start-up.
 * UploadActivity fetches the game, unpacks it into AppConst.rootPath and opens MainActivity, and
 * it skips the download when nothing new is offered. When the version request fails, it sends the
 * user to VersionTipsActivity, whose retry goes on to the game. Answers come from a real process
 * in real time, so nextStarted polls the main looper with sleeps instead of idling once.
 */
package com.telrario.qbankill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
    /**
     * Set only by tests that start the server. stopServer kills it and waits after each test, so
     * the port is free for the next one.
     */
    private Process server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** Starts the stand-in update server from stubs/ and waits until it answers. */
    private void startServer() throws Exception {
        server = new ProcessBuilder("bash", "stubs/update-server/serve.sh")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("update server did not start");
    }

    /** Runs the main looper until the activity starts another one, and returns its class name. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 200 rounds of 50 ms (about 10 s). Each round drains the main looper, then checks
        // for a started activity, and sleeps so that background work can post its result.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity was started");
    }

    @Test
    public void appStartInitialisesTheStoreSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VivoApplication);
        // A single VivoUnionHelper entry means initSdk was called once, when Robolectric created
        // the application.
        assertEquals(1, ShadowLog.getLogsForTag("VivoUnionHelper").size());
    }

    @Test
    public void updateUnpacksTheZipOnceThenOpensTheGame() throws Exception {
        startServer();
        UploadActivity first = Robolectric.buildActivity(UploadActivity.class).setup().get();
        Intent main = nextStarted(first);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(first.isFinishing());
        File game = new File(AppConst.rootPath, UploadActivity.GAME_FOLDER + "index.js");
        assertTrue(game.isFile());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // MainActivity, built from the intent UploadActivity sent, first logs startGame with the
        // unpacked folder's path and a trailing slash.
        assertEquals("startGame " + game.getParent() + "/", ShadowLog.getLogsForTag("EgretLauncher").get(0).msg);

        // index.js is deleted before a second run. If that run unpacked the game again, the file
        // would be back, so its absence shows the download was skipped.
        game.delete();
        UploadActivity second = Robolectric.buildActivity(UploadActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        assertFalse("the same version is not downloaded again", game.exists());
    }

    @Test
    public void failedRequestShowsTheTipsAndRetryGoesOnToTheGame() throws Exception {
        // No server is running at this point, so the version request fails.
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        Intent tips = nextStarted(upload);
        assertEquals(VersionTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("GetJSInfoError", tips.getStringExtra("errorFlg"));

        VersionTipsActivity tipsActivity = Robolectric.buildActivity(VersionTipsActivity.class, tips).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(AppConst.warnStr, shadowOf(dialog).getMessage().toString());
        assertFalse(AppConst.warnStr.isEmpty());

        // The server starts only now, so the retry behind the positive button can succeed.
        startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tipsActivity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
    }
}
