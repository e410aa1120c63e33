/*
 * Wraps an inflated personal-info layout and exposes eighteen of its descendant views as typed
 * final fields, so callers avoid repeated id lookups. Instances come only from the static
 * factories. inflate builds the tree from Layout2.fragment_personal_info and passes it to bind,
 * and bind can also wrap a tree inflated elsewhere. bind resolves each required id in a fixed
 * order and either returns a fully populated binding or throws, naming the first id it could not
 * find, so no instance ever holds a null field.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentPersonalInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same object; it is the view
   * bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarRight;

  @NonNull
  public final AppCompatImageView ivQrCodeArrowRight;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvCopyId;

  @NonNull
  public final AppCompatTextView tvDeleteAccount;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvIdTitle;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final AppCompatTextView tvNicknameTitle;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneTitle;

  @NonNull
  public final AppCompatTextView tvQrCodeTitle;

  @NonNull
  public final AppCompatTextView tvSignName;

  @NonNull
  public final AppCompatTextView tvSignTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewQrCodeLine;

  /**
   * Private, so bind is the only caller; it stores the references as given and relies on bind
   * having rejected every null before this point.
   */
  private FragmentPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAvatar, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivAvatarRight, @NonNull AppCompatImageView ivQrCodeArrowRight,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvCopyId,
      @NonNull AppCompatTextView tvDeleteAccount, @NonNull AppCompatTextView tvId,
      @NonNull AppCompatTextView tvIdTitle, @NonNull AppCompatTextView tvNickName,
      @NonNull AppCompatTextView tvNicknameTitle, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvPhoneTitle, @NonNull AppCompatTextView tvQrCodeTitle,
      @NonNull AppCompatTextView tvSignName, @NonNull AppCompatTextView tvSignTitle,
      @NonNull View viewLine, @NonNull View viewQrCodeLine) {
    this.rootView = rootView;
    this.clAvatar = clAvatar;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRight = ivAvatarRight;
    this.ivQrCodeArrowRight = ivQrCodeArrowRight;
    this.titleBar = titleBar;
    this.tvCopyId = tvCopyId;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvId = tvId;
    this.tvIdTitle = tvIdTitle;
    this.tvNickName = tvNickName;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvQrCodeTitle = tvQrCodeTitle;
    this.tvSignName = tvSignName;
    this.tvSignTitle = tvSignTitle;
    this.viewLine = viewLine;
    this.viewQrCodeLine = viewQrCodeLine;
  }

  /**
   * Typed as ConstraintLayout rather than View because bind casts the root before storing it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attach is always
    // false, leaving attachment to the explicit addView below; the returned view is therefore the
    // layout root itself, not parent.
    View root = inflater.inflate(Layout2.fragment_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the eighteen ids is absent, and ClassCastException if
   * rootView is not a ConstraintLayout or a found view does not match its field's type.
   */
  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit: each step stores its id before searching,
    // so when a check breaks out, id still holds the resource that was not found. The first
    // missing id in this order is the one reported, even if several are gone.
    missingId: {
      id = ResourceIds.cl_avatar;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when no match exists.
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar_right;
      AppCompatImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = ResourceIds.iv_qr_code_arrow_right;
      AppCompatImageView ivQrCodeArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeArrowRight == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_copy_id;
      AppCompatTextView tvCopyId = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyId == null) {
        break missingId;
      }

      id = ResourceIds.tv_delete_account;
      AppCompatTextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = ResourceIds.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = ResourceIds.tv_id_title;
      AppCompatTextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = ResourceIds.tv_nickname_title;
      AppCompatTextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = ResourceIds.tv_phone_title;
      AppCompatTextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_qr_code_title;
      AppCompatTextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_sign_name;
      AppCompatTextView tvSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignName == null) {
        break missingId;
      }

      id = ResourceIds.tv_sign_title;
      AppCompatTextView tvSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitle == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = ResourceIds.view_qr_code_line;
      View viewQrCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewQrCodeLine == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast comes last, so a wrong
      // root type fails here rather than during lookup.
      return new FragmentPersonalInfoBinding((ConstraintLayout) rootView, clAvatar, ivAvatar,
          ivAvatarRight, ivQrCodeArrowRight, titleBar, tvCopyId, tvDeleteAccount, tvId, tvIdTitle,
          tvNickName, tvNicknameTitle, tvPhone, tvPhoneTitle, tvQrCodeTitle, tvSignName,
          tvSignTitle, viewLine, viewQrCodeLine);
    }
    // Turns the id left over from the failed step into its full resource name, so if the tv_phone
    // lookup broke out, the message ends with id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
