/*
 * Exactly two values, so the start-up choice is a plain either-or.
 */
package com.renmetix.androidcore

/**
 * The first screen CoreActivity shows on a fresh start: login when the login is required and the user
 * is not logged in, otherwise the content.
 */
enum class InitialAppState {
    LOGIN,
    CONTENT
}
