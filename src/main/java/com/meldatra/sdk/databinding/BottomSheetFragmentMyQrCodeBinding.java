/*
 * Binds the bottom_sheet_fragment_my_qr_code layout: a ConstraintLayout root with a Group, seven
 * image views (one a RoundedImageView), a ProgressBar and two text views. inflate creates the view
 * tree from the layout and passes its root to bind. bind resolves all eleven children by id in
 * declaration order, building the binding only when each exists and otherwise throwing a
 * NullPointerException that names the first missing id. The binding stores view references only
 * and keeps no other state.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetFragmentMyQrCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies settings such as visibility to the
   * views it references, so changing it affects several children at once.
   */
  public final Group isScreenshotGroup;

  public final AppCompatImageView ivAppIcon;

  /**
   * Unlike the AppCompatImageView fields, ivAvatar is a RoundedImageView, so bind casts it to that
   * library type.
   */
  public final RoundedImageView ivAvatar;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivQrCode;

  public final AppCompatImageView ivSave;

  public final AppCompatImageView ivShareExternally;

  public final AppCompatImageView ivShareToFriend;

  public final ProgressBar progressBar;

  public final AppCompatTextView tvBottomSheetsTitle;

  public final AppCompatTextView tvNickName;

  /**
   * Private; reached only from bind once all eleven lookups succeed.
   */
  private BottomSheetFragmentMyQrCodeBinding(ConstraintLayout rootView, Group isScreenshotGroup,
      AppCompatImageView ivAppIcon, RoundedImageView ivAvatar, AppCompatImageView ivClose,
      AppCompatImageView ivQrCode, AppCompatImageView ivSave, AppCompatImageView ivShareExternally,
      AppCompatImageView ivShareToFriend, ProgressBar progressBar,
      AppCompatTextView tvBottomSheetsTitle, AppCompatTextView tvNickName) {
    this.rootView = rootView;
    this.isScreenshotGroup = isScreenshotGroup;
    this.ivAppIcon = ivAppIcon;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivShareExternally = ivShareExternally;
    this.ivShareToFriend = ivShareToFriend;
    this.progressBar = progressBar;
    this.tvBottomSheetsTitle = tvBottomSheetsTitle;
    this.tvNickName = tvNickName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetFragmentMyQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so the call returns the layout root, then added to parent by
   * hand when asked; parent must be non-null in that case.
   */
  public static BottomSheetFragmentMyQrCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.bottom_sheet_fragment_my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetFragmentMyQrCodeBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The block ends in the return, so control reaches the code after it only via break; id then
    // holds the constant of the lookup that found nothing.
    missingId: {
      // isScreenshotGroup is looked up first, so a layout missing both it and any later view
      // reports isScreenshotGroup.
      id = ResourceIds.isScreenshotGroup;
      Group isScreenshotGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (isScreenshotGroup == null) {
        break missingId;
      }

      id = ResourceIds.iv_app_icon;
      AppCompatImageView ivAppIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      // The iv_avatar id is shared with the black list item binding, but lookup is confined to
      // this root, so the types differ: here a RoundedImageView, there a ShapeableImageView.
      RoundedImageView ivAvatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.iv_qr_code;
      AppCompatImageView ivQrCode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = ResourceIds.iv_save;
      AppCompatImageView ivSave = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = ResourceIds.iv_share_externally;
      AppCompatImageView ivShareExternally = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareExternally == null) {
        break missingId;
      }

      id = ResourceIds.iv_share_to_friend;
      AppCompatImageView ivShareToFriend = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareToFriend == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_bottom_sheets_title;
      AppCompatTextView tvBottomSheetsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetsTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_nick_name;
      AppCompatTextView tvNickName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the final check; a root of another type throws
      // ClassCastException.
      return new BottomSheetFragmentMyQrCodeBinding((ConstraintLayout) rootView, isScreenshotGroup, ivAppIcon, ivAvatar, ivClose, ivQrCode, ivSave, ivShareExternally, ivShareToFriend, progressBar, tvBottomSheetsTitle, tvNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
