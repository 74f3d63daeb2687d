/*
 * Maps the item_navigation views into this binding once and then has nothing further to bind. The
 * public constructor has mapBindings fill a three-slot array from the inflated tree. The private
 * constructor passes slots 1 and 2 to the base class as ImageView and TextView, keeps slot 0 as
 * the root, and ends with invalidateAll. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the instance lock: invalidateAll sets it, hasPendingBindings reports it
 * as pending, and executeBindings clears it when the requested rebind runs.
 */
package com.example.projectcollection2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.projectcollection2.R;

/**
 * Concrete binding for item_navigation. The layout declares no variables, so there is nothing to bind
 * beyond mapping the views once.
 */
@SuppressWarnings("unchecked")
public class ItemNavigationBindingImpl extends ItemNavigationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Index 0 is the root, found by its layout/item_navigation_0 tag, not by id.
    sViewsWithIds = new SparseIntArray();
    // Each value is the slot that mapBindings fills: icon goes to bindings[1] and tv_title to
    // bindings[2], matching the casts in the private constructor.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
  }

  // views
  @NonNull
  private final View mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 is one more than the highest slot in sViewsWithIds, which leaves room for the
    // root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (View) bindings[0];
    // The layout tag has done its job once the views are mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value counts as pending, so replacing the initial all-ones value with a
      // single bit still makes hasPendingBindings return true.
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
    // No variables are declared in item_navigation.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
