package runtime.init;

/**
 * Made once from the static initialiser of a class that wants a hook at class load; it carries no
 * state and does no work of its own.
 */
public class ClassInitHook {

    public ClassInitHook() {
    }
}
