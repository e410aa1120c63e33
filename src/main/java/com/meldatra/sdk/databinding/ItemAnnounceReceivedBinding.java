/*
 * Binds a received-announcement chat item. Beyond its own widgets it embeds a nested
 * ItemMessageBaseBinding for the included base layout. inflate loads the item and calls bind,
 * which first resolves the base layout view and binds it through ItemMessageBaseBinding.bind, then
 * looks up fourteen more children in a fixed order. Only when all are found does the private
 * constructor assemble the binding; the first missing id otherwise ends bind with a
 * NullPointerException naming it.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;

public final class ItemAnnounceReceivedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a view, giving access to the included base layout's own
   * children through its fields.
   */
  public final ItemMessageBaseBinding baseLayout;

  public final AppCompatCheckBox cbSelect;

  public final ConstraintLayout clOther;

  public final ConstraintLayout clOtherContent;

  public final ConstraintLayout clSeeMore;

  public final RoundedImageView ivOtherImg;

  public final AppCompatImageView ivSeeMore;

  public final AppCompatTextView tvAnnounceTitle;

  public final AppCompatTextView tvOtherContent;

  public final AppCompatTextView tvOtherName;

  public final AppCompatTextView tvOtherUserRole;

  public final AppCompatTextView tvSeeMore;

  public final ChatStatusView viewChatStatus;

  /**
   * Declared as a plain View because only its presence and id are needed, not any subclass
   * behavior.
   */
  public final View viewLine;

  public final ChatQuoteView viewQuote;

  /**
   * Fields are assigned once here and never change, so a binding always reflects the views found
   * by bind.
   */
  private ItemAnnounceReceivedBinding(ConstraintLayout rootView, ItemMessageBaseBinding baseLayout,
      AppCompatCheckBox cbSelect, ConstraintLayout clOther, ConstraintLayout clOtherContent,
      ConstraintLayout clSeeMore, RoundedImageView ivOtherImg, AppCompatImageView ivSeeMore,
      AppCompatTextView tvAnnounceTitle, AppCompatTextView tvOtherContent,
      AppCompatTextView tvOtherName, AppCompatTextView tvOtherUserRole, AppCompatTextView tvSeeMore,
      ChatStatusView viewChatStatus, View viewLine, ChatQuoteView viewQuote) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.cbSelect = cbSelect;
    this.clOther = clOther;
    this.clOtherContent = clOtherContent;
    this.clSeeMore = clSeeMore;
    this.ivOtherImg = ivOtherImg;
    this.ivSeeMore = ivSeeMore;
    this.tvAnnounceTitle = tvAnnounceTitle;
    this.tvOtherContent = tvOtherContent;
    this.tvOtherName = tvOtherName;
    this.tvOtherUserRole = tvOtherUserRole;
    this.tvSeeMore = tvSeeMore;
    this.viewChatStatus = viewChatStatus;
    this.viewLine = viewLine;
    this.viewQuote = viewQuote;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemAnnounceReceivedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAnnounceReceivedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // As in the other bindings, the item is inflated unattached, and attaching is a separate
    // explicit step that requires a non-null parent.
    View root = inflater.inflate(Layout2.item_announce_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAnnounceReceivedBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.baseLayout;
      // The included layout is first fetched as a plain View, because it is turned into a binding
      // only after the null check.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind runs before cb_select is looked up. Anything it throws for its own missing
      // children propagates before any later id in this method is checked.
      ItemMessageBaseBinding binding_baseLayout = ItemMessageBaseBinding.bind(baseLayout);

      id = ResourceIds.cb_select;
      // From here on, each lookup follows the same pattern: store the id, search the descendants
      // of rootView, and break on null.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other;
      ConstraintLayout clOther = ViewBindings.findChildViewById(rootView, id);
      if (clOther == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_see_more;
      ConstraintLayout clSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (clSeeMore == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_img;
      RoundedImageView ivOtherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
        break missingId;
      }

      id = ResourceIds.iv_see_more;
      AppCompatImageView ivSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeMore == null) {
        break missingId;
      }

      id = ResourceIds.tv_announce_title;
      AppCompatTextView tvAnnounceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_content;
      AppCompatTextView tvOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherContent == null) {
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

      id = ResourceIds.tv_see_more;
      AppCompatTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      // A null check applies even to this plain View, because a missing view_line must fail the
      // bind like any typed widget.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = ResourceIds.view_quote;
      ChatQuoteView viewQuote = ViewBindings.findChildViewById(rootView, id);
      if (viewQuote == null) {
        break missingId;
      }

      // Reached only with all fifteen lookups successful. It passes the nested binding, not the
      // raw base view, and casts the root to ConstraintLayout.
      return new ItemAnnounceReceivedBinding((ConstraintLayout) rootView, binding_baseLayout, cbSelect,
          clOther, clOtherContent, clSeeMore, ivOtherImg, ivSeeMore, tvAnnounceTitle, tvOtherContent,
          tvOtherName, tvOtherUserRole, tvSeeMore, viewChatStatus, viewLine, viewQuote);
    }
    // For example, if baseLayout and cb_select are found but cl_other is absent, id holds
    // ResourceIds.cl_other. The message names that resource, and the remaining twelve ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
