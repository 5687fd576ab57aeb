package app.meter.trip.usecase;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.Function;

/** Interface stand-ins for the services the meter tasks read from AppServices. */
final class Fakes {

    private Fakes() {
    }

    /** Answers the named methods; every other method returns null or zero. */
    @SuppressWarnings("unchecked")
    static <T> T of(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Function<Object[], Object> answer = answers.get(method.getName());
            if (answer != null) return answer.apply(args);
            if (method.getName().equals("toString")) return type.getSimpleName();
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == byte.class) return (byte) 0;
            return null;
        });
    }
}
