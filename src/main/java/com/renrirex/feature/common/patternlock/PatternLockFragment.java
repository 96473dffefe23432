/*
 * Runs a pattern lock screen in one of two modes, chosen by PATTERN_LOCK_TYPE. In set mode the
 * user draws a pattern of at least four dots twice, and the MD5 of the matching pattern is
 * returned under PATTERN_LOCK_STRING with RESULT_OK. In auth mode each drawing's MD5 is compared
 * with the string passed in. A match finishes with RESULT_OK, and five misses finish with
 * RESULT_CANCELED. mPatterLockCount is the shared state: it is the step number in set mode and the
 * failure count in auth mode. Every outcome is delivered through the host activity's setResult and
 * finish.
 */
package com.renrirex.feature.common.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.widget.patternlockview.PatternLockUtils;
import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.RxPatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompleteEvent;
import com.renrirex.xm.base.core.common.CommonFragment;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * 手势密码
 */
public class PatternLockFragment extends CommonFragment {
    public static final String PATTERN_LOCK_STRING = "PATTERN_LOCK_STRING";
    public static final String PATTERN_LOCK_TYPE = "PATTERN_LOCK_TYPE";
    /**
     * These mode values are only compared by equality. doBusiness sends any value other than
     * PATTERN_LOCK_TYPE_AUTH down the set path.
     */
    public static final int PATTERN_LOCK_TYPE_SET = 0x2040;
    public static final int PATTERN_LOCK_TYPE_AUTH = 0x2041;

    /**
     * Delay given to ThreadUtils.runOnUiThreadDelayed so a drawing's colour stays visible before
     * the view clears or the screen closes. Auth success uses (int)(500 * 0.4) = 200.
     */
    private static final int TIP_TIME = 500;
    /**
     * The fifth wrong drawing in auth mode ends the screen instead of offering another try.
     */
    private static final int MAX_AUTH_FAIL_NUMBER = 5;

    /**
     * In set mode this is 0 before the first accepted drawing and 1 while waiting for the
     * confirmation drawing. In auth mode it counts wrong drawings.
     */
    private int mPatterLockCount;
    private int mPatterLockType;
    /**
     * In auth mode this holds the expected MD5 from the caller. In set mode it holds the MD5 of
     * the first drawing.
     */
    private String authPatternLock;


    private PatternLockView mPatternLockView;
    private AppCompatTextView tvTips;
    private AppCompatTextView tvSecondTitle;
    private AppCompatTextView tvAppVersion;
    private AppCompatTextView tvForgetGesture;


    @Override
    public void initData(Bundle bundle) {
        // With no bundle the type stays 0, so the forgot link is shown while drawings are still
        // handled by setPatternLock.
        if (bundle == null) return;
        mPatterLockType = bundle.getInt(PATTERN_LOCK_TYPE, PATTERN_LOCK_TYPE_SET);
        if (mPatterLockType == PATTERN_LOCK_TYPE_AUTH) {
            authPatternLock = bundle.getString(PATTERN_LOCK_STRING);
        }
        // Reset so each new run starts at step 0, or at zero failures.
        mPatterLockCount = 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_pattern_lock;
    }

    @Override
    public void initView(View parentView) {
        if (parentView == null) return;
        mPatternLockView = parentView.findViewById(R.id.fm_gesture_patter_lock_view);
        tvSecondTitle = parentView.findViewById(R.id.fm_gesture_tv_second_title);
        tvTips = parentView.findViewById(R.id.fm_gesture__tv_tips);
        tvForgetGesture = parentView.findViewById(R.id.fm_gesture_tv_forget_gesture);
        tvAppVersion = parentView.findViewById(R.id.fm_gesture_tv_version);
        initPatternLockView();
    }


