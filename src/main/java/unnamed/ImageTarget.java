/*
 * Fixed-size load target that keeps no reference to the loaded resource: when loading finishes it
 * only posts itself to a main-looper handler, and clear() asks its ItemCleaner to clear it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ImageTarget<Z> extends SizeTarget<Z> {

    public static final Handler handler = new Handler(Looper.getMainLooper(), new HandlerCallback());

    public final ItemCleaner requestManager;

    public static <Z> ImageTarget<Z> obtain(ItemCleaner requestManager, int width, int height) {
        return new ImageTarget<>(requestManager, width, height);
    }


    public ImageTarget(ItemCleaner requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    @Override
    public void onResourceReady(@NonNull Z resource,
                                @Nullable ViewTransition<? super Z> glideAnimation) {
        // Message code 1 carries this target, so HandlerCallback receives it on the main thread
        // whatever thread delivered the resource.
        handler.obtainMessage(1, this).sendToTarget();
    }


    public void clear() {
        requestManager.clear(this);
    }

}
