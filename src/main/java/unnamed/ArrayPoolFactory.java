/*
 * Creates a new ArrayPool each time the object pool factory's create method is called.
 */
package unnamed;

public class ArrayPoolFactory implements ObjectPools.ObjectPoolFactory<ArrayPool<?>> {
    @Override
    public ArrayPool<?> create() {
        return new ArrayPool();
    }
}
