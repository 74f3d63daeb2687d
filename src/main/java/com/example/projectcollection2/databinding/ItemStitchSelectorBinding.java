/*
 * Gives typed access to the two views of the item_stitch_selector layout, an icon image and a name
 * text, on top of ViewDataBinding. Each inflate or bind overload without a component argument
 * forwards to its deprecated twin, passing DataBindingUtil's default component. Those twins hand
 * the layout id to ViewDataBinding, which does the real inflating or binding.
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

public abstract class ItemStitchSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStitchIcon;

  @NonNull
  public final TextView tvStitchName;

  /**
   * Callers supply the views already found in the inflated tree, and the final fields keep them
   * fixed for the life of the binding.
   */
  protected ItemStitchSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStitchIcon, TextView tvStitchName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStitchIcon = ivStitchIcon;
    this.tvStitchName = tvStitchName;
  }

  @NonNull
  public static ItemStitchSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStitchSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params and the view comes back detached.
    return ViewDataBinding.<ItemStitchSelectorBinding>inflateInternal(inflater, R.layout.item_stitch_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStitchSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStitchSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root view with no parent layout
    // params.
    return ViewDataBinding.<ItemStitchSelectorBinding>inflateInternal(inflater, R.layout.item_stitch_selector, null, false, component);
  }

  public static ItemStitchSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStitchSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for the view, so the cast holds only if the view was
    // inflated from item_stitch_selector.
    return (ItemStitchSelectorBinding)bind(component, view, R.layout.item_stitch_selector);
  }
}
