/*
 * Inflates or wraps the activity_audio_setting layout and binds its six SettingItemView children
 * to public final fields under a LinearLayout root. inflate always passes through bind, and bind
 * builds an instance only when all six lookups succeed; otherwise it throws with the first missing
 * id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.SettingItemView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityAudioSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six children share the type SettingItemView, so only their ids tell them apart, and a cast
   * here fails only if a view of another class carries one of these ids.
   */
  @NonNull
  public final SettingItemView settingAccountSecurity;

  @NonNull
  public final SettingItemView settingHearImpaired;

  @NonNull
  public final SettingItemView settingHotword;

  @NonNull
  public final SettingItemView settingPersonalPreference;

  @NonNull
  public final SettingItemView settingSpeaker;

  @NonNull
  public final SettingItemView settingStudent;

  /**
   * Every view argument has the same type, so two swapped arguments would compile and bind the
   * wrong views without any error; the call in bind must keep this order.
   */
  private ActivityAudioSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView settingAccountSecurity,
      @NonNull SettingItemView settingHearImpaired, @NonNull SettingItemView settingHotword,
      @NonNull SettingItemView settingPersonalPreference, @NonNull SettingItemView settingSpeaker,
      @NonNull SettingItemView settingStudent) {
    this.rootView = rootView;
    this.settingAccountSecurity = settingAccountSecurity;
    this.settingHearImpaired = settingHearImpaired;
    this.settingHotword = settingHotword;
    this.settingPersonalPreference = settingPersonalPreference;
    this.settingSpeaker = settingSpeaker;
    this.settingStudent = settingStudent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a new, independent view tree and returns a new binding for it; no views are
   * shared between calls.
   */
  @NonNull
  public static ActivityAudioSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // If the layout has setting_hotword but lacks setting_account_security, the first lookup
    // breaks at once and the exception names setting_account_security; the later ids are never
    // searched.
    missingId: {
      id = R.id.setting_account_security;
      SettingItemView settingAccountSecurity = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingAccountSecurity == null) {
        break missingId;
      }

      id = R.id.setting_hear_impaired;
      SettingItemView settingHearImpaired = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingHearImpaired == null) {
        break missingId;
      }

      id = R.id.setting_hotword;
      SettingItemView settingHotword = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingHotword == null) {
        break missingId;
      }

      id = R.id.setting_personal_preference;
      SettingItemView settingPersonalPreference = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingPersonalPreference == null) {
        break missingId;
      }

      id = R.id.setting_speaker;
      SettingItemView settingSpeaker = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingSpeaker == null) {
        break missingId;
      }

      id = R.id.setting_student;
      SettingItemView settingStudent = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingStudent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found, so a wrong root
      // type surfaces as ClassCastException only when all six children exist.
      return new ActivityAudioSettingBinding((LinearLayout) rootView, settingAccountSecurity,
          settingHearImpaired, settingHotword, settingPersonalPreference, settingSpeaker,
          settingStudent);
    }
    // The name is resolved through the root view's own Resources, so it comes from the same
    // resources the layout was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
