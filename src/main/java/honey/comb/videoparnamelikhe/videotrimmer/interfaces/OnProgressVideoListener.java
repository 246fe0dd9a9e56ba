/*
 * Callback receiving a time, its maximum and a float scale.
 */
package honey.comb.videoparnamelikhe.videotrimmer.interfaces;

public interface OnProgressVideoListener {
    void updateProgress(int time, int max, float scale);
}
