// Stand-in for PictureSelector (screens not rebuilt): the capture buttons, a plain layout; their clicks do nothing.
package com.luck.picture.lib.camera.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CaptureLayout extends FrameLayout {
    public CaptureLayout(Context context) { super(context); }
    public static void a(CaptureLayout layout, View view) { }
    public static void b(CaptureLayout layout, View view) { }
    public static void c(CaptureLayout layout, View view) { }
    public static void e(CaptureLayout layout, View view) { }
}
