package unnamed;

public final class SegmentPool {

  public static CacheSegment head;
  public static long byteCount = 0;

  public static CacheSegment take() {
    synchronized (SegmentPool.class) {
      if (head != null) {
        CacheSegment result = head;
        head = result.next;
        result.next = null;
        // Each pooled segment counts as 8192 bytes.
        byteCount -= 8192L;
        return result;
      }
    }

    return new CacheSegment(); // Pool is empty. Don't zero-fill while holding a lock.
  }

  public static void recycle(CacheSegment segment) {
    // Only segments unlinked from any list may be pooled.
    if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
    if (segment.shared) return; // This segment cannot be recycled.
    synchronized (SegmentPool.class) {
      // Cap is 65536 bytes, so at most 8 segments of 8192 are kept.
      if (byteCount + 8192L > 65536L) return; // Pool is full.
      byteCount += 8192L;
      segment.next = head;
      // Reset so a reused segment starts empty; its bytes are not zeroed.
      segment.pos = segment.limit = 0;
      head = segment;
    }
  }

}
