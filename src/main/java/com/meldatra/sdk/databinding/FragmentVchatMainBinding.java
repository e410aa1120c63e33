/*
 * Binds the view tree inflated from Layout2.fragment_vchat_main to a holder of its
 * ConstraintLayout root, a BottomNavigationView and a FragmentContainerView. The inflate overloads
 * create the tree, optionally add it to a parent and call bind. bind looks up bottom_navigation,
 * then vchat_nav_host_fragment, and builds the holder only when both are present.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class FragmentVchatMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView vchatNavHostFragment;

  private FragmentVchatMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView vchatNavHostFragment) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.vchatNavHostFragment = vchatNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVchatMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVchatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams; the root is added by hand below so that bind
    // gets the root itself. attachToParent true requires a non-null parent.
    View root = inflater.inflate(Layout2.fragment_vchat_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVchatMainBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id naming that child. If both children are missing, only
    // bottom_navigation is reported, since it is checked first.
    missingId: {
      id = ResourceIds.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = ResourceIds.vchat_nav_host_fragment;
      // A view with this ID that is of another type throws ClassCastException at this assignment
      // rather than the missing-view error.
      FragmentContainerView vchatNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (vchatNavHostFragment == null) {
        break missingId;
      }

      return new FragmentVchatMainBinding((ConstraintLayout) rootView, bottomNavigation,
          vchatNavHostFragment);
    }
    // Turns the ID of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
