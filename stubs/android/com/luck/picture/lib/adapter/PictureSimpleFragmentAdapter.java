// Stand-in for PictureSelector (screens not rebuilt): the preview pager; its clicks do nothing.
package com.luck.picture.lib.adapter;

import android.view.View;

public class PictureSimpleFragmentAdapter {
    public static void b(PictureSimpleFragmentAdapter adapter, View view) { }
    public static void c(PictureSimpleFragmentAdapter adapter, View view, float x, float y) { }
}
