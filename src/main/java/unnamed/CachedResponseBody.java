/*
 * Presents stored headers and an already-open BodySource as an OkHttp ResponseBody, taking the
 * media type and length from the headers.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class CachedResponseBody extends ResponseBody {
    public final HttpHeaders headers;
    public final BodySource bodySource;

    public CachedResponseBody(HttpHeaders headers, BodySource bodySource) {
        this.headers = headers;
        this.bodySource = bodySource;
    }

    @Override
    public MediaType contentType() {
        String contentType = this.headers.get("Content-Type");
        // A missing Content-Type header yields a null media type instead of a parse of null.
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    @Override
    public long contentLength() {
        return HeaderUtil.contentLength(this.headers);
    }

    @Override
    public BodySource source() {
        return this.bodySource;
    }
}
