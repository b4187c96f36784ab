/*
 * Hosts the game runtime in a root FrameLayout and registers named native calls on the launcher
 * before starting the game from the folder UploadActivity unpacks. Each handler forwards the
 * game's string message to one AgoraSDK instance. Numbers are parsed with Integer.parseInt, JSON
 * goes through onJson, and calls that touch views are posted with runOnUiThread. The two
 * voice-effect calls answer the game by calling back under the same name with the engine's result.
 * Recording goes through the system camera intent: onActivityResult copies the clip into
 * AppConst.rootPath and opens the player. playNetVideo stores its URLs in AppConst before opening
 * the network player.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.FrameLayout;

import com.telrario.qbankill.Agora.AgoraSDK;
import com.telrario.qbankill.util.Misc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.egret.runtime.EgretLauncher;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game screen. Hosts the game runtime on a root FrameLayout, registers the native calls that
 * the game makes, and opens the camera and the video screens when the game asks for them.
 */
public class MainActivity extends Activity {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;

    private EgretLauncher launcher;
    private FrameLayout rootLayout;
    private AgoraSDK agoraSDK;

    /**
     * Lets a handler body throw JSONException so that onJson can catch it in one place, instead of
     * every lambda carrying its own try.
     */
    private interface JsonCall {
        void call(JSONObject object) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through AppConst so that other code can reach it, for example
        // AppConst.MAIN_ACTIVITY.getSystemTimeString. addActivity puts it on the list that
        // AppConst.exit finishes.
        AppConst.MAIN_ACTIVITY = this;
        AppConst.addActivity(this);
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        launcher = new EgretLauncher();
        agoraSDK = new AgoraSDK();
        // Handlers are registered before startGame, so they are already in place when the game
        // begins calling native code.
        setExternalInterfaces();
        // The game path is rootPath plus "game/", the same folder UploadActivity unzips the update
        // into.
        launcher.startGame(AppConst.rootPath + UploadActivity.GAME_FOLDER);
    }

    /**
     * Exposes the launcher so that callers, such as the tests, can invoke native calls with
     * callNative.
     */
    public EgretLauncher getLauncher() {
        return launcher;
    }

