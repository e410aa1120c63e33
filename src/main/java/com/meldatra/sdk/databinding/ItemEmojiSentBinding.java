/*
 * Gives typed access to the views of a sent emoji chat row. Unlike the received row, it has no
 * sender avatar, name or role. The inflate overloads build the row layout and hand its root to
 * bind, and bind finds four required children in order before creating the holder. The first child
 * that cannot be found ends the lookups with a NullPointerException that carries that view's
 * resource name.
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
import com.meldatra.ui.common.widget.ChatStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEmojiSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final CardView clContent;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final ChatStatusView viewChatStatus;

  /**
   * The constructor is private, so every holder comes from bind with all four views already
   * checked for null.
   */
  private ItemEmojiSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull CardView clContent,
      @NonNull AppCompatImageView ivContent, @NonNull ChatStatusView viewChatStatus) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clContent = clContent;
    this.ivContent = ivContent;
    this.viewChatStatus = viewChatStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row root itself and the parent only
    // contributes layout params.
    View root = inflater.inflate(Layout2.item_emoji_sent, parent, false);
    if (attachToParent) {
      // This line throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiSentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.cb_select;
      // Each lookup sets id before it searches. On a null result, the break leaves id naming the
      // view that was not found.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_content;
      CardView clContent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_content;
      AppCompatImageView ivContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed, so a root of any other type fails here with
      // ClassCastException.
      return new ItemEmojiSentBinding((ConstraintLayout) rootView, cbSelect, clContent, ivContent,
          viewChatStatus);
    }
    // For example, if cb_select, cl_content and iv_content are found but view_chat_status is
    // missing, the message names view_chat_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
