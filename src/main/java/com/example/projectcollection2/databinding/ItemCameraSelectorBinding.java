/*
 * Typed binding for the item_camera_selector layout, exposing an ImageView and a TextView as final
 * fields. Instances of this abstract class are produced by the data binding library through
 * inflateInternal or the inherited bind, keyed by R.layout.item_camera_selector. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that accept it as Object.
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

public abstract class ItemCameraSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCameraItemIcon;

  @NonNull
  public final TextView tvCameraItemName;

  /**
   * The superclass constructor runs first with the component, root and local field count, and only
   * then are the two view fields assigned.
   */
  protected ItemCameraSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCameraItemIcon, TextView tvCameraItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCameraItemIcon = ivCameraItemIcon;
    this.tvCameraItemName = tvCameraItemName;
  }

  @NonNull
  public static ItemCameraSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates item_camera_selector, uses root for layout params when it is non-null,
    // and attaches the row only if attachToRoot is true.
    return ViewDataBinding.<ItemCameraSelectorBinding>inflateInternal(inflater, R.layout.item_camera_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns a detached row whose root layout attributes are not resolved
    // against any parent.
    return ViewDataBinding.<ItemCameraSelectorBinding>inflateInternal(inflater, R.layout.item_camera_selector, null, false, component);
  }

  @NonNull
  public static ItemCameraSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from item_camera_selector and narrows the
    // ViewDataBinding result to this type by cast.
    return (ItemCameraSelectorBinding)bind(component, view, R.layout.item_camera_selector);
  }
}
