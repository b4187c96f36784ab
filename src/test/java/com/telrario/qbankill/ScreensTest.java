/*
 * Robolectric UI tests for the app's screens, run on a fixed 1080 by 1920 dp screen so the layout
 * sizes are exact numbers. They cover the recorded-video preview with its cancel and confirm
 * buttons, and the network video player with its preview picture, pause, seek, auto-hiding close
 * button and completion. They also cover the emoji screen that renders its text into a bitmap, and
 * StrokeTextView's two-pass drawing. The activities read shared AppConst fields, so record and
 * openNetVideo fill those fields before each activity is built.
 */
package com.telrario.qbankill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrario.qbankilltext.vivo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class ScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs every task queued on the main looper up to the current fake time, so posted UI updates
     * land before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the camera's result to MainActivity and opens the VideoPlayActivity it starts. */
    private VideoPlayActivity record(MainActivity main, File recording) {
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // Hands the recording back as a file Uri with RESULT_OK, as a camera app does after a
        // capture.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recording)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the exact intent MainActivity started, so whatever extras it
        // set reach VideoPlayActivity.
        return Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
    }

    @Test
    public void recordedVideoPlaysThenCancelReopensCameraAndConfirmSendsIt() throws Exception {
        // The bytes only need to look like the start of an mp4 file. The test later checks that
        // confirm sends exactly these bytes, Base64-encoded.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        File recording = tmp.newFile("camera.mp4");
        Files.write(recording.toPath(), clip);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getLauncher().callNative("recordVideo", "1");

        VideoPlayActivity play = record(main, recording);
        // The recording is put in a separate .mp4 file inside AppConst.rootPath, and videoUrl
        // points at that file. Cancel deletes this file, while the camera file stays usable for
        // the second record.
        File local = AppConst.videoFile;
        assertTrue(local.getName().endsWith(".mp4"));
        assertEquals(new File(AppConst.rootPath).getCanonicalPath(), local.getParentFile().getCanonicalPath());
        assertEquals(local.getAbsolutePath(), AppConst.videoUrl);
        VideoView video = play.findViewById(R.id.videoView);
        assertEquals(AppConst.videoUrl, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        ViewGroup.LayoutParams size = video.getLayoutParams();
        // 607 is 1080 × 9 / 16 = 607.5 rounded down. 656 is (1920 − 607) / 2 = 656.5 rounded down.
        // Together they give a 16:9 box centred on the 1920-high screen.
        assertEquals(1080, size.width);
        assertEquals(607, size.height);
        assertEquals(656f, video.getY(), 0);

        play.findViewById(R.id.cancelBtn).performClick();
        assertFalse(local.exists());
        assertTrue(play.isFinishing());

        // The second record reuses the camera file, which the cancel left in place.
        play = record(main, recording);
        // Robolectric's FakeMediaProvider refuses the _data column: record the insert instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        play.findViewById(R.id.confirmBtn).performClick();
        String base64 = Base64.encodeToString(clip, Base64.NO_WRAP);
        // The Base64 result is expected as the second EgretLauncher entry, after one written
        // earlier in this test.
        assertEquals("callExternalInterface recordVideoComplete: " + base64,
                ShadowLog.getLogsForTag("EgretLauncher").get(1).msg);
        // Confirm also registers the video with MediaStore: one insert into the external video
        // table, named after the local file and with DATA set to its path.
        ShadowContentResolver.InsertStatement insert = shadowOf(play.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues row = insert.getContentValues();
        assertEquals(AppConst.videoFile.getName(), row.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertEquals(AppConst.videoUrl, row.getAsString(MediaStore.Video.Media.DATA));
        assertTrue(play.isFinishing());
    }

    /**
     * Writes a blank PNG of the given size as the preview picture and points AppConst at it and at
     * a video path that is never created. The picture's shape is the only input that changes
     * between calls.
     */
    private NetVideoPlayActivity openNetVideo(int width, int height) throws Exception {
        File pic = tmp.newFile(width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConst.videoReviewPicUrl = pic.getPath();
        AppConst.videoUrl = tmp.getRoot() + "/net.mp4";
        // Runs AsyncTask work inline on the calling thread, so background work the activity starts
        // during setup is done before idle() delivers its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NetVideoPlayActivity activity = Robolectric.buildActivity(NetVideoPlayActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void netVideoShowsPreviewPlaysPausesSeeksHidesAndCloses() throws Exception {
        // A portrait picture (72 × 128) gives a video box as tall as the screen and placed at the
        // top, instead of the centred 16:9 box used below.
        NetVideoPlayActivity portrait = openNetVideo(72, 128);
        View portraitVideo = portrait.findViewById(R.id.netVideoView);
        assertEquals(1920, portraitVideo.getLayoutParams().height);
        assertEquals(0f, portraitVideo.getY(), 0);
        // with no preview picture the video still plays, on the whole screen
        AppConst.videoReviewPicUrl = "";
        VideoView whole = Robolectric.buildActivity(NetVideoPlayActivity.class).setup().get().findViewById(R.id.netVideoView);
        assertEquals(1920, whole.getLayoutParams().height);
        assertEquals(ShadowVideoView.START, shadowOf(whole).getCurrentVideoState());

        // 1280 × 720 is 16:9, so the video and the picture share the same 1080 × 607 box at y 656
        // as the recorded preview. The picture keeps its full 1280-pixel width.
        NetVideoPlayActivity activity = openNetVideo(1280, 720);
        ImageView pic = activity.findViewById(R.id.reviewPic);
        Bitmap shown = ((BitmapDrawable) pic.getDrawable()).getBitmap();
        assertEquals(1280, shown.getWidth());
        VideoView video = activity.findViewById(R.id.netVideoView);
        for (View view : new View[] {video, pic}) {
            assertEquals(1080, view.getLayoutParams().width);
            assertEquals(607, view.getLayoutParams().height);
            assertEquals(656f, view.getY(), 0);
        }
        ShadowVideoView player = shadowOf(video);
        assertEquals(AppConst.videoUrl, player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        View close = activity.findViewById(R.id.closeBtn);
        // A tap on the video arms a 3000 ms timer that hides the close button: it is still visible
        // at 2999 ms and hidden one ms later.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(View.VISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, close.getVisibility());

        View pause = activity.findViewById(R.id.pauseBtn);
        pause.performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        // 83000 ms is 83 s, which the total-time label shows as 01:23, zero-padded minutes and
        // seconds. Preparing also hides the loading picture.
        player.setDuration(83000);
        player.getOnPreparedListener().onPrepared(null);
        idle();
        assertEquals("01:23", ((TextView) activity.findViewById(R.id.totalTimeText)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingPic).getVisibility());

        SeekBar bar = activity.findViewById(R.id.sBar);
        // 4150 is 83000 / 20, the SeekBar's default key step when its max is the 83000 ms
        // duration. The video seeks straight to that position, and the time label shows 4.15 s
        // rounded down as 00:04.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals(4150, video.getCurrentPosition());
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.timeText)).getText().toString());

        // The same button toggles, so this second click resumes playback.
        pause.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, pic.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playBtn).getVisibility());
        assertEquals(View.INVISIBLE, video.getVisibility());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emojiTextShowsTheTextAsABitmap() {
        // The bitmap is the TextView drawn at its measured size, so both dimensions must match.
        // The positive width rules out an empty view drawn to a zero-sized bitmap.
        emojiText activity = Robolectric.buildActivity(emojiText.class).setup().get();
        TextView text = activity.findViewById(R.id.textzview);
        ImageView image = activity.findViewById(R.id.showPic);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(text.getMeasuredWidth() > 0);
        assertEquals(text.getMeasuredWidth(), bitmap.getWidth());
        assertEquals(text.getMeasuredHeight(), bitmap.getHeight());
    }

    @Test
    public void strokeTextViewDrawsOutlineThenInnerColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built three ways, from XML attributes and through both colour constructors,
        // all with a red outline and a green fill. The constructors take the outer colour before
        // the inner one.
        int inner = 0xff00ff00, outer = 0xffff0000;
        StrokeTextView fromLayout = new StrokeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.innerColor, "#ff00ff00").addAttribute(R.attr.outerColor, "#ffff0000").build());
        for (StrokeTextView view : new StrokeTextView[] {fromLayout, new StrokeTextView(activity, outer, inner),
                new StrokeTextView(activity, null, 0, outer, inner)}) {
            List<String> passes = new ArrayList<>();
            view.setText("Hi");
            view.measure(0, 0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Instead of drawing, the canvas records the paint's colour and stroke width at each
            // drawText call, so the list shows the order of the passes.
            Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                    passes.add(Integer.toHexString(view.getPaint().getColor()) + " " + view.getPaint().getStrokeWidth());
                }
            };
            // every redraw, as the one the colour change asks for, draws the outline again
            view.draw(canvas);
            view.draw(canvas);
            // Each draw makes two passes: the outline in the outer colour at stroke width 5, then
            // the fill in the inner colour at width 0. The paint is left in a state where the next
            // draw repeats both passes unchanged.
            assertEquals(List.of("ffff0000 5.0", "ff00ff00 0.0", "ffff0000 5.0", "ff00ff00 0.0"), passes);
        }
    }
}
