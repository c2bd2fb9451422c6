/*
 * Declares four lifecycle callbacks: pause, create, destroy and resume.
 */
package unnamed;

public interface Lifecycle {
    void onPause();

    void onCreate();

    void onDestroy();

    void onResume();
}
