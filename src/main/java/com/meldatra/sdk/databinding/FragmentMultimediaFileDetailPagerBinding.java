/*
 * Binds the children of layout Layout2.fragment_multimedia_file_detail_pager to public final
 * fields. These include a PhotoView, a media3 PlayerView, a scrollable text area and a
 * load-failure container. inflate creates the tree and passes its root to bind, which finds each
 * child by ID in a fixed order and builds the instance only when all are present. Otherwise it
 * throws with the missing ID's resource name.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class FragmentMultimediaFileDetailPagerBinding implements ViewBinding {

  /**
   * The inflated root as passed to bind, cast to ConstraintLayout. Unlike in the other detail
   * binding, no public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoadFail;

  @NonNull
  public final PhotoView ivContent;

  @NonNull
  public final AppCompatImageView ivUpSupport;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView svTextContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvMore;

  /**
   * Private; only bind creates instances, and only once every child reference is non-null.
   */
  private FragmentMultimediaFileDetailPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoadFail, @NonNull PhotoView ivContent,
      @NonNull AppCompatImageView ivUpSupport, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ScrollView svTextContent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.clLoadFail = clLoadFail;
    this.ivContent = ivContent;
    this.ivUpSupport = ivUpSupport;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.svTextContent = svTextContent;
    this.tvContent = tvContent;
    this.tvFileName = tvFileName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no container layout params and stays detached.
   */
  @NonNull
  public static FragmentMultimediaFileDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. Attaching is left to addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentMultimediaFileDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_multimedia_file_detail_pager, parent, false);
    // Attaching happens before bind, so a failed lookup throws with the root already inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultimediaFileDetailPagerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is updated before each lookup, so after a break it holds the ID that was not found.
    missingId: {
      id = ResourceIds.cl_load_fail;
      ConstraintLayout clLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (clLoadFail == null) {
        break missingId;
      }

      id = ResourceIds.iv_content;
      // The declared type is PhotoView. A view with this ID of another type throws
      // ClassCastException at this assignment instead of taking the break.
      PhotoView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_up_support;
      AppCompatImageView ivUpSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivUpSupport == null) {
        break missingId;
      }

      id = ResourceIds.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Reached only after all lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentMultimediaFileDetailPagerBinding((ConstraintLayout) rootView, clLoadFail,
          ivContent, ivUpSupport, playerView, progressBar, svTextContent, tvContent, tvFileName,
          tvMore);
    }
    // Only a break leads here. The ID is turned into its resource name, package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
