/*
 * Page whose init does nothing, so it shows only its bound layout.
 */
package com.example.projectcollection2.fragment;

import com.example.projectcollection2.BaseFragment;
import com.example.projectcollection2.databinding.FragmentPage3Binding;

public class Page3Fragment extends BaseFragment<FragmentPage3Binding> {

    @Override
    protected void init() {

    }
}
