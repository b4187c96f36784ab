/*
 * Robolectric tests that drive AgoraSDK through MainActivity's native-call bridge. They check, in
 * order, what was logged under the RtcEngine and EgretLauncher tags, which is where the engine
 * calls and the messages sent back to the game show up. setUp clears the static engine and app id
 * and builds a fresh activity; tearDown disposes the engine and waits until it is gone. Helper
 * methods turn rows of the form "call|message|log|log" into a call plus an exact list check, and
 * cut the log down to what one action added, including entries that only appear after the main
 * looper runs.
 */
package com.telrario.qbankill;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrario.qbankill.Agora.AgoraEngineEventHandler;
import com.telrario.qbankill.Agora.AgoraSDK;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AgoraTest {
    /**
     * App ids read from AgoraSDK; init checks which of the two the engine was created with.
     */
    private static final String VS = AgoraSDK.PRIVATE_APP_ID_16vs, TX = AgoraSDK.PRIVATE_APP_ID_tengxun;
    /**
     * Each room type paired with the prefix its events carry when sent to the game; "Other" gets
     * no prefix.
     */
    private static final String[][] ROOMS = {{"MusicRoom", "music_"}, {"Wolfwords", "wolfwords_"}, {"Other", ""}};
    /**
     * Prefix of a join row; each use appends the room type and the closing "'}". run turns the
     * single quotes back into double quotes.
     */
    private static final String JOIN = "joinVoiceChannel|{'channelName':'room','token':'t','uidStr':'42','cRoleStr':'2','roomType':'";
    private MainActivity a;

    @Before
    public void setUp() {
        // The engine and the app id are static, so they outlive a test. Clearing them and
        // destroying the engine makes each test start with no engine.
        AgoraSDK.RTC_ENGINE = null;
        RtcEngine.destroy();
        AgoraSDK.PRIVATE_APP_ID = null;
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // mCallEnd is static and is reset so that a later test does not inherit it.
        AppConst.mCallEnd = false;
        dispose();
    }

    /**
     * Disposal can finish on another thread, so this polls up to 200 times at 50 ms (10 s) before
     * asserting the engine is null.
     */
    private void dispose() throws Exception {
        run("disposeAgoraSdk", "");
        for (int i = 0; AgoraSDK.RTC_ENGINE != null && i < 200; i++) {
            Thread.sleep(50);
        }
        assertNull(AgoraSDK.RTC_ENGINE);
    }

    /** What reached the engine and the game, " written as '. */
    private static List<String> logs() {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) {
            // The pattern must match the whole tag, so only these two tags are kept.
            if (i.tag.matches("RtcEngine|EgretLauncher")) {
                // Strips the call prefix and turns double quotes into single ones, so expected
                // rows can be written without escapes.
                l.add(i.msg.replace("callExternalInterface ", "").replace('"', '\''));
            }
        }
        return l;
    }

    /**
     * Takes the log size before running r and returns only the entries added after it. This
     * assumes the log is not cleared in between.
     */
    private static List<String> after(Runnable r) {
        int k = logs().size();
        r.run();
        List<String> l = logs();
        return l.subList(k, l.size());
    }

    private List<String> run(String name, String msg) {
        // Turns the test's single quotes back into double quotes, so the game receives valid JSON.
        return after(() -> a.getLauncher().callNative(name, msg.replace('\'', '"')));
    }

    private static List<String> idle() {
        // Runs the tasks queued on the main looper, such as engine events posted there, and
        // returns what they logged.
        return after(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Rows: "native call|message|what it logs|...". */
    private void expect(String... rows) {
        for (String row : rows) {
            // A limit of -1 keeps empty fields. "leaveVoiceChannel||leaveChannel []" therefore has
            // message "", and a row with only a call and a message, such as "initAgoraSDK|x",
            // expects nothing at all to be logged.
            List<String> c = asList(row.split("\\|", -1));
            // Puts the row itself in the assertion message, so a failure shows which row broke.
            assertEquals(row, c.subList(2, c.size()), run(c.get(0), c.get(1)));
        }
    }

    private void init(String game, String id) {
        List<String> l = run("initAgoraSDK", game);
        // The first log line is the engine's creation with the chosen app id; the last is the
        // success message sent back to the game.
        assertEquals("create " + id, l.get(0));
        assertEquals("initAgoraSDKSuccess: initAgoraSDKSuccess", l.get(l.size() - 1));
    }

    @Test
    public void voiceRoomCallsReachTheEngineAndTheGame() {
        // Before initAgoraSDK, voice calls reach neither the engine nor the game.
        expect(JOIN + "Other'}", "muteAudio|{'muteFlag':'1'}");
        init("QbanMobile_QQGAME", TX);
        // A second initAgoraSDK while an engine exists logs nothing: no new engine is created and
        // no success message is sent.
        expect("initAgoraSDK|x");
        for (String[] r : ROOMS) {
            // A join sets role 2 before joining and reports success to the game right away. The
            // channel event itself arrives only after idle, prefixed by room type.
            expect(JOIN + r[0] + "'}|setClientRole [2]|joinChannel [room, OpenVCall, 42]|joinVoiceChannelSuccess: joinVoiceChannelSuccess");
            assertEquals(asList(r[1] + "join_channel_success_event: {'channel':'room','uid':42,'elapsed':0}"), idle());
        }
        // Each case is flag, expected boolean and expected level: "1" gives true and 100, and "0"
        // gives false and 0.
        for (String[] f : new String[][]{{"1", "true", "100"}, {"0", "false", "0"}}) {
            String flag = "'" + f[0] + "'}|", on = " [" + f[1] + "]";
            expect("muteAudio|{'muteFlag':" + flag + "muteAllRemoteAudioStreams" + on + "|muteAudioSuccess: muteAudioSuccess",
                    "muteMicphone|{'muteFlag':" + flag + "muteLocalAudioStream" + on + "|muteMicphoneSuccess: muteMicphoneSuccess",
                    "setMicphoneState|{'openFlag':" + flag + "adjustRecordingSignalVolume [" + f[2] + "]",
                    "setSpeakerState|{'state':" + flag + "setEnableSpeakerphone" + on,
                    "enableAudioVolumeIndication|{'enableFlag':" + flag + "enableAudioVolumeIndication [" + f[2] + ", 3, " + f[1] + "]");
        }
        // An empty role string becomes role 1.
        expect("renewToken|{'newToken':'t2'}|renewToken [t2]", "setUserRole|{'role':''}|setClientRole [1]",
                "leaveVoiceChannel||leaveChannel []");
        // The leave event, like the join event, reaches the game only after the looper runs.
        assertTrue(idle().get(0).startsWith("leave_channel_success_event: "));
    }

    @Test
    public void appIdByGameNameOnceAndDisposeAllowsNewEngine() throws Exception {
        // Each pass clears the app id and disposes first, so every game name picks its app id
        // fresh.
        for (String[] c : new String[][]{{"QbanMobile_TX_LY", TX}, {"QbanMobile_QQGAME", TX}, {"QbanMobile", VS}}) {
            AgoraSDK.PRIVATE_APP_ID = null;
            dispose();
            init(c[0], c[1]);
        }
        dispose();
        // The app id is not cleared this time, so it keeps VS from the last pass; a game name that
        // chose TX above now gets VS, because the id is chosen only once.
        init("QbanMobile_TX_LY", VS);
        // init right after dispose waits for it, and its engine stays
        run("disposeAgoraSdk", "");
        assertTrue(run("initAgoraSDK", "QbanMobile").contains("initAgoraSDKSuccess: initAgoraSDKSuccess"));
        // Gives a late dispose time to run, so the non-null check below shows that the new engine
        // survived it.
        Thread.sleep(300);
        assertNotNull(AgoraSDK.RTC_ENGINE);
    }

    /** The currentTime reports, after a bounded wait for n. */
    private List<String> ticks(int n) throws Exception {
        // Polls up to 200 times at 50 ms and returns once at least n reports exist or it gives up.
        // ticks(0) returns at once.
        for (int i = 0; ; i++) {
            List<String> l = logs();
            l.removeIf(s -> !s.startsWith("currentTime: "));
            if (l.size() >= n || i == 200) {
                return l;
            }
            Thread.sleep(50);
        }
    }

    private void assertTicksStopAt(String state) throws Exception {
        // State changes arrive through the main looper, so each pass runs idle before looking for
        // the state in the log.
        for (int i = 0; !logs().contains("playSongState: " + state) && i < 200; i++) {
            idle();
            Thread.sleep(50);
        }
        // After a settling pause, the count must stay the same over 1.3 s, which is longer than
        // one reporting interval.
        Thread.sleep(300);
        int n = ticks(0).size();
        Thread.sleep(1300);
        assertEquals(n, ticks(0).size());
    }

    @Test
    public void musicReportsPositionEachSecondWhilePlaying() throws Exception {
        init("x", VS);
        // Music events and position reports are only produced for the MusicRoom room type.
        AppConst.roomType = "MusicRoom";
        String v = "adjustAudioMixingVolume|";
        // -1 and 101 are dropped without reaching the engine, while 0 and 100 pass, so the
        // accepted range is 0 to 100.
        expect(v + "-1", v + "101", v + "0|adjustAudioMixingVolume [0]", v + "100|adjustAudioMixingVolume [100]");
        // Starting a song logs the mixing call and then sets the volume to 100.
        assertEquals(asList("startAudioMixing [song.mp3, false, false, 1]", "adjustAudioMixingVolume [100]"),
                run("startAudioMixing", "song.mp3").subList(0, 2));
        List<String> t = ticks(2);
        assertEquals("currentTime: 0", t.get(0));
        // The first report is 0; the next shows the position has moved.
        assertNotEquals("currentTime: 0", t.get(1));
        run("pauseAudioMixing", "");
        // After a pause, reports must stop once the game has been sent state 711.
        assertTicksStopAt("711");
        int n = ticks(0).size();
        run("resumeAudioMixing", "");
        // After resuming, at least one new report must appear.
        assertTrue(ticks(n + 1).size() > n);
        run("stopAudioMixing", "");
        assertTicksStopAt("713");
    }

    @Test
    public void voiceEffectsGiveEngineResultOrMinusOne() {
        // Before init, both calls return -1 to the game without reaching the engine.
        expect("setLocalVoiceChanger|1|setLocalVoiceChanger: -1",
                "setLocalVoiceReverbPreset|2|setLocalVoiceReverbPreset: -1");
        init("x", VS);
        // After init, the engine is called and its return value of 0 is sent back.
        expect("setLocalVoiceChanger|1|setLocalVoiceChanger [1]|setLocalVoiceChanger: 0",
                "setLocalVoiceReverbPreset|2|setLocalVoiceReverbPreset [2]|setLocalVoiceReverbPreset: 0");
    }

    @Test
    public void liveVideoPlacesViewAndDrivesEngine() {
        init("x", VS);
        FrameLayout root = null;
        // 750 wide is capped to the root's width, 500 is centred
        for (String[] c : new String[][]{{"750", "144", "432"}, {"500", "252", "576"}}) {
            // A new activity for each case means the root starts with no child views.
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            root = (FrameLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            int s = MeasureSpec.EXACTLY;
            root.measure(MeasureSpec.makeMeasureSpec(1080, s), MeasureSpec.makeMeasureSpec(1920, s));
            // Measures and lays out the root at a fixed size, so the SDK reads real dimensions
            // from it.
            root.layout(0, 0, 1080, 1920);
            run("initVideoLive", "{'appWidth':'" + c[0] + "','appHeight':'1000','appVideoX':'100','appVideoY':'200',"
                    + "'appVideoWidth':'300','appVideoHeight':'400'}");
            View v = root.getChildAt(0);
            assertEquals(c[1] + ",384," + c[2] + ",768", (int) v.getX() + "," + (int) v.getY() + "," + v.getLayoutParams().width + "," + v.getLayoutParams().height);
        }
        // Preview sets role 1, enables local video for uid 7 and keeps the local stream muted
        // until start unmutes it.
        expect("previewVideoLive|7|setClientRole [1]|enableLocalVideo [true]|setupLocalVideo [7]|muteLocalVideoStream [true]",
                "startVideoLive||muteLocalVideoStream [false]",
                "renderRemoteUser|9|setupRemoteVideo [9, true]",
                "switchCamera||switchCamera []",
                "setBeautyEffect|1|setBeautyEffectOptions [true, 0.7, 0.5]",
                "setBeautyEffect|0|setBeautyEffectOptions [false, 0.7, 0.5]",
                "removeRemoteUser|9|setupRemoteVideo [9, false]");
        // Removing the remote user also takes the video view off the root.
        assertEquals(0, root.getChildCount());
        // Even an empty JSON object adds a view to the root.
        run("initVideoLive", "{}");
        assertEquals(1, root.getChildCount());
        // Stopping resets role 2, disables local video and removes the view again.
        expect("stopVideoLive|7|setClientRole [2]|enableLocalVideo [false]|setupLocalVideo [null]");
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void engineEventsReachGameUnderRoomTypeName() {
        // The handler is a static field, so the test calls its callbacks directly without a real
        // engine.
        IRtcEngineEventHandler h = AgoraEngineEventHandler.mRtcEventHandler;
        IRtcEngineEventHandler.AudioVolumeInfo[] local = {new IRtcEngineEventHandler.AudioVolumeInfo()};
        for (String[] r : ROOMS) {
            AppConst.roomType = r[0];
            List<String> want = new ArrayList<>();
            for (String e : new String[]{"user_offline_event: {'uid':1,'reason':2}", "user_joined_event: {'uid':1,'elapsed':2}",
                    "remote_audio_state_changed_event: {'uid':1,'state':2,'reason':3,'elapsed':4}",
                    "join_channel_success_event: {'channel':'c','uid':1,'elapsed':2}",
                    "leave_channel_success_event: {'stats':'RtcStats{totalDuration=0}'}",
                    "audio_volume_indication_event: {'speakers':0,'totalVolume':5}", "token_privilege_will_expire_event: {'token':'t'}",
                    "rejoin_channel_success_event: {'channel':'c','uid':1,'elapsed':2}",
                    "connection_state_changed_event: {'state':1,'reason':2}", "agora_error_event: {'error':3}"}) {
                want.add(r[1] + e);
            }
            // Only MusicRoom forwards mixing callbacks. A call with reason 0 sends its state, and
            // reason 701 sends playSongError carrying that reason.
            if (r[0].equals("MusicRoom")) {
                want.addAll(asList("playSongState: 710", "playSongError: 701"));
            }
            assertEquals(want, after(() -> {
                h.onUserOffline(1, 2);
                h.onUserJoined(1, 2);
                h.onRemoteAudioStateChanged(1, 2, 3, 4);
                h.onJoinChannelSuccess("c", 1, 2);
                h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                h.onAudioVolumeIndication(local, 5);
                h.onTokenPrivilegeWillExpire("t");
                h.onRejoinChannelSuccess("c", 1, 2);
                h.onConnectionStateChanged(1, 2);
                h.onError(3);
                h.onAudioMixingStateChanged(710, 0);
                h.onAudioMixingStateChanged(710, 701);
            }));
        }
    }
}
