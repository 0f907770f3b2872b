/*
 * Shows a profile from its intent extras alone, with no request made here. The action button's use
 * depends on whether a ChatUser was passed. With a user, it opens the conversation through
 * ChatActivity.startWithUserId. Without one, it opens ManageUsersActivity in group-profile mode
 * for this id.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.ChatUser;
import jp.selrerex.chat.resources.R;

/**
 * The profile of another user, a group or a room: its picture, name and details. A user's profile opens the
 * chat with the user; a group's or a room's lists its members.
 */
public class ProfileOtherActivity extends BaseActivity {

    /**
     * Request code passed when opening the member list.
     */
    private static final int REQUEST_MEMBERS = 1;

    /**
     * @param user the user, or null for a group or a room
     * @param email, phone, department details shown when given
     */
    public static void openOtherProfile(Activity activity, int id, String image, String displayName, ChatUser user,
                                        String email, String phone, String department) {
        // The three details are joined into one "details" extra for the screen to show as is.
        activity.startActivity(new Intent(activity, ProfileOtherActivity.class).putExtra("id", id)
                .putExtra("image", image).putExtra("name", displayName).putExtra("user", user)
                .putExtra("details", join(email, phone, department)));
    }

    /**
     * Skips null entries and puts a newline only between kept ones. For example, ("mail", null,
     * "Sales") gives "mail\nSales", and all nulls give "".
     */
    private static String join(String... details) {
        StringBuilder text = new StringBuilder();
        for (String detail : details) {
            if (detail != null) {
                text.append(text.length() > 0 ? "\n" : "").append(detail);
            }
        }
        return text.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesschat_profile);
        // A missing id reads as 0.
        final int id = getIntent().getIntExtra("id", 0);
        final String name = getIntent().getStringExtra("name");
        final ChatUser user = (ChatUser) getIntent().getSerializableExtra("user");
        ((TextView) findViewById(R.id.screenTitle)).setText(name);
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        imageLoader.setSpiceManager(spiceManager);
        // The default picture depends on whether a user was passed.
        imageLoader.displayImage((ImageView) findViewById(R.id.profile_image), getIntent().getStringExtra("image"),
                user != null ? ImageLoader.DEFAULT_USER_IMAGE : ImageLoader.DEFAULT_GROUP_IMAGE);
        ((TextView) findViewById(R.id.profile_details)).setText(getIntent().getStringExtra("details"));
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        Button action = findViewById(R.id.profile_action);
        if (user != null) {
            action.setText(R.string.businesschat_chat);
            // The caller stays open, because finishCaller is false.
            action.setOnClickListener(v -> ChatActivity.startWithUserId(this, String.valueOf(id), false,
                    user.getFirstName(), user.getLastName(), user));
        } else {
            action.setText(R.string.businesschat_members);
            action.setOnClickListener(v -> ManageUsersActivity.start(this, String.valueOf(id), name,
                    ManageUsersActivity.MODE_PROFILE_GROUP, REQUEST_MEMBERS));
        }
    }
}
