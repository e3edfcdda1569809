/*
 * Builds a view intent for an existing local file and adds an image row to the media store. The
 * MIME type comes from the text after the last dot, with apk mapped to the package-archive type.
 */
package com.tencent.assistant.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Intents for opening files, and registering received pictures with the media library.
 */
public class FileIntentUtils {

    /** ACTION_VIEW with the type found by file extension; null when the file does not exist. */
    public static Intent getOpenFileIntent(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // With no dot, lastIndexOf gives -1, so the whole lower-cased path is used as the
        // extension and usually finds no type.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mime = "apk".equals(ext) ? "application/vnd.android.package-archive" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime != null ? mime : "*/*");
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Uri insertImage(ContentResolver resolver, String path, String name, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // Returns the new row's Uri, or null when the resolver rejects the insert.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
