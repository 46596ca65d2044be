/*
 * Result hook with one success case and one failure case.
 */
package app.ble;

public interface ConfigCallback {
    void onSuccess();

    void onFailure();
}
