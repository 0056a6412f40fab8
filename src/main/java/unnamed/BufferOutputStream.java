/*
 * Adapts the sink to OutputStream: writes go into the sink's buffer and then call
 * emitCompleteSegments, so output moves on as segments fill instead of waiting for flush.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class BufferOutputStream extends OutputStream {
   public final BufferedSinkImpl sink;

   public BufferOutputStream(BufferedSinkImpl sink) {
      this.sink = sink;
   }

   @Override
   public void write(int b) throws IOException {
      // Writes after the sink is closed fail with IOException instead of touching its buffer.
      if(this.sink.closed) {
         throw new IOException("closed");
      } else {
         this.sink.buffer.writeByte((byte)b);
         this.sink.emitCompleteSegments();
      }
   }

   @Override
   public void write(byte[] data, int offset, int byteCount) throws IOException {
      if(this.sink.closed) {
         throw new IOException("closed");
      } else {
         this.sink.buffer.write(data, offset, byteCount);
         this.sink.emitCompleteSegments();
      }
   }

   @Override
   public void flush() throws IOException {
      // Flushing a closed sink is silently skipped, while close always delegates to the sink.
      if(!this.sink.closed) {
         this.sink.flush();
      }

   }

   @Override
   public void close() throws IOException {
      this.sink.close();
   }

   @Override
   public String toString() {
      return this.sink + ".outputStream()";
   }
}
