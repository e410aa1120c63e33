/*
 * Binds a ConstraintLayout-rooted password field made of an edit text, an image view and a
 * background view. The inflate overloads produce the root and call bind. bind resolves et_pwd,
 * iv_pwd_visible and view_pwd_bg in that order; a null lookup skips the rest and becomes a
 * NullPointerException carrying that resource's name. The constructor is private, so every
 * instance comes from bind.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPasswordInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final AppCompatImageView ivPwdVisible;

  @NonNull
  public final View viewPwdBg;

  private ViewPasswordInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etPwd, @NonNull AppCompatImageView ivPwdVisible,
      @NonNull View viewPwdBg) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.ivPwdVisible = ivPwdVisible;
    this.viewPwdBg = viewPwdBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root that receives no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.view_password_input, parent, false);
    // Only the flag is checked, so a caller asking to attach must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordInputBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = ResourceIds.iv_pwd_visible;
      AppCompatImageView ivPwdVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdVisible == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all three views exist under
      // rootView.
      id = ResourceIds.view_pwd_bg;
      View viewPwdBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPwdBg == null) {
        break missingId;
      }

      // rootView is cast rather than declared as ConstraintLayout, so bind accepts any View and
      // fails only at runtime on a different root type.
      return new ViewPasswordInputBinding((ConstraintLayout) rootView, etPwd, ivPwdVisible,
          viewPwdBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
