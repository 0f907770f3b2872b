/*
 * Reads the form settings first, and only then the week's schedules, taken from CalendarCache when
 * present and otherwise from the server. Each call runs by key through startNetAccess: doNetAccess
 * picks the client and postNetAccess handles the response. Tapping a row fetches that schedule's
 * detail, then offers edit, remove or an answer. Removing or answering clears the cache and
 * reloads the list. The add/edit fragment is pushed onto the back stack, and when the stack
 * empties the title, subtitle, list and add button are restored.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.core.base.mvp.MvpPresenterInjector;
import jp.selrerex.android.renew.core.data.cache.CalendarCache;
import jp.selrerex.android.renew.domain.usecase.AddScheduleUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataStore;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleRefreshEvent;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.util.PickerUtils;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.AnswerState;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.schedule.CalendarListResult;
import jp.selrerex.common.data.schedule.RemoveScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleAnswerRequest;
import jp.selrerex.common.data.schedule.ScheduleHolder;
import jp.selrerex.common.data.schedule.ScheduleListRequest;
import jp.selrerex.common.data.schedule.ScheduleSettingClient;
import jp.selrerex.common.data.schedule.ScheduleSettingResult;
import jp.selrerex.common.data.schedule.ScheduleXmlSupport;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.NetAccessException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * The calendar service: the user's schedules of the coming week. A schedule opens its choices
 * (edit, remove, or an answer to its invitation); the add button and edit open the add/edit
 * screen over the list.
 */
public class CalendarActivity extends TimerBaseActivity implements HasAndroidInjector {

    /** The screen shown over the list, asked before the back key closes it. */
    public interface OnActivityListener {
        /**
         * Returning false keeps the back key from doing anything, because onBackPressed returns
         * before the default handling.
         */
        boolean canBackPressed();
    }

    /**
     * These keys identify the calls: doNetAccess picks a client by key and postNetAccess handles
     * the result by key. KEY_REMOVE and KEY_ANSWER both fall into postNetAccess's default branch.
     */
    private static final int KEY_SETTINGS = 1;
    private static final int KEY_OUTLINE = 2;
    private static final int KEY_DETAIL = 3;
    private static final int KEY_REMOVE = 4;
    private static final int KEY_ANSWER = 5;
    /** The cached list of a session is under this key plus the session id and the provider number. */
    private static final String CACHE_KEY_OUTLINE = "outline";
    /**
     * The request asks for today to today plus 7 days, while the subtitle shows today to today
     * plus 6.
     */
    private static final int DAYS = 7;

