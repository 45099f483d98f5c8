/*
 * Handles the clear button of one of three image slots on ConfigActivity2. A click resets the
 * slot's button to the placeholder picture, hides the preview and makes the button clickable again
 * so a new image can be picked. It then blanks the slot's image and _uri keys in the shared
 * preferences file. The action id picks the slot: 0 clears image3, 1 clears image, and any other
 * value clears image2.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.R;

public final class Config2ImageClearListener implements View.OnClickListener
{
    /**
     * Fixed at construction; it selects which preference pair onClick blanks.
     */
    public final int action;
    public final ConfigActivity2 activity;
    public final ImageView imageButton;
    public final ImageView imagePreview;

    public Config2ImageClearListener(ConfigActivity2 activity, ImageView imageButton, ImageView imagePreview, int actionId)
    {
        this.action = actionId;
        this.activity = activity;
        this.imageButton = imageButton;
        this.imagePreview = imagePreview;
    }

    @Override
    public final void onClick(View v)
    {
        switch(this.action){
            case 0: {
                ImageView imageButton = this.imageButton;
                imageButton.setImageResource(R.drawable.ic_action_picture);
                imagePreview.setVisibility(View.GONE);
                imageButton.setClickable(true);

                // Empty strings are stored rather than removing the keys, so readers find the keys
                // present but blank; apply returns at once and writes to disk in the background.
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("config_hyuil_image3", "");
                editor.putString("config_hyuil_image3_uri", "");
                editor.apply();
                break;
            }
            case 1: {
                ImageView imageButton = this.imageButton;
                imageButton.setImageResource(R.drawable.ic_action_picture);
                imagePreview.setVisibility(View.GONE);
                imageButton.setClickable(true);

                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("config_hyuil_image", "");
                editor.putString("config_hyuil_image_uri", "");
                editor.apply();
                break;
            }
            // Any id other than 0 and 1, negative ones included, falls here and clears the image2
            // pair.
            default: {
                ImageView imageButton = this.imageButton;
                imageButton.setImageResource(R.drawable.ic_action_picture);
                imagePreview.setVisibility(View.GONE);
                imageButton.setClickable(true);

                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("config_hyuil_image2", "");
                editor.putString("config_hyuil_image2_uri", "");
                editor.apply();
                break;
            }
        }
    }

}
