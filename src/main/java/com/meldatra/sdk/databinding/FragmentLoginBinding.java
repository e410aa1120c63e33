/*
 * Binds Layout2.fragment_login to typed fields: a phone EditText, a country spinner, password and
 * verification input widgets, a loading button, four Guidelines, a logo image, four text views, a
 * plain View and a nested ConstraintLayout. The inflate overloads inflate the detached root and
 * hand it to bind. bind takes the root as clAll, then resolves the other sixteen children by ID in
 * a fixed order. Any missing child stops the search and raises an exception naming it, so a
 * returned binding has every field filled.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clAll and rootView are the same object, because bind passes the root for both; getRoot() and
   * clAll are therefore interchangeable.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * The four Guideline fields are found by ID like any other child, so bind fails if any of them
   * is absent from the layout, whether or not other code reads them.
   */
  @NonNull
  public final Guideline glBottomProportion;

  @NonNull
  public final Guideline glEnd44;

  @NonNull
  public final Guideline glStart44;

  @NonNull
  public final Guideline glTopProportion;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LoadingButtonView lbvLogin;

  @NonNull
  public final PasswordInputView pivPwd;

  @NonNull
  public final AppCompatSpinner spCountry;

  @NonNull
  public final AppCompatTextView tvForgetPwd;

  @NonNull
  public final AppCompatTextView tvPwdLogin;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatTextView tvVerifyLogin;

  /**
   * Declared as plain View, so any view class carrying view_base_line satisfies the lookup without
   * a cast failure.
   */
  @NonNull
  public final View viewBaseLine;

  @NonNull
  public final VerifyInputView vivVerify;

  /**
   * Private, with seventeen view arguments after the root; only bind calls it, passing them in the
   * same order as the field declarations.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull ConstraintLayout clPwd,
      @NonNull AppCompatEditText etPhone, @NonNull Guideline glBottomProportion,
      @NonNull Guideline glEnd44, @NonNull Guideline glStart44, @NonNull Guideline glTopProportion,
      @NonNull AppCompatImageView ivLogo, @NonNull LoadingButtonView lbvLogin,
      @NonNull PasswordInputView pivPwd, @NonNull AppCompatSpinner spCountry,
      @NonNull AppCompatTextView tvForgetPwd, @NonNull AppCompatTextView tvPwdLogin,
      @NonNull AppCompatTextView tvRegister, @NonNull AppCompatTextView tvVerifyLogin,
      @NonNull View viewBaseLine, @NonNull VerifyInputView vivVerify) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.clPwd = clPwd;
    this.etPhone = etPhone;
    this.glBottomProportion = glBottomProportion;
    this.glEnd44 = glEnd44;
    this.glStart44 = glStart44;
    this.glTopProportion = glTopProportion;
    this.ivLogo = ivLogo;
    this.lbvLogin = lbvLogin;
    this.pivPwd = pivPwd;
    this.spCountry = spCountry;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPwdLogin = tvPwdLogin;
    this.tvRegister = tvRegister;
    this.tvVerifyLogin = tvVerifyLogin;
    this.viewBaseLine = viewBaseLine;
    this.vivVerify = vivVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root rather than parent; bind needs
    // that root to cast it and search its children.
    View root = inflater.inflate(Layout2.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing ID.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only among
      // rootView's descendants and would not return the root itself. A root of another type throws
      // ClassCastException before any ID is tried, so no missing-ID message is produced.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = ResourceIds.cl_pwd;
      // clPwd is a separate, nested ConstraintLayout; if it is absent, id is cl_pwd and the
      // exception names it.
      ConstraintLayout clPwd = ViewBindings.findChildViewById(rootView, id);
      if (clPwd == null) {
        break missingId;
      }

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

      id = ResourceIds.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ResourceIds.lbv_login;
      LoadingButtonView lbvLogin = ViewBindings.findChildViewById(rootView, id);
      if (lbvLogin == null) {
        break missingId;
      }

      id = ResourceIds.piv_pwd;
      PasswordInputView pivPwd = ViewBindings.findChildViewById(rootView, id);
      if (pivPwd == null) {
        break missingId;
      }

      id = ResourceIds.sp_country;
      // A view with the sp_country ID that is not an AppCompatSpinner fails with
      // ClassCastException at this assignment, not with the missing-ID exception.
      AppCompatSpinner spCountry = ViewBindings.findChildViewById(rootView, id);
      if (spCountry == null) {
        break missingId;
      }

      id = ResourceIds.tv_forget_pwd;
      AppCompatTextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = ResourceIds.tv_pwd_login;
      AppCompatTextView tvPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = ResourceIds.tv_register;
      AppCompatTextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = ResourceIds.tv_verify_login;
      AppCompatTextView tvVerifyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyLogin == null) {
        break missingId;
      }

      id = ResourceIds.view_base_line;
      View viewBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseLine == null) {
        break missingId;
      }

      id = ResourceIds.viv_verify;
      VerifyInputView vivVerify = ViewBindings.findChildViewById(rootView, id);
      if (vivVerify == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, so clAll and the root refer to one view.
      return new FragmentLoginBinding((ConstraintLayout) rootView, clAll, clPwd, etPhone,
          glBottomProportion, glEnd44, glStart44, glTopProportion, ivLogo, lbvLogin, pivPwd,
          spCountry, tvForgetPwd, tvPwdLogin, tvRegister, tvVerifyLogin, viewBaseLine, vivVerify);
    }
    // Example: if every view through tv_register is found but tv_verify_login is not, id holds
    // ResourceIds.tv_verify_login here, and the message names that resource in the
    // package:id/tv_verify_login form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
