/*
 * Inflates Layout2.fragment_collect_detail_page and binds fourteen typed fields: thirteen
 * descendants looked up by id, and clPageRoot, which is the root itself. The views include a
 * media3 PlayerView, a PhotoView and a Lottie animation view, alongside platform and AppCompat
 * widgets and a project WaveformView. inflate leads to bind. bind resolves each id in a fixed
 * order and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first absent resource.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.WaveformView;

public final class FragmentCollectDetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudioContent;

  @NonNull
  public final ConstraintLayout clLoadFail;

  @NonNull
  public final ConstraintLayout clPageRoot;

  @NonNull
  public final AppCompatImageView ivAudioStatus;

  @NonNull
  public final PhotoView ivContent;

  @NonNull
  public final AppCompatImageView ivUpSupport;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ScrollView svTextContent;

  @NonNull
  public final AppCompatTextView tvAudioSeconds;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final WaveformView viewAudioWave;

  /**
   * Only bind calls this, and only after all thirteen lookups returned non-null, so every field is
   * populated.
   */
  private FragmentCollectDetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudioContent, @NonNull ConstraintLayout clLoadFail,
      @NonNull ConstraintLayout clPageRoot, @NonNull AppCompatImageView ivAudioStatus,
      @NonNull PhotoView ivContent, @NonNull AppCompatImageView ivUpSupport,
      @NonNull LottieAnimationView lottieView, @NonNull PlayerView playerView,
      @NonNull ScrollView svTextContent, @NonNull AppCompatTextView tvAudioSeconds,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvMore, @NonNull WaveformView viewAudioWave) {
    this.rootView = rootView;
    this.clAudioContent = clAudioContent;
    this.clLoadFail = clLoadFail;
    this.clPageRoot = clPageRoot;
    this.ivAudioStatus = ivAudioStatus;
    this.ivContent = ivContent;
    this.ivUpSupport = ivUpSupport;
    this.lottieView = lottieView;
    this.playerView = playerView;
    this.svTextContent = svTextContent;
    this.tvAudioSeconds = tvAudioSeconds;
    this.tvContent = tvContent;
    this.tvFileName = tvFileName;
    this.tvMore = tvMore;
    this.viewAudioWave = viewAudioWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call; the parent only supplies layout params.
    // Attaching, when asked for, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(Layout2.fragment_collect_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectDetailPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any failed check breaks here to the throw below. For example, with player_view absent,
    // cl_audio_content through lottieView are resolved, id is left at ResourceIds.player_view, and
    // sv_text_content onward is never searched.
    missingId: {
      id = ResourceIds.cl_audio_content;
      ConstraintLayout clAudioContent = ViewBindings.findChildViewById(rootView, id);
      if (clAudioContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_load_fail;
      ConstraintLayout clLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (clLoadFail == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, because findChildViewById searches only
      // below the root. If the layout's top element is another class, the ClassCastException is
      // thrown here, after cl_audio_content and cl_load_fail were already checked.
      ConstraintLayout clPageRoot = (ConstraintLayout) rootView;

      id = ResourceIds.iv_audio_status;
      AppCompatImageView ivAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioStatus == null) {
        break missingId;
      }

      id = ResourceIds.iv_content;
      // A view with this id that is not a PhotoView fails the cast on assignment with
      // ClassCastException, not the null check; the same holds for each typed lookup.
      PhotoView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_up_support;
      AppCompatImageView ivUpSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivUpSupport == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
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

      id = ResourceIds.tv_audio_seconds;
      AppCompatTextView tvAudioSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSeconds == null) {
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

      id = ResourceIds.view_audio_wave;
      // WaveformView is a project widget; like the library views above, it must match both id and
      // class.
      WaveformView viewAudioWave = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioWave == null) {
        break missingId;
      }

      // rootView and clPageRoot end up as the same object.
      return new FragmentCollectDetailPageBinding((ConstraintLayout) rootView, clAudioContent,
          clLoadFail, clPageRoot, ivAudioStatus, ivContent, ivUpSupport, lottieView, playerView,
          svTextContent, tvAudioSeconds, tvContent, tvFileName, tvMore, viewAudioWave);
    }
    // Only reached via break; id still holds the resource that was not found, and getResourceName
    // converts it to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
