/*
 * Maps this module's two data-binding layouts to their generated binding classes, and names its
 * binding ids and layout tags for lookups. Layout resource ids go through
 * INTERNAL_LAYOUT_ID_LOOKUP to small case numbers, and a view's tag must then match the expected
 * layout tag before a binding is built. The mappers of other modules are listed by
 * collectDependencies.
 */
package com.renrirex.xm.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.databinding.BindingTitleLayoutBindingImpl;
import com.renrirex.xm.base.databinding.CommonTitleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BINDINGTITLELAYOUT = 1;

  private static final int LAYOUT_COMMONTITLELAYOUT = 2;

  /**
   * SparseIntArray.get returns 0 for an absent key, so the case numbers start at 1 and 0 means the
   * layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.binding_title_layout, LAYOUT_BINDINGTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_title_layout, LAYOUT_COMMONTITLELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id from another module maps to 0, skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BINDINGTITLELAYOUT: {
          // Only the exact tag string is accepted; any other tag throws instead of binding the
          // view.
          if("layout/binding_title_layout_0".equals(tag)) {
            return new BindingTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binding_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTITLELAYOUT: {
          if("layout/common_title_layout_0".equals(tag)) {
            return new CommonTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_title_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For this module's layouts this only checks that the first view has a tag and then returns
    // null; no multi-view binding is built here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the not-found value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 4 match the BR constants; any other id yields null from SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.http.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.utils.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "item");
      sKeys.put(3, "listener");
      sKeys.put(4, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/binding_title_layout_0", R.layout.binding_title_layout);
      sKeys.put("layout/common_title_layout_0", R.layout.common_title_layout);
    }
  }
}
