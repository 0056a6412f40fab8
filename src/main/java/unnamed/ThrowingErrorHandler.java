/*
 * Rethrows any non-null throwable as the cause of a new RuntimeException; a null argument is
 * ignored.
 */
package unnamed;

/**
 * 处理异常
 */
public class ThrowingErrorHandler implements RequestHandling.ThrowableHandler {

  @Override
  public void handle(Throwable e) {
    if(e != null) {
      throw new RuntimeException("Request threw uncaught throwable", e);
    }
  }

}
