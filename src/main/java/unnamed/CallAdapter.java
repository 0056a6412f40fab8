package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Adapts a Retrofit {@link Call} to the type {@code T}.
 *
 * @param <T> Type the call is adapted to.
 */
public interface CallAdapter<T> {

    /**
     * Returns the adapted form of the given call.
     *
     * @param call Retrofit {@link Call} instance to adapt.
     */
    <R> T adapt(Call<R> call);

    /**
     * Returns the value type that this adapter uses when converting the HTTP response body.
     */
    Type responseType();

    /**
     * Creates {@link CallAdapter} instances.
     */
    abstract class Factory {

        /**
         * Returns a call adapter for the given return type.
         */
        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

    }

}
