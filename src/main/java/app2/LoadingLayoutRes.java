/*
 * Holds one layout resource id as a fixed integer, set when the class initializes.
 */
package app2;

public final class LoadingLayoutRes {

    public static final int loadingLayout;
    static {
        loadingLayout = 2131165425;
    }
}
