package unnamed;

@ThreadSafeMarker
public  interface Callback3 {
    /**
     * Single no-argument action with nothing returned to the caller.
     */
    void run();
}
