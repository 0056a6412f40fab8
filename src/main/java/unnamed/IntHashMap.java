/*
 * Maps primitive int keys to objects through separate chaining in a power-of-two bucket array. The
 * key itself is the hash. Its sign bit is cleared and the result is taken modulo the table length
 * to pick a bucket. put, get, containsKey and remove all find a bucket this way and walk its
 * chain. put is the only method that grows the table: it calls rehash, which doubles capacity once
 * count reaches threshold (capacity × loadFactor). count, threshold and table are public fields,
 * so any outside write to them skips these rules.
 */
package unnamed;

/**
 * 以 int 为关键字的哈希表，类似于 HashMap
 */
public class IntHashMap {
    /**  键表项 */
    protected static class Entry {
        /** 哈希表项的哈希码 */
        public int hash;
        /** 关键字对象 */
        public int key;
        /** 给定关键字对象的匹配项对象 */
        public Object value;
        /** 下一个键表项对象 */
        public Entry next;
        /**
         * 构造子
         * @param hash 哈希表项的哈希码
         * @param key 关键字对象
         * @param value 给定关键字对象的匹配项对象
         * @param next 下一个键表项对象
         */
        public Entry(int hash,int key,Object value,Entry next){
            this.hash=hash;
            this.key=key;
            this.value=value;
            this.next=next;
        }
    }

    /** 哈希桶数组 */
    public Entry[] table;
    /**  哈希表中的项数  */
    public int count;
    /**
     * 项数达到此值时重新散列
     */
    public int threshold;
    /** 负荷因子 */
    public float loadFactor;

    /**
     * 重新散列，容量翻倍
     */
    public void rehash() {
        // Every entry moves to a table twice the size, and the new threshold follows the new
        // length; for example, 16 buckets at 0.75 become 32 buckets with threshold 24.
        int nOldLength = table.length;
        Entry entry[] = table;
        int nNewLength = nOldLength << 1;
        Entry[] pNewTable = new Entry[nNewLength];
        threshold = (int) (nNewLength * loadFactor);
        table = pNewTable;
        // Old buckets are walked from the last index down to 0.
        while (nOldLength-- > 0) {
            for (Entry oldEntry = entry[nOldLength]; oldEntry != null; ) {
                Entry newEntry = oldEntry;
                oldEntry = oldEntry.next;
                // The index is recomputed against the new length: key 20 sits in bucket 4 of 16
                // and in bucket 20 of 32.
                int j = (newEntry.hash & 0x7fffffff) % nNewLength;
                // Each entry is pushed onto the head of its new chain, so entries that land
                // together come out in reverse order.
                newEntry.next = pNewTable[j];
                pNewTable[j] = newEntry;
            }
        }
    }
    /**
     * 给定到缺省容量(16)和负荷因子 (0.75)的哈希表
     */
    public IntHashMap() {
        this(16, 0.75f);
    }

