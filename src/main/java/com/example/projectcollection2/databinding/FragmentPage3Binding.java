/*
 * Wraps the fragment_page_3 layout, whose root is a ScrollView, and exposes only that root. No
 * child views are looked up, so bind can fail only on a null root or a root of the wrong type.
 */
package com.example.projectcollection2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.projectcollection2.R;

public final class FragmentPage3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentPage3Binding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPage3Binding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, so getRoot would break its
    // non-null contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPage3Binding((ScrollView) rootView);
  }
}
