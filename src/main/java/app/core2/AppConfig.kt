package app.core2

/**
 * App settings read from resources; ResourceConfig is the implementation.
 */
interface AppConfig {
    fun getAuth0Scheme(): String
    fun getAuth0ClientId(): String
    fun getPrivacyPolicyUrl(): String
    fun getTosUrl(): String
    fun getFileProviderAuthority(): String
    fun getMapboxAccessToken(): String
    fun getEfleetApiToken(): String
    fun getEfleetApiKey(): String

    /**
     * The driver's JWT (JwtManager's); null when none is stored.
     */
    fun getToken(): String?
}
