/*
 * Runnable that passes a finished Retrofit call result to the stored callback, or reports a
 * failure when the call was canceled.
 */
package unnamed;

import java.io.IOException;

import retrofit2.Response;

public class ResponseDelivery implements Runnable {
    public final CallbackCall callbackCall;
    public final Response response;

    public ResponseDelivery(CallbackCall callbackCall, Response response) {
        this.callbackCall = callbackCall;
        this.response = response;
    }

    @Override
    public void run() {
      if (callbackCall.call.delegate.isCanceled()) {
        // A canceled call is delivered as an IOException failure.
        callbackCall.callback.onFailure(callbackCall.call, new IOException("Canceled"));
      } else {
        // The response is delivered unchanged, even for a non-2xx status.
        callbackCall.callback.onResponse(callbackCall.call, response);
      }
    }
  }
