/*
 * Gives typed access to the views of a friend list row: an image, an online image, a name text and
 * an online text. The inflate overloads inflate the row layout and hand its root to bind. bind
 * finds four required children in order and builds the holder only when all four are found. The
 * first missing child raises a NullPointerException naming its resource.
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

public final class ItemFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivOnline;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOnline;

  /**
   * The constructor is private, so holders only come from bind with all four views non-null.
   */
  private ItemFriendBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivImg,
      @NonNull AppCompatImageView ivOnline, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOnline) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivOnline = ivOnline;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root is returned and bind searches the row. The parent, if
    // any, only provides layout params.
    View root = inflater.inflate(Layout2.item_friend, parent, false);
    if (attachToParent) {
      // This line throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.iv_img;
      // A null result breaks out of the block with id still set to iv_img, and that id is reported
      // below.
      AppCompatImageView ivImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = ResourceIds.iv_online;
      AppCompatImageView ivOnline = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_online;
      AppCompatTextView tvOnline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      // The root is cast after the four lookups succeed. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemFriendBinding((ConstraintLayout) rootView, ivImg, ivOnline, tvName, tvOnline);
    }
    // For example, if iv_img and iv_online are found but tv_name is not, the message names
    // tv_name, and tv_online is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
