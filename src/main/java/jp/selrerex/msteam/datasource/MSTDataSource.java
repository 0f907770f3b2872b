package jp.selrerex.msteam.datasource;

import io.reactivex.ab;

import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.addon.AddOnResponse;
import jp.selrerex.msteam.repository.ChatListResponse;
import jp.selrerex.msteam.repository.UserListResponse;
import jp.selrerex.msteam.repository.channel.ChannelListResponse;

/**
 * Queries for teams, channels, users, files and add-ons. GetUserOfTeamUseCaseFactory hands this to
 * GetUserOfTeamUseCase.
 */
public interface MSTDataSource {

    ab<ChatListResponse> getTeams(int limit);

    ab<ChannelListResponse> getChannelOfTeam(int teamId);

    /**
     * Returns the same response type as getAllUser and getProfileUser.
     */
    ab<UserListResponse> getUserOfTeam(int teamId);

    ab<UserListResponse> getAllUser();

    ab<FileSearchResponse> getFilesData(int lastPage, int limit, String search);

    ab<AddOnResponse> getMoreApplicationData(int versionCode);

    ab<UserListResponse> getProfileUser(int version, int userId, String token);

}
