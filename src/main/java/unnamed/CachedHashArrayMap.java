/*
 * ArrayMap that remembers its hash code until the next change. Every overridden mutator zeroes
 * cachedHash, and hashCode recomputes and stores the value only while it is 0.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

public final class CachedHashArrayMap<K, V> extends ArrayMap<K, V> {
    /**
     * Zero means "not yet computed", so a map whose real hash is 0 recomputes it on every call.
     */
    public int cachedHash;

    public CachedHashArrayMap() {
    }

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public V put(K key, V value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        this.cachedHash = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        this.cachedHash = 0;
        // Values live at odd slots of mArray, after their key; for example, entry index 2 maps to
        // slot (2 << 1) + 1 = 5.
        index = (index << 1) + 1;
        V old = (V) this.mArray[index];
        this.mArray[index] = value;
        return old;
    }
}
