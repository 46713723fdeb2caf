/*
 * Lets the user pick gallery images, crop one to a square, or take a photo and optionally crop it,
 * then posts the chosen paths as a PathGroup tagged with the caller's FROM_TAG and closes. The
 * static starters only put MODE, FROM_TAG, MAX_NUMBER and the preselected paths into the launch
 * intent. initData reads the mode and asks for storage permission, plus camera permission for the
 * photo modes, and init runs only once that permission is granted. In the gallery modes, init
 * scans the media store into folders and shows the first one in the grid. In the photo modes it
 * starts the camera, and onActivityResult routes the camera and crop results to returnResult.
 * pictureList, checkedList and currentFolderIndex are shared between the activity methods and the
 * two adapters.
 */
package com.sylefen.saas_reconfiguration.function.picture.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.bean.PictureFolder;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.yalantis.ucrop.UCrop;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.common.CompanyPrefs;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.media.model.PathGroup;
import app.permission.PermissionRequester;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.StoragePaths;
import app.util.ThemeUtils;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页面
 * <p>
 */
public class PictureSelectActivity extends BaseActivity {

    //-----------------------控件变量-----------------------
    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mGridView)
    public GridView gridView;
    @BindView(id = R.id.mSpace)
    public View space;
    @BindView(id = R.id.mLvFolder)
    public ListView folderListView;
    @BindView(id = R.id.mLayoutPicker)
    public View pickerLayout;
    @BindView(id = R.id.mTvFolderName)
    public TextView folderNameText;
    @BindView(id = R.id.mTvPicCount)
    public TextView pictureCountText;

    //-----------------------自定义变量-----------------------
    public List<String> pictureList = new ArrayList<>();
    /**
     * Folders built by loadImages. Index 0 is always the all-pictures folder, and the rest follow
     * in the order their first image appears in the query.
     */
    public List<PictureFolder> folderList = new ArrayList<>();
    /**
     * Bound to pictureList itself, so pictureList must be changed in place and never reassigned.
     */
    public PictureAdapter pictureAdapter;
    public FolderAdapter folderAdapter;
    /**
     * Index into folderList of the folder whose pictures are in the grid. FolderAdapter reads it
     * to place the checkmark.
     */
    public int currentFolderIndex;
    public int mode = 1;           // 模式 1:多选  2:裁剪  3:拍照  4:拍照裁剪
    public String fromTag;         // 来源标记
    /**
     * Set in init just before the camera starts. onActivityResult reads it to return or crop the
     * photo.
     */
    public String capturePath;     // 拍照地址
    public int maxNumber;          // 最大图片数量
    /**
     * Paths the user has picked. The header's confirm button posts it, and PictureAdapter reads it
     * to mark each cell.
     */
    public List<String> checkedList;   // 已选中的图片集合
    public PermissionRequester permissionHelper; // 权限帮助类

    //-----------------------快速打开界面------------------------

    /**
     * 从相册选择
     *
     * @param activity
     * @param maxNumber
     * @param list
     * @param tag
     */
    public static void startSelect(Context activity, int maxNumber, List<String> list, String tag) {
        // MAX_NUMBER caps how many pictures togglePicture lets the user check, and CHECKED_LIST
        // seeds the initial selection.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("MODE", 1);
        intent.putExtra("FROM_TAG", tag);
        intent.putExtra("MAX_NUMBER", maxNumber);
        intent.putStringArrayListExtra("CHECKED_LIST", (ArrayList<String>) list);
        activity.startActivity(intent);
    }

    /**
     * 裁剪图片
     *
     * @param activity
     * @param tag
     */
    public static void startCrop(Context activity, String tag) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("MODE", 2);
        intent.putExtra("FROM_TAG", tag);
        intent.putExtra("MAX_NUMBER", 1);
        activity.startActivity(intent);
    }

    /**
     * 拍照
     *
     * @param activity
     * @param tag
     */
    public static void startCamera(Context activity, String tag) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("MODE", 3);
        intent.putExtra("FROM_TAG", tag);
        intent.putExtra("MAX_NUMBER", 1);
        activity.startActivity(intent);
    }

    /**
     * 拍照并裁剪
     *
     * @param activity
     * @param tag
     */
    public static void startCameraCrop(Context activity, String tag) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("MODE", 4);
        intent.putExtra("FROM_TAG", tag);
        intent.putExtra("MAX_NUMBER", 1);
        activity.startActivity(intent);
    }

    //-----------------------系统方法--------------------------

    @Override
    public void initContentView() {
        setContentView(R.layout.picture_select_activity);
    }

    @Override
    public void onBackPressed() {
        // A visible space view means the folder list is open, so Back closes the list instead of
        // leaving the page.
        if (space.getVisibility() == View.VISIBLE) {
            toggleFolderPanel(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == space) {
            //关闭视图
            toggleFolderPanel(true);
        } else if (v == pickerLayout) {
            //打开文件夹视图
            toggleFolderPanel(false);
        }
    }

    //---------------------关键方法-------------------

    /**
     * 选择操作
     */
    public final void init() {

        // Runs only after permission is granted. mode and fromTag were already read in initData.
        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 1);   // 最大选择数量
        // 已经选中的图片列表
        checkedList = getIntent().getStringArrayListExtra("CHECKED_LIST");
        if (checkedList == null) {
            checkedList = new ArrayList<>();
        }

        // 标题栏
        header.setTitle(getString(R.string.picture_select_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                // 返回操作
                PathGroup pathGroup = new PathGroup(fromTag, checkedList);
                // Posts the whole current selection, even if it is empty, then closes the page.
                EventPoster.postGameEvent(pathGroup);
                finish();
            }
        });

        // 完成按钮
        if (mode == 1) {
            // Only multi-select shows a right-side label. In crop mode a picture is confirmed by
            // tapping it, through previewPicture.
            header.setRightText(getString(R.string.picture_select_activity_002));
        }


        // 创建列表
        updateCountText();
        space.setOnClickListener(this);
        pickerLayout.setOnClickListener(this);
        pictureAdapter = new PictureAdapter(activityContext, pictureList);
        gridView.setAdapter(pictureAdapter);
        folderAdapter = new FolderAdapter(activityContext, folderList);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选择项目
                selectFolder(position);
            }
        });

        // 载入图片
        if (mode == 1 || mode == 2) {
            loadImages();
        }

        // 默认选择第一个
        if (!folderList.isEmpty()) {
            currentFolderIndex = 0;
            refreshFolder();
        }

        //----------------------进入拍照模式---------------------------
        if (mode == 3 || mode == 4) {

            // 获取拍照视图
            try {
                // 获取文件
                File pictureFile = new File(StoragePaths.getTempDir(), System.currentTimeMillis() + ".jpg");
                capturePath = pictureFile.getPath();

                // 打开拍照视图
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(activityContext, "com.sylefen.manager_jinka.fileProvider", pictureFile);
                    capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(pictureFile);
                }
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 100 is the value onActivityResult checks to tell a camera result
                // from a crop result.
                startActivityForResult(capture, 100);

            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.picture_select_activity_003));
                finish();
            }
        }
    }

    /**
     * 载入图片
     */
    public final void loadImages() {
        // Asks only for the file-path column, newest first by modification date. That order
        // carries into every folder's list.
        Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // 全部图片
        folderList.clear();

        String unionPayPath = StoragePaths.getUnionPayDir();

        // 加载所有图片
        PictureFolder allFolder = new PictureFolder();
        allFolder.setPath("");
        allFolder.setName(getString(R.string.picture_select_activity_006));
        allFolder.setPictureList(new ArrayList<String>());
        folderList.add(allFolder);

        if (mCursor != null) {
            // myFolder caches the folder of the previous image, because images from one directory
            // usually arrive in a row.
            PictureFolder myFolder = null, tempFolder;

            while (mCursor.moveToNext()) {
                File file = new File(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                // 过滤银联支付图片
                if (CommonUtils.isPathInDir(file.getPath(), unionPayPath)) {
                    continue;
                }

                // 过滤图片
                if (!file.exists()) {
                    continue;
                }

                // 获取图片地址
                if (file.length() <= 1024 * 5) {
                    continue;
                }
                String path = file.getPath();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (path.toUpperCase().endsWith(".GIF")) {
                    continue;
                }

                // 加入所有图片
                allFolder.getPictureList().add(path);


                // 是否已经存在
                if (myFolder != null && CommonUtils.isSamePath(myFolder.getPath(), file.getParent())) {
                    //加入当前目录
                    myFolder.getPictureList().add(path);
                    continue;
                }

                // 创建一个新的
                boolean find = false;
                // Linear scan over every folder so far, including index 0. A directory whose
                // images are not next to each other still gets a single entry.
                for (PictureFolder folder : folderList) {
                    if (CommonUtils.isSamePath(folder.getPath(), file.getParent())) {
                        myFolder = folder;
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    tempFolder = new PictureFolder();
                    tempFolder.setName(file.getParentFile().getName());
                    tempFolder.setPath(file.getParent());
                    tempFolder.setPictureList(new ArrayList<String>());
                    folderList.add(tempFolder);
                    myFolder = tempFolder;
                }
                myFolder.getPictureList().add(path);
            }
            // The cursor is closed only when the query returned one. A null cursor leaves just the
            // empty all-pictures folder.
            mCursor.close();
        }

        // 刷新文件夹
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * 图片更改
     *
     * @param index
     */
    public final void togglePicture(int index) {
        // The index comes from the grid cell, so it points into the currently shown folder.
        String path = pictureList.get(index);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 是否已经选中
        if (checkedList.contains(path)) {
            checkedList.remove(path);
            pictureAdapter.notifyDataSetChanged();
            updateCountText();
            return;
        }

        // 选择图片
        if (checkedList.size() >= maxNumber) {
            showToast(getString(R.string.picture_select_activity_008, maxNumber));
            return;
        }
        checkedList.add(path);
        pictureAdapter.notifyDataSetChanged();
        updateCountText();
    }

    /**
     * 预览图片
     *
     * @param index
     */
    public final void previewPicture(int index) {
        // In crop mode, tapping a picture starts the crop instead of opening the viewer.
        if (mode == 2) {
            cropImage(pictureList.get(index));
        } else {
            // Passes false for downloadable, so the viewer never shows its save button for local
            // files.
            PictureViewerActivity.startSingleViewer(this, pictureList.get(index), false);
        }
    }

    /**
     * 更新统计数值
     */
    public final void updateCountText() {
        pictureCountText.setText(getString(R.string.picture_select_activity_007, checkedList.size(), maxNumber));
    }

    /**
     * 开始裁剪图片
     *
     * @param path
     */
    public final void cropImage(String path) {
        // The crop output goes to the temp dir under a millisecond name, with a fixed 1:1 aspect
        // ratio. The result comes back with UCrop.REQUEST_CROP.
        File cropFile = new File(StoragePaths.getTempDir(), System.currentTimeMillis() + ".jpg");
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ThemeUtils.getPrimaryColor());
        options.setToolbarWidgetColor(Color.WHITE);
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(cropFile))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    /**
     * <PRE>
     * 操作返回
     * 用于拍照返回，裁剪返回(拍照 和 直接裁剪)
     *
     * 文件来源有两个地方
     * 1、capturePath : 拍照后存放文件
     * 2、裁剪后存放的文件
     * </PRE>
     *
     * @param file
     */
    public final void returnResult(String file) {
        // Wraps the single camera or crop path in a one-item list under fromTag, the same event
        // shape the multi-select confirm uses.
        List<String> list = new ArrayList<>();
        list.add(file);

        // 返回操作
        EventPoster.postGameEvent(new PathGroup(fromTag, list));
        finish();
    }

    /**
     * 切换列表视图
     *
     * @param isShow
     */
    public final void toggleFolderPanel(boolean isShow) {
        // Passing true always hides the panel. Passing false opens it when closed and closes it
        // when open.
        if (isShow || space.getVisibility() == View.VISIBLE) {
            space.setVisibility(View.INVISIBLE);
            folderListView.setVisibility(View.INVISIBLE);
        } else {
            space.setVisibility(View.VISIBLE);
            folderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新文件夹
     */
    public final void refreshFolder() {
        // Refilled in place because pictureAdapter holds this exact list. The folder adapter is
        // also notified so its checkmark moves to the new index.
        pictureList.clear();
        pictureList.addAll(folderList.get(currentFolderIndex).getPictureList());
        pictureAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
        folderNameText.setText(folderList.get(currentFolderIndex).getName());
    }

    /**
     * 选择文件夹
     *
     * @param index
     */
    public final void selectFolder(int index) {
        // Tapping the folder already shown only closes the panel, with no reload.
        if (currentFolderIndex == index) {
            toggleFolderPanel(true);
            return;
        }

        // 刷新
        currentFolderIndex = index;
        refreshFolder();
        toggleFolderPanel(true);
    }

    /**
     * 显示权限申请失败的提示框
     *
     * @param errorTag
     */
    public final void showPermissionDeniedDialog(int errorTag) {
        // errorTag is a format string resource filled with the company locale. Both confirm and
        // cancel close the page, so a denied permission never leaves the page half set up.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.scho_permission_001),
                getString(errorTag, CompanyPrefs.getCompanyLocale()),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 打开权限设置页
                        CommonUtils.openAppSettings(activity);

                        // 关闭页面
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
        dialog.setKeepOpen(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    //---------------------父类重载----------------------
    @Override
    public void initData() {
        super.initData();
        // MODE falls back to 1 when absent. Any value outside 1 to 4 reaches the default branch
        // and finishes at once.
        mode = getIntent().getIntExtra("MODE", 1);
        fromTag = getIntent().getStringExtra("FROM_TAG");

        switch (mode) {

            // 基本模式
            case 1:
            case 2: {
                // 读取权限
                permissionHelper = new PermissionRequester(activity);
                // Gallery and crop need only storage permission. init runs solely from onGranted,
                // so no view setup happens before permission is granted.
                permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        init();
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDeniedDialog(R.string.scho_permission_002);
                    }

                    @Override
                    public void onRequesting() {
                    }
                });
            }
            break;

            // 拍照
            case 3:
            case 4: {
                // 读取和拍照权限
                permissionHelper = new PermissionRequester(activity);
                // Photo modes also need CAMERA. A denial shows a different message resource.
                permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        init();
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDeniedDialog(R.string.scho_permission_003);
                    }

                    @Override
                    public void onRequesting() {
                    }
                });
            }
            break;

            default:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //-------拍照返回-------
        if (requestCode == 100) {

            // 操作成功
            if (resultCode == Activity.RESULT_OK) {
                // 拍照返回
                if (mode == 3) {
                    returnResult(capturePath);
                    return;
                }

                // 裁剪返回
                if (mode == 4) {
                    cropImage(capturePath);
                    return;
                }
            }
            // 操作失败
            else {
                finish();
            }
            return;
        }

        //-------裁剪返回-------
        if (requestCode == UCrop.REQUEST_CROP) {

            // A missing output URI is treated like a crop error. Mode 4 closes the page, while
            // mode 2 stays on the grid so another picture can be picked.
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri == null) {
                    showToast(getString(R.string.picture_select_activity_004));
                    if (mode == 4) {
                        finish();
                    }
                    return;
                }

                // 返回path
                returnResult(resultUri.getPath());
            }

            // 裁剪出错
            else if (resultCode == UCrop.RESULT_ERROR) {
                showToast(getString(R.string.picture_select_activity_004));
                if (mode == 4) {
                    finish();
                }
            }

            // 取消
            else {
                // 如果是拍照裁剪
                if (mode == 4) {
                    finish();
                }
            }

            return;
        }

        // 其他情况
        showToast(getString(R.string.picture_select_activity_005));
    }


    //---------------------自定义类----------------------

    /**
     * 图片适配器
     */
    public class PictureAdapter extends BaseViewHolderAdapter<String> {

        public PictureAdapter(Context context, List<String> list) {
            super(context, list, R.layout.picture_select_activity_item_picture);
        }

        @Override
        public void bindItem(ViewHolder holder, final String path, final int position) {

            ImageView imageView = (ImageView) holder.findView(R.id.mIvItem);
            View checkText = holder.findView(R.id.mIvChecked);

            // 图片
            ImageLoader.displayWithLoading(imageView, path);

            // Selection state is recomputed from checkedList on every bind, so notifying after a
            // toggle is enough to update the marks.
            checkText.setSelected(checkedList.contains(path));

            // 事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewPicture(position);
                }
            });
            checkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePicture(position);
                }
            });

            // 隐藏多选
            checkText.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 图片夹适配器
     */
    public class FolderAdapter extends BaseViewHolderAdapter<PictureFolder> {

        public FolderAdapter(Context context, List<PictureFolder> list) {
            super(context, list, R.layout.picture_select_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, PictureFolder folder, int position) {

            // The count shows the folder's full list size, and the cover is the first, newest,
            // path of that list.
            List<String> pictures = folder.getPictureList();

            // 数据
            // 标题
            holder.setText2(R.id.mTvFolderName, folder.getName());

            // 数量
            holder.setText2(R.id.mTvPictureCount, pictures.size() + "");

            // 缩略图
            String path = pictures.isEmpty() ? "" : pictures.get(0);
            ImageLoader.displayWithLoading((ImageView) holder.findView(R.id.mIvCover), path);

            // 当前选中的文件夹
            holder.setVisible(R.id.mIvChecked, position == currentFolderIndex);
        }
    }

}
