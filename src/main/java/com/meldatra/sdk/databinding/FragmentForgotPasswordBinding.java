/*
 * Binds the forgot-password layout, whose ConstraintLayout root holds guidelines, image views,
 * loading buttons, password and verify inputs, a spinner and text views. inflate inflates
 * Layout2.fragment_forgot_password and delegates to bind, which resolves sixteen child IDs in a
 * fixed order and throws on the first one that is absent. Unlike the other fields, clAll is not
 * looked up: it is the root itself cast to ConstraintLayout, so clAll and rootView are the same
 * object.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.LoadingButtonView;
import com.meldatra.ui.common.widget.PasswordInputView;
import com.meldatra.ui.common.widget.VerifyInputView;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * The same object as clAll; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root view rather than from a child lookup, so it can never be missing and is only
   * a second reference to the root.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * Guidelines are looked up and null-checked like any other child, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline glBottomProportion;

  @NonNull
  public final Guideline glCenterProportion;

  @NonNull
  public final Guideline glEnd44;

  @NonNull
  public final Guideline glStart44;

  @NonNull
  public final Guideline glTopProportion;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LoadingButtonView lbvComplete;

  @NonNull
  public final LoadingButtonView lbvNext;

  @NonNull
  public final PasswordInputView pivPwd;

  @NonNull
  public final PasswordInputView pivPwdAgain;

  @NonNull
  public final AppCompatSpinner spCountry;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final VerifyInputView vivVerify;

  /**
   * Receives the root twice, once as rootView and once as clAll, both taken from the same view in
   * bind.
   */
  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull AppCompatEditText etPhone,
      @NonNull Guideline glBottomProportion, @NonNull Guideline glCenterProportion,
      @NonNull Guideline glEnd44, @NonNull Guideline glStart44,
      @NonNull Guideline glTopProportion, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivLogo, @NonNull LoadingButtonView lbvComplete,
      @NonNull LoadingButtonView lbvNext, @NonNull PasswordInputView pivPwd,
      @NonNull PasswordInputView pivPwdAgain, @NonNull AppCompatSpinner spCountry,
      @NonNull AppCompatTextView tvRegister, @NonNull AppCompatTextView tvTitle,
      @NonNull VerifyInputView vivVerify) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.etPhone = etPhone;
    this.glBottomProportion = glBottomProportion;
    this.glCenterProportion = glCenterProportion;
    this.glEnd44 = glEnd44;
    this.glStart44 = glStart44;
    this.glTopProportion = glTopProportion;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.lbvComplete = lbvComplete;
    this.lbvNext = lbvNext;
    this.pivPwd = pivPwd;
    this.pivPwdAgain = pivPwdAgain;
    this.spCountry = spCountry;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.vivVerify = vivVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the layout params; addView below does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout2.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check; clAll has no null check of its own.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      // From here the sixteen lookups run in declaration order, and the first null breaks out with
      // id naming that view.
      id = ResourceIds.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ResourceIds.gl_bottom_proportion;
      Guideline glBottomProportion = ViewBindings.findChildViewById(rootView, id);
      if (glBottomProportion == null) {
        break missingId;
      }

      id = ResourceIds.gl_center_proportion;
      Guideline glCenterProportion = ViewBindings.findChildViewById(rootView, id);
      if (glCenterProportion == null) {
        break missingId;
      }

      id = ResourceIds.gl_end_44;
      Guideline glEnd44 = ViewBindings.findChildViewById(rootView, id);
      if (glEnd44 == null) {
        break missingId;
      }

      id = ResourceIds.gl_start_44;
      Guideline glStart44 = ViewBindings.findChildViewById(rootView, id);
      if (glStart44 == null) {
        break missingId;
      }

      id = ResourceIds.gl_top_proportion;
      Guideline glTopProportion = ViewBindings.findChildViewById(rootView, id);
      if (glTopProportion == null) {
        break missingId;
      }

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ResourceIds.lbv_complete;
      LoadingButtonView lbvComplete = ViewBindings.findChildViewById(rootView, id);
      if (lbvComplete == null) {
        break missingId;
      }

      id = ResourceIds.lbv_next;
      LoadingButtonView lbvNext = ViewBindings.findChildViewById(rootView, id);
      if (lbvNext == null) {
        break missingId;
      }

      id = ResourceIds.piv_pwd;
      PasswordInputView pivPwd = ViewBindings.findChildViewById(rootView, id);
      if (pivPwd == null) {
        break missingId;
      }

      id = ResourceIds.piv_pwd_again;
      PasswordInputView pivPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (pivPwdAgain == null) {
        break missingId;
      }

      id = ResourceIds.sp_country;
      AppCompatSpinner spCountry = ViewBindings.findChildViewById(rootView, id);
      if (spCountry == null) {
        break missingId;
      }

      id = ResourceIds.tv_register;
      AppCompatTextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.viv_verify;
      VerifyInputView vivVerify = ViewBindings.findChildViewById(rootView, id);
      if (vivVerify == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object as clAll, which was cast at the
      // top of the block.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, clAll, etPhone,
          glBottomProportion, glCenterProportion, glEnd44, glStart44, glTopProportion, ivBack,
          ivLogo, lbvComplete, lbvNext, pivPwd, pivPwdAgain, spCountry, tvRegister, tvTitle,
          vivVerify);
    }
    // For example, if the layout has every view except viv_verify, all fifteen earlier lookups
    // succeed and the message names the viv_verify resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
