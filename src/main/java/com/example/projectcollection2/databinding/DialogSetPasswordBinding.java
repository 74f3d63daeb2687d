/*
 * Binds the set-password dialog's layout, R.layout.dialog_set_password, to two EditTexts and an
 * error TextView. Each inflate method inflates the layout and passes the root to bind. bind looks
 * the three views up by id and returns a binding only when all three are found, otherwise it
 * throws and names the first missing id.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.projectcollection2.R;

public final class DialogSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so every instance comes from bind. The two EditText parameters come confirm first,
   * then password, so a caller of this constructor would have to keep that order.
   */
  private DialogSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfirmPassword, @NonNull EditText etPassword,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root itself. A non-null
    // parent still sets its layout params.
    View root = inflater.inflate(R.layout.dialog_set_password, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go in alphabetical id order: et_confirm_password, then et_password, then tv_error.
    // If several are missing, the earliest of these is the one reported.
    missingId: {
      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast to LinearLayout, so any
      // other root type throws ClassCastException here.
      return new DialogSetPasswordBinding((LinearLayout) rootView, etConfirmPassword, etPassword,
          tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text ends with the full resource name of the missing view, for example one
    // ending in id/tv_error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
