/*
 * Turns the fragment_group_call_member_list layout into one object of typed view references.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind looks up
 * nine child views by id, casts the root to ConstraintLayout and hands everything to the private
 * constructor. Both entry points end in bind, so a missing child fails the same way in each case:
 * a NullPointerException naming the first id not found. The fields are final, so the references
 * stay fixed for the life of this view tree.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * Instances exist only once every required view was found, so none of the public fields is null.
 */
public final class FragmentGroupCallMemberListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAdd;

    @NonNull
    public final ConstraintLayout clGroupMembersHeader;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvGroupMembers;

    @NonNull
    public final CommonTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvGroupMembersTitle;

    /**
     * Arguments are positional, so adding a view means changing the fields, this signature and the
     * call in bind together.
     */
    private FragmentGroupCallMemberListBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout clAdd, @NonNull ConstraintLayout clGroupMembersHeader,
                                               @NonNull CardView cvSearch, @NonNull AppCompatEditText etSearch,
                                               @NonNull AppCompatImageView ivAdd, @NonNull ProgressBar progressBar,
                                               @NonNull RecyclerView rvGroupMembers, @NonNull CommonTitleBar titleBar,
                                               @NonNull AppCompatTextView tvGroupMembersTitle) {
        this.rootView = rootView;
        this.clAdd = clAdd;
        this.clGroupMembersHeader = clGroupMembersHeader;
        this.cvSearch = cvSearch;
        this.etSearch = etSearch;
        this.ivAdd = ivAdd;
        this.progressBar = progressBar;
        this.rvGroupMembers = rvGroupMembers;
        this.titleBar = titleBar;
        this.tvGroupMembersTitle = tvGroupMembersTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupCallMemberListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupCallMemberListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create layout params suited to it.
        // attachToRoot is false so the call returns the layout's own root, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(Layout2.fragment_group_call_member_list, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupCallMemberListBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        // Reaching the return means every lookup succeeded. Any break skips it and lands on the
        // throw with id still set to the lookup that failed. Lookups run in this order, so if both
        // the etSearch and ivAdd views are absent, id holds ResourceIds.et_search at the break and
        // only that view is reported.
        missingId: {
            id = ResourceIds.cl_add;
            // findChildViewById yields null when nothing under rootView has this id. Assigning its
            // generic result to a ConstraintLayout casts it, so a view of another type with this
            // id throws ClassCastException instead of breaking.
            ConstraintLayout clAdd = ViewBindings.findChildViewById(rootView, id);
            if (clAdd == null) {
                break missingId;
            }

            id = ResourceIds.cl_group_members_header;
            ConstraintLayout clGroupMembersHeader = ViewBindings.findChildViewById(rootView, id);
            if (clGroupMembersHeader == null) {
                break missingId;
            }

            id = ResourceIds.cv_search;
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = ResourceIds.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = ResourceIds.iv_add;
            AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = ResourceIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.rv_group_members;
            RecyclerView rvGroupMembers = ViewBindings.findChildViewById(rootView, id);
            if (rvGroupMembers == null) {
                break missingId;
            }

            id = ResourceIds.title_bar;
            CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_group_members_title;
            AppCompatTextView tvGroupMembersTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupMembersTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, only after all
            // nine children were found.
            return new FragmentGroupCallMemberListBinding((ConstraintLayout) rootView,
                    clAdd, clGroupMembersHeader, cvSearch,
                    etSearch, ivAdd, progressBar,
                    rvGroupMembers, titleBar, tvGroupMembersTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and throws Resources.NotFoundException if the id is unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
