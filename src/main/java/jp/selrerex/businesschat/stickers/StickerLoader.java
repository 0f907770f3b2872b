/*
 * Loads the sticker list for a page: it returns what the local greenDAO table already holds at
 * once, then fetches the page over the network and writes the outcome into that table on a
 * background thread. getData drives the flow, and each network outcome (success, server error or
 * request failure) becomes a StickersUpdateRequest. That request's runnable calls handleNewData
 * and then noticeOnDBChangeListener, which reports back on the UI thread. Table writes happen only
 * while the activity is a BaseChatActivity whose emoji drawer is opening. The static execService
 * links the update request that sets it to handleNewData, which stops it when a write is skipped
 * for that reason.
 */
package jp.selrerex.businesschat.stickers;

import android.app.Activity;
import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.network.requests.stickers.StickersPageRequest;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.models.PageData;
import jp.selrerex.businesschat.models.StickerItem;
import jp.selrerex.businesschat.models.greendao.StickerEntity;
import jp.selrerex.businesschat.models.greendao.StickersDao;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.common.ui.R;

public class StickerLoader {

    /**
     * Multiplier that turns the id of the last stored row into a negative base for failure
     * placeholder ids.
     */
    private static final int EMOJI_LOAD_FAILED_VALUE = -1;
    /**
     * Sentinel serverPage value telling handleNewData to replace the whole table instead of
     * merging one page.
     */
    private static final int NOT_SERVER_PAGE = -1;

    /**
     * Callbacks arrive on the UI thread. After a failed or rejected fetch, a listener can get
     * onStickersLoadFailed first and later onStickersDBChanged, once placeholders have been
     * written.
     */
    public interface StickersDBChangeListener {
        void onStickersDBChanged(final PageData stickersPageData);

        void onStickersLoadFailed();
    }

    /**
     * Called only for an API_SUCCESS response, before the table is updated.
     */
    public interface StickersNetworkListener {
        void onStickersNetworkResult();
    }

    /**
     * Executor of the most recent update request, kept so handleNewData can stop it.
     */
    private static ExecutorService execService;

    /**
     * Carries one page's network result, or an empty PageData after a failure, into the table.
     * serverPage chooses between a page merge, a placeholder fill and a full replace.
     */
    private static class StickersUpdateRequest extends BusinessChatSpiceRequest<Void> {
        private final Activity activity;
        private final StickersDBChangeListener onDBChangeListener;
        private final int serverPage;
        private PageData stickersHolder;

        public StickersUpdateRequest(Activity activity, PageData stickersHolder,
                                     final StickersDBChangeListener onDBChangeListener,
                                     final int serverPage) {

            super(Void.class);
            this.activity = activity;
            this.stickersHolder = stickersHolder;
            this.onDBChangeListener = onDBChangeListener;
            this.serverPage = serverPage;
        }

