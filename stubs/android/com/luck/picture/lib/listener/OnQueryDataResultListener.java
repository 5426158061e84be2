// Stand-in for PictureSelector (screens not rebuilt): a page of media found.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnQueryDataResultListener<T> {
    void onComplete(List<T> data, int page, boolean hasMore);
}
