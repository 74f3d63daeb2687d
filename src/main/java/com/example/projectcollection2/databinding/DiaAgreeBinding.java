/*
 * Forwards component, root and field count to ViewDataBinding; DiaAgreeBindingImpl passes 0, so
 * nothing is observed.
 */
package com.example.projectcollection2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for dia_agree, which has no layout resource in this module. Only the constructor
 * used by DiaAgreeBindingImpl is kept; nothing inflates or binds it.
 */
public abstract class DiaAgreeBinding extends ViewDataBinding {
  protected DiaAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
