// Stand-in for PictureSelector 2.x's builder: it keeps the options and, on forResult, opens the system's
// own content picker for the chosen kinds of media, with as many items as maxSelectNum allows.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

public final class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) { return this; }

    public PictureSelectionModel cutOutQuality(int quality) { return this; }

    public PictureSelectionModel showCropFrame(boolean show) { return this; }

    public PictureSelectionModel showCropGrid(boolean show) { return this; }

    public PictureSelectionModel scaleEnabled(boolean enabled) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) { return this; }

    public PictureSelectionModel isEnableCrop(boolean enable) { return this; }

    public PictureSelectionModel isCamera(boolean camera) { return this; }

    public PictureSelectionModel isCompress(boolean compress) { return this; }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) { return this; }

    public PictureSelectionModel selectionMode(int mode) { return this; }

    public PictureSelectionModel isSingleDirectReturn(boolean direct) { return this; }

    public PictureSelectionModel isZoomAnim(boolean zoom) { return this; }

    public PictureSelectionModel setLanguage(int language) { return this; }

    /**
     * Opens the system content picker through ACTION_GET_CONTENT, unlike PictureSelector, which
     * opens its own gallery screen. Crop, compress and the other options are ignored, and
     * maxSelectNum only decides whether multiple picks are allowed.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(PictureMimeType.toMimeType(chooseMode))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        if (chooseMode == PictureMimeType.ofAll()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
