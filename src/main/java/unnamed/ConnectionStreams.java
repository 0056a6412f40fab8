/*
 * Reports a connection's protocol and builds readers and writers over its source and sink.
 */
package unnamed;

import okhttp3.Protocol;

public interface ConnectionStreams {
  Protocol getProtocol();

  StreamReader newReader(BodySource reader, boolean reuseConnection);

  StreamWriter newWriter(BufferSink writer, boolean reuseConnection);
}
