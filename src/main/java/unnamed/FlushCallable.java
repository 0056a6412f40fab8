/*
 * Under the owner's monitor, returns at once if it has no writer; otherwise trims it and, when a
 * rebuild is needed, rebuilds and resets the operation count to 0.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs the owner's cleanup while holding its lock.
 */
public class FlushCallable implements Callable<Void> {
  public final DelayedWriter owner;

  public FlushCallable(DelayedWriter owner) {
    this.owner = owner;
  }

  @Override
  public Void call() throws Exception {
    synchronized (this.owner) {
      if (DelayedWriter.getWriter(this.owner) == null) return null;
      DelayedWriter.trim(this.owner);
      if (DelayedWriter.needsRebuild(this.owner)) {
        DelayedWriter.rebuild(this.owner);
        DelayedWriter.setOpCount(this.owner, 0);
      }
      return null;
    }
  }
}
