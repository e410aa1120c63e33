/*
 * Binds Layout2.fragment_incoming_call to typed fields: two IconButtonViews, two image views, a
 * LinearLayout (llCallActions) and two text views. Callers get an instance from inflate, which
 * inflates the detached root and passes it to bind, or by calling bind directly on a view tree
 * they already have. bind checks the seven children in declaration order and stops at the first
 * missing one, so an instance exists only when all seven are present.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.IconButtonView;

public final class FragmentIncomingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAnswer and btnReject share the IconButtonView type; only their IDs, btn_answer and
   * btn_reject, tell them apart.
   */
  @NonNull
  public final IconButtonView btnAnswer;

  @NonNull
  public final IconButtonView btnReject;

  @NonNull
  public final AppCompatImageView icPip;

  @NonNull
  public final AppCompatImageView ivCallerAvatar;

  /**
   * llCallActions is found by its own ID; bind never checks which views sit inside it, since every
   * child is searched for from rootView.
   */
  @NonNull
  public final LinearLayout llCallActions;

  @NonNull
  public final AppCompatTextView tvCallerName;

  @NonNull
  public final AppCompatTextView tvIncomingCallText;

  private FragmentIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButtonView btnAnswer, @NonNull IconButtonView btnReject,
      @NonNull AppCompatImageView icPip, @NonNull AppCompatImageView ivCallerAvatar,
      @NonNull LinearLayout llCallActions, @NonNull AppCompatTextView tvCallerName,
      @NonNull AppCompatTextView tvIncomingCallText) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
    this.btnReject = btnReject;
    this.icPip = icPip;
    this.ivCallerAvatar = ivCallerAvatar;
    this.llCallActions = llCallActions;
    this.tvCallerName = tvCallerName;
    this.tvIncomingCallText = tvIncomingCallText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches the root; when attachToParent is true, parent.addView runs
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(Layout2.fragment_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing ID.
    int id;
    missingId: {
      id = ResourceIds.btn_answer;
      IconButtonView btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = ResourceIds.btn_reject;
      IconButtonView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = ResourceIds.ic_pip;
      AppCompatImageView icPip = ViewBindings.findChildViewById(rootView, id);
      if (icPip == null) {
        break missingId;
      }

      id = ResourceIds.iv_caller_avatar;
      AppCompatImageView ivCallerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCallerAvatar == null) {
        break missingId;
      }

      id = ResourceIds.ll_call_actions;
      LinearLayout llCallActions = ViewBindings.findChildViewById(rootView, id);
      if (llCallActions == null) {
        break missingId;
      }

      id = ResourceIds.tv_caller_name;
      AppCompatTextView tvCallerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerName == null) {
        break missingId;
      }

      id = ResourceIds.tv_incoming_call_text;
      AppCompatTextView tvIncomingCallText = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingCallText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only rootView's
      // descendants; the cast needs a ConstraintLayout root.
      return new FragmentIncomingCallBinding((ConstraintLayout) rootView, btnAnswer, btnReject,
          icPip, ivCallerAvatar, llCallActions, tvCallerName, tvIncomingCallText);
    }
    // Example: if btn_answer and btn_reject are found but ic_pip is not, id was last set to
    // ResourceIds.ic_pip, and the message reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
