/*
 * Binds the item_video_sent layout, exposing its seven required views as typed final fields. The
 * two inflate overloads build the tree and delegate to bind. bind resolves each view by id in a
 * fixed order and returns a binding only when all are present; otherwise it throws, naming the
 * first absent view. No state is shared beyond the references into the inflated tree, which
 * getRoot exposes through its ConstraintLayout root.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;
import com.meldatra.ui.common.widget.ChatVideoView;

public final class ItemVideoSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clMyContentWithQuote;

  @NonNull
  public final ChatVideoView videoView;

  @NonNull
  public final ChatVideoView videoViewQuote;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final ChatQuoteView viewQuote;

  /**
   * Only bind calls this, so the non-null annotations on the fields hold for every instance.
   */
  private ItemVideoSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMy,
      @NonNull ConstraintLayout clMyContentWithQuote, @NonNull ChatVideoView videoView,
      @NonNull ChatVideoView videoViewQuote, @NonNull ChatStatusView viewChatStatus,
      @NonNull ChatQuoteView viewQuote) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMy = clMy;
    this.clMyContentWithQuote = clMyContentWithQuote;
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
  public static ItemVideoSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately so it happens
    // once, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout2.item_video_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup writes id first, so after a break the id names the first view that was missing.
    // If cb_select, cl_my and cl_my_content_with_quote are found but video_view is not, id ends as
    // video_view.
    missingId: {
      id = ResourceIds.cb_select;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of breaking out.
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

      // The root is cast to ConstraintLayout only here, after every child has been found.
      return new ItemVideoSentBinding((ConstraintLayout) rootView, cbSelect, clMy,
          clMyContentWithQuote, videoView, videoViewQuote, viewChatStatus, viewQuote);
    }
    // Only a break reaches this line, so id is always a looked-up id, and getResourceName can name
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never holds a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
