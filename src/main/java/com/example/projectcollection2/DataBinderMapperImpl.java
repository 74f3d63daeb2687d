/*
 * Turns layout resource ids into generated binding objects for fifteen layouts of this app. A
 * static SparseIntArray maps each R.layout id to a private code from 1 to 15. getDataBinder
 * switches on that code, checks that the root view's tag names the same layout, then builds the
 * matching binding class. getLayoutId does the reverse, from a tag string back to an R.layout id,
 * through a holder class that is initialised on first use. Layout ids missing from the table fall
 * through to null, and collectDependencies hands over the library's base-adapters mapper as a
 * further mapper.
 */
package com.example.projectcollection2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.projectcollection2.databinding.ActivityReportBindingImpl;
import com.example.projectcollection2.databinding.DiaAgreeBindingImpl;
import com.example.projectcollection2.databinding.DiaTipsBindingImpl;
import com.example.projectcollection2.databinding.ItemCameraControlBindingImpl;
import com.example.projectcollection2.databinding.ItemCameraListBindingImpl;
import com.example.projectcollection2.databinding.ItemCameraSelectorBindingImpl;
import com.example.projectcollection2.databinding.ItemModeSwitchBindingImpl;
import com.example.projectcollection2.databinding.ItemMyFuncBindingImpl;
import com.example.projectcollection2.databinding.ItemNavigationBindingImpl;
import com.example.projectcollection2.databinding.ItemPhotoPreviewBindingImpl;
import com.example.projectcollection2.databinding.ItemPhotoSectionHeaderBindingImpl;
import com.example.projectcollection2.databinding.ItemStitchSelectorBindingImpl;
import com.example.projectcollection2.databinding.ItemStyleSelectorBindingImpl;
import com.example.projectcollection2.databinding.LayoutLoadBindingImpl;
import com.example.projectcollection2.databinding.LayoutTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay free
   * to mean "not one of these layouts". Each code is used only as a switch label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYREPORT = 1;

  private static final int LAYOUT_DIAAGREE = 2;

  private static final int LAYOUT_DIATIPS = 3;

  private static final int LAYOUT_ITEMCAMERACONTROL = 4;

  private static final int LAYOUT_ITEMCAMERALIST = 5;

  private static final int LAYOUT_ITEMCAMERASELECTOR = 6;

  private static final int LAYOUT_ITEMMODESWITCH = 7;

  private static final int LAYOUT_ITEMMYFUNC = 8;

  private static final int LAYOUT_ITEMNAVIGATION = 9;

  private static final int LAYOUT_ITEMPHOTOPREVIEW = 10;

  private static final int LAYOUT_ITEMPHOTOSECTIONHEADER = 11;

  private static final int LAYOUT_ITEMSTITCHSELECTOR = 12;

  private static final int LAYOUT_ITEMSTYLESELECTOR = 13;

  private static final int LAYOUT_LAYOUTLOAD = 14;

  private static final int LAYOUT_LAYOUTTITLE = 15;

  /**
   * Capacity 15 matches the fifteen put calls in the static block, so the array need not grow
   * while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read it. A new
    // layout needs a code constant, a put here, a case in the switch and a matching tag entry in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.dia_agree, LAYOUT_DIAAGREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.dia_tips, LAYOUT_DIATIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_camera_control, LAYOUT_ITEMCAMERACONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_camera_list, LAYOUT_ITEMCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_camera_selector, LAYOUT_ITEMCAMERASELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_mode_switch, LAYOUT_ITEMMODESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_my_func, LAYOUT_ITEMMYFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_navigation, LAYOUT_ITEMNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_photo_preview, LAYOUT_ITEMPHOTOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_photo_section_header, LAYOUT_ITEMPHOTOSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_stitch_selector, LAYOUT_ITEMSTITCHSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.item_style_selector, LAYOUT_ITEMSTYLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.layout_load, LAYOUT_LAYOUTLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.projectcollection2.R.layout.layout_title, LAYOUT_LAYOUTTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table comes back as 0, so the check below skips the switch
    // and the method returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than a null result, since the
      // tag comparison in each case is the only check that the view matches that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout. For example,
      // R.layout.dia_tips gives code 3, and a tag of "layout/dia_tips_0" yields a
      // DiaTipsBindingImpl. Any other tag, even another known layout's, throws
      // IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIAAGREE: {
          if ("layout/dia_agree_0".equals(tag)) {
            return new DiaAgreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dia_agree is invalid. Received: " + tag);
        }
        case  LAYOUT_DIATIPS: {
          if ("layout/dia_tips_0".equals(tag)) {
            return new DiaTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dia_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERACONTROL: {
          if ("layout/item_camera_control_0".equals(tag)) {
            return new ItemCameraControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERALIST: {
          if ("layout/item_camera_list_0".equals(tag)) {
            return new ItemCameraListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERASELECTOR: {
          if ("layout/item_camera_selector_0".equals(tag)) {
            return new ItemCameraSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODESWITCH: {
          if ("layout/item_mode_switch_0".equals(tag)) {
            return new ItemModeSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mode_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYFUNC: {
          if ("layout/item_my_func_0".equals(tag)) {
            return new ItemMyFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_func is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVIGATION: {
          if ("layout/item_navigation_0".equals(tag)) {
            return new ItemNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOPREVIEW: {
          if ("layout/item_photo_preview_0".equals(tag)) {
            return new ItemPhotoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSECTIONHEADER: {
          if ("layout/item_photo_section_header_0".equals(tag)) {
            return new ItemPhotoSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTITCHSELECTOR: {
          if ("layout/item_stitch_selector_0".equals(tag)) {
            return new ItemStitchSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stitch_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTYLESELECTOR: {
          if ("layout/item_style_selector_0".equals(tag)) {
            return new ItemStyleSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_style_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOAD: {
          if ("layout/layout_load_0".equals(tag)) {
            return new LayoutLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_load is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLE: {
          if ("layout/layout_title_0".equals(tag)) {
            return new LayoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, since every code from 1 to 15
    // either returns a binding or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout the method returns null once the first
      // view's tag has been found non-null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for a tag that is not in the table, so callers
    // see 0 as "no known layout".
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup here runs its static initialiser, so the string map
    // is built only on the first getLayoutId call. For example, "layout/layout_title_0" returns
    // R.layout.layout_title.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all", and SparseArray.get returns null for any other
    // id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new one-element list holding a fresh instance of the androidx
    // base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table behind convertBrIdToString, created when that method first touches it. It holds a single
   * entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, so each key must stay
     * identical to the string in the matching switch case or getLayoutId and getDataBinder will
     * disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_report_0", com.example.projectcollection2.R.layout.activity_report);
      sKeys.put("layout/dia_agree_0", com.example.projectcollection2.R.layout.dia_agree);
      sKeys.put("layout/dia_tips_0", com.example.projectcollection2.R.layout.dia_tips);
      sKeys.put("layout/item_camera_control_0", com.example.projectcollection2.R.layout.item_camera_control);
      sKeys.put("layout/item_camera_list_0", com.example.projectcollection2.R.layout.item_camera_list);
      sKeys.put("layout/item_camera_selector_0", com.example.projectcollection2.R.layout.item_camera_selector);
      sKeys.put("layout/item_mode_switch_0", com.example.projectcollection2.R.layout.item_mode_switch);
      sKeys.put("layout/item_my_func_0", com.example.projectcollection2.R.layout.item_my_func);
      sKeys.put("layout/item_navigation_0", com.example.projectcollection2.R.layout.item_navigation);
      sKeys.put("layout/item_photo_preview_0", com.example.projectcollection2.R.layout.item_photo_preview);
      sKeys.put("layout/item_photo_section_header_0", com.example.projectcollection2.R.layout.item_photo_section_header);
      sKeys.put("layout/item_stitch_selector_0", com.example.projectcollection2.R.layout.item_stitch_selector);
      sKeys.put("layout/item_style_selector_0", com.example.projectcollection2.R.layout.item_style_selector);
      sKeys.put("layout/layout_load_0", com.example.projectcollection2.R.layout.layout_load);
      sKeys.put("layout/layout_title_0", com.example.projectcollection2.R.layout.layout_title);
    }
  }
}
