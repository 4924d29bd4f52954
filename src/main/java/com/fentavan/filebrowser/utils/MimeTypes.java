package com.fentavan.filebrowser.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeTypes {

    /**
     * The MIME type of the text after the last dot of the file's name, or null when the name has
     * no dot or MimeTypeMap does not know the extension.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0)
            return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }
}
