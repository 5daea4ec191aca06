/*
 * Copies three known string entries out of a result map into fields, and exposes them through
 * getters and toString.
 */
package com.lorretia.app.ui.vip;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String memo;

    private String result;
    private String resultStatus;

    /**
     * A null map leaves all three fields null instead of throwing; keys other than the three names
     * are ignored, and an absent key leaves its field null.
     */
    public PayResult(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (String str : map.keySet()) {
            // TextUtils.equals tolerates a null key, which calling equals on str would not;
            // matching is case-sensitive, so a key spelled Result would be skipped.
            if (TextUtils.equals(str, "resultStatus")) {
                this.resultStatus = map.get(str);
            } else if (TextUtils.equals(str, "result")) {
                this.result = map.get(str);
            } else if (TextUtils.equals(str, "memo")) {
                this.memo = map.get(str);
            }
        }
    }

    public String getMemo() {
        return this.memo;
    }

    public String getResult() {
        return this.result;
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; for example, status ok with no memo and no result
        // gives resultStatus={ok};memo={null};result={null}.
        StringBuilder builder = new StringBuilder("resultStatus={");
        builder.append(this.resultStatus);
        builder.append("};memo={");
        builder.append(this.memo);
        builder.append("};result={");
        return builder.append(this.result).append("}").toString();
    }
}
