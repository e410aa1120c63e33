/*
 * Binds a tree with a CardView root to two required children, a ConstraintLayout and an
 * AppCompatTextView, both found by id. inflate creates the tree from Layout2.layout_popup_all_read
 * and hands it to bind. bind returns a binding only after both lookups succeed and otherwise
 * throws with the name of the missing id.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class LayoutPopupAllReadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clAllRead;

  @NonNull
  public final AppCompatTextView tvAllRead;

  /**
   * Reachable only from bind, which has already checked both children.
   */
  private LayoutPopupAllReadBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clAllRead, @NonNull AppCompatTextView tvAllRead) {
    this.rootView = rootView;
    this.clAllRead = clAllRead;
    this.tvAllRead = tvAllRead;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupAllReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupAllReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens in the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout2.layout_popup_all_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupAllReadBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.cl_all_read;
      ConstraintLayout clAllRead = ViewBindings.findChildViewById(rootView, id);
      if (clAllRead == null) {
        break missingId;
      }

      // Searched only when cl_all_read was found; if cl_all_read is missing, this lookup is
      // skipped and the error names cl_all_read.
      id = ResourceIds.tv_all_read;
      AppCompatTextView tvAllRead = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRead == null) {
        break missingId;
      }

      return new LayoutPopupAllReadBinding((CardView) rootView, clAllRead, tvAllRead);
    }
    // Example: cl_all_read present and tv_all_read absent leaves id at ResourceIds.tv_all_read, so
    // the exception names tv_all_read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
