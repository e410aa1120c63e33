/*
 * Binds the feedback settings layout to typed fields. inflate builds the tree from
 * Layout2.fragment_setting_feedback, can add it to a parent, and hands the root to bind. bind
 * looks up thirteen required child views by id and passes them, with the root, to the private
 * constructor. Instances come only from bind, so every public field of a finished binding is
 * non-null. Callers either use an inflate overload or call bind on a tree they already inflated.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the views of
 * the one tree it was built from; inflating again yields a separate binding.
 */
public final class FragmentSettingFeedbackBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btSend;
    @NonNull
    public final AppCompatEditText etContactType;
    @NonNull
    public final AppCompatEditText etFeedback;
    @NonNull
    public final AppCompatImageView ivChooseImage;
    @NonNull
    public final ConstraintLayout layoutAddImage;
    @NonNull
    public final ConstraintLayout layoutContactType;
    @NonNull
    public final ConstraintLayout layoutFeedback;
    /**
     * Kept private because ViewBinding exposes it through getRoot; it is the same object bind
     * received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvAdd;
    @NonNull
    public final AppCompatTextView tvAddImage;
    @NonNull
    public final AppCompatTextView tvContactType;
    @NonNull
    public final AppCompatTextView tvFeedbackCount;
    @NonNull
    public final AppCompatTextView tvFeedbackTitle;

    private FragmentSettingFeedbackBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull AppCompatButton btSend, @NonNull AppCompatEditText etContactType,
                                           @NonNull AppCompatEditText etFeedback,
                                           @NonNull AppCompatImageView ivChooseImage,
                                           @NonNull ConstraintLayout layoutAddImage,
                                           @NonNull ConstraintLayout layoutContactType,
                                           @NonNull ConstraintLayout layoutFeedback,
                                           @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvAdd,
                                           @NonNull AppCompatTextView tvAddImage,
                                           @NonNull AppCompatTextView tvContactType,
                                           @NonNull AppCompatTextView tvFeedbackCount,
                                           @NonNull AppCompatTextView tvFeedbackTitle) {
        this.rootView = rootView;
        this.btSend = btSend;
        this.etContactType = etContactType;
        this.etFeedback = etFeedback;
        this.ivChooseImage = ivChooseImage;
        this.layoutAddImage = layoutAddImage;
        this.layoutContactType = layoutContactType;
        this.layoutFeedback = layoutFeedback;
        this.titleBar = titleBar;
        this.tvAdd = tvAdd;
        this.tvAddImage = tvAddImage;
        this.tvContactType = tvContactType;
        this.tvFeedbackCount = tvFeedbackCount;
        this.tvFeedbackTitle = tvFeedbackTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent without attaching. The returned view is then always the layout's own root rather
        // than the parent, which is what bind needs.
        View root = inflater.inflate(Layout2.fragment_setting_feedback, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingFeedbackBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing ends in an exception naming its id.
        int id;
        // A break jumps past the return to the throw below, and id still holds the id whose lookup
        // came back null.
        missingId:
        {
            // Lookups run in this fixed order. For example, if both et_feedback and tv_add were
            // absent, id would be ResourceIds.et_feedback at the break, and only that view would
            // be named.
            id = ResourceIds.bt_send;
            // findChildViewById is generic, so the view found is cast to the variable's type here;
            // a view with this id but another class fails with ClassCastException instead of the
            // missing-view error.
            AppCompatButton btSend = ViewBindings.findChildViewById(rootView, id);
            if (btSend == null) {
                break missingId;
            }

            id = ResourceIds.et_contact_type;
            AppCompatEditText etContactType = ViewBindings.findChildViewById(rootView, id);
            if (etContactType == null) {
                break missingId;
            }

            id = ResourceIds.et_feedback;
            AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
            if (etFeedback == null) {
                break missingId;
            }

            id = ResourceIds.iv_choose_image;
            AppCompatImageView ivChooseImage = ViewBindings.findChildViewById(rootView, id);
            if (ivChooseImage == null) {
                break missingId;
            }

            id = ResourceIds.layout_add_image;
            ConstraintLayout layoutAddImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddImage == null) {
                break missingId;
            }

            id = ResourceIds.layout_contact_type;
            ConstraintLayout layoutContactType = ViewBindings.findChildViewById(rootView, id);
            if (layoutContactType == null) {
                break missingId;
            }

            id = ResourceIds.layout_feedback;
            ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedback == null) {
                break missingId;
            }

            id = ResourceIds.title_bar;
            CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_add;
            AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = ResourceIds.tv_add_image;
            AppCompatTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
            if (tvAddImage == null) {
                break missingId;
            }

            id = ResourceIds.tv_contact_type;
            AppCompatTextView tvContactType = ViewBindings.findChildViewById(rootView, id);
            if (tvContactType == null) {
                break missingId;
            }

            id = ResourceIds.tv_feedback_count;
            AppCompatTextView tvFeedbackCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackCount == null) {
                break missingId;
            }

            id = ResourceIds.tv_feedback_title;
            AppCompatTextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned a view.
            return new FragmentSettingFeedbackBinding((ConstraintLayout) rootView, btSend,
                    etContactType, etFeedback, ivChooseImage, layoutAddImage, layoutContactType,
                    layoutFeedback, titleBar, tvAdd, tvAddImage, tvContactType, tvFeedbackCount,
                    tvFeedbackTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the view readably rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
