/*
 * Tracks in the default shared preferences which activity classes have already shown a one-time
 * help overlay, and builds that overlay. Each showGuide overload returns early when
 * activityIsGuided finds the activity's class name. Otherwise it adds a full-screen tinted
 * RelativeLayout to the window's decor view. For each target it places a snapshot of the view at
 * its window position plus an offset, with a help image on the chosen side, and then calls
 * setIsGuided so the overlay is not built again. swipeHelper keeps a separate boolean preference
 * per guide name for a one-time delayed swipe hint.
 */
package com.seldeno.homeca.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.swipe.SwipeLayout;

import unnamed.GuideClickListener;
import unnamed.SwipeGuideRunnable;
import unnamed.TextHelper;

public class GuideHelper {

    /**
     * Returns true only when name equals, ignoring case, one entry of the "guide_activity"
     * preference split on "|". A null context, null name or empty name gives false without reading
     * preferences. Example: the stored value "|com.a.Main|com.a.Cam" splits into "", "com.a.Main"
     * and "com.a.Cam", so "com.a.cam" matches.
     */
    public static boolean activityIsGuided(Context context, String name) {
        if (context == null || name == null || "".equalsIgnoreCase(name))
            return false;
        String guideActivityString = PreferenceManager
                .getDefaultSharedPreferences(context).getString("guide_activity", "");
        // The pipe is escaped because split takes a regular expression, and a bare "|" would match
        // the empty string.
        String[] activitys = guideActivityString.split("\\|");
        for (String n : activitys) {
            if (name.equalsIgnoreCase(n)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends "|" and the name to the stored list and commits synchronously, without checking
     * whether the name is already present. Example: starting from "", the first call stores
     * "|com.a.Main". Its leading empty entry never matches in activityIsGuided, because empty
     * names are rejected there first.
     */
    public static void setIsGuided(Context context, String name) {
        if (context == null || name == null || "".equalsIgnoreCase(name))
            return;
        String guideActivityString = PreferenceManager
                .getDefaultSharedPreferences(context).getString("guide_activity", "");
        StringBuilder sb = new StringBuilder(guideActivityString);
        sb.append("|").append(name);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("guide_activity", sb.toString()).commit();
    }

    /**
     * Side of the highlighted view on which its help image is placed.
     */
    public enum HelpPosition {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * The arrays are parallel: ids[i], helpResourceIds[i] and helpPositions[i] describe one
     * target, and the last two must be at least as long as ids or indexing throws. The targets
     * should already be laid out, because their size and window position are read directly.
     */
    public static void showGuide(final FragmentActivity mContext, int[] ids, int[] helpResourceIds, HelpPosition[] helpPositions, Point leftTopOffset) {
        if (activityIsGuided(mContext, mContext.getClass().getName()))
            return;
        // The overlay is added as the decor frame's last child, so it draws above the activity
        // content.
        final FrameLayout frame = (FrameLayout) mContext.getWindow().getDecorView();
        // Removes any earlier overlay found under the tag "guideLay" before a new one is added.
        View guideView = frame.findViewWithTag("guideLay");
        if (guideView != null) {
            frame.removeView(guideView);
        }

        final RelativeLayout guideLay = new RelativeLayout(mContext);
        guideLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guideLay.setBackgroundColor(mContext.getResources().getColor(2131034392));
        // Clicks on the tinted background go to GuideClickListener, which is given both the decor
        // frame and the overlay.
        guideLay.setOnClickListener(new GuideClickListener(frame, guideLay));
        frame.addView(guideLay);

        for (int i = 0; i < ids.length; i++) {
            // The id is searched in the whole decor tree; an id that is not found gives null, and
            // the next call throws NullPointerException.
            View v = frame.findViewById(ids[i]);
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int w = v.getWidth();
            int h = v.getHeight();
            Rect vSize = new Rect();
            v.getGlobalVisibleRect(vSize);
            RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(w, h);

            // Margins inside the full-screen overlay reproduce the view's window coordinates,
            // shifted by leftTopOffset. Example: a view at (40, 300) with offset (0, -50) gets
            // left margin 40 and top margin 250.
            lay.leftMargin = location[0] + leftTopOffset.x;
            lay.topMargin = location[1] + leftTopOffset.y;

            // The bitmap is filled with light gray before the view draws into it, so transparent
            // parts of the view show gray; RGB_565 has no alpha channel. A width or height of 0
            // makes createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.LTGRAY);
            v.draw(canvas);
            ImageView spotlight = new ImageView(mContext);
            spotlight.setImageBitmap(bitmap);
            guideLay.addView(spotlight, lay);

            Options opts = new Options();
            // The help image is decoded with default options, and its ImageView is sized to the
            // decoded bitmap's pixel size.
            Bitmap helpBm = BitmapFactory.decodeResource(mContext.getResources(), helpResourceIds[i], opts);
            ImageView help = new ImageView(mContext);
            help.setImageBitmap(helpBm);
            RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(helpBm.getWidth(), helpBm.getHeight());
            helpParams.leftMargin = lay.leftMargin;
            helpParams.topMargin = lay.topMargin;

            // Both margins start at the view's top-left corner. LEFT and TOP move the image back
            // by its own width or height so that it ends at the view's edge; RIGHT and BOTTOM move
            // it past the view by w or h. Example: a view at (100, 200) of size 80×40 with a
            // 120×60 image gives (-20, 200) for LEFT and (100, 240) for BOTTOM.
            switch (helpPositions[i]) {
                case LEFT:
                    helpParams.leftMargin -= helpBm.getWidth();
                    break;
                case TOP:
                    helpParams.topMargin -= helpBm.getHeight();
                    break;
                case RIGHT:
                    helpParams.leftMargin += w;
                    break;
                case BOTTOM:
                    helpParams.topMargin += h;
                    break;
            }
            guideLay.addView(help, helpParams);
        }

        // Recorded only after the overlay has been built, so each activity class gets the overlay
        // once.
        setIsGuided(mContext, mContext.getClass().getName());
    }

    /**
     * Only flag 0 does anything. The key is built from guideName and "_swipe" by
     * TextHelper.concatStrings. If that key is already true the method returns; otherwise it posts
     * SwipeGuideRunnable for the layout after 2000 ms and sets the key at once. The hint is
     * therefore recorded even if the runnable never runs. new Handler() binds to the calling
     * thread's Looper, so the calling thread needs one.
     */
    public static void swipeHelper(int flag, SwipeLayout sw, String guideName) {
        switch (flag) {
            case 0:
                String key = guideName;
                key = TextHelper.concatStrings(key, "_swipe");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(sw.getContext());
                boolean isReaded = sharedPreferences.getBoolean(key, false);
                if (isReaded) {
                    return;
                }
                new Handler().postDelayed(new SwipeGuideRunnable(sw), 2000);
                sharedPreferences.edit().putBoolean(key, true).commit();
                break;
        }
    }

        /**
         * Same as the id-based overload, but it takes the views directly and uses
         * GuideClickListener to dismiss the overlay.
         */
        public static void showGuide(final FragmentActivity mContext, View[] views, int[] helpResourceIds, HelpPosition[] helpPositions, Point leftTopOffset) {
            // views[i] pairs with helpResourceIds[i] and helpPositions[i]. A null entry throws at
            // getLocationInWindow, and a view that has not been laid out has width 0, which makes
            // createBitmap throw.
            if (activityIsGuided(mContext, mContext.getClass().getName()))
                return;
            final FrameLayout frame = (FrameLayout) mContext.getWindow().getDecorView();
            View guideView = frame.findViewWithTag("guideLay");
            if (guideView != null) {
                frame.removeView(guideView);
            }

            final RelativeLayout guideLay = new RelativeLayout(mContext);
            guideLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            guideLay.setBackgroundColor(mContext.getResources().getColor(2131034392));
            guideLay.setOnClickListener(new GuideClickListener(frame, guideLay));
            frame.addView(guideLay);

            for (int i = 0; i < views.length; i++) {
                View v = views[i];
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int w = v.getWidth();
                int h = v.getHeight();
                Rect vSize = new Rect();
                v.getGlobalVisibleRect(vSize);
                RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(w, h);

                lay.leftMargin = location[0] + leftTopOffset.x;
                lay.topMargin = location[1] + leftTopOffset.y;

                Bitmap bitmap = Bitmap.createBitmap(w, h, Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.LTGRAY);
                v.draw(canvas);
                ImageView spotlight = new ImageView(mContext);
                spotlight.setImageBitmap(bitmap);
                guideLay.addView(spotlight, lay);

                Options opts = new Options();
                Bitmap helpBm = BitmapFactory.decodeResource(mContext.getResources(), helpResourceIds[i], opts);
                ImageView help = new ImageView(mContext);
                help.setImageBitmap(helpBm);
                RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(helpBm.getWidth(), helpBm.getHeight());
                helpParams.leftMargin = lay.leftMargin;
                helpParams.topMargin = lay.topMargin;

                switch (helpPositions[i]) {
                    case LEFT:
                        helpParams.leftMargin -= helpBm.getWidth();
                        break;
                    case TOP:
                        helpParams.topMargin -= helpBm.getHeight();
                        break;
                    case RIGHT:
                        helpParams.leftMargin += w;
                        break;
                    case BOTTOM:
                        helpParams.topMargin += h;
                        break;
                }
                guideLay.addView(help, helpParams);
            }
            setIsGuided(mContext, mContext.getClass().getName());
    }
}
