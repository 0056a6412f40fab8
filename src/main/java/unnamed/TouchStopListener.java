/*
 * Stops the controller's player when a touch begins and shows the controller when the touch ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class TouchStopListener implements View.OnTouchListener {
  public final PlayerController controller;

  public TouchStopListener(PlayerController owner) {
    this.controller = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Masking with 0xFF keeps only the action code and drops the pointer index bits; every path
    // returns true, so this listener consumes all touch events.
    switch (event.getAction() & 0xFF) {
      default:
        return true;
      case MotionEvent.ACTION_DOWN:
        if (PlayerController.getPlayer(this.controller) != null) {
          PlayerController.getPlayer(this.controller).stop();
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
        PlayerController.showController(this.controller);
        return true;
    }
    return true;
  }
}
