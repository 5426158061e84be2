/*
 * Response model with the user's level, 0 until parsed.
 */
package com.net.httpworker.entity

/**
 * The user's level.
 */
class LevelData {
    var level: Int = 0
}
