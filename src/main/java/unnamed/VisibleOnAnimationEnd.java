/*
 * Makes the view returned by VideoView.e visible once an animation finishes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

/**
 * 动画监听事件类
 */
public class VisibleOnAnimationEnd extends AnimationListenerAdapter {
  public final VideoView view;
  public VisibleOnAnimationEnd(VideoView owner) {
    this.view = owner;
  }
  @Override public void onAnimationEnd(Animation animation) {
    VideoView.e(view).setVisibility(View.VISIBLE);
  }
}
