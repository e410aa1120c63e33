/*
 * Binds four child views of the fragment_search_chat_messages_result layout (a ProgressBar, a
 * RecyclerView, a CommonTitleBar and an AppCompatTextView) under a ConstraintLayout root. Both
 * inflate overloads feed the inflated root to bind. bind resolves the views in order and returns a
 * binding only when all four exist; otherwise it throws a NullPointerException that names the
 * first missing id.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * <p>
 * 聊天消息搜索结果页
 * </p>
 */
public final class FragmentSearchChatMessagesResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvSearchInfo;

  private FragmentSearchChatMessagesResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvMessages,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvSearchInfo) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvMessages = rvMessages;
    this.titleBar = titleBar;
    this.tvSearchInfo = tvSearchInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchChatMessagesResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchChatMessagesResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind always receives the inflated root, not the
    // parent; the parent passed here only supplies layout params.
    View root = inflater.inflate(Layout2.fragment_search_chat_messages_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchChatMessagesResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // These ids are the camelCase ones such as ResourceIds.pbLoading, not the pb_loading used by
      // the other search bindings, so the layout must contain views under exactly these ids.
      id = ResourceIds.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ResourceIds.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = ResourceIds.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tvSearchInfo;
      AppCompatTextView tvSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInfo == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout fails the
      // cast.
      return new FragmentSearchChatMessagesResultBinding((ConstraintLayout) rootView,
          pbLoading, rvMessages, titleBar, tvSearchInfo);
    }
    // id still holds the value from the failed lookup. For example, it holds rvMessages when
    // pbLoading was found but rvMessages was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
