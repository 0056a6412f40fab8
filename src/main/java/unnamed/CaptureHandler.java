/*
 * Handler on the decode thread. Each DECODE message carries a preview frame, which is decoded and
 * answered to the activity's handler; QUIT ends the thread's message loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.seldeno.homeca.common.ui.CaptureActivity;
import com.seldeno.homeca.common.util.decoding.CaptureActivityHandler;

import java.util.Hashtable;

/**
 * Decodes preview frames on the decode thread and reports success or failure to the activity's
 * handler.
 */
public final class CaptureHandler extends Handler {
    public final CaptureActivity activity;
    public final MultiFormatReader reader = new MultiFormatReader();

    public CaptureHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            Result result = null;
            try {
                // obj holds the frame bytes and arg1 and arg2 its width and height, as
                // CameraManager.onPreviewFrame sends them.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        CameraManager.instance.buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2))));
            } catch (ReaderException e) {
            } finally {
                // Reset in finally so the reader's state from this frame never carries into the
                // next, whether or not decoding succeeded.
                reader.reset();
            }
            // A ReaderException leaves result null, which is sent as DECODE_FAILED with a null
            // object.
            Message.obtain(activity.getHandler(), result != null ? CaptureActivityHandler.DECODE_SUCCEEDED
                    : CaptureActivityHandler.DECODE_FAILED, result).sendToTarget();
        } else if (message.what == CaptureActivityHandler.QUIT) {
            Looper.myLooper().quit();
        }
    }
}
