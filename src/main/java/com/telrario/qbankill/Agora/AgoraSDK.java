/*
 * Wraps one static RTC engine for a front end that sends JSON strings and receives results through
 * callExternalInterface. initAgoraSDK creates and configures the engine once, and the channel,
 * mute, role, speaker and token methods parse their JSON argument and forward it to that engine.
 * Background music drives a per-instance Timer that reports the mixing position every second, and
 * start, pause, resume and stop cancel or replace it. The video methods share one SurfaceView and
 * VideoCanvas built by initVideoLive. disposeAgoraSdk tears the engine down on a background
 * thread, which initAgoraSDK joins before it decides whether to create a new engine.
 */
package com.telrario.qbankill.Agora;

import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.telrario.qbankill.AppConst;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AgoraSDK
 * @Description: 声网RTC语音功能，提供声网SDK的原生功能接口。
 */
public class AgoraSDK {
    // 声网RTC语音引擎实例
    public static RtcEngine RTC_ENGINE;

    // 开发者在官网上注册的声网应用ID
    public static String PRIVATE_APP_ID_16vs = "AGORA_APP_ID_PLACEHOLDER_1";

    //腾讯appid
    public static String PRIVATE_APP_ID_tengxun = "AGORA_APP_ID_PLACEHOLDER_2";

    /**
     * Set only by resetAppId and only while null, so the first game name decides the ID for the
     * rest of the process, even across a dispose and a later init.
     */
    public static String PRIVATE_APP_ID;

    // 声网RTC语音频道名参数
    public static String CHANNEL_NAME_MAIN = "100";

    /**
     * Last accepted mixing volume; every startAudioMixing call applies it again, so a new track
     * keeps the level set earlier through adjustAudioMixingVolume.
     */
    int volume = 50;//默认播放背景音乐的音量为50
    int loopCount = 1;//默认背景音乐播放次数
    boolean shouldLoop = false;//默认不循环播放背景音乐
    boolean replaceMic = false;//默认不替换麦克风音频
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Makes a repeated pause skip a second cancel, and makes resume rebuild the timer only after a
     * real pause.
     */
    boolean isPause = false;
    /**
     * Both are created by initVideoLive and reused by every later video call; nothing sets them
     * back to null.
     */
    private VideoCanvas videoCanvas = null;
    private SurfaceView videoView = null;
    // The thread of the last disposeAgoraSdk, which initAgoraSDK waits for.
    private static Thread disposeThread = null;

    public AgoraSDK() {
        mTimer = null;
        mTimerTask = null;
    }

    /**
     * @Description: 初始客声网RTC语音服务，创建语音实例。
     * 初始化声网RTC语音服务，为该功能设定配置信息；设置默认语音角色为观众模式。如果所创建的实例为空，则进行上述操作。
     * 该方法为其他大部分功能模块的前置必须方法。
     * 初始化完成后，通过callExternalInterface("initAgoraSDKSuccess")将初始化结果传回前端。
     */

