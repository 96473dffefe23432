/*
 * Shows a six-digit one-time code on six numeric wheels, with a progress bar and a seconds counter
 * for the current minute. When OTPService returns the key, startTask builds the code from the
 * current time, user id and key. It then starts a 60 ms timer that moves the bar and builds a new
 * code when the minute wraps. The calibration button queries NTP hosts in parallel and restarts
 * the task with the first answer. The timer and its pending start are stopped when the view is
 * destroyed.
 */
package com.renrirex.feature.otp;

import android.text.TextUtils;
import android.view.animation.AnticipateOvershootInterpolator;

import com.renrirex.feature.otp.databinding.FragmentMobileOtpBinding;
import com.renrirex.feature.otp.utils.OTPService;
import com.renrirex.feature.otp.utils.OTPUtil;
import com.renrirex.feature.otp.utils.SNtpClientAndroid;
import com.renrirex.feature.otp.widget.wheel.WheelView;
import com.renrirex.feature.otp.widget.wheel.adapter.NumericWheelAdapter;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MobileOtpFragment extends CommonBindingFragment<FragmentMobileOtpBinding> {

    private static final String TAG = "MobileOtpFragment";
    /**
     * Holds the six wheels in display order, so the n-th wheel shows the n-th digit of the code.
     */
    private final List<WheelView> wheelViews = new ArrayList<>();

    /**
     * Key fetched from OTPService; while it is empty startTask returns at once, so the onResume
     * call made before the fetch finishes does nothing.
     */
    private String extraKey;

    private Timer otpTimer;

    // the pending start of the timer task, dropped when the task restarts or the view goes
    private Runnable scheduleRunnable;

    // 同步标识
    private AtomicBoolean isSync;

    /**
     * Count of 60 ms ticks in the current minute, on the bar's scale of 0 to 1000.
     */
    private int progress = 0;

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_mobile_otp);
    }

    @Override
    public void doBusiness() {

        // 1000 steps match one minute of 60 ms ticks, since 60000 / 60 = 1000.
        binding.fmMobileOtpPbTiming.setMax(1000);

        // 添加滚轮视图
        wheelViews.add(binding.fmMobileOtpWheelView1);
        wheelViews.add(binding.fmMobileOtpWheelView2);
        wheelViews.add(binding.fmMobileOtpWheelView3);
        wheelViews.add(binding.fmMobileOtpWheelView4);
        wheelViews.add(binding.fmMobileOtpWheelView5);
        wheelViews.add(binding.fmMobileOtpWheelView6);

        // 设置滚轮视图
        for (WheelView wheelView : wheelViews) {
            wheelView.setViewAdapter(new NumericWheelAdapter(requireContext(), 0, 9));
            wheelView.setCurrentItem(0);
            wheelView.setEnabled(false);
            wheelView.setVisibleItems(1);
            wheelView.setCyclic(true);
            wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        }

        binding.fmMobileOtpTvAdjustTime.setOnClickListener(v -> {
            // The button stays disabled until a callback re-enables it, so a second tap cannot
            // start an overlapping round.
            binding.fmMobileOtpTvAdjustTime.setEnabled(false);
            ToastUtils.showShort(R.string.start_calibration);
            startSyncTime(() -> {
                // The page may have been left before the answer came.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startTask();
                    binding.fmMobileOtpTvAdjustTime.setEnabled(true);
                    ToastUtils.showShort(R.string.calibration_success);
                }
            }, () -> {
                // No host answered: the button is given back with a message.
                if (getView() != null) {
                    binding.fmMobileOtpTvAdjustTime.setEnabled(true);
                    ToastUtils.showShort(R.string.calibration_fail);
                }
            });
        });

        getMobileOtp();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTask();
    }

    private void getMobileOtp() {
        OTPService.getOtpKey(r -> {
            if (r.isSuccess()) {
                extraKey = r.getData();
                startTask();
            } else {
                // The dialog's action presses back, which leaves the page.
                showFailDialog();
            }
        });
    }

    /**
     * 生成OTP
     */
    private void generateOTP() {
        // If the code has fewer than six characters or a non-digit, substring or parseInt throws
        // and the catch logs it; wheels after that point keep their old digit.
        String source = OTPUtil.getCurrentTime() + AccountManager.getUserId() + extraKey;
        try {
            byte[] hash = OTPUtil.genHash(source);
            String otp = OTPUtil.genPassword(hash);
            int index = 0;
            for (WheelView wheelView : wheelViews) {
                index++;
                setWheelValue(wheelView, Integer.parseInt(otp.substring(index - 1, index)));
            }
        } catch (Exception e) {
            XLog.e(TAG, "set otp", e);
        }
    }

    private void showFailDialog() {
        showDialog(R.string.tips, R.string.otp_init_error, () -> requireActivity().onBackPressed());
    }

    private void setWheelValue(WheelView wheelView, int index) {
        if (wheelView == null) {
            return;
        }
        if (wheelView.getCurrentItem() == index) {
            return;
        }
        // Scrolls by the signed difference over 1000 ms: from 3 to 7 it moves +4, and from 7 to 1
        // it moves -6.
        wheelView.scroll(index - wheelView.getCurrentItem(), 1000);
    }

    private void startTask() {
        if (TextUtils.isEmpty(extraKey)) {
            return;
        }
        generateOTP();
        // Several callers restart the task; cancelling the timer and the pending start keeps
        // timers from stacking.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        ThreadUtils.removeOnUiThread(scheduleRunnable);
        // A cancelled Timer cannot accept new tasks, so each restart makes a new one.
        otpTimer = new Timer();
        // The start is delayed by 999 minus getCurrentMillis ms, so a value of 250 gives a delay
        // of 749 ms.
        ThreadUtils.runOnUiThreadDelayed(scheduleRunnable = () -> {
            // The bar starts at the point already reached in the minute: at second 30 this gives
            // 30 * 1000 / 60 = 500.
            progress = OTPUtil.getCurrentSecond() * 1000 / 60;
            binding.fmMobileOtpPbTiming.setProgress(progress);
            // At a fixed rate, so late ticks are caught up and the count keeps pace with the clock.
            otpTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(() -> {
                        // 如果该页面已经销毁了，直接返回，不执行下面的逻辑
                        if (getContext() == null) {
                            return;
                        }
                        int currentSecond = OTPUtil.getCurrentSecond();
                        progress++;
                        binding.fmMobileOtpPbTiming.setProgressCompat(progress, true);
                        binding.fmMobileOtpTvTiming.setText(String.valueOf(60 - currentSecond));
                        // Resets only when the second has wrapped to 0 and the bar is past 983,
                        // the value for second 59 (59 * 1000 / 60 = 983); a start at second 0 sets
                        // progress to 0 and so does not reset.
                        if (currentSecond == 0 & progress > 983) {
                            ThreadUtils.runOnUiThread(resetRunnable);
                        }
                    });
                }
            }, 0, 60L);
        }, 999 - OTPUtil.getCurrentMillis());
    }

    private final Runnable resetRunnable = () -> {
        // Puts the bar back at zero for the new minute and shows the new code.
        progress = 0;
        binding.fmMobileOtpPbTiming.setProgress(progress);
        generateOTP();
    };

    private void startSyncTime(Callback0 successCallback, Callback0 failCallback) {
        // The flag lets only the first host that answers set the offset and run successCallback;
        // later answers are only logged.
        isSync = new AtomicBoolean(false);
        // failCallback runs only when every host fails, so a round with any success reports only
        // that success; with an empty host list neither callback runs.
        AtomicInteger failures = new AtomicInteger();
        int hosts = OTPUtil.NTP_SERVICES.size();
        for (String host : OTPUtil.NTP_SERVICES) {
            ThreadUtils.getThreadPool().execute(() -> {
                SNtpClientAndroid client = new SNtpClientAndroid();
                if (client.requestTime(host, 10000)) {
                    long diff = client.getNtpTime() - System.currentTimeMillis();
                    XLog.i(TAG, "startSyncTime: " + host + "-" + diff);
                    if (!isSync.getAndSet(true)) {
                        OTPUtil.setDiffTime(diff);
                        ThreadUtils.runOnUiThread(successCallback::invoke);
                    }
                } else if (failures.incrementAndGet() == hosts) {
                    ThreadUtils.runOnUiThread(failCallback::invoke);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending start and cancelling the timer stops new ticks from touching a
        // destroyed view's binding; ticks already posted still check getContext.
        ThreadUtils.removeOnUiThread(scheduleRunnable);
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
    }
}
