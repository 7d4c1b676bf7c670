// Stand-in for the 穿山甲 ad service holder (com.yd.common.utils.TTAdManagerHolder); the ad service
// is not rebuilt here. adShow shows no ad of any kind and never loads a reward video, so
// mttRewardVideoAd stays null and the exam intro starts the exam directly. The exam parameters are
// kept as the callers store them.
package com.yd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.yd.ejzxtk.model.TestIntroModel;

public class TTAdManagerHolder {

    /** The one call the code makes on a loaded reward video. */
    public interface RewardVideoAd {
        void showRewardVideoAd(Activity activity);
    }

    public static RewardVideoAd mttRewardVideoAd;
    public static int testType;
    public static String tid;
    public static TestIntroModel introModel;

    /**
     * adKind 1 = banner into container, 2 = reward video, 3 = interstitial; adSlotKey names the ad
     * type. No ad is shown or loaded.
     */
    public static void adShow(Context context, int adKind, FrameLayout container, Object listener, String adSlotKey) {
    }
}
