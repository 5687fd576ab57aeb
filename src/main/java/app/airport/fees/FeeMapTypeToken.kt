/*
 * Carries the generic Map<String, Airport> type so Gson can deserialize saved fee maps.
 */
package app.airport.fees

import com.quarera.core.domain.data.Airport
import com.google.gson.reflect.TypeToken

class FeeMapTypeToken : TypeToken<MutableMap<String, Airport>>()
