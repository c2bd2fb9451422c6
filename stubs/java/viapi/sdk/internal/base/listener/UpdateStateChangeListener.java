// Stand-in for the vision SDK (not served; its native library cannot be had): the licence update listener.
package viapi.sdk.internal.base.listener;

public interface UpdateStateChangeListener {
}
