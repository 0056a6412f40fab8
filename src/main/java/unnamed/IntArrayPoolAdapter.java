/*
 * Tells an array pool how to create and measure int arrays. Each element counts as 4 bytes because
 * a Java int is 32 bits, so 256 ints take 1024 bytes.
 */
package unnamed;

public final class IntArrayPoolAdapter implements ArrayAdapterInterface<int[]> {
    @Override
    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public int getElementSizeInBytes() {
        return 4;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
