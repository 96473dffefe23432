/*
 * Serves as this module's data-binding mapper without building any binding itself: every layout
 * lookup returns null or 0. Real bindings must come from the five mappers that collectDependencies
 * returns. convertBrIdToString maps a variable id to its name through a table that is filled once,
 * when InnerBrLookup is first touched.
 */
package com.renrirex.feature.sandbox;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module has no data-binding layouts: it only names its variable ids and the mappers of the
 * modules it uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null tells the caller this mapper has no binding for the layout id; the array overload below
    // answers the same way.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry yields null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.common.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.base.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.http.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.utils.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holder class, so the static block fills the table only on first access to sKeys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.adapter, "adapter");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.vm, "vm");
    }
  }
}
