/*
 * Supplies an AlertsFeed on invoke, built from the outbox storage, which forces that lazy, the
 * profile repository and the shared NavigationState.
 */
package com.renmetix.androidcore

import alerts.AlertsFeed
import core.NavigationState
import app.outbox.FileStorage
import engine.user.UserProfileRepository

internal class CoreApplicationFactoryA(
  private val userProfileRepository: UserProfileRepository,
  private val pluginCallback: NavigationState,
  private val outbox: Lazy<FileStorage>
) : () -> AlertsFeed {
  override fun invoke(): AlertsFeed = AlertsFeed(
    outbox.value,
    userProfileRepository,
    pluginCallback
  )
}
