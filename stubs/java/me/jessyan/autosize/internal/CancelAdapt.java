// Stand-in for AndroidAutoSize (not served here): marks an activity that keeps the system's own
// screen density instead of the adapted one. Nothing here adapts densities, so it is only a marker.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
