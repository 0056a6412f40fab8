/*
 * Contract for a keyed store: list keys, read, write with a success flag, remove one key or clear
 * all.
 */
package unnamed;

import java.util.Collection;

public interface GenericKeyValueStore<K, V> {
    Collection<K> keys();

    V get(K key);

    boolean put(K key, V value);

    void remove(K key);

    void clear();
}
