package com.seldeno.homeca.common.util.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

import unnamed.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * One step is used per frame, and eight steps rise to opaque and fall back, so the laser
     * pulses once every eight frames.
     */
    public static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    public final Paint paint;

    public Bitmap resultBitmap;

    public final int maskColor;

    public final int resultMaskColor;

    public final int frameColor;

    public final int laserColor;

    public final int pointColor;

    public int scannerAlpha;

    public Collection<ResultPoint> possiblePoints;

    public Collection<ResultPoint> lastPossiblePoints;


    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(2131034440);
        resultMaskColor = resources.getColor(2131034368);

        frameColor = resources.getColor(2131034438);
        laserColor = resources.getColor(2131034439);
        pointColor = resources.getColor(2131034336);

        scannerAlpha = 0;
        // Points gathered between frames. onDraw swaps in a new set, so each batch is drawn large
        // for one frame, then small for the next.
        possiblePoints = new HashSet<ResultPoint>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a framing rect there is nothing to place the mask or laser around, so no frame
        // is drawn.
        Rect frame = CameraManager.instance.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);

        // Four rectangles cover everything outside the frame. The +1 on bottom and right keeps row
        // frame.bottom and column frame.right unmasked, treating them as inside.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            // Drawn at the frame's top-left corner without scaling.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            // Draw the frame border
            paint.setColor(frameColor);

            // Each border edge is 2 px thick and lies inside the same inclusive bounds the mask
            // leaves clear.
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1,
                    paint);

            // Draw a "laser scanner" line through the middle to show decoding is active
            paint.setColor(laserColor);
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            // Wraps the phase: index 7 goes back to 0.
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            // Example: with top 100 and height 200, middle is 200 and the line covers rows 199 to
            // 201.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            // Locals keep this frame's sets. Points added after the swap go to the fresh set, not
            // the one being iterated here.
            Collection<ResultPoint> currentPossible = possiblePoints;
            Collection<ResultPoint> currentLast = lastPossiblePoints;
            if (currentPossible.isEmpty()) {
                // The previous batch is still drawn below through currentLast. It is only dropped
                // for the next frame.
                lastPossiblePoints = null;
            } else {
                possiblePoints = new HashSet<ResultPoint>(5);
                lastPossiblePoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                            6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                            3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(100L,
                    frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    public void drawViewfinder() {
        // Clearing the result returns onDraw to live mode: mask, border, laser and points.
        resultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Coordinates are relative to the frame; onDraw offsets them by frame.left and frame.top.
        possiblePoints.add(point);
    }
}
