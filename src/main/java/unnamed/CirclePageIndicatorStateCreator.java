/*
 * Parcelable creator that rebuilds CirclePageIndicator saved state from a parcel, passing null as
 * the second constructor argument, and makes arrays of that state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator;

public final class CirclePageIndicatorStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {

  public CirclePageIndicatorStateCreator() {
  }

  @Override
  public CirclePageIndicator.SavedState createFromParcel(Parcel in) {
    return new CirclePageIndicator.SavedState(in, null);
  }

  @Override
  public CirclePageIndicator.SavedState[] newArray(int size) {
    return new CirclePageIndicator.SavedState[size];
  }

}
