/*
 * Binds the fragment_create_group layout. inflate creates the view tree and hands it to bind,
 * which finds ten required descendants by id, one after another, and passes them with the root to
 * the private constructor. The public fields are final references to those views, and the root
 * ConstraintLayout is reached through getRoot. If any id is absent, bind throws with that id's
 * resource name, and no binding is made.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonEditText;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentCreateGroupBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the incoming root to ConstraintLayout to
   * fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreate;

  @NonNull
  public final ConstraintLayout clGroupContent;

  @NonNull
  public final ConstraintLayout clGroupInfo;

  @NonNull
  public final CommonEditText editText;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGallery;

  @NonNull
  public final ProgressBar pbInit;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvGroupCount;

  /**
   * Called only from bind once all ten lookups are non-null. Its argument order must match bind's
   * call, because the two ConstraintLayout and the two AppCompatImageView parameters would swap
   * silently.
   */
  private FragmentCreateGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreate, @NonNull ConstraintLayout clGroupContent,
      @NonNull ConstraintLayout clGroupInfo, @NonNull CommonEditText editText,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivGallery,
      @NonNull ProgressBar pbInit, @NonNull RecyclerView rvMember,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvGroupCount) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.clGroupContent = clGroupContent;
    this.clGroupInfo = clGroupInfo;
    this.editText = editText;
    this.ivAvatar = ivAvatar;
    this.ivGallery = ivGallery;
    this.pbInit = pbInit;
    this.rvMember = rvMember;
    this.titleBar = titleBar;
    this.tvGroupCount = tvGroupCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from its XML attributes and is not
    // attached anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of parent, while
    // parent still supplies layout params; attaching happens separately below.
    View root = inflater.inflate(Layout2.fragment_create_group, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The ten lookups run in declaration order, btn_create first and tv_group_count last. For
    // example, with edit_text absent, btn_create, cl_group_content and cl_group_info are found,
    // the fourth lookup returns null, and id stays edit_text. The break then skips iv_avatar,
    // iv_gallery, pb_init, rv_member, title_bar and tv_group_count.
    missingId: {
      id = ResourceIds.btn_create;
      AppCompatButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = ResourceIds.cl_group_content;
      ConstraintLayout clGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_group_info;
      ConstraintLayout clGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGroupInfo == null) {
        break missingId;
      }

      id = ResourceIds.edit_text;
      CommonEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_gallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = ResourceIds.pb_init;
      // The generic lookup result is checked against the declared class when assigned. A view of
      // another class under pb_init therefore fails here with ClassCastException, not with the
      // missing-view message; the same holds for every lookup.
      ProgressBar pbInit = ViewBindings.findChildViewById(rootView, id);
      if (pbInit == null) {
        break missingId;
      }

      id = ResourceIds.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_group_count;
      AppCompatTextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and is reached only after every
      // child was found.
      return new FragmentCreateGroupBinding((ConstraintLayout) rootView, btnCreate, clGroupContent,
          clGroupInfo, editText, ivAvatar, ivGallery, pbInit, rvMember, titleBar, tvGroupCount);
    }
    // Reached only through a break. getResourceName turns the id into its full package:type/entry
    // name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
