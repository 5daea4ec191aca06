/*
 * Forwards a click to one of two handlers, picked by the selector fixed at construction. Selector
 * 0 passes the stored function and the view to View_ExtKt.invokeSingleClick; any other value calls
 * onIpClicked on the stored IPCompanionView.
 */
package com.lorretia.app.ext;

import android.view.View;

import com.lorretia.app.ui.audio.ip.IPCompanionView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IpCompanionClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * onClick casts this without checking, so its runtime type must match the selector's branch or
     * the click throws ClassCastException.
     */
    public final Object target;

    public IpCompanionClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        Object obj = this.target;
        switch (i) {
            case 0:
                View_ExtKt.invokeSingleClick((Function1<View, Unit>) obj, view);
                return;
            default:
                ((IPCompanionView) obj).onIpClicked(view);
                return;
        }
    }
}
