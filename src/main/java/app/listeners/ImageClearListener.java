/*
 * Clears one image slot of the message editor. The slot's image goes back to the add-image
 * drawable, its clear button is hidden and the image becomes tappable again. The matching path
 * field on the activity is set to "", which lets the pick handler open the picker for that slot
 * again.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import kr.lorletec.cbsmsglobal.EditMessageActivity;
import kr.lorletec.cbsmsglobal.R;

public final class ImageClearListener implements View.OnClickListener {
    public final int action;
    public final ImageView clearButton;
    public final EditMessageActivity activity;
    public final ImageView imageView;

    public ImageClearListener(EditMessageActivity editMessageActivity, ImageView imageView, ImageView clearButton, int action) {
        this.action = action;
        this.activity = editMessageActivity;
        this.imageView = imageView;
        this.clearButton = clearButton;
    }

    @Override
    public final void onClick(View view) {
        // Codes map to slots out of order: 0 clears slot 3, 1 clears slot 1, and any other value
        // clears slot 2.
        switch (action) {
            case 0:
                imageView.setImageResource(R.drawable.bt_add_image);
                clearButton.setVisibility(View.GONE);
                imageView.setClickable(true);
                activity.imagePath3 = "";
                break;
            case 1:
                imageView.setImageResource(R.drawable.bt_add_image);
                clearButton.setVisibility(View.GONE);
                imageView.setClickable(true);
                activity.imagePath1 = "";
                break;
            default:
                imageView.setImageResource(R.drawable.bt_add_image);
                clearButton.setVisibility(View.GONE);
                imageView.setClickable(true);
                activity.imagePath2 = "";
                break;
        }
    }
}
