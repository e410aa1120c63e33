/*
 * Turns the item_card_received layout into a holder of typed references to its ten child views and
 * its ConstraintLayout root. Both inflate overloads build the view tree and then pass it to bind.
 * bind looks up each child by resource id in a fixed order and either returns a binding with every
 * field set or throws. All fields are final, so callers read the public fields directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;

/**
 * Holds view references only; it sets no text, images, listeners or checked state on any of them.
 */
public final class ItemCardReceivedBinding implements ViewBinding {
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
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup has returned a non-null view.
   */
  private ItemCardReceivedBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static ItemCardReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. Attaching is left to the next step, so the root is added at most once.
    View root = inflater.inflate(Layout2.item_card_received, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here; the
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardReceivedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The block ends either by the return at its end or by a break on the first null lookup. Only
    // the break reaches the throw below, so lookups after a missing view never run.
    missingId: {
      id = ResourceIds.cb_select;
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

      // The root cast runs only after all ten lookups succeed, so a missing child is reported
      // before a wrong root type would raise a ClassCastException.
      return new ItemCardReceivedBinding((ConstraintLayout) rootView, cbSelect, clOtherCardContent,
          clOtherContent, ivOtherContentHead, ivOtherImg, tvOtherContentName, tvOtherHint,
          tvOtherName, tvOtherUserRole, viewChatStatus);
    }
    // Example: if cb_select is found but cl_other_card_content is not, id still holds
    // cl_other_card_content, and the message names that entry in package:type/entry form. Only the
    // first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
