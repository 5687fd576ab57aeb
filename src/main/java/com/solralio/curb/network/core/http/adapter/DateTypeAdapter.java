/*
 * Gson adapter that turns Date fields into text in the pattern below and back again; a JSON null
 * maps to a null Date, and a null Date is written as JSON null.
 */
package com.solralio.curb.network.core.http.adapter;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes and reads dates as "yyyy-MM-dd'T'HH:mm:ssZ" text; null stays null.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    /**
     * The Z letter writes the zone offset as a sign and four digits, such as +0100.
     */
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Each call makes its own formatter because SimpleDateFormat keeps parse state and is not
        // thread-safe; the US locale keeps the output in ASCII digits whatever the device language
        // is.
        out.value(new SimpleDateFormat(PATTERN, Locale.US).format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            // Text that does not match the pattern becomes a JsonParseException that carries the
            // text, so Gson reports it as a parse failure.
            throw new JsonParseException(text, e);
        }
    }
}
