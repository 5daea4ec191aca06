/*
 * Holds one recognized sentence: its text, optional translation, start second, formatted time,
 * speaker and marks. setTransText is the only setter with logic. It sets the hasTrans flag to "1"
 * for a non-empty translation and "0" otherwise, so the flag always follows the latest translation
 * passed in.
 */
package com.lorretia.app.ui.audio.asr;

import android.text.TextUtils;

import java.util.List;

public class AsrTextData {
    private List<String> markList;
    private Integer startSecond;
    private String transText;
    private String text;
    private String time;
    /**
     * A string flag that starts at "0" and changes only through setTransText.
     */
    private String hasTrans = "0";
    /**
     * Stays -1 until setSpeaker is called.
     */
    private int speaker = -1;

    public List<String> getMarkList() {
        return this.markList;
    }

    public int getSpeaker() {
        return this.speaker;
    }

    public Integer getStartSecond() {
        return this.startSecond;
    }

    public String getText() {
        return this.text;
    }

    public String getTime() {
        return this.time;
    }

    public String getTransText() {
        return this.transText;
    }

    public void setMarkList(List<String> list) {
        this.markList = list;
    }

    public void setSpeaker(int i) {
        this.speaker = i;
    }

    public void setStartSecond(Integer num) {
        this.startSecond = num;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setTransText(String str) {
        // TextUtils.isEmpty treats both null and "" as empty, so either resets the flag to "0".
        // Whitespace such as " " counts as non-empty and sets "1".
        if (TextUtils.isEmpty(str)) {
            this.hasTrans = "0";
        } else {
            this.hasTrans = "1";
        }
        this.transText = str;
    }

    @Override
    public String toString() {
        // Shows only the text; translation, timing and speaker are left out.
        return "AsrTextData{text='" + this.text + "'}";
    }
}
