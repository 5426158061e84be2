// Stand-in for PictureSelector 2.x's picked item: the picked file (realPath, and cutPath where the picker was to
// crop: this stand-in does not crop, so it is the picked file itself), its kind, id and size.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private long id;
    private String realPath;
    private String cutPath;
    private String mimeType;
    private long size;

    public LocalMedia(long id, String realPath, String mimeType, long size) {
        this.id = id;
        this.realPath = realPath;
        this.cutPath = realPath;
        this.mimeType = mimeType;
        this.size = size;
    }

    public long getId() { return id; }

    public String getRealPath() { return realPath; }

    public String getCutPath() { return cutPath; }

    public String getMimeType() { return mimeType; }

    public long getSize() { return size; }
}
