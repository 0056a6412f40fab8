/*
 * Supplies Retrofit converters that pass OkHttp bodies and strings through with no parsing, and
 * returns null for every other type so Retrofit moves on to its next converter factory. Request
 * bodies and strings are returned as given. A ResponseBody result is either handed over live, when
 * the method carries StreamingResponse, or copied by TypeUtils.buffer with the original then
 * closed. A Void result closes the body and yields null.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class BodyConverterFactory extends Converter.Factory {
  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Matches RequestBody itself or any subtype of it.
    if (RequestBody.class.isAssignableFrom(TypeUtils.getRawType(type))) {
      return IdentityRequestConverter.INSTANCE;
    }
    return null;
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // An exact comparison, so a declared subclass of ResponseBody does not match here.
    if (type == ResponseBody.class) {
      // Without StreamingResponse the body is buffered, so the caller gets a copy that stays
      // readable after the network body is closed.
      return TypeUtils.isAnnotationPresent(annotations, StreamingResponse.class)
          ? IdentityResponseConverter.INSTANCE
          : BufferedResponseConverter.INSTANCE;
    }
    // A Void return means the caller wants no content, only the call's outcome.
    if (type == Void.class) {
      return VoidResponseConverter.INSTANCE;
    }
    return null;
  }

  @Override public Converter<?, String> stringConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    if (type == String.class) {
      return IdentityStringConverter.INSTANCE;
    }
    return null;
  }

  static final class IdentityRequestConverter implements Converter<RequestBody, RequestBody> {
    public static final IdentityRequestConverter INSTANCE = new IdentityRequestConverter();

    @Override public RequestBody convert(RequestBody request) throws IOException {
      return request;
    }
  }


  static final class IdentityStringConverter implements Converter<String, String> {
    public static final IdentityStringConverter INSTANCE = new IdentityStringConverter();

    @Override public String convert(String value) throws IOException {
      return value;
    }
  }

  public static final class ObjectToStringConverter implements Converter<Object, String> {
    public static final ObjectToStringConverter INSTANCE = new ObjectToStringConverter();

    /**
     * A null value throws NullPointerException from toString.
     */
    @Override public String convert(Object value) {
      return value.toString();
    }
  }

  static final class VoidResponseConverter implements Converter<ResponseBody, Void> {
    public static final VoidResponseConverter INSTANCE = new VoidResponseConverter();

    @Override public Void convert(ResponseBody value) throws IOException {
      // Closing releases the response even though its content is discarded.
      value.close();
      return null;
    }
  }

  static final class IdentityResponseConverter implements Converter<ResponseBody, ResponseBody> {
    public static final IdentityResponseConverter INSTANCE = new IdentityResponseConverter();

    @Override public ResponseBody convert(ResponseBody value) throws IOException {
      return value;
    }
  }

  static final class BufferedResponseConverter implements Converter<ResponseBody, ResponseBody> {
    public static final BufferedResponseConverter INSTANCE = new BufferedResponseConverter();

    @Override public ResponseBody convert(ResponseBody value) throws IOException {
      // The finally block closes the original body whether buffering succeeds or throws.
      try {
        return TypeUtils.buffer(value);
      } finally {
        value.close();
      }
    }
  }
}
