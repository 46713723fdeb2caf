/*
 * Shows a horizontal strip of photo tiles backed by displayList, which merges paths given through
 * setWebList with local paths received from picker results in compressedList. While the count is
 * below maxCount, an "add" marker sits at index 0; tapping it offers camera or album, and the
 * picker is handed selectorTag plus ".CAMERA" or ".PHOTO". Results come back as a PathGroup event
 * on EventBus, matched by that name and rebuilt through refreshItems. Deleting a tile maps the
 * adapter position, minus the marker, back to webList or compressedList.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import app.util.CommonUtils;
import app.photopicker.PhotoAdapter;
import app.dialog.BottomMenuDialog;
import app.media.model.PathGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 图片选择器
 */
public class PhotoSelector extends LinearLayout {
    public String selectorTag = "";

    /**
     * Shared by every instance and bumped once per construction; it only feeds selectorTag.
     */
    private static int instanceCount;

    public Context context;

    /**
     * Kept by reference after setWebList, not copied.
     */
    public List<String> webList                = new ArrayList<>();
    public List<String> compressedList        = new ArrayList<>();
    /**
     * What the adapter shows: the optional "add" marker first, then path entries.
     */
    public List<String> displayList = new ArrayList<>();

    /**
     * Overridden from styleable index 2 and clamped to at least 1 in initViews.
     */
    public int maxCount = 5;

    /**
     * Read once at construction into selectorTag, so a later setTargetId does not change which
     * events this view accepts.
     */
    public String targetId = "0";

    public RecyclerView recyclerView;
    public PhotoAdapter adapter;
    public int          itemWidth;
    public int          itemHeight;

    public boolean editable = true;

    public PhotoSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义高度（去掉上下内边距）
        itemHeight = itemWidth = parseDimension(context, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height"));
        // Tiles are square, sized from android:layout_height minus vertical padding; for example
        // 80dp height with 8dp top and bottom padding gives 64dp tiles.
        itemHeight -= getPaddingBottom();
        itemHeight -= getPaddingTop();
        itemWidth = itemHeight;

        TypedArray ta = context.obtainStyledAttributes(attrs, com.sylefen.manager_jinka.R.styleable.MediaSelector);
        maxCount = ta.getInteger(2, maxCount);
        targetId = ta.getString(3);
        targetId = TextUtils.isEmpty(targetId) ? "0" : targetId;
        // The timestamp and instance counter make the tag unique per instance, so two selectors with
        // the same targetId do not pick up each other's PathGroup results.
        selectorTag += "PhotoSelector_" + targetId + "(" + new DateTime().getMillis() + "_" + (++instanceCount) + ")";
        ta.recycle();

        // Must run after the tile size is known, because the PhotoAdapter is built with itemWidth
        // and itemHeight.
        initViews(context);
    }

    public void setOriginalList(List<String> originalList) {
        // Appends straight to displayList, leaving webList and compressedList unchanged and the
        // marker where it is.
        displayList.addAll(originalList);
    }

    public void setWebList(List<String> webList) {
        // Old web entries are removed, and the new ones are appended after whatever remains; for
        // example, with maxCount 5 and three new paths and nothing else, the result is [add, w1,
        // w2, w3].
        displayList.removeAll(this.webList);
        this.webList = webList;
        displayList.remove("add");
        displayList.addAll(this.webList);
        if (displayList.size() < maxCount) {
            displayList.add(0, "add");
        }
        adapter.notifyDataSetChanged();
    }

    public List<String> getCompressedList() {
        return compressedList;
    }

    public List<String> getWebList() {
        return webList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initViews has already registered this view, and EventBus rejects a second register of
        // the same subscriber, so this covers re-attaching after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register calls in initViews and onAttachedToWindow. Without it, the bus
        // keeps a reference to the detached view.
        EventBus.getDefault().unregister(this);
    }

