/*
 * Holds typed references to the views of Layout2.fragment_register, obtained either by inflating
 * through inflate or by wrapping an existing tree with bind. clAll is not searched for; bind takes
 * the root view itself for it, so clAll and getRoot refer to one object. The other fifteen views
 * are resolved in the order they are declared, and the first missing one aborts binding with an
 * exception naming its id.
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
import com.meldatra.ui.common.widget.VerifyInputView;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; see bind.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * Guideline is a ConstraintLayout helper view; it is bound like any other child and must exist
   * in the layout.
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
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LoadingButtonView lbvComplete;

  @NonNull
  public final AppCompatSpinner spCountry;

  @NonNull
  public final AppCompatTextView tvAnd;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserAgree;

  @NonNull
  public final VerifyInputView vivVerify;

  /**
   * Receives the root twice, as rootView and as clAll, because bind passes the same cast view for
   * both.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull AppCompatEditText etPhone,
      @NonNull Guideline glBottomProportion, @NonNull Guideline glEnd44,
      @NonNull Guideline glStart44, @NonNull Guideline glTopProportion,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLogo,
      @NonNull LoadingButtonView lbvComplete, @NonNull AppCompatSpinner spCountry,
      @NonNull AppCompatTextView tvAnd, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserAgree, @NonNull VerifyInputView vivVerify) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.etPhone = etPhone;
    this.glBottomProportion = glBottomProportion;
    this.glEnd44 = glEnd44;
    this.glStart44 = glStart44;
    this.glTopProportion = glTopProportion;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.lbvComplete = lbvComplete;
    this.spCountry = spCountry;
    this.tvAnd = tvAnd;
    this.tvHint = tvHint;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
    this.tvUserAgree = tvUserAgree;
    this.vivVerify = vivVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException if attachToParent is true and parent is null, since addView is
   * then called on parent.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false, so the inflater returns the layout root; parent only supplies
    // layout params, and the next line does any adding by hand.
    View root = inflater.inflate(Layout2.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a ConstraintLayout fails at the first statement, before any child
   * lookup.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so breaking out of this block leaves id
    // pointing at the missing view; the first absent id in lookup order is the one reported.
    missingId: {
      // clAll is taken as the root itself rather than looked up; findChildViewById searches only
      // below rootView, so no id check applies to this field.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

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

      id = ResourceIds.sp_country;
      AppCompatSpinner spCountry = ViewBindings.findChildViewById(rootView, id);
      if (spCountry == null) {
        break missingId;
      }

      id = ResourceIds.tv_and;
      AppCompatTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_user_agree;
      AppCompatTextView tvUserAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgree == null) {
        break missingId;
      }

      id = ResourceIds.viv_verify;
      VerifyInputView vivVerify = ViewBindings.findChildViewById(rootView, id);
      if (vivVerify == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so both it and clAll end up as the same
      // ConstraintLayout.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, clAll, etPhone,
          glBottomProportion, glEnd44, glStart44, glTopProportion, ivBack, ivLogo, lbvComplete,
          spCountry, tvAnd, tvHint, tvPrivacy, tvTitle, tvUserAgree, vivVerify);
    }
    // Runs only after a break; getResourceName maps the failed id to its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
