/*
 * Shows the members who have seen a given message. startActivity puts the message id and sender id
 * into the Intent, and onCreate reads them back after setting up the title, the back button and a
 * list with pull-to-refresh turned off. With a message id present, getSeenByUsers sends a
 * SeenByRequest through spiceManager behind a progress dialog. A successful response fills the
 * list through setListView; any other outcome is reported through ErrorUtils.
 */
package jp.selrerex.businesschat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

import jp.selrerex.businesschat.adapter.MemberListAdapter;
import jp.selrerex.businesschat.network.api.message.SeenByRequest;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Member;
import jp.selrerex.businesschat.models.MembersResponse;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

public class SeenByActivity extends BaseActivity {

    /**
     * The adapter is set up with name clicks disabled and checkboxes hidden, so each row only
     * displays a member and offers no action.
     */
    private void setListView(List<Member> memberlist) {
        MemberListAdapter adapter = new MemberListAdapter(spiceManager,this, memberlist, null, null, true);
        adapter.disableNameClick(true);
        adapter.setCheckBox(false);
        PullToRefreshListView list=(((PullToRefreshListView) findViewById(R.id.main_list_view)));
        list.getRefreshableView().setAdapter(adapter);
    }

    /**
     * The extra keys "message_id" and "user_id" must match the keys onCreate reads, or the screen
     * gets -1 and makes no request.
     */
    public static void startActivity(Context context, long messageId, String senderId) {
        Intent intent=new Intent(context, SeenByActivity.class);
        intent.putExtra("message_id", messageId);
        intent.putExtra("user_id", senderId);
        context.startActivity(intent);
    }

    public void getSeenByUsers(final long messageId, String userId) {
        showNetDialog();
        SeenByRequest request=new SeenByRequest(messageId, userId);
        // Both callbacks dismiss the dialog opened by showNetDialog, so a request that ends either
        // way does not leave it on screen.
        spiceManager.execute(request, new BaseSpiceListener<MembersResponse>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                dismissNetDialog();
                ErrorUtils.onFailedUniversal(null, SeenByActivity.this, 0, false);
                super.onRequestFailure(spiceException);
            }

            @Override
            public void onRequestSuccess(MembersResponse response) {
                super.onRequestSuccess(response);
                dismissNetDialog();
                // This generic text is kept when the response is null or carries an empty message.
                String message=getResources().getString(R.string.e_something_went_wrong);
                // Only the API_SUCCESS code fills the list; any other code, or a null response,
                // goes to the error path.
                if (response != null && response.getCode() == BusinessChatResponse.API_SUCCESS) {
                    setListView(response.members_result);
                } else {
                    if(response!=null &&!TextUtils.isEmpty(response.getMessage())) {
                        message=response.getMessage();
                    }
                    // A null response is reported with code 0, since there is no code to read from
                    // it.
                    ErrorUtils.onFailedUniversal(message, SeenByActivity.this, response != null ? response.getCode() : 0, false);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deselect_users_in_group);
        TextView textView=(TextView) findViewById(R.id.screenTitle);
        textView.setText(getString(R.string.seen_by));
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        (((PullToRefreshListView) findViewById(R.id.main_list_view))).setMode(PullToRefreshBase.Mode.DISABLED);
        // The default of -1 marks a missing extra.
        long messageId=getIntent().getLongExtra("message_id", -1);
        String senderId=getIntent().getStringExtra("user_id");
        // Without a message id no request is sent, and the list stays empty.
        if(messageId==-1) {
            return;
        }
        getSeenByUsers(messageId, senderId);
    }
}
