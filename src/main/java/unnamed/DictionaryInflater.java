package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * An inflater that supplies a shared dictionary when the compressed stream asks for one.
 */
public class DictionaryInflater extends Inflater {

  /**
   * The source argument is ignored.
   */
  public DictionaryInflater(InflaterSource inflaterSource) {
  }

  @Override public int inflate(byte[] buffer, int offset, int byteCount) throws DataFormatException {
    int bytesInflated = super.inflate(buffer, offset, byteCount);

    // Zero output with needsDictionary means the stream stopped for a preset dictionary; after
    // setting it the same call is retried once.
    if (bytesInflated == 0 && needsDictionary()) {
      setDictionary(ZlibDictionary.DICTIONARY);
      bytesInflated = super.inflate(buffer, offset, byteCount);
    }

    return bytesInflated;
  }

}
