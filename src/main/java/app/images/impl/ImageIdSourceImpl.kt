/*
 * Supplies four icon IDs in fixed order; the list is built once per instance.
 */
package app.images.impl

import app.images.ImageIdSource
import app.services.IconResourceIds

class ImageIdSourceImpl : ImageIdSource {
    override val imageIds: List<Int> = listOf(
        IconResourceIds.firstIconId,
        IconResourceIds.secondIconId,
        IconResourceIds.thirdIconId,
        IconResourceIds.fourthIconId
    )
}
