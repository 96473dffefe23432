/*
 * Resolves a layout resource id and a root view's tag to the binding class for one of fifteen
 * layouts. It also answers two reverse questions: which layout id a tag string names, and which
 * name a variable id has. getDataBinder first narrows the resource id to a local case number
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then builds the binding only if the view's tag equals the
 * "layout/<name>_0" string for that case. getLayoutId reads the same tag strings from
 * InnerLayoutIdLookup, so both tables must list identical names, and collectDependencies supplies
 * six further mappers from other packages.
 */
package com.renrirex.feature.appstore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.databinding.ActivityDebugBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityHomeBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityHtmlBoxBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityInnerBoxBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityLaunchBindingImpl;
import com.renrirex.feature.appstore.databinding.DialogInputBindingImpl;
import com.renrirex.feature.appstore.databinding.DialogPrivacyAgreementBindingImpl;
import com.renrirex.feature.appstore.databinding.DialogReLoginBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentAccountSecurityBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentEmptyBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentHomeBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentLanguageSwitchBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentLoginModeBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentUnlockSettingsBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmetnDebugInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 so that 0, the value SparseIntArray.get returns for an absent
   * key, can mean "not one of these layouts"; each constant must stay unique and positive.
   */
  private static final int LAYOUT_ACTIVITYDEBUG = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYHTMLBOX = 3;

  private static final int LAYOUT_ACTIVITYINNERBOX = 4;

  private static final int LAYOUT_ACTIVITYLAUNCH = 5;

  private static final int LAYOUT_DIALOGINPUT = 6;

  private static final int LAYOUT_DIALOGPRIVACYAGREEMENT = 7;

  private static final int LAYOUT_DIALOGRELOGIN = 8;

  private static final int LAYOUT_FRAGMENTACCOUNTSECURITY = 9;

  private static final int LAYOUT_FRAGMENTEMPTY = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTLANGUAGESWITCH = 12;

  private static final int LAYOUT_FRAGMENTLOGINMODE = 13;

  private static final int LAYOUT_FRAGMENTUNLOCKSETTINGS = 14;

  private static final int LAYOUT_FRAGMETNDEBUGINFO = 15;

  /**
   * Maps each R.layout id to its local case number. The capacity of 15 matches the fifteen entries
   * put below, and the table is filled once when the class initializes, before any method can read
   * it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_html_box, LAYOUT_ACTIVITYHTMLBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inner_box, LAYOUT_ACTIVITYINNERBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_agreement, LAYOUT_DIALOGPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_re_login, LAYOUT_DIALOGRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_security, LAYOUT_FRAGMENTACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_switch, LAYOUT_FRAGMENTLANGUAGESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_mode, LAYOUT_FRAGMENTLOGINMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_settings, LAYOUT_FRAGMENTUNLOCKSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmetn_debug_info, LAYOUT_FRAGMETNDEBUGINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_input yields 6, while a resource id missing from the table yields
    // the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not in the table, so control skips straight to the null return and
    // nothing is built.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag fails with RuntimeException before any case is tried, even if the layout id
      // is known.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string, the same one InnerLayoutIdLookup keys on. For
      // LAYOUT_DIALOGINPUT only "layout/dialog_input_0" builds a DialogInputBindingImpl; any other
      // non-null tag throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHTMLBOX: {
          if ("layout/activity_html_box_0".equals(tag)) {
            return new ActivityHtmlBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_html_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINNERBOX: {
          if ("layout/activity_inner_box_0".equals(tag)) {
            return new ActivityInnerBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inner_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUT: {
          if ("layout/dialog_input_0".equals(tag)) {
            return new DialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYAGREEMENT: {
          if ("layout/dialog_privacy_agreement_0".equals(tag)) {
            return new DialogPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRELOGIN: {
          if ("layout/dialog_re_login_0".equals(tag)) {
            return new DialogReLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_re_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSECURITY: {
          if ("layout/fragment_account_security_0".equals(tag)) {
            return new FragmentAccountSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_security is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTY: {
          if ("layout/fragment_empty_0".equals(tag)) {
            return new FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGESWITCH: {
          if ("layout/fragment_language_switch_0".equals(tag)) {
            return new FragmentLanguageSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINMODE: {
          if ("layout/fragment_login_mode_0".equals(tag)) {
            return new FragmentLoginModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNLOCKSETTINGS: {
          if ("layout/fragment_unlock_settings_0".equals(tag)) {
            return new FragmentUnlockSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unlock_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMETNDEBUGINFO: {
          if ("layout/fragmetn_debug_info_0".equals(tag)) {
            return new FragmetnDebugInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragmetn_debug_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, since every value the table holds has a case that
    // either returns or throws.
    return null;
  }

  /**
   * Variant for several root views: a null or empty array gives null, and only the first view's
   * tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an id in the table, views[0] must carry a tag or RuntimeException is thrown. No case
    // here builds a binding from a view array, so every call that does not throw returns null.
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
    // A null tag short-circuits to 0 instead of reaching the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_home_0" gives R.layout.fragment_home, while an unknown tag gets
    // null from the map and is reported as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the variable id up in InnerBrLookup; for example, 4 gives "vm" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding fresh instances of six mappers. The capacity of 6
   * equals the number added, so the list never grows, and the order of the add calls is the order
   * of the returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.common.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.sandbox.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.base.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.http.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for the five binding variables. As a static nested class it is
   * initialized on its first use by convertBrIdToString, not when the outer class loads.
   */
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

  /**
   * Reverse of the tag checks in getDataBinder: each key is a "layout/<name>_0" tag and each value
   * the R.layout id it belongs to. Like InnerBrLookup, it is filled on first access, here from
   * getLayoutId. Adding a layout means adding its tag here, its id in INTERNAL_LAYOUT_ID_LOOKUP
   * and a case in getDataBinder, all spelled with the same name.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_html_box_0", R.layout.activity_html_box);
      sKeys.put("layout/activity_inner_box_0", R.layout.activity_inner_box);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
      sKeys.put("layout/dialog_privacy_agreement_0", R.layout.dialog_privacy_agreement);
      sKeys.put("layout/dialog_re_login_0", R.layout.dialog_re_login);
      sKeys.put("layout/fragment_account_security_0", R.layout.fragment_account_security);
      sKeys.put("layout/fragment_empty_0", R.layout.fragment_empty);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_language_switch_0", R.layout.fragment_language_switch);
      sKeys.put("layout/fragment_login_mode_0", R.layout.fragment_login_mode);
      sKeys.put("layout/fragment_unlock_settings_0", R.layout.fragment_unlock_settings);
      sKeys.put("layout/fragmetn_debug_info_0", R.layout.fragmetn_debug_info);
    }
  }
}
