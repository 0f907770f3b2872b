package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.mail.di.MailModule;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.res.R;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * The mails of a folder that match a search: from, subject and a span of dates. Its list is kept
 * apart from the folder's, and the read states it changes go to the folder's list too.
 */
public class MailSearchActivity extends MailListActivity {

    private SearchCondition mCondition;

    @Override
    protected MailListPresenter createPresenter() {
        return MailModule.provideSearchMailListPresenter();
    }

    @Override
    public String provideMailManagerKey() {
        return "SEARCH";
    }

    @Override
    protected void start() {
        findViewById(R.id.MailList_SearchBar).setVisibility(View.VISIBLE);
        findViewById(R.id.MailList_Folders).setVisibility(View.GONE);
        setFolder((FolderItem) getIntent().getSerializableExtra(EXTRA_FOLDER));
    }

    /** Searches with what the fields hold; a field left empty is not searched on. */
    @Override
    protected void search() {
        mCondition = new SearchCondition(text(R.id.MailList_SearchFrom), null, text(R.id.MailList_SearchSubject),
                null, text(R.id.MailList_SearchFromDate), text(R.id.MailList_SearchToDate));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (mCondition == null) {
            dismissRefreshLayout();
            return;
        }
        mPresenter.setPage(MailListPresenter.STARTING_PAGE);
        mPresenter.searchMails(mCondition, false, getSessionId());
    }

    @Override
    protected void loadMore() {
        mPresenter.setPage(mPresenter.getPage() + 1);
        mPresenter.searchMails(mCondition, true, getSessionId());
    }

    @Override
    protected SearchCondition getSearchCondition() {
        return mCondition;
    }

    private String text(int id) {
        String text = ((TextView) findViewById(id)).getText().toString().trim();
        return text.isEmpty() ? null : text;
    }
}
