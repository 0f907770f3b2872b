package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.msteam.chat.remote.ChatMessageRepository;
import jp.selrerex.msteam.chat.remote.TeamRepository;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.datasource.MessageDataSource;

/**
 * The data sources of the chat: teams, users, files and add-ons from TeamRepository, messages from
 * ChatMessageRepository.
 */
@Module
public abstract class DataModule {

    @Binds
    abstract MSTDataSource bindMSTDataSource(TeamRepository repository);

    @Binds
    abstract MessageDataSource bindMessageDataSource(ChatMessageRepository repository);
}
