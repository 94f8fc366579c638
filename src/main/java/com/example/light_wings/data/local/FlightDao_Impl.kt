/*
 * Implements FlightDao on top of a RoomDatabase by turning each call into SQL against the flights
 * table. Inserts go through one insert adapter, built in init, that binds all eleven Flight fields
 * in column order. The deletes prepare a fresh statement on each call and run it through
 * performSuspending. getAllFlights wraps its query in createFlow, which watches the flights table,
 * so the list is read again after writes to it. The database passed to the constructor is the only
 * shared state, and every operation goes through it.
 */
package com.example.light_wings.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class FlightDao_Impl(
  __db: RoomDatabase,
) : FlightDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFlight: EntityInsertAdapter<Flight>
  init {
    this.__db = __db
    this.__insertAdapterOfFlight = object : EntityInsertAdapter<Flight>() {
      // nullif(?, 0) turns the default id of 0 into NULL, so SQLite assigns a new rowid. A nonzero
      // id is stored as given. INSERT OR ABORT makes a duplicate id fail the insert instead of
      // replacing the existing row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `flights` (`id`,`date`,`startTime`,`landingTime`,`blockTime`,`landings`,`startICAO`,`destinationICAO`,`startHobbs`,`endHobbs`,`aircraftRegistration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes start at 1 and must match the column list in createQuery. Reordering
      // one side without the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Flight) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.date)
        statement.bindText(3, entity.startTime)
        statement.bindText(4, entity.landingTime)
        statement.bindText(5, entity.blockTime)
        statement.bindLong(6, entity.landings.toLong())
        statement.bindText(7, entity.startICAO)
        statement.bindText(8, entity.destinationICAO)
        statement.bindText(9, entity.startHobbs)
        statement.bindText(10, entity.endHobbs)
        statement.bindText(11, entity.aircraftRegistration)
      }
    }
  }

  /**
   * The adapter binds the given Flight and executes the prepared insert on the connection that
   * performSuspending provides.
   */
  public override suspend fun insert(flight: Flight): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFlight.insert(_connection, flight)
  }

  public override fun getAllFlights(): Flow<List<Flight>> {
    val _sql: String = "SELECT * FROM flights ORDER BY id DESC"
    // The table array tells Room which table changes should rerun this block. Each rerun rebuilds
    // the whole list, with the highest id first.
    return createFlow(__db, false, arrayOf("flights")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column index is looked up by name once per query rather than once per row. This
        // keeps the mapping correct whatever column order SELECT * returns, and a missing column
        // throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfLandingTime: Int = getColumnIndexOrThrow(_stmt, "landingTime")
        val _columnIndexOfBlockTime: Int = getColumnIndexOrThrow(_stmt, "blockTime")
        val _columnIndexOfLandings: Int = getColumnIndexOrThrow(_stmt, "landings")
        val _columnIndexOfStartICAO: Int = getColumnIndexOrThrow(_stmt, "startICAO")
        val _columnIndexOfDestinationICAO: Int = getColumnIndexOrThrow(_stmt, "destinationICAO")
        val _columnIndexOfStartHobbs: Int = getColumnIndexOrThrow(_stmt, "startHobbs")
        val _columnIndexOfEndHobbs: Int = getColumnIndexOrThrow(_stmt, "endHobbs")
        val _columnIndexOfAircraftRegistration: Int = getColumnIndexOrThrow(_stmt, "aircraftRegistration")
        val _result: MutableList<Flight> = mutableListOf()
        while (_stmt.step()) {
          val _item: Flight
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed with toInt.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpStartTime: String
          _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
          val _tmpLandingTime: String
          _tmpLandingTime = _stmt.getText(_columnIndexOfLandingTime)
          val _tmpBlockTime: String
          _tmpBlockTime = _stmt.getText(_columnIndexOfBlockTime)
          val _tmpLandings: Int
          _tmpLandings = _stmt.getLong(_columnIndexOfLandings).toInt()
          val _tmpStartICAO: String
          _tmpStartICAO = _stmt.getText(_columnIndexOfStartICAO)
          val _tmpDestinationICAO: String
          _tmpDestinationICAO = _stmt.getText(_columnIndexOfDestinationICAO)
          val _tmpStartHobbs: String
          _tmpStartHobbs = _stmt.getText(_columnIndexOfStartHobbs)
          val _tmpEndHobbs: String
          _tmpEndHobbs = _stmt.getText(_columnIndexOfEndHobbs)
          val _tmpAircraftRegistration: String
          _tmpAircraftRegistration = _stmt.getText(_columnIndexOfAircraftRegistration)
          // The arguments are positional, so they must stay in the order Flight declares its
          // properties.
          _item = Flight(_tmpId,_tmpDate,_tmpStartTime,_tmpLandingTime,_tmpBlockTime,_tmpLandings,_tmpStartICAO,_tmpDestinationICAO,_tmpStartHobbs,_tmpEndHobbs,_tmpAircraftRegistration)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing the statement in finally releases it even when reading a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * An id that matches no row simply deletes nothing and raises no error.
   */
  public override suspend fun deleteById(flightId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM flights WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Index 1 binds flightId to the only ? in the statement.
      _stmt.bindLong(_argIndex, flightId.toLong())
      _stmt.step()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM flights"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because every Flight field is an Int or a String, so no type converters
     * are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