    // 注册游戏调用的原生方法，"1"表示true
    private void setExternalInterfaces() {
        launcher.setExternalInterface("initAgoraSDK", message -> agoraSDK.initAgoraSDK(message));
        launcher.setExternalInterface("joinVoiceChannel", message -> agoraSDK.joinVoiceChannel(message));
        launcher.setExternalInterface("leaveVoiceChannel", message -> agoraSDK.leaveVoiceChannel());
        launcher.setExternalInterface("muteAudio", message -> agoraSDK.muteAudio(message));
        launcher.setExternalInterface("muteMicphone", message -> agoraSDK.muteMicphone(message));
        launcher.setExternalInterface("setMicphoneState", message -> agoraSDK.setMicphoneState(message));
        launcher.setExternalInterface("renewToken", message -> agoraSDK.renewToken(message));
        launcher.setExternalInterface("setUserRole", message -> agoraSDK.setUserRole(message));
        launcher.setExternalInterface("setSpeakerState", message -> agoraSDK.setSpeakerState(message));
        launcher.setExternalInterface("enableAudioVolumeIndication", message -> agoraSDK.enableAudioVolumeIndication(message));
        launcher.setExternalInterface("disposeAgoraSdk", message -> agoraSDK.disposeAgoraSdk());

        launcher.setExternalInterface("startAudioMixing", message -> agoraSDK.startAudioMixing(message));
        launcher.setExternalInterface("stopAudioMixing", message -> agoraSDK.stopAudioMixing());
        launcher.setExternalInterface("pauseAudioMixing", message -> agoraSDK.pauseAudioMixing());
        launcher.setExternalInterface("resumeAudioMixing", message -> agoraSDK.resumeAudioMixing());
        // A message that is not an integer makes parseInt throw NumberFormatException out of this
        // handler.
        launcher.setExternalInterface("adjustAudioMixingVolume", message -> agoraSDK.adjustAudioMixingVolume(Integer.parseInt(message)));

        // The engine's int result is turned into a string and sent back under the same name. The
        // tests show "-1" before initAgoraSDK and "0" after it.
        launcher.setExternalInterface("setLocalVoiceChanger", message -> launcher.callExternalInterface("setLocalVoiceChanger",
                "" + agoraSDK.setLocalVoiceChanger(Integer.parseInt(message))));
        launcher.setExternalInterface("setLocalVoiceReverbPreset", message -> launcher.callExternalInterface("setLocalVoiceReverbPreset",
                "" + agoraSDK.setLocalVoiceReverbPreset(Integer.parseInt(message))));

        // The JSON is parsed on the UI thread, and the root layout is passed in so that the SDK
        // can add its video view there.
        launcher.setExternalInterface("initVideoLive", message -> onJson(message, object -> agoraSDK.initVideoLive(rootLayout, object)));
        launcher.setExternalInterface("previewVideoLive", message -> runOnUiThread(() -> agoraSDK.previewVideoLive(message)));
        launcher.setExternalInterface("startVideoLive", message -> runOnUiThread(() -> agoraSDK.startVideoLive()));
        launcher.setExternalInterface("stopVideoLive", message -> runOnUiThread(() -> agoraSDK.stopVideoLive(rootLayout, message)));
        launcher.setExternalInterface("renderRemoteUser", message -> runOnUiThread(() -> agoraSDK.renderRemoteUser(message)));
        launcher.setExternalInterface("removeRemoteUser", message -> runOnUiThread(() -> agoraSDK.removeRemoteUser(rootLayout, message)));
        launcher.setExternalInterface("switchCamera", message -> runOnUiThread(() -> agoraSDK.switchCamera()));
        // Only the exact message "1" enables the effect; any other message, including null,
        // disables it.
        launcher.setExternalInterface("setBeautyEffect", message -> runOnUiThread(() -> agoraSDK.setBeautyEffect("1".equals(message))));

        // 录制视频：参数为视频显示类型
        launcher.setExternalInterface("recordVideo", message -> runOnUiThread(() -> {
            // The display type is stored in AppConst before the camera opens, so it is already set
            // when the recorded clip comes back.
            AppConst.recordVideoType = Integer.parseInt(message);
            openCameraPreview();
        }));
        // 播放网络视频：参数为视频地址和预览图地址
        launcher.setExternalInterface("playNetVideo", message -> onJson(message, object -> {
            AppConst.videoUrl = object.getString("videoUrl");
            AppConst.videoReviewPicUrl = object.getString("videoReviewPicUrl");
            startActivity(new Intent(this, NetVideoPlayActivity.class));
        }));
    }

    // Runs a call that takes the game's JSON on the UI thread.
    private void onJson(String message, JsonCall call) {
        // Parsing happens inside the UI-thread task, so a malformed message fails there and is
        // only logged, never reaching the call.
        runOnUiThread(() -> {
            try {
                call.call(new JSONObject(message));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    //打开相机录制视频
    public void openCameraPreview() {
        // Uses the system video-capture intent; the clip's URI comes back in onActivityResult
        // under REQUEST_VIDEO_CAPTURE.
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early on another request code, on a cancelled capture and when no content URI
        // came back, so only a real clip is copied.
        if (requestCode != REQUEST_VIDEO_CAPTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // 将录制的视频拷贝到本地文件
        File file = new File(AppConst.rootPath, System.currentTimeMillis() + ".mp4");
        // Creates rootPath if it is absent. Files.copy below is given no REPLACE_EXISTING, so it
        // fails with an IOException if the file already exists.
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed copy nothing is stored in AppConst and no player opens.
            return;
        }
        // The clip is handed to VideoPlayActivity through these static AppConst fields, which are
        // set before the activity starts.
        AppConst.videoFile = file;
        AppConst.videoUrl = file.getAbsolutePath();
        startActivity(new Intent(this, VideoPlayActivity.class));
    }

    /**
     * Reads the whole file into memory. It returns "" when the read fails, which is the same
     * result an empty file gives.
     */
    public String fileToBase64(File file) {
        try {
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 文件服务器下载文件的保存目录：根目录/当天日期/
    public String getSystemTimeString() {
        // Builds rootPath plus today's date from Misc.getFormatSystemDate plus "/", and creates
        // the folder. The tests show OSSConst.createFileWithByte writing into this folder.
        String dir = AppConst.rootPath + Misc.getFormatSystemDate() + "/";
        new File(dir).mkdirs();
        return dir;
    }
}
