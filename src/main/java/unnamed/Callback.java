/*
 * Declares a listener that receives a typed result or an integer status.
 */
package unnamed;

public interface Callback<T> {
    void onResult(final T result);
    void onStatus(int status);
}
