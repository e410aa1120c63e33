/*
 * Wraps the item_chat_message layout, which holds both a received-message group and a sent-message
 * group, in typed fields for ten child views and its ConstraintLayout root. bind requires every
 * one of these views, sent and received alike, so a layout that omits either side cannot be bound.
 * Choosing which group to show is left to the caller. inflate builds the tree and passes it to
 * bind, which walks the ids in a fixed order and stops at the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

/**
 * Fields are final and public, so callers read them directly; the binding itself changes no view
 * state.
 */
public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReceivedMessage;

  @NonNull
  public final ConstraintLayout clSentMessage;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMessageStatus;

  @NonNull
  public final AppCompatTextView tvReceivedMessage;

  @NonNull
  public final AppCompatTextView tvReceivedTime;

  @NonNull
  public final AppCompatTextView tvSenderName;

  @NonNull
  public final AppCompatTextView tvSentMessage;

  @NonNull
  public final AppCompatTextView tvSentTime;

  @NonNull
  public final AppCompatTextView tvSeqId;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private ItemChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReceivedMessage, @NonNull ConstraintLayout clSentMessage,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivMessageStatus,
      @NonNull AppCompatTextView tvReceivedMessage, @NonNull AppCompatTextView tvReceivedTime,
      @NonNull AppCompatTextView tvSenderName, @NonNull AppCompatTextView tvSentMessage,
      @NonNull AppCompatTextView tvSentTime, @NonNull AppCompatTextView tvSeqId) {
    this.rootView = rootView;
    this.clReceivedMessage = clReceivedMessage;
    this.clSentMessage = clSentMessage;
    this.ivAvatar = ivAvatar;
    this.ivMessageStatus = ivMessageStatus;
    this.tvReceivedMessage = tvReceivedMessage;
    this.tvReceivedTime = tvReceivedTime;
    this.tvSenderName = tvSenderName;
    this.tvSentMessage = tvSentMessage;
    this.tvSentTime = tvSentTime;
    this.tvSeqId = tvSeqId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToRoot false, the inflater still uses parent to create the
    // root's layout params without adding the root to it.
    View root = inflater.inflate(Layout2.item_chat_message, parent, false);
    // parent is dereferenced only in this branch, so null is allowed whenever attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break anywhere in this block skips the final return and falls through to the throw,
    // leaving id at the lookup that failed.
    missingId: {
      id = ResourceIds.cl_received_message;
      ConstraintLayout clReceivedMessage = ViewBindings.findChildViewById(rootView, id);
      if (clReceivedMessage == null) {
        break missingId;
      }

      id = ResourceIds.cl_sent_message;
      ConstraintLayout clSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (clSentMessage == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      // The generic lookup result is cast to the variable's type on assignment. A view with this
      // id but of another class therefore ends bind with a ClassCastException rather than the
      // missing-view message.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_message_status;
      AppCompatImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_received_message;
      AppCompatTextView tvReceivedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedMessage == null) {
        break missingId;
      }

      id = ResourceIds.tv_received_time;
      AppCompatTextView tvReceivedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_sender_name;
      AppCompatTextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = ResourceIds.tv_sent_message;
      AppCompatTextView tvSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSentMessage == null) {
        break missingId;
      }

      id = ResourceIds.tv_sent_time;
      AppCompatTextView tvSentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSentTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_seq_id;
      AppCompatTextView tvSeqId = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqId == null) {
        break missingId;
      }

      // Reached only when all ten children are non-null; the root cast requires the inflated root
      // to be a ConstraintLayout.
      return new ItemChatMessageBinding((ConstraintLayout) rootView, clReceivedMessage,
          clSentMessage, ivAvatar, ivMessageStatus, tvReceivedMessage, tvReceivedTime, tvSenderName,
          tvSentMessage, tvSentTime, tvSeqId);
    }
    // Example: if cl_received_message and cl_sent_message are found but iv_avatar is not, the
    // break leaves id at iv_avatar and the message names that entry. Later ids, such as tv_seq_id,
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
