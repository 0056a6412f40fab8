/*
 * A transition that never animates, because transition always returns false. One shared instance
 * and one shared factory serve every result type.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements ViewTransition<R> {

  @SuppressWarnings("rawtypes")
  public static final NoTransition<?> instance = new NoTransition();
  @SuppressWarnings("rawtypes")
  public static final TransitionFactory<?> factory = new Factory();

  /**
   * The cast lets one instance serve every R. No method here reads or returns an R value.
   */
  @SuppressWarnings("unchecked")
  public static <R> ViewTransition<R> get() {
    return (ViewTransition<R>) instance;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) factory;
  }

  @Override
  public boolean transition(Object current, TransitionTarget adapter) {
    return false;
  }

  public static class Factory<R> implements TransitionFactory<R> {
    @Override
    public ViewTransition<R> build(DataSource dataSource,
        boolean isFirstResource) {
      // Ignores the data source and the first-resource flag, so every build returns the same
      // shared no-op transition.
      return get();
    }
  }

}
