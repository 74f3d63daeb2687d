/*
 * Binds layout_load by holding only its root view. The public constructor calls mapBindings with a
 * size of 1 and no id table, so the returned array holds just the root at slot 0. The private
 * constructor keeps that root after passing no child views to the base class. invalidateAll ends
 * construction by setting mDirtyFlags and requesting a rebind; hasPendingBindings reports that
 * flag and executeBindings clears it, all under the instance lock.
 */
package com.example.projectcollection2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for layout_load. Only the root view is mapped,
 * and with no variables there is nothing to bind.
 */
@SuppressWarnings("unchecked")
public class LayoutLoadBindingImpl extends LayoutLoadBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the root is bound, so there is no id table.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final View mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutLoadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutLoadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are no observed fields and no child views, so the base class receives only the
    // component, the root and a field count of 0.
    super(bindingComponent, root, 0);
    this.mboundView0 = (View) bindings[0];
    // The layout tag has done its job once the views are mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared in layout_load.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: no change to an observed object triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
