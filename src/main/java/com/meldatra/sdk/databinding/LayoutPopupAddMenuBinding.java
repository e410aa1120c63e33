/*
 * Binds an inflated view tree with a CardView root to nine required children, kept as typed public
 * fields. The fields come in three sets, one each for the AddFriend, AddGroup and CreateGroup
 * suffixes: a ConstraintLayout, an AppCompatImageView and an AppCompatTextView. inflate builds the
 * tree from Layout2.layout_popup_add_menu and defers to bind, which resolves all nine ids in a
 * fixed order and builds the binding only if none is missing. Callers therefore get either a fully
 * populated binding or an exception, never a binding with an empty field.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class LayoutPopupAddMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clAddFriend;

  @NonNull
  public final ConstraintLayout clAddGroup;

  @NonNull
  public final ConstraintLayout clCreateGroup;

  @NonNull
  public final AppCompatImageView ivAddFriend;

  @NonNull
  public final AppCompatImageView ivAddGroup;

  @NonNull
  public final AppCompatImageView ivCreateGroup;

  @NonNull
  public final AppCompatTextView tvAddFriend;

  @NonNull
  public final AppCompatTextView tvAddGroup;

  @NonNull
  public final AppCompatTextView tvCreateGroup;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null views.
   */
  private LayoutPopupAddMenuBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clAddFriend, @NonNull ConstraintLayout clAddGroup,
      @NonNull ConstraintLayout clCreateGroup, @NonNull AppCompatImageView ivAddFriend,
      @NonNull AppCompatImageView ivAddGroup, @NonNull AppCompatImageView ivCreateGroup,
      @NonNull AppCompatTextView tvAddFriend, @NonNull AppCompatTextView tvAddGroup,
      @NonNull AppCompatTextView tvCreateGroup) {
    this.rootView = rootView;
    this.clAddFriend = clAddFriend;
    this.clAddGroup = clAddGroup;
    this.clCreateGroup = clCreateGroup;
    this.ivAddFriend = ivAddFriend;
    this.ivAddGroup = ivAddGroup;
    this.ivCreateGroup = ivCreateGroup;
    this.tvAddFriend = tvAddFriend;
    this.tvAddGroup = tvAddGroup;
    this.tvCreateGroup = tvCreateGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupAddMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere;
    // the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupAddMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it; the
    // addView below does the attaching and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(Layout2.layout_popup_add_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupAddMenuBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The lookups run in the order the fields are declared: the ConstraintLayouts first, then
      // the image views, then the text views. The first missing id decides the error message.
      id = ResourceIds.cl_add_friend;
      // findChildViewById is generic, so if the view under this id is not a ConstraintLayout, the
      // assignment throws ClassCastException rather than breaking out.
      ConstraintLayout clAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (clAddFriend == null) {
        break missingId;
      }

      id = ResourceIds.cl_add_group;
      ConstraintLayout clAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (clAddGroup == null) {
        break missingId;
      }

      id = ResourceIds.cl_create_group;
      ConstraintLayout clCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (clCreateGroup == null) {
        break missingId;
      }

      id = ResourceIds.iv_add_friend;
      AppCompatImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = ResourceIds.iv_add_group;
      AppCompatImageView ivAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGroup == null) {
        break missingId;
      }

      id = ResourceIds.iv_create_group;
      AppCompatImageView ivCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateGroup == null) {
        break missingId;
      }

      id = ResourceIds.tv_add_friend;
      AppCompatTextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = ResourceIds.tv_add_group;
      AppCompatTextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      id = ResourceIds.tv_create_group;
      AppCompatTextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      // The cast needs the inflated root itself to be a CardView; any other root type fails here
      // with ClassCastException after all nine children were found.
      return new LayoutPopupAddMenuBinding((CardView) rootView, clAddFriend, clAddGroup,
          clCreateGroup, ivAddFriend, ivAddGroup, ivCreateGroup, tvAddFriend, tvAddGroup,
          tvCreateGroup);
    }
    // getResourceName turns the failed int id into its resource name, so the message reads as the
    // layout's id string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
