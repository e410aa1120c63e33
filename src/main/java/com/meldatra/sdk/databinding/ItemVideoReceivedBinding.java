/*
 * Wraps the item_video_received layout so callers reach its ten required views through typed final
 * fields instead of repeated lookups. Either inflate method builds the view tree and passes its
 * root to bind. bind looks the views up in a fixed order and either returns a binding holding all
 * of them or throws, naming the first one it could not find. The binding keeps no state of its
 * own; every field points into the inflated tree, and getRoot returns that tree's top-level
 * ConstraintLayout.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;
import com.meldatra.ui.common.widget.ChatVideoView;

public final class ItemVideoReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMyContentWithQuote;

  @NonNull
  public final ConstraintLayout clOtherContent;

  @NonNull
  public final RoundedImageView ivOtherImg;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AppCompatTextView tvOtherUserRole;

  @NonNull
  public final ChatVideoView videoView;

  @NonNull
  public final ChatVideoView videoViewQuote;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final ChatQuoteView viewQuote;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what lets
   * every field be marked non-null.
   */
  private ItemVideoReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMyContentWithQuote,
      @NonNull ConstraintLayout clOtherContent, @NonNull RoundedImageView ivOtherImg,
      @NonNull AppCompatTextView tvOtherName, @NonNull AppCompatTextView tvOtherUserRole,
      @NonNull ChatVideoView videoView, @NonNull ChatVideoView videoViewQuote,
      @NonNull ChatStatusView viewChatStatus, @NonNull ChatQuoteView viewQuote) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMyContentWithQuote = clMyContentWithQuote;
    this.clOtherContent = clOtherContent;
    this.ivOtherImg = ivOtherImg;
    this.tvOtherName = tvOtherName;
    this.tvOtherUserRole = tvOtherUserRole;
    this.videoView = videoView;
    this.videoViewQuote = videoViewQuote;
    this.viewChatStatus = viewChatStatus;
    this.viewQuote = viewQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element have no container to
    // resolve against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params and the
    // view is attached at most once, just below. When attachToParent is true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(Layout2.item_video_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoReceivedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block. Each step sets id before searching, so a break leaves id on exactly the view
    // that was absent. For example, if cb_select is found but cl_my_content_with_quote is not, id
    // holds cl_my_content_with_quote when the block exits.
    missingId: {
      id = ResourceIds.cb_select;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for every id when rootView is not a ViewGroup, so such a root fails at this first lookup.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content_with_quote;
      ConstraintLayout clMyContentWithQuote = ViewBindings.findChildViewById(rootView, id);
      if (clMyContentWithQuote == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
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

      id = ResourceIds.video_view;
      ChatVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ResourceIds.video_view_quote;
      ChatVideoView videoViewQuote = ViewBindings.findChildViewById(rootView, id);
      if (videoViewQuote == null) {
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

      // Runs only after all ten lookups succeed. The cast throws ClassCastException if the root
      // passed in is not a ConstraintLayout.
      return new ItemVideoReceivedBinding((ConstraintLayout) rootView, cbSelect,
          clMyContentWithQuote, clOtherContent, ivOtherImg, tvOtherName, tvOtherUserRole, videoView,
          videoViewQuote, viewChatStatus, viewQuote);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
