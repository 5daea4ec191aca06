/*
 * Binds the views of the fragment_launch_6 layout to typed, non-null fields so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and passes its root
 * to bind. bind looks up every required child by id, casts it to its declared widget type and
 * passes them all to the private constructor. If any lookup comes back null, bind stops at that id
 * and throws rather than building a partly filled object. The root must be a ConstraintLayout, and
 * it is exposed both through getRoot and through the launch6Root field.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private, so every holder has all of
 * its references set.
 */
public final class FragmentLaunch6Binding implements ViewBinding {
  /**
   * Root of the inflated tree; bind also stores this same object in launch6Root, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds a view found under the root by its R.id and cast to the type
   * declared here; a widget of another type under that id makes bind throw ClassCastException
   * instead of returning.
   */
  @NonNull
  public final ImageView launch6Animator;

  @NonNull
  public final ImageView launch6ArrowIndustry;

  @NonNull
  public final ImageView launch6ArrowMbti;

  @NonNull
  public final TextView launch6ButtonNext;

  @NonNull
  public final ImageView launch6ImageIp;

  @NonNull
  public final EditText launch6InputNickname;

  @NonNull
  public final FrameLayout launch6InputWrapper;

  @NonNull
  public final TextView launch6LabelIndustryLeft;

  @NonNull
  public final TextView launch6LabelIndustryValue;

  @NonNull
  public final TextView launch6LabelMbtiLeft;

  @NonNull
  public final TextView launch6LabelMbtiValue;

  @NonNull
  public final TextView launch6LabelSubtitle;

  @NonNull
  public final ConstraintLayout launch6PickerIndustry;

  @NonNull
  public final ConstraintLayout launch6PickerMbti;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout launch6Root;

  @NonNull
  public final TextView launch6TitleIndustry;

  @NonNull
  public final TextView launch6TitleMbti;

  @NonNull
  public final TextView launch6TitleNickname;

