/*
 * Handles clicks on SpamListActivity. Kind 0 closes the screen. Any other kind asks for
 * confirmation in a dialog whose positive button runs ActionClickListener with 11 and the
 * activity, while the negative button, which has no listener, only dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SpamListActivity;

public final class SpamListClickListener implements View.OnClickListener {
	public final int kind;
	public final SpamListActivity activity;

	public SpamListClickListener(SpamListActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final SpamListActivity self = this.activity;
		switch (this.kind) {
			case 0: {
				self.finish();
				break;
			}
			default: {
				AlertDialog.Builder diaBuilder = new AlertDialog.Builder(self);
				diaBuilder.setTitle(R.string.alert2);
				diaBuilder.setMessage(R.string.alert6);
				diaBuilder.setPositiveButton(R.string.alert5, new ActionClickListener(11, self));
				diaBuilder.setNegativeButton(R.string.alert3, null);
				diaBuilder.setIcon(R.mipmap.ic_info_round);
				AlertDialog alertDialog = diaBuilder.create();
				alertDialog.show();
				// getButton returns the buttons only after show() has built the dialog, so
				// setAllCaps(false) must come after show(). It keeps both labels in the case they
				// were written in.
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
				break;
			}
		}
	}
}
