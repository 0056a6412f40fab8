/*
 * Call adapter that reports a fixed response type and wraps each Retrofit Call in a ResponseCall
 * built with the service method's executor.
 */
package unnamed;

import java.lang.reflect.Type;

import retrofit2.Call;

public class RetrofitCallAdapter implements CallAdapter<Call<?>> {
    public final RetrofitServiceMethod factory;
    public final Type type;

    public RetrofitCallAdapter(RetrofitServiceMethod factory, Type type) {
        this.factory = factory;
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public <R> Call<R> adapt(Call<R> call) {
        return new RetrofitServiceMethod.ResponseCall<>(factory.executor, call);
    }
}
