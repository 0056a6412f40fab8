/*
 * Runs a barcode scan loop from the UI thread. The constructor starts a DecodeThread and the
 * camera preview, then asks CameraManager for one preview frame for the decode thread's handler as
 * DECODE and for autofocus with this handler as AUTO_FOCUS. A failed decode asks for the next
 * frame, and a success ends the loop and gives the Result to the activity. Points the decoder
 * reports are drawn on the viewfinder. quitSynchronously stops it all and waits for the decode
 * thread.
 */
package com.seldeno.homeca.common.util.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.seldeno.homeca.common.ui.CaptureActivity;

import java.util.Vector;

import unnamed.CameraManager;
import unnamed.DecodeThread;

/**
 * The scanner's state on the UI thread: asks for preview frames and autofocus, and hands a decoded
 * code to the activity.
 */
public final class CaptureActivityHandler extends Handler implements ResultPointCallback {
    public static final int AUTO_FOCUS = 1;
    public static final int DECODE = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int DECODE_FAILED = 4;
    public static final int QUIT = 5;

    public final CaptureActivity activity;
    public final DecodeThread decodeThread;
    /**
     * Cleared on a success or on quit, so that autofocus is no longer requested again.
     */
    public boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet, this);
        decodeThread.start();
        CameraManager.instance.startPreview();
        // Only one frame is requested here. After that, a new frame is requested only on
        // DECODE_FAILED.
        CameraManager.instance.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        CameraManager.instance.requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (running) {
                    CameraManager.instance.requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // Cleared before handleDecode so that a pending AUTO_FOCUS message will not start
                // another focus.
                running = false;
                activity.handleDecode((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                CameraManager.instance.requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
        }
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        activity.getViewfinderView().addPossibleResultPoint(point);
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.instance.stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits until the decode thread has ended and can post nothing more. An interrupt ends
            // the wait early and is ignored.
            decodeThread.join();
        } catch (InterruptedException e) {
        }
        // Drops results posted before the thread quit, so that handleDecode can't run after
        // quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
