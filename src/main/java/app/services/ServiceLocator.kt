package app.services

import app.images.ImageIdSource
import app.images.impl.ImageIdSourceImpl

object ServiceLocator {
    /**
     * The setter is private, so only code inside this object can replace the default
     * implementation.
     */
    var service: ImageIdSource = ImageIdSourceImpl()
        private set
}
