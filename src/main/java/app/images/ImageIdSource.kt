/*
 * Contract exposing an ordered list of integer image resource IDs.
 */
package app.images

interface ImageIdSource {
    val imageIds: List<Int>
}
