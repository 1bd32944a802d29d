/*
 * Callback interface with one method, onResult, that receives an ho2 result.
 */
package unnamed;

public interface ResultListener {
    void onResult(ho2 result);
}
