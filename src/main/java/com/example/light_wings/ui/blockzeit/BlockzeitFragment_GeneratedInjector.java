/*
 * Declares the one method through which a BlockzeitFragment receives its injected members.
 */
package com.example.light_wings.ui.blockzeit;

public interface BlockzeitFragment_GeneratedInjector {
  void injectBlockzeitFragment(BlockzeitFragment blockzeitFragment);
}
