/*
 * Parcelable creator that rebuilds TitlePageIndicator.SavedState from a parcel through its
 * two-argument constructor with null as the second argument, and makes arrays of the requested
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.TitlePageIndicator;

public final class TitlePageIndicatorStateCreator implements
		Parcelable.Creator<TitlePageIndicator.SavedState> {
	@Override
	public TitlePageIndicator.SavedState createFromParcel(Parcel in) {
		return new TitlePageIndicator.SavedState(in, null);
	}

	@Override
	public TitlePageIndicator.SavedState[] newArray(int size) {
		return new TitlePageIndicator.SavedState[size];
	}
}
