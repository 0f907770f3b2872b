/*
 * Shows a top-aligned dialog for picking team members to mention; back and outside touches do not
 * close it. Once its view is ready, it reads the team id, wires the list and search box, and
 * either asks the presenter to load users or shows users given through setData. The list switches
 * between all users and the selected ones. Selection is each ChatUser's own flag, and the search
 * box filters whichever list is shown. Done passes the selected users to the listener and closes
 * the dialog.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.app.res.R2;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.presentation.base.MSTNewBaseDialogFragment;
import jp.selrerex.msteam.presentation.ui.addmention.adapter.MentionSearchAdapter;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTSelectionMentionDialog extends MSTNewBaseDialogFragment<SelectMentionContract.SelectMentionView,
        SelectMentionContract.SelectMentionPresenter> implements
        SelectMentionContract.SelectMentionView, MentionSearchAdapter.SearchListener {

    private static final String LIST_USER = "list_user";
    private static final String TEAM_ID = "team_id";
    public static final String TAG = MSTSelectionMentionDialog.class.getSimpleName();

    private ImageLoader imageLoaderSpice;
    @BindView(R2.id.rv_mention)
    RecyclerView rvMention;
    @BindView(R2.id.img_next)
    ImageView imgNext;
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_total_selected)
    TextView tvTotal;
    @BindView(R2.id.edit_search)
    EditText edtSearch;
    @BindView(R2.id.pb_loading)
    ProgressBar pbLoading;

    @Inject
    public SpiceManager spiceManager;

    @Inject
    MSTSelectMentionPresenter mstSelectMentionPresenter;
    private MentionSearchAdapter adapterSearchMention;
    private int chatId;
    /**
     * Gets the chosen users on done and the loaded list after a fetch; both calls are skipped
     * while this is null.
     */
    private MentionSelectionListener isAddMention;
    /**
     * True while the selected users are shown; searchItem filters by it, and the adapter receives
     * it as its mode.
     */
    private boolean isShowSelected;

    /**
     * Every user offered for mention, filled by setData or by a successful load; getUserSelected
     * reads the flags from here.
     */
    private List<ChatUser> listData = new ArrayList<ChatUser>();
    /**
     * Snapshot made on each switch to selected mode and not kept in sync, so a user unselected
     * meanwhile stays listed until the next switch.
     */
    private List<ChatUser> listDataSelected = new ArrayList<ChatUser>();


    /**
     * Instantiates a new mention selection dialog.
     *
     * @param chatId the team id
     * @return the mention selection dialog
     */
    public static MSTSelectionMentionDialog newInstance(int chatId) {
        Bundle args = new Bundle();
        args.putInt(TEAM_ID, chatId);
        MSTSelectionMentionDialog fragment = new MSTSelectionMentionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setInterface(MentionSelectionListener isAddMention) {
        this.isAddMention = isAddMention;
    }

    /**
     * set list user data and clear selection
     *
     * @param listUser
     */
    public void setData(List<ChatUser> listUser) {
        // An empty list is ignored. Otherwise listData takes these users with every flag cleared,
        // so three users with one selected become three unselected.
        if (listUser.size() == 0) {
            return;
        }
        listData.clear();
        listData.addAll(listUser);
        cleanSelected();
    }

    private void cleanSelected() {
        // The list holds the caller's own ChatUser objects, so clearing flags here also changes
        // them for the caller.
        for (ChatUser chatUser :listData) {
            if (chatUser.isSelected()) {
                chatUser.setSelected(false);
            }
        }
    }

    @Override
    public void updateTitle() {
        int selectedUser = getUserSelected().size();
        // Counts above 1 use the plural resource and 0 or 1 the singular, so two selected users
        // read "2 " plus the lowercased plural text.
        tvTotal.setText(selectedUser + " " + tvTotal.getContext().getResources().getString(selectedUser > 1 ? AppResources.StringResources.members : AppResources.StringResources.member).toLowerCase());
    }

    /**
     * Listen select mention action
     */
    public interface MentionSelectionListener {
        /**
         * Listen when mention is selected
         *
         * @param result list user mention
         */
        void selectedMention(List<ChatUser> result);

        /**
         * Set list user for mention
         *
         * @param listUserMention list user for mention
         */
        void setListUserMention(List<ChatUser> listUserMention);
    }

    private List<ChatUser> removeMyUser(List<ChatUser> listUser) {
        // Compares each id, as a string, with the session's user id, removes at most the first
        // match, and returns the same list it was given, now changed.
        for (int i = 0; i < listUser.size(); i++) {
            if (String.valueOf(listUser.get(i).getId()).equals(UserSession.getUserId())) {
                listUser.remove(i);
                break;
            }
        }
        return listUser;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.dialog_selection_mention;
    }

    @Override
    protected SelectMentionContract.SelectMentionPresenter initPresenter() {
        return mstSelectMentionPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.AppTheme_Dialog_Custom);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Pins the window to the top and gives it a transparent background.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setBackgroundDrawableResource(AppResources.ResColor.transparent);
        return dialog;
    }

    /**
     * use to handle argument
     *
     * @param args
     */
    private void handleArgument(Bundle args) {
        // Without arguments, chatId keeps its field default of 0, which is not -1, so onViewReady
        // still requests users.
        if (args == null) {
            return;
        }
        chatId = args.getInt(TEAM_ID);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setCancelable(false);
        handleArgument(getArguments());
        // The image loader must exist before initViews, which hands it to the adapter.
        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        imageLoaderSpice.setSpiceManager(spiceManager);
        initViews();
        // Opens in people mode: the switch back from the selected users sets its title and buttons.
        isShowSelected = true;
        updateListMention();

        // A load runs only when setData supplied no users and the id is not -1; otherwise the
        // given list is shown at once, even if it is empty.
        if (listData.isEmpty() && chatId != -1) {
            mstSelectMentionPresenter.getUser(chatId);
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            notifyDataChange(listData);
        }
    }

    /**
     * init view views
     */
    private void initViews() {
        adapterSearchMention = new MentionSearchAdapter();
        adapterSearchMention.setInterface(this);
        adapterSearchMention.setImageLoader(imageLoaderSpice);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMention.setLayoutManager(mLayoutManager);
        rvMention.setAdapter(adapterSearchMention);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters, including the clear done by updateListMention.
                searchItem();
            }
        });

    }

    @Override
    public void getUserSuccess(List<ChatUser> listUser) {
        // Removes the signed-in user's entry. The listener then receives listData itself rather
        // than a copy, so later changes are shared.
        pbLoading.setVisibility(View.GONE);
        listData.clear();
        listData.addAll(removeMyUser(listUser));
        adapterSearchMention.setData(listData);
        adapterSearchMention.notifyDataSetChanged();
        if (isAddMention != null) {
            isAddMention.setListUserMention(listData);
        }
    }

    @Override
    public void getUserError() {
        // On failure only the spinner is hidden; listData and the shown list stay as they were.
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * notify change list data
     */
    private void notifyDataChange(List<ChatUser> listPerson) {
        adapterSearchMention.setData(listPerson);
        adapterSearchMention.setMode(isShowSelected);
        adapterSearchMention.notifyDataSetChanged();
    }

    @OnClick(R2.id.ln_change)
    void changeMode() {
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        updateListMention();
    }

    /**
     * switch between all users and selected users
     */
    private void updateListMention() {
        // Clearing the text fires the watcher, which filters under the old mode; each branch's
        // notifyDataChange below then replaces that result.
        edtSearch.setText("");
        // Each call flips the flag: true leads to all users with the next arrow, false to a fresh
        // selection snapshot with the back arrow and a count.
        if (isShowSelected) {
            isShowSelected = !isShowSelected;
            imgNext.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.INVISIBLE);
            tvTotal.setVisibility(View.INVISIBLE);
            tvTitle.setText(tvTitle.getContext().getResources().getString(AppResources.StringResources.mode_people));
            notifyDataChange(listData);
        } else {
            isShowSelected = !isShowSelected;
            imgNext.setVisibility(View.INVISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            tvTitle.setText(tvTitle.getContext().getResources().getString(AppResources.StringResources.mode_selected));
            listDataSelected.clear();
            listDataSelected = getUserSelected();
            // Here 0 or 1 picks the singular resource, the same split updateTitle uses.
            tvTotal.setText(listDataSelected.size() + " " + tvTotal.getContext().getResources().getString(listDataSelected.size() <= 1 ? AppResources.StringResources.member : AppResources.StringResources.members).toLowerCase());
            notifyDataChange(listDataSelected);
        }
    }

    @OnClick(R2.id.tv_cancel)
    void dismissDialog() {
        dismiss();
    }

    @OnClick(R2.id.layout_done)
    void addMention() {
        if (isAddMention != null) {
            // The listener gets a new list built at this moment, and the dialog closes either way.
            isAddMention.selectedMention(getUserSelected());
        }
        dismiss();
    }

    /**
     * get list user selected
     *
     * @return list user
     */
    private List<ChatUser> getUserSelected() {
        List<ChatUser> listResult = new ArrayList<ChatUser>();
        for (ChatUser chatUser : listData) {
            // A user counts only when flagged and with a non-empty display name, so a flagged user
            // without one is neither counted nor returned.
            if (chatUser.isSelected() && !StringUtil.isEmpty(chatUser.getNameDisplay())) {
                listResult.add(chatUser);
            }
        }
        return listResult;
    }

    /**
     * SearchItem according key search
     */
    private void searchItem() {
        List<ChatUser> listResult;
        // In selected mode the filter runs over the snapshot, not over listData.
        listResult = searchUser(edtSearch.getText().toString(), isShowSelected ? listDataSelected : listData);
        notifyDataChange(listResult);
    }

    /**
     * @param key
     * @param listSearch
     * @return list search according key
     */
    private List<ChatUser> searchUser(String key, List<ChatUser> listSearch) {
        List<ChatUser> listResult = new ArrayList<ChatUser>();
        if (listSearch == null || listSearch.size() == 0) {
            return listResult;
        }
        for (ChatUser chatUser : listSearch) {
            // Case-insensitive substring match on first and last name joined by a space: "ab" and
            // "cd" give "ab cd", which the key "B C" matches; an empty key matches everyone.
            if ((chatUser.getFirstName() + " " + chatUser.getLastName()).toLowerCase()
                    .contains(key.toLowerCase())) {
                listResult.add(chatUser);
            }

        }
        return listResult;
    }
}
