/*
 * Shows one chat user's profile, taking the user either whole from the launching intent or by
 * asking the presenter to fetch it by chat id and user id. Both paths end in showData, which loads
 * the avatar, appends one title/content row per field to rootContainer, then sets up the mail and
 * phone buttons. The two visibility flags are computed once in bindLinkServiceView and read later
 * by the click listeners. The progress bar is shown only around a fetch and is hidden by either
 * presenter callback.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.common.app.R;
import jp.selrerex.common.app.R2;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTUserProfileActivity extends MSTBaseActivity<UserProfileContract.View, UserProfileContract.Presenter>
        implements UserProfileContract.View {

    /**
     * Intent extra keys; when MST_USER_KEY is present the serialized user is shown directly and
     * the two id extras are ignored.
     */
    public static final String MST_USER_ID = "MST_USER_ID";
    public static final String MST_CHAT_ID = "MST_CHAT_ID";
    public static final String MST_USER_KEY = "MST_USER_KEY";

    /**
     * Type codes that tell setupLinkServiceImageView which button it is configuring.
     */
    private static final int IV_MAIL = 1;
    private static final int IV_TEL = 2;
    @BindView(R2.id.root_container)
    LinearLayout rootContainer;
    @BindView(R2.id.img_ava)
    CircleFallbackLabelImageView ivAvatar;
    @BindView(R2.id.iv_mail)
    ImageView ivMail;
    @BindView(R2.id.iv_tel)
    ImageView ivTel;
    @BindView(R2.id.pb_loading)
    ProgressBar pbLoading;

    @Inject
    MSTUserProfilePresenter presenter;

    private ImageLoader imageLoaderSpice;

    /**
     * chatId stays 0 and idUser stays null when the intent lacks those extras, and they are still
     * sent to the presenter in that state.
     */
    private int chatId;
    private String idUser;
    private ChatUser mstUser;

    /**
     * Both default to false, so taps before showData has run do nothing; bindLinkServiceView sets
     * them and the listeners read them.
     */
    private boolean isMailVisible;
    private boolean isTelVisible;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mst_profile;
    }

    @OnClick(R2.id.iv_back)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    protected UserProfileContract.Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Obtained before the early returns, so the loader is set even when there is nothing to
        // display.
        imageLoaderSpice = ImageLoader.getInstance(this);
        // With no intent or no extras the screen stays empty and no request is made.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(MST_USER_KEY)) {
            mstUser = (ChatUser) extras.getSerializable(MST_USER_KEY);
            showData();
        } else {
            if (extras.containsKey(MST_USER_ID)) {
                idUser = extras.getString(MST_USER_ID);
            }
            if (extras.containsKey(MST_CHAT_ID)) {
                chatId = extras.getInt(MST_CHAT_ID);
            }
            // Runs even when neither id extra was present, sending chatId 0 and a null idUser.
            loadDataUser();
        }
    }

    private void loadDataUser() {
        // Hidden again by getUserSuccess or getUserError, whichever the presenter calls.
        pbLoading.setVisibility(View.VISIBLE);
        presenter.getUser(chatId, idUser);
    }

    /**
     * Each call appends five new rows (surname, given name, job, mail, phone) to rootContainer
     * without clearing earlier ones.
     */
    private void showData() {
        ErrorUtils.displayImage(ivAvatar, imageLoaderSpice, mstUser.getAvatar());
        addSection(getString(R.string.surname), mstUser.lastName);
        addSection(getString(R.string.given_name), mstUser.firstName);
        addSection(getString(R.string.job), mstUser.job);
        addSection(getString(R.string.mail), mstUser.getEmail());
        addSection(getString(R.string.phone), mstUser.getPhone());
        bindLinkServiceView();
    }

    private void addSection(String title, String content) {
        // Inflated without a parent and attached afterwards by addView, so every section is a
        // separate new view.
        View view = getLayoutInflater().inflate(R.layout.section_mst_user_profile, null, false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvTitle.setText(title);
        tvContent.setText(content);
        rootContainer.addView(view);
    }

    /**
     * The flags must be set before the two setup calls, which read them to choose activation and
     * background.
     */
    private void bindLinkServiceView() {
        isMailVisible = ChatHelper.mailVisible(mstUser, this);
        isTelVisible = ChatHelper.telVisible(mstUser);
        setupLinkServiceImageView(ivMail, IV_MAIL);
        setupLinkServiceImageView(ivTel, IV_TEL);
    }

    /**
     * Example: IV_MAIL with isMailVisible false gives a deactivated button with the disabled
     * background; its listener is still attached, but its own flag check makes taps do nothing.
     */
    private void setupLinkServiceImageView(ImageView imageView, int type) {
        View.OnClickListener onClickListener = null;
        switch (type) {
            case IV_MAIL:
                imageView.setActivated(isMailVisible);
                imageView.setBackground(ContextCompat.getDrawable(this, isMailVisible
                        ? R.drawable.bg_button_link_mail : R.drawable.bg_button_link_disable));
                onClickListener = mClickMail;
                break;
            case IV_TEL:
                imageView.setActivated(isTelVisible);
                imageView.setBackground(ContextCompat.getDrawable(this, isTelVisible
                        ? R.drawable.bg_button_link_tel : R.drawable.bg_button_link_disable));
                onClickListener = mClickTel;
                break;
            // An unknown type leaves the view untouched and attaches no listener.
            default:
                return;
        }
        imageView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener mClickMail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked again on click because the listener is attached whether or not the button is
            // enabled.
            if (isMailVisible) {
                ChatHelper.gotoMailService(mstUser, MSTUserProfileActivity.this);
            }
        }
    };

    private View.OnClickListener mClickTel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isTelVisible) {
                ChatHelper.gotoTelService(mstUser, MSTUserProfileActivity.this);
            }
        }
    };

    @Override
    public void getUserSuccess(List<ChatUser> userList) {
        pbLoading.setVisibility(View.GONE);
        // A null or empty list leaves the profile blank; when several users come back only the
        // first is shown.
        if (userList != null && userList.size() > 0) {
            mstUser = userList.get(0);
            showData();
        }
    }

    @Override
    public void getUserError() {
        // Only the loading indicator is removed; no error is shown to the user.
        pbLoading.setVisibility(View.GONE);
    }
}
