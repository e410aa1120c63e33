/*
 * Wraps an inflated debug-info layout and holds typed references to its thirteen required child
 * views, so callers need not look each one up. The one-argument inflate delegates to the
 * three-argument inflate, which inflates Layout2.fragment_debug_info and hands the result to bind.
 * bind looks up every child by its ResourceIds constant and either builds the binding through the
 * private constructor or throws. All fields are final and set once in that constructor, so a
 * binding always refers to the views of a single inflated tree.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonPrimaryButton;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentDebugInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; it is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonPrimaryButton btnSave;

  @NonNull
  public final RecyclerView rvExternalSiteLatency;

  @NonNull
  public final RecyclerView rvLatencyHistory;

  @NonNull
  public final RecyclerView rvServiceLatency;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAverageLatency;

  @NonNull
  public final AppCompatTextView tvConnectionSuccessRate;

  @NonNull
  public final AppCompatTextView tvDeviceInfo;

  @NonNull
  public final AppCompatTextView tvNetworkStatus;

  @NonNull
  public final AppCompatTextView tvTimestamp;

  @NonNull
  public final AppCompatTextView tvUserId;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null; the arguments are stored as given.
   */
  private FragmentDebugInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPrimaryButton btnSave, @NonNull RecyclerView rvExternalSiteLatency,
      @NonNull RecyclerView rvLatencyHistory, @NonNull RecyclerView rvServiceLatency,
      @NonNull NestedScrollView scrollView, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvAverageLatency,
      @NonNull AppCompatTextView tvConnectionSuccessRate,
      @NonNull AppCompatTextView tvDeviceInfo, @NonNull AppCompatTextView tvNetworkStatus,
      @NonNull AppCompatTextView tvTimestamp, @NonNull AppCompatTextView tvUserId,
      @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvExternalSiteLatency = rvExternalSiteLatency;
    this.rvLatencyHistory = rvLatencyHistory;
    this.rvServiceLatency = rvServiceLatency;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAverageLatency = tvAverageLatency;
    this.tvConnectionSuccessRate = tvConnectionSuccessRate;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvTimestamp = tvTimestamp;
    this.tvUserId = tvUserId;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, not a new wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no layout params from a
    // container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, while attachment is left to the explicit addView below.
    View root = inflater.inflate(Layout2.fragment_debug_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDebugInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labelled block on the first null; the code after the block
    // runs only on failure, because the success path returns from inside it.
    missingId: {
      id = ResourceIds.btn_save;
      // findChildViewById searches the root's descendants and returns null rather than throwing
      // when nothing has this ID.
      CommonPrimaryButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ResourceIds.rvExternalSiteLatency;
      RecyclerView rvExternalSiteLatency = ViewBindings.findChildViewById(rootView, id);
      if (rvExternalSiteLatency == null) {
        break missingId;
      }

      id = ResourceIds.rvLatencyHistory;
      RecyclerView rvLatencyHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvLatencyHistory == null) {
        break missingId;
      }

      id = ResourceIds.rvServiceLatency;
      RecyclerView rvServiceLatency = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceLatency == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tvAverageLatency;
      AppCompatTextView tvAverageLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageLatency == null) {
        break missingId;
      }

      id = ResourceIds.tvConnectionSuccessRate;
      AppCompatTextView tvConnectionSuccessRate = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionSuccessRate == null) {
        break missingId;
      }

      id = ResourceIds.tvDeviceInfo;
      AppCompatTextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = ResourceIds.tvNetworkStatus;
      AppCompatTextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkStatus == null) {
        break missingId;
      }

      id = ResourceIds.tvTimestamp;
      AppCompatTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = ResourceIds.tvUserId;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = ResourceIds.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the caller's root is not a
      // ConstraintLayout, even when every child was found.
      return new FragmentDebugInfoBinding((ConstraintLayout) rootView, btnSave,
          rvExternalSiteLatency, rvLatencyHistory, rvServiceLatency, scrollView, titleBar,
          tvAverageLatency, tvConnectionSuccessRate, tvDeviceInfo, tvNetworkStatus, tvTimestamp,
          tvUserId, tvVersion);
    }
    // For example, if tvDeviceInfo is the first view missing, id still holds
    // ResourceIds.tvDeviceInfo, and getResourceName turns it into a package:type/entry name for
    // the message; the views after it in the sequence are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
