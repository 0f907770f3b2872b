/*
 * Runs a camera preview for photographing business cards, saving each shot as a JPEG in the cache
 * directory. onCreate adds a SurfaceView whose holder callbacks track the preview surface;
 * onResume opens the camera once CAMERA permission is held and onPause releases it. The preview
 * starts only when both camera and surface exist, whichever comes last. takePhoto, turnOnOffFlash,
 * switchCamera, nextScreenScan and onClose share the open camera and the photo list;
 * nextScreenScan releases the camera and lists downscaled copies of every saved photo.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.custom.LabeledSwitch;
import jp.selrerex.android.renew.addressbook.presentation.custom.ShutterButtonImageView;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.DebugLog;

/**
 * Photographs business cards with the device's camera. With the both-sides switch on, the photos
 * alternate between the front and the back of a card. The photos are kept in the app's cache;
 * next shows them for review, close leaves the screen.
 */
public class ScanBusinessCardActivity extends TimerBaseActivity implements SurfaceHolder.Callback {

    /**
     * Request code for the camera permission request made in onResume.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * onCreate adds the preview into rlCameraView right after ButterKnife.bind, so that field must
     * be set by then.
     */
    ShutterButtonImageView ivPhoto;
    ImageView ivFlash;
    RelativeLayout rlSwitchCamera;
    TextView tvSwitchCamera;
    TextView tvCardSide;
    RelativeLayout rlCameraFocus;
    TextView tvCountImage;
    RelativeLayout rlScanCard;
    ImageView ivNextScreen;
    ImageView ivLastTakenPhoto;
    LabeledSwitch labeledSwitch;
    LinearLayout rlImageCardView;
    RelativeLayout headerCameraBar;
    ProgressBar pbLoading;
    LinearLayout rootView;
    FrameLayout rlCameraView;
    FrameLayout flRootView;
    LinearLayout containerPreview;

    /**
     * Saved photo files in the order taken; its size numbers the next file name and is shown as
     * the count.
     */
    private final List<File> photos = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * The preview surface while it exists, set and cleared by the SurfaceHolder callbacks; while
     * null, startPreview waits.
     */
    private SurfaceHolder previewHolder;
    /**
     * The open camera, or null when none is open; openCamera and releaseCamera keep this so
     * neither opens or releases twice.
     */
    private Camera camera;
    /**
     * Index of the camera in use, from 0 to getNumberOfCameras() minus 1; switchCamera advances
     * it.
     */
    private int cameraId;
    /**
     * Outlives releaseCamera, so openCamera reapplies the flash to a reopened or switched camera.
     */
    private boolean flashOn;
    private boolean backSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_business_card);
        unbinder = ButterKnife.bind(this);
        // The holder callback is registered before the view is attached, so surfaceCreated is not
        // missed; index 0 puts the preview under rlCameraView's other children.
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        rlCameraView.addView(preview, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera when CAMERA is granted, otherwise requests it; the result handler below
        // acts only on a denial.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, meaning the request was interrupted, or a denial closes the screen.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Releasing on pause frees the camera while the screen is in the background; onResume
        // reopens it.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void openCamera() {
        // Returns at once if a camera is already open or the device has none, so repeated resumes
        // do not open it twice.
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        camera = Camera.open(cameraId);
        // A flash chosen earlier is reapplied only when the new camera lists FLASH_MODE_ON;
        // getSupportedFlashModes returns null for a camera without flash.
        if (flashOn) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                camera.setParameters(parameters);
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        tvSwitchCamera.setText(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? R.string.scan_front_camera : R.string.scan_back_camera);
        // Starts the preview now if the surface already exists; otherwise surfaceCreated starts
        // it.
        startPreview();
    }

    private void startPreview() {
        // Both camera and surface are needed; whichever of openCamera and surfaceCreated runs
        // second starts the preview.
        if (camera == null || previewHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();
        } catch (IOException e) {
            DebugLog.err(e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps startPreview off a destroyed surface; the camera itself is
        // released in onPause.
        previewHolder = null;
    }

    void takePhoto() {
        if (camera == null) {
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                // Names follow the count: first card_1.jpg, then card_2.jpg; a failed write does
                // not grow the list, so the next shot reuses the name.
                File file = new File(getCacheDir(), "card_" + (photos.size() + 1) + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    photos.add(file);
                } catch (IOException e) {
                    DebugLog.err(e);
                }
                tvCountImage.setText(String.valueOf(photos.size()));
                // The thumbnail decodes the full JPEG bytes, even when saving failed.
                ivLastTakenPhoto.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                // With the switch on the side alternates: false becomes true after shot one, false
                // after shot two; with it off every shot is a front.
                backSide = labeledSwitch.isChecked() && !backSide;
                tvCardSide.setText(backSide ? R.string.scan_back_side : R.string.scan_front_side);
                pbLoading.setVisibility(View.GONE);
                // Preview stops after takePicture, so it is restarted for the next shot.
                taken.startPreview();
            }
        });
    }

    void turnOnOffFlash() {
        if (camera == null) {
            return;
        }
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // ivFlash is selected exactly when flashOn is true.
        ivFlash.setSelected(flashOn);
    }

    /** Changes to the device's next camera, e.g. from the back to the front one. */
    void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        // Wraps around: with two cameras, 0 becomes 1 and 1 becomes 0; openCamera then starts the
        // new preview on the same surface.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        openCamera();
    }

    /** Shows the photos taken for review in place of the camera. */
    void nextScreenScan() {
        // Nothing to review before the first photo.
        if (photos.isEmpty()) {
            return;
        }
        releaseCamera();
        rlCameraView.setVisibility(View.GONE);
        rlScanCard.setVisibility(View.GONE);
        headerCameraBar.setVisibility(View.GONE);
        // Clearing first keeps previews from piling up when this runs again.
        containerPreview.removeAllViews();
        for (File photo : photos) {
            ImageView view = new ImageView(this);
            view.setImageBitmap(decodeSampled(photo.getPath(), getResources().getDisplayMetrics().widthPixels));
            containerPreview.addView(view);
        }
        rlImageCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps the image at least reqWidth wide.
     */
    private Bitmap decodeSampled(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while one more halving still leaves reqWidth: width 4000 and reqWidth 1080 give
        // 2, since 4000/4 is 1000; a reqWidth of zero or less keeps 1.
        while (reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Second pass decodes the pixels at that sample size; decodeFile returns null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    void onClose() {
        // Leaves the screen; the photo files stay in the cache directory.
        finish();
    }
}
