/*
 * Declares no members; in this package it is only an empty type.
 */
package app.auth.verify;

public interface UnlockListener {
}
