/*
 * Loads cookies for outgoing requests and saves those from responses, per URL; DEFAULT holds a
 * DefaultCookieJar.
 */
package unnamed;

import java.util.List;

import okhttp3.HttpUrl;

public interface AppCookieJar {
    AppCookieJar DEFAULT = new DefaultCookieJar();

    List<Cookie> loadForRequest(HttpUrl url);

    void saveFromResponse(HttpUrl url, List<Cookie> cookies);
}
