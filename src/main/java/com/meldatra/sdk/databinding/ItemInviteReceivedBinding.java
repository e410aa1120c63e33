/*
 * Binds Layout2.item_invite_received to ten typed child-view fields and its ConstraintLayout root.
 * Both inflate overloads end in bind, which looks up the required ids one by one under the root
 * and constructs the binding only when every lookup succeeds. The first id that is not found stops
 * the sequence, and its resource name goes into a NullPointerException. The fields
 * ivOtherContentHead and ivOtherImg share the RoundedImageView type but come from distinct ids, so
 * each must exist on its own.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so a binding never holds a
 * null field.
 */
public final class ItemInviteReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clOtherCardContent;

  @NonNull
  public final ConstraintLayout clOtherContent;

  @NonNull
  public final RoundedImageView ivOtherContentHead;

  @NonNull
  public final RoundedImageView ivOtherImg;

  @NonNull
  public final AppCompatTextView tvOtherContentName;

  @NonNull
  public final AppCompatTextView tvOtherHint;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AppCompatTextView tvOtherUserRole;

  @NonNull
  public final ChatStatusView viewChatStatus;

  /**
   * Plain assignment of references bind has already found; nothing here can fail.
   */
  private ItemInviteReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clOtherCardContent,
      @NonNull ConstraintLayout clOtherContent, @NonNull RoundedImageView ivOtherContentHead,
      @NonNull RoundedImageView ivOtherImg, @NonNull AppCompatTextView tvOtherContentName,
      @NonNull AppCompatTextView tvOtherHint, @NonNull AppCompatTextView tvOtherName,
      @NonNull AppCompatTextView tvOtherUserRole, @NonNull ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clOtherCardContent = clOtherCardContent;
    this.clOtherContent = clOtherContent;
    this.ivOtherContentHead = ivOtherContentHead;
    this.ivOtherImg = ivOtherImg;
    this.tvOtherContentName = tvOtherContentName;
    this.tvOtherHint = tvOtherHint;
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
  public static ItemInviteReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the item's own root, which is what bind
    // expects; a non-null parent still shapes its LayoutParams.
    View root = inflater.inflate(Layout2.item_invite_received, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteReceivedBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // The generic lookup is cast to AppCompatCheckBox on assignment, so a view of another type
      // under cb_select throws ClassCastException rather than breaking out.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_card_content;
      ConstraintLayout clOtherCardContent = ViewBindings.findChildViewById(rootView, id);
      if (clOtherCardContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_content_head;
      RoundedImageView ivOtherContentHead = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherContentHead == null) {
        break missingId;
      }

      // Example: if the first four ids resolve but iv_other_img does not, id equals iv_other_img
      // at the break, the message names it, and the five lookups after it are skipped.
      id = ResourceIds.iv_other_img;
      RoundedImageView ivOtherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_content_name;
      AppCompatTextView tvOtherContentName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherContentName == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_hint;
      AppCompatTextView tvOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_name;
      AppCompatTextView tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_user_role;
      AppCompatTextView tvOtherUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUserRole == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed; the cast of rootView to ConstraintLayout then
      // throws ClassCastException for any other root type.
      return new ItemInviteReceivedBinding((ConstraintLayout) rootView, cbSelect,
          clOtherCardContent, clOtherContent, ivOtherContentHead, ivOtherImg, tvOtherContentName,
          tvOtherHint, tvOtherName, tvOtherUserRole, viewChatStatus);
    }
    // Converts the int id still held from the failed lookup into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
