/*
 * Binds Layout2.item_image_sent to nine typed child-view fields and its root. inflate builds the
 * tree and delegates to bind, and bind can also be called on a view inflated elsewhere. bind looks
 * up each required id in a fixed order and, only when all of them are present, passes them to the
 * private constructor, which just stores them. A missing child ends binding with a
 * NullPointerException naming that id, so callers get either a complete binding or none.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImageSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clMyContentWithQuote;

  @NonNull
  public final CardView crMyContent;

  @NonNull
  public final CardView cvMyContentWithQuote;

  @NonNull
  public final AppCompatImageView ivMyContent;

  @NonNull
  public final AppCompatImageView ivMyContentWithQuote;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final ChatQuoteView viewQuote;

  /**
   * Receives references that bind has already checked; it performs no validation of its own.
   */
  private ItemImageSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMy,
      @NonNull ConstraintLayout clMyContentWithQuote, @NonNull CardView crMyContent,
      @NonNull CardView cvMyContentWithQuote, @NonNull AppCompatImageView ivMyContent,
      @NonNull AppCompatImageView ivMyContentWithQuote, @NonNull ChatStatusView viewChatStatus,
      @NonNull ChatQuoteView viewQuote) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMy = clMy;
    this.clMyContentWithQuote = clMyContentWithQuote;
    this.crMyContent = crMyContent;
    this.cvMyContentWithQuote = cvMyContentWithQuote;
    this.ivMyContent = ivMyContent;
    this.ivMyContentWithQuote = ivMyContentWithQuote;
    this.viewChatStatus = viewChatStatus;
    this.viewQuote = viewQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and carries no
    // LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the item root even when a parent is
    // given; the parent then only supplies the LayoutParams type.
    View root = inflater.inflate(Layout2.item_image_sent, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSentBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // Each lookup result is cast to the field's declared type here, so a view of another class
      // under the id throws ClassCastException, not the missing-view error.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my;
      ConstraintLayout clMy = ViewBindings.findChildViewById(rootView, id);
      if (clMy == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content_with_quote;
      ConstraintLayout clMyContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (clMyContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.cr_my_content;
      CardView crMyContent = ViewBindings.findChildViewById(rootView, id);
      if (crMyContent == null) {
        break missingId;
      }

      // Example: with the first four views present and cv_my_content_with_quote absent, the break
      // keeps id at that value, so the message names it and the four remaining lookups are
      // skipped.
      id = ResourceIds.cv_my_content_with_quote;
      CardView cvMyContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (cvMyContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_content;
      AppCompatImageView ivMyContent = ViewBindings.findChildViewById(rootView, id);
      if (ivMyContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_content_with_quote;
      AppCompatImageView ivMyContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (ivMyContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      id = ResourceIds.view_quote;
      ChatQuoteView viewQuote = ViewBindings.findChildViewById(rootView, id);
      if (viewQuote == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException only when every child exists.
      return new ItemImageSentBinding((ConstraintLayout) rootView, cbSelect, clMy,
          clMyContentWithQuote, crMyContent, cvMyContentWithQuote, ivMyContent, ivMyContentWithQuote,
          viewChatStatus, viewQuote);
    }
    // id still holds the first id whose lookup returned null; its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
