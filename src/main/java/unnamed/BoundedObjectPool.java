/*
 * Reuses instances through a queue capped at 20. acquire takes a pooled instance or builds a new
 * one with create when the queue is empty. offer returns an instance to the queue unless 20 are
 * already held, in which case it is dropped.
 */
package unnamed;

import java.util.Queue;

public abstract class BoundedObjectPool<T extends Offerable> {
    private static final int MAX_SIZE = 20;
    public final Queue<T> pool = QueueFactory.createQueue(MAX_SIZE);

    public T acquire() {
        T result = pool.poll();
        if (result == null) {
            result = create();
        }
        return result;
    }

    public void offer(T instance) {
        if (pool.size() < MAX_SIZE) {
            pool.offer(instance);
        }
    }

    public abstract T create();
}