    public int parseDimension(Context context, String value) {
        // A missing attribute gives 0; "dp", "px" and "sp" lose their two-letter suffix, "sp" uses
        // the same dp conversion without font scaling, and a bare number is read as whole pixels.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (value.endsWith("dp") || value.endsWith("dip")) {
            float f = Float.parseFloat(value.substring(0, value.length() - 2));
            return CommonUtils.dpToPx(context, f);
        } else if (value.endsWith("px")) {
            float f = Float.parseFloat(value.substring(0, value.length() - 2));
            return Math.round(f);
        } else if (value.endsWith("sp")) {
            return CommonUtils.dpToPx(context, Float.parseFloat(value.substring(0, value.length() - 2)));
        } else {
            return Integer.parseInt(value);
        }
    }

    public final void initViews(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        if (maxCount < 1) {
            maxCount = 1;
        }
        // A single slot turns off nested scrolling, which is only available from API 21.
        if (maxCount == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(false);
        }
        recyclerView = new RecyclerView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter(context, itemWidth, itemHeight);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // RecyclerView reports a negative position for items no longer bound.
                if (position < 0) {
                    return;
                }
                // The marker opens the source dialog only while editable; any other tile opens the
                // single-image viewer.
                if ("add".equals(displayList.get(position)) && editable) {
                    showPhotoSourceDialog();
                } else {
                    PictureViewerActivity.startSingleViewer(PhotoSelector.this.context, displayList.get(position), false);
                }
            }
        });
        adapter.setOnDeleteClickListener(new PhotoAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                int realPosition = position;
                // The marker is present exactly when the path total is below maxCount, so it is
                // skipped. Example: maxCount 5, one web and two local paths give [add, w0, c0,
                // c1]; position 2 becomes 1, past webList, so compressedList index 0 is removed.
                if (webList.size() + compressedList.size() < maxCount) {
                    realPosition--;//减去“+”号一个
                }
                if (realPosition >= 0 && realPosition < webList.size()) {
                    webList.remove(realPosition);
                } else {
                    compressedList.remove(realPosition - webList.size());
                }
                // displayList is indexed by adapter position, which still includes the marker.
                displayList.remove(position);
                if (displayList.size() < maxCount && !displayList.contains("add")) {
                    displayList.add(0, "add");
                }
                adapter.setItems(displayList);
            }
        });
        if (displayList.size() < maxCount && !displayList.contains("add")) {
            displayList.add(0, "add");
        }
        adapter.setItems(displayList);
    }

    /**
     * EventBus runs this on the main thread because of the method name. Album results replace
     * compressedList, while camera results are appended; both clear displayList first because
     * refreshItems rebuilds it from scratch.
     */
    public void onEventMainThread(PathGroup pathGroup) {
        if (pathGroup == null) {
            return;
        }

        if (CommonUtils.isEqual(pathGroup.getName(), selectorTag + ".PHOTO")) {
            displayList.clear();
            compressedList.clear();
            compressedList.addAll(pathGroup.getPaths());
            refreshItems();
        } else if (CommonUtils.isEqual(pathGroup.getName(), selectorTag + ".CAMERA")) {
            displayList.clear();
            compressedList.addAll(pathGroup.getPaths());
            refreshItems();
        }
    }

    public void refreshItems() {
        // Expects an empty displayList; web paths go before local ones.
        displayList.addAll(webList);
        displayList.addAll(compressedList);
        if (displayList.size() < maxCount) {
            displayList.add(0, "add");
        }
        adapter.setItems(displayList);
    }

    public void showPhotoSourceDialog() {
        String camera = context.getString(R.string.take_picture_camara);
        String album = context.getString(R.string.take_picture_album);
        new BottomMenuDialog(context, new String[]{camera, album}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // Indexes match the order of the array passed to the dialog. The album limit
                // subtracts the web paths, so maxCount 5 with two web paths allows 3, and the
                // current local picks are passed along.
                if (index == 0) {
                    PictureSelectActivity.startCamera(context, selectorTag + ".CAMERA");
                } else if (index == 1) {
                    PictureSelectActivity.startSelect(context, maxCount - webList.size(), compressedList, selectorTag + ".PHOTO");
                }
            }
        }).show();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Turning editing back on hides no marker and adds none; the marker returns only on the
        // next rebuild.
        if (!editable) {
            displayList.remove("add");
        }
        adapter.setShowDelete(editable);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
