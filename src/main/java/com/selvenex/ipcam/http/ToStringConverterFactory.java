/*
 * Retrofit converter factory that gives a String-returning method the whole response body as text,
 * and returns null for every other type so Retrofit can try its other converters.
 */
package com.selvenex.ipcam.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands the DDNS server's answers over as plain text.
 */
public class ToStringConverterFactory extends Converter.Factory {
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		if (type != String.class)
			return null;
		return new Converter<ResponseBody, String>() {
			@Override
			public String convert(ResponseBody value) throws IOException {
				// Reads the entire body into one String in memory.
				return value.string();
			}
		};
	}
}
