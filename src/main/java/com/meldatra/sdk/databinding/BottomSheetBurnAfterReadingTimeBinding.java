/*
 * Binds the bottom_sheet_burn_after_reading_time layout, whose LinearLayout root holds thirteen
 * AppCompatTextView views: twelve tvDestroyTime views and tvDestroyTimeCancel. inflate turns the
 * layout into a view tree and passes its root to bind. bind finds each text view by id and builds
 * the binding, or throws a NullPointerException naming the first id it cannot find. Callers reach
 * the views through the public final fields, which never change after construction.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetBurnAfterReadingTimeBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Field names keep the digits of their ids with the underscores removed, so tvDestroyTime360024
   * matches tv_destroy_time_3600_24 and tvDestroyTime3600243 matches tv_destroy_time_3600_24_3.
   */
  public final AppCompatTextView tvDestroyTime120;

  public final AppCompatTextView tvDestroyTime1800;

  public final AppCompatTextView tvDestroyTime30;

  public final AppCompatTextView tvDestroyTime3600;

  public final AppCompatTextView tvDestroyTime360012;

  public final AppCompatTextView tvDestroyTime360024;

  public final AppCompatTextView tvDestroyTime3600243;

  public final AppCompatTextView tvDestroyTime3600247;

  public final AppCompatTextView tvDestroyTime36006;

  public final AppCompatTextView tvDestroyTime60;

  public final AppCompatTextView tvDestroyTime600;

  public final AppCompatTextView tvDestroyTime90;

  public final AppCompatTextView tvDestroyTimeCancel;

  /**
   * Private: instances come only from bind, which passes views it has already checked to be
   * non-null.
   */
  private BottomSheetBurnAfterReadingTimeBinding(LinearLayout rootView,
      AppCompatTextView tvDestroyTime120, AppCompatTextView tvDestroyTime1800,
      AppCompatTextView tvDestroyTime30, AppCompatTextView tvDestroyTime3600,
      AppCompatTextView tvDestroyTime360012, AppCompatTextView tvDestroyTime360024,
      AppCompatTextView tvDestroyTime3600243, AppCompatTextView tvDestroyTime3600247,
      AppCompatTextView tvDestroyTime36006, AppCompatTextView tvDestroyTime60,
      AppCompatTextView tvDestroyTime600, AppCompatTextView tvDestroyTime90,
      AppCompatTextView tvDestroyTimeCancel) {
    this.rootView = rootView;
    this.tvDestroyTime120 = tvDestroyTime120;
    this.tvDestroyTime1800 = tvDestroyTime1800;
    this.tvDestroyTime30 = tvDestroyTime30;
    this.tvDestroyTime3600 = tvDestroyTime3600;
    this.tvDestroyTime360012 = tvDestroyTime360012;
    this.tvDestroyTime360024 = tvDestroyTime360024;
    this.tvDestroyTime3600243 = tvDestroyTime3600243;
    this.tvDestroyTime3600247 = tvDestroyTime3600247;
    this.tvDestroyTime36006 = tvDestroyTime36006;
    this.tvDestroyTime60 = tvDestroyTime60;
    this.tvDestroyTime600 = tvDestroyTime600;
    this.tvDestroyTime90 = tvDestroyTime90;
    this.tvDestroyTimeCancel = tvDestroyTimeCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the branch that dereferences parent is never
   * reached.
   */
  public static BottomSheetBurnAfterReadingTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false makes the inflater return the layout root while still
   * giving it the parent's layout params; when attachToParent is true, parent must be non-null or
   * addView throws NullPointerException.
   */
  public static BottomSheetBurnAfterReadingTimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.bottom_sheet_burn_after_reading_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetBurnAfterReadingTimeBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, which sorts the suffixes as text, so _120 comes before _30; when
    // several views are absent, the one reported is the first missing in this sequence, e.g. with
    // both tv_destroy_time_30 and tv_destroy_time_60 absent the message names tv_destroy_time_30.
    missingId: {
      id = ResourceIds.tv_destroy_time_120;
      // findChildViewById searches below rootView; a view with a matching id but a different class
      // fails here with ClassCastException rather than reaching the null check.
      AppCompatTextView tvDestroyTime120 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime120 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_1800;
      AppCompatTextView tvDestroyTime1800 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime1800 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_30;
      AppCompatTextView tvDestroyTime30 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime30 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_3600;
      AppCompatTextView tvDestroyTime3600 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime3600 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_3600_12;
      AppCompatTextView tvDestroyTime360012 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime360012 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_3600_24;
      AppCompatTextView tvDestroyTime360024 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime360024 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_3600_24_3;
      AppCompatTextView tvDestroyTime3600243 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime3600243 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_3600_24_7;
      AppCompatTextView tvDestroyTime3600247 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime3600247 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_3600_6;
      AppCompatTextView tvDestroyTime36006 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime36006 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_60;
      AppCompatTextView tvDestroyTime60 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime60 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_600;
      AppCompatTextView tvDestroyTime600 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime600 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_90;
      AppCompatTextView tvDestroyTime90 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime90 == null) {
        break missingId;
      }

      id = ResourceIds.tv_destroy_time_cancel;
      AppCompatTextView tvDestroyTimeCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTimeCancel == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new BottomSheetBurnAfterReadingTimeBinding((LinearLayout) rootView, tvDestroyTime120, tvDestroyTime1800, tvDestroyTime30, tvDestroyTime3600, tvDestroyTime360012, tvDestroyTime360024, tvDestroyTime3600243, tvDestroyTime3600247, tvDestroyTime36006, tvDestroyTime60, tvDestroyTime600, tvDestroyTime90, tvDestroyTimeCancel);
    }
    // Reached only through a break, with id holding the lookup that returned null; getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
