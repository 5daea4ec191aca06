// Stand-in for Xiaomi MiPush's message (com.xiaomi.mipush.sdk.MiPushMessage, closed vendor SDK): only the extras the push handler reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final Map<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
