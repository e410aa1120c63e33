/*
 * Binds the root ConstraintLayout of Layout2.fragment_my_qrcode and eleven descendants to typed
 * fields, including two nested ConstraintLayouts, a ConstraintLayout Group and a RoundedImageView.
 * The inflate overloads create the tree and delegate to bind. bind resolves each id in a fixed
 * order, and on the first absent view it stops and reports that id's resource name in a
 * NullPointerException. A returned binding therefore always holds all eleven children.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMyQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final ConstraintLayout clQrCodeInfo;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together, so
   * setting visibility here affects several views at once.
   */
  @NonNull
  public final Group isScreenshotGroup;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivShareToFriend;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  private FragmentMyQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clQrCode, @NonNull ConstraintLayout clQrCodeInfo,
      @NonNull Group isScreenshotGroup, @NonNull AppCompatImageView ivAppIcon,
      @NonNull RoundedImageView ivAvatar, @NonNull AppCompatImageView ivQrCode,
      @NonNull AppCompatImageView ivSave, @NonNull AppCompatImageView ivShareToFriend,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvNickName,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.clQrCode = clQrCode;
    this.clQrCodeInfo = clQrCodeInfo;
    this.isScreenshotGroup = isScreenshotGroup;
    this.ivAppIcon = ivAppIcon;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivShareToFriend = ivShareToFriend;
    this.progressBar = progressBar;
    this.tvNickName = tvNickName;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so layout params from the XML root are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params because attachToRoot
    // stays false. Attaching is done separately below, so the return value is always the inflated
    // root.
    View root = inflater.inflate(Layout2.fragment_my_qrcode, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQrcodeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.cl_qr_code;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id. The generic result is cast at this assignment, so a view with this id but of another
      // class throws ClassCastException.
      ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clQrCode == null) {
        break missingId;
      }

      id = ResourceIds.cl_qr_code_info;
      ConstraintLayout clQrCodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (clQrCodeInfo == null) {
        break missingId;
      }

      id = ResourceIds.isScreenshotGroup;
      Group isScreenshotGroup = ViewBindings.findChildViewById(rootView, id);
      if (isScreenshotGroup == null) {
        break missingId;
      }

      id = ResourceIds.iv_app_icon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = ResourceIds.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = ResourceIds.iv_share_to_friend;
      AppCompatImageView ivShareToFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivShareToFriend == null) {
        break missingId;
      }

      // A ProgressBar found under the same id name in another binding does not conflict, since
      // each lookup searches only this rootView's tree.
      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups above. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMyQrcodeBinding((ConstraintLayout) rootView, clQrCode, clQrCodeInfo,
          isScreenshotGroup, ivAppIcon, ivAvatar, ivQrCode, ivSave, ivShareToFriend, progressBar,
          tvNickName, viewTitleBar);
    }
    // id holds the last value assigned before the break. For example, with everything up to
    // iv_save present and iv_share_to_friend missing, the message names iv_share_to_friend, never
    // a later id that may also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
