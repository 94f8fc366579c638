/*
 * Supplies a FlightDao by taking an AppDatabase from its provider on each get call and passing it
 * to DatabaseModule.INSTANCE.provideFlightDao. create only wraps the provider. The static
 * provideFlightDao can be called directly when a database is already at hand. A null returned by
 * the module method is rejected rather than handed on.
 */
package com.example.light_wings.di;

import com.example.light_wings.data.local.AppDatabase;
import com.example.light_wings.data.local.FlightDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideFlightDaoFactory implements Factory<FlightDao> {
  private final Provider<AppDatabase> databaseProvider;

  private DatabaseModule_ProvideFlightDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FlightDao get() {
    // The database is fetched from the provider on every call, so whether callers share one
    // database depends on that provider.
    return provideFlightDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideFlightDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFlightDaoFactory(databaseProvider);
  }

  public static FlightDao provideFlightDao(AppDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so every caller of get receives
    // a non-null FlightDao.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFlightDao(database));
  }
}
