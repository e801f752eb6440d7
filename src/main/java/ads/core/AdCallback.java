/*
 * Receiver for ad events, each an int code with an accompanying object.
 */
package ads.core;

public interface AdCallback {
    void onEvent(int event, Object data);
}
