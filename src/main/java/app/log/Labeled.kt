/*
 * Declares a single method that returns a text label for the implementing object.
 */
package app.log

interface Labeled {
    fun label(): String
}
