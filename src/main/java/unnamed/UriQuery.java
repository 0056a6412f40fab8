/*
 * One-method callback that turns a content Uri into a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface UriQuery {
    Cursor query(Uri uri);
}
