/*
 * Adapts KeyModule.provide to a Factory of Boolean, and get boxes its true result. create returns
 * a single shared instance held in a nested class. That instance is only created when create is
 * first called.
 */
package com.example.light_wings.ui.logbook;

import dagger.internal.Factory;

public final class LogbookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LogbookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogbookViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LogbookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogbookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
