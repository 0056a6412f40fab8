/*
 * Hash key made of two or three classes. It is mutable through set, so one instance can be
 * refilled for lookups. equals and hashCode cover all three fields.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        this.set(first, second);
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.set(first, second, third);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second) {
        // Resets third to null so a reused key does not keep an earlier third class.
        this.set(first, second, null);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && MultiClassKey.class == o.getClass()) {
            MultiClassKey that = (MultiClassKey)o;
            return !this.first.equals(that.first)?false:(!this.second.equals(that.second)?false: QueueFactory.bothNullOrEqual(this.third, that.third));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.first.hashCode();
        result = 31*result + this.second.hashCode();
        // A null third contributes 0 to the hash.
        result = 31*result + (this.third != null?this.third.hashCode():0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
