/*
 * Describes a fragment page that can be passed in an Intent or Bundle: it keeps the fragment's
 * class name, a title string resource, an argument Bundle and three display flags, and writes them
 * all to a Parcel. Each value a host needs to rebuild and dress the page travels inside the object
 * itself.
 */
package com.renrirex.xm.router.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * A fragment page for the common fragment host: its class, title and arguments.
 */
public class CommonPage implements Parcelable {
    private final String pageClassName;
    private final int titleResId;
    private final Bundle extra;
    /**
     * Only this flag has a setter; hideTitleBack and forbidKeyDownBack have none, so they stay
     * false for pages made with the public constructor and only come back true through the Parcel
     * constructor.
     */
    private boolean hideActionBar;
    private boolean hideTitleBack;
    private boolean forbidKeyDownBack;

    public CommonPage(Class<? extends Fragment> pageClass, @StringRes int titleResId) {
        // Only the class name is kept, because a string goes into a Parcel while a Class object
        // does not.
        this.pageClassName = pageClass.getName();
        this.titleResId = titleResId;
        // extra is never null after this constructor, and getExtra hands out that same Bundle, so
        // callers add page arguments into it directly.
        this.extra = new Bundle();
    }

    protected CommonPage(Parcel in) {
        pageClassName = in.readString();
        titleResId = in.readInt();
        // Reading with this class's loader lets the Bundle rebuild any custom Parcelable values it
        // holds.
        extra = in.readBundle(getClass().getClassLoader());
        // Booleans travel as single bytes, nonzero meaning true.
        hideActionBar = in.readByte() != 0;
        hideTitleBack = in.readByte() != 0;
        forbidKeyDownBack = in.readByte() != 0;
    }

    public static final Creator<CommonPage> CREATOR = new Creator<CommonPage>() {
        @Override
        public CommonPage createFromParcel(Parcel in) {
            return new CommonPage(in);
        }

        @Override
        public CommonPage[] newArray(int size) {
            return new CommonPage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly: string,
        // int, Bundle, then the three flag bytes.
        dest.writeString(pageClassName);
        dest.writeInt(titleResId);
        dest.writeBundle(extra);
        dest.writeByte((byte) (hideActionBar ? 1 : 0));
        dest.writeByte((byte) (hideTitleBack ? 1 : 0));
        dest.writeByte((byte) (forbidKeyDownBack ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public String getPageClassName() {
        return pageClassName;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public Bundle getExtra() {
        return extra;
    }

    public boolean isHideActionBar() {
        return hideActionBar;
    }

    public void setHideActionBar(boolean hideActionBar) {
        this.hideActionBar = hideActionBar;
    }

    public boolean isHideTitleBack() {
        return hideTitleBack;
    }

    public boolean isForbidKeyDownBack() {
        return forbidKeyDownBack;
    }
}
