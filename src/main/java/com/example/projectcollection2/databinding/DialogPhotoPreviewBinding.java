/*
 * Binds the photo preview dialog's layout, R.layout.dialog_photo_preview, to a close control and
 * an image view. Each inflate method inflates the layout and hands the root to bind. bind finds
 * both views by id and builds the binding only when both exist, otherwise it throws and names the
 * missing id.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.projectcollection2.R;

public final class DialogPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView, so the view with id btn_close must be a TextView or a subclass of it, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView ivDialogPhoto;

  /**
   * Private, so every instance comes from bind, where both views have already been checked for
   * null.
   */
  private DialogPhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull ImageView ivDialogPhoto) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivDialogPhoto = ivDialogPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root. Attaching happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // btn_close is looked up before iv_dialog_photo, so if both are missing the reported id is
    // btn_close.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_photo;
      ImageView ivDialogPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogPhoto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogPhotoPreviewBinding((LinearLayout) rootView, btnClose, ivDialogPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the integer id, of the first view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
