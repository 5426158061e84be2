// Stand-in for PictureSelector (screens not rebuilt): the preview screen; its dialog's click closes the dialog, the pager's click does nothing.
package com.luck.picture.lib;

import android.view.View;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public class PictureExternalPreviewActivity extends PictureBaseActivity {
    public static void x(PictureExternalPreviewActivity activity, PictureCustomDialog dialog, View view) { dialog.dismiss(); }

    public static class SimpleFragmentAdapter {
        public static void c(SimpleFragmentAdapter adapter, View view) { }
    }
}
