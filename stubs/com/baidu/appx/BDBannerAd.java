// Stand-in for the Baidu ad SDK's appx banner (an ad service): an empty view that shows no ad.
package com.baidu.appx;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BDBannerAd extends RelativeLayout {
    public BDBannerAd(Activity activity, String apiKey, String adId) {
        super(activity);
    }
}
