/*
 * Lets a coordinator decide whether a request may clear, report status changes or set its image,
 * and tells it of success or failure.
 */
package unnamed;

public interface RequestCoordinator {
  boolean canNotifyCleared(Request request);

  boolean canNotifyStatusChanged(Request request);

  boolean canSetImage(Request request);

  boolean isAnyResourceSet();

  void onRequestFailed(Request request);

  void onRequestSuccess(Request request);
}
