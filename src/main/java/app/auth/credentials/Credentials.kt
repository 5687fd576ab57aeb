/*
 * Holds an app id and an access key as two non-null strings.
 */
package app.auth.credentials

class Credentials(
    val appId: String,
    val accessKey: String
)
