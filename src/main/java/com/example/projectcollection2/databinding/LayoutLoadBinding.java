/*
 * Passes the binding component, root view and local field count straight to ViewDataBinding, and
 * exposes no child views and no inflate or bind helpers.
 */
package com.example.projectcollection2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_load, which has no layout resource in this module. Only the constructor
 * used by LayoutLoadBindingImpl is kept; nothing inflates or binds it.
 */
public abstract class LayoutLoadBinding extends ViewDataBinding {
  protected LayoutLoadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
