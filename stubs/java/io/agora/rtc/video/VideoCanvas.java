/*
 * Stand-in for the Agora RTC SDK's VideoCanvas (not rebuilt here): the view a stream is drawn in.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int uid;
    public int renderMode;
    public int mirrorMode;

    public VideoCanvas(View view) {
        this.view = view;
    }
}
