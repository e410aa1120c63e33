/*
 * Holds typed references to the views of the item_announce_sent layout, whose root is a
 * ConstraintLayout, so callers reach them as fields rather than by id. Both inflate overloads
 * build the layout from Layout2.item_announce_sent and hand its root to bind. bind finds each
 * required child by its ResourceIds entry, casts it to its widget type and passes them all to the
 * private constructor. The base child is wrapped in ItemMessageBaseBinding rather than kept as a
 * plain View. A missing child stops construction with a NullPointerException naming its resource,
 * so a built instance holds no null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAnnounceSentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to ConstraintLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the base child, so its inner views are reached through this object's own
   * fields instead of by further lookups.
   */
  @NonNull
  public final ItemMessageBaseBinding baseLayout;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clMyContent;

  @NonNull
  public final ConstraintLayout clSeeMore;

  @NonNull
  public final AppCompatImageView ivSeeMore;

  @NonNull
  public final AppCompatTextView tvAnnounceTitle;

  @NonNull
  public final AppCompatTextView tvMyContent;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ChatQuoteView viewQuote;

  /**
   * Private, so bind is the only way to build an instance; it only stores references that bind has
   * already checked for null.
   */
  private ItemAnnounceSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemMessageBaseBinding baseLayout, @NonNull AppCompatCheckBox cbSelect,
      @NonNull ConstraintLayout clMy, @NonNull ConstraintLayout clMyContent,
      @NonNull ConstraintLayout clSeeMore, @NonNull AppCompatImageView ivSeeMore,
      @NonNull AppCompatTextView tvAnnounceTitle, @NonNull AppCompatTextView tvMyContent,
      @NonNull AppCompatTextView tvSeeMore, @NonNull ChatStatusView viewChatStatus,
      @NonNull View viewLine, @NonNull ChatQuoteView viewQuote) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.cbSelect = cbSelect;
    this.clMy = clMy;
    this.clMyContent = clMyContent;
    this.clSeeMore = clSeeMore;
    this.ivSeeMore = ivSeeMore;
    this.tvAnnounceTitle = tvAnnounceTitle;
    this.tvMyContent = tvMyContent;
    this.tvSeeMore = tvSeeMore;
    this.viewChatStatus = viewChatStatus;
    this.viewLine = viewLine;
    this.viewQuote = viewQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnounceSentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container until it is added to one
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnounceSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater give the root layout params that
    // suit parent, while the adding is left to the next step, so the root is added at most once.
    View root = inflater.inflate(Layout2.item_announce_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnounceSentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports the id last looked up.
    int id;
    // Lookups run in a fixed order and stop at the first miss: with cb_select found but cl_my
    // absent, id still holds ResourceIds.cl_my at the break, so the message names cl_my and the
    // later ids are never searched.
    missingId: {
      id = ResourceIds.baseLayout;
      // findChildViewById searches below rootView, not rootView itself, so a required id set on
      // the root would count as missing.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Wrapping comes right after the null check, so the nested bind always receives a found
      // view.
      ItemMessageBaseBinding binding_baseLayout = ItemMessageBaseBinding.bind(baseLayout);

      id = ResourceIds.cb_select;
      // A view found under this id but of another class fails this cast with ClassCastException,
      // not with the missing-view error.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my;
      ConstraintLayout clMy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMy == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content;
      ConstraintLayout clMyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMyContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_see_more;
      ConstraintLayout clSeeMore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSeeMore == null) {
        break missingId;
      }

      id = ResourceIds.iv_see_more;
      AppCompatImageView ivSeeMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeeMore == null) {
        break missingId;
      }

      id = ResourceIds.tv_announce_title;
      AppCompatTextView tvAnnounceTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_content;
      AppCompatTextView tvMyContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_see_more;
      AppCompatTextView tvSeeMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      // Kept as a plain View, so any widget class under this id is accepted without a cast.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = ResourceIds.view_quote;
      ChatQuoteView viewQuote = (ChatQuoteView) ViewBindings.findChildViewById(rootView, id);
      if (viewQuote == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast here is the last check.
      return new ItemAnnounceSentBinding((ConstraintLayout) rootView, binding_baseLayout, cbSelect,
          clMy, clMyContent, clSeeMore, ivSeeMore, tvAnnounceTitle, tvMyContent, tvSeeMore,
          viewChatStatus, viewLine, viewQuote);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this line
    // is reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
