/*
 * The four main-screen lifecycle points, declared in the order they occur.
 */
package com.net.httpworker.entity

/**
 * The main screen's life, as MainServiceProvider hands it to the modules that wait for it.
 */
enum class LifeEvent {
    ON_CREATE, ON_RESUME, ON_PAUSE, ON_DESTROY
}