    /**
     * 给定指定容量的空映射和默认负荷因子 (0.75) <code>IntHashMap</code> 的实例
     *
     * @param initialCapacity 表的初始容量
     */
    public IntHashMap(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    /**
     * 给定指定负荷因子,容量的空映射  <code>IntHashMap</code> 实例
     * @param initialCapacity 表的初始容量
     * @param loadFactor 充满程度表，在自动增加容量前允许的最大程度
     */
    public IntHashMap(int initialCapacity, float loadFactor) {
        super();
        // A negative capacity is rejected; zero is allowed and yields a one-bucket table.
        if (initialCapacity < 0){
            throw new IllegalArgumentException("Illegal Capacity: "+initialCapacity);
        }
        // Capacity is capped at 2^30 so the doubling loop below cannot overflow int.
        if (initialCapacity > 1073741824){
            initialCapacity = 1073741824;
        }
        // A zero or negative load factor is rejected, since the threshold would then never be
        // positive.
        if (loadFactor <= 0) {
            throw new IllegalArgumentException("Illegal Load: "+loadFactor);
        }
        // 容量取不小于初始容量的 2 的幂
        int nCapacity = 1;
        // Example: 10 doubles through 1, 2, 4, 8 to 16. With capacity 0 the loop never runs,
        // leaving 1 bucket and threshold (int)0.75 = 0, so the first put rehashes to 2 buckets.
        while (nCapacity < initialCapacity) {
            nCapacity <<= 1;
        }
        this.loadFactor = loadFactor;
        table = new Entry[nCapacity];
        threshold = (int) (nCapacity * loadFactor);
    }
    /**
     * 清空所有项
     */
    public void clear() {
        Entry tbl[] = table;
        // Only the buckets are nulled; the table keeps its current, possibly grown, length and
        // threshold.
        for (int index = tbl.length; --index >= 0; ) {
            tbl[index] = null;
        }
        count = 0;
    }

    /**
     * 测试<code>IntHashMap</code>是否包含指定关键字 <code>key</code>
     *
     * @param key 关键字
     * @return <tt>true</tt> 当且仅当存在该关键字，否则 <tt>false</tt>
     */
    public boolean containsKey(int key) {
        Entry tbl[] = table;
        int hash = key;
        // Masking with 0x7fffffff keeps the index non-negative for negative keys: -1 becomes
        // 0x7fffffff, giving bucket 15 in a 16-slot table.
        int index = (hash & 0x7fffffff) % tbl.length;
        for (Entry e = tbl[index]; e != null; e = e.next) {
            // Comparing the stored hash works as a key match because every entry's hash equals its
            // key.
            if (e.hash == key) {
                return true;
            }
        }
        return false;
    }
    /**
     * 测试是否至少有一个关键字映射到指定的值
     *
     * @param value 值
     */
    public boolean containsValue(Object value) {
        Entry tbl[] = table;
        // A null value matches entries that hold null, and any other value is compared with
        // equals. The search scans every bucket, so its cost grows with capacity as well as with
        // size.
        boolean isNull = (value == null);
        for (int index = tbl.length; index-- > 0; ) {
            for (Entry e = tbl[index]; e != null; e = e.next) {
                if (isNull ? (e.value == null) : value.equals(e.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <div><b>获取指定关键字的匹配对象</b></div>
     *
     * @param key 关键字
     * @return 一个匹配对象，关键字没找到时为 null
     */
    public Object get(int key) {
        Entry tbl[] = table;
        int hash = key;
        int index = (hash & 0x7fffffff) % tbl.length;
        for (Entry e = tbl[index]; e != null; e = e.next) {
            if (e.hash == key) {
                return e.value;
            }
        }
        return null;
    }
    /**
     * 测试<code>IntHashMap</code> 是否没有键表项
     *
     * @return <tt>true</tt> 当且仅当 <code>count</code> 为 0
     */
    public boolean isEmpty() {
        return count == 0;
    }
    /**
     * 返回<code>IntHashMap</code>的所有关键字
     *
     * @return 一个关键字数组
     */
    public int[] keys() {
        int[] dests;
        // When count is 0 an empty array is returned; otherwise the array has exactly count slots
        // for the keys filled in below.
        if (count==0){
            dests=new int[0];
        }
        else {
            dests = new int[count];
        }
        int keyCount = 0;
        // Keys come out in bucket order and then in chain order, not in insertion order.
        for (int index = 0; index < table.length; index++) {
            for (Entry e = table[index]; e != null; e = e.next){
                dests[keyCount++] = e.key;
            }
        }
        return dests;
    }
    /**
     * 将指定的值与指定的关键字相关联
     *
     * @param key 关键字
     * @param value 值
     * @return 原来的值，没有时为 null
     */
    public Object put(int key, Object value) {
        Entry tbl[] = table;
        int hash = key;
        // The bucket index is worked out the same way as in get, so a stored key is found again.
        int index = (hash & 0x7fffffff) % tbl.length;
        for (Entry e = tbl[index]; e != null; e = e.next) {
            // An existing key has its value replaced in place, and count and threshold stay the
            // same.
            if (e.hash == key) {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }
        // The growth check runs only for a new key and before insertion; with the defaults, adding
        // the 13th key (count 12 ≥ 12) doubles the table to 32.
        if (count >= threshold) {
            rehash();
            // The table was replaced by rehash, so both the local reference and the bucket index
            // have to be taken again.
            tbl = table;
            index = (hash & 0x7fffffff) % tbl.length;
        }
        // The new entry becomes the head of its bucket's chain.
        Entry entry = new Entry(hash, key, value, tbl[index]);
        tbl[index] = entry;
        count++;
        return null;
    }
    /**
     * 移除指定关键字表
     *
     * @param key 关键字
     * @return 匹配对象，没找到时为 null
     */
    public Object remove(int key) {
        Entry tbl[] = table;
        int hash = key;
        int index = (hash & 0x7fffffff) % tbl.length;
        Entry e = tbl[index];
        // prev follows one step behind e so the match can be unlinked from mid-chain; if there is
        // no prev, the bucket head itself is replaced.
        for (Entry prev = null; e != null; prev = e, e = e.next) {
            if (e.hash==key) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tbl[index] = e.next;
                }
                count--;
                Object oldValue = e.value;
                // The removed entry gives up its value reference before that value is returned.
                e.value = null;
                return oldValue;
            }
        }
        return null;
    }

    /**
     * 返回<code>IntHashMap</code>的项数
     *
     * @return 项数
     */
    public int size() {
        return count;
    }
    /**
     * 返回<code>IntHashMap</code> 的字符串表示
     *
     * @return 形如 {key=value, ...} 的 <code>String</code>
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        int[] keys = keys();
        buf.append("{");
        for (int i = 0; i < keys.length; i++) {
            int key = keys[i];
            Object value = get(key);
            if (i > 0){
                buf.append(", ");
            }
            buf.append(key);
            buf.append('=');
            // A value that is the map itself prints as a marker, so toString does not recurse into
            // itself.
            buf.append((value == this) ? "(this Map)" : value);
        }
        buf.append("}");
        return buf.toString();
    }
}
