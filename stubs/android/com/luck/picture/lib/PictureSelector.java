// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves with the members the app
// calls. create(activity).openGallery(mime) gives the selection model.
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }
}
