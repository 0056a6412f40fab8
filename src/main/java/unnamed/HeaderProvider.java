/*
 * Supplies a header string on demand, or null when there is none.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface HeaderProvider {
  @Nullable
  String buildHeader();
}
