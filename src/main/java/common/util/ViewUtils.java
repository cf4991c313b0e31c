package common.util;

/**
 * The same helpers as app.util.ViewUtils, under the name the share listeners use.
 */
public class ViewUtils extends app.util.ViewUtils {
}
