/*
 * Drives MainActivity under Robolectric through its launcher's callNative bridge and checks that
 * each game call reaches its Android target and that results come back. initAgoraSDK reports
 * success through an EgretLauncher log entry. recordVideo opens the camera for a result and sets
 * AppConst.recordVideoType. playNetVideo stores both URLs in AppConst and starts
 * NetVideoPlayActivity.
 */
package com.telrario.qbankill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.telrario.qbankill.Agora.AgoraSDK;

import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gameCallsReachTheirTargetsAndResultsComeBack() {
        // Both the app's cached engine and the RtcEngine singleton are static and outlive a single
        // test, so both are cleared before initAgoraSDK runs.
        AgoraSDK.RTC_ENGINE = null;
        RtcEngine.destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, AppConst.MAIN_ACTIVITY);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);

        assertTrue(activity.getLauncher().callNative("initAgoraSDK", "QbanMobile"));
        assertTrue(ShadowLog.getLogsForTag("EgretLauncher").stream()
                .anyMatch(log -> log.msg.equals("callExternalInterface initAgoraSDKSuccess: initAgoraSDKSuccess")));

        activity.getLauncher().callNative("recordVideo", "1");
        // Draining the main looper runs whatever the call posted, before the checks read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppConst.recordVideoType);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.getLauncher().callNative("playNetVideo", "{\"videoUrl\":\"/v.mp4\",\"videoReviewPicUrl\":\"/v.jpg\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/v.mp4", AppConst.videoUrl);
        assertEquals("/v.jpg", AppConst.videoReviewPicUrl);
    }
}
