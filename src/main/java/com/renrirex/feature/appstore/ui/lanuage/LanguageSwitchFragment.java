/*
 * Settings page that builds one radio button per language at runtime: a follow-system entry first,
 * then each supported language in LocaleUtils order. The button matching the saved choice starts
 * checked. Tapping another language stores it through LocaleUtils and relaunches the activity,
 * while tapping the current one does nothing.
 */
package com.renrirex.feature.appstore.ui.lanuage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentLanguageSwitchBinding;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 语言切换：跟随系统或选择支持的语言，切换后重启应用
 */
public class LanguageSwitchFragment extends CommonBindingFragment<FragmentLanguageSwitchBinding> {

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_language_switch);
    }

    @Override
    public void doBusiness() {
        binding.fmLanguageIvBack.setOnClickListener(v -> requireActivity().onBackPressed());
        List<LanguageDefine> languages = new ArrayList<>();
        languages.add(LanguageDefine.LANGUAGE_SYSTEM);
        languages.addAll(Arrays.asList(LocaleUtils.SUPPORT_LANGUAGES));
        for (LanguageDefine language : languages) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(View.generateViewId());
            button.setText(getLanguageName(language));
            button.setChecked(language == LocaleUtils.getLanguageChecked());
            button.setOnClickListener(v -> changeLanguage(language));
            binding.fmLanguageRg.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private String getLanguageName(LanguageDefine language) {
        if (language == LanguageDefine.LANGUAGE_SYSTEM) {
            return getString(R.string.language_follow_system);
        }
        // Only the language code is used, and the name is shown in that language itself, so a code
        // of "fr" displays as "français" whatever the current locale is.
        Locale locale = new Locale(language.getLang());
        return locale.getDisplayLanguage(locale);
    }

    private void changeLanguage(LanguageDefine language) {
        // Re-selecting the active language returns early, so clicking an already checked button
        // causes no relaunch.
        if (language == LocaleUtils.getLanguageChecked()) {
            return;
        }
        LocaleUtils.changeLanguage(language);
        // The relaunch comes after the change so the recreated screens are built under the new
        // language.
        InnerHelper.relaunch(requireActivity());
    }
}
