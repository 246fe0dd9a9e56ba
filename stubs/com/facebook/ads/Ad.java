// Stand-in for the Audience Network ad service, which is not rebuilt here: an ad that never fills.
package com.facebook.ads;

public interface Ad {
}
