/*
 * Dialog outcomes: proceed, skip this version, or dismiss.
 */
package app.update.dialog2

enum class UserChoice {
    Update, Ignore, Cancel
}
