/*
 * Gives typed access to the views of a received file chat row: sender avatar, name and role, a
 * file block with icon, label and download image, a select box and a status view. The inflate
 * overloads inflate the row layout and give its root to bind. bind looks up ten required children
 * one after another and builds the holder only when all ten are present. The first absent child
 * ends the search with a NullPointerException that reports its resource name. Because of this, the
 * fields of a returned holder are never null.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFileReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clOtherContent;

  @NonNull
  public final ConstraintLayout clOtherFileContent;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivOtherFile;

  @NonNull
  public final RoundedImageView ivOtherImg;

  @NonNull
  public final AppCompatTextView tvOtherFile;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AppCompatTextView tvOtherUserRole;

  @NonNull
  public final ChatStatusView viewChatStatus;

  /**
   * The constructor is private, so holders are only made by bind after all ten lookups return
   * views.
   */
  private ItemFileReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clOtherContent,
      @NonNull ConstraintLayout clOtherFileContent, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivOtherFile, @NonNull RoundedImageView ivOtherImg,
      @NonNull AppCompatTextView tvOtherFile, @NonNull AppCompatTextView tvOtherName,
      @NonNull AppCompatTextView tvOtherUserRole, @NonNull ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clOtherContent = clOtherContent;
    this.clOtherFileContent = clOtherFileContent;
    this.ivDownload = ivDownload;
    this.ivOtherFile = ivOtherFile;
    this.ivOtherImg = ivOtherImg;
    this.tvOtherFile = tvOtherFile;
    this.tvOtherName = tvOtherName;
    this.tvOtherUserRole = tvOtherUserRole;
    this.viewChatStatus = viewChatStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated row root is returned rather than the parent. bind
    // depends on that, because it must search the row.
    View root = inflater.inflate(Layout2.item_file_received, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileReceivedBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // findChildViewById searches the root's descendants. A null result breaks out with id left
      // at the id just tried.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      // cl_other_content and cl_other_file_content are both cast to ConstraintLayout. If either is
      // a different view type in the layout, bind throws ClassCastException rather than the
      // missing-view error.
      ConstraintLayout clOtherContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_file_content;
      ConstraintLayout clOtherFileContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOtherFileContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_download;
      // iv_download uses the same id name as the download image in the sent file row. Each binding
      // searches only its own root, so the two never clash.
      AppCompatImageView ivDownload = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_file;
      AppCompatImageView ivOtherFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherFile == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_img;
      RoundedImageView ivOtherImg = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_file;
      AppCompatTextView tvOtherFile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFile == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_name;
      AppCompatTextView tvOtherName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_user_role;
      AppCompatTextView tvOtherUserRole = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUserRole == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      // The root itself is cast last. A root of another type fails here with ClassCastException
      // after all the children have been found.
      return new ItemFileReceivedBinding((ConstraintLayout) rootView, cbSelect, clOtherContent,
          clOtherFileContent, ivDownload, ivOtherFile, ivOtherImg, tvOtherFile, tvOtherName,
          tvOtherUserRole, viewChatStatus);
    }
    // For example, with the first four views present and iv_other_file absent, id holds
    // iv_other_file. The message names only that view, even if any of the five later views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
