/*
 * Clears one photo slot of AddMessageActivity: mode 0 clears the first, 1 the second, and any
 * other mode the third. It puts back the placeholder image and hides hideTarget. It then sets the
 * slot's path to the empty string that AddMessageClickListener checks before opening the picker
 * again.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import kr.lorletec.cbsmsglobal.AddMessageActivity;
import kr.lorletec.cbsmsglobal.R;

public final class ImageResetClickListener implements View.OnClickListener {
    public final int mode;
    public final AddMessageActivity activity;
    public final ImageView imageView;
    public final ImageView hideTarget;

    public ImageResetClickListener(AddMessageActivity activity, ImageView imageView, ImageView hideTarget, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageView = imageView;
        this.hideTarget = hideTarget;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                ImageView imageview_1 = imageView;
                imageview_1.setImageResource(R.drawable.ic_photo_reset);
                hideTarget.setVisibility(View.GONE);
                // Making the view clickable again lets a tap on the slot reach its picker handler
                // after the reset.
                imageview_1.setClickable(true);
                // An empty path also means a later save stores an empty value in that slot's image
                // column.
                activity.firstImagePath = "";
            }
            case 1 -> {
                ImageView imageview_1 = imageView;
                imageview_1.setImageResource(R.drawable.ic_photo_reset);
                hideTarget.setVisibility(View.GONE);
                imageview_1.setClickable(true);
                activity.secondImagePath = "";
            }
            default -> {
                ImageView imageview_1 = imageView;
                imageview_1.setImageResource(R.drawable.ic_photo_reset);
                hideTarget.setVisibility(View.GONE);
                imageview_1.setClickable(true);
                activity.thirdImagePath = "";
            }
        }
    }
}
