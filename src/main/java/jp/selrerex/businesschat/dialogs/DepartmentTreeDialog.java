/*
 * Shows a department tree in a floating dialog sized to three quarters of the screen in each
 * direction. onCreate records the screen size. onCreateView removes the title and background,
 * inflates the layout and adds the tree fragment as a child. onResume passes the stored click
 * listener to that fragment and sizes the window.
 */
package jp.selrerex.businesschat.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import jp.selrerex.businesschat.fragments.DepartmentTreeFragment;
import jp.selrerex.businesschat.fragments.DepartmentTreeFragment.OnDepartmentClickedListener;
import jp.selrerex.app.res.AppResources;

public class DepartmentTreeDialog extends DialogFragment
{
  private static final String TAG = "DepartmentTreeDialog";
  
  private DepartmentTreeFragment mFragment;
  int screenWidth, screenHeight;
  
  private static final double DIALOG_WIDTH_RATIO = 0.75;
  private static final double DIALOG_HEIGHT_RATIO = 0.75;

  private OnDepartmentClickedListener onDepartmentClickedListener;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Read once here and reused in onResume to compute the window size.
    screenWidth  = getResources().getDisplayMetrics().widthPixels;
    screenHeight = getResources().getDisplayMetrics().heightPixels;

    super.onCreate(savedInstanceState);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (getDialog() != null && getDialog().getWindow() != null)
    {
      // requestFeature must run before the dialog's content view is set, which is why it happens
      // here before the view is returned.
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      // Transparent, so only the inflated layout's own background is visible.
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      
      // Cancel the dialog when
      // clicking anywhere outside of the dialog
      getDialog().setCanceledOnTouchOutside(true);
    }
    
    View view = inflater.inflate(AppResources.LayoutRes.dialog_department_tree_layout, container, false);
    
    // Create the fragment that holds, renders & controls the department tree.
    FrameLayout layout = (FrameLayout) view.findViewById(AppResources.ResId.deptContainer);
    mFragment = DepartmentTreeFragment.newInstance();
    // Added through the child fragment manager so the tree fragment's lifecycle follows this
    // dialog.
    getChildFragmentManager().beginTransaction().add(layout.getId(), mFragment).commit();
    
    return view;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    
    // The listener is handed over on every resume, so one set before the dialog resumes reaches
    // the fragment.
    mFragment.setOnDepartmentClickedListener(onDepartmentClickedListener);
    
    Window window = getDialog().getWindow();
    if (window == null)
    {
      return;
    }
    
    // Setting the dialog size according to the constant ratios.
    int dialogWidth  = (int) ((double) screenWidth  * DIALOG_WIDTH_RATIO);
    int dialogHeight = (int) ((double) screenHeight * DIALOG_HEIGHT_RATIO);
    
    window.setLayout(dialogWidth, dialogHeight);
    window.setGravity(Gravity.CENTER);
  }
  
  public void setOnDepartmentClickedListener(OnDepartmentClickedListener onDepartmentClickedListener)
  {
    // Only stored here; it reaches the fragment at the next onResume.
    this.onDepartmentClickedListener = onDepartmentClickedListener;
  }
}
