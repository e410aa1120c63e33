/*
 * Binds the notification settings layout Layout2.fragment_setting_notification to typed fields.
 * inflate loads the tree and passes its root to bind, which looks up fourteen ids in a fixed
 * order. Plain widgets are kept as found, while each of the five include ids is wrapped at once in
 * an IncludeTextViewAndSwitchBinding. Only when every lookup succeeds does bind call the private
 * constructor, so each field of a finished binding is non-null. The first missing id instead ends
 * in a NullPointerException naming it.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentSettingNotificationBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btJump;
    /**
     * A ConstraintLayout Group, a helper whose visibility is applied to the views it references;
     * the binding stores it like any other view.
     */
    @NonNull
    public final Group groupUi;
    /**
     * The five include fields hold nested bindings, not views; reach the widgets inside each
     * include through that nested binding.
     */
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeDisturbTheMessage;
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeNewMessage;
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeShock;
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeVoice;
    @NonNull
    public final IncludeTextViewAndSwitchBinding includeVoiceInvitation;
    @NonNull
    public final AppCompatImageView ivIcSetting;
    @NonNull
    public final ConstraintLayout layoutNotificationSystemSetting;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View notAppLine;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvAppOpenTitle;
    @NonNull
    public final AppCompatTextView tvNotAppTitle;
    @NonNull
    public final AppCompatTextView tvNotificationSystemSettingTip;

    /**
     * Private so bind is the only caller; bind passes values it has already checked for null.
     */
    private FragmentSettingNotificationBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull AppCompatButton btJump, @NonNull Group groupUi,
                                               @NonNull IncludeTextViewAndSwitchBinding includeDisturbTheMessage,
                                               @NonNull IncludeTextViewAndSwitchBinding includeNewMessage,
                                               @NonNull IncludeTextViewAndSwitchBinding includeShock,
                                               @NonNull IncludeTextViewAndSwitchBinding includeVoice,
                                               @NonNull IncludeTextViewAndSwitchBinding includeVoiceInvitation,
                                               @NonNull AppCompatImageView ivIcSetting,
                                               @NonNull ConstraintLayout layoutNotificationSystemSetting,
                                               @NonNull View notAppLine, @NonNull CommonTitleBar titleBar,
                                               @NonNull AppCompatTextView tvAppOpenTitle,
                                               @NonNull AppCompatTextView tvNotAppTitle,
                                               @NonNull AppCompatTextView tvNotificationSystemSettingTip) {
        this.rootView = rootView;
        this.btJump = btJump;
        this.groupUi = groupUi;
        this.includeDisturbTheMessage = includeDisturbTheMessage;
        this.includeNewMessage = includeNewMessage;
        this.includeShock = includeShock;
        this.includeVoice = includeVoice;
        this.includeVoiceInvitation = includeVoiceInvitation;
        this.ivIcSetting = ivIcSetting;
        this.layoutNotificationSystemSetting = layoutNotificationSystemSetting;
        this.notAppLine = notAppLine;
        this.titleBar = titleBar;
        this.tvAppOpenTitle = tvAppOpenTitle;
        this.tvNotAppTitle = tvNotAppTitle;
        this.tvNotificationSystemSettingTip = tvNotificationSystemSettingTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so parent supplies layout params only and the
        // returned view is this layout's root.
        View root = inflater.inflate(Layout2.fragment_setting_notification, parent, false);
        // parent must be non-null here, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingNotificationBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing ends in an exception naming its id.
        int id;
        missingId:
        {
            id = ResourceIds.bt_jump;
            AppCompatButton btJump = ViewBindings.findChildViewById(rootView, id);
            if (btJump == null) {
                break missingId;
            }

            id = ResourceIds.group_ui;
            // findChildViewById is generic, so the cast to Group happens at this assignment; a
            // view with this id of another class fails with ClassCastException, not the
            // missing-view error.
            Group groupUi = ViewBindings.findChildViewById(rootView, id);
            if (groupUi == null) {
                break missingId;
            }

            id = ResourceIds.include_disturb_the_message;
            // Looked up as a View because only the include's root is needed; the nested bind on
            // the next line takes it from there.
            View includeDisturbTheMessage = ViewBindings.findChildViewById(rootView, id);
            if (includeDisturbTheMessage == null) {
                break missingId;
            }
            // Any exception thrown by this nested bind leaves the method at once, before
            // include_new_message and later ids are checked.
            IncludeTextViewAndSwitchBinding binding_includeDisturbTheMessage = IncludeTextViewAndSwitchBinding.bind(includeDisturbTheMessage);

            id = ResourceIds.include_new_message;
            View includeNewMessage = ViewBindings.findChildViewById(rootView, id);
            if (includeNewMessage == null) {
                break missingId;
            }
            IncludeTextViewAndSwitchBinding binding_includeNewMessage = IncludeTextViewAndSwitchBinding.bind(includeNewMessage);

            id = ResourceIds.include_shock;
            View includeShock = ViewBindings.findChildViewById(rootView, id);
            if (includeShock == null) {
                break missingId;
            }
            IncludeTextViewAndSwitchBinding binding_includeShock = IncludeTextViewAndSwitchBinding.bind(includeShock);

            id = ResourceIds.include_voice;
            View includeVoice = ViewBindings.findChildViewById(rootView, id);
            if (includeVoice == null) {
                break missingId;
            }
            IncludeTextViewAndSwitchBinding binding_includeVoice = IncludeTextViewAndSwitchBinding.bind(includeVoice);

            id = ResourceIds.include_voice_invitation;
            View includeVoiceInvitation = ViewBindings.findChildViewById(rootView, id);
            if (includeVoiceInvitation == null) {
                break missingId;
            }
            IncludeTextViewAndSwitchBinding binding_includeVoiceInvitation = IncludeTextViewAndSwitchBinding.bind(includeVoiceInvitation);

            id = ResourceIds.iv_ic_setting;
            AppCompatImageView ivIcSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivIcSetting == null) {
                break missingId;
            }

            id = ResourceIds.layout_notification_system_setting;
            ConstraintLayout layoutNotificationSystemSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotificationSystemSetting == null) {
                break missingId;
            }

            // No specific widget type is required for this id, so the view is kept exactly as
            // found.
            id = ResourceIds.not_app_line;
            View notAppLine = ViewBindings.findChildViewById(rootView, id);
            if (notAppLine == null) {
                break missingId;
            }

            id = ResourceIds.title_bar;
            CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_app_open_title;
            AppCompatTextView tvAppOpenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAppOpenTitle == null) {
                break missingId;
            }

            id = ResourceIds.tv_not_app_title;
            AppCompatTextView tvNotAppTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotAppTitle == null) {
                break missingId;
            }

            id = ResourceIds.tv_notification_system_setting_tip;
            AppCompatTextView tvNotificationSystemSettingTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationSystemSettingTip == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast assumes the layout's root
            // element is a ConstraintLayout.
            return new FragmentSettingNotificationBinding((ConstraintLayout) rootView, btJump,
                    groupUi, binding_includeDisturbTheMessage, binding_includeNewMessage,
                    binding_includeShock, binding_includeVoice, binding_includeVoiceInvitation,
                    ivIcSetting, layoutNotificationSystemSetting, notAppLine, titleBar,
                    tvAppOpenTitle, tvNotAppTitle, tvNotificationSystemSettingTip);
        }
        // If include_shock is the first missing id, id equals ResourceIds.include_shock here, and
        // the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
