// Stand-in for the support library's AlertDialog params under another name; same class as app.dialog.AlertParams.
package e;

import ui.DialogParams;

/**
 * The last link of the params names: the builder holds an instance of this class, so a cast to any
 * of the names succeeds.
 */
public class b_2 extends DialogParams {
}
