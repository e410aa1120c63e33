/*
 * Binds a tree with a CardView root to three required AppCompatTextView children: tvAll, tvGroup
 * and tvUnread. The inflate overloads build the tree from
 * Layout2.layout_popup_messagesession_filter and pass it to bind. bind resolves the three ids in
 * order and returns a binding only when each is present, so a holder of this object can use any
 * field without a null check.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class LayoutPopupMessagesessionFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvAll;

  @NonNull
  public final AppCompatTextView tvGroup;

  @NonNull
  public final AppCompatTextView tvUnread;

  /**
   * Private; the only caller is bind, after its three lookups have passed.
   */
  private LayoutPopupMessagesessionFilterBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvAll, @NonNull AppCompatTextView tvGroup,
      @NonNull AppCompatTextView tvUnread) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvGroup = tvGroup;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMessagesessionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and lacks
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMessagesessionFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false by design here; a true attachToParent is honoured by the addView below
    // instead, which needs parent to be non-null.
    View root = inflater.inflate(Layout2.layout_popup_messagesession_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMessagesessionFilterBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.tv_all;
      // findChildViewById returns null both when the id is absent and when rootView has no
      // children to search, and either case ends the block here.
      AppCompatTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_group;
      AppCompatTextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = ResourceIds.tv_unread;
      AppCompatTextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // The root must itself be a CardView, or this cast throws ClassCastException even though
      // every child was found.
      return new LayoutPopupMessagesessionFilterBinding((CardView) rootView, tvAll, tvGroup,
          tvUnread);
    }
    // id still holds the value set just before the failing lookup, so the message names the first
    // absent id, e.g. tv_group when tv_all exists and tv_group does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
