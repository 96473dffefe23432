/*
 * Shows the device's images and videos from MediaStore in a four-column grid and reports taps to
 * the attached context through SelectorCallback. Arguments set the maximum count, the single or
 * multi select mode and the accepted type strings. Once storage read permission is granted, one
 * cursor loader starts per accepted kind. Each finished loader turns its rows into MediaFile
 * entries, hands them to the grid adapter and is destroyed. In multi-select mode resultList holds
 * the current selection and enforces the maximum; in single-select mode each tap is forwarded at
 * once.
 */
package com.renrirex.feature.common.picture;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.picture.adapter.ImageGridAdapter;
import com.renrirex.feature.common.picture.bean.MediaFile;
import com.renrirex.xm.base.core.common.CommonFragment;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择
 */
public class MultiImageSelectorFragment extends CommonFragment {

    /**
     * Created along with the fragment itself, so the permission request in onCreate can use it.
     */
    private final RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);

    /**
     * Loader ids, also used in onLoadFinished to tell image rows from video rows.
     */
    private static final int LOADER_IMAGE = 0;
    private static final int LOADER_VIDEO = 1;

    private RecyclerView recyclerView;

    /**
     * The selection in multi-select mode, in tap order; single-select mode never adds to it.
     */
    private final ArrayList<MediaFile> resultList = new ArrayList<>();
    private int mMaxSelect;
    /**
     * 1 means multi-select and 0 single-select; changeSelected ignores taps for any other value.
     */
    private int mSelectMode;
    private String[] mAcceptTypes;
    private ImageGridAdapter mImageAdapter;
    private SelectorCallback selectorCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement SelectorCallback leaves this null, and every
            // callback use checks for null, so taps then only change resultList.
            selectorCallback = (SelectorCallback) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is loaded if the permission is denied, and the grid stays empty.
        PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, success -> {
            if (success) {
                loader();
            }
        });
    }

    private void loader() {
        // A type containing "image" starts the image loader; otherwise a type containing "video"
        // starts the video loader, and other types are ignored. Repeats such as two image types
        // call initLoader with the same id, which LoaderManager reuses while that loader exists.
        for (String item : mAcceptTypes) {
            if (item.contains("image")) {
                LoaderManager.getInstance(this).initLoader(LOADER_IMAGE, null, loaderCallbacks);
            } else if (item.contains("video")) {
                LoaderManager.getInstance(this).initLoader(LOADER_VIDEO, null, loaderCallbacks);
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Without arguments, the fields keep their defaults: max 0, mode 0 and no accept types.
        if (bundle == null) return;
        // getInt falls back to 0 when the key is missing, and with a maximum of 0 the limit check
        // in changeSelected refuses every multi-select tap.
        mMaxSelect = bundle.getInt("max_select_count");
        // 默认多选
        mSelectMode = bundle.getInt("select_count_mode", 1);
        mAcceptTypes = bundle.getStringArray("select_accept_type");
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_multi_image;
    }

    @Override
    public void initView(View view) {
        if (view == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (recyclerView.getItemAnimator() != null) {
            // A change duration of zero means rebinding an item after a selection change plays no
            // change animation.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Glide requests pause while the list moves and resume when it stops, so
                // thumbnails load only for rows that come to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(MultiImageSelectorFragment.this.requireContext()).resumeRequests();
                } else {
                    Glide.with(MultiImageSelectorFragment.this.requireContext()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void doBusiness() {
        mImageAdapter = new ImageGridAdapter(requireContext(), mMaxSelect);
        // The selection indicator is shown only in multi-select mode.
        mImageAdapter.showSelectIndicator(mSelectMode == 1);
        mImageAdapter.setOnItemClickListener((view, media) -> changeSelected(media));
        recyclerView.setAdapter(mImageAdapter);
    }

    /**
     * 更改选中图片
     *
     * @param entity 图片
     */
    private void changeSelected(MediaFile entity) {
        if (entity != null) {
            if (mSelectMode == 1) {// 多选
                // A second tap on a selected item removes it; contains and remove rely on
                // MediaFile equality.
                if (resultList.contains(entity)) {
                    resultList.remove(entity);
                    if (selectorCallback != null) {
                        selectorCallback.onImageUnselected(entity);
                    }
                } else {
                    // Whether the maximum number of images has been selected
                    if (mMaxSelect == resultList.size()) {
                        // The check is for equality only: with a maximum of 9 and 9 items
                        // selected, a tenth tap lands here and nothing is added. The toast text
                        // gets the maximum through its format string.
                        ToastUtils.showShort(String.format(getString(R.string.base_toast_msg_amount_limit), mMaxSelect));
                        return;
                    }
                    resultList.add(entity);
                    if (selectorCallback != null) {
                        selectorCallback.onImageSelected(entity);
                    }
                }
            } else if (mSelectMode == 0) {// 单选
                if (selectorCallback != null) {
                    selectorCallback.onSingleImageSelected(entity);
                }
            }
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // One projection serves both queries; only the path, display name and date added are read
        // back.
        private final String[] IMAGE_PROJECTION = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.SIZE,
                BaseColumns._ID
        };

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Both queries sort by date added, newest first. Each finished loader passes its own
            // list to addData, so here images and videos are never sorted together.
            if (id == LOADER_VIDEO) {
                // sort order
                String sortOrder = IMAGE_PROJECTION[2] + " DESC";
                return new CursorLoader(
                        requireActivity(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        sortOrder);
            } else if (id == LOADER_IMAGE) {
                // sort order
                String sortOrder = IMAGE_PROJECTION[2] + " DESC";
                return new CursorLoader(
                        requireActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        sortOrder);
            }
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                List<MediaFile> images = new ArrayList<>();
                try {
                    String path;
                    String name;
                    long dateTime;
                    // Images get type 0 and only a path, name and time; videos get type 1 plus a
                    // duration, width and height read from the file.
                    if (loader.getId() == LOADER_IMAGE) {
                        while (data.moveToNext()) {
                            // 查询数据
                            path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                            name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                            dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                            MediaFile image = new MediaFile(path, name);
                            image.setType(0);
                            image.setTime(dateTime);
                            images.add(image);
                        }
                    } else if (loader.getId() == LOADER_VIDEO) {
                        while (data.moveToNext()) {
                            // 查询数据
                            path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                            name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                            dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                            MediaFile image = new MediaFile(path, name);
                            image.setType(1);
                            image.setTime(dateTime);
                            int duration;
                            int width;
                            int height;
                            // A new retriever is made for each video and closed by
                            // try-with-resources after its metadata is read.
                            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                                retriever.setDataSource(path);
                                // Duration metadata is in milliseconds and is stored in whole
                                // seconds, so 12500 becomes 12. If any key is missing or the
                                // file cannot be read, only this video is skipped.
                                duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            image.setDuration(duration);
                            image.setWidth(width);
                            image.setHeight(height);
                            images.add(image);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mImageAdapter.addData(images);
            }
            // Runs even when the cursor is null. Destroying the loader means later MediaStore
            // changes are not delivered again, and a later initLoader with this id would start a
            // fresh query.
            LoaderManager.getInstance(MultiImageSelectorFragment.this).destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }

    };

    /**
     * Implemented by the attached context: single-select taps go to onSingleImageSelected, and
     * multi-select additions and removals go to the other two methods.
     */
    public interface SelectorCallback {
        /**
         * 单选图片回调
         *
         * @param image 图片
         */
        void onSingleImageSelected(MediaFile image);

        /**
         * 添加图片回调
         *
         * @param image 图片
         */
        void onImageSelected(MediaFile image);

        /**
         * 取消选中图片回调
         *
         * @param image 图片
         */
        void onImageUnselected(MediaFile image);

    }
}
