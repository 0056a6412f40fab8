/*
 * Data converter that wraps the byte array in a ByteBuffer backed by that same array; the config
 * argument is ignored.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ByteBufferConverter implements DataConverter.Converter<ByteBuffer> {
    public ByteBufferConverter(DataConverter.Config config) {
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public ByteBuffer convert(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }
}
