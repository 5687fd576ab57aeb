package com.quarera.network

/**
 * Interface to implement a request to the server.
 */
interface Request {

    /**
     * Method is called to request and process a server response.
     *
     * @see ResultCallback
     */
    fun execute()
}
