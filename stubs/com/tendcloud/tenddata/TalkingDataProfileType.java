// Stand-in for TalkingData's profile kinds (com.tendcloud.tenddata.TalkingDataProfileType).
package com.tendcloud.tenddata;

public enum TalkingDataProfileType {
    ANONYMOUS, REGISTERED
}
