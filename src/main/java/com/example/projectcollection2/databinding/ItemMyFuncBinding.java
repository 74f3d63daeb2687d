/*
 * Hands component, root and field count to ViewDataBinding unchanged; ItemMyFuncBindingImpl passes
 * 0, so nothing is observed.
 */
package com.example.projectcollection2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_my_func, which has no layout resource in this module. Only the constructor
 * used by ItemMyFuncBindingImpl is kept; nothing inflates or binds it.
 */
public abstract class ItemMyFuncBinding extends ViewDataBinding {
  protected ItemMyFuncBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
