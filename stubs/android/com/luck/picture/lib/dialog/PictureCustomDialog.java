// Stand-in for PictureSelector (screens not rebuilt): the picker's dialog.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

public class PictureCustomDialog extends Dialog {
    public PictureCustomDialog(Context context) { super(context); }
}
