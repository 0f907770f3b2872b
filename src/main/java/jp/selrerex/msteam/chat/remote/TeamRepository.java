/*
 * Exposes team, channel, user, add-on and file queries as RxJava Observables over RoboSpice. Each
 * method creates its request inside Observable.create, so the request is built and executed once
 * per subscription. The listener turns success into one item plus completion, and failure into
 * onError. In every listener the base class's handling runs before the emitter is signalled.
 */
package jp.selrerex.msteam.chat.remote;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.ChatRepository;
import jp.selrerex.msteam.repository.addon.AddOnResponse;
import jp.selrerex.msteam.repository.channel.ChannelListResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.ChatListResponse;
import jp.selrerex.msteam.repository.room.UserListRequest;
import jp.selrerex.msteam.repository.UserListResponse;

public class TeamRepository implements MSTDataSource {

    /**
     * Set by both field injection and the constructor.
     */
    @Inject
    SpiceManager spiceManager;

    @Inject
    public TeamRepository(SpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public Observable<UserListResponse> getAllUser() {
        // The request arguments are fixed, so every call asks for the same list.
        return Observable.create(emitter -> {
            UserListRequest
                    request = new UserListRequest(0, null, null, 1, null);
            spiceManager.execute(request, new BaseSpiceListener<UserListResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);
                    // Subscribers receive the SpiceException unchanged.
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(UserListResponse response) {
                    super.onRequestSuccess(response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<UserListResponse> getProfileUser(int type, int id, String search) {
        // The three arguments go to UserRoomSearchRequest unchanged; getUserOfTeam builds the same
        // request class through a two-argument form.
        return Observable.create(emitter -> {
            ChatRepository.UserRoomSearchRequest
                    request = new ChatRepository.UserRoomSearchRequest(type, id, search);
            spiceManager.execute(request, new BaseSpiceListener<UserListResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(UserListResponse response) {
                    super.onRequestSuccess(response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<ChatListResponse> getTeams(int type) {
        return Observable.create(emitter -> {
            // type is passed unchanged to RoomTypeSearchRequest, and the response is emitted as
            // one ChatListResponse.
            ChatRepository.RoomTypeSearchRequest request = new ChatRepository.RoomTypeSearchRequest(type);
            spiceManager.execute(request, new BaseSpiceListener<ChatListResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(ChatListResponse response) {
                    super.onRequestSuccess(response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<ChannelListResponse> getChannelOfTeam(int chatId) {
        return Observable.create(emitter -> {
            // The first argument is fixed at 3 and only chatId varies between calls.
            ChatRepository.RoomSearchRequest
                    request
                    = new ChatRepository.RoomSearchRequest(3, chatId);
            spiceManager.execute(request, new BaseSpiceListener<ChannelListResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(ChannelListResponse response) {
                    super.onRequestSuccess(response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<UserListResponse> getUserOfTeam(int chatId) {
        return Observable.create(emitter -> {
            // Two-argument form of the request getProfileUser builds, with a fixed first argument
            // of 1 and the given chat ID.
            ChatRepository.UserRoomSearchRequest
                    request
                    = new ChatRepository.UserRoomSearchRequest(1, chatId);
            spiceManager.execute(request, new BaseSpiceListener<UserListResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(UserListResponse response) {
                    super.onRequestSuccess(response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<AddOnResponse> getMoreApplicationData(int roomId) {
        return Observable.create(emitter -> {
            SpiceManager spiceManager = new SpiceManager();
            // roomId goes to RoomSearchByChatIdRequest with a fixed first argument of 4; the
            // result is one AddOnResponse.
            ChatRepository.RoomSearchByChatIdRequest
                    request
                    = new ChatRepository.RoomSearchByChatIdRequest(4, roomId);
            spiceManager.execute(request, new BaseSpiceListener<AddOnResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    emitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(AddOnResponse addOnResponse) {
                    super.onRequestSuccess(addOnResponse);
                    emitter.onNext(addOnResponse);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<FileSearchResponse> getFilesData(int roomId, int page, String pageLength) {
        return Observable.create(emitter -> {
            SpiceManager spiceManager = new SpiceManager();
            // roomId, page and pageLength pass through unchanged; pageLength is a string, so a
            // value such as "50" is sent as given.
            ChatRepository.FileListRequest
                    request
                    = new ChatRepository.FileListRequest(roomId, page, pageLength);
            spiceManager.execute(request, new BaseSpiceListener<FileSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    emitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(FileSearchResponse fileSearchResponse) {
                    super.onRequestSuccess(fileSearchResponse);
                    // One item, then completion; the Observable never emits more than one
                    // response.
                    emitter.onNext(fileSearchResponse);
                    emitter.onComplete();
                }
            });
        });
    }
}
