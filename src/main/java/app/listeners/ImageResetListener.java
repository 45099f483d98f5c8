/*
 * Clears one of three stored message images in ConfigActivity3 on click. It puts the placeholder
 * icon back in firstImage, hides secondImage, makes firstImage clickable again so a new pick can
 * start, and blanks that slot's two preference entries. Kind 0, kind 1 and any other kind select
 * config_bujae_image, config_bujae_image2 and config_bujae_image3, each with its _uri companion
 * key.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import kr.lorletec.cbsmsglobal.ConfigActivity3;
import kr.lorletec.cbsmsglobal.R;

public final class ImageResetListener implements View.OnClickListener {
	public final int kind;
	public final ConfigActivity3 activity;
	public final ImageView firstImage;
	public final ImageView secondImage;

	public ImageResetListener(ConfigActivity3 activity, ImageView firstImage, ImageView secondImage, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
	}

	@Override
	public final void onClick(View v) {
		final ConfigActivity3 self = this.activity;
		final ImageView firstImage = this.firstImage;
		final ImageView secondImage = this.secondImage;
		switch (this.kind) {
			case 0: {
				// 부재중 문자 이미지 삭제 클릭
				firstImage.setImageResource(R.mipmap.ic_photo_library_black_48dp);
				secondImage.setVisibility(View.GONE);
				firstImage.setClickable(true);

				// The path key and its uri key are set to the empty string instead of being
				// removed, so readers get an empty string rather than their own default. apply()
				// saves in the background without blocking the click.
				SharedPreferences con = self.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor ee = con.edit();
				ee.putString("config_bujae_image", "");
				ee.putString("config_bujae_image_uri", "");
				ee.apply();
				break;
			}
			case 1: {
				// 부재중 문자 이미지 삭제 클릭
				firstImage.setImageResource(R.mipmap.ic_photo_library_black_48dp);
				secondImage.setVisibility(View.GONE);
				firstImage.setClickable(true);

				SharedPreferences con = self.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor ee = con.edit();
				ee.putString("config_bujae_image2", "");
				ee.putString("config_bujae_image2_uri", "");
				ee.apply();
				break;
			}
			default: {
				// 부재중 문자 이미지 삭제 클릭
				firstImage.setImageResource(R.mipmap.ic_photo_library_black_48dp);
				secondImage.setVisibility(View.GONE);
				firstImage.setClickable(true);

				SharedPreferences con = self.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor ee = con.edit();
				ee.putString("config_bujae_image3", "");
				ee.putString("config_bujae_image3_uri", "");
				ee.apply();
				break;
			}
		}
	}
}
