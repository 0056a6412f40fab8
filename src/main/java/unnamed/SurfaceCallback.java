/*
 * Render-surface callback for an IjkVideoView. Each event is handled only when the holder's render
 * view is the one IjkVideoView.u returns; otherwise an error is logged under the tag from i.
 * Creation stores the surface, then either passes it with w's value to the three-argument a or
 * calls n. Size changes record w and h and may start playback. Destruction clears the stored
 * surface and calls releaseWithoutStop.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import org.lanbenex.ijkplayerlib.widget.media.IjkVideoView;

public class SurfaceCallback implements RenderView.RenderCallback {
   public final IjkVideoView videoView;

   public SurfaceCallback(IjkVideoView videoView) {
      this.videoView = videoView;
   }

   @Override
   public void onSurfaceChanged(@NonNull RenderView.RenderSurface holder, int format, int w, int h) {
      if(holder.getRenderView() != IjkVideoView.u(this.videoView)) {
         Log.e(IjkVideoView.i(this.videoView), "onSurfaceChanged: unmatched render callback\n");
      } else {
         IjkVideoView.c(this.videoView, w);
         IjkVideoView.d(this.videoView, h);
         boolean isValidState = IjkVideoView.f(this.videoView) == 3;
         // The size counts as valid when the render view does not wait for resize, or when a and b
         // already equal the new width and height.
         boolean hasValidSize = !IjkVideoView.u(this.videoView).shouldWaitForResize() || IjkVideoView.a(this.videoView) == w && IjkVideoView.b(this.videoView) == h;
         if(IjkVideoView.w(this.videoView) != null && isValidState && hasValidSize) {
            // Seeks to c's value first only when it is nonzero.
            if(IjkVideoView.c(this.videoView) != 0) {
               this.videoView.seekTo(IjkVideoView.c(this.videoView));
            }

            this.videoView.start();
         }

      }
   }

   @Override
   public void onSurfaceCreated(@NonNull RenderView.RenderSurface holder, int width, int height) {
      if(holder.getRenderView() != IjkVideoView.u(this.videoView)) {
         Log.e(IjkVideoView.i(this.videoView), "onSurfaceCreated: unmatched render callback\n");
      } else {
         IjkVideoView.a(this.videoView, holder);
         if(IjkVideoView.w(this.videoView) != null) {
            IjkVideoView.a(this.videoView, IjkVideoView.w(this.videoView), holder);
         } else {
            IjkVideoView.n(this.videoView);
         }

      }
   }

   @Override
   public void onSurfaceDestroyed(@NonNull RenderView.RenderSurface holder) {
      if(holder.getRenderView() != IjkVideoView.u(this.videoView)) {
         Log.e(IjkVideoView.i(this.videoView), "onSurfaceDestroyed: unmatched render callback\n");
      } else {
         IjkVideoView.a(this.videoView, (RenderView.RenderSurface)null);
         this.videoView.releaseWithoutStop();
      }
   }
}
