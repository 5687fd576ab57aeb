/*
 * Base for handlers that take a typed result through deliver and also expose a code.
 */
package callback;

public abstract class ResultHandler<T> implements CodeProvider {

    public abstract void deliver(T data);
}
