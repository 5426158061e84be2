// Stand-in for PictureSelector (screens not rebuilt): the grid's dialog click closes the dialog.
package com.luck.picture.lib.adapter;

import android.view.View;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public class PictureImageGridAdapter {
    public static void c(PictureCustomDialog dialog, View view) { dialog.dismiss(); }
}
