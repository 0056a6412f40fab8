/*
 * Contract for turning a byte array into text; unlike Decoder it declares no checked exception.
 */
package unnamed;

public interface Encoder {
    String encodeBuffer(byte[] data);
}
