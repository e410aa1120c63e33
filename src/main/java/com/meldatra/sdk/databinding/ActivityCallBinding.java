/*
 * Wraps the activity_call layout, whose root is a single FragmentContainerView, in a ViewBinding;
 * inflate builds the view and bind wraps it, so getRoot and navHostFragment both return that same
 * root view.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.meldatra.sdk.Layout2;

import androidx.viewbinding.ViewBinding;

public final class ActivityCallBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  public final FragmentContainerView navHostFragment;

  private ActivityCallBinding(FragmentContainerView rootView,
      FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // makes it return the layout root itself rather than the parent.
    View root = inflater.inflate(Layout2.activity_call, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the one-argument inflate passes false, so it never reaches
      // this line.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCallBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root itself is cast, so a root of any other type fails with
    // ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    return new ActivityCallBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
