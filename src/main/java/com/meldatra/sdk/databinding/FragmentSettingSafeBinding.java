/*
 * Binds the layout Layout2.fragment_setting_safe to typed fields. inflate builds the tree and
 * calls bind. bind finds nine required views: a button, a LinearLayout, two PasswordInputView
 * instances, the title bar and four text views. The private constructor then stores them with the
 * ConstraintLayout root. A missing id stops bind with a NullPointerException, so no binding ever
 * holds a null view.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonTitleBar;
import com.meldatra.ui.common.widget.PasswordInputView;

public final class FragmentSettingSafeBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btNext;
    /**
     * This container is a LinearLayout, unlike the root. A view with this id of another class
     * fails at the assignment in bind with ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutPhone;
    /**
     * pivPwd and pivPwdAgain are separate fields found by separate ids; this binding neither
     * compares nor links them.
     */
    @NonNull
    public final PasswordInputView pivPwd;
    @NonNull
    public final PasswordInputView pivPwdAgain;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvModifyPasswordTitle;
    @NonNull
    public final AppCompatTextView tvPhone;
    @NonNull
    public final AppCompatTextView tvPhoneTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;

    /**
     * Private so bind is the only caller; each argument has already passed a null check there.
     */
    private FragmentSettingSafeBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatButton btNext, @NonNull LinearLayout layoutPhone,
                                       @NonNull PasswordInputView pivPwd,
                                       @NonNull PasswordInputView pivPwdAgain,
                                       @NonNull CommonTitleBar titleBar,
                                       @NonNull AppCompatTextView tvModifyPasswordTitle,
                                       @NonNull AppCompatTextView tvPhone,
                                       @NonNull AppCompatTextView tvPhoneTitle,
                                       @NonNull AppCompatTextView tvSubtitle) {
        this.rootView = rootView;
        this.btNext = btNext;
        this.layoutPhone = layoutPhone;
        this.pivPwd = pivPwd;
        this.pivPwdAgain = pivPwdAgain;
        this.titleBar = titleBar;
        this.tvModifyPasswordTitle = tvModifyPasswordTitle;
        this.tvPhone = tvPhone;
        this.tvPhoneTitle = tvPhoneTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingSafeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingSafeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params only; attaching happens in the next step, so the
        // returned view is always this layout's root.
        View root = inflater.inflate(Layout2.fragment_setting_safe, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingSafeBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing ends in an exception naming its id.
        int id;
        missingId:
        {
            id = ResourceIds.bt_next;
            AppCompatButton btNext = ViewBindings.findChildViewById(rootView, id);
            if (btNext == null) {
                break missingId;
            }

            id = ResourceIds.layout_phone;
            LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break missingId;
            }

            id = ResourceIds.piv_pwd;
            // findChildViewById matches by id alone; the PasswordInputView type is enforced by the
            // cast at this assignment.
            PasswordInputView pivPwd = ViewBindings.findChildViewById(rootView, id);
            if (pivPwd == null) {
                break missingId;
            }

            id = ResourceIds.piv_pwd_again;
            PasswordInputView pivPwdAgain = ViewBindings.findChildViewById(rootView, id);
            if (pivPwdAgain == null) {
                break missingId;
            }

            id = ResourceIds.title_bar;
            CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.tv_modify_password_title;
            AppCompatTextView tvModifyPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvModifyPasswordTitle == null) {
                break missingId;
            }

            id = ResourceIds.tv_phone;
            AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = ResourceIds.tv_phone_title;
            AppCompatTextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTitle == null) {
                break missingId;
            }

            id = ResourceIds.tv_subtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the root is cast here, not earlier.
            return new FragmentSettingSafeBinding((ConstraintLayout) rootView, btNext, layoutPhone,
                    pivPwd, pivPwdAgain, titleBar, tvModifyPasswordTitle, tvPhone, tvPhoneTitle,
                    tvSubtitle);
        }
        // If piv_pwd_again is the first id not found, id is ResourceIds.piv_pwd_again, and the
        // message names it even when tv_subtitle is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
