// Stand-in for PictureSelector (screens not rebuilt): the audio screen; its handlers do nothing.
package com.luck.picture.lib;

public class PicturePlayAudioActivity extends PictureBaseActivity {
    public static void v(PicturePlayAudioActivity activity) { }
    public static void w(PicturePlayAudioActivity activity) { }
}
