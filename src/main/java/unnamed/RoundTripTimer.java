/*
 * Measures one round trip in nanoseconds. Call start once, then end the trip with exactly one stop
 * or cancel. That releases the latch, so roundTripTime callers waiting on other threads return.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RoundTripTimer {
   /**
    * -1 marks an unset timestamp in both fields.
    */
   public long startNanos;
   public long endNanos;
   public final CountDownLatch latch;

   public RoundTripTimer() {
      this.latch = new CountDownLatch(1);
      this.startNanos = -1L;
      this.endNanos = -1L;
   }

   public void cancel() {
      if(this.startNanos != -1L && this.endNanos == -1L) {
         // Setting end one below start makes a cancelled round trip report -1.
         this.endNanos = this.startNanos - 1L;
         this.latch.countDown();
      } else {
         throw new IllegalStateException();
      }
   }

   public void stop() {
      if(this.endNanos == -1L && this.startNanos != -1L) {
         this.endNanos = System.nanoTime();
         this.latch.countDown();
      } else {
         throw new IllegalStateException();
      }
   }

   public void start() {
      if(this.startNanos != -1L) {
         throw new IllegalStateException();
      } else {
         this.startNanos = System.nanoTime();
      }
   }

   public long roundTripTime() throws InterruptedException {
      this.latch.await();
      // The latch's countDown and await order the field writes before this read.
      return this.endNanos - this.startNanos;
   }

   // Returns -2 when the timeout elapses before the round trip completes.
   public long roundTripTime(long timeout, TimeUnit unit) throws InterruptedException {
      return this.latch.await(timeout, unit)?this.endNanos - this.startNanos:-2L;
   }
}
