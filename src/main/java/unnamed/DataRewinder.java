package unnamed;

import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * Rewinds data so that it can be read again from its start.
 *
 * @param <T> The type of data that can be rewound.
 */
public interface DataRewinder<T> {

  /**
   * A factory is matched by the class it reports from getDataClass and builds one rewinder for
   * each piece of data.
   */
  interface Factory<T> {
    /**
     * Returns a new rewinder for the given data.
     * @param data The data.
     */
    @NonNull
    DataRewinder<T> build(@NonNull T data);

    /** Return the class of data handled by rewinders built by this class. */
    @NonNull
    Class<T> getDataClass();
  }

  /**
   * Rewinds the data and returns it.
   *
   * @throws IOException If the data cannot be rewound
   */
  @NonNull
  T rewindAndGet() throws IOException;

  /**
   * Cleans up any resources used by this rewinder.
   */
  void cleanup();
}
