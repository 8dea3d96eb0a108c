package wendu.dsbridge;

/**
 * Stand-in for DSBridge (not served): receives what a page's handler returned.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
