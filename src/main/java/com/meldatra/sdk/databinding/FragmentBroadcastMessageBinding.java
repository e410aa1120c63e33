/*
 * Gives typed access to a layout's child views: twenty fields reference views directly, and one
 * holds a nested binding for an included layout. inflate inflates the layout and passes it to
 * bind. bind checks each id in a fixed order, wraps the included view in its own binding along the
 * way, and builds the object only after every check passes. All references point into the same
 * tree, whose top ConstraintLayout getRoot returns.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentBroadcastMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clBottomBar;

  @NonNull
  public final ConstraintLayout clBottomBarRight;

  @NonNull
  public final ConstraintLayout clBottomFunctionBar;

  @NonNull
  public final ConstraintLayout clEmoji;

  @NonNull
  public final ConstraintLayout clRecipients;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final Guideline glBottomBtn;

  /**
   * includeAudioBar holds a nested binding rather than a view. Its child views are reached through
   * that object, not through fields of this class.
   */
  @NonNull
  public final IncludeBarAudioBinding includeAudioBar;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivMicrophone;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final AppCompatImageView ivSticker;

  @NonNull
  public final RecyclerView rvEmoteClasses;

  @NonNull
  public final RecyclerView rvEmotes;

  @NonNull
  public final RecyclerView rvFunctionButtons;

  @NonNull
  public final AppCompatTextView tvRecipientsContent;

  @NonNull
  public final AppCompatTextView tvRecipientsInfo;

  @NonNull
  public final AppCompatTextView tvSend;

  /**
   * viewContentArea is typed as plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View viewContentArea;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * The constructor is private, so every instance comes from bind with all twenty-one references
   * present.
   */
  private FragmentBroadcastMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clBottomBar,
      @NonNull ConstraintLayout clBottomBarRight, @NonNull ConstraintLayout clBottomFunctionBar,
      @NonNull ConstraintLayout clEmoji, @NonNull ConstraintLayout clRecipients,
      @NonNull AppCompatEditText etMessage, @NonNull Guideline glBottomBtn,
      @NonNull IncludeBarAudioBinding includeAudioBar, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivMicrophone, @NonNull AppCompatImageView ivRightArrow,
      @NonNull AppCompatImageView ivSticker, @NonNull RecyclerView rvEmoteClasses,
      @NonNull RecyclerView rvEmotes, @NonNull RecyclerView rvFunctionButtons,
      @NonNull AppCompatTextView tvRecipientsContent, @NonNull AppCompatTextView tvRecipientsInfo,
      @NonNull AppCompatTextView tvSend, @NonNull View viewContentArea,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clBottomBar = clBottomBar;
    this.clBottomBarRight = clBottomBarRight;
    this.clBottomFunctionBar = clBottomFunctionBar;
    this.clEmoji = clEmoji;
    this.clRecipients = clRecipients;
    this.etMessage = etMessage;
    this.glBottomBtn = glBottomBtn;
    this.includeAudioBar = includeAudioBar;
    this.ivAdd = ivAdd;
    this.ivMicrophone = ivMicrophone;
    this.ivRightArrow = ivRightArrow;
    this.ivSticker = ivSticker;
    this.rvEmoteClasses = rvEmoteClasses;
    this.rvEmotes = rvEmotes;
    this.rvFunctionButtons = rvFunctionButtons;
    this.tvRecipientsContent = tvRecipientsContent;
    this.tvRecipientsInfo = tvRecipientsInfo;
    this.tvSend = tvSend;
    this.viewContentArea = viewContentArea;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater never attaches the view. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(Layout2.fragment_broadcast_message, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. If
    // bind then fails, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks stop at the first missing id. If cl_bottom and tv_send are both absent, only
      // cl_bottom is reported because its check runs first.
      id = ResourceIds.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = ResourceIds.cl_bottom_bar;
      ConstraintLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBar == null) {
        break missingId;
      }

      id = ResourceIds.cl_bottom_bar_right;
      ConstraintLayout clBottomBarRight = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBarRight == null) {
        break missingId;
      }

      id = ResourceIds.cl_bottom_function_bar;
      ConstraintLayout clBottomFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (clBottomFunctionBar == null) {
        break missingId;
      }

      id = ResourceIds.cl_emoji;
      ConstraintLayout clEmoji = ViewBindings.findChildViewById(rootView, id);
      if (clEmoji == null) {
        break missingId;
      }

      id = ResourceIds.cl_recipients;
      ConstraintLayout clRecipients = ViewBindings.findChildViewById(rootView, id);
      if (clRecipients == null) {
        break missingId;
      }

      id = ResourceIds.et_message;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = ResourceIds.gl_bottom_btn;
      Guideline glBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (glBottomBtn == null) {
        break missingId;
      }

      id = ResourceIds.include_audio_bar;
      // The included layout's root is fetched as a plain View. Only its presence is checked here,
      // and wrapping it is left to IncludeBarAudioBinding.bind.
      View includeAudioBar = ViewBindings.findChildViewById(rootView, id);
      if (includeAudioBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before iv_add and the later ids
      // are checked. If that call throws, the exception leaves bind directly and does not pass
      // through the missing-id message at the end of this method.
      IncludeBarAudioBinding binding_includeAudioBar = IncludeBarAudioBinding.bind(includeAudioBar);

      id = ResourceIds.iv_add;
      // Each typed lookup casts the found view to the declared class. A view of another class
      // throws ClassCastException instead of reaching the null check.
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = ResourceIds.iv_microphone;
      AppCompatImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = ResourceIds.iv_right_arrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_sticker;
      AppCompatImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = ResourceIds.rv_emote_classes;
      RecyclerView rvEmoteClasses = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoteClasses == null) {
        break missingId;
      }

      id = ResourceIds.rv_emotes;
      RecyclerView rvEmotes = ViewBindings.findChildViewById(rootView, id);
      if (rvEmotes == null) {
        break missingId;
      }

      id = ResourceIds.rv_function_buttons;
      RecyclerView rvFunctionButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctionButtons == null) {
        break missingId;
      }

      id = ResourceIds.tv_recipients_content;
      AppCompatTextView tvRecipientsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_recipients_info;
      AppCompatTextView tvRecipientsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsInfo == null) {
        break missingId;
      }

      id = ResourceIds.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = ResourceIds.view_content_area;
      View viewContentArea = ViewBindings.findChildViewById(rootView, id);
      if (viewContentArea == null) {
        break missingId;
      }

      id = ResourceIds.viewTitleBar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw included view. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException after all lookups have succeeded.
      return new FragmentBroadcastMessageBinding((ConstraintLayout) rootView, clBottom, clBottomBar,
          clBottomBarRight, clBottomFunctionBar, clEmoji, clRecipients, etMessage, glBottomBtn,
          binding_includeAudioBar, ivAdd, ivMicrophone, ivRightArrow, ivSticker, rvEmoteClasses,
          rvEmotes, rvFunctionButtons, tvRecipientsContent, tvRecipientsInfo, tvSend,
          viewContentArea, viewTitleBar);
    }
    // This line is reached only through a break. id still holds the id that failed, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract. A caller gets either a fully filled binding or an
    // exception naming the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
