/*
 * Callback interface with one method, onVideoPrepared, taking no arguments.
 */
package honey.comb.videoparnamelikhe.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
