/*
 * Wraps the custom switch layout: a ConstraintLayout root with a thumb view and a CardView track.
 * inflate creates the views and hands them to bind, which takes the root as clAll and looks up the
 * thumb and track by id, throwing with the missing id's name if either is absent.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for layout: <verbatim>R.layout.view_custom_switch</verbatim>
 */
public final class ViewCustomSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final View viewThumb;

  @NonNull
  public final CardView viewTrack;

  private ViewCustomSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull View viewThumb, @NonNull CardView viewTrack) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.viewThumb = viewThumb;
    this.viewTrack = viewTrack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params since attachToRoot is false; attachToParent true
    // adds the view afterwards and needs a non-null parent.
    View root = inflater.inflate(Layout2.view_custom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clAll is the root itself, taken by cast instead of lookup, so it cannot fail the id check;
      // it throws ClassCastException only if the root is another type.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = ResourceIds.view_thumb;
      // The thumb is kept as a plain View, so callers get only View methods on it.
      View viewThumb = ViewBindings.findChildViewById(rootView, id);
      if (viewThumb == null) {
        break missingId;
      }

      id = ResourceIds.view_track;
      CardView viewTrack = ViewBindings.findChildViewById(rootView, id);
      if (viewTrack == null) {
        break missingId;
      }

      // rootView and clAll receive the same object here.
      return new ViewCustomSwitchBinding((ConstraintLayout) rootView, clAll, viewThumb, viewTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
