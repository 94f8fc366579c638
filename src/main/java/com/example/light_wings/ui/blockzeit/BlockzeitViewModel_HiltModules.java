/*
 * Registers BlockzeitViewModel in two Dagger maps keyed by its class. BindsModule maps the class
 * to the instance, typed as ViewModel, and KeyModule maps the same class to true. The private
 * constructors keep the holder and both modules from being instantiated.
 */
package com.example.light_wings.ui.blockzeit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlockzeitViewModel_HiltModules {
  private BlockzeitViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlockzeitViewModel.class)
    public abstract ViewModel binds(BlockzeitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BlockzeitViewModel.class)
    public static boolean provide() {
      // Only the key carries information here; the value is the constant true.
      return true;
    }
  }
}
