/*
 * Defers one of two actions on an AudioSummaryTemplatePreviewPopupView. Mode 0 runs the
 * drag-dismiss handler and every other mode runs the content-ready-to-show handler. The view stays
 * referenced until the runnable is dropped.
 */
package com.lorretia.app.ui.detail.summary;

public final class AudioSummaryTemplatePreviewRunnable implements Runnable {
    public final int mode;
    public final AudioSummaryTemplatePreviewPopupView view;

    /**
     * The view comes first and the mode second, the reverse of the int-first constructors of the
     * other runnables in this package.
     */
    public AudioSummaryTemplatePreviewRunnable(AudioSummaryTemplatePreviewPopupView audioSummaryTemplatePreviewPopupView, int mode) {
        this.mode = mode;
        this.view = audioSummaryTemplatePreviewPopupView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioSummaryTemplatePreviewPopupView.dismissAfterDrag$lambda$3(this.view);
                return;
            default:
                AudioSummaryTemplatePreviewPopupView.handleContentReadyToShow$lambda$6(this.view);
                return;
        }
    }
}
