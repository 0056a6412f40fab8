/*
 * Recycles resources on the main thread, queuing any recycle requested while another one is
 * already running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RecycleHandler {
  private static final int MSG_RECYCLE_RESOURCE = 1;

  public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());
  public boolean recycling;

  public void recycleOnMainThread(Resource<?> resource) {
    QueueFactory.assertMainThread();
    // A recycle started from inside resource.recycle() is posted to the main looper instead of run
    // at once, so recycles never nest; the recycling flag marks that one is in progress.
    if (recycling) {
      handler.obtainMessage(MSG_RECYCLE_RESOURCE, resource).sendToTarget();
    } else {
      recycling = true;
      resource.recycle();
      recycling = false;
    }
  }

  private static final class RecycleCallback implements Handler.Callback {

    public RecycleCallback() {
    }

    @Override
    public boolean handleMessage(Message msg) {
      // Only recycle messages are consumed; any other message returns false.
      if (msg.what == MSG_RECYCLE_RESOURCE) {
        Resource<?> resourceRequestOf = (Resource<?>) msg.obj;
        resourceRequestOf.recycle();
        return true;
      } else {
        return false;
      }
    }
  }
}
