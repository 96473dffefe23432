package com.renrirex.xm.http.observer;

import com.renrirex.xm.http.entity.DownloadInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Turns the download's progress into a percentage; onProgress is called only while the length is
 * known and the percentage changes.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    protected Disposable disposable;
    private int lastPercent = -1;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo info) {
        if (info.getTotal() > 0) {
            int percent = (int) (info.getProgress() * 100 / info.getTotal());
            if (percent != lastPercent) {
                lastPercent = percent;
                onProgress(percent);
            }
        }
    }

    protected abstract void onProgress(int percent);
}
