/*
 * Wraps one inflated layout and gives typed references to twenty-two of its child views, so
 * callers do not have to look each one up again. Either inflate overload inflates the layout and
 * then passes the tree to bind. Code that already holds an inflated tree can call bind directly.
 * bind looks up every child id in a fixed order and builds the object only after all lookups
 * succeed. The fields never change after the private constructor sets them, and they all point
 * into the same tree, whose top view getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonPrimaryButton;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentBaseOtherUserInfoBinding implements ViewBinding {
  /**
   * Holds the top view that was passed to bind. It is private and reached only through getRoot,
   * which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A public field is filled only after bind has found its view, so no field is null on a
   * constructed instance. Each reference is only useful while the tree it came from is in use.
   */
  @NonNull
  public final CommonPrimaryButton button;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ShapeableImageView ivBgAvatar;

  @NonNull
  public final AppCompatImageView ivBgTitleProfile;

  @NonNull
  public final ConstraintLayout layoutGroupChats;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvBlack;

  @NonNull
  public final AppCompatTextView tvCopyId;

  @NonNull
  public final AppCompatTextView tvGroupChatsTogetherTitle;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvIdTitle;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemarkName;

  @NonNull
  public final AppCompatTextView tvRemarkTitle;

  @NonNull
  public final AppCompatTextView tvSeeAll;

  @NonNull
  public final AppCompatTextView tvTagName;

  @NonNull
  public final AppCompatTextView tvTagTitle;

  /**
   * viewAvatarLine and viewLine are typed as plain View, so bind accepts a view of any class under
   * those ids. Every other field needs the found view to be assignable to its declared class.
   */
  @NonNull
  public final View viewAvatarLine;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so bind is the only way to create an instance. That is what
   * ensures every argument has already passed its null check.
   */
  private FragmentBaseOtherUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPrimaryButton button, @NonNull ConstraintLayout clContent,
      @NonNull ShapeableImageView ivAvatar, @NonNull ShapeableImageView ivBackground,
      @NonNull ShapeableImageView ivBgAvatar, @NonNull AppCompatImageView ivBgTitleProfile,
      @NonNull ConstraintLayout layoutGroupChats, @NonNull RecyclerView recyclerView,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvBlack,
      @NonNull AppCompatTextView tvCopyId, @NonNull AppCompatTextView tvGroupChatsTogetherTitle,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvIdTitle,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvRemarkName,
      @NonNull AppCompatTextView tvRemarkTitle, @NonNull AppCompatTextView tvSeeAll,
      @NonNull AppCompatTextView tvTagName, @NonNull AppCompatTextView tvTagTitle,
      @NonNull View viewAvatarLine, @NonNull View viewLine) {
    this.rootView = rootView;
    this.button = button;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivBgAvatar = ivBgAvatar;
    this.ivBgTitleProfile = ivBgTitleProfile;
    this.layoutGroupChats = layoutGroupChats;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvBlack = tvBlack;
    this.tvCopyId = tvCopyId;
    this.tvGroupChatsTogetherTitle = tvGroupChatsTogetherTitle;
    this.tvId = tvId;
    this.tvIdTitle = tvIdTitle;
    this.tvName = tvName;
    this.tvRemarkName = tvRemarkName;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSeeAll = tvSeeAll;
    this.tvTagName = tvTagName;
    this.tvTagTitle = tvTagTitle;
    this.viewAvatarLine = viewAvatarLine;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   * The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentBaseOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater create layout
    // params for the root, while the check below decides whether to attach it.
    View root = inflater.inflate(Layout2.fragment_base_other_user_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is added before bind runs, so if a child is missing the root
    // stays in parent even though bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseOtherUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first failure, so only the earliest missing view is reported. For
      // example, if tv_id and tv_name are both absent, the message names tv_id because its check
      // runs first.
      id = ResourceIds.button;
      // findChildViewById searches below rootView and returns null when no view there has the id.
      // Its generic result is cast at this assignment, so a view of another class throws
      // ClassCastException before the null check runs.
      CommonPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_background;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = ResourceIds.iv_bg_avatar;
      ShapeableImageView ivBgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_bg_title_profile;
      AppCompatImageView ivBgTitleProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTitleProfile == null) {
        break missingId;
      }

      id = ResourceIds.layout_group_chats;
      ConstraintLayout layoutGroupChats = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupChats == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_black;
      AppCompatTextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = ResourceIds.tv_copy_id;
      AppCompatTextView tvCopyId = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyId == null) {
        break missingId;
      }

      id = ResourceIds.tv_group_chats_together_title;
      AppCompatTextView tvGroupChatsTogetherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupChatsTogetherTitle == null) {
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

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_remark_name;
      AppCompatTextView tvRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkName == null) {
        break missingId;
      }

      id = ResourceIds.tv_remark_title;
      AppCompatTextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_see_all;
      AppCompatTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_tag_name;
      AppCompatTextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = ResourceIds.tv_tag_title;
      AppCompatTextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = ResourceIds.view_avatar_line;
      View viewAvatarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarLine == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The passed root must itself be a ConstraintLayout. Any other root throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new FragmentBaseOtherUserInfoBinding((ConstraintLayout) rootView, button, clContent,
          ivAvatar, ivBackground, ivBgAvatar, ivBgTitleProfile, layoutGroupChats, recyclerView,
          titleBar, tvBlack, tvCopyId, tvGroupChatsTogetherTitle, tvId, tvIdTitle, tvName,
          tvRemarkName, tvRemarkTitle, tvSeeAll, tvTagName, tvTagTitle, viewAvatarLine, viewLine);
    }
    // This line is reached only through a break, with id still holding the id that failed.
    // getResourceName turns it into its package:type/entry name, so the message is readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract. A caller gets either a
    // fully filled binding or an exception naming the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
