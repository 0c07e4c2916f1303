package com.melbeno.chat.unseen.hidden.free.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The URI to hand another app for a file: the file URI below API 24, where other apps may still
 * read it by path, and from 24 on a content URI of the app's FileProvider, readable by the app that
 * receives the given intent.
 */
public class UriCompat {

    public static Uri fromFile(Context context, File file, Intent intent) {
        // Below API 24, file URIs may still be passed to other apps as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return Uri.fromFile(file);
        // The grant goes on the caller's intent, so that intent must be the one started. Otherwise
        // the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
