package com.net.httpworker.entity

/**
 * The server's settings for the app; no field is read yet.
 */
class SystemConfigData
