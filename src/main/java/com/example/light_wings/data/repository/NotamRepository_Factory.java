/*
 * Supplies NotamRepository objects for Dagger: create stores providers for the FAA API service and
 * the auth service. Each get call takes one of each from them and hands both to newInstance, which
 * runs the constructor.
 */
package com.example.light_wings.data.repository;

import com.example.light_wings.data.network.AuthApiService;
import com.example.light_wings.data.network.FaaApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotamRepository_Factory implements Factory<NotamRepository> {
  private final Provider<FaaApiService> apiServiceProvider;

  private final Provider<AuthApiService> authServiceProvider;

  private NotamRepository_Factory(Provider<FaaApiService> apiServiceProvider,
      Provider<AuthApiService> authServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public NotamRepository get() {
    // This class caches nothing, so every call returns a new repository. Both providers are
    // queried on each call, in constructor argument order.
    return newInstance(apiServiceProvider.get(), authServiceProvider.get());
  }

  public static NotamRepository_Factory create(Provider<FaaApiService> apiServiceProvider,
      Provider<AuthApiService> authServiceProvider) {
    return new NotamRepository_Factory(apiServiceProvider, authServiceProvider);
  }

  /**
   * Static, so code that already holds both services can build a repository without going through
   * providers.
   */
  public static NotamRepository newInstance(FaaApiService apiService,
      AuthApiService authService) {
    return new NotamRepository(apiService, authService);
  }
}
