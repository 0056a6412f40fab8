/*
 * Declares the setters a loading layout must provide for its pull, release, refreshing and
 * last-updated labels, its loading drawable and the typeface of its text.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface LoadingLayout
{

    public abstract void setLastUpdatedLabel(CharSequence charsequence);

    public abstract void setLoadingDrawable(Drawable drawable);

    public abstract void setPullLabel(CharSequence charsequence);

    public abstract void setRefreshingLabel(CharSequence charsequence);

    public abstract void setReleaseLabel(CharSequence charsequence);

    public abstract void setTextTypeface(Typeface typeface);
}
