/*
 * Binds the ban status bar layout: an image plus two text views. Each inflate overload delegates
 * to bind after optionally attaching the root to a parent. bind checks the ids in a fixed order
 * (iv_ban, tv_already_banned, tv_check_status), so a failure always reports the first of these
 * that is absent.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class IncludeBanStatusBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivBan;

  public final AppCompatTextView tvAlreadyBanned;

  public final AppCompatTextView tvCheckStatus;

  private IncludeBanStatusBarBinding(ConstraintLayout rootView, AppCompatImageView ivBan,
      AppCompatTextView tvAlreadyBanned, AppCompatTextView tvCheckStatus) {
    this.rootView = rootView;
    this.ivBan = ivBan;
    this.tvAlreadyBanned = tvAlreadyBanned;
    this.tvCheckStatus = tvCheckStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeBanStatusBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeBanStatusBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is not attached during inflation, so it stays the returned view. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(Layout2.include_ban_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeBanStatusBarBinding bind(View rootView) {
    int id;
    // Every lookup first stores its id in id and then breaks out on null, which leaves the failing
    // id available to the error message after the block.
    missingId: {
      id = ResourceIds.iv_ban;
      AppCompatImageView ivBan = ViewBindings.findChildViewById(rootView, id);
      if (ivBan == null) {
        break missingId;
      }

      id = ResourceIds.tv_already_banned;
      AppCompatTextView tvAlreadyBanned = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyBanned == null) {
        break missingId;
      }

      id = ResourceIds.tv_check_status;
      AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast assumes the layout root is a
      // ConstraintLayout and would throw ClassCastException for any other root type.
      return new IncludeBanStatusBarBinding((ConstraintLayout) rootView, ivBan, tvAlreadyBanned, tvCheckStatus);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
