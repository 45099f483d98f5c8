// Stand-in for the support library's AlertDialog params under another name; same class as app.dialog.AlertParams.
package app.ui;

public class AlertParams extends app.dialog.AlertParams {
}
