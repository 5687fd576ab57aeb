/*
 * Immutable result holder pairing a status with a code, message and either a payload or an integer
 * extra. The static factories pick the constructor, so success and loading results carry data with
 * extra fixed at -1, while error results carry extra and a null payload.
 */
package j.c.e.h.resource;

public class Resource<T>
{

    public enum Status
    {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;

    public final int code;
    public final T data;

    public final String message;

    public final int extra;

    private Resource(Status status, int code, T data, String message)
    {
        this.code = code;
        this.status = status;
        this.data = data;
        this.message = message;
        // The payload constructor always sets -1, which separates these results from errors
        // carrying a real extra.
        this.extra = -1;
    }

    private Resource(Status status, int code, int extra, String message)
    {
        this.code = code;
        this.status = status;
        this.data = null;
        this.message = message;
        this.extra = extra;

    }

    public static <T> Resource<T> createSuccess(T data, String msg, int code)
    {
        return new Resource<>(Status.SUCCESS, code, data, msg);
    }

    public static <T> Resource<T> createError(String msg, int extra, int code)
    {
        // The int overload is chosen here, so an error never holds data even though T is inferred
        // by the caller.
        return new Resource<>(Status.ERROR, code, extra, msg);
    }

    public static <T> Resource<T> createLoading(T data, String msg, int code)
    {
        return new Resource<>(Status.LOADING, code, data, msg);
    }

}
