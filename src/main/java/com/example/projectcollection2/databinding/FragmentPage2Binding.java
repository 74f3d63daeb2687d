/*
 * Finds the nine child views of the fragment_page_2 layout and keeps them in final fields: six
 * TextViews, an ImageView, a RecyclerView and one plain View. The layout's root is a LinearLayout.
 * Both inflate overloads create the layout and pass its root to bind, which also serves views that
 * already exist. bind checks each lookup in turn and calls the private constructor only after all
 * succeed. Because a failed lookup throws instead of returning, every public field of a returned
 * binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.projectcollection2.R;

public final class FragmentPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOverlayUnlock;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView rvPhotoList;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEncrypted;

  @NonNull
  public final TextView tvOperationHint;

  @NonNull
  public final TextView tvOverlayMsg;

  @NonNull
  public final View vEncryptedOverlay;

  private FragmentPage2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnOverlayUnlock,
      @NonNull ImageView ivAdd, @NonNull RecyclerView rvPhotoList, @NonNull TextView tvDefault,
      @NonNull TextView tvEmpty, @NonNull TextView tvEncrypted, @NonNull TextView tvOperationHint,
      @NonNull TextView tvOverlayMsg, @NonNull View vEncryptedOverlay) {
    this.rootView = rootView;
    this.btnOverlayUnlock = btnOverlayUnlock;
    this.ivAdd = ivAdd;
    this.rvPhotoList = rvPhotoList;
    this.tvDefault = tvDefault;
    this.tvEmpty = tvEmpty;
    this.tvEncrypted = tvEncrypted;
    this.tvOperationHint = tvOperationHint;
    this.tvOverlayMsg = tvOverlayMsg;
    this.vEncryptedOverlay = vEncryptedOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the view detached, and its root's XML layout
    // attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the call returns the layout's own root for bind rather than the
    // parent. When attachToParent is true the view is added by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPage2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the listed order, so when several views are absent only the first is named:
    // with tv_empty and tv_overlay_msg both absent, the error names tv_empty.
    missingId: {
      id = R.id.btn_overlay_unlock;
      TextView btnOverlayUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayUnlock == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rv_photo_list;
      RecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoList == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_encrypted;
      TextView tvEncrypted = ViewBindings.findChildViewById(rootView, id);
      if (tvEncrypted == null) {
        break missingId;
      }

      id = R.id.tv_operation_hint;
      TextView tvOperationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationHint == null) {
        break missingId;
      }

      id = R.id.tv_overlay_msg;
      TextView tvOverlayMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayMsg == null) {
        break missingId;
      }

      id = R.id.v_encrypted_overlay;
      // The field is declared as a plain View, so a view of any type that carries this id
      // satisfies the lookup.
      View vEncryptedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vEncryptedOverlay == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException even after every
      // child view is found.
      return new FragmentPage2Binding((LinearLayout) rootView, btnOverlayUnlock, ivAdd, rvPhotoList,
          tvDefault, tvEmpty, tvEncrypted, tvOperationHint, tvOverlayMsg, vEncryptedOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
