// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState ANY = new ModalityState();
  public static final ModalityState NON_MODAL = new ModalityState();

  public static ModalityState any() {
    return ANY;
  }

  /** No modal dialogs are open here. */
  public static ModalityState current() {
    return NON_MODAL;
  }

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  /** No modal dialogs are open here, so every state is accepted. */
  public boolean accepts(ModalityState state) {
    return true;
  }
}
