// Stand-in for the support library's AlertDialog params under another name; same class as app.dialog.AlertParams.
package dialog;

public class AlertParams extends compat.AlertParams {
}
