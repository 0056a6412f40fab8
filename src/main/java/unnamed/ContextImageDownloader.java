/*
 * Opens image bytes for an image-loading library by sorting each URI by scheme and reading it over
 * HTTP(S), from a file, from a content provider, from assets or from a drawable resource.
 * getStream is the single entry point and hands off to one getter per scheme. Each HTTP connection
 * uses the timeouts fixed at construction, and unknown schemes end in an exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ContextImageDownloader implements ImageDownloader {

    public final Context context;

    public final int connectTimeout;

    public final int readTimeout;

    public ContextImageDownloader(Context context) {
        // Only the application context is kept, so the downloader does not hold on to a
        // short-lived Activity.
        this.context = context.getApplicationContext();
        // Timeouts are in milliseconds: 30 s to connect and 20 s to read.
        connectTimeout = 30000;
        readTimeout = 20000;
    }

    public ContextImageDownloader(Context context, int connectTimeout, int readTimeout) {
        this.context = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // HTTP and HTTPS share one path; UNKNOWN and any unmatched value fall through to the
        // unsupported handler.
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                return getHttpStream(imageUri, extra);
            case FILE:
                return getFileStream(imageUri, extra);
            case CONTENT:
                return getContentStream(imageUri, extra);
            case ASSETS:
                return getAssetStream(imageUri, extra);
            case DRAWABLE:
                return getDrawableStream(imageUri, extra);
            case UNKNOWN:
            default:
                return getUnsupportedStream(imageUri, extra);
        }
    }

    public final HttpURLConnection openHttpConnection(String imageUri) throws IOException {
        // Characters in the allowed set are left as they are, so URL separators and existing %XX
        // escapes survive; only the other characters (spaces, for example) get percent-encoded.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.connect();
        return conn;
    }

    public InputStream getHttpStream(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = openHttpConnection(imageUri);
        // Follow at most 5 redirects
        for (int redirectCount = 0; conn.getResponseCode() / 100 == 3 && redirectCount < 5; redirectCount++) {
            String location = conn.getHeaderField("Location");
            conn = openHttpConnection(location);
        }
        // The response body is wrapped in an 8 KB buffer.
        return new BufferedInputStream(conn.getInputStream(), 8192);
    }

    public InputStream getFileStream(String imageUri, Object extra) throws IOException {
        // The FILE scheme's crop turns the URI into the filesystem path that is opened here.
        String filePath = Scheme.FILE.crop(imageUri);
        return new BufferedInputStream(new FileInputStream(filePath), 8192);
    }

    public InputStream getContentStream(String imageUri, Object extra) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(Uri.parse(imageUri));
    }

    public InputStream getAssetStream(String imageUri, Object extra) throws IOException {
        String filePath = Scheme.ASSETS.crop(imageUri);
        return context.getAssets().open(filePath);
    }

    public InputStream getDrawableStream(String imageUri, Object extra) {
        // The text after the drawable scheme must be a decimal resource id, or parseInt throws
        // NumberFormatException.
        int drawableId = Integer.parseInt(Scheme.DRAWABLE.crop(imageUri));
        // The resource must resolve to a BitmapDrawable; other drawable types fail this cast.
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(drawableId)).getBitmap();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
        return new ByteArrayInputStream(os.toByteArray());
    }

    public InputStream getUnsupportedStream(String imageUri, Object extra) throws IOException {
        // Callers get an UnsupportedOperationException, not an IOException, for schemes with no
        // handler.
        throw new UnsupportedOperationException(
                String.format(
                        "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
                        imageUri));
    }

}
