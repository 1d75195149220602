/*
 * Turns a Uri into a local file path by the kind of Uri it is. getPath sorts document Uris by
 * provider authority and maps each one to a path, either straight from the document id or through
 * a content query; any other Uri goes to getPathBelowKK. getPathBelowKK reads the data column of a
 * content Uri or the path of a file Uri. Every content lookup ends in getDataColumn, and a null
 * return at any step means no path was found.
 */
package cn.zalbetix.base.common.utils.code;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 该类的功能为：把选图等返回的 Uri 转成文件路径
 */
public class GetPathFromUriUtils {

    /**
     * Authorities of the three document providers getPath knows; a document Uri from any other
     * provider yields null.
     */
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";

    /** 防止工具类被实例化 */
    private GetPathFromUriUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The file path behind a Uri on API 19 and up: document Uris of the external storage,
     * downloads and media providers, content Uris with a data column, and file Uris. Null when
     * the Uri has no local file.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if (EXTERNAL_STORAGE_AUTHORITY.equals(authority)) {
                // e.g. "primary:DCIM/a.jpg"
                String[] parts = documentId.split(":", 2);
                // The split limit of 2 keeps any later colons in the path part. Only the primary
                // volume maps to a path; any other volume id gives null.
                if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                return null;
            }
            if (DOWNLOADS_AUTHORITY.equals(authority)) {
                // A "raw:" id carries the path itself, e.g. "raw:/sdcard/Download/a.pdf" gives
                // "/sdcard/Download/a.pdf".
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                // Otherwise the id must be a numeric row id to append to the public downloads Uri;
                // a non-numeric id gives null instead of throwing.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (MEDIA_AUTHORITY.equals(authority)) {
                // e.g. "image:42"
                String[] parts = documentId.split(":", 2);
                // The part before the colon picks the media table. An id without a colon, or a
                // type other than image, video or audio, gives null.
                if (parts.length != 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(parts[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(parts[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(parts[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // The row id is passed as a selection argument, so the query matches only the row
                // whose _ID equals it.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]});
            }
            return null;
        }
        // A Uri that is not a document Uri, such as a plain content or file Uri, falls back to the
        // pre-19 resolution.
        return getPathBelowKK(context, uri);
    }

    /**
     * The file path behind a content Uri (its data column) or a file Uri, as resolved before API
     * 19. Null when there is none.
     */
    public static String getPathBelowKK(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the data column from the first row only. An empty cursor, a missing column or a
     * RuntimeException from the provider all give null. The finally block closes the cursor on
     * every path, the early return included.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
