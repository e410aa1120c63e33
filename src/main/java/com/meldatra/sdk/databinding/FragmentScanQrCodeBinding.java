/*
 * Wraps Layout2.fragment_scan_qr_code in a holder with one final field per required child view,
 * including a CodeScannerView from the code scanner library. inflate builds the view tree and
 * hands its root to bind, and bind can also be called directly on a view inflated elsewhere. bind
 * resolves thirteen ids in turn and either constructs the holder or throws a NullPointerException
 * naming the first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class FragmentScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlbum;

  @NonNull
  public final ConstraintLayout clMyQrCode;

  @NonNull
  public final CardView cvResult;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivAlbum;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMyQrCode;

  /**
   * Required like every other view here: a layout without this scanner view makes bind throw
   * instead of leaving the field null.
   */
  @NonNull
  public final CodeScannerView scanner;

  @NonNull
  public final AppCompatTextView tvAlbum;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Declared as AppCompatButton despite the tv prefix, so the view under tv_copy must be a button
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton tvCopy;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvMyQrCode;

  /**
   * Private constructor fed only by bind, after every reference has been checked for null.
   */
  private FragmentScanQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlbum, @NonNull ConstraintLayout clMyQrCode,
      @NonNull CardView cvResult, @NonNull Guideline guideline, @NonNull AppCompatImageView ivAlbum,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMyQrCode,
      @NonNull CodeScannerView scanner, @NonNull AppCompatTextView tvAlbum,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatButton tvCopy,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvMyQrCode) {
    this.rootView = rootView;
    this.clAlbum = clAlbum;
    this.clMyQrCode = clMyQrCode;
    this.cvResult = cvResult;
    this.guideline = guideline;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivMyQrCode = ivMyQrCode;
    this.scanner = scanner;
    this.tvAlbum = tvAlbum;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvHint = tvHint;
    this.tvMyQrCode = tvMyQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the root goes.
   */
  @NonNull
  public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and the root is added to it
   * afterwards so that bind receives the layout root. attachToParent true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order. If cv_result and tv_hint are both absent, id holds cv_result at
    // the break, and only that name is reported.
    missingId: {
      id = ResourceIds.cl_album;
      ConstraintLayout clAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clAlbum == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_qr_code;
      ConstraintLayout clMyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clMyQrCode == null) {
        break missingId;
      }

      id = ResourceIds.cv_result;
      CardView cvResult = ViewBindings.findChildViewById(rootView, id);
      if (cvResult == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.iv_album;
      AppCompatImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_qr_code;
      AppCompatImageView ivMyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivMyQrCode == null) {
        break missingId;
      }

      id = ResourceIds.scanner;
      CodeScannerView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = ResourceIds.tv_album;
      AppCompatTextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_copy;
      AppCompatButton tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_qr_code;
      AppCompatTextView tvMyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyQrCode == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentScanQrCodeBinding((ConstraintLayout) rootView, clAlbum, clMyQrCode, cvResult,
          guideline, ivAlbum, ivBack, ivMyQrCode, scanner, tvAlbum, tvContent, tvCopy, tvHint,
          tvMyQrCode);
    }
    // Converts the remaining id into its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
