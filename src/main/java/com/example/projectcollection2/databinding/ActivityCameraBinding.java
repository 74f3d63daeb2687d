/*
 * Connects the camera screen's layout to typed references to its views. Each inflate method builds
 * the view tree from R.layout.activity_camera and passes the root to bind. bind looks up
 * twenty-three required child views by id, one after another, and calls the private constructor
 * only after every lookup succeeds. Callers can therefore use any public field without a null
 * check. If a view is missing, bind throws instead of returning and names the first id that was
 * not found, in lookup order.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.projectcollection2.R;
import com.example.projectcollection2.view.TitleBar;

/**
 * All fields are final and are set once in the constructor, so a binding keeps pointing at the
 * same view tree for its whole life.
 */
public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's root
   * must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view whose id is the field name in snake case, for example ivAlbum
   * from R.id.iv_album. bind fills the fields in the same alphabetical order in which they are
   * declared.
   */
  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llCameraSelector;

  @NonNull
  public final LinearLayout llCameraSwitch;

  @NonNull
  public final LinearLayout llCapture;

  @NonNull
  public final LinearLayout llModeSwitch;

  @NonNull
  public final LinearLayout llStitchSelector;

  @NonNull
  public final LinearLayout llStyleSelector;

  @NonNull
  public final LinearLayout llTopControls;

  @NonNull
  public final RelativeLayout rlCameraContainer;

  @NonNull
  public final RecyclerView rvModeSwitch;

  @NonNull
  public final RecyclerView rvStitchSelector;

  @NonNull
  public final RecyclerView rvTopControls;

  @NonNull
  public final TitleBar tbTitle;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCameraName;

  /**
   * Unlike the TextView fields around it, this one is typed as a CameraX PreviewView. If the view
   * with this id were some other type, the generic assignment in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final PreviewView tvCameraPreview;

  @NonNull
  public final TextView tvCameraSwitch;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Private, so bind is the only way to create a binding. The constructor stores the references as
   * given and checks nothing, because bind has already rejected any null.
   */
  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbum,
      @NonNull ImageView ivBorder, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivCameraSwitch, @NonNull ImageView ivCapture,
      @NonNull LinearLayout llAlbum, @NonNull LinearLayout llCameraSelector,
      @NonNull LinearLayout llCameraSwitch, @NonNull LinearLayout llCapture,
      @NonNull LinearLayout llModeSwitch, @NonNull LinearLayout llStitchSelector,
      @NonNull LinearLayout llStyleSelector, @NonNull LinearLayout llTopControls,
      @NonNull RelativeLayout rlCameraContainer, @NonNull RecyclerView rvModeSwitch,
      @NonNull RecyclerView rvStitchSelector, @NonNull RecyclerView rvTopControls,
      @NonNull TitleBar tbTitle, @NonNull TextView tvAlbum, @NonNull TextView tvCameraName,
      @NonNull PreviewView tvCameraPreview, @NonNull TextView tvCameraSwitch,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivBorder = ivBorder;
    this.ivCameraIcon = ivCameraIcon;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivCapture = ivCapture;
    this.llAlbum = llAlbum;
    this.llCameraSelector = llCameraSelector;
    this.llCameraSwitch = llCameraSwitch;
    this.llCapture = llCapture;
    this.llModeSwitch = llModeSwitch;
    this.llStitchSelector = llStitchSelector;
    this.llStyleSelector = llStyleSelector;
    this.llTopControls = llTopControls;
    this.rlCameraContainer = rlCameraContainer;
    this.rvModeSwitch = rvModeSwitch;
    this.rvStitchSelector = rvStitchSelector;
    this.rvTopControls = rvTopControls;
    this.tbTitle = tbTitle;
    this.tvAlbum = tvAlbum;
    this.tvCameraName = tvCameraName;
    this.tvCameraPreview = tvCameraPreview;
    this.tvCameraSwitch = tvCameraSwitch;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind, typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no container to produce layout
    // params and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout root rather than the
    // parent. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, and nothing after a break changes it, so the code below
    // the block reads exactly the id that failed.
    missingId: {
      id = R.id.iv_album;
      // findChildViewById searches the views below rootView. A null result means no view with this
      // id exists in the inflated tree.
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_camera_switch;
      ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitch == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_camera_selector;
      LinearLayout llCameraSelector = ViewBindings.findChildViewById(rootView, id);
      if (llCameraSelector == null) {
        break missingId;
      }

      id = R.id.ll_camera_switch;
      LinearLayout llCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llCameraSwitch == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      LinearLayout llCapture = ViewBindings.findChildViewById(rootView, id);
      if (llCapture == null) {
        break missingId;
      }

      id = R.id.ll_mode_switch;
      LinearLayout llModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llModeSwitch == null) {
        break missingId;
      }

      id = R.id.ll_stitch_selector;
      LinearLayout llStitchSelector = ViewBindings.findChildViewById(rootView, id);
      if (llStitchSelector == null) {
        break missingId;
      }

      id = R.id.ll_style_selector;
      LinearLayout llStyleSelector = ViewBindings.findChildViewById(rootView, id);
      if (llStyleSelector == null) {
        break missingId;
      }

      id = R.id.ll_top_controls;
      LinearLayout llTopControls = ViewBindings.findChildViewById(rootView, id);
      if (llTopControls == null) {
        break missingId;
      }

      id = R.id.rl_camera_container;
      RelativeLayout rlCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraContainer == null) {
        break missingId;
      }

      id = R.id.rv_mode_switch;
      RecyclerView rvModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvModeSwitch == null) {
        break missingId;
      }

      id = R.id.rv_stitch_selector;
      RecyclerView rvStitchSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvStitchSelector == null) {
        break missingId;
      }

      id = R.id.rv_top_controls;
      RecyclerView rvTopControls = ViewBindings.findChildViewById(rootView, id);
      if (rvTopControls == null) {
        break missingId;
      }

      id = R.id.tb_title;
      TitleBar tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_camera_preview;
      PreviewView tvCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPreview == null) {
        break missingId;
      }

      id = R.id.tv_camera_switch;
      TextView tvCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSwitch == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null.
      return new ActivityCameraBinding((LinearLayout) rootView, ivAlbum, ivBorder, ivCameraIcon,
          ivCameraSwitch, ivCapture, llAlbum, llCameraSelector, llCameraSwitch, llCapture,
          llModeSwitch, llStitchSelector, llStyleSelector, llTopControls, rlCameraContainer,
          rvModeSwitch, rvStitchSelector, rvTopControls, tbTitle, tvAlbum, tvCameraName,
          tvCameraPreview, tvCameraSwitch, tvRecordTime);
    }
    // getResourceName turns the numeric id into its full resource name. A missing iv_border, for
    // example, gives a name ending in id/iv_border, so the message names the view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. Only the first missing id is named, so
    // several missing views surface one at a time across successive runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
