/*
 * Aggregates ActivityEntryPoints, FragmentModule and DataModule, so any component that installs
 * this module gets all three.
 */
package jp.selrerex.msteam.di;

import dagger.Module;

@Module(includes = {ActivityEntryPoints.class, FragmentModule.class, DataModule.class})
public class PresentationModule {

}
