package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * Parcelable creator that rebuilds AbstractWheel.SavedState objects from a parcel and allocates
 * arrays of them, as Android requires when restoring saved view state.
 */
public final class SavedStateCreator implements Parcelable.Creator<AbstractWheel.SavedState> {
    @Override
    public AbstractWheel.SavedState createFromParcel(Parcel parcel) {
      return new AbstractWheel.SavedState(parcel, null);
    }
    
    @Override
    public AbstractWheel.SavedState[] newArray(int size) {
      return new AbstractWheel.SavedState[size];
    }
  }
