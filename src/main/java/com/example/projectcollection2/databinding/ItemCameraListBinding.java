/*
 * Typed binding for the item_camera_list layout, holding one ImageView and two TextViews as final
 * fields. Being abstract, it is instantiated by the data binding library whenever inflateInternal
 * or the inherited bind runs for R.layout.item_camera_list. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated Object-typed overloads, so every
 * path ends in one of those two library calls.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.projectcollection2.R;

public abstract class ItemCameraListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCameraItem;

  @NonNull
  public final TextView tvCameraDesc;

  @NonNull
  public final TextView tvCameraName;

  /**
   * The three views arrive already resolved and are stored after ViewDataBinding receives the
   * component, root and local field count unchanged.
   */
  protected ItemCameraListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCameraItem, TextView tvCameraDesc, TextView tvCameraName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCameraItem = ivCameraItem;
    this.tvCameraDesc = tvCameraDesc;
    this.tvCameraName = tvCameraName;
  }

  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root the row gets layout params from it; it is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemCameraListBinding>inflateInternal(inflater, R.layout.item_camera_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the row detached, with no layout params derived from a parent.
    return ViewDataBinding.<ItemCameraListBinding>inflateInternal(inflater, R.layout.item_camera_list, null, false, component);
  }

  @NonNull
  public static ItemCameraListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraListBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves a view already inflated from item_camera_list to its binding; the cast assumes that
    // the view really came from this layout.
    return (ItemCameraListBinding)bind(component, view, R.layout.item_camera_list);
  }
}
