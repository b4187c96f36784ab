/*
 * Plays the video at AppConst.videoUrl in a screen with no title bar, after first decoding an
 * optional preview picture that sets the size and position of the video. onCreate either runs
 * DownloadImageTask, whose onPostExecute calls loadReviewPicComplete, or calls
 * loadReviewPicComplete directly. That method wires the VideoView listeners and calls startPlay.
 * While the video plays, a Handler loop of what-1 messages keeps the seek bar and elapsed time in
 * step, and a second Handler hides the overlay controls 3000 ms after they are shown. isPlayingFlg
 * and showProcessFlg are shared by the click, touch, seek, completion and lifecycle callbacks.
 * Completion or a resume returns the screen to the preview picture with a play button.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrario.qbankilltext.vivo.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Every callback here, onPostExecute included, runs on the main thread. The one exception is
 * DownloadImageTask.doInBackground, which writes reviewBitmap on a worker thread.
 */
public class NetVideoPlayActivity extends Activity implements View.OnClickListener {
    private ImageView mPlayImage;
    /**
     * Drives the progress refresh loop: each message with what 1 carries the duration in arg1 and
     * the position in arg2, both sampled when the message was built.
     */
    private Handler handler;
    private SeekBar mSeekBar;
    private TextView mTimeText,totalTimeText;
    //播放状态,true为已开始播放
    private boolean isPlayingFlg = false;
    private VideoView videoView;

    private ImageView closeBtn;
    private ImageView videoPlayingBg;

    /**
     * Hides the overlay when run. hideProcessHandler posts it 3000 ms after the overlay is shown
     * or playback resumes, and removeCallbacks cancels it while paused or while the thumb is
     * dragged.
     */
    private Runnable runnable;
    private Handler hideProcessHandler;
    /**
     * True while the overlay controls are shown; only dealProcessSeekBar writes it, and taps on
     * the video or the preview flip it.
     */
    private boolean showProcessFlg;


    /**
     * Stays null when there is no preview path or decoding fails; loadReviewPicComplete then sizes
     * the views from the screen alone.
     */
    private Bitmap reviewBitmap;
    private ImageView reviewPic;
    private ImageView playBtn;
    private ImageView loadingPic;
    private Animation rotate;