  /**
   * Only stores references; all checks happen in bind before this runs, so the parameter order
   * must match bind's call argument for argument.
   */
  private FragmentLaunch6Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView launch6Animator,
      @NonNull ImageView launch6ArrowIndustry, @NonNull ImageView launch6ArrowMbti,
      @NonNull TextView launch6ButtonNext, @NonNull ImageView launch6ImageIp,
      @NonNull EditText launch6InputNickname, @NonNull FrameLayout launch6InputWrapper,
      @NonNull TextView launch6LabelIndustryLeft, @NonNull TextView launch6LabelIndustryValue,
      @NonNull TextView launch6LabelMbtiLeft, @NonNull TextView launch6LabelMbtiValue,
      @NonNull TextView launch6LabelSubtitle, @NonNull ConstraintLayout launch6PickerIndustry,
      @NonNull ConstraintLayout launch6PickerMbti, @NonNull ConstraintLayout launch6Root,
      @NonNull TextView launch6TitleIndustry, @NonNull TextView launch6TitleMbti,
      @NonNull TextView launch6TitleNickname) {
    this.rootView = rootView;
    this.launch6Animator = launch6Animator;
    this.launch6ArrowIndustry = launch6ArrowIndustry;
    this.launch6ArrowMbti = launch6ArrowMbti;
    this.launch6ButtonNext = launch6ButtonNext;
    this.launch6ImageIp = launch6ImageIp;
    this.launch6InputNickname = launch6InputNickname;
    this.launch6InputWrapper = launch6InputWrapper;
    this.launch6LabelIndustryLeft = launch6LabelIndustryLeft;
    this.launch6LabelIndustryValue = launch6LabelIndustryValue;
    this.launch6LabelMbtiLeft = launch6LabelMbtiLeft;
    this.launch6LabelMbtiValue = launch6LabelMbtiValue;
    this.launch6LabelSubtitle = launch6LabelSubtitle;
    this.launch6PickerIndustry = launch6PickerIndustry;
    this.launch6PickerMbti = launch6PickerMbti;
    this.launch6Root = launch6Root;
    this.launch6TitleIndustry = launch6TitleIndustry;
    this.launch6TitleMbti = launch6TitleMbti;
    this.launch6TitleNickname = launch6TitleNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; placing it is up to the caller.
   */
  @NonNull
  public static FragmentLaunch6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false but still passes parent, so LayoutInflater can build
   * layout params suited to that parent; attaching is then done by addView only when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentLaunch6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_launch_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking any required id fails at inflation time,
    // not at first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentLaunch6Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.launch_6_animator;
      // findChildViewById returns null when no view with this id is found below rootView; casting
      // null succeeds, so the null check that follows is what catches the absence.
      ImageView launch6Animator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.launch_6_animator);
      if (launch6Animator == null) {
        break missingId;
      }

      id = R.id.launch_6_arrow_industry;
      ImageView launch6ArrowIndustry = (ImageView) ViewBindings.findChildViewById(rootView, R.id.launch_6_arrow_industry);
      if (launch6ArrowIndustry == null) {
        break missingId;
      }

      id = R.id.launch_6_arrow_mbti;
      ImageView launch6ArrowMbti = (ImageView) ViewBindings.findChildViewById(rootView, R.id.launch_6_arrow_mbti);
      if (launch6ArrowMbti == null) {
        break missingId;
      }

      id = R.id.launch_6_button_next;
      TextView launch6ButtonNext = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_button_next);
      if (launch6ButtonNext == null) {
        break missingId;
      }

      id = R.id.launch_6_image_ip;
      ImageView launch6ImageIp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.launch_6_image_ip);
      if (launch6ImageIp == null) {
        break missingId;
      }

      id = R.id.launch_6_input_nickname;
      EditText launch6InputNickname = (EditText) ViewBindings.findChildViewById(rootView, R.id.launch_6_input_nickname);
      if (launch6InputNickname == null) {
        break missingId;
      }

      id = R.id.launch_6_input_wrapper;
      FrameLayout launch6InputWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.launch_6_input_wrapper);
      if (launch6InputWrapper == null) {
        break missingId;
      }

      id = R.id.launch_6_label_industry_left;
      TextView launch6LabelIndustryLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_label_industry_left);
      if (launch6LabelIndustryLeft == null) {
        break missingId;
      }

      id = R.id.launch_6_label_industry_value;
      TextView launch6LabelIndustryValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_label_industry_value);
      if (launch6LabelIndustryValue == null) {
        break missingId;
      }

      id = R.id.launch_6_label_mbti_left;
      TextView launch6LabelMbtiLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_label_mbti_left);
      if (launch6LabelMbtiLeft == null) {
        break missingId;
      }

      id = R.id.launch_6_label_mbti_value;
      TextView launch6LabelMbtiValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_label_mbti_value);
      if (launch6LabelMbtiValue == null) {
        break missingId;
      }

      id = R.id.launch_6_label_subtitle;
      TextView launch6LabelSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_label_subtitle);
      if (launch6LabelSubtitle == null) {
        break missingId;
      }

      id = R.id.launch_6_picker_industry;
      ConstraintLayout launch6PickerIndustry = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.launch_6_picker_industry);
      if (launch6PickerIndustry == null) {
        break missingId;
      }

      id = R.id.launch_6_picker_mbti;
      ConstraintLayout launch6PickerMbti = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.launch_6_picker_mbti);
      if (launch6PickerMbti == null) {
        break missingId;
      }

      // The root is cast rather than searched; if it is not a ConstraintLayout, this throws
      // ClassCastException before the remaining title lookups. id is not reassigned here, so a
      // later failure still reports its own id.
      ConstraintLayout launch6Root = (ConstraintLayout) rootView;

      id = R.id.launch_6_title_industry;
      TextView launch6TitleIndustry = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_title_industry);
      if (launch6TitleIndustry == null) {
        break missingId;
      }

      id = R.id.launch_6_title_mbti;
      TextView launch6TitleMbti = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_title_mbti);
      if (launch6TitleMbti == null) {
        break missingId;
      }

      id = R.id.launch_6_title_nickname;
      TextView launch6TitleNickname = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_6_title_nickname);
      if (launch6TitleNickname == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again for the private
      // root field, so rootView and launch6Root point at the same view.
      return new FragmentLaunch6Binding((ConstraintLayout) rootView, launch6Animator,
          launch6ArrowIndustry, launch6ArrowMbti, launch6ButtonNext, launch6ImageIp,
          launch6InputNickname, launch6InputWrapper, launch6LabelIndustryLeft,
          launch6LabelIndustryValue, launch6LabelMbtiLeft, launch6LabelMbtiValue,
          launch6LabelSubtitle, launch6PickerIndustry, launch6PickerMbti, launch6Root,
          launch6TitleIndustry, launch6TitleMbti, launch6TitleNickname);
    }
    // The labelled block guarantees id is assigned before any break, and getResourceName turns
    // that int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the @NonNull promise made by bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
