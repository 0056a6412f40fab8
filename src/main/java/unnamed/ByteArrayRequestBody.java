/*
 * OkHttp request body over a slice of a byte array: it reports the given media type and length,
 * and writes that many bytes starting at offset.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ByteArrayRequestBody extends RequestBody {

  public final MediaType contentType;

  public final int contentLength;

  public final byte[] content;

  public final int offset;

  public ByteArrayRequestBody(MediaType contentType, int contentLength, byte[] content, int offset) {
    this.contentType = contentType;
    this.contentLength = contentLength;
    this.content = content;
    this.offset = offset;
  }

  @Override
  public long contentLength() {
    return contentLength;
  }

  @Override
  public MediaType contentType() {
    return contentType;
  }

  @Override
  public void writeTo(BufferSink sink) throws IOException {
    // The slice runs from offset to offset + contentLength - 1; with offset 4 and length 10 that
    // is indexes 4 through 13.
    sink.write(content, offset, contentLength);
  }

}
