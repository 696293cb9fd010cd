/*
 * Describes one upload part: a type, a file name, and a content source that is a file, a byte
 * array or an input stream, which toRequestBody turns into an OkHttp body.
 */
package app.net;

import app.body.StreamRequestBody;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FilePara {

    private String type;
    private String fileName;
    private byte[] content;
    private File file;
    private InputStream stream;

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    /**
     * The first non-null source wins, in the order file, bytes, stream. The caller's media type is
     * used in every branch and the type field is not read. With no source set, it throws
     * IllegalStateException.
     */
    public RequestBody toRequestBody(MediaType fallbackContentType) {
        if (file != null) {
            return RequestBody.create(fallbackContentType, file);
        }
        if (content != null){
            return RequestBody.create(fallbackContentType, content);
        }
        if (stream != null){
            return new StreamRequestBody(fallbackContentType, stream);
        }
        throw new IllegalStateException("Invalid FilePara");
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so a large content array gives a very long string.
        return "FilePara{" +
               "type='" + type + '\'' +
               ", fileName='" + fileName + '\'' +
               ", content=" + Arrays.toString(content) +
               ", file=" + file +
               ", stream=" + stream +
               '}';
    }
}
