/*
 * Exposes KeyModule.provide as a Factory of Boolean, and get boxes the true it returns. create
 * hands back one shared instance kept in a nested holder class. The holder is first initialized,
 * and the instance built, only when create is first called.
 */
package com.example.light_wings.ui.blockzeit;

import dagger.internal.Factory;

public final class BlockzeitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlockzeitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlockzeitViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BlockzeitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlockzeitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
