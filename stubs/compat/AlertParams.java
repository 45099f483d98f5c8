// Stand-in for the support library's AlertDialog params under another name; same class as app.dialog.AlertParams.
package compat;

public class AlertParams extends app.base.AlertParams {
}
