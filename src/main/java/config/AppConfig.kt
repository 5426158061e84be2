package config

/**
 * Build-wide settings.
 */
object AppConfig {
    /**
     * 4 is the debug and test build: screenshots are allowed there.
     */
    @JvmField
    var environment: Int = 1
}
