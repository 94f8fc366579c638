package com.example.light_wings.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _flightDao: Lazy<FlightDao> = lazy {
    FlightDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "400baa5aac2c923c930f807b4e6d4554", "f3d978192146d105763d6be70450724f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `flights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `startTime` TEXT NOT NULL, `landingTime` TEXT NOT NULL, `blockTime` TEXT NOT NULL, `landings` INTEGER NOT NULL, `startICAO` TEXT NOT NULL, `destinationICAO` TEXT NOT NULL, `startHobbs` TEXT NOT NULL, `endHobbs` TEXT NOT NULL, `aircraftRegistration` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '400baa5aac2c923c930f807b4e6d4554')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `flights`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFlights: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFlights.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("startTime", TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("landingTime", TableInfo.Column("landingTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("blockTime", TableInfo.Column("blockTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("landings", TableInfo.Column("landings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("startICAO", TableInfo.Column("startICAO", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("destinationICAO", TableInfo.Column("destinationICAO", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("startHobbs", TableInfo.Column("startHobbs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("endHobbs", TableInfo.Column("endHobbs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFlights.put("aircraftRegistration", TableInfo.Column("aircraftRegistration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFlights: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFlights: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFlights: TableInfo = TableInfo("flights", _columnsFlights, _foreignKeysFlights, _indicesFlights)
        val _existingFlights: TableInfo = read(connection, "flights")
        if (!_infoFlights.equals(_existingFlights)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |flights(com.example.light_wings.data.local.Flight).
              | Expected:
              |""".trimMargin() + _infoFlights + "\n" +
                  " Found:\n" + _existingFlights)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "flights")
  }

  public override fun clearAllTables() {
    super.performClear(false, "flights")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FlightDao::class, FlightDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun flightDao(): FlightDao = _flightDao.value
}
