/*
 * Static helpers for file metadata: MIME types guessed from a name's extension through Android's
 * MimeTypeMap or read from the media file itself, MD5 hex digests of strings, and stack traces as
 * text. getMimeOrDefault builds on getMimeType, which builds on getExtension.
 */
package app.files;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;

public abstract class FileInfo {

    /**
     * Directories get "directory". For other files an unknown or empty extension falls back to
     * "application/octet-stream", so some type string is always returned.
     */
    public static String getMimeOrDefault(String str, boolean z) {
        if (z) {
            return "directory";
        }
        String mimeType = getMimeType(str);
        return TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType;
    }

    public static String getExtension(String str) {
        // Takes the text after the last '.' and lowercases it: "Photo.JPG" gives "jpg", "a.tar.gz"
        // gives "gz", and a name with no dot gives an empty string.
        int lastIndexOf = str.lastIndexOf(46);
        if (lastIndexOf >= 0) {
            return str.substring(lastIndexOf + 1).toLowerCase();
        }
        return "";
    }

    public static String getMimeType(String str) {
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(str));
    }

    public static String getFileMimeType(File file) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Throws if the file cannot be opened as media. The retriever is released either way.
        try {
            mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
            return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    public static String md5(String paramString) {
        try {
            // Null input gives an empty string, as does a missing MD5 provider.
            return paramString != null ? toHex(java.security.MessageDigest.getInstance("MD5").digest(paramString.getBytes())) : "";
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return "";
        }
    }

    public static String toHex(byte[] paramArrayOfByte) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < paramArrayOfByte.length; i++) {
            String str = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
            // Pads single-digit values so each byte becomes exactly two hex characters, e.g. 0x0A
            // gives "0a".
            if (str.length() == 1)
                stringBuilder.append('0');
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }


    public static String stackTraceToString(Throwable th) {
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

}
