// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves with the members the app
// calls. create(activity).openGallery(mime) gives the selection model; obtainMultipleResult reads the items the
// system's content picker handed back, each copied to a file of the app's cache.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {
    private static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }

    /**
     * Reads the picker's ClipData or data URI and copies each item to a cache file, unlike
     * PictureSelector, which reads its list of LocalMedia from the result intent's extras. An item
     * whose copy fails is skipped, and without an earlier create call the list is empty.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || context == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
            String type = context.getContentResolver().getType(uri);
            if (type == null) type = mimeOf(name);
            File file = new File(context.getCacheDir(), "picked-" + System.nanoTime() + "-" + name);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException | NullPointerException e) {
                continue;
            }
            result.add(new LocalMedia(Math.abs((long) uri.toString().hashCode()), file.getPath(), type, file.length()));
        }
        return result;
    }

    private static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "webp": case "bmp": return "image/" + ext;
            case "mp4": case "webm": case "3gp": case "mkv": return "video/" + ext;
            default: return "application/octet-stream";
        }
    }
}
