/*
 * Retrofit call adapter factory that accepts only service methods whose raw return type is Call,
 * and gives them a RetrofitCallAdapter built from this factory and the call's response type.
 * ResponseCall wraps a Call together with a callback executor: every method passes straight
 * through to the wrapped call, except that enqueue wraps the callback in a CallbackCall and clone
 * builds a new wrapper around a cloned call.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class RetrofitServiceMethod extends CallAdapter.Factory {
    public final Executor executor;

    public RetrofitServiceMethod(Executor executor) {
        this.executor = executor;
    }

    @Override
    public CallAdapter<Call<?>> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit tries
        // the next factory.
        if (TypeUtils.getRawType(returnType) != Call.class) {
            return null;
        }
        // For a return type Call<User> this yields User.
        final Type responseType = TypeUtils.getCallResponseType(returnType);
        return new RetrofitCallAdapter(this, responseType);

    }

    static final class ResponseCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ResponseCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            if (callback == null) {
                throw new NullPointerException("callback == null");
            }
            delegate.enqueue(new CallbackCall(this,callback));
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous execution bypasses the callback executor and returns on the calling
            // thread.
            return delegate.execute();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public okhttp3.Request request() {
            return delegate.request();
        }

        @Override
        public Call<T> clone() {
            return new ResponseCall<>(callbackExecutor, delegate.clone());
        }


    }
}
