// Stand-in for PictureSelector (screens not rebuilt): both dialog buttons close the dialog.
package com.luck.picture.lib;

import android.view.View;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public class PictureCustomCameraActivity extends PictureBaseActivity {
    public static void w(PictureCustomCameraActivity activity, PictureCustomDialog dialog, View view) { dialog.dismiss(); }
    public static void y(PictureCustomCameraActivity activity, PictureCustomDialog dialog, View view) { dialog.dismiss(); }
}
