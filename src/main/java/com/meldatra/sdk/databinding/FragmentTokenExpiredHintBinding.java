/*
 * Binds the token-expired hint layout: a retry button, an icon, a message text and a title text
 * under a ConstraintLayout root. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the four children in turn and returns the holder, or throws a
 * NullPointerException naming the first id it could not resolve. Callers can then fill the texts
 * and handle the retry button through the fields without further lookups.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

/**
 * Token过期提示界面
 */
public final class FragmentTokenExpiredHintBinding implements ViewBinding {
  /**
   * The cast in bind means the layout root must be a ConstraintLayout, or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 重试按钮
   */
  @NonNull
  public final AppCompatButton btnRetry;

  /**
   * 图标
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * 提示消息
   */
  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * 标题
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private FragmentTokenExpiredHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetry, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTokenExpiredHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTokenExpiredHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; false defers attaching to the addView call
    // below.
    View root = inflater.inflate(Layout2.fragment_token_expired_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTokenExpiredHintBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups go btn_retry, iv_icon, tv_message, tv_title. If btn_retry resolves but iv_icon does
    // not, the break leaves id at iv_icon and the later two lookups never run.
    missingId: {
      id = ResourceIds.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = ResourceIds.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ResourceIds.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentTokenExpiredHintBinding((ConstraintLayout) rootView, btnRetry, ivIcon,
          tvMessage, tvTitle);
    }
    // Reached only by a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
