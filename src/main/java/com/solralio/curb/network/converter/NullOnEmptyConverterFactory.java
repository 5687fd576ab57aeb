package com.solralio.curb.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o.h0;

import r.h_2;
import r.u;

public class NullOnEmptyConverterFactory extends h_2.a {

    @Override
    public h_2<h0, ?> d(Type type, Annotation[] annotations, u retrofit) {

        final h_2<h0, ?> delegate = retrofit.f(this, type, annotations);

        return body -> {
            // Zero-length bodies yield null and never reach the delegate converter. Other bodies
            // go to it unchanged.
            if (body.contentLength() == 0) return null;

            return delegate.a(body);
        };
    }
}
