/*
 * Binds the ten child views of the fragment_setting_chat layout to final fields under a
 * ConstraintLayout root: an AppCompatButton, three CommonFunctionBar rows, an AppCompatImageView,
 * a nested ConstraintLayout, two AppCompatTextViews, a plain View and a CommonTitleBar. inflate
 * creates the layout detached, adds it to the parent only when asked, and passes the root to bind.
 * bind resolves each id in a fixed order and constructs the binding only when all ten are present;
 * the first missing one ends binding with a NullPointerException naming that id.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonFunctionBar;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * <p>
 * 设置-聊天
 * </p>
 */
public final class FragmentSettingChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btJump;

  /**
   * The three CommonFunctionBar fields are distinct views under distinct ids; this class only
   * holds them and sets no listeners or state.
   */
  @NonNull
  public final CommonFunctionBar cfbBroadcastAssistant;

  @NonNull
  public final CommonFunctionBar cfbMySticker;

  @NonNull
  public final CommonFunctionBar cfbSettingSendMessageByEnter;

  @NonNull
  public final AppCompatImageView ivIcSetting;

  @NonNull
  public final ConstraintLayout layoutSystemSetting;

  @NonNull
  public final AppCompatTextView tvChatSettingTip;

  @NonNull
  public final AppCompatTextView tvDeleteChatHistory;

  /**
   * Typed as plain View, so bind accepts any view class under view_setting_send_message_line; only
   * its presence is checked.
   */
  @NonNull
  public final View viewSettingSendMessageLine;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * Private; instances come only from bind, with every argument already checked for null.
   */
  private FragmentSettingChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btJump,
      @NonNull CommonFunctionBar cfbBroadcastAssistant,
      @NonNull CommonFunctionBar cfbMySticker,
      @NonNull CommonFunctionBar cfbSettingSendMessageByEnter,
      @NonNull AppCompatImageView ivIcSetting,
      @NonNull ConstraintLayout layoutSystemSetting,
      @NonNull AppCompatTextView tvChatSettingTip,
      @NonNull AppCompatTextView tvDeleteChatHistory,
      @NonNull View viewSettingSendMessageLine,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.btJump = btJump;
    this.cfbBroadcastAssistant = cfbBroadcastAssistant;
    this.cfbMySticker = cfbMySticker;
    this.cfbSettingSendMessageByEnter = cfbSettingSendMessageByEnter;
    this.ivIcSetting = ivIcSetting;
    this.layoutSystemSetting = layoutSystemSetting;
    this.tvChatSettingTip = tvChatSettingTip;
    this.tvDeleteChatHistory = tvDeleteChatHistory;
    this.viewSettingSendMessageLine = viewSettingSendMessageLine;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. Attach stays false so the call
    // returns the layout root for bind, and attaching happens below.
    View root = inflater.inflate(Layout2.fragment_setting_chat, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of the checks below decides what the error reports. If bt_jump is found but
      // cfb_broadcast_assistant is not, id is left holding cfb_broadcast_assistant and the
      // remaining eight views are not looked up.
      id = ResourceIds.bt_jump;
      AppCompatButton btJump = ViewBindings.findChildViewById(rootView, id);
      if (btJump == null) {
        break missingId;
      }

      id = ResourceIds.cfb_broadcast_assistant;
      CommonFunctionBar cfbBroadcastAssistant = ViewBindings.findChildViewById(rootView, id);
      if (cfbBroadcastAssistant == null) {
        break missingId;
      }

      id = ResourceIds.cfb_my_sticker;
      CommonFunctionBar cfbMySticker = ViewBindings.findChildViewById(rootView, id);
      if (cfbMySticker == null) {
        break missingId;
      }

      id = ResourceIds.cfb_setting_send_message_by_enter;
      CommonFunctionBar cfbSettingSendMessageByEnter = ViewBindings.findChildViewById(rootView, id);
      if (cfbSettingSendMessageByEnter == null) {
        break missingId;
      }

      id = ResourceIds.iv_ic_setting;
      AppCompatImageView ivIcSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivIcSetting == null) {
        break missingId;
      }

      id = ResourceIds.layout_system_setting;
      ConstraintLayout layoutSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemSetting == null) {
        break missingId;
      }

      id = ResourceIds.tv_chat_setting_tip;
      AppCompatTextView tvChatSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSettingTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_delete_chat_history;
      AppCompatTextView tvDeleteChatHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteChatHistory == null) {
        break missingId;
      }

      id = ResourceIds.view_setting_send_message_line;
      View viewSettingSendMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingSendMessageLine == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Reached only with all ten views found; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new FragmentSettingChatBinding((ConstraintLayout) rootView, btJump,
          cfbBroadcastAssistant, cfbMySticker, cfbSettingSendMessageByEnter, ivIcSetting,
          layoutSystemSetting, tvChatSettingTip, tvDeleteChatHistory,
          viewSettingSendMessageLine, viewTitleBar);
    }
    // Converts the kept id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
