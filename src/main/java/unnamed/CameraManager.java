/*
 * Holds one process-wide scanner camera. init creates the instance once, openDriver opens the
 * device and binds it to the surface, and startPreview and stopPreview switch the previewing flag.
 * requestPreviewFrame and requestAutoFocus each deliver one result to a caller's Handler, and each
 * only acts while the preview is running. Frames go out with the preview width and height so the
 * decoder can build a luminance source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The QR scanner's camera: opens it on the preview surface, gives the framing rectangle shown on
 * screen and hands single preview frames and autofocus results to handlers.
 */
public final class CameraManager implements Camera.PreviewCallback {
    public static CameraManager instance;
    public final Context context;
    public final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
    public Camera camera;
    public Camera.Size previewSize;
    public Rect framingRect;
    public boolean previewing;
    public Handler previewHandler;
    public int previewWhat;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; contexts passed to later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null on a device without a back-facing camera, and that case
            // becomes an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        // Read once here and attached to every delivered frame.
        previewSize = camera.getParameters().getPreviewSize();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler.setHandlerAndWhat(null, 0);
            previewing = false;
        }
    }

    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewWhat = what;
            // One-shot: the camera calls onPreviewFrame for a single frame, so each decode needs a
            // new request.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewHandler != null) {
            previewHandler.obtainMessage(previewWhat, previewSize.width, previewSize.height, data).sendToTarget();
            // Cleared after sending, so a late callback cannot deliver a second frame for the same
            // request.
            previewHandler = null;
        }
    }

    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler.setHandlerAndWhat(handler, what);
            camera.autoFocus(autoFocusHandler);
        }
    }

    /**
     * A centred square of three quarters of the screen's shorter side, in screen coordinates.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: a 1080 x 1920 screen gives side 810, left 135 and top 555, so the rectangle
            // runs from 135,555 to 945,1365. It is computed on the first call and cached.
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The whole preview frame (Y plane of the camera's YUV data) as the image to decode.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Crop offsets 0,0 with the full width and height make the decoder scan the whole frame,
        // not just the framing rectangle; false means no horizontal mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
