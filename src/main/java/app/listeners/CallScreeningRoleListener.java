/*
 * Click handler for an activity_before_main_000 screen, where the kind picks the action. Kind 0
 * asks the system to give this app the call-screening role. Any other kind shows a long toast and
 * closes the activity.
 */
package app.listeners;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.activity_before_main_000;

public final class CallScreeningRoleListener implements View.OnClickListener {
	public final int kind;
	public final activity_before_main_000 activity;

	public CallScreeningRoleListener(activity_before_main_000 activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0: {
				activity_before_main_000 self = this.activity;

				// 스팸 전화 수신 설정
				String CALL_SCREENING_SERVICE = "android.app.role.CALL_SCREENING";
				RoleManager roleManager;
				Intent intent;
				roleManager = (RoleManager) self.getSystemService(Context.ROLE_SERVICE);
				intent = roleManager.createRequestRoleIntent(CALL_SCREENING_SERVICE);
				self.startActivityForResult(intent, 1);
				break;
			}
			default: {
				activity_before_main_000 self = this.activity;

				Context context = self;
				Toast.makeText(context, R.string.blocking2, Toast.LENGTH_LONG).show();
				self.finish();
				break;
			}
		}
	}
}
