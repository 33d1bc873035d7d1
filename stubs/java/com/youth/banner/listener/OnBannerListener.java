// Stand-in for the click listener of the third-party Banner library (com.youth.banner), which no
// registry here serves. Written from this app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position index of the tapped image in the list given to Banner.setImages */
    void OnBannerClick(int position);
}
