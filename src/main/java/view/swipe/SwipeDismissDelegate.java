package view.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import accessibility.ViewCommand;

/**
 * Dismisses a view handled by a {@link SwipeDismissBehavior} by sliding it off horizontally and
 * making it transparent.
 */
public final class SwipeDismissDelegate implements ViewCommand {
  public final SwipeDismissBehavior behavior;

  public SwipeDismissDelegate(SwipeDismissBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final boolean perform(View view) {
    if (behavior.s(view)) {
      boolean isRtl = (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
      // direction 0 in RTL or direction 1 in LTR slides the view to the left
      boolean dismissingToStart = (behavior.c == 0 && isRtl) || (behavior.c == 1 && !isRtl);

      int distance = view.getWidth();
      // Offsetting by the full width moves the view entirely past its own bounds.
      view.offsetLeftAndRight(dismissingToStart ? -distance : distance);
      view.setAlpha(0f);

      return true;
    }
    // The view is left untouched when the check fails.
    return false;
  }
}
