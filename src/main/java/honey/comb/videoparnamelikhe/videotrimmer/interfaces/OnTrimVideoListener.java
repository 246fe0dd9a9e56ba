/*
 * Reports trim start, a result Uri, cancellation, or an error message.
 */
package honey.comb.videoparnamelikhe.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void getResult(Uri uri);

    void cancelAction();

    void onTrimStarted();

    void onError(String message);

}
