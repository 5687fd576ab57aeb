/*
 * Defines one method, getCode, through which any implementer supplies an integer code.
 */
package callback;

public interface CodeProvider {

    public abstract int getCode();
}
