/*
 * Inflates Layout2.fragment_collect_detail and binds fourteen typed fields: thirteen descendants
 * found by id, and clAll, which is the root itself. Both inflate overloads lead to bind. bind
 * checks each lookup in order and calls the private constructor only after all succeed, so every
 * field is non-null. The first missing id is reported in a NullPointerException, while a view of
 * the wrong class fails the assignment cast instead.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ImageTextView;

public final class FragmentCollectDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextView btnDelete;

  @NonNull
  public final ImageTextView btnForward;

  @NonNull
  public final ImageTextView btnSave;

  @NonNull
  public final ImageTextView btnSend;

  /**
   * Refers to the same object as rootView, so clAll and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final Guideline glBottomBar;

  @NonNull
  public final Guideline glTitleBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View ivRightPlaceholder;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCollectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextView btnDelete, @NonNull ImageTextView btnForward,
      @NonNull ImageTextView btnSave, @NonNull ImageTextView btnSend,
      @NonNull ConstraintLayout clAll, @NonNull Guideline glBottomBar,
      @NonNull Guideline glTitleBar, @NonNull AppCompatImageView ivBack,
      @NonNull View ivRightPlaceholder, @NonNull LinearLayout llButtons,
      @NonNull ProgressBar progressSaving, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnForward = btnForward;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.clAll = clAll;
    this.glBottomBar = glBottomBar;
    this.glTitleBar = glTitleBar;
    this.ivBack = ivBack;
    this.ivRightPlaceholder = ivRightPlaceholder;
    this.llButtons = llButtons;
    this.progressSaving = progressSaving;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call, so the result is this layout's root; the parent
    // only supplies layout params.
    View root = inflater.inflate(Layout2.fragment_collect_detail, parent, false);
    // Attaching is a separate addView that needs a non-null parent, or it throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from any check below jumps past the return to the throw, with id naming the view
    // that failed. If llButtons were missing, btn_delete through iv_right_placeholder would
    // already be resolved, id would equal ResourceIds.llButtons, and progressSaving onward would
    // not be searched.
    missingId: {
      id = ResourceIds.btn_delete;
      ImageTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ResourceIds.btn_forward;
      ImageTextView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = ResourceIds.btn_save;
      ImageTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ResourceIds.btn_send;
      ImageTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // clAll needs no lookup because it is the root, and findChildViewById only searches beneath
      // the root. The cast throws ClassCastException if the root is not a ConstraintLayout, before
      // any later lookup runs.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = ResourceIds.gl_bottom_bar;
      // A Guideline is a ConstraintLayout helper view, but it still has to exist as a descendant,
      // or binding fails like any other view.
      Guideline glBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (glBottomBar == null) {
        break missingId;
      }

      id = ResourceIds.gl_title_bar;
      Guideline glTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (glTitleBar == null) {
        break missingId;
      }

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_right_placeholder;
      // Declared as plain View, so any widget class with this id is accepted.
      View ivRightPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = ResourceIds.progressSaving;
      ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time here and is the same object already stored as clAll.
      return new FragmentCollectDetailBinding((ConstraintLayout) rootView, btnDelete, btnForward,
          btnSave, btnSend, clAll, glBottomBar, glTitleBar, ivBack, ivRightPlaceholder, llButtons,
          progressSaving, tvDate, tvTitle, viewPager);
    }
    // Only reached by a break; id still holds the resource that was not found, and getResourceName
    // turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
