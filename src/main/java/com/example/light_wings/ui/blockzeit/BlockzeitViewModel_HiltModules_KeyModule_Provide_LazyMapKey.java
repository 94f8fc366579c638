/*
 * Holds the class name of BlockzeitViewModel as the string key for the KeyModule entry, with a
 * static field of that type.
 */
package com.example.light_wings.ui.blockzeit;

public final class BlockzeitViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.light_wings.ui.blockzeit.BlockzeitViewModel";

  static BlockzeitViewModel keepFieldType;
}
