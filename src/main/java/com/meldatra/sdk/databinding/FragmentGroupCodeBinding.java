/*
 * Wraps the inflated fragment_group_code layout in an object holding eleven typed child views plus
 * the ConstraintLayout root. Either inflate overload builds the tree and forwards its root to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind checks each id in
 * turn, stops at the first one absent and reports it by resource name. Only when all eleven
 * resolve does it build the binding, whose references are final and fixed at construction.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * Public fields let callers reach each child directly, and getRoot supplies the top-level view to
 * place on screen.
 */
public final class FragmentGroupCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clQrCode;

    @NonNull
    public final ConstraintLayout clQrCodeInfo;

    @NonNull
    public final AppCompatImageView ivAppIcon;

    /**
     * Typed as RoundedImageView from the makeramen library, so the layout must declare that widget
     * class for this id; a plain image view there makes bind throw ClassCastException.
     */
    @NonNull
    public final RoundedImageView ivGroupAvatar;

    @NonNull
    public final AppCompatImageView ivQrCode;

    @NonNull
    public final AppCompatImageView ivSave;

    @NonNull
    public final AppCompatImageView ivShareToFriend;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvGroupName;

    @NonNull
    public final AppCompatTextView tvOpenScanJoinGroup;

    @NonNull
    public final CommonTitleBar viewTitleBar;

    /**
     * Reached only from bind, after every argument was checked for null. Several arguments share
     * the AppCompatImageView and AppCompatTextView types, so swapping two of them in the call
     * would compile and silently mix up the fields.
     */
    private FragmentGroupCodeBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout clQrCode, @NonNull ConstraintLayout clQrCodeInfo,
                                     @NonNull AppCompatImageView ivAppIcon, @NonNull RoundedImageView ivGroupAvatar,
                                     @NonNull AppCompatImageView ivQrCode, @NonNull AppCompatImageView ivSave,
                                     @NonNull AppCompatImageView ivShareToFriend, @NonNull ProgressBar progressBar,
                                     @NonNull AppCompatTextView tvGroupName,
                                     @NonNull AppCompatTextView tvOpenScanJoinGroup,
                                     @NonNull CommonTitleBar viewTitleBar) {
        this.rootView = rootView;
        this.clQrCode = clQrCode;
        this.clQrCodeInfo = clQrCodeInfo;
        this.ivAppIcon = ivAppIcon;
        this.ivGroupAvatar = ivGroupAvatar;
        this.ivQrCode = ivQrCode;
        this.ivSave = ivSave;
        this.ivShareToFriend = ivShareToFriend;
        this.progressBar = progressBar;
        this.tvGroupName = tvGroupName;
        this.tvOpenScanJoinGroup = tvOpenScanJoinGroup;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root carries no layout params from a container until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the layout root that bind expects;
        // attaching through the inflater would instead return parent.
        View root = inflater.inflate(Layout2.fragment_group_code, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; a null parent makes addView
            // throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupCodeBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        // A break jumps past the return to the throw, leaving id at the failed lookup. For
        // example, if only the tv_group_name view is absent, the first eight lookups succeed, the
        // ninth breaks, and the message names the resource behind ResourceIds.tv_group_name.
        missingId: {
            id = ResourceIds.cl_qr_code;
            ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
            if (clQrCode == null) {
                break missingId;
            }

            id = ResourceIds.cl_qr_code_info;
            ConstraintLayout clQrCodeInfo = ViewBindings.findChildViewById(rootView, id);
            if (clQrCodeInfo == null) {
                break missingId;
            }

            id = ResourceIds.iv_app_icon;
            AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = ResourceIds.iv_group_avatar;
            RoundedImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivGroupAvatar == null) {
                break missingId;
            }

            id = ResourceIds.iv_qr_code;
            AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = ResourceIds.iv_save;
            AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = ResourceIds.iv_share_to_friend;
            AppCompatImageView ivShareToFriend = ViewBindings.findChildViewById(rootView, id);
            if (ivShareToFriend == null) {
                break missingId;
            }

            // This bar is looked up with ResourceIds.progressBar, a different constant from
            // ResourceIds.progress_bar used by the call member list binding. The id in this layout
            // has to match this constant.
            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_group_name;
            AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = ResourceIds.tv_open_scan_join_group;
            AppCompatTextView tvOpenScanJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenScanJoinGroup == null) {
                break missingId;
            }

            id = ResourceIds.view_title_bar;
            CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }

            // The root cast happens last, so a root of the wrong type throws ClassCastException
            // only after all eleven children resolved.
            return new FragmentGroupCodeBinding((ConstraintLayout) rootView, clQrCode, clQrCodeInfo,
                    ivAppIcon, ivGroupAvatar, ivQrCode,
                    ivSave, ivShareToFriend, progressBar,
                    tvGroupName, tvOpenScanJoinGroup, viewTitleBar);
        }
        // The failed id is turned into its package:type/entry name; an id missing from the
        // resources would throw Resources.NotFoundException here instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
