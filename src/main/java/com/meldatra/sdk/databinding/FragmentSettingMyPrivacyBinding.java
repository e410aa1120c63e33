/*
 * Binds the privacy settings layout Layout2.fragment_setting_my_privacy. bind resolves two include
 * ids into nested IncludeTextViewAndSwitchBinding objects, finds a title bar and a text view, and
 * stores them with the ConstraintLayout root. Each include is wrapped in its own binding as soon
 * as it is found, before the next id is checked.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentSettingMyPrivacyBinding implements ViewBinding {
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeVerFriend;
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeVerGroup;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvBlack;

    private FragmentSettingMyPrivacyBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull IncludeTextViewAndSwitchBinding includeVerFriend,
                                            @NonNull IncludeTextViewAndSwitchBinding includeVerGroup,
                                            @NonNull CommonTitleBar titleBar,
                                            @NonNull AppCompatTextView tvBlack) {
        this.rootView = rootView;
        this.includeVerFriend = includeVerFriend;
        this.includeVerGroup = includeVerGroup;
        this.titleBar = titleBar;
        this.tvBlack = tvBlack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingMyPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingMyPrivacyBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(Layout2.fragment_setting_my_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingMyPrivacyBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing ends in an exception naming its id.
        int id;
        missingId:
        {
            id = ResourceIds.include_ver_friend;
            // Looked up as a plain View because the nested binding takes the included layout's
            // root, not a specific widget type.
            View includeVerFriend = ViewBindings.findChildViewById(rootView, id);
            if (includeVerFriend == null) {
                break missingId;
            }
            // Built right after the lookup, so any exception from this nested bind leaves the
            // method before include_ver_group, title_bar or tv_black are checked.
            IncludeTextViewAndSwitchBinding binding_includeVerFriend = IncludeTextViewAndSwitchBinding.bind(includeVerFriend);

            id = ResourceIds.include_ver_group;
            View includeVerGroup = ViewBindings.findChildViewById(rootView, id);
            if (includeVerGroup == null) {
                break missingId;
            }
            IncludeTextViewAndSwitchBinding binding_includeVerGroup = IncludeTextViewAndSwitchBinding.bind(includeVerGroup);

            id = ResourceIds.title_bar;
            CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_black;
            AppCompatTextView tvBlack = ViewBindings.findChildViewById(rootView, id);
            if (tvBlack == null) {
                break missingId;
            }

            return new FragmentSettingMyPrivacyBinding((ConstraintLayout) rootView,
                    binding_includeVerFriend, binding_includeVerGroup, titleBar, tvBlack);
        }
        // id keeps the value set just before the failing lookup. For example, if only tv_black is
        // absent, this names ResourceIds.tv_black.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
