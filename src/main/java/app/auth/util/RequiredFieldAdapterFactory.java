/*
 * Gson type adapter factory that wraps the normal adapter for every type. Writing passes straight
 * through, while reading parses with the delegate and then rejects the result if any field marked
 * @Required is null.
 */
package app.auth.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * JSON parser with Gson which has support for @Required annotations
 */
public class RequiredFieldAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
        // otherwise pick and the lookup does not recurse.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T result = delegate.read(in);

                Class clazz = result.getClass();
                // Only fields declared on the parsed object's runtime class are checked; inherited
                // @Required fields in superclasses are not.
                for (Field field : clazz.getDeclaredFields()) {
                    Required annotation = field.getAnnotation(Required.class);
                    if (annotation != null) {
                        try {
                            field.setAccessible(true);
                            Object value = field.get(result);
                            if (value == null) {
                                throw new JsonParseException(String.format("Missing required attribute %s", field.getName()));
                            }
                        } catch (IllegalAccessException e) {
                            // An inaccessible field is reported the same way as a missing one.
                            throw new JsonParseException(String.format("Missing required attribute %s", field.getName()));
                        }
                    }
                }

                return result;
            }
        }.nullSafe();
    }
}
