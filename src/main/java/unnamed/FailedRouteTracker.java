package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps track of routes that failed to connect.
 */
public final class FailedRouteTracker {
  /**
   * Insertion-ordered, so duplicates are ignored. A success removes the route, so it is no longer
   * postponed.
   */
  public final Set<AuthRequest> failedRoutes = new LinkedHashSet<>();

    public synchronized void connected(AuthRequest route) {
    failedRoutes.remove(route);
  }

    public synchronized void failed(AuthRequest failedRoute) {
    failedRoutes.add(failedRoute);
  }

  /**
   * Returns the number of currently failed routes
   */
    public synchronized int failedRoutesCount() {
    return failedRoutes.size();
  }

    public synchronized boolean shouldPostpone(AuthRequest next) {
    return failedRoutes.contains(next);
  }
}
