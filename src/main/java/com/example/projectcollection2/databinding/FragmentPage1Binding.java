/*
 * Finds the nine child views of the fragment_page_1 layout and keeps them in final fields, so
 * callers reach them without further lookups; the layout's root is a NestedScrollView. Both
 * inflate overloads create the layout and pass its root to bind, which is also the entry point for
 * a view that already exists. bind collects the views in a fixed order, and only then does the
 * private constructor store them. An instance is returned only after every lookup succeeds, so
 * each public field is non-null for the binding's life.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.projectcollection2.R;

public final class FragmentPage1Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivClassic;

  @NonNull
  public final ImageView ivInnovation;

  @NonNull
  public final ImageView ivMinicam;

  @NonNull
  public final ImageView ivSpecial;

  @NonNull
  public final LinearLayout llClassic;

  @NonNull
  public final LinearLayout llInnovation;

  @NonNull
  public final LinearLayout llMinicam;

  @NonNull
  public final LinearLayout llSpecial;

  @NonNull
  public final RecyclerView rvCameraList;

  private FragmentPage1Binding(@NonNull NestedScrollView rootView, @NonNull ImageView ivClassic,
      @NonNull ImageView ivInnovation, @NonNull ImageView ivMinicam, @NonNull ImageView ivSpecial,
      @NonNull LinearLayout llClassic, @NonNull LinearLayout llInnovation,
      @NonNull LinearLayout llMinicam, @NonNull LinearLayout llSpecial,
      @NonNull RecyclerView rvCameraList) {
    this.rootView = rootView;
    this.ivClassic = ivClassic;
    this.ivInnovation = ivInnovation;
    this.ivMinicam = ivMinicam;
    this.ivSpecial = ivSpecial;
    this.llClassic = llClassic;
    this.llInnovation = llInnovation;
    this.llMinicam = llMinicam;
    this.llSpecial = llSpecial;
    this.rvCameraList = rvCameraList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPage1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes from XML are not turned into layout params,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, and bind
    // must receive that root; a non-null parent still supplies layout params. Attaching is done by
    // hand below, so attachToParent must only be true when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPage1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the checks matters only for the error: if iv_minicam and ll_special are both
    // absent, the message names iv_minicam.
    missingId: {
      id = R.id.iv_classic;
      ImageView ivClassic = ViewBindings.findChildViewById(rootView, id);
      if (ivClassic == null) {
        break missingId;
      }

      id = R.id.iv_innovation;
      ImageView ivInnovation = ViewBindings.findChildViewById(rootView, id);
      if (ivInnovation == null) {
        break missingId;
      }

      id = R.id.iv_minicam;
      ImageView ivMinicam = ViewBindings.findChildViewById(rootView, id);
      if (ivMinicam == null) {
        break missingId;
      }

      id = R.id.iv_special;
      ImageView ivSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecial == null) {
        break missingId;
      }

      id = R.id.ll_classic;
      LinearLayout llClassic = ViewBindings.findChildViewById(rootView, id);
      if (llClassic == null) {
        break missingId;
      }

      id = R.id.ll_innovation;
      LinearLayout llInnovation = ViewBindings.findChildViewById(rootView, id);
      if (llInnovation == null) {
        break missingId;
      }

      id = R.id.ll_minicam;
      LinearLayout llMinicam = ViewBindings.findChildViewById(rootView, id);
      if (llMinicam == null) {
        break missingId;
      }

      id = R.id.ll_special;
      LinearLayout llSpecial = ViewBindings.findChildViewById(rootView, id);
      if (llSpecial == null) {
        break missingId;
      }

      id = R.id.rv_camera_list;
      RecyclerView rvCameraList = ViewBindings.findChildViewById(rootView, id);
      if (rvCameraList == null) {
        break missingId;
      }

      // The cast assumes the root is a NestedScrollView; a root of another type throws
      // ClassCastException even after all nine lookups pass.
      return new FragmentPage1Binding((NestedScrollView) rootView, ivClassic, ivInnovation,
          ivMinicam, ivSpecial, llClassic, llInnovation, llMinicam, llSpecial, rvCameraList);
    }
    // getResourceName gives the package:type/entry form, so a missing rv_camera_list is reported
    // with its id type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
