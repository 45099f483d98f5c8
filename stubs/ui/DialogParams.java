// Stand-in for the support library's AlertDialog params under another name; same class as app.dialog.AlertParams.
package ui;

public class DialogParams extends AlertParams {
}
