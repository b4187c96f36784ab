/*
 * Holds the default face-beautification settings that AgoraSDK applies to the local camera video.
 */
package com.telrario.qbankill.Agora;

import io.agora.rtc.video.BeautyOptions;

public class Constants {
    // 默认美颜参数：正常对比度，亮度0.7，平滑0.5，红润0.1
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(1, 0.7f, 0.5f, 0.1f);
}
