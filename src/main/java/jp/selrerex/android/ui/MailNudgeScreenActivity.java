/*
 * Hosts the nudge-screen fragment, hands it the launching intent, and turns its outcome into an
 * activity result carrying two booleans: whether to send and whether to move to BCC. The back key
 * and the back action both record false/false before the default handling runs. Fragment state is
 * kept in the application through an InstanceStateMap keyed by the fragment's id, not in the
 * Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import jp.selrerex.android.data.instance.InstanceStateMap;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.fragment.MailNudgeScreenFragment;

public class MailNudgeScreenActivity extends TimerBaseActivity {
    private static final String TAG = "MailNudgeScreenActivity";

    private MailNudgeScreenFragment mNudgeFragment;
    /**
     * Each call replaces any earlier result, so the last call before finish decides what the
     * caller receives; RESULT_OK is used even when both flags are false.
     */
    private void setResultIntent(boolean isSend,boolean isMoveBcc) {
        Intent i = new Intent();
	i.putExtra("NudgeScreenResultIsSend",isSend);
	i.putExtra("NudgeScreenResultIsMoveBcc",isMoveBcc);
	setResult(RESULT_OK, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mail_nudgescreen);
        setInstanceDataName();

        Intent intent = getIntent();

        // The fragment is declared in the layout, so setContentView must run before this lookup.
        mNudgeFragment = (MailNudgeScreenFragment)getSupportFragmentManager().findFragmentById(R.id.MailNudgeScreen_Fragment);

	mNudgeFragment.setEnableToolbaControl(true);

	mNudgeFragment.onDataRequest(intent);

	MailNudgeScreenFragment.MailNudgeScreenInterface nudgeInterface = new MailNudgeScreenFragment.MailNudgeScreenInterface() {
		// The result is set before finish so that it is delivered to the caller.
		public void finishFragment(boolean isSend,boolean isMoveBcc) {
		    setResultIntent(isSend, isMoveBcc);
		    finish();
		}
		public void onTouchEvent(MotionEvent event) {
		}
		public void setActivityResult(int resultCode, Intent data) {
		    setResult(resultCode, data);
		}
	    };
	mNudgeFragment.setMailNudgeScreenInterface(nudgeInterface);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // Set before super handles the key, since default back handling can finish the activity.
	    setResultIntent(false,false);
	}
	return super.onKeyDown(keyCode, event);
    }



    @Override
    protected boolean onBackActionFired() {
	setResultIntent(false,false);
	return super.onBackActionFired();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        InstanceStateMap map = (InstanceStateMap) mApplication.restoreInstance(getClass());
        // A null map means nothing was saved for this class, so the fragment keeps its fresh
        // state.
        if (map != null) {
            mNudgeFragment.onRestoreInstance(map.get(mNudgeFragment.getFragmentId()));
        }
    }
    @Override
    	protected void onSaveInstanceState(Bundle outState) {
        InstanceStateMap map = new InstanceStateMap();

        map.put(mNudgeFragment.getFragmentId(), mNudgeFragment.onSaveInstance());
        mApplication.saveInstance(getClass(), map);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fragment gets the first chance, and the activity's default handling runs only if the
        // fragment does not consume the event.
        boolean result = mNudgeFragment.onTouchEvent(event);
        if (result) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
