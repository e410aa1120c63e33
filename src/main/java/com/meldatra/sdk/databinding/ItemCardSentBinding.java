/*
 * Binds the item_card_sent layout to typed fields for its seven child views and its
 * ConstraintLayout root. Each inflate path ends in bind. bind fetches each child by id in
 * declaration order and throws if any is missing, so a returned instance has every field set.
 * Apart from its names, the flow matches the received card binding in this package, which carries
 * three more views.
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

public final class ItemCardSentBinding implements ViewBinding {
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
   * Reachable only through bind, so callers never see a partly filled binding.
   */
  private ItemCardSentBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCardSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the one combination that needs no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching is done explicitly below,
    // so it happens at most once.
    View root = inflater.inflate(Layout2.item_card_sent, parent, false);
    // A true attachToParent with a null parent fails here, so callers that pass no container must
    // pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardSentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was not found. A
    // run in which every lookup succeeds returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = ResourceIds.cb_select;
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

      // The cast assumes the layout's root is a ConstraintLayout; it runs only after all seven
      // children are found.
      return new ItemCardSentBinding((ConstraintLayout) rootView, cbSelect, clMyCardContent,
          clMyContent, ivMyContentHead, tvMyContentName, tvMyHint, viewChatStatus);
    }
    // Using the resource name, such as package:id/tv_my_hint when that view is absent, makes the
    // message point at the exact layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
