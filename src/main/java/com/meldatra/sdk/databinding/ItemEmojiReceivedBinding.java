/*
 * Gives typed access to the views of a received emoji chat row, so callers use final fields
 * instead of repeated id lookups. Both inflate overloads inflate the row layout and pass its root
 * to bind, and bind can also be called on a root the caller already holds. bind looks up seven
 * required children in a fixed order and builds the holder only after every one is found. A
 * missing child stops the lookups and raises a NullPointerException naming that view's resource,
 * so a finished holder never has a null field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEmojiReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final CardView clOtherContent;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final RoundedImageView ivOtherImg;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AppCompatTextView tvOtherUserRole;

  @NonNull
  public final ChatStatusView viewChatStatus;

  /**
   * The constructor is private, so a holder can only come from bind, and bind has already checked
   * every argument for null.
   */
  private ItemEmojiReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull CardView clOtherContent,
      @NonNull AppCompatImageView ivContent, @NonNull RoundedImageView ivOtherImg,
      @NonNull AppCompatTextView tvOtherName, @NonNull AppCompatTextView tvOtherUserRole,
      @NonNull ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clOtherContent = clOtherContent;
    this.ivContent = ivContent;
    this.ivOtherImg = ivOtherImg;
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
  public static ItemEmojiReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot stays false. That way
    // inflate returns the row root rather than the parent, and that root is what bind must
    // receive.
    View root = inflater.inflate(Layout2.item_emoji_received, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiReceivedBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // findChildViewById searches below the root. A null result leaves the block with id still
      // set to cb_select, and the error path reports that id.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      CardView clOtherContent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_content;
      AppCompatImageView ivContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_img;
      RoundedImageView ivOtherImg = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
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

      // The root is cast only after all seven children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view error.
      return new ItemEmojiReceivedBinding((ConstraintLayout) rootView, cbSelect, clOtherContent,
          ivContent, ivOtherImg, tvOtherName, tvOtherUserRole, viewChatStatus);
    }
    // Only the first missing view is reported. For example, if cb_select and cl_other_content are
    // found but iv_content is not, id still holds iv_content and the message names it alone, even
    // when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
