/*
 * Binds the emo-detail layout, holding a PhotoView and a title bar alongside the root. Callers get
 * an instance either from inflate, which inflates Layout2.fragment_emo_detail and delegates to
 * bind, or from bind called directly on an existing view. bind throws if either child is missing.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentEmoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivEmo;

  @NonNull
  public final CommonTitleBar titleBar;

  private FragmentEmoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView ivEmo,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.ivEmo = ivEmo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_emo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmoDetailBinding bind(@NonNull View rootView) {
    int id;
    // iv_emo is checked before title_bar, so if both are missing the exception names iv_emo.
    missingId: {
      id = ResourceIds.iv_emo;
      PhotoView ivEmo = ViewBindings.findChildViewById(rootView, id);
      if (ivEmo == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentEmoDetailBinding((ConstraintLayout) rootView, ivEmo, titleBar);
    }
    // The stored int ID is resolved to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
