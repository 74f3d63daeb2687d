/*
 * Holds the icon and tvTitle views of one item_navigation row as final fields set in the
 * constructor, and provides static inflate and bind factories. The non-deprecated overloads fetch
 * DataBindingUtil's default component and forward to the deprecated ones, which pass
 * R.layout.item_navigation to ViewDataBinding. That layout id is what selects the concrete binding
 * class.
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

/**
 * Abstract holder for the icon and title views of one item_navigation entry. The concrete
 * subclass comes from the data binding library.
 */
public abstract class ItemNavigationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvTitle;

  protected ItemNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root, yet the returned binding
    // describes the item_navigation views, not root; a null root makes the flag irrelevant.
    return ViewDataBinding.<ItemNavigationBinding>inflateInternal(inflater, R.layout.item_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read at call time, so one set later through DataBindingUtil applies
    // to later inflations.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root is left detached and without parent layout params.
    return ViewDataBinding.<ItemNavigationBinding>inflateInternal(inflater, R.layout.item_navigation, null, false, component);
  }

  @NonNull
  public static ItemNavigationBinding bind(@NonNull View view) {
    // Wraps an item_navigation view that already exists, using the same default component as the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_navigation, whose layout id selects this binding before the cast.
    return (ItemNavigationBinding)bind(component, view, R.layout.item_navigation);
  }
}
