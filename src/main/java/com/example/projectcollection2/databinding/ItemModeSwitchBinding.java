/*
 * Typed binding for the item_mode_switch layout, whose only exposed child is one TextView held in
 * a final field. The class is abstract, so the data binding library creates the instance when
 * inflateInternal or the inherited bind runs with R.layout.item_mode_switch. The overloads without
 * a component call DataBindingUtil.getDefaultComponent() and pass the result to the deprecated
 * Object-typed overloads.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.projectcollection2.R;

public abstract class ItemModeSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvModeName;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores the single
   * TextView.
   */
  protected ItemModeSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvModeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvModeName = tvModeName;
  }

  @NonNull
  public static ItemModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_mode_switch, taking layout params from root when it is non-null and adding the
    // row to root only when attachToRoot is true.
    return ViewDataBinding.<ItemModeSwitchBinding>inflateInternal(inflater, R.layout.item_mode_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached row with no parent-derived layout params.
    return ViewDataBinding.<ItemModeSwitchBinding>inflateInternal(inflater, R.layout.item_mode_switch, null, false, component);
  }

  @NonNull
  public static ItemModeSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemModeSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps a view already inflated from item_mode_switch to its binding; the cast expects the
    // library to return this layout's type.
    return (ItemModeSwitchBinding)bind(component, view, R.layout.item_mode_switch);
  }
}
