/*
 * Keeps an ordered list of class-to-encoder entries. get scans it from the front and returns the
 * first encoder whose class equals or is a supertype of the requested class, or null if none
 * matches. prepend puts an entry ahead of all others and append puts it behind them, and every
 * method locks the registry.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  public final List<EncoderRegistry.Entry<?>> entries = new ArrayList();

  public EncoderRegistry() {
  }

  public synchronized <Z> void append(@NonNull Class<Z> resourceClass, @NonNull ResultEncoder<Z> encoder) {
    this.entries.add(new EncoderRegistry.Entry(resourceClass, encoder));
  }

  @Nullable
  public synchronized <Z> ResultEncoder<Z> get(@NonNull Class<Z> resourceClass) {
    int size = this.entries.size();

    for(int index = 0; index < size; ++index) {
      EncoderRegistry.Entry<?> entry = (EncoderRegistry.Entry)this.entries.get(index);
      // Order decides overlaps: if an Object entry was appended before a String entry,
      // get(String.class) returns the Object encoder.
      if(entry.dataClass.isAssignableFrom(resourceClass)) {
        return (ResultEncoder<Z>) entry.encoder;
      }
    }

    return null;
  }

  public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass, @NonNull ResultEncoder<Z> encoder) {
    this.entries.add(0, new EncoderRegistry.Entry(resourceClass, encoder));
  }

  private static final class Entry<T> {
    public final Class<T> dataClass;
    public final ResultEncoder<T> encoder;

    public Entry(@NonNull Class<T> dataClass, @NonNull ResultEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }
}
