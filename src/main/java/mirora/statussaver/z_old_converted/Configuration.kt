package mirora.statussaver.z_old_converted

/**
 * Helper object holding app-wide integer constants
 */
object Configuration {
    /**
     * Frequency of "Rate This APP" dialog presenting
     */
    val RATE_DIALOG_FREQUENCY = 2
}
