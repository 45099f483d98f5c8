/*
 * Clears one of three config_balsin image slots on ConfigActivity1. A click puts the placeholder
 * back on the slot's button, hides its preview and re-enables the button for a new pick. It also
 * blanks the slot's image path and its _uri in the shared preferences file. The slot follows the
 * action id: 0 clears image, 1 clears image2, and any other value clears image3.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import kr.lorletec.cbsmsglobal.ConfigActivity1;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigImageClearListener implements View.OnClickListener
{
    /**
     * Slot selector, fixed at construction.
     */
    public final int action;
    public final ConfigActivity1 activity;
    public final ImageView imageButton;
    public final ImageView imagePreview;

    public ConfigImageClearListener(ConfigActivity1 activity, ImageView imageButton, ImageView imagePreview, int actionId)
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
                // The placeholder comes back and the button is made clickable, so the user can
                // choose a new image for this slot.
                imageButton.setImageResource(R.drawable.ic_action_picture);
                imagePreview.setVisibility(View.GONE);
                imageButton.setClickable(true);

                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The path key and the _uri key are blanked together, so the two stay in step for
                // this slot.
                editor.putString("config_balsin_image", "");
                editor.putString("config_balsin_image_uri", "");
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
                editor.putString("config_balsin_image2", "");
                editor.putString("config_balsin_image2_uri", "");
                editor.apply();
                break;
            }
            // Every id except 0 and 1 reaches this branch.
            default: {
                ImageView imageButton = this.imageButton;
                imageButton.setImageResource(R.drawable.ic_action_picture);
                imagePreview.setVisibility(View.GONE);
                imageButton.setClickable(true);

                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("config_balsin_image3", "");
                editor.putString("config_balsin_image3_uri", "");
                editor.apply();
                break;
            }
        }
    }
}
