/*
 * Binds a tag management row: a ConstraintLayout root holding a tag card container, three icon
 * images (add, check and remove) and the tag name text. inflate builds the tree and routes its
 * root through bind, which looks up all five children one after another and stops at the first one
 * missing. Only a complete set of children produces a binding, so every public field is non-null
 * once an instance exists.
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

public final class ItemTagManagementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested container found under the id card_tag. The row root itself is kept privately in
     * rootView and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout cardTag;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatImageView ivRemove;

    @NonNull
    public final AppCompatTextView tvTagName;

    private ItemTagManagementBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardTag, @NonNull AppCompatImageView ivAdd,
            @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivRemove,
            @NonNull AppCompatTextView tvTagName) {
        this.rootView = rootView;
        this.cardTag = cardTag;
        this.ivAdd = ivAdd;
        this.ivCheck = ivCheck;
        this.ivRemove = ivRemove;
        this.tvTagName = tvTagName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent shape the layout params.
        // Whether the view is added is decided only by attachToParent below.
        View root = inflater.inflate(Layout2.item_tag_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagManagementBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order card_tag, iv_add, iv_check, iv_remove, tv_tag_name, and the
        // error names whichever fails first. For example, a layout lacking both iv_check and
        // tv_tag_name reports only iv_check.
        missingId: {
            id = ResourceIds.card_tag;
            ConstraintLayout cardTag = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardTag == null) {
                break missingId;
            }

            id = ResourceIds.iv_add;
            AppCompatImageView ivAdd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = ResourceIds.iv_check;
            AppCompatImageView ivCheck = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = ResourceIds.iv_remove;
            AppCompatImageView ivRemove = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = ResourceIds.tv_tag_name;
            AppCompatTextView tvTagName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTagName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all five lookups succeed. A
            // root of another type therefore throws ClassCastException rather than the missing-id
            // error.
            return new ItemTagManagementBinding((ConstraintLayout) rootView, cardTag, ivAdd, ivCheck,
                    ivRemove, tvTagName);
        }
        // getResourceName converts the remembered int id into a readable resource name, so the
        // exception text identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
