/*
 * Declares the one method through which a LogbookFragment receives its injected members.
 */
package com.example.light_wings.ui.logbook;

public interface LogbookFragment_GeneratedInjector {
  void injectLogbookFragment(LogbookFragment logbookFragment);
}
