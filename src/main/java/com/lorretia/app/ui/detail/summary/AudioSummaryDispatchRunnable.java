/*
 * Packs an int and a target object into a Runnable that later forwards both to one of two static
 * handlers chosen by mode. Mode 0 casts the target to AudioSummaryFragment, and any other mode
 * casts it to AudioSummaryTemplateActivity.
 */
package com.lorretia.app.ui.detail.summary;

public final class AudioSummaryDispatchRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    /**
     * Arguments come in the order value, mode, target. Swapping the two ints at a call site still
     * compiles but picks the wrong handler.
     */
    public AudioSummaryDispatchRunnable(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // If the target's type does not match the mode, this cast throws
                // ClassCastException when the runnable runs, not when it is built.
                AudioSummaryFragment.retryWaitForRenderMarkdownReady$lambda$29((AudioSummaryFragment) this.target, this.value);
                return;
            default:
                AudioSummaryTemplateActivity.dispatchDeferredMainScrollToSection$scrollMainToSectionFromLambda((AudioSummaryTemplateActivity) this.target, this.value);
                return;
        }
    }
}
