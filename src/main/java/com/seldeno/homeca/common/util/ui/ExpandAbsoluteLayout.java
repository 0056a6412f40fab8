/*
 * Hosts a single child view and lets the user pinch-zoom and drag it. A ScaleGestureDetector and a
 * GestureDetector's fling both write the shared offsetX, offsetY, contentWidth and contentHeight
 * fields, and neither moves the child directly. Each gesture instead posts a debounced relayout,
 * and onMeasure turns the offsets into the child's AbsoluteLayout position and the content size
 * into an exact measure spec. The touch dispatcher is installed on the first intercepted event or
 * when a client sets a touch listener, and that client listener only receives single-pointer
 * events the gesture detector did not consume.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.ixtevan.sjkd.xk.R;

public class ExpandAbsoluteLayout extends AbsoluteLayout {
  /**
   * Pans the zoomed content by the full drag distance of the fling (start to end point); the
   * velocity is not used.
   */
  private class FlingListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // At scale 1 the content exactly fills the view, so there is nothing to pan and the event is
      // left unconsumed.
      if (scale > 1.0f) {
        offsetX += (e2.getX() - e1.getX());
        offsetY += (e2.getY() - e1.getY());

        //
        // bound left and right boundaries
        //
        if (offsetX > 0) {
          offsetX = 0;
        } else if (offsetX + contentWidth < prevWidth) {
          offsetX = prevWidth - contentWidth;
        }

        //
        // bound top and bottom boundaries
        //
        if (offsetY > 0) {
          offsetY = 0;
        } else if (offsetY + contentHeight < prevHeight) {
          offsetY = prevHeight - contentHeight;
        }

        // Returning true here makes the dispatcher consume the event, so the client touch listener
        // does not see it.
        scheduleSettle();
        return true;
      }
      return super.onFling(e1, e2, velocityX, velocityY);
    }

  }

  private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
      String.valueOf(scaleDetector.getScaleFactor());

      float newScale = scale;

      // The factor is relative to the previous scale event, so it is multiplied into the running
      // scale and then clamped to [1, maxScale].
      float scaleChanged = scaleDetector.getScaleFactor();
      newScale = scaleChanged * scale;
      if (newScale > maxScale) {
        newScale = maxScale;
      } else if (newScale < 1.0f) {
        newScale = 1.0f;
      }
      // scaleChanged becomes the applied relative change, not the requested one; e.g. scale 2 with
      // factor 1.25 gives 2.5 and 0.25, while at maxScale it becomes 0 and the offsets stay put.
      scaleChanged = newScale / scale - 1;
      scale = newScale;

      // calc the new offset
      float x = scaleDetector.getFocusX();
      float y = scaleDetector.getFocusY();
      // Keeps the content point under the focus fixed: focus x 200 and offsetX -100 at scale 2
      // point at content x 150; with scaleChanged 0.25 the offset becomes -175, and (200 + 175) /
      // 2.5 is again 150.
      offsetX -= (x - offsetX) * scaleChanged;
      contentWidth = (int) (prevWidth * scale);
      offsetY -= (y - offsetY) * scaleChanged;
      contentHeight = (int) (prevHeight * scale);

      if (scale == 1.0f) {
        offsetX = 0;
        offsetY = 0;
      }

      // Only the zero upper bound is applied here; the far-edge bound is applied in onFling.
      if (offsetX > 0) {
        offsetX = 0;
      }
      if (offsetY > 0) {
        offsetY = 0;
      }

      scheduleSettle();

      return true;

    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }

  }

  private class TouchDispatcher implements OnTouchListener {

    /**
     * Client listener set through setOnTouchListener; may be null.
     */
    private OnTouchListener mOnTouchListener;

    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleGestureDetector;

    public TouchDispatcher() {
      gestureDetector = new GestureDetector(getContext(), new FlingListener());
      scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

      // Any event with two or more pointers goes only to the scale detector, and its result is
      // returned as is.
      if (event.getPointerCount() > 1) {
        return scaleGestureDetector.onTouchEvent(event);
      }

      if (gestureDetector.onTouchEvent(event)) {
        return true;
      }

      if (mOnTouchListener != null) {
        return mOnTouchListener.onTouch(v, event);
      }

      return false;
    }

    /**
     * Returns the dispatcher itself so the call can be passed straight to
     * super.setOnTouchListener.
     */
    public OnTouchListener setmOnTouchListener(OnTouchListener mOnTouchListener) {
      this.mOnTouchListener = mOnTouchListener;
      return this;
    }
  }

  public float aspectRatio;
  public TouchDispatcher touchDispatcher;
  public float scale = 1.0f;
  public float maxScale = 3.0f;

  public float offsetX;
  public float offsetY;
  /**
   * Size the child is measured at, normally the view's inner size times scale.
   */
  public int contentWidth;
  public int contentHeight;
  /**
   * Last measured inner size (padding excluded), the 1x reference for zooming and clamping.
   */
  public int prevHeight;
  public int prevWidth;

  /**
   * Created in the constructor, so the settle runnable runs on the thread that built the view.
   */
  public Handler handler = new Handler();

  public Runnable settleRunnable = new Runnable() {

    @Override
    public void run() {
      if (scale == 1.0f) {
        if (offsetX != 0 || offsetY != 0) {
          scale = 1.01f;

          contentWidth = 0;
          contentHeight = 0;
          requestLayout();
          invalidate();

          scale = 1;

        }
      }

      // Requests a measure pass so onMeasure applies the updated offsets and content size to the
      // child.
      requestLayout();
      invalidate();
    }
  };

  public ExpandAbsoluteLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioSurfaceView);
    // Reads index 0 of that styleable, falling back to 0.75 when the attribute is absent.
    aspectRatio = typedArray.getFloat(0, 0.75f);
    typedArray.recycle();
  }

  @Override
  public void addView(View child) {
    // A single child is required because onMeasure positions and sizes getChildAt(0) only.
    if (getChildCount() > 0) {
      throw new IllegalStateException("ExpandAbsoluteLayout can host only one direct child");
    }

    super.addView(child);
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    if (getChildCount() > 0) {
      throw new IllegalStateException("ExpandAbsoluteLayout can host only one direct child");
    }

    super.addView(child, params);
  }

  @Override
  public void addView(View child, int index) {
    if (getChildCount() > 0) {
      throw new IllegalStateException("ExpandAbsoluteLayout can host only one direct child");
    }

    super.addView(child, index);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (getChildCount() > 0) {
      throw new IllegalStateException("ExpandAbsoluteLayout can host only one direct child");
    }

    super.addView(child, index, params);
  }

  @Override
  public boolean gatherTransparentRegion(Region region) {
    // Inner size of the view, padding excluded.
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight() - getPaddingTop() - getPaddingBottom();
    if (width > 0 && height > 0) {
      int location[] = new int[2];
      getLocationInWindow(location);
      int left = location[0];
      int top = location[1];
      // Adds the inner rectangle, in window coordinates, to the region before returning true.
      region.op(left + getPaddingLeft(), top + getPaddingTop(), left + getPaddingLeft() + width, top
          + getPaddingTop() + height, Region.Op.UNION);
    }
    return true;
  }

  public float getAspectRatio() {
    return aspectRatio;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Installing the dispatcher lazily gives zoom and pan even when no client listener was ever
    // set; the event itself is not intercepted here.
    if (touchDispatcher == null) {
      touchDispatcher = new TouchDispatcher();
      setOnTouchListener(touchDispatcher);
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width;
    int height;
    width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

    // A changed inner size resets the offsets and makes the content exactly the new inner size.
    if (prevWidth == width && prevHeight == height) {
      // still the same size, do nothing
    } else {
      offsetX = offsetY = 0;
      contentWidth = width;
      contentHeight = height;
      prevWidth = width;
      prevHeight = height;
    }

    // Requires a child; the cast expects AbsoluteLayout.LayoutParams, and offsets are truncated to
    // whole pixels.
    View child = getChildAt(0);
    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
    layoutParams.x = (int) offsetX;
    layoutParams.y = (int) offsetY;
    child.setLayoutParams(layoutParams);

    // EXACTLY forces the child to the zoomed size even when it is larger than this view.
    child.measure(
        MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));

    String.format("%d, %d, child width %d  height %d", widthSize, heightSize, contentWidth, contentHeight);

  }

  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
    invalidate();
    requestLayout();
  }

  @Override
  public void setOnTouchListener(OnTouchListener l) {
    // The dispatcher itself is installed directly; any other listener is stored inside the
    // dispatcher so the zoom and pan gestures keep working.
    if (l instanceof TouchDispatcher) {
      super.setOnTouchListener(l);
    } else {
      if (touchDispatcher == null) {
        touchDispatcher = new TouchDispatcher();
      }
      super.setOnTouchListener(touchDispatcher.setmOnTouchListener(l));
    }
  }

  /**
   * Cancels any pending settle before posting, so during a gesture only one relayout runs, 200 ms
   * after the last event.
   */
  private void scheduleSettle() {
    handler.removeCallbacks(settleRunnable);
    long delay = 200;
    handler.postDelayed(settleRunnable, delay);
  }

}
