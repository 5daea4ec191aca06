// Stand-in for FlyVerify's view location helper (cn.fly.verify.UiLocationHelper); there is no auth page, so no locations.
package cn.fly.verify;

import java.util.Collections;
import java.util.Map;

public final class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getViewLocations() {
        return Collections.emptyMap();
    }
}
