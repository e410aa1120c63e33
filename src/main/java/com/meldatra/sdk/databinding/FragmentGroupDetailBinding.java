/*
 * Maps the fragment_group_detail layout to one object holding twenty-three typed child views and
 * the ConstraintLayout root. inflate turns the layout resource into a view tree and passes its
 * root to bind. bind resolves, in a fixed order, eighteen CommonFunctionBar rows, a RecyclerView,
 * three plain View children and a title bar. The first id that resolves to nothing ends the search
 * with a NullPointerException carrying that id's resource name, so no partly filled binding is
 * built. Once built, the binding's references never change.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonFunctionBar;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * Every public field is final and non-null once constructed, so callers may read any of them
 * without null checks after bind returns.
 */
public final class FragmentGroupDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The eighteen CommonFunctionBar fields share one type, so bind's type check cannot tell them
     * apart; only the id decides which row lands in which field.
     */
    @NonNull
    public final CommonFunctionBar cfbGroupAnnounce;

    @NonNull
    public final CommonFunctionBar cfbGroupAvatar;

    @NonNull
    public final CommonFunctionBar cfbGroupClear;

    @NonNull
    public final CommonFunctionBar cfbGroupClose;

    @NonNull
    public final CommonFunctionBar cfbGroupDisturb;

    @NonNull
    public final CommonFunctionBar cfbGroupId;

    @NonNull
    public final CommonFunctionBar cfbGroupJoin;

    @NonNull
    public final CommonFunctionBar cfbGroupLeave;

    @NonNull
    public final CommonFunctionBar cfbGroupManage;

    @NonNull
    public final CommonFunctionBar cfbGroupMember;

    @NonNull
    public final CommonFunctionBar cfbGroupName;

    @NonNull
    public final CommonFunctionBar cfbGroupNickname;

    @NonNull
    public final CommonFunctionBar cfbGroupQrcode;

    @NonNull
    public final CommonFunctionBar cfbGroupSearch;

    @NonNull
    public final CommonFunctionBar cfbGroupSpotter;

    @NonNull
    public final CommonFunctionBar cfbGroupTop;

    @NonNull
    public final CommonFunctionBar cfbGroupType;

    @NonNull
    public final CommonFunctionBar cfbMediaFile;

    /**
     * Found by rv_members; a view with that id that is not a RecyclerView makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final RecyclerView rvMembers;

    /**
     * Typed as plain View, so any widget carrying this id satisfies bind; only its absence fails.
     */
    @NonNull
    public final View viewGroupLine;

    @NonNull
    public final View viewGroupLine2;

    @NonNull
    public final View viewGroupLine3;

    @NonNull
    public final CommonTitleBar viewTitleBar;

    /**
     * Twenty-four positional arguments, twenty-one of them in runs of one type: eighteen
     * CommonFunctionBar, then three View. A swap within either run would compile and wire a field
     * to the wrong view, so the call in bind must list them in this exact order.
     */
    private FragmentGroupDetailBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CommonFunctionBar cfbGroupAnnounce,
                                       @NonNull CommonFunctionBar cfbGroupAvatar,
                                       @NonNull CommonFunctionBar cfbGroupClear,
                                       @NonNull CommonFunctionBar cfbGroupClose,
                                       @NonNull CommonFunctionBar cfbGroupDisturb,
                                       @NonNull CommonFunctionBar cfbGroupId,
                                       @NonNull CommonFunctionBar cfbGroupJoin,
                                       @NonNull CommonFunctionBar cfbGroupLeave,
                                       @NonNull CommonFunctionBar cfbGroupManage,
                                       @NonNull CommonFunctionBar cfbGroupMember,
                                       @NonNull CommonFunctionBar cfbGroupName,
                                       @NonNull CommonFunctionBar cfbGroupNickname,
                                       @NonNull CommonFunctionBar cfbGroupQrcode,
                                       @NonNull CommonFunctionBar cfbGroupSearch,
                                       @NonNull CommonFunctionBar cfbGroupSpotter,
                                       @NonNull CommonFunctionBar cfbGroupTop,
                                       @NonNull CommonFunctionBar cfbGroupType,
                                       @NonNull CommonFunctionBar cfbMediaFile,
                                       @NonNull RecyclerView rvMembers, @NonNull View viewGroupLine,
                                       @NonNull View viewGroupLine2, @NonNull View viewGroupLine3,
                                       @NonNull CommonTitleBar viewTitleBar) {
        this.rootView = rootView;
        this.cfbGroupAnnounce = cfbGroupAnnounce;
        this.cfbGroupAvatar = cfbGroupAvatar;
        this.cfbGroupClear = cfbGroupClear;
        this.cfbGroupClose = cfbGroupClose;
        this.cfbGroupDisturb = cfbGroupDisturb;
        this.cfbGroupId = cfbGroupId;
        this.cfbGroupJoin = cfbGroupJoin;
        this.cfbGroupLeave = cfbGroupLeave;
        this.cfbGroupManage = cfbGroupManage;
        this.cfbGroupMember = cfbGroupMember;
        this.cfbGroupName = cfbGroupName;
        this.cfbGroupNickname = cfbGroupNickname;
        this.cfbGroupQrcode = cfbGroupQrcode;
        this.cfbGroupSearch = cfbGroupSearch;
        this.cfbGroupSpotter = cfbGroupSpotter;
        this.cfbGroupTop = cfbGroupTop;
        this.cfbGroupType = cfbGroupType;
        this.cfbMediaFile = cfbMediaFile;
        this.rvMembers = rvMembers;
        this.viewGroupLine = viewGroupLine;
        this.viewGroupLine2 = viewGroupLine2;
        this.viewGroupLine3 = viewGroupLine3;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, the view bind must receive;
        // parent still shapes the root's layout params.
        View root = inflater.inflate(Layout2.fragment_group_detail, parent, false);
        // Attaching needs a real parent: with attachToParent true and parent null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupDetailBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        // Twenty-three lookups run top to bottom, and each overwrites id before searching, so at a
        // break id names the failed lookup. If cfb_group_join and cfb_group_top were both absent,
        // the seventh lookup breaks first and only the cfb_group_join resource is reported. Fixing
        // it and rebinding would then surface cfb_group_top.
        missingId: {
            id = ResourceIds.cfb_group_announce;
            // findChildViewById returns null for an id with no matching view under rootView. The
            // assignment casts the result, so a matching view of another type throws
            // ClassCastException rather than breaking.
            CommonFunctionBar cfbGroupAnnounce = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupAnnounce == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_avatar;
            CommonFunctionBar cfbGroupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupAvatar == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_clear;
            CommonFunctionBar cfbGroupClear = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupClear == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_close;
            CommonFunctionBar cfbGroupClose = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupClose == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_disturb;
            CommonFunctionBar cfbGroupDisturb = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupDisturb == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_id;
            CommonFunctionBar cfbGroupId = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupId == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_join;
            CommonFunctionBar cfbGroupJoin = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupJoin == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_leave;
            CommonFunctionBar cfbGroupLeave = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupLeave == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_manage;
            CommonFunctionBar cfbGroupManage = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupManage == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_member;
            CommonFunctionBar cfbGroupMember = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupMember == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_name;
            CommonFunctionBar cfbGroupName = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupName == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_nickname;
            CommonFunctionBar cfbGroupNickname = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupNickname == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_qrcode;
            CommonFunctionBar cfbGroupQrcode = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupQrcode == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_search;
            CommonFunctionBar cfbGroupSearch = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupSearch == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_spotter;
            CommonFunctionBar cfbGroupSpotter = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupSpotter == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_top;
            CommonFunctionBar cfbGroupTop = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupTop == null) {
                break missingId;
            }

            id = ResourceIds.cfb_group_type;
            CommonFunctionBar cfbGroupType = ViewBindings.findChildViewById(rootView, id);
            if (cfbGroupType == null) {
                break missingId;
            }

            id = ResourceIds.cfb_media_file;
            CommonFunctionBar cfbMediaFile = ViewBindings.findChildViewById(rootView, id);
            if (cfbMediaFile == null) {
                break missingId;
            }

            id = ResourceIds.rv_members;
            RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
            if (rvMembers == null) {
                break missingId;
            }

            // The three line ids use camelCase constants, viewGroupLine through viewGroupLine3,
            // unlike the snake_case ids around them. The layout's ids must match these constants
            // exactly.
            id = ResourceIds.viewGroupLine;
            View viewGroupLine = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupLine == null) {
                break missingId;
            }

            id = ResourceIds.viewGroupLine2;
            View viewGroupLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupLine2 == null) {
                break missingId;
            }

            id = ResourceIds.viewGroupLine3;
            View viewGroupLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupLine3 == null) {
                break missingId;
            }

            // ResourceIds.view_title_bar is the same constant FragmentGroupCodeBinding and
            // FragmentGroupManagementBinding look up, so each of those layouts gives its title bar
            // that id.
            id = ResourceIds.view_title_bar;
            CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }

            // The root is cast last, so a non-ConstraintLayout root throws ClassCastException only
            // after all twenty-three children resolved. The argument order here must match the
            // constructor exactly.
            return new FragmentGroupDetailBinding((ConstraintLayout) rootView, cfbGroupAnnounce,
                    cfbGroupAvatar, cfbGroupClear, cfbGroupClose, cfbGroupDisturb, cfbGroupId,
                    cfbGroupJoin, cfbGroupLeave, cfbGroupManage, cfbGroupMember, cfbGroupName,
                    cfbGroupNickname, cfbGroupQrcode, cfbGroupSearch, cfbGroupSpotter, cfbGroupTop,
                    cfbGroupType, cfbMediaFile, rvMembers, viewGroupLine, viewGroupLine2, viewGroupLine3,
                    viewTitleBar);
        }
        // getResourceName converts the failed id to package:type/entry text; an id absent from the
        // resources throws Resources.NotFoundException from this call instead.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the resource name, so logs
        // show which layout id is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
