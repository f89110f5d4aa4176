/* Stand-in for Facebook Audience Network (an ad service, not rebuilt here): any ad. */
package com.facebook.ads;

public interface Ad {
}
