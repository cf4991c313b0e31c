/*
 * Declares one query, canDismiss, whose boolean answer each implementer decides.
 */
package app.activityresult;

public interface Dismissable {
    boolean canDismiss();
}
