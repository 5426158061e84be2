// Stand-in for PictureSelector (screens not rebuilt): the camera view, a plain layout; its click does nothing.
package com.luck.picture.lib.camera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CustomCameraView extends FrameLayout {
    public CustomCameraView(Context context) { super(context); }
    public static void e(CustomCameraView cameraView, View view) { }
}
