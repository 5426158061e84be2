/*
 * Base activity that fixes the order of screen setup and wires runtime permissions, image picking,
 * event bus registration and page timing for its subclasses. onCreate applies the language setting
 * and optionally secures the window. It then sets the layout from getLayoutResId and calls
 * initViewBinding, initToolBar, setImmersionStatusBar, initView and initData in that order, so
 * views are bound before initView runs. The three check methods either request a permission set
 * through EasyPermissions or act at once; granted results return through onPermissionsGranted,
 * which opens the picker or calls the onAllPermissionsGranted hook. onResume and onPause share the
 * static AnalyticsLogger.pageStartTime to log how long each page stayed in front.
 */
package com.cb.base;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.library.common.structure.BaseMvpActivity;
import com.library.common.structure.BaseUIPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import util.AgeCalculator;

import config.AppConfig;

import localization.LanguageCodes;
import localization.LocaleHelper;

import ui.BaseView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import analytics.AnalyticsLogger;
import helper.EventParams;
import engine.ImageEngineProvider;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BaseUIPresenter<V>, V extends BaseView> extends BaseMvpActivity<P , V> implements EasyPermissions.PermissionCallbacks {
    public RelativeLayout toolbar;
    public RelativeLayout toolBarBackLayout;
    public ImageView toolBarBackImage;
    public TextView toolBarTitle;
    public TextView toolbarRightText;
    public TextView toolbarImageRightText;
    public ImageView toolBarRightImage;
    /**
     * Key under which fragment state is stored in the saved bundle; it is removed from both the
     * incoming and the outgoing bundle below.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    public LinearLayout statusLayout;
    public ImageView statusImg;
    public TextView statusTv;
    /**
     * Must be set before onCreate reaches registerEventBus, and left unchanged afterwards, so that
     * register and unregister see the same value.
     */
    public boolean isNeedEventBus = false;
    public String[] camera = {Manifest.permission.CAMERA};
    public String[] camera_audio = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public String[] camera_storage = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] audio_storage = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes passed to EasyPermissions and matched again in onPermissionsGranted; each one
     * identifies which permission array was asked for.
     */
    public final int PERMISSION_CAMERA_AUDIO_CODE = 1001;
    public final int PERMISSION_STORAGE_CAMERA_CODE = 1002;
    public final int PERMISSION_AUDIO_STORAGE_CODE = 1003;

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is passed through AgeCalculator.wrapContext before the framework
        // attaches it, so resources resolved by this activity come from the wrapped context.
        Context context = AgeCalculator.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    /**
     * 获取布局文件资源id
     */
    public abstract int getLayoutResId();

    public abstract void initData();

    public abstract void initView(@androidx.annotation.Nullable Bundle savedInstanceState);

    /**
     * Requests camera and microphone together; if both are already held it calls
     * onAllPermissionsGranted at once with PERMISSION_CAMERA_AUDIO_CODE, otherwise the same code
     * arrives later via onPermissionsGranted.
     */
    public void checkPermissions() {
        if (!EasyPermissions.hasPermissions(this, camera_audio)) {
            EasyPermissions.requestPermissions(this,
                    PERMISSION_CAMERA_AUDIO_CODE,
                    camera_audio);
        } else {
            onAllPermissionsGranted(PERMISSION_CAMERA_AUDIO_CODE);
        }
    }

    /**
     * Empty hook for subclasses, called with the request code once every permission in the
     * matching set is held, either directly or after a request.
     */
    public void onAllPermissionsGranted(int permissionCode) {
    }

    /**
     * Unlike the other checks, a granted camera-plus-storage set opens the picture picker instead
     * of calling onAllPermissionsGranted.
     */
    public void checkCameraStoragePermission() {
        if (!EasyPermissions.hasPermissions(this, camera_storage)) {
            EasyPermissions.requestPermissions(this,
                    PERMISSION_STORAGE_CAMERA_CODE,
                    camera_storage);
        } else {
            showPicSelectDialog();
        }
    }

    public void checkAudioStoragePermission() {
        if (!EasyPermissions.hasPermissions(this, audio_storage)) {
            EasyPermissions.requestPermissions(this,
                    PERMISSION_AUDIO_STORAGE_CODE,
                    audio_storage);
        } else {
            onAllPermissionsGranted(PERMISSION_AUDIO_STORAGE_CODE);
        }
    }

    public boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, camera);
    }

    /**
     * Opens the gallery for any media type with a camera entry, single selection that returns on
     * the first pick, no crop and compression at quality 80; the result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    public void showPicSelectDialog() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(ImageEngineProvider.createImageEngine())
                .isEnableCrop(false)
                .isCamera(true)
                .isCompress(true)
                .maxSelectNum(1)
                .compressQuality(80)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isZoomAnim(false)
                .setLanguage(2)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Hook that receives the first child of the content frame, which is the root inflated by
     * setContentView; it is null when getLayoutResId returns 0 and nothing else has been added.
     */
    public void initViewBinding(View contentView) {
    }

    /**
     * If the layout has no toolbar view, every toolbar and status field stays null, so subclasses
     * must null-check them; when a toolbar exists, the back layout must also exist, and tapping it
     * finishes the activity.
     */
    public void initToolBar() {
        toolbar = findViewById(com.library.common.R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        toolBarBackLayout = findViewById(com.library.common.R.id.toolbarBackLayout);
        toolBarBackImage = findViewById(com.library.common.R.id.toolbarBackImage);
        toolBarTitle = findViewById(com.library.common.R.id.toolBarTitle);
        toolbarRightText = findViewById(com.library.common.R.id.toolBarRightText);
        toolbarImageRightText = findViewById(com.library.common.R.id.tvCoinCount);
        toolBarRightImage = findViewById(com.library.common.R.id.toolBarRightImage);
        statusLayout=findViewById(com.library.common.R.id.status_layout);
        statusImg=findViewById(com.library.common.R.id.status_img);
        statusTv=findViewById(com.library.common.R.id.status_tv);
        toolBarBackLayout.setOnClickListener(v -> finish());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("BaseActivity","initActivity====");
        // If the current configuration's language differs from the code mapped from
        // AgeCalculator.language, the resources are switched to that code.
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        String lang = LocaleHelper.getLanguage(configuration);
        String country = LanguageCodes.toCode(AgeCalculator.language);
        if (!lang.equals(country)) {
            LocaleHelper.setLanguage(resources, country);
        }

        // Block screenshots unless the app runs in mode 4
        if (AppConfig.environment != 4) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Drops the saved fragment entry from the incoming bundle before the bundle reaches
        // initView.
        if(savedInstanceState!=null){
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }

        // A layout id of 0 skips setContentView, leaving a subclass to build its content itself.
        int resId = getLayoutResId();
        if (resId != 0) {
            setContentView(resId);
        }
        initViewBinding(((FrameLayout) (getWindow().getDecorView().getRootView().findViewById(android.R.id.content))).getChildAt(0));
        initToolBar();
        setImmersionStatusBar();
        initView(savedInstanceState);
        initData();
        // Registration comes last, so subscriber methods are not invoked before initView and
        // initData have run.
        registerEventBus();
    }

    public void registerEventBus() {
        if (isNeedEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration uses the same flag as registerEventBus, so only activities that
        // registered also unregister.
        unRegisterEventBus();

    }

    public void unRegisterEventBus() {
        if (isNeedEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Logs app_time_end with the class name and whole seconds since the last onResume of any
     * BaseActivity, since pageStartTime is shared; for example, resumed at 10,000 ms and paused at
     * 25,500 ms gives 15500 / 1000 = 15 after integer division.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventParams params = new EventParams(0);
        params.put("event", "app_time_end");
        params.put("pageName", getClass().getSimpleName());
        params.put("stayTime", (System.currentTimeMillis() - AnalyticsLogger.pageStartTime) / 1000L);
        AnalyticsLogger.log(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shared page timer that onPause reads.
        AnalyticsLogger.pageStartTime = System.currentTimeMillis();
    }

    /**
     * Default status bar: content fits system windows, dark status icons, and the layout adjusts
     * for the soft keyboard; subclasses override this for other styles.
     */
    public void setImmersionStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Removes the fragment state just written, so a recreated activity gets no saved fragments
        // under that key.
        if(outState!=null){
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }

    }

    @Nullable
    @Override
    public P createPresenter() {
        // No presenter by default; subclasses that need one override this.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * hasPermissions is checked again because perms may hold only part of a set; since && binds
     * tighter than ||, each request code is paired with its own array.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSION_STORAGE_CAMERA_CODE && EasyPermissions.hasPermissions(this, camera_storage)) {
            showPicSelectDialog();
        } else if (requestCode == PERMISSION_CAMERA_AUDIO_CODE && EasyPermissions.hasPermissions(this, camera_audio)
                || requestCode == PERMISSION_AUDIO_STORAGE_CODE && EasyPermissions.hasPermissions(this, audio_storage)) {
            onAllPermissionsGranted(requestCode);
        }
    }

    /**
     * Denials are ignored; nothing is retried or reported.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Reports false for every permission, replacing the platform answer for this activity.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }
}
