/*
 * Binds the views of layout Layout2.fragment_multimedia_file_detail to typed, public final fields.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by ID in a fixed order, reuses the root itself for clAll, and passes everything
 * to the private constructor. If any lookup fails, bind throws instead of returning a partial
 * binding, so every field of an existing instance is non-null. Instances keep only these
 * references and never re-query the tree.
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

public final class FragmentMultimediaFileDetailBinding implements ViewBinding {

  /**
   * The top of the inflated tree, returned by getRoot. bind fills it by casting the view it
   * receives, so a layout whose root is not a ConstraintLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextView btnDelete;

  @NonNull
  public final ImageTextView btnForward;

  @NonNull
  public final ImageTextView btnSave;

  /**
   * The same object as rootView. bind assigns the cast root here rather than searching for a
   * child, so anything set through clAll acts on the root itself.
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
  public final AppCompatImageView ivMultimedia;

  @NonNull
  public final AppCompatImageView ivShareExternally;

  @NonNull
  public final ConstraintLayout layoutBack;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Private so that instances come only from bind, after every view has been found. It only stores
   * the references it is given.
   */
  private FragmentMultimediaFileDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextView btnDelete, @NonNull ImageTextView btnForward,
      @NonNull ImageTextView btnSave, @NonNull ConstraintLayout clAll,
      @NonNull Guideline glBottomBar, @NonNull Guideline glTitleBar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMultimedia, @NonNull AppCompatImageView ivShareExternally,
      @NonNull ConstraintLayout layoutBack, @NonNull LinearLayout llButtons,
      @NonNull ProgressBar progressSaving, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnForward = btnForward;
    this.btnSave = btnSave;
    this.clAll = clAll;
    this.glBottomBar = glBottomBar;
    this.glTitleBar = glTitleBar;
    this.ivBack = ivBack;
    this.ivMultimedia = ivMultimedia;
    this.ivShareExternally = ivShareExternally;
    this.layoutBack = layoutBack;
    this.llButtons = llButtons;
    this.progressSaving = progressSaving;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.viewPage = viewPage;
  }

  /**
   * Returns the exact ConstraintLayout that bind received, which is also the object held in clAll.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one. The caller must add it to a view tree itself.
   */
  @NonNull
  public static FragmentMultimediaFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are generated from it;
   * attachToRoot is always false there. Attaching happens afterwards through addView. When
   * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentMultimediaFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_multimedia_file_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing view therefore throws after the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMultimediaFileDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this block leaves id
    // naming the view that was not found, for the message below.
    missingId: {
      id = ResourceIds.btn_delete;
      // findChildViewById searches only the root's descendants, not the root itself. If a view has
      // this ID but a different type, the assignment throws ClassCastException rather than
      // breaking out.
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

      // No lookup happens here. The root doubles as clAll, and this cast is the first place a
      // non-ConstraintLayout root fails.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = ResourceIds.gl_bottom_bar;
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

      id = ResourceIds.iv_multimedia;
      AppCompatImageView ivMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMultimedia == null) {
        break missingId;
      }

      id = ResourceIds.iv_share_externally;
      AppCompatImageView ivShareExternally = ViewBindings.findChildViewById(rootView, id);
      if (ivShareExternally == null) {
        break missingId;
      }

      id = ResourceIds.layout_back;
      ConstraintLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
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

      id = ResourceIds.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, so rootView
      // and clAll end up as the same object.
      return new FragmentMultimediaFileDetailBinding((ConstraintLayout) rootView, btnDelete,
          btnForward, btnSave, clAll, glBottomBar, glTitleBar, ivBack, ivMultimedia,
          ivShareExternally, layoutBack, llButtons, progressSaving, tvDate, tvTitle, viewPage);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, of the form package:id/entry. For example, a failed iv_back lookup reports the name
    // ending in id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException so callers see a failure at bind time instead of a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
