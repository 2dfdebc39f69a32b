package com.taldalix.msplsyn.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.taldalix.msplsyn.Common.Model.MobileUploadMethodBody;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Turns a picked content or file Uri into a file path (getPath; null when the Uri names no file on
 * this device), and picks and reads a document through the content resolver, which works for any
 * provider, a local file or not (chooseFile, readPickedFile).
 */
public class FilePath {

    private static final String TAG = "FilePath";

    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) return null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                if (isExternalStorageDocument(uri)) {
                    // "primary:DCIM/a.jpg"
                    final String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + (split.length > 1 ? "/" + split[1] : "");
                    }
                } else if (isDownloadsDocument(uri)) {
                    // "raw:/storage/..." on newer pickers, a numeric id on older ones
                    if (docId.startsWith("raw:")) {
                        return docId.substring("raw:".length());
                    }
                    if (TextUtils.isDigitsOnly(docId)) {
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        String path = getDataColumn(context, contentUri, null, null);
                        if (path != null) return path;
                    }
                    return getDataColumn(context, uri, null, null);
                } else if (isMediaDocument(uri)) {
                    // "image:42"
                    final String[] split = docId.split(":");
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : split[0]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } catch (Exception e) {
            Log.e(TAG, "getPath " + e.getMessage());
        }
        return null;
    }

    /**
     * The "_data" column of the first row the query returns, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        final String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndex(column);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            Log.e(TAG, "getDataColumn " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Opens the system picker for one openable file of the given MIME types; the Uri comes back to
     * the activity's onActivityResult under requestCode.
     */
    public static void chooseFile(Activity activity, String[] mimeTypes, String title, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads a picked file whole. The name is the provider's display name, else the Uri's last
     * segment, else fallbackName; the extension is the name's, in lower case, else the MIME
     * subtype, else "".
     */
    public static PickedFile readPickedFile(Context context, Uri uri, String fallbackName) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String name = displayName(resolver, uri, fallbackName);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (extension.isEmpty()) {
            String mime = resolver.getType(uri);
            extension = mime != null && mime.contains("/") ? mime.substring(mime.indexOf('/') + 1) : "";
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            return new PickedFile(name, extension, IOUtils.toByteArray(in));
        }
    }

    private static String displayName(ContentResolver resolver, Uri uri, String fallbackName) {
        String name = null;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.moveToFirst()) {
                    name = cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? fallbackName : uri.getLastPathSegment();
        }
        return name;
    }

    /**
     * A file read by readPickedFile.
     */
    public static final class PickedFile {
        public final String name;
        public final String extension;
        public final byte[] bytes;

        PickedFile(String name, String extension, byte[] bytes) {
            this.name = name;
            this.extension = extension;
            this.bytes = bytes;
        }

        /**
         * The file as one entry of the common base64 upload (getMobileUploadMethod), stored under
         * storedName and attached to the document id attachPoDocId ("0" for none).
         */
        public MobileUploadMethodBody toUploadBody(String attachPoDocId, String companyId, String storedName) {
            MobileUploadMethodBody body = new MobileUploadMethodBody();
            body.attach_po_doc_id = attachPoDocId;
            body.company_id = companyId;
            body.attach_po_doc_uuid = storedName;
            body.uploaded_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
            body.status_id = "1";
            body.type_id = "1";
            body.orginal_name = name;
            body.document_size = String.valueOf(bytes.length);
            body.data = Base64.encodeToString(bytes, Base64.DEFAULT);
            body.type = extension;
            return body;
        }
    }
}