    private int providerNo;
    private View listArea;
    private FloatingActionButton fabAdd;
    /**
     * Kept parallel to the adapter's rows, so index i is the schedule of row i; onItemClick relies
     * on this, and showSchedules rebuilds both together.
     */
    private final List<Schedule> schedules = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Null means the back key is never held back.
     */
    private OnActivityListener onActivityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_main);
        // The intent must carry a ServiceItem under EXTRA_SERVICE; otherwise getSerializableExtra
        // returns null and this throws a NullPointerException.
        providerNo = ((ServiceItem) getIntent().getSerializableExtra(TopActivity.EXTRA_SERVICE)).getProviderNo();
        listArea = findViewById(R.id.calendar_list_area);
        fabAdd = findViewById(R.id.calendar_fab_add);
        ListView list = findViewById(R.id.calendar_schedule_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does not open the choices directly: it first fetches the detail
                // (KEY_DETAIL), and the dialog opens when that response arrives. The answer
                // request is reused here with no answer state set.
                ScheduleAnswerRequest request = new ScheduleAnswerRequest(getSessionId(), providerNo,
                        schedules.get(position).getScheduleID());
                startNetAccess(KEY_DETAIL, request);
            }
        });
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This gives the next whole hour. At 14:20, plusHours gives 15:20, roundFloorCopy
                // gives 15:00, and the new schedule runs 15:00 to 16:00. A null schedule means the
                // screen adds a new one.
                DateTime start = new DateTime().plusHours(1).hourOfDay().roundFloorCopy();
                showModifyScreen(CalendarModifyFragment.newInstance(null, providerNo, null, start, start.plusHours(1), null));
            }
        });
        // The title is captured once so it can be restored after the add/edit screen changes it.
        final CharSequence title = getTitle();
        setNeedShowToggleTitle(true);
        getSupportFragmentManager().addOnBackStackChangedListener(new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The list screen is restored only when the last fragment over the list is gone; a
                // pop that leaves entries on the stack changes nothing.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setTitle(title);
                    setNeedShowBack(false);
                    setNeedShowToggleTitle(true);
                    setExpandEnabled(true);
                    setFloatActionButtonVisible(true);
                }
            }
        });
        // The schedules load only from the KEY_SETTINGS branch of postNetAccess, so
        // ScheduleDataStore is filled before any list or edit screen reads it.
        loadSettings();
    }

    /** Reads the settings of the schedule form, then the schedules. */
    private void loadSettings() {
        NetRequest request = new NetRequest(getSessionId());
        request.setParamter("providerNo", String.valueOf(providerNo));
        startNetAccess(KEY_SETTINGS, request);
    }

    /** After a re-login, the screen loads again what the ended session refused. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a re-login the screen restarts from the settings, since the settings call may have
        // been the one refused.
        if (requestCode == REQUEST_RELOGIN && resultCode == RESULT_OK) {
            loadSettings();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a ScheduleRefreshEvent posted
        // while the screen is stopped does not refresh the list.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Each injection builds a fresh presenter whose add and update use cases share one
        // ScheduleXmlSupport client. The cast means any other fragment type passed here throws a
        // ClassCastException.
        return new AndroidInjector<Object>() {
            @Override
            public void inject(Object fragment) {
                ScheduleXmlSupport api = getDataAccessInstance(ScheduleXmlSupport.class);
                CalendarModifyPresenter presenter = new CalendarModifyPresenter(new AddScheduleUseCase(api),
                        new UpdateScheduleUseCase(api));
                MvpPresenterInjector.injectFetcher(presenter, new Fetcher());
                CalendarModifyFragment_MembersInjector.injectCalendarModifyPresenter((CalendarModifyFragment) fragment,
                        presenter);
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleRefresh(ScheduleRefreshEvent event) {
        // The cache is not cleared here, so while a cached list exists the event shows that list
        // again instead of reading the server.
        loadSchedules();
    }

    /** Shows the week's schedules, read again from the server once the cache was cleared. */
    private void loadSchedules() {
        // The key joins the prefix, the session ID, "_" and the provider number; for example,
        // session "abc" and provider 3 give "outlineabc_3". postNetAccess stores the list under
        // the same key.
        CalendarListResult cached = (CalendarListResult) CalendarCache.getInstance().get(CACHE_KEY_OUTLINE + getSessionId() + "_" + providerNo);
        if (cached != null) {
            showSchedules(cached);
            return;
        }
        Calendar today = Calendar.getInstance();
        ScheduleListRequest request = new ScheduleListRequest(getSessionId(), providerNo, today, today,
                CalendarType.WEEK);
        // The Calendar is cloned because add() changes the object in place and today is already in
        // the request. For example, today the 10th gives an end of the 17th.
        Calendar end = (Calendar) today.clone();
        end.add(Calendar.DAY_OF_MONTH, DAYS);
        request.setBaseEndDate(end);
        startNetAccess(KEY_OUTLINE, request);
    }

    private void showSchedules(CalendarListResult result) {
        schedules.clear();
        List<String> rows = new ArrayList<>();
        // Days come in the server's order and their schedules are flattened into one list. Each
        // row reads "date time  subject", using the schedule's start time.
        for (CalendarDay day : result.getCalendars()) {
            for (Schedule schedule : day.getSchedulesData()) {
                schedules.add(schedule);
                rows.add(PickerUtils.getInstance().formatPickDate(schedule.getBegin()) + " "
                        + PickerUtils.getInstance().formatPickTime(schedule.getBegin()) + "  " + schedule.getSubject());
            }
        }
        // ArrayAdapter notifies the list on clear and addAll by default, so no separate notify
        // call is needed.
        adapter.clear();
        adapter.addAll(rows);
    }

    /** The choices for a schedule: edit and remove for one the user may change, then its answers. */
    private void showChoices(final Schedule schedule) {
        final List<String> choices = new ArrayList<>();
        // A schedule marked uneditable offers only its answers.
        if (!schedule.isUneditable()) {
            choices.add(getString(R.string.calendar_edit));
            choices.add(getString(R.string.calendar_remove));
        }
        // A null answer list becomes empty so the index arithmetic in onClick still works.
        final List<AnswerState> answers = schedule.getAnswerStateList() == null ? new ArrayList<AnswerState>()
                : schedule.getAnswerStateList();
        for (AnswerState answer : answers) {
            choices.add(answer.getDisplayName());
        }
        new AlertDialog.Builder(this).setTitle(schedule.getSubject())
                .setItems(choices.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answers come last, after 2 or 0 leading entries. Example: an
                        // editable schedule with 3 answers has 5 choices; which = 3 gives answer
                        // 1, and which = 1 gives -1, which selects remove. When uneditable, the
                        // offset is 0, so every tap is an answer.
                        int answer = which - (choices.size() - answers.size());
                        if (answer >= 0) {
                            ScheduleAnswerRequest request = new ScheduleAnswerRequest(getSessionId(), providerNo,
                                    schedule.getScheduleID());
                            request.setAnswerState(answers.get(answer).getValue());
                            startNetAccess(KEY_ANSWER, request);
                        } else if (which == 0) {
                            showModifyScreen(CalendarModifyFragment.newInstance(null, providerNo, schedule,
                                    (DateTime) null, (String) null));
                        } else {
                            // The remove request goes straight to the server, and the list reloads
                            // once it succeeds.
                            startNetAccess(KEY_REMOVE,
                                    new RemoveScheduleRequest(getSessionId(), providerNo, schedule.getScheduleID()));
                        }
                    }
                }).show();
    }

    private void showModifyScreen(CalendarModifyFragment fragment) {
        // The fragment is added over the list, not in place of it, and onto the back stack, so the
        // back key or popBackStack removes it and brings the back-stack listener into play.
        getSupportFragmentManager().beginTransaction().add(R.id.calendar_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        // Each cast matches the request type built for that key. Any other key is left to the base
        // class.
        switch (key) {
            case KEY_SETTINGS:
                return getDataAccessInstance(ScheduleSettingClient.class).getScheduleSettings(request);
            case KEY_OUTLINE:
                return getDataAccessInstance(ScheduleXmlSupport.class).getSchedulesOutline((ScheduleListRequest) request);
            case KEY_DETAIL:
                return getDataAccessInstance(ScheduleXmlSupport.class).getScheduleDetail((ScheduleAnswerRequest) request);
            case KEY_REMOVE:
                return getDataAccessInstance(ScheduleXmlSupport.class).removeSchedule((RemoveScheduleRequest) request);
            case KEY_ANSWER:
                return getDataAccessInstance(ScheduleXmlSupport.class).updateAnswerState((ScheduleAnswerRequest) request);
            default:
                return super.doNetAccess(key, request);
        }
    }

    @Override
    protected boolean postNetAccess(int key, NetResponse response) {
        // When the base class's handling returns false, none of this screen's handling runs and
        // false is passed on.
        if (!super.postNetAccess(key, response)) {
            return false;
        }
        switch (key) {
            case KEY_SETTINGS:
                ScheduleDataStore.setSettings((ScheduleSettingResult) response);
                loadSchedules();
                break;
            case KEY_OUTLINE:
                CalendarListResult result = (CalendarListResult) response;
                // Only the value "Both" marks the provider's schedules as carrying time zones. It
                // is stored before the list shows, for the edit screens to read.
                ScheduleDataStore.setScheduleTimeZone(providerNo, "Both".equals(result.getmEnableTimezone()));
                // Stored under the key loadSchedules reads, so later loads skip the server until
                // the cache is cleared.
                CalendarCache.getInstance().put(CACHE_KEY_OUTLINE + getSessionId() + "_" + providerNo, result);
                showSchedules(result);
                break;
            case KEY_DETAIL:
                // The fetched schedule, with its answer states, builds the choice dialog.
                showChoices(((ScheduleHolder) response).getSchedule());
                break;
            default:
                // After a remove or an answer, the whole cache is cleared, not just this key, so
                // loadSchedules reads the server again.
                CalendarCache.getInstance().clearCache();
                loadSchedules();
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shown by setNeedShowBack acts like the back key, including the listener's
        // veto.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The screen over the list may keep the back key, e.g. to ask about unsaved changes. */
    @Override
    public void onBackPressed() {
        if (onActivityListener != null && !onActivityListener.canBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public String getSessionId() {
        return mApplication.getLoginSession();
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    public void setOnActivityListener(OnActivityListener listener) {
        onActivityListener = listener;
    }

    /** Whether the bar shows the week the list covers. */
    public void setNeedShowToggleTitle(boolean show) {
        Calendar end = Calendar.getInstance();
        // DAYS - 1 makes the subtitle cover 7 days inclusive, for example the 10th to the 16th.
        // The dates are computed when this is called, not updated later.
        end.add(Calendar.DAY_OF_MONTH, DAYS - 1);
        // Passing false sets the subtitle to null, which removes it.
        getSupportActionBar().setSubtitle(show ? PickerUtils.getInstance().formatPickDate(Calendar.getInstance())
                + " - " + PickerUtils.getInstance().formatPickDate(end) : null);
    }

    public void setNeedShowBack(boolean show) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }

    /** Whether the list of schedules shows under the bar. */
    public void setExpandEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
        listArea.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setFloatActionButtonVisible(boolean visible) {
        fabAdd.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** An error of a call; with needSignIn the session has ended and the user signs in again. */
    public void showError(String title, String message, boolean needSignIn) {
        // An ended session offers a new sign-in; any other error only shows an alert.
        if (needSignIn) {
            showReLogin(title, message);
        } else {
            showAlert(title, message);
        }
    }
}
