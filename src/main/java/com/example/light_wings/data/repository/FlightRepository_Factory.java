/*
 * Builds FlightRepository objects for Dagger: create stores a FlightDao provider, and each get
 * call takes a DAO from it and passes it to newInstance, which runs the constructor.
 */
package com.example.light_wings.data.repository;

import com.example.light_wings.data.local.FlightDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlightRepository_Factory implements Factory<FlightRepository> {
  private final Provider<FlightDao> flightDaoProvider;

  private FlightRepository_Factory(Provider<FlightDao> flightDaoProvider) {
    this.flightDaoProvider = flightDaoProvider;
  }

  @Override
  public FlightRepository get() {
    // This class caches nothing, so every get call returns a new repository.
    return newInstance(flightDaoProvider.get());
  }

  public static FlightRepository_Factory create(Provider<FlightDao> flightDaoProvider) {
    return new FlightRepository_Factory(flightDaoProvider);
  }

  public static FlightRepository newInstance(FlightDao flightDao) {
    return new FlightRepository(flightDao);
  }
}
