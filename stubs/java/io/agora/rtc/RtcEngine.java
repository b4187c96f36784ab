/*
 * Stand-in for the Agora RTC SDK's engine, a cloud voice and video service with a camera and a
 * microphone, which no registry here serves and which is not rebuilt. It keeps its event handler,
 * answers joins and leaves through it on the main thread, keeps the audio mixing state and the
 * milliseconds played, and logs every other call it is given and returns 0.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.Random;

public class RtcEngine {
    private static final String TAG = "RtcEngine";
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;

    private static RtcEngine instance;

    private final Handler events = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private long joinedAt;
    private int mixingState = AUDIO_MIXING_STATE_STOPPED;
    private long mixingPlayed;
    private long mixingResumedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            Log.i(TAG, "create " + appId);
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler = null;
            instance = null;
            Log.i(TAG, "destroy");
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Every audio or video setting routed here is only logged and answered with 0, the SDK's
     * success code. None of the camera, microphone or network work of the SDK's own methods
     * happens.
     */
    private int call(String name, Object... args) {
        Log.i(TAG, name + " " + Arrays.toString(args));
        return 0;
    }

    private void post(Runnable event) {
        events.post(() -> {
            if (handler != null) {
                event.run();
            }
        });
    }

    /**
     * Unlike the SDK, which connects to its cloud service and can fail, this joins nothing,
     * ignores the token and always reports success on the main looper. A uid of 0 is replaced by a
     * random one from 1 to Integer.MAX_VALUE − 1.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        call("joinChannel", channelName, optionalInfo, optionalUid);
        final int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        joinedAt = System.currentTimeMillis();
        post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        call("leaveChannel");
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = joinedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        joinedAt = 0;
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        if (this.handler == handler) {
            this.handler = null;
        }
    }

    private synchronized void setMixingState(int state) {
        if (mixingState == AUDIO_MIXING_STATE_PLAYING) {
            mixingPlayed += System.currentTimeMillis() - mixingResumedAt;
        }
        mixingResumedAt = System.currentTimeMillis();
        mixingState = state;
        post(() -> handler.onAudioMixingStateChanged(state, 0));
    }

    /**
     * The file is never opened or played. The state is set to playing and wall-clock time is
     * counted, so the SDK's end-of-file stop and its failure reports never arrive.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        call("startAudioMixing", filePath, loopback, replace, cycle);
        mixingState = AUDIO_MIXING_STATE_STOPPED;
        mixingPlayed = 0;
        setMixingState(AUDIO_MIXING_STATE_PLAYING);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState == AUDIO_MIXING_STATE_PLAYING) {
            setMixingState(AUDIO_MIXING_STATE_PAUSED);
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState == AUDIO_MIXING_STATE_PAUSED) {
            setMixingState(AUDIO_MIXING_STATE_PLAYING);
        }
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingState != AUDIO_MIXING_STATE_STOPPED) {
            setMixingState(AUDIO_MIXING_STATE_STOPPED);
            mixingPlayed = 0;
        }
        return 0;
    }

    public synchronized int getAudioMixingCurrentPosition() {
        long played = mixingPlayed;
        if (mixingState == AUDIO_MIXING_STATE_PLAYING) {
            played += System.currentTimeMillis() - mixingResumedAt;
        }
        return (int) played;
    }

    public int adjustAudioMixingVolume(int volume) {
        return call("adjustAudioMixingVolume", volume);
    }

    public int setChannelProfile(int profile) {
        return call("setChannelProfile", profile);
    }

    public int setClientRole(int role) {
        return call("setClientRole", role);
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return call("setDefaultAudioRoutetoSpeakerphone", defaultToSpeaker);
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return call("enableAudioVolumeIndication", interval, smooth, reportVad);
    }

    public int setAudioProfile(int profile, int scenario) {
        return call("setAudioProfile", profile, scenario);
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        return call("setCameraCapturerConfiguration", config.cameraDirection, config.preference);
    }

    public int enableVideo() {
        return call("enableVideo");
    }

    public int enableLocalVideo(boolean enabled) {
        return call("enableLocalVideo", enabled);
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return call("setVideoEncoderConfiguration", config.dimensions.width, config.dimensions.height, config.frameRate);
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return call("muteAllRemoteAudioStreams", muted);
    }

    public int muteLocalAudioStream(boolean muted) {
        return call("muteLocalAudioStream", muted);
    }

    public int adjustRecordingSignalVolume(int volume) {
        return call("adjustRecordingSignalVolume", volume);
    }

    public int renewToken(String token) {
        return call("renewToken", token);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return call("setEnableSpeakerphone", enabled);
    }

    public int setLocalVoiceChanger(int voiceChanger) {
        return call("setLocalVoiceChanger", voiceChanger);
    }

    public int setLocalVoiceReverbPreset(int preset) {
        return call("setLocalVoiceReverbPreset", preset);
    }

    public int setupLocalVideo(VideoCanvas local) {
        return call("setupLocalVideo", local == null ? null : local.uid);
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return call("setupRemoteVideo", remote.uid, remote.view != null);
    }

    public int muteLocalVideoStream(boolean muted) {
        return call("muteLocalVideoStream", muted);
    }

    public int switchCamera() {
        return call("switchCamera");
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return call("setBeautyEffectOptions", enabled, options.lighteningLevel, options.smoothnessLevel);
    }
}
