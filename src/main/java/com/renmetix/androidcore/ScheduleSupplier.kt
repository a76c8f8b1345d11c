/*
 * Each invoke builds a new InsertFinder over the lazily created schedule repository.
 */
package com.renmetix.androidcore

import app.schedule.InsertFinder
import app.schedule.ScheduleRepository

internal class ScheduleSupplier(private val repository: Lazy<ScheduleRepository>) : () -> InsertFinder {
  override fun invoke(): InsertFinder = InsertFinder(repository.value)
}
