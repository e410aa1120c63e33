/*
 * Binds the layout Layout2.item_image_received to twelve typed child-view fields plus its
 * ConstraintLayout root. Either inflate overload builds the view tree and passes the root to bind.
 * A caller holding an already-inflated view can call bind directly, and both paths run the same
 * lookups. bind searches under the root for each required id in a fixed order and passes every
 * reference to the private constructor, which only stores them. If any child is absent, no binding
 * is returned and a NullPointerException names the first missing id.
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
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, since the constructor is private, so every binding has passed the
 * full set of lookups.
 */
public final class ItemImageReceivedBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; getRoot hands it out unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clOtherContent;

  @NonNull
  public final ConstraintLayout clOtherContentWithQuote;

  @NonNull
  public final CardView crOtherContent;

  @NonNull
  public final CardView cvOtherContentWithQuote;

  @NonNull
  public final AppCompatImageView ivOtherContent;

  @NonNull
  public final AppCompatImageView ivOtherContentWithQuote;

  @NonNull
  public final RoundedImageView ivOtherImg;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AppCompatTextView tvOtherUserRole;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final ChatQuoteView viewQuote;

  /**
   * Stores the references as given without checks; they are non-null only because bind reaches
   * this call after every lookup has succeeded.
   */
  private ItemImageReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clOtherContent,
      @NonNull ConstraintLayout clOtherContentWithQuote, @NonNull CardView crOtherContent,
      @NonNull CardView cvOtherContentWithQuote, @NonNull AppCompatImageView ivOtherContent,
      @NonNull AppCompatImageView ivOtherContentWithQuote, @NonNull RoundedImageView ivOtherImg,
      @NonNull AppCompatTextView tvOtherName, @NonNull AppCompatTextView tvOtherUserRole,
      @NonNull ChatStatusView viewChatStatus, @NonNull ChatQuoteView viewQuote) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clOtherContent = clOtherContent;
    this.clOtherContentWithQuote = clOtherContentWithQuote;
    this.crOtherContent = crOtherContent;
    this.cvOtherContentWithQuote = cvOtherContentWithQuote;
    this.ivOtherContent = ivOtherContent;
    this.ivOtherContentWithQuote = ivOtherContentWithQuote;
    this.ivOtherImg = ivOtherImg;
    this.tvOtherName = tvOtherName;
    this.tvOtherUserRole = tvOtherUserRole;
    this.viewChatStatus = viewChatStatus;
    this.viewQuote = viewQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its layout_ attributes and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root itself rather than the
    // parent, while a non-null parent still supplies matching LayoutParams; attaching is done
    // separately below.
    View root = inflater.inflate(Layout2.item_image_received, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageReceivedBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // The found view is cast to AppCompatCheckBox at this assignment, so a view of a different
      // type under this id throws ClassCastException instead of counting as missing.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      // Example: if cb_select and cl_other_content are found but this id is not, the break leaves
      // id set to cl_other_content_with_quote, the message names it, and the nine later lookups
      // never run.
      id = ResourceIds.cl_other_content_with_quote;
      ConstraintLayout clOtherContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (clOtherContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.cr_other_content;
      CardView crOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (crOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.cv_other_content_with_quote;
      CardView cvOtherContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (cvOtherContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_content;
      AppCompatImageView ivOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_content_with_quote;
      AppCompatImageView ivOtherContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_img;
      RoundedImageView ivOtherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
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

      id = ResourceIds.view_quote;
      ChatQuoteView viewQuote = ViewBindings.findChildViewById(rootView, id);
      if (viewQuote == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root is cast here, so a root that is not
      // a ConstraintLayout throws ClassCastException only after every child was found.
      return new ItemImageReceivedBinding((ConstraintLayout) rootView, cbSelect, clOtherContent,
          clOtherContentWithQuote, crOtherContent, cvOtherContentWithQuote, ivOtherContent,
          ivOtherContentWithQuote, ivOtherImg, tvOtherName, tvOtherUserRole, viewChatStatus,
          viewQuote);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