    @Override
    public void doBusiness() {
        // The forgot-gesture link is offered whenever the screen is not in set mode.
        if (mPatterLockType != PATTERN_LOCK_TYPE_SET) {
            tvForgetGesture.setVisibility(View.VISIBLE);
        }
        // Each completed drawing is routed by mode. The subscription lives for as long as the view
        // emits events.
        RxPatternLockView.patternComplete(mPatternLockView).subscribe(rxPatternLockCompleteEvent -> {
            if (mPatterLockType == PATTERN_LOCK_TYPE_AUTH) {
                authPatternLock(rxPatternLockCompleteEvent);
            } else {
                setPatternLock(rxPatternLockCompleteEvent);
            }
        });
        tvAppVersion.setText(AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        tvForgetGesture.setOnClickListener(v -> {
            Intent intent = new Intent();
            // result code for "forgot gesture"
            requireActivity().setResult(8194, intent);
            requireActivity().finish();
        });
    }


    private void authPatternLock(PatternLockCompleteEvent patternLockCompleteEvent) {
        List<PatternLockView.Dot> pattern = patternLockCompleteEvent.getPattern();
        // Patterns are compared as MD5 strings, so the caller must store the hash that set mode
        // returns, not the dot list.
        String patternMD5 = PatternLockUtils.patternToMD5(mPatternLockView, pattern);
        if (authPatternLock.equals(patternMD5)) {
            mPatternLockView.setViewMode(PatternLockView.CORRECT);
            // The short delay lets the CORRECT state show before the pattern is cleared and the
            // screen closes.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                mPatternLockView.clearPattern();
                Intent intent = new Intent();
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            }, (int) (TIP_TIME * 0.4));
        } else {
            mPatternLockView.setViewMode(PatternLockView.WRONG);
            mPatterLockCount++;
            // retry
            if (mPatterLockCount < MAX_AUTH_FAIL_NUMBER) {
                // The message shows the tries left. After the first miss the count is 1 and it
                // shows 4. After the fourth it shows 1. The fifth miss skips this branch and
                // finishes the screen.
                String message = String.format(Locale.CHINA, "手势密码错误,您还可以尝试%d次", (MAX_AUTH_FAIL_NUMBER - mPatterLockCount));
                // The dialog is not cancelable, so the user must press confirm, and that clears
                // the wrong pattern for the next try.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.bw_dialog)
                        .setTitle(R.string.tips)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.btn_confirm, (dialog, which) -> mPatternLockView.clearPattern());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                ToastUtils.showShort(R.string.gesture_authentication_failed);
                Intent intent = new Intent();
                requireActivity().setResult(Activity.RESULT_CANCELED, intent);
                requireActivity().finish();
            }
        }
    }


    private void setPatternLock(PatternLockCompleteEvent patternLockCompleteEvent) {
        List<PatternLockView.Dot> pattern = patternLockCompleteEvent.getPattern();
        // Step 0 handles the first drawing, and step 1 handles the confirmation.
        if (mPatterLockCount == 0) {
            // A drawing that is too short is rejected without advancing the step, so the user
            // redraws the first pattern.
            if (!checkPattern(pattern)) {
                return;
            }
            mPatterLockCount++;
            authPatternLock = PatternLockUtils.patternToMD5(mPatternLockView, pattern);
            // set tip
            ThreadUtils.runOnUiThreadDelayed(() -> {
                mPatternLockView.clearPattern();
                tvTips.setText(R.string.please_again_draw_unlock_pattern);
            }, TIP_TIME);
        } else if (mPatterLockCount == 1) {
            String patternMD5 = PatternLockUtils.patternToMD5(mPatternLockView, pattern);
            if (authPatternLock.equals(patternMD5)) {
                ToastUtils.showShort(R.string.draw_gesture_pattern_success);
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    Intent intent = new Intent();
                    // The result carries the MD5 string, not the dots. Callers later pass this
                    // string back under PATTERN_LOCK_STRING in auth mode.
                    intent.putExtra(PATTERN_LOCK_STRING, patternMD5);
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    requireActivity().finish();
                }, TIP_TIME);
            } else {
                // On a mismatch the step returns to 0, so the user must draw both patterns again
                // from the start.
                mPatterLockCount = 0;
                mPatternLockView.setViewMode(PatternLockView.WRONG);
                tvTips.setText(R.string.two_drawing_pattern_is_inconsistent);
                // set tip
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    mPatternLockView.clearPattern();
                    tvTips.setText(R.string.draw_unlock_pattern);
                }, TIP_TIME);
            }
        }
    }


    private boolean checkPattern(List<PatternLockView.Dot> pattern) {
        // Fewer than four dots, three for example, is rejected. The correct-state colour is
        // switched to the error colour so the short drawing shows as an error, then restored to
        // colorPrimary when the view clears.
        if (pattern == null || pattern.size() < 4) {
            mPatternLockView.setCorrectStateColor(ResUtils.getColor(R.color.color_error));
            ThreadUtils.runOnUiThreadDelayed(() -> {
                mPatternLockView.clearPattern();
                mPatternLockView.setCorrectStateColor(ResUtils.getColor(R.color.colorPrimary));
                tvTips.setText(R.string.at_least_four_connection_points);
            }, TIP_TIME);
            return false;
        }
        return true;
    }


    private void initPatternLockView() {
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize((int) ResUtils.getDimensionInPx(R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResUtils.getDimensionInPx(R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResUtils.getDimensionInPx(R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(0);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setNormalStateColor(ResUtils.getColor(R.color.mediumGray));
        // checkPattern restores this same colorPrimary after flagging a short drawing, so both
        // places must change together.
        mPatternLockView.setCorrectStateColor(ResUtils.getColor(R.color.colorPrimary));
        mPatternLockView.setWrongStateColor(ResUtils.getColor(R.color.color_error));
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
    }


}
