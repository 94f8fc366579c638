/*
 * Holds the class name of LogbookViewModel as the string key for the KeyModule entry, with a
 * static field of that type.
 */
package com.example.light_wings.ui.logbook;

public final class LogbookViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.light_wings.ui.logbook.LogbookViewModel";

  static LogbookViewModel keepFieldType;
}
