/*
 * Plays a recorded video from the path in AppConst.videoUrl in a loop and lets the user reject or
 * accept it. Rejecting deletes AppConst.videoFile and returns to the main activity's camera
 * preview. Accepting sends the file as Base64 to the script layer as recordVideoComplete, then
 * adds it to the system video store. The view is sized in onCreate from the screen metrics and
 * AppConst.recordVideoType.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telrario.qbankilltext.vivo.R;

import java.io.File;

public class VideoPlayActivity extends Activity implements View.OnClickListener {
    //视频查看播放控件
    private VideoView videoView;
    //关闭视频界面
    private ImageView cancelBtn;
    //确认视频界面
    private ImageView confirmBtn;


    private int widthPix;
    private int heightPix;

    private DisplayMetrics displayMetrics;

    //录制的视频文件
    private File mRecordFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.video_play_layout);
        cancelBtn=findViewById(R.id.cancelBtn);
        confirmBtn=findViewById(R.id.confirmBtn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        Drawable appbk = this.getResources().getDrawable(R.drawable.bkcolor);
        this.getWindow().setBackgroundDrawable(appbk);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        //获取存储地址
        mRecordFile=AppConst.videoFile;
        String videoUrl = AppConst.videoUrl;
        Uri uri = null;
        // With a null or empty URL nothing is set up and videoView stays null.
        if (videoUrl != null && !videoUrl.equals("")) {
            uri = Uri.parse(videoUrl);
            videoView= findViewById(R.id.videoView);

            // Type 0 fills the screen. Type 1 keeps full width and uses a height of width squared
            // over height, centred vertically. On a 1080x1920 screen the height is 1080*1080/1920
            // = 607 in integer division, and Y is (1920-607)/2 = 656. Any other type leaves both
            // sizes at 0.
            if (AppConst.recordVideoType==0) {
                widthPix = screenWidth;
                heightPix = screenHeight;
                videoView.setY(0);
            } else if (AppConst.recordVideoType==1) {
                widthPix = screenWidth;
                heightPix = screenWidth * screenWidth / screenHeight;
                videoView.setY((screenHeight-heightPix)/2);
            }

            MediaController mediaCont = new MediaController(this);
            videoView.setMediaController(mediaCont);
            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
            videoView.setLayoutParams(new RelativeLayout.LayoutParams(widthPix,heightPix));
            // This second controller replaces the one set just above and is hidden, so no playback
            // controls appear.
            MediaController mediaController=new MediaController(this);
            mediaController.setVisibility(View.INVISIBLE);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.requestFocus();
        }
    }

    /**
     * On the first completion it restarts playback and turns looping on, so the video repeats from
     * then on without calling back again.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mPlayer) {
            mPlayer.start();
            mPlayer.setLooping(true);
        }
    }

    public void pausePlayer(){
        if(videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Pauses and rewinds to the start only while playing; a paused video is left where it is.
     */
    public void stopPlayer(){
        if(videoView.isPlaying()) {
            videoView.pause();
            videoView.seekTo(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cancelBtn:
                deleteLocalFile();
                AppConst.MAIN_ACTIVITY.openCameraPreview();
                this.finish();
                break;
            case R.id.confirmBtn:
                // The Base64 text is sent before the media store entry is added, and the file size
                // is cast to int for that entry.
                String retVal=AppConst.MAIN_ACTIVITY.fileToBase64(mRecordFile);
                callEgretExternalInterface("recordVideoComplete",retVal);
                updateToShowVideo((int) mRecordFile.length());
                this.finish();
                break;
        }
    }

    public void callEgretExternalInterface(String functionname,String message) {
        AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface(functionname, message);
    }

    /**
     * Deletes only when the file reference is set and the file exists; the delete result is
     * ignored.
     */
    private void deleteLocalFile(){
        if(mRecordFile!=null&&mRecordFile.exists())
            mRecordFile.delete();
    }

    //将录制的视频登记到系统媒体库
    private void updateToShowVideo(int length){
        String filePath=AppConst.videoUrl;
        // The display name starts after the last '/': for ".../a/clip.mp4" it is "clip.mp4".
        String displayName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, filePath);
        values.put(MediaStore.Video.Media.TITLE, displayName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, length);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
