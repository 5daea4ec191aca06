/*
 * Adapts an AudioDetailV2Activity to two listener interfaces: scroll changes of a NestedScrollView
 * and selection in the record-result share sheet. Each call is forwarded, with the activity, to a
 * static handler on AudioDetailV2Activity.
 */
package com.lorretia.app.ui.detail;

import androidx.core.widget.NestedScrollView;

import com.lorretia.app.ui.detail.share.RecordResultShareSheet;

/**
 * Lambda 提取：NestedScrollView 滚动回调与分享浮层 OnSelectAction，转发给 AudioDetailV2Activity。
 */
public final class AudioDetailCallback implements RecordResultShareSheet.OnSelectAction,
        NestedScrollView.OnScrollChangeListener {
    public final AudioDetailV2Activity activity;

    public AudioDetailCallback(AudioDetailV2Activity activity) {
        this.activity = activity;
    }

    /**
     * i and i1 are the new horizontal and vertical scroll offsets, and i2 and i3 the previous
     * ones, passed through in that order.
     */
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView,
                                     int i, int i1, int i2, int i3) {
        AudioDetailV2Activity.onNestedScrollChanged(this.activity, nestedScrollView, i, i1, i2, i3);
    }
    /**
     * Called with the chosen share action; all handling happens in onShareAction.
     */
    @Override
    public final void invoke(RecordResultShareSheet.ShareAction shareAction) {
        AudioDetailV2Activity.onShareAction(this.activity, shareAction);
    }
}
