/*
 * Binds a sent-call row: a ConstraintLayout root with six required children. These are a checkbox,
 * a nested layout, an image view, two text views and a ChatStatusView. inflate builds the layout
 * and hands its root to bind. bind resolves every child in a fixed order and throws, naming the
 * first missing one; otherwise it stores them in public final fields for callers to fill.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCallSentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatCheckBox cbSelect;

  public final ConstraintLayout clMyContent;

  public final AppCompatImageView ivMyCall;

  public final AppCompatTextView tvMyCall;

  public final AppCompatTextView tvMyContent;

  public final ChatStatusView viewChatStatus;

  /**
   * Private, so bind is the only way to get an instance, and every argument it receives is
   * non-null.
   */
  private ItemCallSentBinding(ConstraintLayout rootView,
      AppCompatCheckBox cbSelect, ConstraintLayout clMyContent,
      AppCompatImageView ivMyCall, AppCompatTextView tvMyCall,
      AppCompatTextView tvMyContent, ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMyContent = clMyContent;
    this.ivMyCall = ivMyCall;
    this.tvMyCall = tvMyCall;
    this.tvMyContent = tvMyContent;
    this.viewChatStatus = viewChatStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left detached and without parent LayoutParams.
   */
  public static ItemCallSentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCallSentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row's root; adding it to parent happens
    // in the next step, and only when asked.
    View root = inflater.inflate(Layout2.item_call_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCallSentBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported when several are missing. For example, with
    // both tv_my_call and view_chat_status absent, the break happens at tv_my_call, and the
    // message names it.
    missingId: {
      id = ResourceIds.cb_select;
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content;
      ConstraintLayout clMyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMyContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_call;
      AppCompatImageView ivMyCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMyCall == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_call;
      AppCompatTextView tvMyCall = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyCall == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_content;
      AppCompatTextView tvMyContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyContent == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      // The root cast can still throw ClassCastException if rootView is not a ConstraintLayout,
      // even when all six children were found.
      return new ItemCallSentBinding((ConstraintLayout) rootView, cbSelect, clMyContent, ivMyCall,
          tvMyCall, tvMyContent, viewChatStatus);
    }
    // getResourceName maps the failing id back to its resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
