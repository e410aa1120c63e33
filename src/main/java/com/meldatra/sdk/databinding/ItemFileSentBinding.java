/*
 * Gives typed access to the views of a sent file chat row: two content containers, the file icon
 * and label, a download image, a select box and a status view. The inflate overloads inflate the
 * layout and give the root to bind. bind checks seven children in a fixed order and builds the
 * holder only when all of them are found. A missing child stops the process with a
 * NullPointerException naming its resource.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFileSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMyContent;

  @NonNull
  public final ConstraintLayout clMyFileContent;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivMyFile;

  @NonNull
  public final AppCompatTextView tvMyFile;

  @NonNull
  public final ChatStatusView viewChatStatus;

  /**
   * The constructor is private, so a holder is only created once bind has found all seven views.
   */
  private ItemFileSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMyContent,
      @NonNull ConstraintLayout clMyFileContent, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivMyFile, @NonNull AppCompatTextView tvMyFile,
      @NonNull ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMyContent = clMyContent;
    this.clMyFileContent = clMyFileContent;
    this.ivDownload = ivDownload;
    this.ivMyFile = ivMyFile;
    this.tvMyFile = tvMyFile;
    this.viewChatStatus = viewChatStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root is returned and bind searches the row, not the
    // parent. The parent only contributes layout params.
    View root = inflater.inflate(Layout2.item_file_sent, parent, false);
    if (attachToParent) {
      // This line throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // Each step records the id before it searches. A null result keeps that id for the error
      // message after the block.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content;
      // Both content containers are cast to ConstraintLayout. A view of another type under the
      // same id throws ClassCastException rather than the missing-view error.
      ConstraintLayout clMyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMyContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_file_content;
      ConstraintLayout clMyFileContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMyFileContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_download;
      AppCompatImageView ivDownload = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_file;
      AppCompatImageView ivMyFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMyFile == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_file;
      AppCompatTextView tvMyFile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyFile == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a root that is not a ConstraintLayout
      // fails here.
      return new ItemFileSentBinding((ConstraintLayout) rootView, cbSelect, clMyContent,
          clMyFileContent, ivDownload, ivMyFile, tvMyFile, viewChatStatus);
    }
    // For example, if every view up to iv_my_file is found but tv_my_file is not, the message
    // names tv_my_file. view_chat_status is never searched for in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
