/*
 * Adds no behaviour to FileProvider; it only gives the app a distinct provider class.
 */
package honey.comb.videoparnamelikhe.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
