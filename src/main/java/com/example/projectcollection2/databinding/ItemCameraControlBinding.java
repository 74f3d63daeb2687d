/*
 * Typed binding for the item_camera_control layout, holding its ImageView and TextView as final
 * fields. The class is abstract, so instances are built by the data binding library when
 * inflateInternal or the inherited bind runs for this layout id. Each overload without a component
 * argument fetches DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload
 * that takes the component as Object.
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

public abstract class ItemCameraControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivControlIcon;

  @NonNull
  public final TextView tvControlText;

  /**
   * Protected, so it is reached only from subclasses or this package. The component, root and
   * local field count go to ViewDataBinding unchanged before the two views are stored.
   */
  protected ItemCameraControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivControlIcon, TextView tvControlText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivControlIcon = ivControlIcon;
    this.tvControlText = tvControlText;
  }

  @NonNull
  public static ItemCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, which the @Nullable component parameter of the target
    // overload accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is also added to root; the generic argument types
    // the result without an explicit cast.
    return ViewDataBinding.<ItemCameraControlBinding>inflateInternal(inflater, R.layout.item_camera_control, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCameraControlBinding>inflateInternal(inflater, R.layout.item_camera_control, null, false, component);
  }

  @NonNull
  public static ItemCameraControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemCameraControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind maps a view already inflated from item_camera_control to its
    // binding, and the cast narrows the returned ViewDataBinding to this type.
    return (ItemCameraControlBinding)bind(component, view, R.layout.item_camera_control);
  }
}
