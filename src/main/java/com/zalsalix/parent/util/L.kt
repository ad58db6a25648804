package com.zalsalix.parent.util

object L {

    /**
     * Delegates with a null tag, so both overloads drop the message.
     */
    fun d(message: String) {
        d(null, message)
    }

    fun d(tag: String?, message: String) {
        // Intentionally produces no output.
    }
}
