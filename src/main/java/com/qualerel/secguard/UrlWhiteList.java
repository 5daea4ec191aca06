/*
 * Holds a process-wide list of path fragments and answers whether a URL contains any of them,
 * subject to an enabled flag. The list and the flag are set by applyConfig. loadGuardConfig calls
 * it once with values fetched through ConfigStore, and loadSignConfig calls it once with
 * ConfigStore's cached values; whichever runs later overwrites the other's result. An empty
 * configured list falls back to the built-in paths. Until either loader runs, the list is empty,
 * so isWhitelisted returns false for every URL.
 */
package com.qualerel.secguard;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UrlWhiteList {
    /**
     * CopyOnWriteArrayList lets isWhitelisted and joinPaths iterate without locking while a loader
     * replaces the contents.
     */
    private static final List<String> paths = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled = true;
    private static volatile boolean signLoaded = false;
    private static volatile boolean guardLoaded = false;

    /**
     * Produces the same ';' format that applyConfig splits, e.g. ["/a", "/b"] gives "/a;/b"; an
     * empty list gives "".
     */
    public static String joinPaths() {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < paths.size(); ++i) {
            if (i > 0) {
                str.append(";");
            }
            str.append(paths.get(i));
        }
        return str.toString();
    }

    /**
     * Replaces the list rather than extending it; applyConfig uses it when no usable list was
     * configured.
     */
    private static void loadDefaultPaths() {
        paths.clear();
        paths.addAll(Arrays.asList(
                "/hotel/getHotelDetailWithoutProductV6",
                "/hotel/searchCommentList",
                "/hotel/searchCommentInfo",
                "/hotel/hotelListV6",
                "/hotel/hotelListInterV6",
                "/hotel/getHotelInfo",
                "/hotel/getDetailHotelRec",
                "/hotel/createHotelCommentV2",
                "/hotel/elongHotelListV6",
                "/hotel/elongHotelDetail",
                "/cvgappmember/member/login/mobile",
                "/cvgappmember/member/login/quick",
                "/cvgappmember/member/login/wechat",
                "/cvgappmember/member/login/auto",
                "/cvgappmember/member/login/apple",
                "/cvgappmember/member/login/cancel",
                "/cvgappmember/member/sms-code/send",
                "/cvgappmember/member/sms-code/check",
                "/member/memberhandler.ashx",
                "/member/MemberHandler.ashx",
                "/member/membershiphandler.ashx",
                "/member/MembershipHandler.ashx",
                "/hotel/getHotelDetailWithoutProductV7",
                "/hotel/getHotelDetailWithoutProductInterV7",
                "/hotel/fillInOrderAtoV2",
                "/hotel/fillInOrder",
                "/hotel/fillInOrderShopperAto",
                "/hotel/fillInOrderAto",
                "/hotel/fillInOrderShopperAtoV2",
                "/hotel/generateHotelOrderV2",
                "/hotel/hotelDetail",
                "/hotel/hotelDetailInter",
                "/hotel/getPriceCalendarInHotelDetail",
                "/hotel/getPriceCalendarInHotelDetailInter",
                "/hotel/hotelListElongV6",
                "/hotel/hotelDetailElong",
                "/hotel/hotelListElongInterV6",
                "/hotel/hotelDetailElongInter",
                "/hotel/searchNearbyHotel",
                "/hotel/simpleHotelList",
                "/v3/getConfig",
                "/v3/report",
                "/v3/fetch",
                "/v3/verify"
        ));
    }

    /**
     * True once loadSignConfig has applied the cached config, regardless of whether
     * loadGuardConfig has run.
     */
    public static boolean isSignLoaded() {
        return signLoaded;
    }

    public static void loadGuardConfig(Context context) {
        // The unsynchronized check skips locking after the first load; the volatile flag is
        // checked again under the class lock so two threads cannot both apply.
        if (context == null || guardLoaded) {
            return;
        }
        synchronized (UrlWhiteList.class) {
            if (!guardLoaded) {
                String guardList = ConfigStore.fetchSignList(context);
                // Both values come through ConfigManager and are also written to the preference
                // cache as a side effect.
                boolean enabled = ConfigStore.fetchSignEnabled(context);
                applyConfig(guardList, enabled);
                guardLoaded = true;
            }
        }
    }

    public static void loadSignConfig(Context context) {
        if (context == null || signLoaded) {
            return;
        }
        synchronized (UrlWhiteList.class) {
            if (!signLoaded) {
                // Reads cached preferences only; with nothing cached the list is "" (so defaults
                // apply) and the flag read defaults to true.
                String signList = ConfigStore.getSignList(context);
                boolean isNoSign = ConfigStore.isNoSign(context);
                applyConfig(signList, isNoSign);
                signLoaded = true;
            }
        }
    }

    // Uses the ';'-separated list when present, otherwise falls back to the built-in paths.
    private static void applyConfig(String configStr, boolean enabledFlag) {
        // The flag is set before the list is replaced, even when the list falls back to defaults.
        enabled = enabledFlag;
        boolean applied = false;
        if (!TextUtils.isEmpty(configStr)) {
            try {
                // split drops trailing empty strings but keeps leading and inner ones, and an
                // empty fragment matches every non-empty URL in isWhitelisted.
                String[] parts = configStr.split(";");
                paths.clear();
                paths.addAll(Arrays.asList(parts));
                applied = true;
            } catch (Exception e) {
                applied = false;
            }
        }
        if (!applied) {
            loadDefaultPaths();
        }
    }

    public static boolean isWhitelisted(String url) {
        if (!enabled) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String path : paths) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }
}
