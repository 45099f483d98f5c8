/*
 * Lets the user set up to three images, a subject, content, an on/off switch and seven weekday
 * boxes, and keeps each value as a string in the "kr.lorletec.cbsmsglobal.pref" preferences.
 * onCreate reads the stored values, fills the views and attaches listeners that act on them. An
 * image pick comes back through onActivityResult, which resolves a file path with getRealPath and
 * checks the size with the two static bounds helpers. It then loads a preview and saves that
 * slot's path and URI. Both onCreate and finish turn off the transition animation, so the screen
 * opens and closes without one.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.io.File;

import app.listeners.Config2ImageClearListener;
import app.listeners.MultiActionClickListener;
import app.listeners.ConfigClickListener;
import app.listeners.ConfigImagePickListener;
import app.listeners.ActionClickListener2;



/**
 * Settings screen for three images, a subject, content, a use switch and seven weekday boxes. All
 * values are kept as strings in the "kr.lorletec.cbsmsglobal.pref" preferences.
 */
public class ConfigActivity2 extends BaseActivity {

    // Debug logging
    public final boolean isLog = true;

    public int currentIndex = 1;

    // Weekday check boxes
    public final CheckBox[] dayChecks = new CheckBox[7];
    // Preference keys of the weekday check boxes
    public final String[] dayPrefKeys = {"config_hyuil_day0", "config_hyuil_day1", "config_hyuil_day2", "config_hyuil_day3",
            "config_hyuil_day4", "config_hyuil_day5", "config_hyuil_day6"};

    /**
     * Set in onCreate before any event is logged; only the screen-view event is sent from this
     * class.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Reads only the image header, so no pixel memory is allocated. Returns 0 if anything in the
     * decode throws.
     */
    public static int getImageHeight(String imagePath) {

        try {
            // Image 크기 관련된 정보 저장할 수 있는 옵션 클래스 생성
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Image 크기 체크를 위해 사용
            options.inJustDecodeBounds = true;


            // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills the out
            // fields of options. A file it cannot read leaves a non-positive size rather than
            // throwing.
            BitmapFactory.decodeFile(imagePath, options);


            return options.outHeight;
        } catch (Exception e) {
        }


        return 0;
    }

    /**
     * Same header-only decode as getImageHeight, returning the width instead. Any exception gives
     * 0.
     */
    public static int getImageWidth(String imagePath) {

        try {
            // Image 크기 관련된 정보 저장할 수 있는 옵션 클래스 생성
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Image 크기 체크를 위해 사용
            options.inJustDecodeBounds = true;


            BitmapFactory.decodeFile(imagePath, options);


            return options.outWidth;
        } catch (Exception e) {
        }


        return 0;
    }

    /**
     * Calls super.finish first and then sets both animations to 0, so the closing screen has no
     * exit transition, just as onCreate removes the enter transition.
     */
    @Override
    public final void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

