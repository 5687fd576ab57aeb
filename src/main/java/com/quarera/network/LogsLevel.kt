package com.quarera.network

/** How much of each HTTP exchange [ApiClient] logs: nothing, headers, or headers and bodies */
enum class LogsLevel {
    NONE,
    LESS,
    FULL
}
