package wendu.dsbridge;

/**
 * Stand-in for DSBridge (not served): answers a page's call to a Java method.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    /**
     * Sends an intermediate value; the call stays open for more.
     */
    void setProgressData(T value);
}
