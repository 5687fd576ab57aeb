/*
 * A single shared observable Boolean that any observer can watch or set.
 */
package app.driver.status

import androidx.lifecycle.MutableLiveData

object OnlineStatus : MutableLiveData<Boolean>()
