/*
 * Declares the data operations for loading teams, a team's channels and users, all users, paged
 * file search results, add-on data and a user profile. Each one returns an RxJava Observable of
 * its response type.
 */
package jp.selrerex.msteam.datasource;

import io.reactivex.Observable;

import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.addon.AddOnResponse;
import jp.selrerex.msteam.repository.ChatListResponse;
import jp.selrerex.msteam.repository.UserListResponse;
import jp.selrerex.msteam.repository.channel.ChannelListResponse;

public interface MSTDataSource {

    Observable<ChatListResponse> getTeams(int limit);

    Observable<ChannelListResponse> getChannelOfTeam(int teamId);

    Observable<UserListResponse> getUserOfTeam(int teamId);

    Observable<UserListResponse> getAllUser();

    /**
     * Takes the page, the page size and the search text together as one call.
     */
    Observable<FileSearchResponse> getFilesData(int lastPage, int limit, String search);

    Observable<AddOnResponse> getMoreApplicationData(int versionCode);

    Observable<UserListResponse> getProfileUser(int version, int userId, String token);

}
