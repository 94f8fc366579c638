/*
 * Builds a BlockzeitViewModel from an Application and a FlightRepository. create only stores the
 * two providers. get resolves both providers at every call and passes the results to newInstance,
 * so each call constructs a new view model. newInstance can also be called directly when both
 * dependencies are already at hand.
 */
package com.example.light_wings.ui.blockzeit;

import android.app.Application;

import com.example.light_wings.data.repository.FlightRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BlockzeitViewModel_Factory implements Factory<BlockzeitViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private BlockzeitViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
  }

  @Override
  public BlockzeitViewModel get() {
    // The application is fetched before the repository, matching the constructor's parameter
    // order.
    return newInstance(applicationProvider.get(), flightRepositoryProvider.get());
  }

  public static BlockzeitViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    return new BlockzeitViewModel_Factory(applicationProvider, flightRepositoryProvider);
  }

  public static BlockzeitViewModel newInstance(Application application,
      FlightRepository flightRepository) {
    return new BlockzeitViewModel(application, flightRepository);
  }
}
