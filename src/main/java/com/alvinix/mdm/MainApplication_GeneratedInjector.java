package com.alvinix.mdm;

/**
 * Members are injected into the application object through this method, which the singleton
 * component implements.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
