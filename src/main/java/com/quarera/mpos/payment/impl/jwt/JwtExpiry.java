/*
 * Reads the "exp" claim from a dot-separated token and returns the time left before it, in
 * milliseconds. The signature part is never read. The middle segment is Base64-decoded, parsed by
 * Gson into a map, and its numeric "exp" value (in seconds) is compared with the device clock.
 */
package com.quarera.mpos.payment.impl.jwt;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

@Instrumented
public final class JwtExpiry {
    public static final JwtExpiry INSTANCE = new JwtExpiry();
    /**
     * Fifteen minutes in milliseconds, which is 900000.
     */
    public static final long TOKEN_LIFETIME_MILLIS = TimeUnit.MILLISECONDS.convert(15L, TimeUnit.MINUTES);

    /**
     * Returns the milliseconds left until the "exp" time in the token's payload, or null
     * if the payload can't be read or has no numeric "exp" value.
     */
    public Long getRemainingMillis(String token) {
        // The payload is the second dot-separated part of the token.
        String payload = (String) CollectionsKt.getOrNull(StringsKt.split(token, new char[]{'.'}, false, 0), 1);
        Map map = null;
        if (payload != null) {
            try {
                // Turns '+' and '/' into '-' and '_', so a payload in either Base64 alphabet
                // decodes under the URL_SAFE flag. Bad Base64 throws IllegalArgumentException,
                // which is caught below.
                byte[] data = Base64.decode(payload.replace('+', '-').replace('/', '_'), Base64.URL_SAFE);
                Intrinsics.checkNotNullExpressionValue(data, "payloadBytes");
                Charset charset = Charsets.UTF_8;
                // Gson turns JSON numbers in a raw Map into Double, so "exp" is read below through
                // Number rather than Long.
                map = GsonInstrumentation.fromJson(new Gson(), new String(data, charset), Map.class);
            } catch (IllegalArgumentException | JsonSyntaxException exception) {
                map = null;
            }
        }
        Long expSeconds = null;
        if (map != null) {
            Object exp = map.get("exp");
            Number expNumber = null;
            // If "exp" is missing or is not a number, such as a string, expSeconds stays null.
            if (!(exp instanceof Number)) {
                exp = null;
            }
            Number value = (Number) exp;
            if (value != null) {
                expNumber = value;
            }
            expSeconds = expNumber != null ? Long.valueOf(expNumber.longValue()) : null;
        }
        if (expSeconds == null) return null;

        // With an exp of 1700000900 and a clock reading of 1700000000000 ms, the result is 900000.
        // An expired token gives a negative value.
        return TimeUnit.MILLISECONDS.convert(expSeconds, TimeUnit.SECONDS) - System.currentTimeMillis();
    }
}
