/*
 * Binds nine child views of the fragment_setting_common layout to final fields under a
 * ConstraintLayout root: an AppCompatImageView, a nested ConstraintLayout, a CommonTitleBar and
 * six AppCompatTextViews. inflate builds the layout without attaching, adds it to the parent only
 * when asked, and hands the root to bind. bind looks the views up in order and either constructs
 * the binding with all nine or throws a NullPointerException naming the first absent id.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * <p>
 * 设置- 通用
 * </p>
 */
public final class FragmentSettingCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  /**
   * layoutLanguage and the six text fields are separate children under separate ids; nothing here
   * ties them together or sets their content.
   */
  @NonNull
  public final ConstraintLayout layoutLanguage;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAboutUs;

  @NonNull
  public final AppCompatTextView tvClearCache;

  @NonNull
  public final AppCompatTextView tvDebugInfo;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLanguageTitle;

  /**
   * Private; bind is its only caller and passes the views in this parameter order.
   */
  private FragmentSettingCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrowRight, @NonNull ConstraintLayout layoutLanguage,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvAboutUs,
      @NonNull AppCompatTextView tvClearCache, @NonNull AppCompatTextView tvDebugInfo,
      @NonNull AppCompatTextView tvFeedback, @NonNull AppCompatTextView tvLanguage,
      @NonNull AppCompatTextView tvLanguageTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.layoutLanguage = layoutLanguage;
    this.titleBar = titleBar;
    this.tvAboutUs = tvAboutUs;
    this.tvClearCache = tvClearCache;
    this.tvDebugInfo = tvDebugInfo;
    this.tvFeedback = tvFeedback;
    this.tvLanguage = tvLanguage;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no container to form layout params, so
    // the caller adds the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, which bind needs. The parent
    // only supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(Layout2.fragment_setting_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCommonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first null lookup leaves its id in id. With iv_arrow_right found and layout_language
      // missing, the message names layout_language and the seven later views are not searched.
      id = ResourceIds.iv_arrow_right;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = ResourceIds.layout_language;
      ConstraintLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_about_us;
      AppCompatTextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = ResourceIds.tv_clear_cache;
      AppCompatTextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = ResourceIds.tv_debug_info;
      AppCompatTextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = ResourceIds.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = ResourceIds.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = ResourceIds.tv_language_title;
      AppCompatTextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      // Runs only once all nine lookups succeed; a root that is not a ConstraintLayout fails this
      // cast.
      return new FragmentSettingCommonBinding((ConstraintLayout) rootView, ivArrowRight,
          layoutLanguage, titleBar, tvAboutUs, tvClearCache, tvDebugInfo, tvFeedback, tvLanguage,
          tvLanguageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
