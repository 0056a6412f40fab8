/*
 * Contract for switching a target's drawable to a new resource R. TransitionTarget gives access to
 * the view and reads or replaces its current drawable, which may be null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

public interface ViewTransition<R> {
    boolean transition(R current, TransitionTarget target);

    public interface TransitionTarget {
        View getView();

        void setDrawable(Drawable drawable);

        @Nullable
        Drawable getCurrentDrawable();
    }
}
