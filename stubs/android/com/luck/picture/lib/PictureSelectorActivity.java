// Stand-in for PictureSelector (screens not rebuilt): the picker screen; its handlers do nothing.
package com.luck.picture.lib;

import java.util.List;

public class PictureSelectorActivity extends PictureBaseActivity {
    public static void y(PictureSelectorActivity activity, List<?> data, int page, boolean hasMore) { }
    public static void D(PictureSelectorActivity activity, String text) { }
}
