/*
 * Callback contract that reports either a result of type T or an error of type U.
 */
package app.callback2;

public interface ResultCallback2<T, U> {
    void onSuccess(T result);
    void onError(U error);
}
