/*
 * Holds typed references to the thirteen required child views of
 * Layout2.fragment_register_upload_nick_name_and_avatar and to its ConstraintLayout root. Callers
 * either call inflate, which builds the view tree and hands it to bind, or pass a view inflated
 * elsewhere straight to bind. bind looks up every id in a fixed order and either builds the holder
 * or throws naming the first absent id. The fields are final and set only by the private
 * constructor, which only bind calls after its null checks, so a returned instance never holds a
 * null view.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.LoadingButtonView;

public final class FragmentRegisterUploadNickNameAndAvatarBinding implements ViewBinding {
  /**
   * Outer view of the inflated layout; it is private and reachable only through getRoot, which
   * satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout etContainer;

  @NonNull
  public final AppCompatEditText etNickName;

  /**
   * Guidelines draw nothing, but they are still required: bind throws if either one is absent from
   * the layout.
   */
  @NonNull
  public final Guideline glBottomProportion;

  @NonNull
  public final Guideline glTopProportion;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivDefaultAvatar;

  @NonNull
  public final AppCompatImageView ivGallery;

  /**
   * Comes from the ui.common widget package; the view under lbv_complete must be of this type, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoadingButtonView lbvComplete;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final AppCompatTextView tvEnterProfileToFinish;

  @NonNull
  public final AppCompatTextView tvOneMoreStep;

  @NonNull
  public final AppCompatTextView tvSetAvatarLater;

  @NonNull
  public final AppCompatTextView tvSetLater;

  /**
   * Private, so instances come only from bind, which has already checked each argument; the
   * constructor stores the references without further checks.
   */
  private FragmentRegisterUploadNickNameAndAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout etContainer, @NonNull AppCompatEditText etNickName,
      @NonNull Guideline glBottomProportion, @NonNull Guideline glTopProportion,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivDefaultAvatar,
      @NonNull AppCompatImageView ivGallery, @NonNull LoadingButtonView lbvComplete,
      @NonNull LinearLayout llNickName, @NonNull AppCompatTextView tvEnterProfileToFinish,
      @NonNull AppCompatTextView tvOneMoreStep, @NonNull AppCompatTextView tvSetAvatarLater,
      @NonNull AppCompatTextView tvSetLater) {
    this.rootView = rootView;
    this.etContainer = etContainer;
    this.etNickName = etNickName;
    this.glBottomProportion = glBottomProportion;
    this.glTopProportion = glTopProportion;
    this.ivAvatar = ivAvatar;
    this.ivDefaultAvatar = ivDefaultAvatar;
    this.ivGallery = ivGallery;
    this.lbvComplete = lbvComplete;
    this.llNickName = llNickName;
    this.tvEnterProfileToFinish = tvEnterProfileToFinish;
    this.tvOneMoreStep = tvOneMoreStep;
    this.tvSetAvatarLater = tvSetAvatarLater;
    this.tvSetLater = tvSetLater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentRegisterUploadNickNameAndAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout parameters
   * and the inflater returns the layout's own root rather than parent. Attaching by hand
   * afterwards keeps that root for bind. parent must be non-null when attachToParent is true, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static FragmentRegisterUploadNickNameAndAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_register_upload_nick_name_and_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the layout's ConstraintLayout root; any other type fails the cast at
   * construction with ClassCastException.
   */
  @NonNull
  public static FragmentRegisterUploadNickNameAndAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order decides which id is reported. If both iv_avatar and tv_set_later are
    // absent, id still holds iv_avatar when the break happens, so only that name appears in the
    // message.
    missingId: {
      id = ResourceIds.et_container;
      ConstraintLayout etContainer = ViewBindings.findChildViewById(rootView, id);
      if (etContainer == null) {
        break missingId;
      }

      id = ResourceIds.et_nick_name;
      AppCompatEditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = ResourceIds.gl_bottom_proportion;
      Guideline glBottomProportion = ViewBindings.findChildViewById(rootView, id);
      if (glBottomProportion == null) {
        break missingId;
      }

      id = ResourceIds.gl_top_proportion;
      Guideline glTopProportion = ViewBindings.findChildViewById(rootView, id);
      if (glTopProportion == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_default_avatar;
      AppCompatImageView ivDefaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_gallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = ResourceIds.lbv_complete;
      LoadingButtonView lbvComplete = ViewBindings.findChildViewById(rootView, id);
      if (lbvComplete == null) {
        break missingId;
      }

      id = ResourceIds.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = ResourceIds.tv_enter_profile_to_finish;
      AppCompatTextView tvEnterProfileToFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterProfileToFinish == null) {
        break missingId;
      }

      id = ResourceIds.tv_one_more_step;
      AppCompatTextView tvOneMoreStep = ViewBindings.findChildViewById(rootView, id);
      if (tvOneMoreStep == null) {
        break missingId;
      }

      id = ResourceIds.tv_set_avatar_later;
      AppCompatTextView tvSetAvatarLater = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAvatarLater == null) {
        break missingId;
      }

      id = ResourceIds.tv_set_later;
      AppCompatTextView tvSetLater = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLater == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentRegisterUploadNickNameAndAvatarBinding((ConstraintLayout) rootView,
          etContainer, etNickName, glBottomProportion, glTopProportion, ivAvatar, ivDefaultAvatar,
          ivGallery, lbvComplete, llNickName, tvEnterProfileToFinish, tvOneMoreStep,
          tvSetAvatarLater, tvSetLater);
    }
    // id still holds the id of the lookup that failed; getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
