/*
 * Connects the business-card scan activity to its layout by finding each required view by id,
 * casting it, and storing it in a field of the activity. Five views also get debounced click
 * listeners that call an activity method: take photo, flash, switch camera, next screen and close.
 * The views that carry listeners are kept here, so unbind can clear the activity's view fields and
 * detach every listener. Binding happens once in the constructor, and unbind may then be called
 * only once.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.custom.LabeledSwitch;
import jp.selrerex.android.renew.addressbook.presentation.custom.ShutterButtonImageView;

public class ScanBusinessCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private ScanBusinessCardActivity target;

  /**
   * Views that carry click listeners, kept so that unbind can detach them; the close button has no
   * activity field, so this is its only reference.
   */
  private View ivPhotoView;
  private View ivFlashView;
  private View switchCameraView;
  private View nextScreenView;
  private View closeView;

  public ScanBusinessCardActivity_ViewBinding(ScanBusinessCardActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set,
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ScanBusinessCardActivity_ViewBinding(final ScanBusinessCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception thrown
    // when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivPhoto' and method 'takePhoto'");
    target.ivPhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivPhoto'", ShutterButtonImageView.class);
    ivPhotoView = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap does
    // not call takePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'turnOnOffFlash'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnOnOffFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSwitchCamera, "field 'rlSwitchCamera' and method 'switchCamera'");
    target.rlSwitchCamera = Utils.castView(view, R.id.rlSwitchCamera, "field 'rlSwitchCamera'", RelativeLayout.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // These views are bound only as fields, with no click handler, so no extra reference is kept
    // for them.
    target.tvSwitchCamera = Utils.findRequiredViewAsType(source, R.id.tvSwitchCamera, "field 'tvSwitchCamera'", TextView.class);
    target.tvCardSide = Utils.findRequiredViewAsType(source, R.id.tvCardSide, "field 'tvCardSide'", TextView.class);
    target.rlCameraFocus = Utils.findRequiredViewAsType(source, R.id.rlCameraFocus, "field 'rlCameraFocus'", RelativeLayout.class);
    target.tvCountImage = Utils.findRequiredViewAsType(source, R.id.tvCountImage, "field 'tvCountImage'", TextView.class);
    target.rlScanCard = Utils.findRequiredViewAsType(source, R.id.rlScanCard, "field 'rlScanCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next_screen, "field 'ivNextScreen' and method 'nextScreenScan'");
    target.ivNextScreen = Utils.castView(view, R.id.iv_next_screen, "field 'ivNextScreen'", ImageView.class);
    nextScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextScreenScan();
      }
    });
    target.ivLastTakenPhoto = Utils.findRequiredViewAsType(source, R.id.iv_last_taken_photo, "field 'ivLastTakenPhoto'", ImageView.class);
    target.labeledSwitch = Utils.findRequiredViewAsType(source, R.id.switch_label, "field 'labeledSwitch'", LabeledSwitch.class);
    target.rlImageCardView = Utils.findRequiredViewAsType(source, R.id.rlImageCard, "field 'rlImageCardView'", LinearLayout.class);
    target.headerCameraBar = Utils.findRequiredViewAsType(source, R.id.headerCameraBar, "field 'headerCameraBar'", RelativeLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view_bussniess_card, "field 'rootView'", LinearLayout.class);
    target.rlCameraView = Utils.findRequiredViewAsType(source, R.id.rl_cameraview, "field 'rlCameraView'", FrameLayout.class);
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'flRootView'", FrameLayout.class);
    target.containerPreview = Utils.findRequiredViewAsType(source, R.id.container_preview, "field 'containerPreview'", LinearLayout.class);
    // Only a click handler is bound here; the activity has no field for the close button.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its views can still be reset
    // below; a second call finds null and throws.
    ScanBusinessCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding views that belong to a layout it no
    // longer uses.
    target.ivPhoto = null;
    target.ivFlash = null;
    target.rlSwitchCamera = null;
    target.tvSwitchCamera = null;
    target.tvCardSide = null;
    target.rlCameraFocus = null;
    target.tvCountImage = null;
    target.rlScanCard = null;
    target.ivNextScreen = null;
    target.ivLastTakenPhoto = null;
    target.labeledSwitch = null;
    target.rlImageCardView = null;
    target.headerCameraBar = null;
    target.pbLoading = null;
    target.rootView = null;
    target.rlCameraView = null;
    target.flRootView = null;
    target.containerPreview = null;

    // Each anonymous listener captures the activity, so detaching them keeps the views from
    // holding a reference to it.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    nextScreenView.setOnClickListener(null);
    nextScreenView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
