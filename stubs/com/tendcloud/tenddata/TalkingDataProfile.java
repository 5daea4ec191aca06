// Stand-in for TalkingData's user profile (com.tendcloud.tenddata.TalkingDataProfile): holds the values it is given.
package com.tendcloud.tenddata;

public final class TalkingDataProfile {
    private String name;
    private TalkingDataProfileType type;
    /**
     * Values are stored but never read; onLogin in this stub ignores the profile, so nothing is
     * reported.
     */
    private final Object[] properties = new Object[6];

    private TalkingDataProfile() {}

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) { this.name = name; }

    public void setType(TalkingDataProfileType type) { this.type = type; }

    public void setProperty1(Object value) { properties[0] = value; }

    public void setProperty2(Object value) { properties[1] = value; }

    public void setProperty3(Object value) { properties[2] = value; }

    public void setProperty4(Object value) { properties[3] = value; }

    public void setProperty5(Object value) { properties[4] = value; }

    public void setProperty6(Object value) { properties[5] = value; }
}
