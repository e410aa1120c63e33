/*
 * Binds the views of layout Layout2.fragment_my to public final fields. These include a title bar,
 * a nested scroll view, several image and text views, and a plain View. inflate builds the tree
 * and hands the root to bind. bind looks up each child by ID in a fixed order, stopping at the
 * first one absent, and only then calls the private constructor. Every field of a returned
 * instance is therefore non-null and refers into the same tree as getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentMyBinding implements ViewBinding {

  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RoundedImageView from the roundedimageview library. bind requires the view with this ID to
   * be that type, or the assignment there throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBgTitleProfile;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvChatSettings;

  @NonNull
  public final AppCompatTextView tvGeneral;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvMyCollect;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNotificationSettings;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvSafe;

  /**
   * Typed as plain View, so any view class with ID view_line satisfies bind. Callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller and passes the references in declaration order.
   */
  private FragmentMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull AppCompatImageView ivBgTitleProfile,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivQrCode,
      @NonNull NestedScrollView nestedScrollView, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvChatSettings, @NonNull AppCompatTextView tvGeneral,
      @NonNull AppCompatTextView tvLogout, @NonNull AppCompatTextView tvMyCollect,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNotificationSettings,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvSafe,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBgTitleProfile = ivBgTitleProfile;
    this.ivEdit = ivEdit;
    this.ivQrCode = ivQrCode;
    this.nestedScrollView = nestedScrollView;
    this.titleBar = titleBar;
    this.tvChatSettings = tvChatSettings;
    this.tvGeneral = tvGeneral;
    this.tvLogout = tvLogout;
    this.tvMyCollect = tvMyCollect;
    this.tvName = tvName;
    this.tvNotificationSettings = tvNotificationSettings;
    this.tvPrivacy = tvPrivacy;
    this.tvSafe = tvSafe;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no container layout params and must be attached by the
   * caller.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only. Attaching is done by addView when attachToParent is
   * true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attachment cannot happen twice even when
    // attachToParent is true.
    View root = inflater.inflate(Layout2.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is written before each lookup, so after a break it names the first view not found. The
    // order below therefore decides which ID is reported when several are missing.
    missingId: {
      id = ResourceIds.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_bg_title_profile;
      AppCompatImageView ivBgTitleProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTitleProfile == null) {
        break missingId;
      }

      id = ResourceIds.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = ResourceIds.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = ResourceIds.nested_scroll_view;
      // findChildViewById searches the whole subtree below the root, so views nested inside this
      // scroll view are found by the later lookups as well.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      // CommonTitleBar is a custom widget. A view with this ID of another type fails here with
      // ClassCastException rather than with the missing-view message.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_chat_settings;
      AppCompatTextView tvChatSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSettings == null) {
        break missingId;
      }

      id = ResourceIds.tv_general;
      AppCompatTextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = ResourceIds.tv_logout;
      AppCompatTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_collect;
      AppCompatTextView tvMyCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCollect == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_notification_settings;
      AppCompatTextView tvNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSettings == null) {
        break missingId;
      }

      id = ResourceIds.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ResourceIds.tv_safe;
      AppCompatTextView tvSafe = ViewBindings.findChildViewById(rootView, id);
      if (tvSafe == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      // Any View type passes this check, so only absence of the ID can make it break.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentMyBinding((ConstraintLayout) rootView, ivAvatar, ivBgTitleProfile, ivEdit,
          ivQrCode, nestedScrollView, titleBar, tvChatSettings, tvGeneral, tvLogout, tvMyCollect,
          tvName, tvNotificationSettings, tvPrivacy, tvSafe, viewLine);
    }
    // Only a break reaches this line. id still holds the failed ID, which becomes a resource name
    // of the form package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
