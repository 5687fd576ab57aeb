package app.airport.fees

import com.quarera.core.domain.data.AirportFeesData

// Orders fee schedules by validFrom, newest first
class FeeDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped arguments give descending order. Anything other than AirportFeesData fails the
        // cast.
        return compareValues((o2 as AirportFeesData).validFrom, (o1 as AirportFeesData).validFrom)
    }
}
