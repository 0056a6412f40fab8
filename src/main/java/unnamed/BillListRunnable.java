/*
 * Runnable that, when run, passes the stored list to the activity's static setBills, so the call
 * can be posted to another thread or queue.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuBillListActivity_;

import java.util.List;

public class BillListRunnable implements Runnable {
   public final XiaoyuBillListActivity_ activity;
   public final List list;

   public BillListRunnable(XiaoyuBillListActivity_ activity, List list) {
      this.activity = activity;
      this.list = list;
   }

   @Override
   public void run() {
      XiaoyuBillListActivity_.setBills(this.activity, this.list);
   }
}
