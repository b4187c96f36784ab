/*
 * Stand-in for the Agora RTC SDK's CameraCapturerConfiguration (not rebuilt here): which camera
 * captures, and what the capture favours.
 */
package io.agora.rtc.video;

public class CameraCapturerConfiguration {
    public enum CAPTURER_OUTPUT_PREFERENCE { CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE }

    public enum CAMERA_DIRECTION { CAMERA_FRONT }

    public final CAPTURER_OUTPUT_PREFERENCE preference;
    public final CAMERA_DIRECTION cameraDirection;

    public CameraCapturerConfiguration(CAPTURER_OUTPUT_PREFERENCE preference, CAMERA_DIRECTION cameraDirection) {
        this.preference = preference;
        this.cameraDirection = cameraDirection;
    }
}
