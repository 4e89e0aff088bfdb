/*
 * Turns a picked Uri into a filesystem path string, or null. A file Uri gives its path at once.
 * Document Uris from the media, downloads and external storage providers become either a direct
 * path or a content Uri with a row filter, and any other Uri is queried as it is. The last step
 * reads the DATA column of the first row the ContentResolver returns.
 */
package app.com.d_doctor.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picked document or media Uri, for the File based upload and compression.
 */
public class RealPathUtil {

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri contentUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "type:rest". The media and external storage branches read
            // split[1], so they need the colon.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:42" -> row 42 of the images table
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = MediaStore.Images.Media._ID + "=?";
                selectionArgs = new String[]{split[1]};
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // A raw: id already holds the path after its four-character prefix.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(split[split.length - 1]));
                } catch (NumberFormatException e) {
                    contentUri = uri;
                }
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/x.jpg" -> <external storage>/DCIM/x.jpg
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // "<volume id>:DCIM/x.jpg" -> /storage/<volume id>/DCIM/x.jpg
                return "/storage/" + split[0] + "/" + split[1];
            }
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, column, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the
                // finally block still closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
