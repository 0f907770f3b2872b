/*
 * Names eleven UI types as abstract methods of a Dagger module that PresentationModule includes:
 * ten fragments and MSTSelectionMentionDialog. Each method takes no arguments, declares no body
 * and carries no binding annotation other than @FragmentScoped. The injector bindings for all
 * eleven types are kept in the matching per-fragment subcomponent modules of this package, which
 * bind each Builder into the class-keyed AndroidInjector factory map.
 */
package jp.selrerex.msteam.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

@Module
public abstract class FragmentModule {

    @FragmentScoped
    abstract MSTTeamsFragment mstTeamsFragment();

    @FragmentScoped
    abstract MSTPeopleFragment mstPeopleFragment();

    @FragmentScoped
    abstract MSTPeopleModeAllFragment mstPeopleModeAllFragment();

    @FragmentScoped
    abstract MSTPeopleModeTeamsFragment mstPeopleModeTeamsFragment();

    @FragmentScoped
    abstract MSTFilesFragment mstFilesFragment();

    @FragmentScoped
    abstract MSTMoreFragment mstMoreFragment();

    @FragmentScoped
    abstract MSTChatModeFragment mstChatModeFragment();

    @FragmentScoped
    abstract MSTChatPrivateOrGroupFragment mstChatPrivateOrGroupFragment();

    @FragmentScoped
    abstract MSTChatTimeLineFragment mstChatTimeLineFragment();

    @FragmentScoped
    abstract MSTChatGeneralFragment mstChatGeneralFragment();

    /**
     * The dialog is listed with the fragments and carries the same scope as they do.
     */
    @FragmentScoped
    abstract MSTSelectionMentionDialog mstSelectionMentionDialog();

}
