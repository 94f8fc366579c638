/*
 * Produces a FaaApiService by fetching a Retrofit instance from its provider on each get call and
 * passing it to NetworkModule.INSTANCE.provideFaaApiService. create stores the provider without
 * resolving it. The static provideFaaApiService serves callers that already hold a Retrofit
 * instance. A null result is never returned.
 */
package com.example.light_wings.di;

import com.example.light_wings.data.network.FaaApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFaaApiServiceFactory implements Factory<FaaApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideFaaApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FaaApiService get() {
    // The Retrofit instance is requested anew at every call; sharing depends on how
    // retrofitProvider is scoped.
    return provideFaaApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFaaApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFaaApiServiceFactory(retrofitProvider);
  }

  public static FaaApiService provideFaaApiService(Retrofit retrofit) {
    // A null service from the module method fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFaaApiService(retrofit));
  }
}
