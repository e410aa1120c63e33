/*
 * Holds the sticker layout's root, delete button, sticker list and title bar as fields after
 * checking that each one exists. The inflate overloads read the layout and hand its root to bind.
 * bind resolves the three children in turn and throws a NullPointerException naming the first one
 * absent, so no holder is ever built with a null field.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonPrimaryButton;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentStickerBinding implements ViewBinding {
  /**
   * The cast in bind fixes this type, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonPrimaryButton btnDelete;

  @NonNull
  public final RecyclerView rvStickers;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  private FragmentStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPrimaryButton btnDelete, @NonNull RecyclerView rvStickers,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.rvStickers = rvStickers;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no container, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout params even when
    // the caller does not attach.
    View root = inflater.inflate(Layout2.fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup leaves id pointing at that view. If btn_delete and rv_stickers resolve
    // but view_title_bar does not, the exception names view_title_bar and the later constructor
    // call is skipped.
    missingId: {
      id = ResourceIds.btn_delete;
      CommonPrimaryButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ResourceIds.rv_stickers;
      RecyclerView rvStickers = ViewBindings.findChildViewById(rootView, id);
      if (rvStickers == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      return new FragmentStickerBinding((ConstraintLayout) rootView, btnDelete, rvStickers,
          viewTitleBar);
    }
    // This line is reached only through a break, so id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
