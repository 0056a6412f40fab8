/*
 * Each build call returns a new ItemCleaner made from the given config, view state, resources and
 * context; the factory holds no state.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public class RendererFactory implements ViewFactory.Creator {
    @NonNull
    @Override
    public ItemCleaner build(
            @NonNull ProjectConfig cfg,
            @NonNull ViewState s,
            @NonNull ResourceSet r,
            @NonNull Context c
    ) {
        return new ItemCleaner(cfg, s, r, c);
    }
}
