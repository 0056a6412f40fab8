package unnamed;

import okhttp3.HttpUrl;

/** Builds the encoded path of a URL, followed by its encoded query if there is one. */
public final class RequestPaths {
  /**
   * A null query adds no '?', but an empty query still adds one.
   */
  public static String requestPath(HttpUrl url) {
    String file = url.encodedPath();
    String query = url.encodedQuery();
    if (query != null) {
      file += '?' + query;
    }
    return file;
  }
}