        @Override
        public Void loadDataFromNetwork() {
            // A new single-thread executor per request runs the table work off the request thread.
            // shutdown after execute lets the queued task finish while accepting no more tasks.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            Runnable weKnowWhereStickersWillBe = new Runnable() {

                @Override
                public void run() {
                    try {
                        // A page with items_per_page 0 is treated as the complete list, so the
                        // table is replaced and the listener receives that holder.
                        if (stickersHolder != null && stickersHolder.items_per_page == 0) {
                            StickerLoader.handleNewData(activity, stickersHolder.stickers, NOT_SERVER_PAGE);
                            noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);
                            return;
                        }
                        boolean handledData = false;
                        if (stickersHolder != null && stickersHolder.stickers != null) {
                            handledData = StickerLoader.handleNewData(activity, stickersHolder.stickers, serverPage);
                        } else {
                            handledData = StickerLoader.handleNewData(activity, null, serverPage);
                        }
                        // false covers an activity that is not a BaseActivity, a drawer that is
                        // not opening, and an empty table with no stickers to write.
                        if (handledData) {
                            noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);
                        } else {
                            noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                    }
                }
            };
            FutureTask ft = new FutureTask(weKnowWhereStickersWillBe, 0);
            executor.execute(ft);
            // Published so handleNewData can call shutdownNow on this executor.
            execService = executor;
            executor.shutdown();
            return null;
        }
    }


    /**
     * Reads every stored sticker, highest id first. An activity that is not a BaseActivity yields
     * an empty list, not null.
     */
    private static PageData getDBData(final Activity activity) {
        List<StickerItem> result = new ArrayList<>();
        if (activity instanceof BaseActivity) {
            List<StickerEntity> stickerEntityList = ((BaseActivity) activity).getDaoSession()
                    .getStickersDao()
                    .queryBuilder()
                    .orderDesc(StickersDao.Properties.Id)
                    .build()
                    .list();
            if (stickerEntityList != null) {
                for (StickerEntity stickerItem : stickerEntityList) {
                    result.add(handleOldData(stickerItem));
                }
            }
        }
        PageData data = new PageData();
        data.setStickersList(result);
        return data;
    }


    /**
     * Returns the cached stickers synchronously, and the network outcome arrives later through the
     * listeners. page is used both for the request and as the serverPage of the follow-up update.
     */
    public static PageData getData(final Activity activity,
                                   final SpiceManager spiceManager,
                                   final StickersDBChangeListener onDBChangeListener,
                                   final StickersNetworkListener onNetworkListener,
                                   int page) {
        PageData data = getDBData(activity);
        //Start network request
        spiceManager.execute(new StickersPageRequest(page), new BaseSpiceListener<PageData>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ErrorUtils.onFailedUniversal(null, activity);
                noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                // An empty PageData lets the update write failure placeholders for this page when
                // rows already exist.
                StickersUpdateRequest stickersUpdateRequest = new StickersUpdateRequest(activity, new PageData(),
                        onDBChangeListener, page);
                spiceManager.execute(stickersUpdateRequest, null);
            }

            @Override
            public void onRequestSuccess(PageData result) {
                super.onRequestSuccess(result);
                // Fallback text, shown when the server returns an error code without a message.
                String errorMessage = activity.getResources().getString(R.string.e_something_went_wrong);
                if (result.getCode() == BusinessChatResponse.API_SUCCESS) {
                    if (onNetworkListener != null) {
                        onNetworkListener.onStickersNetworkResult();
                    }
                    StickersUpdateRequest stickersUpdateRequest = new StickersUpdateRequest(activity, result,
                            onDBChangeListener, page);
                    spiceManager.execute(stickersUpdateRequest, null);
                } else {
                    ErrorUtils.onFailedUniversal(
                            (!TextUtils.isEmpty(result.getMessage())) ? result.getMessage() : errorMessage,
                            activity, result.getCode(), false);
                    noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                    StickersUpdateRequest stickersUpdateRequest = new StickersUpdateRequest(activity, new PageData(),
                            onDBChangeListener, page);
                    spiceManager.execute(stickersUpdateRequest, null);
                }
            }
        });
        return data;
    }


    private static StickerItem handleOldData(StickerEntity stickerEntity) {
        return new StickerItem(stickerEntity);
    }


    /**
     * Returns true once the drawer-opening check has passed and the chosen write path has run,
     * even if the received list was empty.
     */
    private static boolean handleNewData(final Activity activity, List<StickerItem> stickersList, int serverPage) {

        if (!(activity instanceof BaseActivity)) return false;

        if (serverPage != NOT_SERVER_PAGE) {
            StickersDao stickersDao = ((BaseActivity) activity).getDaoSession()
                    .getStickersDao();
            // All rows are loaded here only to count them.
            int countOfData = stickersDao.queryBuilder().list()
                    .size();
            if (stickersList != null) {
                // Pages are assumed to hold 16 stickers. For example, page 2 with 33 stored rows
                // gives 33 > 32, so the first 16 received items are inserted, each in place of the
                // stored row of its id; otherwise they are matched by id below.
                if (countOfData > serverPage * 16) {
                    if (activity instanceof BaseChatActivity && ((BaseChatActivity) activity).isDrawerEmojiOpening()) {
                        for (int i = 0; i < 16 && stickersList.size() > i; i++) {
                            // The stored row with the same key is deleted first, so the insert
                            // does not collide with it.
                            stickersDao.deleteByKey(stickersList.get(i).getId());
                            StickerItem item = stickersList.get(i);
                            stickersDao.insert(new StickerEntity(item.getId(), item.getFileName(), item.getIsDeleted(),
                                    item.getCreated(), item.getUrl(), item.getOrganizationId(), item.getUsedTimes()));
                        }
                        return true;
                    }
                } else {
                    if (activity instanceof BaseChatActivity && ((BaseChatActivity) activity).isDrawerEmojiOpening()) {
                        for (StickerItem stickerItem : stickersList) {
                            // Each received item is matched by id: an existing row is updated
                            // field by field, otherwise a new row is inserted.
                            StickerEntity itemInTable = stickersDao.queryBuilder()
                                    .where(StickersDao.Properties.Id.eq(stickerItem.getId()))
                                    .unique();
                            if (itemInTable != null) {
                                itemInTable.setFilename(stickerItem.getFileName());
                                itemInTable.setIs_deleted(stickerItem.getIsDeleted());
                                itemInTable.setCreated(stickerItem.getCreated());
                                itemInTable.setUrl(stickerItem.getUrl());
                                itemInTable.setOrganization_id(stickerItem.getOrganizationId());
                                itemInTable.setUsedTimes(stickerItem.getUsedTimes());
                                stickersDao.update(itemInTable);
                            } else {
                                stickersDao.insert(new StickerEntity(stickerItem.getId(), stickerItem.getFileName(),
                                        stickerItem.getIsDeleted(), stickerItem.getCreated(), stickerItem.getUrl(),
                                        stickerItem.getOrganizationId(), stickerItem.getUsedTimes()));
                            }
                        }
                        return true;
                    }
                }
            } else {
                // With no received list, a non-empty table gets a page of placeholders, while an
                // empty table gives nothing to copy from.
                if (countOfData > 0) {
                    if (activity instanceof BaseChatActivity && ((BaseChatActivity) activity).isDrawerEmojiOpening()) {
                        // list() has no ordering here, so the source is the last row in query
                        // order. For example, a last id of 40 gives a base of -40, and rows -41 to
                        // -56 are inserted with filename FAIL and the other fields copied from
                        // that row.
                        StickerEntity lastHeader = stickersDao.queryBuilder().list().get(countOfData - 1);
                        long lastId = lastHeader.getId() * EMOJI_LOAD_FAILED_VALUE;
                        // Fill one page with placeholder entries marked as failed, using negative ids
                        for (int i = 0; i < 16; i++) {
                            lastId--;
                            stickersDao.insert(new StickerEntity(lastId, "FAIL", lastHeader.getIs_deleted(),
                                    lastHeader.getCreated(), lastHeader.getUrl(), lastHeader.getOrganization_id(), lastHeader.getUsedTimes()));
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            }
        } else {
            // stickersList must be non-null here. A null list throws inside the loop, and the
            // runnable's catch turns that into a failure notice.
            if (activity instanceof BaseChatActivity && ((BaseChatActivity) activity).isDrawerEmojiOpening()) {
                StickersDao stickersDao = ((BaseActivity) activity).getDaoSession()
                        .getStickersDao();
                stickersDao.deleteAll();
                for (StickerItem stickerItem : stickersList) {
                    stickersDao.insert(new StickerEntity(stickerItem.getId(), stickerItem.getFileName(), stickerItem.getIsDeleted(),
                            stickerItem.getCreated(), stickerItem.getUrl(), stickerItem.getOrganizationId(), stickerItem.getUsedTimes()));
                }
                return true;
            }
        }
        // Reached when a BaseActivity fails the drawer-opening check on any path except the
        // empty-table one, so the background executor is stopped and cleared.
        execService.shutdownNow();
        execService = null;
        return false;
    }

    /**
     * Posts the result to the UI thread. A null listener is ignored, and finalResult is passed on
     * only when isSuccess is true.
     */
    private static void noticeOnDBChangeListener(final boolean isSuccess, final Activity activity,
                                                 final StickersDBChangeListener onDBChangeListener, final PageData finalResult) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onDBChangeListener != null) {
                    if (!isSuccess) {
                        onDBChangeListener.onStickersLoadFailed();
                    } else {
                        onDBChangeListener.onStickersDBChanged(finalResult);
                    }
                }
            }
        });
    }

}
