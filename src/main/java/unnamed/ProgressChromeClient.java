/*
 * Web chrome client that ends the pull-to-refresh state once page progress reaches 100;
 * intermediate progress values are ignored, so the refresh indicator stays until loading finishes.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class ProgressChromeClient extends WebChromeClient {
   public final PullToRefreshWebView refreshView;

   public ProgressChromeClient(PullToRefreshWebView refreshView) {
      this.refreshView = refreshView;
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      if (newProgress == 100) {
         this.refreshView.onRefreshComplete();
      }

   }
}
