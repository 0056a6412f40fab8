/*
 * Receives surface events from a render view and passes them to an IjkWindowVideoView through its
 * static accessors. Each callback first compares the event's render view with p(view). On a
 * mismatch it logs an error tagged i(view) and changes nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import org.lanbenex.ijkplayerlib.widget.util.IjkWindowVideoView;

public class VideoSurfaceCallback implements RenderView.SurfaceCallback {
    public final IjkWindowVideoView view;

    public VideoSurfaceCallback(IjkWindowVideoView ijkWindowVideoView) {
        this.view = ijkWindowVideoView;
    }

    public void onSurfaceChanged(@NonNull RenderView.RenderSurface surface, int format, int width, int height) {
        if(surface.getRenderView() != IjkWindowVideoView.p(this.view)) {
            Log.e(IjkWindowVideoView.i(this.view), "onSurfaceChanged: unmatched render callback\n");
        } else {
            // The new size is stored through c and d before the start check below.
            IjkWindowVideoView.c(this.view, width);
            IjkWindowVideoView.d(this.view, height);
            boolean targetPlaying = IjkWindowVideoView.f(this.view) == 3;
            boolean waitForResize = IjkWindowVideoView.p(this.view).shouldWaitForResize();
            // sizeReady is true when the render view does not wait for resize, or when a(view) and
            // b(view) equal the new size. With 1280 by 720 stored, a change to 1280 by 720 passes
            // and 1280 by 700 does not.
            boolean sizeReady = !waitForResize || IjkWindowVideoView.a(this.view) == width && IjkWindowVideoView.b(this.view) == height;
            if(IjkWindowVideoView.r(this.view) != null && targetPlaying && sizeReady) {
                // Seeks first only when c(view) is nonzero, then starts.
                if(IjkWindowVideoView.c(this.view) != 0) {
                    this.view.seekTo(IjkWindowVideoView.c(this.view));
                }

                this.view.start();
            }
        }

    }

    public void onSurfaceCreated(@NonNull RenderView.RenderSurface surface, int width, int height) {
        if(surface.getRenderView() != IjkWindowVideoView.p(this.view)) {
            Log.e(IjkWindowVideoView.i(this.view), "onSurfaceCreated: unmatched render callback\n");
        } else {
            IjkWindowVideoView.a(this.view, surface);
            // The surface is stored first; then, with r(view) set, it is handed over through
            // a(view, r, surface), and otherwise n(view) is called.
            if(IjkWindowVideoView.r(this.view) != null) {
                IjkWindowVideoView.a(this.view, IjkWindowVideoView.r(this.view), surface);
            } else {
                IjkWindowVideoView.n(this.view);
            }
        }

    }

    public void onSurfaceDestroyed(@NonNull RenderView.RenderSurface surface) {
        if(surface.getRenderView() != IjkWindowVideoView.p(this.view)) {
            Log.e(IjkWindowVideoView.i(this.view), "onSurfaceDestroyed: unmatched render callback\n");
        } else {
            // Clears the stored surface, then calls releaseWithoutStop.
            IjkWindowVideoView.a(this.view, (RenderView.RenderSurface)null);
            this.view.releaseWithoutStop();
        }
    }
}
