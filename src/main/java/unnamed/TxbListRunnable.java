package unnamed;

import com.seldeno.homeca.common.ui.TxbListActivity_;

/**
 * Runnable that holds a TxbListActivity_ and an index and, when run, passes both to the static
 * applyClearResult helper.
 */
public class TxbListRunnable
  implements Runnable
{
  public final TxbListActivity_ activity;
  public final int index;
  
  public TxbListRunnable(TxbListActivity_ activity, int index)
  {
    this.activity = activity;
    this.index = index;
  }
  
  @Override
  public void run()
  {
    TxbListActivity_.applyClearResult(activity, index);
  }
}
