/*
 * Wraps the fragment_group_management layout in an object with five typed child views: three
 * CommonFunctionBar rows, a LinearLayout and a title bar, plus the ConstraintLayout root. inflate
 * builds the tree and forwards its root to bind. bind checks the ids in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonFunctionBar;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentGroupManagementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonFunctionBar cfbForbidAddFriend;

    @NonNull
    public final CommonFunctionBar cfbGroupAdmin;

    @NonNull
    public final CommonFunctionBar cfbMuteAll;

    /**
     * Typed LinearLayout, so a view with the ll_function_container id of any other class makes
     * bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout llFunctionContainer;

    @NonNull
    public final CommonTitleBar viewTitleBar;

    /**
     * Called only by bind after all five lookups succeed. The three CommonFunctionBar arguments
     * share a type, so the compiler does not check their order.
     */
    private FragmentGroupManagementBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull CommonFunctionBar cfbForbidAddFriend,
                                           @NonNull CommonFunctionBar cfbGroupAdmin,
                                           @NonNull CommonFunctionBar cfbMuteAll,
                                           @NonNull LinearLayout llFunctionContainer,
                                           @NonNull CommonTitleBar viewTitleBar) {
        this.rootView = rootView;
        this.cfbForbidAddFriend = cfbForbidAddFriend;
        this.cfbGroupAdmin = cfbGroupAdmin;
        this.cfbMuteAll = cfbMuteAll;
        this.llFunctionContainer = llFunctionContainer;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupManagementBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the layout root that bind needs; parent only informs the
        // layout params.
        View root = inflater.inflate(Layout2.fragment_group_management, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupManagementBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        // A break leaves id at the failing lookup. With cfb_mute_all missing, the first two
        // lookups succeed, the third breaks, and the message names the resource behind
        // ResourceIds.cfb_mute_all.
        missingId: {
            id = ResourceIds.cfb_forbid_add_friend;
            CommonFunctionBar cfbForbidAddFriend = ViewBindings.findChildViewById(rootView, id);
            if (cfbForbidAddFriend == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_admin;
            CommonFunctionBar cfbGroupAdmin = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupAdmin == null) {
                break missingId;
            }

            id = ResourceIds.cfb_mute_all;
            CommonFunctionBar cfbMuteAll = ViewBindings.findChildViewById(rootView, id);
            if (cfbMuteAll == null) {
                break missingId;
            }

            id = ResourceIds.ll_function_container;
            LinearLayout llFunctionContainer = ViewBindings.findChildViewById(rootView, id);
            if (llFunctionContainer == null) {
                break missingId;
            }

            id = ResourceIds.view_title_bar;
            CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }

            // The root is cast only after every child resolved, so a non-ConstraintLayout root
            // throws ClassCastException here.
            return new FragmentGroupManagementBinding((ConstraintLayout) rootView,
                    cfbForbidAddFriend, cfbGroupAdmin, cfbMuteAll, llFunctionContainer, viewTitleBar);
        }
        // If the id is unknown to the resources, getResourceName throws
        // Resources.NotFoundException in place of the intended error.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
