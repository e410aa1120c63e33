/*
 * Binds the add-friend-request dialog layout to its message field, its counter, three text views
 * and layoutRoot. inflate produces a root from the layout and passes it to bind, which finds each
 * child id in order and builds the binding once all five are found. layoutRoot is not looked up by
 * id: it is the root view itself, so layoutRoot and getRoot return the same object.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class DialogAddFriendRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etMessage;

  /**
   * This is the same ConstraintLayout as rootView, so a change made through either reference acts
   * on one view.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvCounter;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogAddFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etMessage, @NonNull ConstraintLayout layoutRoot,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvCounter, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.layoutRoot = layoutRoot;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvCounter = tvCounter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from attaching the root, and parent only supplies
    // layout parameters; the addView below attaches it when asked, which then needs a non-null
    // parent.
    View root = inflater.inflate(Layout2.dialog_add_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.et_message;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      // This cast runs after only et_message has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException here before the remaining ids are checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = ResourceIds.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_counter;
      AppCompatTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAddFriendRequestBinding((ConstraintLayout) rootView, etMessage, layoutRoot,
          tvCancel, tvConfirm, tvCounter, tvTitle);
    }
    // Reached only through a break, with id holding the last lookup tried; for example, it names
    // tv_counter when et_message, tv_cancel and tv_confirm were found but tv_counter was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
