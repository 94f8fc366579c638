/*
 * Builds a LogbookViewModel from a FlightRepository. create only stores the provider. get resolves
 * the provider on every call and passes the repository to newInstance, so each call yields a new
 * view model. newInstance serves callers that already hold a repository.
 */
package com.example.light_wings.ui.logbook;

import com.example.light_wings.data.repository.FlightRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogbookViewModel_Factory implements Factory<LogbookViewModel> {
  private final Provider<FlightRepository> flightRepositoryProvider;

  private LogbookViewModel_Factory(Provider<FlightRepository> flightRepositoryProvider) {
    this.flightRepositoryProvider = flightRepositoryProvider;
  }

  @Override
  public LogbookViewModel get() {
    // The repository is fetched fresh at each call; whether it is shared depends on the provider.
    return newInstance(flightRepositoryProvider.get());
  }

  public static LogbookViewModel_Factory create(Provider<FlightRepository> flightRepositoryProvider) {
    return new LogbookViewModel_Factory(flightRepositoryProvider);
  }

  public static LogbookViewModel newInstance(FlightRepository flightRepository) {
    return new LogbookViewModel(flightRepository);
  }
}
