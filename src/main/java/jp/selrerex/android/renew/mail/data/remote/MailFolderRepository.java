/*
 * Fetches folder lists for a given service uri and wraps each result in a deferred RxJava
 * Observable; the services include mail, address book and file manager. Each method picks a
 * backend by comparing the uri with fixed action strings. It obtains that backend from the
 * DataAccessController that all methods share. The menu tree is also cached per provider number in
 * MailCache. A cached entry is served without contacting any backend, and a fresh reply is stored
 * only when its code is HTTP 200.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.data.cache.MailCache;
import jp.selrerex.android.renew.mail.remote.FolderApi;
import jp.selrerex.common.api.auth.ApiAuthenticationException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.AttachmentFolderNoAuthorityException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ConnectBindFailException;
import jp.selrerex.common.exception.ConnectTimeoutException;
import jp.selrerex.common.exception.DecompressionException;
import jp.selrerex.common.exception.ReadFailException;
import jp.selrerex.common.exception.MalformedResponseException;
import jp.selrerex.common.exception.ZipConstraintException;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.filemanager.FileManagerApi;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.ExchangeMail;
import jp.selrerex.common.data.mail.ImapMail;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.NotesMail;
import jp.selrerex.common.data.rabbit.RabbitMenu;
import jp.selrerex.common.data.rabbit.RabbitService;
import jp.selrerex.common.data.home.HomeSelection;

public class MailFolderRepository implements FolderApi {
    /**
     * Taken from the application core when the repository is constructed, so the core must exist
     * by then. Every deferred call below reuses this one controller.
     */
    DataAccessController controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    private static final String KEY_MENU_TREE = "menu_tree";

    /**
     * The key depends only on the provider number: provider 3 gives "menu_tree3". Calls for the
     * same provider with different uri values therefore share one cache entry.
     */
    private String buildCacheKey(int providerNo) {
        return KEY_MENU_TREE + providerNo;
    }

    @Override
    public Observable<MailFolderList> getFileFolderList(final MailRequest request, final String uri) {
        return Observable.defer(new Callable<ObservableSource<? extends MailFolderList>>() {
            @Override
            public ObservableSource<? extends MailFolderList> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                MailFolderList mailFolderList = null;
                if ("FileManager.do".equals(uri)) {
                    // The request is cast to FolderTreeRequest here, so a caller using
                    // "FileManager.do" must pass that subtype. Otherwise the subscriber receives a
                    // ClassCastException.
                    mailFolderList = controller.getInstance(FileManagerApi.class).getFolderTree((FolderTreeRequest) request);
                }
                // Any other uri leaves the list null. That null is passed to defer as the source,
                // which RxJava 2 reports to the subscriber as an error.
                return mailFolderList != null ? Observable.just(mailFolderList) : null;
            }
        });
    }

    @Override
    public Observable<MailFolderList> getFolderList(final MailRequest request, final String uri) {
        return Observable.defer(new Callable<ObservableSource<? extends MailFolderList>>() {
            @Override
            public ObservableSource<? extends MailFolderList> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                MailFolderList mailFolderList = null;
                // Calling equals on the literal tolerates a null uri: it simply matches no branch
                // and the list stays null.
                if ("Exchange.do".equals(uri)) {
                    mailFolderList = controller.getInstance(ExchangeMail.class).getFolderList(request);
                } else if ("Imap.do".equals(uri)) {
                    mailFolderList = controller.getInstance(ImapMail.class).getFolderList(request);
                } else if ("Notes.do".equals(uri)) {
                    mailFolderList = controller.getInstance(NotesMail.class).getFolderList(request);
                } else if ("Address.do".equals(uri)) {
                    // Address book entries come from getMenuTree rather than getFolderList, but
                    // they are returned as the same MailFolderList type.
                    mailFolderList = controller.getInstance(AddressBook.class).getMenuTree(request);
                }

                return mailFolderList != null ? Observable.just(mailFolderList) : null;
            }
        });
    }

    @Override
    public Observable<MailFolderList> getFolderTree(final FolderTreeRequest request, final String uri) {
        return Observable.defer(new Callable<ObservableSource<? extends MailFolderList>>() {
            @Override
            public ObservableSource<? extends MailFolderList> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                MailFolderList mailFolderList = null;
                // Unlike the other methods, this calls equals on uri itself. A null uri throws
                // NullPointerException inside the callable and reaches the subscriber as an error.
                if (uri.equals("FileManager.do")) {
                    mailFolderList = controller.getInstance(FileManagerApi.class).getFolderTree(request);
                }
                return mailFolderList != null ? Observable.just(mailFolderList) : null;
            }
        });
    }

    @Override
    public Observable<MailFolderList> getMenuTree(final MailRequest request, final String uri) {
        // The key and the cache check below run when getMenuTree is called, not at subscription.
        // If no entry exists at call time, this Observable always fetches, even if another call
        // stores an entry before it is subscribed.
        final String key = buildCacheKey(request.getProviderNo());
        // Serve the menu tree from the cache when one is stored for this provider
        if (MailCache.getInstance().hasCacheFor(key)) {
            return Observable.fromCallable(new Callable<MailFolderList>() {
                @Override
                public MailFolderList call() {
                    // The entry is read at subscription time and cast to MailFolderList. The value
                    // stored under this key must be that type, as the put in this method ensures.
                    return (MailFolderList) MailCache.getInstance().getCacheForKey(key);
                }
            });
        }

        return Observable.defer(new Callable<ObservableSource<? extends MailFolderList>>() {
            @Override
            public ObservableSource<? extends MailFolderList> call() throws CommunicationException, MalformedResponseException {
                MailFolderList mailFolderList = null;
                // Read at subscription time and used only by the Exchange branch.
                final boolean isGalaho = SelrerexRenewApplicationCore.getInstance().isGalaho();
                // Switching on a String calls hashCode on uri, so a null uri throws
                // NullPointerException here. An unlisted uri matches no case and leaves the list
                // null.
                switch (uri) {
                    case "Rabbit.do":
                        // The controller hands back a RabbitService, which is cast to RabbitMenu
                        // to reach getMenuTree. Any other implementation fails with
                        // ClassCastException.
                        mailFolderList = ((RabbitMenu) controller.getInstance(RabbitService.class)).getMenuTree(request);
                        break;
                    case "FileManager.do":
                        mailFolderList = controller.getInstance(FileManagerApi.class).getMenuTree(request);
                        break;
                    case "Exchange.do":
                        ExchangeMail exchangeMail = controller.getInstance(ExchangeMail.class);
                        // These setters change the caller's own request object before it is sent.
                        // When isGalaho is true, task and memo folders are left out; otherwise
                        // both are requested.
                        request.setIncludeFolderTask(!isGalaho);
                        request.setIncludeFolderMemo(!isGalaho);
                        mailFolderList = exchangeMail.getMenuTree(request);
                        break;
                    case "Imap.do":
                        mailFolderList = controller.getInstance(ImapMail.class).getMenuTree(request);
                        break;
                    case "Notes.do":
                        mailFolderList = controller.getInstance(NotesMail.class).getMenuTree(request);
                        break;
                    case "HomeUI.do":
                        // HomeUI.do answers with the selected folders rather than a menu tree. The
                        // result is still cached under the same provider key as every other case.
                        mailFolderList = controller.getInstance(HomeSelection.class).getFolderSelected(request);
                        break;
                }

                return mailFolderList != null ? Observable.just(mailFolderList) : null;
            }
        }).doOnNext(new Consumer<MailFolderList>() {
            @Override
            public void accept(MailFolderList folder) {
                // Only successful responses are cached
                if (folder != null && folder.getCode() == HttpURLConnection.HTTP_OK) {
                    // A reply with any other code, such as 401, still reaches the subscriber but
                    // is not stored, so the next call fetches again.
                    MailCache.getInstance().put(key, folder);
                }
            }
        });

    }

}
