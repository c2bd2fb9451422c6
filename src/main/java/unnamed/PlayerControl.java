/*
 * Playback lifecycle operations; seekTo takes its target as a double.
 */
package unnamed;

public interface PlayerControl {
    void    start();
    void    pause();
    void    stop();
    void    seekTo(double to);
    void     	    resume();
    void    	    release();
}
