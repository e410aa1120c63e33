/*
 * Binds a tree with a ConstraintLayout root to three required AppCompatTextView children:
 * tvSortName, tvSortRecentAdd and tvSortRecentChat. Both inflate overloads inflate
 * Layout2.layout_popup_sort_menu and call bind on the result. bind looks the ids up in declaration
 * order and calls the private constructor only once all are found; the first missing one turns
 * into a NullPointerException carrying its resource name.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class LayoutPopupSortMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSortName;

  @NonNull
  public final AppCompatTextView tvSortRecentAdd;

  @NonNull
  public final AppCompatTextView tvSortRecentChat;

  /**
   * Private so that instances come only from bind, with every argument already resolved.
   */
  private LayoutPopupSortMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvSortName, @NonNull AppCompatTextView tvSortRecentAdd,
      @NonNull AppCompatTextView tvSortRecentChat) {
    this.rootView = rootView;
    this.tvSortName = tvSortName;
    this.tvSortRecentAdd = tvSortRecentAdd;
    this.tvSortRecentChat = tvSortRecentChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupSortMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which yields a detached root and no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupSortMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; attachment is left to addView,
    // so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(Layout2.layout_popup_sort_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupSortMenuBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.tv_sort_name;
      // If the view under this id is not an AppCompatTextView, the generic lookup's result fails
      // its cast on assignment with ClassCastException rather than counting as missing.
      AppCompatTextView tvSortName = ViewBindings.findChildViewById(rootView, id);
      if (tvSortName == null) {
        break missingId;
      }

      id = ResourceIds.tv_sort_recent_add;
      AppCompatTextView tvSortRecentAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSortRecentAdd == null) {
        break missingId;
      }

      id = ResourceIds.tv_sort_recent_chat;
      AppCompatTextView tvSortRecentChat = ViewBindings.findChildViewById(rootView, id);
      if (tvSortRecentChat == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // here.
      return new LayoutPopupSortMenuBinding((ConstraintLayout) rootView, tvSortName, tvSortRecentAdd,
          tvSortRecentChat);
    }
    // Example: tv_sort_name and tv_sort_recent_add found but tv_sort_recent_chat absent leaves id
    // at ResourceIds.tv_sort_recent_chat, which becomes the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
