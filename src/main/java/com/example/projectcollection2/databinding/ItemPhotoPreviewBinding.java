/*
 * Typed binding for the item_photo_preview layout, exposing its single ImageView as a final field.
 * Because the class is abstract, the data binding library supplies the instance when
 * inflateInternal or the inherited bind is called with R.layout.item_photo_preview. The overloads
 * lacking a component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads that take it as Object.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.projectcollection2.R;

public abstract class ItemPhotoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhotoPreview;

  /**
   * ViewDataBinding receives the component, root and local field count unchanged before the
   * ImageView is stored.
   */
  protected ItemPhotoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPhotoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhotoPreview = ivPhotoPreview;
  }

  @NonNull
  public static ItemPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated row takes layout params from a non-null root and is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemPhotoPreviewBinding>inflateInternal(inflater, R.layout.item_photo_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null and false the row stays detached, and its root's layout attributes are not
    // resolved against a parent.
    return ViewDataBinding.<ItemPhotoPreviewBinding>inflateInternal(inflater, R.layout.item_photo_preview, null, false, component);
  }

  @NonNull
  public static ItemPhotoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhotoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view inflated from item_photo_preview; the cast narrows the
    // library's ViewDataBinding result to this type.
    return (ItemPhotoPreviewBinding)bind(component, view, R.layout.item_photo_preview);
  }
}
