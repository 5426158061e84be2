// Stand-in for PictureSelector (screens not rebuilt): a click in a screen's dialog closes it.
package com.luck.picture.lib;

import android.app.Activity;
import android.view.View;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public class PictureBaseActivity extends Activity {
    public static void u(PictureBaseActivity activity, PictureCustomDialog dialog, View view) { dialog.dismiss(); }
}
