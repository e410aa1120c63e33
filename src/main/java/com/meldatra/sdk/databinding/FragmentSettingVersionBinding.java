/*
 * Binds the layout Layout2.fragment_setting_version to four typed views (a button, an image view,
 * the title bar and a text view) plus its ConstraintLayout root. inflate creates the tree and
 * calls bind, which checks each id in turn and only then builds the instance. A missing view
 * therefore ends in a NullPointerException naming that id rather than in a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentSettingVersionBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btCheck;
    @NonNull
    public final AppCompatImageView ivLogo;
    /**
     * Exposed only through getRoot. It is the view bind was given, so a caller that used bind
     * directly gets its own root back.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvVersion;

    private FragmentSettingVersionBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AppCompatButton btCheck,
                                          @NonNull AppCompatImageView ivLogo,
                                          @NonNull CommonTitleBar titleBar,
                                          @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.btCheck = btCheck;
        this.ivLogo = ivLogo;
        this.titleBar = titleBar;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingVersionBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attaching is left to the next step.
        View root = inflater.inflate(Layout2.fragment_setting_version, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingVersionBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing ends in an exception naming its id.
        int id;
        missingId:
        {
            id = ResourceIds.bt_check;
            AppCompatButton btCheck = ViewBindings.findChildViewById(rootView, id);
            if (btCheck == null) {
                break missingId;
            }

            id = ResourceIds.iv_logo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = ResourceIds.title_bar;
            CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_version;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // All four views were found, so every field of the new binding is non-null.
            return new FragmentSettingVersionBinding((ConstraintLayout) rootView, btCheck, ivLogo,
                    titleBar, tvVersion);
        }
        // For example, if iv_logo is the first missing id, id equals ResourceIds.iv_logo here, and
        // the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
