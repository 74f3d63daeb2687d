/*
 * Passes the binding component, root view and observed-field count straight to ViewDataBinding;
 * ActivityReportBindingImpl passes 0, so no fields are observed.
 */
package com.example.projectcollection2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_report, which has no layout resource in this module. Only the constructor
 * used by ActivityReportBindingImpl is kept; nothing inflates or binds it.
 */
public abstract class ActivityReportBinding extends ViewDataBinding {
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
