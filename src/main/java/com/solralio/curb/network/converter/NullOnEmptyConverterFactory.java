/*
 * Wraps the next response-body converter so that a body reporting zero length becomes a null
 * result instead of being parsed.
 */
package com.solralio.curb.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // Skips this factory when finding the delegate, so Retrofit does not return this same
        // factory again.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);

        return body -> {
            // An unknown length is reported as -1 and still reaches the delegate, so only an
            // explicit zero yields null.
            if (body.contentLength() == 0) return null;

            return delegate.convert(body);
        };
    }
}
