/*
 * Closes ConfigActivity4 when clicked. Kind 0 and every other kind both call finish(), so the kind
 * value does not change what happens.
 */
package app.listeners;

import android.view.View;

import kr.lorletec.cbsmsglobal.ConfigActivity4;

public final class FinishClickListener implements View.OnClickListener {
	public final int kind;
	public final ConfigActivity4 activity;

	public FinishClickListener(ConfigActivity4 activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0: {
				this.activity.finish();
				break;
			}
			default: {
				this.activity.finish();
				break;
			}
		}
	}
}