    private DisplayMetrics displayMetrics;
    /**
     * Size given to both the video and the preview views, computed in loadReviewPicComplete.
     */
    private int widthPix;
    private int heightPix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.net_video_play_layout);
        playBtn = findViewById(R.id.playBtn);
        playBtn.setOnClickListener(this);
        playBtn.setVisibility(View.INVISIBLE);
        reviewPic = findViewById(R.id.reviewPic);
        reviewPic.setVisibility(View.INVISIBLE);
        reviewPic.setOnClickListener(this);
        loadingPic = findViewById(R.id.loadingPic);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();//设置插值器
        rotate.setInterpolator(lin);
        //加载前的界面
        loadingPic.startAnimation(rotate);
        Drawable drawable = getResources().getDrawable(R.drawable.bkcolor);
        getWindow().setBackgroundDrawable(drawable);
        initView();
        // The string is later passed to BitmapFactory.decodeFile, so it is read as a local file
        // path.
        String reviewPicUrl = AppConst.videoReviewPicUrl;
        if (null != reviewPicUrl && !reviewPicUrl.equals("")) {
            // The video is set up once this task finishes.
            new DownloadImageTask().execute(reviewPicUrl);
        } else {
            // Without a preview picture the video is set up synchronously, before onResume runs.
            loadReviewPicComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playBtn:
                // Same switch from preview to video as the stopped branch of pauseBtn below.
                reviewPic.setVisibility(View.INVISIBLE);
                playBtn.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                loadingPic.setVisibility(View.VISIBLE);
                loadingPic.startAnimation(rotate);
                startPlay();
                break;
            case R.id.reviewPic:
                if (showProcessFlg) {
                    dealProcessSeekBar(false);
                } else {
                    dealProcessSeekBar(true);
                }
                break;
            case R.id.closeBtn:
                finish();
                break;
            case R.id.pauseBtn:
                // Pausing cancels the pending auto-hide, so the overlay stays up while paused. The
                // refresh loop ends by itself because handleMessage re-posts only while the video
                // plays.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    hideProcessHandler.removeCallbacks(runnable);
                    mPlayImage.setImageResource(R.drawable.start);
                } else {
                    // isPlayingFlg true while not playing means paused mid-video. Resume, then
                    // restart the refresh loop that stopped during the pause, dropping any queued
                    // message first so only one loop runs.
                    if (isPlayingFlg) {
                        handler.removeMessages(1);
                        videoView.start();
                        hideProcessHandler.removeCallbacks(runnable);
                        // 延迟隐藏进度条
                        hideProcessHandler.postDelayed(runnable, 3000);
                        // 按钮图片设为暂停图片
                        mPlayImage.setImageResource(R.drawable.pause);
                        Message msg = Message.obtain();
                        msg.arg1 = videoView.getDuration();
                        msg.arg2 = videoView.getCurrentPosition();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, 0);
                    } else {
                        reviewPic.setVisibility(View.INVISIBLE);
                        playBtn.setVisibility(View.INVISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        loadingPic.setVisibility(View.VISIBLE);
                        loadingPic.startAnimation(rotate);
                        startPlay();
                    }
                }
                break;
        }
    }

    // 初始化组件
    private void initView() {
        mPlayImage = findViewById(R.id.pauseBtn);
        mSeekBar = findViewById(R.id.sBar);
        mTimeText = findViewById(R.id.timeText);
        totalTimeText = findViewById(R.id.totalTimeText);
        closeBtn = findViewById(R.id.closeBtn);
        videoPlayingBg = findViewById(R.id.video_playing_bg);
        mPlayImage.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        hideProcessHandler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                dealProcessSeekBar(false);
            }
        };
        // The overlay starts hidden, matching showProcessFlg's default of false.
        mPlayImage.setVisibility(View.INVISIBLE);
        mSeekBar.setVisibility(View.INVISIBLE);
        mTimeText.setVisibility(View.INVISIBLE);
        totalTimeText.setVisibility(View.INVISIBLE);
        closeBtn.setVisibility(View.INVISIBLE);
        videoPlayingBg.setVisibility(View.INVISIBLE);
        mTimeText.setText("00:00");
        totalTimeText.setText("00:00");
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Example: arg1 90000 and arg2 30000 show 00:30 and place the thumb a third of
                    // the way along a bar whose max is 90000.
                    case 1:
                        int duration = msg.arg1;
                        int currentPosition = msg.arg2;
                        mTimeText.setText(changeTimeFormat(currentPosition));
                        // 刷新进度条
                        mSeekBar.setMax(duration);
                        mSeekBar.setProgress(currentPosition);
                        // 播放中则继续更新进度条
                        Message updateProcessMsg = Message.obtain();
                        // The next message samples the player now, so each repaint shows values
                        // taken one pass earlier. With delay 0 the message is re-posted at once,
                        // so the loop runs as often as the queue allows until playback stops.
                        updateProcessMsg.arg1 = videoView.getDuration();
                        updateProcessMsg.arg2 = videoView.getCurrentPosition();
                        updateProcessMsg.what = 1;
                        if (videoView.isPlaying()) {
                            handler.sendMessageDelayed(updateProcessMsg, 0);
                        }
                        break;
                }
            }
        };
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Auto-hide restarts only while the video plays; a paused video keeps its overlay,
                // as in dealProcessSeekBar.
                if (videoView.isPlaying()) {
                    hideProcessHandler.removeCallbacks(runnable);
                    // 延迟隐藏进度条
                    hideProcessHandler.postDelayed(runnable, 3000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels auto-hide while the thumb is held, so the bar cannot vanish mid-drag.
                hideProcessHandler.removeCallbacks(runnable);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also fires for the handler's own setProgress and for the
                // resets to 0 with fromUser false. Pending refresh messages are dropped, and only
                // user drags seek the video and queue a new one.
                handler.removeMessages(1);
                if (fromUser) {
                    // progress is in milliseconds because setMax was given the duration.
                    videoView.seekTo(progress);
                    // 移除待处理的刷新消息后立即重绘
                    Message msg = Message.obtain();
                    msg.arg1 = videoView.getDuration();
                    msg.arg2 = videoView.getCurrentPosition();
                    msg.what = 1;
                    handler.sendMessageDelayed(msg, 0);
                }
            }
        });

    }

    /**
     * Runs on the main thread once the preview bitmap task ends, or from onCreate when there is
     * no preview picture. It sizes the video and preview views from the screen and the bitmap,
     * then starts playback.
     */
    private void loadReviewPicComplete() {
        try {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            String videoUrl = AppConst.videoUrl;
            if (null != videoUrl && !videoUrl.equals("")) {
                // If the video URL is empty, nothing below runs. Without a decoded preview bitmap
                // the video is sized to the whole screen.
                int picWidth = null != reviewBitmap ? reviewBitmap.getWidth() / 2 : width;
                int picHeight = null != reviewBitmap ? reviewBitmap.getHeight() / 2 : height;
                videoView = findViewById(R.id.netVideoView);
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // From Android O onward the overlay toggles only on ACTION_UP; on older
                        // versions every touch event passed here toggles it. Returning false
                        // leaves the event to the VideoView's own handling.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (showProcessFlg) {
                                    dealProcessSeekBar(false);
                                } else {
                                    dealProcessSeekBar(true);
                                }
                            }
                        } else {
                            if (showProcessFlg) {
                                dealProcessSeekBar(false);
                            } else {
                                dealProcessSeekBar(true);
                            }
                        }
                        return false;
                    }
                });
                // A portrait preview, or no preview on a portrait screen, fills the whole screen.
                // Otherwise the height follows the preview's aspect ratio and the view is centred
                // vertically. Example: a 1080x1920 screen and a 1280x720 bitmap give picWidth 640
                // and picHeight 360. That makes heightPix 1080*360/640 = 607 in integer math and Y
                // (1920-607)/2 = 656.
                if (picWidth < picHeight) {
                    widthPix = width;
                    heightPix = height;
                    videoView.setY(0);
                    reviewPic.setY(0);
                } else {
                    widthPix = width;
                    heightPix = widthPix * picHeight / picWidth;
                    videoView.setY((height - heightPix) / 2);
                    reviewPic.setY((height - heightPix) / 2);
                }
                // A second MediaController, set further down, replaces this one, so the controller
                // left attached is the invisible one.
                videoView.setMediaController(new MediaController(NetVideoPlayActivity.this));
                videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                // Once the player is prepared, this stops the spinner, shows the total time and
                // starts the refresh loop.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        loadingPic.clearAnimation();
                        loadingPic.setVisibility(View.INVISIBLE);
                        totalTimeText.setText(changeTimeFormat(videoView.getDuration()));
                        // 开始刷新进度条
                        Message msg = Message.obtain();
                        msg.arg1 = videoView.getDuration();
                        msg.arg2 = videoView.getCurrentPosition();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, 0);
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                mp.isPlaying();
                            }
                            // Returning true marks every info event as handled.
                            return true;
                        }
                    });
                }
                // Both views get the same size and, from the branch above, the same Y, so the
                // preview covers exactly the area where the video plays.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(widthPix, heightPix);
                videoView.setLayoutParams(param);
                RelativeLayout.LayoutParams reviewPicParam = new RelativeLayout.LayoutParams(widthPix, heightPix);
                reviewPic.setLayoutParams(reviewPicParam);
                MediaController mediaController = new MediaController(NetVideoPlayActivity.this);
                mediaController.setVisibility(View.INVISIBLE);
                videoView.setMediaController(mediaController);
                videoView.setVideoPath(videoUrl);
                // Called right after setVideoPath: VideoView records the start request and begins
                // playback once the player is prepared.
                startPlay();
                videoView.requestFocus();
            }
        } catch (Exception e) {
            // Any exception during setup is only logged, and setup stops at the step that failed.
            e.printStackTrace();
        }
    }


    /**
     * Formats milliseconds as HH:mm:ss in GMT, so no local offset is added, then drops the first
     * three characters to leave mm:ss. Example: 125000 gives 00:02:05 and returns 02:05. The hour
     * digits are dropped, so 3725000 also returns 02:05.
     */
    private String changeTimeFormat(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String t = formatter.format(time);
        return t.substring(3, t.length());
    }

    // 处理进度条显示/隐藏
    private void dealProcessSeekBar(boolean flag) {
        // Set before the early return, so it is true even when no auto-hide is scheduled.
        showProcessFlg = flag;
        if (!flag) {
            mPlayImage.setVisibility(View.INVISIBLE);
            mSeekBar.setVisibility(View.INVISIBLE);
            mTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            closeBtn.setVisibility(View.INVISIBLE);
            videoPlayingBg.setVisibility(View.INVISIBLE);
        } else {
            mPlayImage.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
            mTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.VISIBLE);
            videoPlayingBg.setVisibility(View.VISIBLE);
            // Paused mid-video: the overlay stays up with no auto-hide, so the user can resume.
            if (!videoView.isPlaying() && isPlayingFlg) {
                return;
            }
            // Removing first leaves a single pending hide, timed from the latest show.
            hideProcessHandler.removeCallbacks(runnable);
            // 延迟隐藏进度条
            hideProcessHandler.postDelayed(runnable, 3000);
        }
    }


    private void startPlay() {
        // isPlayingFlg turns true when playback is requested, even before the player is prepared.
        // It is what tells 'paused' from 'stopped' in onClick and dealProcessSeekBar.
        videoView.start();

        // 播放状态为true
        isPlayingFlg = true;

        // 按钮图片显示为'暂停'
        mPlayImage.setImageResource(R.drawable.pause);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // videoView is assigned only once the video is set up, so it can still be null here.
        if (null != videoView && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void	onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void	onStart() {
        super.onStart();
    }

    @Override
    protected void 	onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoView is set only after loadReviewPicComplete ran with a non-empty video URL. When
        // onCreate called that method directly, this already holds on the first resume, so the
        // screen opens on the preview with the play button.
        if (null != videoView) {
            isPlayingFlg = false;
            videoView.setVisibility(View.INVISIBLE);
            reviewPic.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            // setProgress(0) fires onProgressChanged with fromUser false, which removes any queued
            // refresh message.
            mSeekBar.setProgress(0);
            mTimeText.setText("00:00");
            dealProcessSeekBar(false);
            // 按钮图片显示为'开始'
            mPlayImage.setImageResource(R.drawable.start);
        }
    }

    //调用视频完成的后续操作
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Same reset as onResume: back to the preview picture with the play button, progress at
         * zero and the overlay hidden.
         */
        @Override
        public void onCompletion(MediaPlayer mPlayer) {
            isPlayingFlg = false;
            videoView.setVisibility(View.INVISIBLE);
            reviewPic.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            mSeekBar.setProgress(0);
            mTimeText.setText("00:00");
            dealProcessSeekBar(false);
            // 按钮图片显示为'开始'
            mPlayImage.setImageResource(R.drawable.start);
        }
    }

    public void callEgretExternalInterface(String functionName, String date) {
    }

    /**
     * Decodes the preview on a worker thread, then continues setup on the main thread; the
     * returned string is not used.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String image = urls[0];
            try {
                // decodeFile returns null when the file cannot be decoded, which leaves
                // reviewBitmap null.
                reviewBitmap = BitmapFactory.decodeFile(image);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // A null bitmap clears the preview image, and loadReviewPicComplete then falls back to
            // the screen size.
            reviewPic.setImageBitmap(reviewBitmap);
            loadReviewPicComplete();
        }
    }

}
