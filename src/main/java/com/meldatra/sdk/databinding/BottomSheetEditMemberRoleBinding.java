/*
 * Binds the bottom_sheet_edit_member_role layout: a ConstraintLayout root holding two CardViews, a
 * ProgressBar and four text views. inflate builds the tree from the layout and delegates to bind,
 * which resolves the seven child views by id one after another. If every view is present, a
 * binding holds them in public final fields; otherwise bind throws a NullPointerException naming
 * the first missing id.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetEditMemberRoleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cvCancel;

  public final CardView cvOptions;

  /**
   * The progressBar id constant is also used by the QR code sheet's binding; lookups are confined
   * to each root, so each binding finds its own view.
   */
  public final ProgressBar progressBar;

  public final AppCompatTextView tvCancel;

  public final AppCompatTextView tvSetAdmin;

  public final AppCompatTextView tvSetMember;

  public final AppCompatTextView tvSetOwner;

  /**
   * Private; only bind constructs the binding, after confirming all seven views are non-null.
   */
  private BottomSheetEditMemberRoleBinding(ConstraintLayout rootView, CardView cvCancel,
      CardView cvOptions, ProgressBar progressBar, AppCompatTextView tvCancel,
      AppCompatTextView tvSetAdmin, AppCompatTextView tvSetMember, AppCompatTextView tvSetOwner) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.cvOptions = cvOptions;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvSetAdmin = tvSetAdmin;
    this.tvSetMember = tvSetMember;
    this.tvSetOwner = tvSetOwner;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetEditMemberRoleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the return value is the layout root; parent only supplies
   * layout params, and attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  public static BottomSheetEditMemberRoleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout2.bottom_sheet_edit_member_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetEditMemberRoleBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is overwritten before each of the seven lookups so that, on break, it names exactly the
    // view not found; e.g. a layout lacking both tv_set_admin and tv_set_owner reports
    // tv_set_admin.
    missingId: {
      id = ResourceIds.cv_cancel;
      CardView cvCancel = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = ResourceIds.cv_options;
      CardView cvOptions = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvOptions == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      // The cast applies to whatever view carries this id, so a view with it that is not a
      // ProgressBar throws ClassCastException instead of taking the missing-view path.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_set_admin;
      AppCompatTextView tvSetAdmin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetAdmin == null) {
        break missingId;
      }

      id = ResourceIds.tv_set_member;
      AppCompatTextView tvSetMember = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetMember == null) {
        break missingId;
      }

      id = ResourceIds.tv_set_owner;
      AppCompatTextView tvSetOwner = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetOwner == null) {
        break missingId;
      }

      return new BottomSheetEditMemberRoleBinding((ConstraintLayout) rootView, cvCancel, cvOptions, progressBar, tvCancel, tvSetAdmin, tvSetMember, tvSetOwner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
