/*
 * Binds a received-call row: a ConstraintLayout root with nine required children. These include a
 * checkbox, a RoundedImageView, an image view, four text views, a nested ConstraintLayout and a
 * ChatStatusView. inflate creates the layout from its resource and passes the root to bind. bind
 * looks up each child in a fixed order and throws, naming the first one that is absent; otherwise
 * it builds the instance. Callers then fill the row through the public final fields, without
 * further view searches.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ItemCallReceivedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatCheckBox cbSelect;

  public final ConstraintLayout clOtherContent;

  public final AppCompatImageView ivOtherCall;

  public final RoundedImageView ivOtherImg;

  public final AppCompatTextView tvOtherCall;

  public final AppCompatTextView tvOtherContent;

  public final AppCompatTextView tvOtherName;

  public final AppCompatTextView tvOtherUserRole;

  public final ChatStatusView viewChatStatus;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked for null.
   */
  private ItemCallReceivedBinding(ConstraintLayout rootView,
      AppCompatCheckBox cbSelect, ConstraintLayout clOtherContent,
      AppCompatImageView ivOtherCall, RoundedImageView ivOtherImg,
      AppCompatTextView tvOtherCall, AppCompatTextView tvOtherContent,
      AppCompatTextView tvOtherName, AppCompatTextView tvOtherUserRole,
      ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clOtherContent = clOtherContent;
    this.ivOtherCall = ivOtherCall;
    this.ivOtherImg = ivOtherImg;
    this.tvOtherCall = tvOtherCall;
    this.tvOtherContent = tvOtherContent;
    this.tvOtherName = tvOtherName;
    this.tvOtherUserRole = tvOtherUserRole;
    this.viewChatStatus = viewChatStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no parent LayoutParams and stays detached until the caller
   * adds it.
   */
  public static ItemCallReceivedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  public static ItemCallReceivedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the row's root rather than parent, which is
    // what bind needs; attaching is done separately below.
    View root = inflater.inflate(Layout2.item_call_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCallReceivedBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id on the ID that failed. For example, if cb_select and cl_other_content
    // exist but iv_other_call does not, id is ResourceIds.iv_other_call and the message gives that
    // resource's name.
    missingId: {
      id = ResourceIds.cb_select;
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_call;
      AppCompatImageView ivOtherCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherCall == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_img;
      // A view with this ID that is not a RoundedImageView fails this cast with ClassCastException
      // instead of producing the missing-view message.
      RoundedImageView ivOtherImg = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_call;
      AppCompatTextView tvOtherCall = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherCall == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_content;
      AppCompatTextView tvOtherContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherContent == null) {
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

      // rootView is cast to ConstraintLayout only here, after every lookup has succeeded.
      return new ItemCallReceivedBinding((ConstraintLayout) rootView, cbSelect, clOtherContent,
          ivOtherCall, ivOtherImg, tvOtherCall, tvOtherContent, tvOtherName, tvOtherUserRole,
          viewChatStatus);
    }
    // Reached only via a break; getResourceName converts the failing numeric id into a readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
