/*
 * Runs barcode decoding on a thread of its own. The constructor gathers ZXing decode hints, run
 * builds a CaptureHandler from them on this thread, and getHandler lets other threads get that
 * handler once it exists. The latch is the only handoff between the two sides, so the thread must
 * be started before getHandler is called, or the wait only ends on an interrupt.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.seldeno.homeca.common.ui.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread
{
    public final CaptureActivity activity;
    public Handler handler;
    public final Hashtable<DecodeHintType, Object> hints;
    public final CountDownLatch latch = new CountDownLatch(1);

    public DecodeThread(CaptureActivity captureactivity, Vector<BarcodeFormat> vector, String s, ResultPointCallback resultpointcallback)
    {
        activity = captureactivity;
        hints = new Hashtable<DecodeHintType, Object>(3);
        Vector<BarcodeFormat> formats;
        // An empty vector is treated like null, so ZXing never receives an empty format list.
        if (vector != null && !vector.isEmpty())
        {
            formats = vector;
        } else
        {
            // No formats requested: fall back to all known format groups
            formats = new Vector<BarcodeFormat>();
            formats.addAll(DecodeFormats.ONE_D_FORMATS);
            formats.addAll(DecodeFormats.QR_CODE_FORMATS);
            formats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
        }
        hints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, formats);
        if (s != null)
        {
            hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, s);
        }
        // Hashtable rejects null values, so resultpointcallback must not be null here, unlike the
        // character set, which is only stored when present.
        hints.put(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultpointcallback);
    }

    public Handler getHandler()
    {
        try
        {
            latch.await();
        }
        catch (InterruptedException interruptedexception) { }
        return handler;
    }

    public void run()
    {
        // The looper must be prepared before the handler is built, because a Handler binds to the
        // Looper of the thread that creates it.
        Looper.prepare();
        handler = new CaptureHandler(activity, hints);
        // The count goes down only after the field is assigned, and the latch orders that write
        // before any await that completes, so getHandler sees the handler rather than null.
        latch.countDown();
        Looper.loop();
    }
}
