/*
 * Dispatches a click in two ways. Selector 0 hands the stored l_2 and the view to
 * View_ExtKt.invokeOnClickWithLog; any other value calls WebViewActivity.onOpenBrowserClick with
 * the stored activity.
 */
package com.lorretia.app.ext;

import android.view.View;

import com.lorretia.app.ui.web.WebViewActivity;

import rc.l_2;

public final class WebViewClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Cast unchecked in onClick, so it must be an l_2 for selector 0 and a WebViewActivity for
     * every other selector.
     */
    public final Object target;

    public WebViewClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        Object obj = this.target;
        switch (i) {
            case 0:
                View_ExtKt.invokeOnClickWithLog((l_2) obj, view);
                return;
            default:
                WebViewActivity.onOpenBrowserClick((WebViewActivity) obj, view);
                return;
        }
    }
}