    public void initAgoraSDK(String gameName) {
        // A disposal that is still running would otherwise leave the old engine here for this
        // check and destroy it afterwards.
        try {
            // join blocks the caller until the previous dispose thread has finished.
            if (disposeThread != null) {
                disposeThread.join();
            }
        } catch (InterruptedException e) {
            // An interrupt is only printed, and the method goes on to the null check below.
            e.printStackTrace();
        }
        // Creation happens only when no engine exists, so calling again while one lives neither
        // recreates it nor sends initAgoraSDKSuccess again.
        if (RTC_ENGINE == null) {
            try {
                //根据前端传来的游戏名决定是否使用腾讯的APPID
                resetAppId(gameName);
                // The shared static handler receives this engine's callbacks. RTC_ENGINE is
                // assigned before the settings below, so if one of them throws, the engine stays
                // set and later calls skip creation.
                RTC_ENGINE = RtcEngine.create(AppConst.MAIN_ACTIVITY, PRIVATE_APP_ID, AgoraEngineEventHandler.mRtcEventHandler);
                //配置基础信息
                //音视频场景配置为直播模式
                RTC_ENGINE.setChannelProfile(1);
                //设置语音角色为观众
                RTC_ENGINE.setClientRole(2);
                //开启默认的音频路由为手机扬声器
                RTC_ENGINE.setDefaultAudioRoutetoSpeakerphone(true);
                //启用音量评估提示，可以判断是谁在说话。
                RTC_ENGINE.enableAudioVolumeIndication(100, 3, false);
                // 设置音频编码配置
                RTC_ENGINE.setAudioProfile(0, 3);
                // Video is enabled with the front camera, but local capture is switched off below
                // until previewVideoLive turns it on.
                RTC_ENGINE.setCameraCapturerConfiguration(new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE, CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT));
                RTC_ENGINE.enableVideo();
                RTC_ENGINE.enableLocalVideo(false);
                RTC_ENGINE.setVideoEncoderConfiguration(
                        new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_360x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                                0,
                                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
                //回调前端方法
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("initAgoraSDKSuccess", "initAgoraSDKSuccess");
            } catch (Exception e) {
                // Any setup failure is logged and swallowed, and the success callback is not sent.
                Log.e("InitAgoraSdkFunction", "error:" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the ID only while none is set: the two listed names pick the second ID, and any other
     * name picks the first. Null also picks the first, because equals is called on the literal.
     */
    private void resetAppId(String gameName) {
        if (PRIVATE_APP_ID == null) {
            //给两个游戏平台用的
            if (("QbanMobile_TX_LY").equals(gameName) ||
                    ("QbanMobile_QQGAME").equals(gameName)) {
                PRIVATE_APP_ID = PRIVATE_APP_ID_tengxun;
            } else {
                PRIVATE_APP_ID = PRIVATE_APP_ID_16vs;
            }
        }
    }

    /**
     * @Description: 加入声网RTC语音房间
     * 进入语音房间在调用方法之前，需要先进行声网RTC语音相关功能的初始化操作。
     * 在初始化完成后，进入方法。进入结果通过callExternalInterface("joinVoiceChannelSuccess")反馈到前端。
     */
    public void joinVoiceChannel(String jsonStr) {
        try {
            // getString throws JSONException when a key is missing, so all five keys are required.
            JSONObject object = new JSONObject(jsonStr);
            String channelStr = object.getString("channelName");
            String token = object.getString("token");
            String uidStr = object.getString("uidStr");
            String cRoleStr = object.getString("cRoleStr");
            // roomType is stored before the engine check, so it is set even when no engine exists.
            AppConst.roomType = object.getString("roomType");
            //UID参数，声网RTC内部，用于标识语音通话时每个用户的ID，如果不指定(即将它设为0)，其内部会自动分配一个。
            int channelRole = 1;
            int uid = 0;
            // An empty uid keeps 0 so the engine assigns one. A non-numeric string throws
            // NumberFormatException, which the JSONException catch doesn't handle, so it reaches
            // the caller.
            if (uidStr != null && !"".equals(uidStr)) {
                uid = Integer.parseInt(uidStr);
            }
            if (cRoleStr != null && !"".equals(cRoleStr)) {
                channelRole = Integer.parseInt(cRoleStr);
            }

            if (RTC_ENGINE != null) {
                //设置语音角色
                RTC_ENGINE.setClientRole(channelRole);
                //joinChannel：第一个参数为声网的token，第二个参数为声网语音频道名，
                //第三个为用户附加信息，第四个为声网内部用户ID（为0，声网会自动分配）。
                RTC_ENGINE.joinChannel(token, channelStr, "OpenVCall", uid);
                // Success is reported as soon as joinChannel is called; the call's return value
                // isn't checked.
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("joinVoiceChannelSuccess", "joinVoiceChannelSuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 退出声网RTC语音房间
     * 如果此时，声网实例不为空的话，则标记通话结束，退出房间。
     */
    public void leaveVoiceChannel() {
        try {
            if (RTC_ENGINE != null) {
                // Set before leaving; disposeAgoraSdk reads this flag to decide whether to stop
                // the music.
                AppConst.mCallEnd = true;
                RTC_ENGINE.leaveChannel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 静音Sdk,通过callExternalInterface("muteAudioSuccess")将静音结果反馈到前端。
     * 静音所有远端用户的音频流
     * true: 所有远端音频仍然是静音的; false: 允许播放所有远端音频
     */
    public void muteAudio(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String muteFlag = object.getString("muteFlag");
            Boolean muteBool = false;
            // Only the exact string "1" mutes; "true", "0" or any other value unmutes.
            if ("1".equals(muteFlag)) {
                muteBool = true;
            }
            if (RTC_ENGINE != null) {
                RTC_ENGINE.muteAllRemoteAudioStreams(muteBool);
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("muteAudioSuccess", "muteAudioSuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 静音麦克风设置，通过callExternalInterface("muteMicphoneSuccess")将回调结果反馈到前端。
     * 静音本地语音，即停止向网络
     * true: 静音，即停止向网络发送本地音频流; false: 正常发送本地音频流
     */
    public void muteMicphone(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String muteFlag = object.getString("muteFlag");
            Boolean muteBool = false;
            // Same rule as muteAudio: only "1" stops sending the local stream.
            if ("1".equals(muteFlag)) {
                muteBool = true;
            }
            if (RTC_ENGINE != null) {
                //mute接口的参数填true，就是只关闭自己的声音，其它人的声音还是可以正常收听。
                RTC_ENGINE.muteLocalAudioStream(muteBool);
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("muteMicphoneSuccess", "muteMicphoneSuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置麦克风收音。而不是设置音量大小。
    public void setMicphoneState(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String openFlag = object.getString("openFlag");
            if (RTC_ENGINE != null) {
                if ("1".equals(openFlag)) {
                    // Sets the recording gain to 100 for "1" and to 0 otherwise, rather than
                    // muting the stream, so this is independent of muteMicphone.
                    RTC_ENGINE.adjustRecordingSignalVolume(100);
                } else {
                    RTC_ENGINE.adjustRecordingSignalVolume(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a fresh token to the live engine; a missing newToken key is printed and ignored.
     */
    public void renewToken(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String newToken = object.getString("newToken");
            if (RTC_ENGINE != null) {
                RTC_ENGINE.renewToken(newToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 设置语音角色
     * 设置语音角色，1是主播，2是观众，未指定时默认为1。
     */
    public void setUserRole(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String role = object.getString("role");
            int channelRole = 1;
            // An empty role keeps 1; a non-numeric role throws NumberFormatException, which isn't
            // caught here.
            if (role != null && !"".equals(role)) {
                channelRole = Integer.parseInt(role);
            }
            if (RTC_ENGINE != null) {
                RTC_ENGINE.setClientRole(channelRole);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" routes audio to the speakerphone, and any other value turns it off.
     */
    public void setSpeakerState(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String state = object.getString("state");
            if (RTC_ENGINE != null) {
                if ("1".equals(state)) {
                    RTC_ENGINE.setEnableSpeakerphone(true);
                } else {
                    RTC_ENGINE.setEnableSpeakerphone(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 启用音量评估提示设置
     * Interval: <=0 禁用音量提示功能。>0 提示间隔（毫秒）
     * smooth：用于平滑音量指示的波动范围。取值范围是 0 到 10，建议采用默认值 3。数字越大，波动越小
     */
    public void enableAudioVolumeIndication(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String enableFlag = object.getString("enableFlag");
            Boolean enableBool = false;
            if ("1".equals(enableFlag)) {
                enableBool = true;
            }
            //每100毫秒提示一次，实现在onAudioVolumeIndication回调中实现。
            if (RTC_ENGINE != null) {
                // Any flag other than "1" gives interval 0, which turns the indication off.
                RTC_ENGINE.enableAudioVolumeIndication(enableBool ? 100 : 0, 3, enableBool);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放背景音乐
     *
     * @param url 播放音频文件的路径或 URL 地址
     */
    public void startAudioMixing(String url) {
        // Without an engine nothing happens, and no timer is started.
        if (RTC_ENGINE != null) {
            //播放背景音乐, 回调onAudioMixingStateChanged会返回播放结果。
            RTC_ENGINE.startAudioMixing(url, shouldLoop, replaceMic, loopCount);
            //设置背景音频播放音量
            RTC_ENGINE.adjustAudioMixingVolume(volume);
            // The old timer is cancelled before a new one is made, so only one reporting task runs
            // per instance. A cancelled java.util.Timer can't be scheduled again, which is why
            // initTimer builds a fresh one.
            destroyTimer();
            initTimer();
            if (mTimer != null) {
                // Zero delay and a 1000 ms period, so the front end gets position 0 at once and
                // then one report each second.
                mTimer.schedule(mTimerTask, 0, 1000);
            }
            isPause = false;
        }
    }

    public void stopAudioMixing() {
        // Runs on a new thread. The timer of this moment is cancelled but not nulled, and the next
        // start or resume replaces it through destroyTimer.
        final Timer timer = mTimer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (RTC_ENGINE != null) {
                    RTC_ENGINE.stopAudioMixing();
                    // Cleared so that a later resume does not rebuild the timer for music that has
                    // stopped.
                    isPause = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }).start();
    }

    public void pauseAudioMixing() {
        if (RTC_ENGINE != null) {
            RTC_ENGINE.pauseAudioMixing();
            // A second pause still pauses the engine but skips the cancel. The cancelled timer
            // stays in the fields until destroyTimer in resume or start clears it.
            if (!isPause) {
                isPause = true;
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }
        }
    }

    public void resumeAudioMixing() {
        if (RTC_ENGINE != null) {
            RTC_ENGINE.resumeAudioMixing();
            // A resume without an earlier pause only resumes the engine and leaves the running
            // timer alone.
            if (isPause) {
                destroyTimer();
                initTimer();
                if (mTimer != null) {
                    mTimer.schedule(mTimerTask, 0, 1000);
                }
                isPause = false;
            }
        }
    }

    /**
     * 设置背景音乐播放音量
     *
     * @param volume (0~100)
     */
    public void adjustAudioMixingVolume(int volume) {
        // Values outside 0 to 100, such as 150 or -1, are ignored, and the stored volume stays as
        // it was.
        if (RTC_ENGINE != null && volume <= 100 && volume >= 0) {
            this.volume = volume;
            RTC_ENGINE.adjustAudioMixingVolume(this.volume);
        }
    }

    // 每秒向前端回报背景音乐的当前播放位置（秒）
    public void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (RTC_ENGINE != null) {
                    // Runs on the Timer's own thread. The position in milliseconds is divided by
                    // 1000 with integer division, so 2500 ms is reported as "2".
                    long currentTime = RTC_ENGINE.getAudioMixingCurrentPosition() / 1000;
                    String info = "" + currentTime;
                    AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("currentTime", info);
                }
            }
        };
        // Created without a schedule; the caller must schedule mTimerTask on it.
        mTimer = new Timer();
    }

    /**
     * Cancels whatever exists and nulls both fields, so the next initTimer starts from scratch;
     * null fields are skipped.
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimer = null;
        mTimerTask = null;
    }

    //设置本地语音的变音效果
    public int setLocalVoiceChanger(int voiceChangerMode) {
        // Returns -1 when there is no engine; otherwise it passes on the engine's return code.
        if (null != RTC_ENGINE) {
            return RTC_ENGINE.setLocalVoiceChanger(voiceChangerMode);
        }
        return -1;
    }

    //设置本地语音的混响
    public int setLocalVoiceReverbPreset(int voiceReverbMode) {
        if (null != RTC_ENGINE) {
            return RTC_ENGINE.setLocalVoiceReverbPreset(voiceReverbMode);
        }
        return -1;
    }

    /**
     * Maps the front end's layout box onto rootLayout. Example: root 1080x1920 and app 750x1000
     * give heightScale 1.92, so realResolutionWidth is 1440. That exceeds 1080, so widthScale
     * becomes 1.44 and offsetX is 0. X and width use widthScale, while Y and height use
     * heightScale, so the box can stretch vertically.
     */
    public void initVideoLive(FrameLayout rootLayout, JSONObject viewSizeJsonObj) {
        try {
            // The geometry is computed only on the first call; later calls keep the old position
            // even if viewSizeJsonObj changes.
            if (videoView == null) {
                String appWidth = viewSizeJsonObj.getString("appWidth");
                String appHeight = viewSizeJsonObj.getString("appHeight");
                String appVideoX = viewSizeJsonObj.getString("appVideoX");
                String appVideoY = viewSizeJsonObj.getString("appVideoY");
                String appVideoWidth = viewSizeJsonObj.getString("appVideoWidth");
                String appVideoHeight = viewSizeJsonObj.getString("appVideoHeight");

                // A non-numeric value throws NumberFormatException, which the catch below prints,
                // leaving videoView null.
                double appWidthDouble = Double.parseDouble(appWidth);
                double appHeightDouble = Double.parseDouble(appHeight);
                double appVideoXDouble = Double.parseDouble(appVideoX);
                double appVideoYDouble = Double.parseDouble(appVideoY);
                double appVideoWidthDouble = Double.parseDouble(appVideoWidth);
                double appVideoHeightDouble = Double.parseDouble(appVideoHeight);

                int videoX = 0;
                int videoY = 0;
                int videoWidth = 0;
                int videoHeight = 0;

                // rootLayout must already be laid out, since getWidth and getHeight return 0
                // before layout and every size would then be 0.
                double rootLayoutWidthDouble = rootLayout.getWidth();
                double rootLayoutHeightDouble = rootLayout.getHeight();

                // 纵向缩放比例按根布局高度计算
                double heightScale = rootLayoutHeightDouble / appHeightDouble;
                // 横向缩放比例，宽度超出根布局时按根布局宽度计算
                double widthScale = heightScale;

                // When the width fits, both scales stay equal and the box is centred. For example,
                // root 1080x1920 and app 500x1000 give scale 1.92, a real width of 960 and offsetX
                // 60.
                double realResolutionWidth = heightScale * appWidthDouble;
                double offsetX = 0;
                if (realResolutionWidth > rootLayoutWidthDouble) {
                    widthScale = rootLayoutWidthDouble / appWidthDouble;
                    realResolutionWidth = rootLayoutWidthDouble;
                }

                //计算视频区域的横坐标位置
                offsetX = (rootLayoutWidthDouble - realResolutionWidth) / 2.0d;
                // Continuing that example, appVideoX 100 gives videoX 60 + 192 = 252; the int
                // casts truncate fractions.
                videoX = (int) (offsetX + appVideoXDouble * widthScale);
                videoY = (int) (appVideoYDouble * heightScale);

                //计算视频区域的宽和高
                videoWidth = (int) (appVideoWidthDouble * widthScale);
                videoHeight = (int) (appVideoHeightDouble * heightScale);

                videoView = RtcEngine.CreateRendererView(AppConst.MAIN_ACTIVITY);
                // Places the renderer surface above the rest of the window so the video isn't
                // hidden behind other content.
                videoView.setZOrderOnTop(true);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                videoView.setLayoutParams(params);
                videoView.setX(videoX);
                videoView.setY(videoY);
            }

            if (videoCanvas == null) {
                // The canvas is bound to the same view the layout holds; uid is filled in later by
                // preview or renderRemoteUser.
                videoCanvas = new VideoCanvas(videoView);
                videoCanvas.renderMode = 1;
                videoCanvas.mirrorMode = 0;
            }
            //添加渲染view
            rootLayout.addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both initAgoraSDK and initVideoLive to have run, because it uses RTC_ENGINE,
     * videoCanvas and videoView directly.
     */
    public void previewVideoLive(String uidStr) {
        int localUid = 0;
        if (uidStr != null && !"".equals(uidStr)) {
            localUid = Integer.parseInt(uidStr);
        }
        videoCanvas.uid = localUid;
        videoCanvas.view = videoView;
        //切换为主播模式，否则别人看不到视频
        RTC_ENGINE.setClientRole(1);
        RTC_ENGINE.enableLocalVideo(true);
        RTC_ENGINE.setupLocalVideo(videoCanvas);
        // Capture is bound to the view but not published, so the user sees a local preview until
        // startVideoLive unmutes the stream.
        RTC_ENGINE.muteLocalVideoStream(true);
    }

    public void startVideoLive() {
        RTC_ENGINE.muteLocalVideoStream(false);
    }

    /**
     * Undoes the preview: role back to 2, capture off, local rendering detached and the view taken
     * out of the layout. videoView itself is kept for reuse.
     */
    public void stopVideoLive(FrameLayout rootLayout, String uidStr) {
        int localUid = 0;
        if (uidStr != null && !"".equals(uidStr)) {
            localUid = Integer.parseInt(uidStr);
        }

        //切回观众模式
        RTC_ENGINE.setClientRole(2);
        RTC_ENGINE.enableLocalVideo(false);
        removeRtcVideo(localUid, true);

        rootLayout.removeView(videoView);
    }

    /**
     * For a remote uid, the shared canvas gets a null view, so that user's rendering is detached.
     * The canvas keeps the null view until previewVideoLive or renderRemoteUser sets it again.
     */
    public void removeRtcVideo(int uid, boolean local) {
        if (local) { // local
            RTC_ENGINE.setupLocalVideo(null);
        } else { // remote
            videoCanvas.view = null;
            videoCanvas.uid = uid;
            RTC_ENGINE.setupRemoteVideo(videoCanvas);
        }
    }

    /**
     * Uses the same canvas and view as the local preview, so only one stream is drawn in this view
     * at a time.
     */
    public void renderRemoteUser(String uid) {
        int remoteUid = 0;
        if (uid != null && !"".equals(uid)) {
            remoteUid = Integer.parseInt(uid);
        }
        videoCanvas.view = videoView;
        videoCanvas.uid = remoteUid;
        RTC_ENGINE.setupRemoteVideo(videoCanvas);
    }

    public void removeRemoteUser(FrameLayout rootLayout, String uid) {
        int remoteUid = 0;
        if (uid != null && !"".equals(uid)) {
            remoteUid = Integer.parseInt(uid);
        }

        removeRtcVideo(remoteUid, false);

        // Removes the shared view, so a later renderRemoteUser needs initVideoLive to add it back
        // first.
        rootLayout.removeView(videoView);
    }

    public void switchCamera() {
        RTC_ENGINE.switchCamera();
    }

    public void setBeautyEffect(boolean isBeauty) {
        RTC_ENGINE.setBeautyEffectOptions(isBeauty, Constants.DEFAULT_BEAUTY_OPTIONS);
    }

    /**
     * @Description: 销毁声网引擎。
     * 在子线程中退出频道并销毁引擎。
     */
    public void disposeAgoraSdk() {
        try {
            // Stored in the static field so that a later initAgoraSDK can join it before checking
            // RTC_ENGINE.
            disposeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (RTC_ENGINE != null) {
                        // The music is stopped only when leaveVoiceChannel has not already marked
                        // the call as ended; the timer is stopped in any case.
                        if (!AppConst.mCallEnd) {
                            RTC_ENGINE.stopAudioMixing();
                        }
                        // The timer is cancelled from this background thread, not the caller's.
                        destroyTimer();
                        RTC_ENGINE.leaveChannel();
                        RTC_ENGINE.removeHandler(AgoraEngineEventHandler.mRtcEventHandler);
                        RtcEngine.destroy();
                        // Cleared after destroy so that the next initAgoraSDK creates a new engine
                        // with the app ID kept from before.
                        RTC_ENGINE = null;
                    }
                }
            });
            disposeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
