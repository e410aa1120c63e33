/*
 * Binds the message-detail screen's view tree to typed fields: three ImageTextView actions, a
 * load-failure container, two guidelines, several image views and text views, and content views of
 * different kinds. Those content views are a zoomable PhotoView, a media3 PlayerView and a
 * ScrollView with its text. bind requires all of them to be present whichever one a caller shows.
 * The inflate overloads build the layout and pass it to bind, which looks up each child by id in a
 * fixed order and throws naming the first one missing. The root is exposed twice, through getRoot
 * and as clAll, both the same object.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ImageTextView;

public final class FragmentMessageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextView btnDelete;

  @NonNull
  public final ImageTextView btnForward;

  @NonNull
  public final ImageTextView btnSave;

  /**
   * Holds the root itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clLoadFail;

  /**
   * Guidelines are views in the tree, so bind looks them up and requires them like any other
   * widget.
   */
  @NonNull
  public final Guideline glBottomBar;

  @NonNull
  public final Guideline glTitleBar;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as PhotoView, so callers can use its zoom and scale methods without a cast.
   */
  @NonNull
  public final PhotoView ivContent;

  @NonNull
  public final AppCompatImageView ivShareExternally;

  @NonNull
  public final AppCompatImageView ivUpSupport;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * Only held here; nothing in this class attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ScrollView svTextContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The root arrives first and again as clAll; bind passes the same object for both.
   */
  private FragmentMessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextView btnDelete, @NonNull ImageTextView btnForward,
      @NonNull ImageTextView btnSave, @NonNull ConstraintLayout clAll,
      @NonNull ConstraintLayout clLoadFail, @NonNull Guideline glBottomBar,
      @NonNull Guideline glTitleBar, @NonNull AppCompatImageView ivBack,
      @NonNull PhotoView ivContent, @NonNull AppCompatImageView ivShareExternally,
      @NonNull AppCompatImageView ivUpSupport, @NonNull LinearLayout llButtons,
      @NonNull PlayerView playerView, @NonNull ScrollView svTextContent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvMore,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnForward = btnForward;
    this.btnSave = btnSave;
    this.clAll = clAll;
    this.clLoadFail = clLoadFail;
    this.glBottomBar = glBottomBar;
    this.glTitleBar = glTitleBar;
    this.ivBack = ivBack;
    this.ivContent = ivContent;
    this.ivShareExternally = ivShareExternally;
    this.ivUpSupport = ivUpSupport;
    this.llButtons = llButtons;
    this.playerView = playerView;
    this.svTextContent = svTextContent;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvFileName = tvFileName;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; with true, LayoutInflater would
    // return the parent and bind would search the parent's tree. A given parent still supplies
    // layout params.
    View root = inflater.inflate(Layout2.fragment_message_detail, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks to the throw below with id set to the missing view's id. Order
    // matters for the message: with btn_delete and tv_title both absent, only btn_delete is named.
    missingId: {
      id = ResourceIds.btn_delete;
      ImageTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ResourceIds.btn_forward;
      ImageTextView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = ResourceIds.btn_save;
      ImageTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because findChildViewById searches only
      // below the root and would not match the root's own id. This cast comes after the three
      // button lookups. So a root of another type fails with the missing-view exception if a
      // button is absent, and with ClassCastException otherwise.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = ResourceIds.cl_load_fail;
      ConstraintLayout clLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (clLoadFail == null) {
        break missingId;
      }

      id = ResourceIds.gl_bottom_bar;
      Guideline glBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (glBottomBar == null) {
        break missingId;
      }

      id = ResourceIds.gl_title_bar;
      Guideline glTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (glTitleBar == null) {
        break missingId;
      }

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_content;
      PhotoView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_share_externally;
      AppCompatImageView ivShareExternally = ViewBindings.findChildViewById(rootView, id);
      if (ivShareExternally == null) {
        break missingId;
      }

      id = ResourceIds.iv_up_support;
      AppCompatImageView ivUpSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivUpSupport == null) {
        break missingId;
      }

      id = ResourceIds.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = ResourceIds.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ResourceIds.sv_text_content;
      ScrollView svTextContent = ViewBindings.findChildViewById(rootView, id);
      if (svTextContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ResourceIds.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // clAll fills both the root slot and the clAll slot, so getRoot() and clAll return the same
      // view.
      return new FragmentMessageDetailBinding(clAll, btnDelete, btnForward, btnSave, clAll,
          clLoadFail, glBottomBar, glTitleBar, ivBack, ivContent, ivShareExternally, ivUpSupport,
          llButtons, playerView, svTextContent, tvContent, tvDate, tvFileName, tvMore, tvTitle);
    }
    // The numeric id becomes its package:type/entry name for the message. An id unknown to these
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
