/*
 * Typed binding for the item_photo_section_header layout, holding one TextView as a final field.
 * The class is abstract, so the data binding library creates the instance whenever inflateInternal
 * or the inherited bind runs for R.layout.item_photo_section_header. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that receive
 * it as Object.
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

public abstract class ItemPhotoSectionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSectionDate;

  /**
   * The component, root and local field count go unchanged to ViewDataBinding, after which the
   * TextView is assigned.
   */
  protected ItemPhotoSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSectionDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSectionDate = tvSectionDate;
  }

  @NonNull
  public static ItemPhotoSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root the header gets its layout params from root, and it is attached only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemPhotoSectionHeaderBinding>inflateInternal(inflater, R.layout.item_photo_section_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null and false return a detached header view with no layout params taken from a parent.
    return ViewDataBinding.<ItemPhotoSectionHeaderBinding>inflateInternal(inflater, R.layout.item_photo_section_header, null, false, component);
  }

  @NonNull
  public static ItemPhotoSectionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoSectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of a view already inflated from item_photo_section_header and casts the
    // ViewDataBinding result to this type.
    return (ItemPhotoSectionHeaderBinding)bind(component, view, R.layout.item_photo_section_header);
  }
}
