/*
 * Chooses a generator for each request. Memory-cache sources, or a false isInMemoryCache flag, get
 * the shared empty generator; all other requests share one ResourceGenerator that is created
 * lazily.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public class ResourceGeneratorFactory<R> implements GeneratorBuilder<R> {

    public final  ResourceGenerator.GeneratorFactory
            generatorFactory;
    public ResourceGenerator<R> cachedGenerator;

    public ResourceGeneratorFactory( ResourceGenerator.GeneratorFactory generatorFactory) {
        this.generatorFactory = generatorFactory;
    }

    @Override
    public Generator<R> build(
            DataSource cacheSource,
            boolean isInMemoryCache) {
        if (cacheSource == DataSource.MEMORY_CACHE || !isInMemoryCache) {
            return (Generator<R>) EmptyGenerators.INSTANCE;
        }
        // Created on the first request that qualifies, then returned again on every later call to
        // this factory.
        if (cachedGenerator == null){
            cachedGenerator = new ResourceGenerator<>(generatorFactory);
        }
        return cachedGenerator;
    }
}
