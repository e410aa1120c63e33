/*
 * Binds Layout2.item_invite_sent to seven typed child views and its ConstraintLayout root. inflate
 * creates the tree and forwards the root to bind, which is the only caller of the private
 * constructor. bind checks each required id in order and throws a NullPointerException naming the
 * first one absent, so a returned binding has every field set.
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

public final class ItemInviteSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMyCardContent;

  @NonNull
  public final ConstraintLayout clMyContent;

  @NonNull
  public final RoundedImageView ivMyContentHead;

  @NonNull
  public final AppCompatTextView tvMyContentName;

  @NonNull
  public final AppCompatTextView tvMyHint;

  @NonNull
  public final ChatStatusView viewChatStatus;

  /**
   * Stores references that bind has already found non-null; being private, it cannot be used to
   * build an unchecked instance.
   */
  private ItemInviteSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMyCardContent,
      @NonNull ConstraintLayout clMyContent, @NonNull RoundedImageView ivMyContentHead,
      @NonNull AppCompatTextView tvMyContentName, @NonNull AppCompatTextView tvMyHint,
      @NonNull ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMyCardContent = clMyCardContent;
    this.clMyContent = clMyContent;
    this.ivMyContentHead = ivMyContentHead;
    this.tvMyContentName = tvMyContentName;
    this.tvMyHint = tvMyHint;
    this.viewChatStatus = viewChatStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root; attaching, if asked
    // for, happens in the next step.
    View root = inflater.inflate(Layout2.item_invite_sent, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteSentBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // The result is cast to AppCompatCheckBox at assignment, so a view of another class at this
      // id causes ClassCastException.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_card_content;
      ConstraintLayout clMyCardContent = ViewBindings.findChildViewById(rootView, id);
      if (clMyCardContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content;
      ConstraintLayout clMyContent = ViewBindings.findChildViewById(rootView, id);
      if (clMyContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_content_head;
      RoundedImageView ivMyContentHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMyContentHead == null) {
        break missingId;
      }

      // Example: with cb_select through iv_my_content_head present and tv_my_content_name missing,
      // id stays tv_my_content_name, the message names it, and the last two lookups never run.
      id = ResourceIds.tv_my_content_name;
      AppCompatTextView tvMyContentName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyContentName == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_hint;
      AppCompatTextView tvMyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHint == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      // The root is cast only now, after all seven children were found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemInviteSentBinding((ConstraintLayout) rootView, cbSelect, clMyCardContent,
          clMyContent, ivMyContentHead, tvMyContentName, tvMyHint, viewChatStatus);
    }
    // Resolves the failing id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
