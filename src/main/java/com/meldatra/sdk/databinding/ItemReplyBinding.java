/*
 * Binds the five children of the item_reply layout (three image views and two text views) to final
 * public fields. inflate builds the tree and always ends by calling bind. bind checks the children
 * in a fixed order and throws a NullPointerException naming the first one that is missing, so any
 * binding it returns has every field set. Instances keep no state beyond these references, and the
 * references cannot be reassigned after construction.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReplyBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which declares it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatarAndPhotoAndVideo;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMyPlay;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvNickName;

  /**
   * Private, so bind is the only place a binding is created, and only after every lookup has
   * succeeded.
   */
  private ItemReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatarAndPhotoAndVideo, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivMyPlay, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvNickName) {
    this.rootView = rootView;
    this.ivAvatarAndPhotoAndVideo = ivAvatarAndPhotoAndVideo;
    this.ivClose = ivClose;
    this.ivMyPlay = ivMyPlay;
    this.tvMessage = tvMessage;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, but attach stays false so the returned view is this
    // layout's root and not the parent.
    View root = inflater.inflate(Layout2.item_reply, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Example: if iv_close and tv_message are both absent, the block exits at iv_close, so the
    // message names only iv_close and tv_message is never looked up.
    missingId: {
      id = ResourceIds.iv_avatar_and_photo_and_video;
      AppCompatImageView ivAvatarAndPhotoAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAndPhotoAndVideo == null) {
        break missingId;
      }

      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_play;
      AppCompatImageView ivMyPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMyPlay == null) {
        break missingId;
      }

      id = ResourceIds.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIds.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // type throws a ClassCastException.
      return new ItemReplyBinding((ConstraintLayout) rootView, ivAvatarAndPhotoAndVideo, ivClose,
          ivMyPlay, tvMessage, tvNickName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
