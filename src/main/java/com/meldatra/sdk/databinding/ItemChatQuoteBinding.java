/*
 * Binds the item_chat_quote layout's ConstraintLayout root and six children, one of which is held
 * as a plain View. The inflate overloads create the tree and call bind. bind looks up each child
 * by id and returns a binding only when all are found; otherwise it throws, naming the first
 * absent id.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

/**
 * Only holds view references; filling in the quote's name, content and images is up to the caller.
 */
public final class ItemChatQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivQuiteType;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvQuoteContent;

  /**
   * Typed as plain View, so the layout may use any view class for this id without a cast failure
   * in bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so the only way in is bind, which never passes null.
   */
  private ItemChatQuoteBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAll,
      @NonNull AppCompatImageView ivImg, @NonNull AppCompatImageView ivQuiteType,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvQuoteContent,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.ivImg = ivImg;
    this.ivQuiteType = ivQuiteType;
    this.tvName = tvName;
    this.tvQuoteContent = tvQuoteContent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflater, while attaching is a separate step so it can
    // be skipped.
    View root = inflater.inflate(Layout2.item_chat_quote, parent, false);
    // Needs a non-null parent when true; the one-argument inflate passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatQuoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. The first null one breaks out with id still set to it, and the
    // code after the block runs only in that case.
    missingId: {
      id = ResourceIds.cl_all;
      ConstraintLayout clAll = ViewBindings.findChildViewById(rootView, id);
      if (clAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = ResourceIds.iv_quite_type;
      AppCompatImageView ivQuiteType = ViewBindings.findChildViewById(rootView, id);
      if (ivQuiteType == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_quote_content;
      AppCompatTextView tvQuoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteContent == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casts the root only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemChatQuoteBinding((ConstraintLayout) rootView, clAll, ivImg, ivQuiteType,
          tvName, tvQuoteContent, viewLine);
    }
    // Turns the failing id into its resource name so the message names the layout entry, e.g.
    // view_line when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
