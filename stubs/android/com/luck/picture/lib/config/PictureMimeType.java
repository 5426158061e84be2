// Stand-in for PictureSelector 2.x's media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() { return 0; }

    public static int ofImage() { return 1; }

    /**
     * This is package-private here, while PictureSelector's ofVideo is public.
     */
    static int ofVideo() { return 2; }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static String toMimeType(int chooseMode) {
        return chooseMode == ofImage() ? "image/*" : chooseMode == ofVideo() ? "video/*" : "*/*";
    }
}
