// Stand-in for the Audience Network SDK (not served here): only what ads.Facebook calls.
package com.facebook.ads;

public interface Ad {
}