    /**
     * Request codes 1, 2 and 3 each handle one image slot with the same steps: check the result,
     * resolve the path, check the size, check the permission, load the preview, then save. Any
     * other request code is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Slot 1 uses the first image view, its clear icon and the "config_hyuil_image" keys.
        if (requestCode == 1) {
            // Image view
            ImageView imageView = (ImageView) findViewById(R.id.activity_config2_image_image);
            // Clear image view
            ImageView clearImageView = (ImageView) findViewById(R.id.activity_config2_image_image_clear);

            if (isLog) Log.d("app_debug", "resultCode: " + resultCode);

            // A cancelled or failed pick returns here and leaves the preview, the clear icon and
            // the stored values unchanged.
            if (resultCode != RESULT_OK)
                return;

            // The picked URI is kept as a string next to the resolved file path. Only the path is
            // read back by onCreate.
            Uri mImageUri = data.getData();
            if (isLog) Log.d("app_debug", "mImageUri: " + mImageUri.toString());
            if (isLog) Log.d("app_debug", "mImageUri: " + mImageUri.getPath().toString());

            // getRealPath returns an empty string when the provider gives no "_data" value. The
            // size check then sees non-positive sizes and lets the image through to the bitmap
            // load below.
            String imageFilePath = getRealPath(mImageUri);

            if (isLog) BundleHelper.logDebug("image file path: ", imageFilePath, "app_debug");

            // Both bounds reads decode the header separately, so the file is opened twice before
            // the full load.
            int imageWidth = getImageWidth(imageFilePath);
            int imageHeight = getImageHeight(imageFilePath);

            // image size check
            if (imageWidth > 2000) {
                Toast.makeText(this, R.string.activity_config_image_width_warn, Toast.LENGTH_SHORT).show();

                return;
            } else if (imageHeight > 1600) {
                Toast.makeText(this, R.string.activity_config_image_height_warn, Toast.LENGTH_SHORT).show();

                return;
            }


            // Shared Preference 값 설정 및 미리보기 화면 설정

            // Preference
            final SharedPreferences preferences = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

            // From API 33 (TIRAMISU) the media permission READ_MEDIA_IMAGES is checked; older
            // releases check READ_EXTERNAL_STORAGE. requestPermissions is asynchronous, so this
            // method does not wait for the answer and goes straight on to load the bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    // Permission request toast


                    Toast.makeText(getApplicationContext(), R.string.activity_config_image_permission_request_for_write_image, Toast.LENGTH_SHORT).show();

                    requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                }
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission request toast


                    Toast.makeText(getApplicationContext(), R.string.activity_config_image_permission_request_for_write_image, Toast.LENGTH_SHORT).show();

                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }


            try {
                // The preview loads from a file URI built from the resolved path, not from the
                // picked content URI.
                Uri uri = Uri.fromFile(new File(imageFilePath));
                imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));

                // The preferences are only reached after the bitmap has loaded. A failed load
                // keeps the previously saved path and URI for this slot and shows a toast.
                SharedPreferences.Editor editor = preferences.edit();
                // These two keys are written in one editor and committed together. onCreate reads
                // "config_hyuil_image" back as imagePath.
                editor.putString("config_hyuil_image", imageFilePath);
                editor.putString("config_hyuil_image_uri", mImageUri.toString());

                // apply writes to memory at once and to disk in the background. A later getString
                // in this process already sees the new value.
                editor.apply();

                // Clear image view
                clearImageView.setVisibility(View.VISIBLE);

                // Image Click Reject
                imageView.setClickable(false);
            } catch (Exception e) {
                // A failed load shows the load-failed toast, and the clear icon and clickability
                // keep their previous state.
                e.printStackTrace();
                Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 2) {
            // Image view
            ImageView imageView = (ImageView) findViewById(R.id.activity_config2_image_image2);
            // Clear image view
            ImageView clearImageView = (ImageView) findViewById(R.id.activity_config2_image_image_clear2);

            if (isLog) Log.d("app_debug", "resultCode: " + resultCode);

            // A non-OK result leaves slot 2 exactly as it was.
            if (resultCode != RESULT_OK)
                return;

            Uri mImageUri = data.getData();
            if (isLog) Log.d("app_debug", "mImageUri2: " + mImageUri.toString());
            if (isLog) Log.d("app_debug", "mImageUri2: " + mImageUri.getPath().toString());

            // An empty path here leads into the same non-positive-size case described for slot 1.
            String imageFilePath = getRealPath(mImageUri);

            if (isLog) BundleHelper.logDebug("image2 file path: ", imageFilePath, "app_debug");

            int imageWidth = getImageWidth(imageFilePath);
            int imageHeight = getImageHeight(imageFilePath);

            // image size check
            if (imageWidth > 2000) {
                Toast.makeText(this, R.string.activity_config_image_width_warn, Toast.LENGTH_SHORT).show();

                return;
            } else if (imageHeight > 1600) {
                Toast.makeText(this, R.string.activity_config_image_height_warn, Toast.LENGTH_SHORT).show();

                return;
            }


            // Shared Preference 값 설정 및 미리보기 화면 설정

            // Preference
            final SharedPreferences preferences = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

            // The permission is checked again for this slot on each pick, and a missing one is
            // requested with request code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    // Permission request toast


                    Toast.makeText(getApplicationContext(), R.string.activity_config_image_permission_request_for_write_image, Toast.LENGTH_SHORT).show();

                    requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                }
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission request toast


                    Toast.makeText(getApplicationContext(), R.string.activity_config_image_permission_request_for_write_image, Toast.LENGTH_SHORT).show();

                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }


            try {
                Uri uri = Uri.fromFile(new File(imageFilePath));
                imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));

                // These keys are reached only after the preview bitmap has loaded. onCreate reads
                // "config_hyuil_image2" back as imagePath2.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_hyuil_image2", imageFilePath);
                editor.putString("config_hyuil_image2_uri", mImageUri.toString());

                editor.apply();

                // Clear image view
                clearImageView.setVisibility(View.VISIBLE);

                // Image Click Reject
                imageView.setClickable(false);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 3) {
            // Image view
            ImageView imageView = (ImageView) findViewById(R.id.activity_config2_image_image3);
            // Clear image view
            ImageView clearImageView = (ImageView) findViewById(R.id.activity_config2_image_image_clear3);

            if (isLog) Log.d("app_debug", "resultCode: " + resultCode);

            // A non-OK result leaves slot 3 exactly as it was.
            if (resultCode != RESULT_OK)
                return;

            Uri mImageUri = data.getData();
            if (isLog) Log.d("app_debug", "mImageUri3: " + mImageUri.toString());
            if (isLog) Log.d("app_debug", "mImageUri3: " + mImageUri.getPath().toString());

            String imageFilePath = getRealPath(mImageUri);

            if (isLog) BundleHelper.logDebug("image3 file path: ", imageFilePath, "app_debug");

            int imageWidth = getImageWidth(imageFilePath);
            int imageHeight = getImageHeight(imageFilePath);

            // image size check
            if (imageWidth > 2000) {
                Toast.makeText(this, R.string.activity_config_image_width_warn, Toast.LENGTH_SHORT).show();

                return;
            } else if (imageHeight > 1600) {
                Toast.makeText(this, R.string.activity_config_image_height_warn, Toast.LENGTH_SHORT).show();

                return;
            }


            // Shared Preference 값 설정 및 미리보기 화면 설정

            // Preference
            final SharedPreferences preferences = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

            // Same version split between READ_MEDIA_IMAGES and READ_EXTERNAL_STORAGE as the other
            // slots.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    // Permission request toast


                    Toast.makeText(getApplicationContext(), R.string.activity_config_image_permission_request_for_write_image, Toast.LENGTH_SHORT).show();

                    requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                }
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission request toast


                    Toast.makeText(getApplicationContext(), R.string.activity_config_image_permission_request_for_write_image, Toast.LENGTH_SHORT).show();

                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }


            try {
                Uri uri = Uri.fromFile(new File(imageFilePath));
                imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));

                SharedPreferences.Editor editor = preferences.edit();
                // Reached only after a successful load. onCreate reads "config_hyuil_image3" back
                // as imagePath3.
                editor.putString("config_hyuil_image3", imageFilePath);
                editor.putString("config_hyuil_image3_uri", mImageUri.toString());

                editor.apply();

                // Clear image view
                clearImageView.setVisibility(View.VISIBLE);

                // Image Click Reject
                imageView.setClickable(false);
            } catch (Exception e) {
                // As in the other slots, a failure here changes no stored value and only shows the
                // toast.
                e.printStackTrace();
                Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Resolves the file path of a picked image through its "_data" column
    public final String getRealPath(Uri uri) {
        // This takes the "_data" column of the first row. A null cursor, no row or no "_data"
        // column (getColumnIndex gives -1) leaves the path empty.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String path = "";
        if (cursor == null) return path;

        // The column index is read before the cursor moves. A column that is missing is caught by
        // the -1 test before getString runs.
        int column = cursor.getColumnIndex("_data");
        if (cursor.moveToNext() && column != -1) path = cursor.getString(column);

        // Closed on every path that got a cursor. The early return above happens only when there
        // is no cursor to close.
        cursor.close();

        return path;
    }


    /**
     * Inflates the layout, removes the enter animation and logs a screen view. It then reads every
     * stored value once and pushes it into the views before any listener is attached, so restoring
     * the state fires no listener. The listeners are attached last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_config2);


        // 전환 애니메이션 제거
        overridePendingTransition(0, 0);


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Two parameters, a screen name and a screen class, go with the SCREEN_VIEW event.
        Bundle bundle = BundleHelper.bundleOf(
                "screen_name", "ConfigScreen2",
                "screen_class", "ConfigActivity2");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        // Shared Preference 값 설정 및 미리보기 화면 설정

        // Preference
        final SharedPreferences preferences = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

        // Every setting is read once here. Missing text and image keys default to the empty
        // string, and the switch key defaults to "off".
        String imagePath = preferences.getString("config_hyuil_image", "");
        String imagePath2 = preferences.getString("config_hyuil_image2", "");
        String imagePath3 = preferences.getString("config_hyuil_image3", "");
        String subject = preferences.getString("config_hyuil_subject", "");
        String content = preferences.getString("config_hyuil_content", "");
        String use = preferences.getString("config_hyuil_use", "off");


        // Image view
        ImageView imageView = null;
        // Image view
        ImageView imageView2 = null;
        // Image view
        ImageView imageView3 = null;
        // Subject editor
        EditText subjectEditText = null;
        // Content editor
        EditText contentEditText = null;


        // Save
        final RelativeLayout saveRelativeLayout = (RelativeLayout) findViewById(R.id.activity_config_save);
        // Reset
        final RelativeLayout resetRelativeLayout = (RelativeLayout) findViewById(R.id.activity_config_reset);
        // Clear image views
        final ImageView clearImageView = (ImageView) findViewById(R.id.activity_config2_image_image_clear);
        final ImageView clearImageView2 = (ImageView) findViewById(R.id.activity_config2_image_image_clear2);
        final ImageView clearImageView3 = (ImageView) findViewById(R.id.activity_config2_image_image_clear3);


        imageView = (ImageView) findViewById(R.id.activity_config2_image_image);
        imageView2 = (ImageView) findViewById(R.id.activity_config2_image_image2);
        imageView3 = (ImageView) findViewById(R.id.activity_config2_image_image3);
        subjectEditText = (EditText) findViewById(R.id.activity_config2_article_title);
        contentEditText = (EditText) findViewById(R.id.activity_config2_article_content);

        // Help image view
        ImageView helpImageView = (ImageView) findViewById(R.id.activity_config2_image_image_hint);
        // Use switch
        Switch useSwitch = (Switch) findViewById(R.id.activity_config2_use_switch);
        // Week pattern
        TextView weekTextView = (TextView) findViewById(R.id.activity_config2_week_txt);
        // Help
        TextView helpTextView = (TextView) findViewById(R.id.activity_config_help_txt);


        // Only the exact string "on" checks the switch. Any other stored value, or none, leaves it
        // off.
        useSwitch.setChecked(use.equals("on"));


        // Box i pairs with dayPrefKeys[i], so the order of these assignments must match the key
        // array from day0 to day6.
        dayChecks[0] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil0);
        dayChecks[1] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil1);
        dayChecks[2] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil2);
        dayChecks[3] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil3);
        dayChecks[4] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil4);
        dayChecks[5] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil5);
        dayChecks[6] = (CheckBox) findViewById(R.id.activity_config2_day_checkbox_hyuil6);

        try {
            // Each of the seven keys defaults to "off". A box is checked only when its value is
            // exactly "on"; any other value unchecks it.
            for (int i = 0; i < dayPrefKeys.length; i++) {
                String key = dayPrefKeys[i];

                String spval = preferences.getString(key, "off");
                if (spval.equals("on") == true) {
                    dayChecks[i].setChecked(true);
                } else {
                    dayChecks[i].setChecked(false);
                }
            }
        } catch (Exception ex) {
            // An exception stops the loop and is only printed, so the boxes after it keep their
            // layout default.
            ex.printStackTrace();
        }


        // Help Click
        helpTextView.setOnClickListener(new ConfigClickListener(this, 1));

        // Week pattern Click
        weekTextView.setOnClickListener(new ActionClickListener2(this, 3, preferences));


        // Image View
        if (!"".equals(imagePath)) {
            // A stored path is loaded through a file URI, like a fresh pick. If the load throws,
            // both state lines after it are skipped, so the image and clear icon keep their layout
            // defaults.
            try {
                Uri uri = Uri.fromFile(new File(imagePath));
                imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));
                // Image Click Reject
                imageView.setClickable(false);

                // Clear image view
                clearImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Image Click Accept
            imageView.setClickable(true);

            // Clear image view
            clearImageView.setVisibility(View.GONE);
        }

        // Image View
        if (!"".equals(imagePath2)) {
            // Same restore for slot 2 as for slot 1. A failure is only printed.
            try {
                Uri uri = Uri.fromFile(new File(imagePath2));
                imageView2.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));
                // Image Click Reject
                imageView2.setClickable(false);

                // Clear image view
                clearImageView2.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Image Click Accept
            imageView2.setClickable(true);

            // Clear image view
            clearImageView2.setVisibility(View.GONE);
        }

        // Image View
        if (!"".equals(imagePath3)) {
            // Same restore for slot 3. A failure is only printed.
            try {
                Uri uri = Uri.fromFile(new File(imagePath3));
                imageView3.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));
                // Image Click Reject
                imageView3.setClickable(false);

                // Clear image view
                clearImageView3.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Image Click Accept
            imageView3.setClickable(true);

            // Clear image view
            clearImageView3.setVisibility(View.GONE);
        }


        // Content
        if (!"".equals(content)) {
            // Empty stored text is not set, so the layout's own text or hint stays visible.
            contentEditText.setText(content);
        }

        // Subject
        if (!"".equals(subject)) {
            subjectEditText.setText(subject);
        }

        // Help ( Image )
        helpImageView.setOnClickListener(new ConfigClickListener(this, 2));

        // Use Switch
        useSwitch.setOnCheckedChangeListener(new listeners.CheckedChangeListener(this, 2));


        // Image Select
        imageView.setOnClickListener(new ConfigImagePickListener(this, imagePath, 0));
        // Image Select
        imageView2.setOnClickListener(new ConfigImagePickListener(this, imagePath2, 1));
        // Image Select
        imageView3.setOnClickListener(new ConfigImagePickListener(this, imagePath3, 2));


        // Image Clear
        clearImageView.setOnClickListener(new Config2ImageClearListener(this, imageView, clearImageView, 1));

        // Image Clear
        clearImageView2.setOnClickListener(new Config2ImageClearListener(this, imageView2, clearImageView2, 2));

        // Image Clear 3
        clearImageView3.setOnClickListener(new Config2ImageClearListener(this, imageView3, clearImageView3, 0));


        // Save
        saveRelativeLayout.setOnClickListener(new MultiActionClickListener(this, subjectEditText, contentEditText, 0));
        // Reset
        resetRelativeLayout.setOnClickListener(new ConfigClickListener(this, 0));
    }
}
