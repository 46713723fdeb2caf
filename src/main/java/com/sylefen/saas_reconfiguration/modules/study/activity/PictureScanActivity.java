/*
 * Runs a camera screen that turns a captured, album-picked or history-picked photo into a course
 * search. The image is saved and compressed, then shown in a crop view and uploaded; the uploaded
 * URL is searched by image, and matching courses are paged into a slide-up list. Every entry path
 * resets the same state (scanCancelled, resumeEnabled, hintDeadline, title and retry visibility)
 * before calling loadCropImage and startScanningAnimation. Every asynchronous callback returns
 * early once scanCancelled is set. Views and listeners are wired only in setupViews, which runs
 * after the storage and camera permissions are granted, so courseItems and courseAdapter are null
 * until then.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.camera.CameraView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.GalleryImageSearchResultVo;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.permission.PermissionRequester;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.course.ui.CourseListAdapter;
import app.style.ViewStyler;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import d.f.a.m;
import d.f.a.n;
import d.f.a.s;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureScanActivity extends BaseActivity {
  @BindView(id = R.id.mIvAlbum)
  public ImageView albumButton;
  
  @BindView(id = R.id.mTvCourseResultRetry)
  public ColorTextView retryText;
  
  @BindView(id = R.id.mLayoutCourseList)
  public View courseListLayout;
  
  /**
   * Backing list shared with courseAdapter; created in setupViews, cleared on page 1 or on an
   * empty search, and appended page by page.
   */
  public List<CourseItemBean> courseItems;
  
  /**
   * True when the course panel is at full height (root height minus 80dp), false at the 250dp
   * collapsed height; set by refreshCourseList and flipped by toggleCourseList.
   */
  public boolean courseListExpanded;
  
  @BindView(id = R.id.mIvCourseListClose)
  public ImageView courseListCloseButton;
  
  @BindView(id = R.id.mIvCourseListUpAndDown)
  public ImageView courseListToggleButton;
  
  public CourseListAdapter courseAdapter;
  
  /**
   * Epoch millis after which crop-window changes swap the result title for the retry text; 0
   * disables the swap and is set whenever a scan starts or is closed.
   */
  public long hintDeadline;
  
  @BindView(id = R.id.mIvFlash)
  public ImageView flashButton;
  
  @BindView(id = R.id.mIvFront)
  public ImageView frontButton;
  
  /**
   * Image id from the latest successful image search; passed to every course page request.
   */
  public String imgId;
  
  @BindView(id = R.id.mIvPreview)
  public ImageView previewImage;
  
  public PermissionRequester permissionHelper;
  
  @BindView(id = R.id.mCamera)
  public CameraView cameraView;
  
  @BindView(id = R.id.mIvBack)
  public ImageView backButton;
  
  @BindView(id = R.id.mLayoutTitle)
  public View titleLayout;
  
  @BindView(id = R.id.mViewCropSpace)
  public View cropSpaceView;
  
  @BindView(id = R.id.mLayoutMenu)
  public View menuLayout;
  
  @BindView(id = R.id.mCropImageView)
  public CropImageView cropImageView;
  
  @BindView(id = R.id.mIvScanClose)
  public ImageView scanCloseButton;
  
  @BindView(id = R.id.mIvCapture)
  public ImageView captureButton;
  
  @BindView(id = R.id.mTvEmpty)
  public TextView emptyText;
  
  @BindView(id = R.id.mIvHistory)
  public ImageView historyButton;
  
  @BindView(id = R.id.mListView)
  public RefreshListView listView;
  
  @BindView(id = R.id.mIvScanner)
  public ImageView scannerImage;
  
  @BindView(id = R.id.mLayoutRoot)
  public View rootLayout;
  
  @BindView(id = R.id.mTvCourseResultTitle)
  public TextView courseResultTitle;
  
  @BindView(id = R.id.mLayoutScanning)
  public View scanningLayout;
  /**
   * Next page to fetch, 1-based; reset to 1 for a new search or a pull refresh and advanced after
   * each successful page.
   */
  public int pageIndex = 1;
  
  /**
   * Set by back, the close buttons, the back button and onDestroy; upload, search, compression and
   * page callbacks check it and drop their result, so a late response cannot redraw a scan the
   * user has left.
   */
  public boolean scanCancelled;
  
  /**
   * onResume starts the camera only while this is true; each scan start clears it so returning
   * from another screen leaves the results in place, and resumeCamera sets it again.
   */
  public boolean resumeEnabled = true;
  
  public static void start(Context context) {
    context.startActivity(new Intent(context, PictureScanActivity.class));
  }
  
  /**
   * Saves the raw bytes as a JPEG, tags its orientation from rotateDegree, compresses it, then
   * shows, uploads and records the compressed copy. A save failure shows a toast and returns to
   * the camera instead of leaving the scanning layer up.
   */
  public final void processCapturedPhoto(byte[] picData, int rotateDegree) {
    System.gc();
    File file = saveBytesToFile(picData);
    if (file == null) {
      showToast(getString(R.string.picture_scan_activity_002));
      resumeCamera();
      return;
    }
    // Store the capture rotation as the EXIF orientation tag
    try {
      android.support.media.ExifInterface exif = new android.support.media.ExifInterface(file.getPath());
      // Any rotateDegree other than 90, 180 or 270, including 0, falls through to the last branch.
      if (rotateDegree == 90) {
        exif.setAttribute("Orientation", "3");
      } else if (rotateDegree == 180) {
        exif.setAttribute("Orientation", "8");
      } else if (rotateDegree == 270) {
        exif.setAttribute("Orientation", "1");
      } else {
        exif.setAttribute("Orientation", "6");
      }
      exif.saveAttributes();
    } catch (IOException e) {
      e.printStackTrace();
    }
    new ImageCompressor(this.activityContext, file.getPath(), new ImageCompressor.CompressCallback() {
          @Override
          public void onCompressed(List<String> compressedPaths, int totalCount) {
            // An empty result returns to the camera even if the scan was cancelled meanwhile,
            // because the cancel check comes after this one.
            if (compressedPaths == null || compressedPaths.isEmpty()) {
              showToast(getString(R.string.picture_scan_activity_003));
              resumeCamera();
              return;
            }
            if (scanCancelled) {
              return;
            }
            // The compressor may hand back the input path itself; the temp file is deleted only
            // when a separate compressed copy exists, so the path used below stays valid.
            if (!CommonUtils.isSamePath(file.getPath(), compressedPaths.get(0))) {
              file.delete();
            }
            loadCropImage(compressedPaths.get(0));
            saveScanRecord(compressedPaths.get(0));
          }
        }).compress();
  }
  
  /**
   * Writes the bitmap at JPEG quality 100 into the temp directory under a millisecond-timestamp
   * name and recycles it on success. Returns null when compress reports false or any exception is
   * thrown, and callers treat null as a save failure.
   */
  public final File saveBitmapToFile(Bitmap bitmap) {
    try {
      System.gc();
      File outputFile = new File(StoragePaths.getTempDir(), System.currentTimeMillis() + ".jpg");
      FileOutputStream fos = new FileOutputStream(outputFile);
      boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      if (!compressed) {
        return null;
      }
      fos.flush();
      fos.close();
      bitmap.recycle();
      return outputFile;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  @Override 
  public void initContentView() {
    setContentView(R.layout.picture_scan_activity);
  }
  
  /**
   * Decodes picData to a bitmap and re-encodes it as saveBitmapToFile does; a decode that yields
   * null raises an exception, which the catch block turns into a null return.
   */
  public final File saveBytesToFile(byte[] picData) {
    try {
      System.gc();
      File outputFile = new File(StoragePaths.getTempDir(), System.currentTimeMillis() + ".jpg");
      FileOutputStream fos = new FileOutputStream(outputFile);
      Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
      boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      if (!compressed) {
        return null;
      }
      fos.flush();
      fos.close();
      bitmap.recycle();
      return outputFile;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Stores the path as a PictureScanRecord in the app database; called for camera captures and
   * album picks, but not for images reopened through onActivityResult.
   */
  public final void saveScanRecord(String path) {
    PictureScanRecord record = new PictureScanRecord(path);
    AppDatabase.getDatabase().save(record);
  }
  
  /**
   * Shows either the empty text or the list, then opens the course panel only when it is not yet
   * visible. An empty result opens it collapsed at 250dp. A non-empty one opens it expanded to
   * root height minus 80dp; for example, a 1920px root at density 3 gives 1920 - 240 = 1680px.
   * Later pages hit the early return and keep whatever height the user chose.
   */
  public final void refreshCourseList() {
    if (this.courseItems.isEmpty()) {
      this.emptyText.setVisibility(0);
      this.listView.setVisibility(8);
    } else {
      this.emptyText.setVisibility(8);
      this.listView.setVisibility(0);
    }
    if (this.courseListLayout.getVisibility() == 0) {
      return;
    }
    int height;
    if (this.courseItems.isEmpty()) {
      this.courseListExpanded = false;
      this.courseListToggleButton.setImageResource(R.drawable.v4_pic_polaroid_icon_open);
      height = CommonUtils.dpToPx(this, 250.0f);
    } else {
      this.courseListExpanded = true;
      this.courseListToggleButton.setImageResource(R.drawable.v4_pic_polaroid_icon_shrink);
      height = this.rootLayout.getHeight() - CommonUtils.dpToPx(this.activityContext, 80.0f);
    }
    this.courseListLayout.getLayoutParams().height = height;
    this.courseListLayout.requestLayout();
    this.courseListLayout.setVisibility(0);
    this.cropSpaceView.setVisibility(0);
    // Crop window changes only count as user edits after this moment
    this.hintDeadline = System.currentTimeMillis() + 1500;
  }
  
  /**
   * Both buttons finish the activity, since setupViews never runs without the permissions; confirm
   * first opens the app's system settings page.
   */
  public final void showPermissionDialog() {
    String content = getString(R.string.scho_permission_001);
    String message = getString(R.string.scho_permission_003, CompanyPrefs.getCompanyLocale());
    ConfirmDialog confirmDialog = new ConfirmDialog(this, content, message, new ConfirmDialog.ConfirmListener() {
      @Override
      public void onConfirm() {
        CommonUtils.openAppSettings(PictureScanActivity.this.activity);
        PictureScanActivity.this.finish();
      }
      @Override
      public void onCancel() {
        PictureScanActivity.this.finish();
      }
    });
    confirmDialog.setKeepOpen(true);
    confirmDialog.setConfirmText(getString(R.string.scho_permission_004));
    confirmDialog.show();
  }
  
  /**
   * Puts the image in both the plain preview and the crop view, installs the crop listeners, and
   * uploads the uncropped file at once to start the first search. The crop view becomes visible
   * only once its async load completes.
   */
  public final void loadCropImage(String imagePath) {
    ImageLoader.displayWithOptions(this.previewImage, imagePath, R.drawable.none, R.drawable.none);
    this.previewImage.setVisibility(0);
    this.cropImageView.setImageUriAsync(Uri.fromFile(new File(imagePath)));
    this.cropImageView.setOnSetImageUriCompleteListener(new CropImageView.i() {
      @Override
      public void a(CropImageView cropImageView, Uri uri, Exception exc) {
        PictureScanActivity.this.cropImageView.setVisibility(0);
      }
    });
    this.cropImageView.setOnCropWindowChangedListener(new CropImageView.h_2() {
      @Override
      public void a() {
        // Only changes after a positive, already passed deadline count; the UI change is posted to
        // the root view's message queue rather than run inside the listener.
        if (PictureScanActivity.this.hintDeadline > 0 && System.currentTimeMillis() > PictureScanActivity.this.hintDeadline) {
          PictureScanActivity.this.rootLayout.post(new Runnable() {
            @Override
            public void run() {
              PictureScanActivity.this.courseResultTitle.setVisibility(8);
              PictureScanActivity.this.retryText.setVisibility(0);
            }
          });
        }
      }
    });
    // Reached after getCroppedImageAsync from the retry button; result.a() goes to processBitmap
    // for a fresh upload.
    this.cropImageView.setOnCropImageCompleteListener(new CropImageView.e_2() {
      @Override
      public void a(CropImageView cropImageView, CropImageView.b_2 result) {
        processBitmap(result.a());
      }
    });
    uploadCroppedFile(new File(imagePath));
  }
  
  /**
   * Stops and hides the live camera, hides the title and menu bars, and shows the scanning layer.
   * The scanner line slides between 5% and 95% of the parent's height and reverses every 1600ms,
   * repeating until hideScanning or resumeCamera clears it.
   */
  public final void startScanningAnimation() {
    this.cameraView.stop();
    this.cameraView.setVisibility(8);
    this.titleLayout.setVisibility(8);
    this.menuLayout.setVisibility(8);
    this.scanningLayout.setVisibility(0);
    TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 2, 0.05f, 2, 0.95f);
    anim.setDuration(1600L);
    anim.setRepeatCount(-1);
    anim.setRepeatMode(2);
    this.scannerImage.clearAnimation();
    this.scannerImage.startAnimation(anim);
  }
  
  /**
   * Ends both the pull-refresh and the load-more indicators, whichever one triggered the request.
   */
  public final void refreshListView() {
    this.listView.onRefreshFinished();
    this.listView.onLoadMoreFinished();
  }
  
  /**
   * When the back camera has any flash mode other than OFF, the flash is turned off first so the
   * flash icon and state agree after the call to J.
   */
  public final void switchCamera() {
    if (this.cameraView.getFacing() == m.BACK && this.cameraView.getFlash() != n.OFF) {
      this.flashButton.setImageResource(R.drawable.v4_pic_polaroid_icon_flashlight_close);
      this.cameraView.setFlash(n.OFF);
    }
    this.cameraView.J();
  }
  
  /**
   * The front camera refuses with a toast. On the back camera, OFF switches to TORCH and any other
   * mode switches to OFF, with the icon updated to match.
   */
  public final void toggleFlash() {
    if (this.cameraView.getFacing() == m.FRONT) {
      showToast(getString(R.string.picture_scan_activity_001));
      return;
    }
    if (this.cameraView.getFlash() == n.OFF) {
      this.flashButton.setImageResource(R.drawable.v4_pic_polaroid_icon_flashlight_open);
      this.cameraView.setFlash(n.TORCH);
    } else {
      this.flashButton.setImageResource(R.drawable.v4_pic_polaroid_icon_flashlight_close);
      this.cameraView.setFlash(n.OFF);
    }
  }
  
  /**
   * Uploads the file, then runs the image search with the returned URL. A hit (getHasResult equal
   * to 1) stores imgId and loads page 1; a miss or an unparsable response clears the list and
   * opens the panel showing the empty text.
   */
  public final void uploadCroppedFile(File imageFile) {
    PrimaryOssUploader uploader = new PrimaryOssUploader(this.activityContext, imageFile, "10");
    uploader.upload(new UploadCallback() {
      @Override
      public void onProgress(long currentBytes, long totalBytes) {
      }
      @Override
      public void onError(int errorCode, String message) {
        if (PictureScanActivity.this.scanCancelled) {
          return;
        }
        // If the course panel is already showing, as after a retry, the error only shows a toast
        // and keeps the results; otherwise the screen returns to the camera.
        if (PictureScanActivity.this.courseListLayout.getVisibility() == 8) {
          PictureScanActivity.this.resumeCamera();
        }
        PictureScanActivity.this.dismissLoading();
        PictureScanActivity.this.hideScanning();
        PictureScanActivity.this.showToast(PictureScanActivity.this.getString(R.string.picture_scan_activity_005, message));
      }
      @Override
      public void onSuccess(String fileUrl) {
        if (PictureScanActivity.this.scanCancelled) {
          return;
        }
        ApiRequests.searchImage(fileUrl, new JsonCallback() {
          @Override
          public void onFailure(int statusCode, String message) {
            if (PictureScanActivity.this.scanCancelled) {
              return;
            }
            PictureScanActivity.this.hideScanning();
            PictureScanActivity.this.dismissLoading();
            PictureScanActivity.this.showToast(message);
            if (PictureScanActivity.this.courseListLayout.getVisibility() == 8) {
              PictureScanActivity.this.resumeCamera();
            }
          }
          @Override
          public void onSuccess(String response, int recordCount, String totalCount) {
            if (PictureScanActivity.this.scanCancelled) {
              return;
            }
            PictureScanActivity.this.dismissLoading();
            PictureScanActivity.this.hideScanning();
            GalleryImageSearchResultVo result = JsonUtils.fromJson(response, GalleryImageSearchResultVo.class);
            if (result != null && result.getHasResult() == 1) {
              PictureScanActivity.this.imgId = result.getImgId();
              PictureScanActivity.this.pageIndex = 1;
              PictureScanActivity.this.loadCourseList();
            } else {
              // refreshCourseList sees the empty list and opens the panel collapsed with the empty
              // text.
              PictureScanActivity.this.courseItems.clear();
              PictureScanActivity.this.courseAdapter.notifyDataSetChanged();
              PictureScanActivity.this.refreshCourseList();
              PictureScanActivity.this.previewImage.setVisibility(8);
            }
          }
        });
      }
    });
  }
  
  @Override 
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1001 is the request code passed to PictureScanHistoryActivity.startForResult, and -1 is
    // RESULT_OK. The chosen image is shown and searched but not saved to history again.
    if (requestCode == 1001 && resultCode == -1) {
      String imagePath = data.getStringExtra("path");
      if (!TextUtils.isEmpty(imagePath)) {
        this.scanCancelled = false;
        this.resumeEnabled = false;
        this.hintDeadline = 0L;
        this.courseResultTitle.setVisibility(0);
        this.retryText.setVisibility(8);
        loadCropImage(imagePath);
        startScanningAnimation();
      }
    }
  }
  
  @Override 
  public void onBackPressed() {
    this.scanCancelled = true;
    this.hintDeadline = 0L;
    this.courseResultTitle.setVisibility(0);
    this.retryText.setVisibility(8);
    if (!resumeCamera()) {
      super.onBackPressed();
    }
  }
  
  @Override 
  public void onClick(View view) {
    super.onClick(view);
    if (view == this.backButton) {
      this.scanCancelled = true;
      finish();
    } else if (view == this.albumButton) {
      // onEventMainThread only accepts a PathGroup whose name matches getPageName, the same tag
      // passed here.
      PictureSelectActivity.startSelect(this, 1, null, getPageName());
    } else if (view == this.historyButton) {
      PictureScanHistoryActivity.startForResult(this.activity, 1001);
    } else if (view == this.captureButton) {
      System.gc();
      this.cameraView.t();
    } else if (view == this.flashButton) {
      toggleFlash();
    } else if (view == this.frontButton) {
      switchCamera();
    } else if (view == this.scanCloseButton) {
      this.scanCancelled = true;
      this.hintDeadline = 0L;
      this.courseResultTitle.setVisibility(0);
      this.retryText.setVisibility(8);
      resumeCamera();
    } else if (view == this.courseListCloseButton) {
      this.scanCancelled = true;
      this.hintDeadline = 0L;
      this.courseResultTitle.setVisibility(0);
      this.retryText.setVisibility(8);
      resumeCamera();
    } else if (view == this.courseListToggleButton) {
      toggleCourseList();
    } else if (view == this.retryText) {
      this.retryText.setVisibility(8);
      this.courseResultTitle.setVisibility(0);
      showLoading();
      this.cropImageView.getCroppedImageAsync();
    }
  }
  
  /**
   * Views are wired only after both permissions are granted; a denial shows the settings dialog
   * instead.
   */
  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.permissionHelper = new PermissionRequester(this);
    this.permissionHelper.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA" }, new PermissionRequester.PermissionCallback() {
      @Override
      public void onGranted() {
        PictureScanActivity.this.setupViews();
      }
      @Override
      public void onDenied() {
        PictureScanActivity.this.showPermissionDialog();
      }
      @Override
      public void onRequesting() {
      }
    });
  }
  
  /**
   * Marks the scan cancelled so network and compression callbacks arriving after destruction do
   * nothing.
   */
  @Override 
  public void onDestroy() {
    super.onDestroy();
    this.scanCancelled = true;
    this.cameraView.destroy();
  }
  
  /**
   * Handles an album pick: only groups tagged with this page's name are accepted, only the first
   * path is used, and that path is also recorded in history.
   */
  public void onEventMainThread(PathGroup group) {
    if (CommonUtils.isSamePath(group.getName(), getPageName())) {
      List<String> pathList = group.getPaths();
      if (pathList != null && !pathList.isEmpty()) {
        this.scanCancelled = false;
        this.resumeEnabled = false;
        this.hintDeadline = 0L;
        this.courseResultTitle.setVisibility(0);
        this.retryText.setVisibility(8);
        loadCropImage(pathList.get(0));
        startScanningAnimation();
        saveScanRecord(pathList.get(0));
      }
    }
  }
  
  /**
   * Only stops the camera; onResume restarts it only while resumeEnabled is true.
   */
  @Override 
  public void onPause() {
    super.onPause();
    this.cameraView.stop();
  }
  
  @Override 
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the results so the callbacks registered in onCreate can fire.
    if (this.permissionHelper != null) {
      this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
  
  @Override 
  public void onResume() {
    super.onResume();
    if (this.resumeEnabled) {
      this.cameraView.start();
    }
    // courseAdapter is null until the permissions are granted, hence the check.
    if (this.courseAdapter != null) {
      this.courseAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Requests page pageIndex of 20 courses for imgId. Page 1 replaces the list and later pages
   * append; pageIndex then advances. Load more stays on only after a full page: 20 items means
   * page 2 is next, while 7 items turn load more off.
   */
  public final void loadCourseList() {
    ApiRequests.fetchImagePage(this.imgId, this.pageIndex, 20, new JsonCallback() {
      @Override
      public void onFailure(int statusCode, String message) {
        if (PictureScanActivity.this.scanCancelled) {
          return;
        }
        showToast(message);
        refreshListView();
      }
      @Override
      public void onSuccess(String response, int totalCount, String extraData) {
        if (PictureScanActivity.this.scanCancelled) {
          return;
        }
        List<CourseItemBean> courses = JsonUtils.parseArray(response, CourseItemBean[].class);
        if (PictureScanActivity.this.pageIndex == 1) {
          PictureScanActivity.this.courseItems.clear();
        }
        PictureScanActivity.this.pageIndex++;
        PictureScanActivity.this.listView.setLoadMoreAble(courses.size() >= 20);
        PictureScanActivity.this.courseItems.addAll(courses);
        PictureScanActivity.this.courseAdapter.notifyDataSetChanged();
        refreshListView();
        refreshCourseList();
        PictureScanActivity.this.previewImage.setVisibility(8);
      }
    });
  }
  
  /**
   * Hides the scanning layer and stops the scanner animation but leaves the camera stopped; only
   * resumeCamera returns to the preview.
   */
  public final void hideScanning() {
    this.scanningLayout.setVisibility(8);
    this.scannerImage.clearAnimation();
  }
  
  /**
   * Must run before any list code, since it creates courseItems and courseAdapter. It registers
   * for events, routes every button to onClick, connects pull refresh and load more to
   * loadCourseList, binds pinch and tap gestures through E, and registers the picture callback
   * through s.
   */
  public final void setupViews() {
    registerEventBus();
    this.backButton.setOnClickListener(this);
    this.albumButton.setOnClickListener(this);
    this.historyButton.setOnClickListener(this);
    this.captureButton.setOnClickListener(this);
    this.flashButton.setOnClickListener(this);
    this.frontButton.setOnClickListener(this);
    this.scanCloseButton.setOnClickListener(this);
    this.courseListCloseButton.setOnClickListener(this);
    this.courseListToggleButton.setOnClickListener(this);
    this.retryText.setOnClickListener(this);
    ViewStyler.apply(this.retryText, ThemeUtils.getAccentColor(), true);
    this.listView.setRefreshListener(new RefreshListView.RefreshListener() {
      @Override
      public void onLoadMore() {
        PictureScanActivity.this.loadCourseList();
      }
      @Override
      public void onRefresh() {
        PictureScanActivity.this.pageIndex = 1;
        PictureScanActivity.this.loadCourseList();
      }
    });
    this.courseItems = new ArrayList<>();
    this.courseAdapter = new CourseListAdapter(this.activityContext, this.courseItems);
    this.listView.setAdapter(this.courseAdapter);
    this.cameraView.setLifecycleOwner(this);
    this.cameraView.E(d.f.a.r.PINCH, s.ZOOM);
    this.cameraView.E(d.f.a.r.TAP, s.FOCUS_WITH_MARKER);
    this.cameraView.s(new d.f.a.f_2() {
      @Override
      public void h(byte[] picData, int rotateDegree) {
        // Resets scan state as the other entry points do, shows the scanning layer, then processes
        // the bytes.
        PictureScanActivity.this.scanCancelled = false;
        PictureScanActivity.this.resumeEnabled = false;
        PictureScanActivity.this.hintDeadline = 0L;
        PictureScanActivity.this.courseResultTitle.setVisibility(0);
        PictureScanActivity.this.retryText.setVisibility(8);
        PictureScanActivity.this.startScanningAnimation();
        processCapturedPhoto(picData, rotateDegree);
      }
    });
  }
  
  /**
   * Flips between expanded (root height minus 80dp) and collapsed (250dp), animating from the
   * panel's current height, so a toggle during an animation starts from wherever the panel is.
   */
  public final void toggleCourseList() {
    this.courseListExpanded = !this.courseListExpanded;
    if (this.courseListExpanded) {
      this.courseListToggleButton.setImageResource(R.drawable.v4_pic_polaroid_icon_shrink);
      int expandedHeight = this.rootLayout.getHeight() - CommonUtils.dpToPx(this.activityContext, 80.0f);
      animateCourseListHeight(this.courseListLayout, this.courseListLayout.getHeight(), expandedHeight);
    } else {
      this.courseListToggleButton.setImageResource(R.drawable.v4_pic_polaroid_icon_open);
      animateCourseListHeight(this.courseListLayout, this.courseListLayout.getHeight(), CommonUtils.dpToPx(this.activityContext, 250.0f));
    }
  }
  
  /**
   * Animates the view's layout height from fromHeight to toHeight over 300ms, requesting a new
   * layout on every frame.
   */
  public final void animateCourseListHeight(final View target, int fromHeight, int toHeight) {
    ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
    animator.setDuration(300L);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        target.getLayoutParams().height = ((Integer) animation.getAnimatedValue()).intValue();
        target.requestLayout();
      }
    });
    animator.start();
  }
  
  /**
   * Returns false without changes when the title bar is visible, meaning the camera screen is
   * already up. Otherwise it restarts the camera, hides the crop, preview, scanning and course
   * views, re-enables camera restarts in onResume, and returns true.
   */
  public final boolean resumeCamera() {
    if (this.titleLayout.getVisibility() == 0) {
      return false;
    }
    this.cameraView.start();
    this.cameraView.setVisibility(0);
    this.titleLayout.setVisibility(0);
    this.menuLayout.setVisibility(0);
    this.scanningLayout.setVisibility(8);
    this.cropImageView.setVisibility(8);
    this.previewImage.setVisibility(8);
    this.scannerImage.clearAnimation();
    this.courseListLayout.setVisibility(8);
    this.cropSpaceView.setVisibility(8);
    this.resumeEnabled = true;
    return true;
  }
  
  /**
   * Retry path: saves the cropped bitmap, compresses it and uploads it for a fresh search. Unlike
   * processCapturedPhoto, it does not reload the crop view or add a history entry, and a save
   * failure only dismisses the loading dialog.
   */
  public final void processBitmap(Bitmap bitmap) {
    System.gc();
    File file = saveBitmapToFile(bitmap);
    if (file == null) {
      dismissLoading();
      showToast(getString(R.string.picture_scan_activity_004));
      return;
    }
    bitmap.recycle();
    new ImageCompressor(this.activityContext, file.getPath(), new ImageCompressor.CompressCallback() {
      @Override
      public void onCompressed(List<String> compressedPaths, int totalCount) {
        if (compressedPaths == null || compressedPaths.isEmpty()) {
          showToast(getString(R.string.picture_scan_activity_003));
          resumeCamera();
          dismissLoading();
          return;
        }
        if (scanCancelled) {
          return;
        }
        // As in processCapturedPhoto, the saved file is deleted only when the compressor produced
        // a separate copy.
        if (!CommonUtils.isSamePath(file.getPath(), compressedPaths.get(0))) {
          file.delete();
        }
        uploadCroppedFile(new File(compressedPaths.get(0)));
      }
    }).compress();
  }
}
