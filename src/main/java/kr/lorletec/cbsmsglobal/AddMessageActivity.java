/*
 * Lets the user attach up to three images to a message and shows each chosen image in its own
 * slot. onCreate lays out the screen, logs a screen-view analytics event and gives every control a
 * click listener tagged with a number. Picker results come back through onActivityResult, where
 * request codes 1, 2 and 3 select the slot. For each result the content URI is turned into a file
 * path with getPathFromUri and the image bounds are checked against the size limits. On a
 * successful load the bitmap fills the slot, its close icon appears and the path is kept in
 * firstImagePath, secondImagePath or thirdImagePath.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.io.File;

import app.listeners.AddMessageClickListener;
import app.listeners.ImageResetClickListener;



public class AddMessageActivity extends BaseActivity {
    /**
     * Gates every Log.d call below; while true, the result code, each picked URI and its resolved
     * path are written to the log under the "lorletec_debug" tag.
     */
    public final boolean debugEnabled = true;

    /**
     * Both fields point to this same instance, so activity.checkSelfPermission below is a call on
     * this activity.
     */
    public final AddMessageActivity activity = this;
    public final AddMessageActivity context = this;

    /**
     * Each path stays empty until an image has loaded into its slot; it is set only after the
     * bitmap is shown, so a rejected or failed pick leaves the previous value in place.
     */
    public String firstImagePath = "";
    public String secondImagePath = "";
    public String thirdImagePath = "";

	public FirebaseAnalytics firebaseAnalytics;

	/**
	 * Passing 0, 0 to overridePendingTransition after super.finish removes the exit animation,
	 * matching the same call in onCreate for entry.
	 */
	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Handles picker results for the three slots; any request code other than 1, 2 or 3 is
	 * ignored. Each case runs the same steps and differs only in the views it looks up and the
	 * path field it sets.
	 */
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
				ImageView addImage = findViewById(R.id.add_image);
				ImageView closeImage = findViewById(R.id.add_image_close);

                if (debugEnabled) {
                    Log.d("lorletec_debug", "resultCode: " + resultCode);
                }

                // A cancelled pick leaves the slot untouched; returning here has the same effect
                // as break, since nothing follows the switch.
                if ( resultCode != RESULT_OK ) return;

                // A RESULT_OK reply must carry an Intent with a URI, because data and the URI are
                // dereferenced here and in the log lines below.
                Uri mImageUri = data.getData();
                if (debugEnabled) {
                    Log.d("lorletec_debug", "mImageUri: " + mImageUri.toString());
                }
                if (debugEnabled) {
                    Log.d("lorletec_debug", "mImageUri: " + mImageUri.getPath().toString());
                }

                // From here on the file path, not the URI, drives both the bounds check and the
                // bitmap load.
                String path = getPathFromUri(mImageUri);
                if (debugEnabled) {
                    Log.d("lorletec_debug", "image file path: " + path);
                }

                // Both sizes come from a header-only decode, so no pixels are allocated before the
                // limits are checked; an exception during that read yields 0, which passes both
                // limits.
                int width = getImageWidth(path);
                int height = getImageHeight(path);

                // A width above 2000 or a height above 1600 pixels stops the pick with a toast and
                // stores nothing: a 2400x1000 image fails the width test, 1800x1700 fails the
                // height test, and exactly 2000x1600 is accepted.
                if (width > 2000) {
                    Toast.makeText(this , R.string.string_error_big_image, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (height > 1600) {
                    Toast.makeText(this , 2131755186, Toast.LENGTH_SHORT).show();
                    return;
                }

                // SDK_INT above S_V2 means API 33 or later, where READ_MEDIA_IMAGES is the
                // permission for reading images; older releases check READ_EXTERNAL_STORAGE
                // instead.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
                    if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.string_error_permission, Toast.LENGTH_SHORT).show();
                        // The request is asynchronous and does not stop this method, so the load
                        // below runs whether or not the permission is already held.
                        requestPermissions(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, 0);
                    }
                } else {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.string_error_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                }

                // A failed load shows a toast. The slot keeps its previous look and the path
                // field is not set.
                try {
                    // The bitmap is read from a file URI built from the resolved path rather than
                    // from the original content URI.
                    Uri file = Uri.fromFile(new File(path));

                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), file);

                    addImage.setImageBitmap(bitmapImage);

                    closeImage.setVisibility(View.VISIBLE);
                    // With clicks turned off, the filled slot's AddMessageClickListener no longer
                    // fires while the close icon is visible.
                    addImage.setClickable(false);

                    firstImagePath = path;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                }

                break;

            // Slot 2 repeats the slot 1 steps with add_image2, add_image_close2 and
            // secondImagePath, including the same size limits and permission check.
            case 2:
				ImageView addImage2 = findViewById(R.id.add_image2);
				ImageView closeImage2 = findViewById(R.id.add_image_close2);

                if (debugEnabled) {
                    Log.d("lorletec_debug", "resultCode: " + resultCode);
                }

                if ( resultCode != RESULT_OK ) return;

                Uri mImageUri2 = data.getData();
                if (debugEnabled) {
                    Log.d("lorletec_debug", "mImageUri2: " + mImageUri2.toString());
                }
                if (debugEnabled) {
                    Log.d("lorletec_debug", "mImageUri2: " + mImageUri2.getPath().toString());
                }

                String path2 = getPathFromUri(mImageUri2);
                if (debugEnabled) {
                    Log.d("lorletec_debug", "image2 file path: " + path2);
                }

                int width2 = getImageWidth(path2);
                int height2 = getImageHeight(path2);

                if (width2 > 2000) {
                    Toast.makeText(this , R.string.string_error_big_image, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (height2 > 1600) {
                    Toast.makeText(this , 2131755186, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
                    if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.string_error_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, 0);
                    }
                } else {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.string_error_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                }

                try {
                    Uri file = Uri.fromFile(new File(path2));

                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), file);

                    addImage2.setImageBitmap(bitmapImage);

                    closeImage2.setVisibility(View.VISIBLE);
                    addImage2.setClickable(false);

                    secondImagePath = path2;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                }

                break;

            // Slot 3 repeats the same steps with add_image3, add_image_close3 and thirdImagePath.
            case 3:
				ImageView addImage3 = findViewById(R.id.add_image3);
				ImageView closeImage3 = findViewById(R.id.add_image_close3);

                if (debugEnabled) {
                    Log.d("lorletec_debug", "resultCode: " + resultCode);
                }

                if ( resultCode != RESULT_OK ) return;

                Uri mImageUri3 = data.getData();
                if (debugEnabled) {
                    Log.d("lorletec_debug", "mImageUri3: " + mImageUri3.toString());
                }
                if (debugEnabled) {
                    Log.d("lorletec_debug", "mImageUri3: " + mImageUri3.getPath().toString());
                }

                String path3 = getPathFromUri(mImageUri3);
                if (debugEnabled) {
                    Log.d("lorletec_debug", "image3 file path: " + path3);
                }

                int width3 = getImageWidth(path3);
                int height3 = getImageHeight(path3);

                if (width3 > 2000) {
                    Toast.makeText(this , R.string.string_error_big_image, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (height3 > 1600) {
                    Toast.makeText(this , 2131755186, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
                    if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.string_error_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, 0);
                    }
                } else {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.string_error_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                }

                try {
                    Uri file = Uri.fromFile(new File(path3));

                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), file);

                    addImage3.setImageBitmap(bitmapImage);

                    closeImage3.setVisibility(View.VISIBLE);
                    addImage3.setClickable(false);

                    thirdImagePath = path3;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Reads DATA from the first row. A null cursor, no row or no DATA column gives an empty path.
     * The cursor is closed before returning.
     */
    public final String getPathFromUri(Uri CR_URI) {
        // A null projection returns every column, so getColumnIndex can find DATA whenever the
        // provider exposes it.
        Cursor cursor = getContentResolver().query(CR_URI, null, null, null, null );
        String path = "";
        if (cursor == null) return path;
        int column = cursor.getColumnIndex( MediaStore.Images.Media.DATA);
        // On a fresh cursor moveToNext lands on the first row, so only that row is read even when
        // the query returns several.
        if (cursor.moveToNext() && column != -1) path = cursor.getString(column);
        cursor.close();

        return path;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_message);
        overridePendingTransition(0, 0);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle firebaseBundle = BundleHelper.bundleOf(
				FirebaseAnalytics.Param.SCREEN_NAME, "AddMessageScreen",
				FirebaseAnalytics.Param.SCREEN_CLASS, "AddMessageActivity"
		);
		// A screen-view event is logged here and again in onResume, so a fresh launch, which runs
		// onCreate then onResume, records two events with different SCREEN_NAME values.
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseBundle);

		ImageView addImage = findViewById(R.id.add_image);
		ImageView addImage2 = findViewById(R.id.add_image2);
		ImageView addImage3 = findViewById(R.id.add_image3);
		RelativeLayout change2 = findViewById(R.id.change2);
		RelativeLayout change = findViewById(R.id.change);
		ImageView closeImage = findViewById(R.id.add_image_close);
		ImageView closeImage2 = findViewById(R.id.add_image_close2);
		ImageView closeImage3 = findViewById(R.id.add_image_close3);

		ImageView addAdd =  findViewById(R.id.addAdd);

		// AddMessageClickListener takes a code per control: 0 for addAdd, 1 to 3 for the image
		// slots (the same numbers onActivityResult accepts as request codes), and 5 and 4 for
		// change and change2.
		addAdd.setOnClickListener(new AddMessageClickListener(this, 0));

		addImage.setOnClickListener(new AddMessageClickListener(this, 1));

		addImage2.setOnClickListener(new AddMessageClickListener(this, 2));

		addImage3.setOnClickListener(new AddMessageClickListener(this, 3));

		// Reset listeners use zero-based slot indexes 0 to 2, unlike the 1 to 3 given to the add
		// listeners, and receive that slot's image and close views.
		closeImage.setOnClickListener(new ImageResetClickListener(this, addImage, closeImage, 0));

		closeImage2.setOnClickListener(new ImageResetClickListener(this, addImage2, closeImage2, 1));

		closeImage3.setOnClickListener(new ImageResetClickListener(this, addImage3, closeImage3, 2));

		change.setOnClickListener(new AddMessageClickListener(this, 5));

		change2.setOnClickListener(new AddMessageClickListener(this, 4));
	}

    @Override
    public final void onResume() {
        super.onResume();

        Bundle firebaseBundle = BundleHelper.bundleOf(
			FirebaseAnalytics.Param.SCREEN_NAME, "AddMessage",
			FirebaseAnalytics.Param.SCREEN_CLASS, "AddMessageActivity"
		);
        // firebaseAnalytics is assigned in onCreate, which always runs before onResume, so it is
        // set by the time this event is logged.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseBundle);
    }

    /**
     * With inJustDecodeBounds set, decodeFile returns no bitmap and only fills in the size fields,
     * so the file's pixels are never loaded; getImageWidth does the same for outWidth.
     */
    public static int getImageHeight(String path)
    {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            return options.outHeight;

        } catch(Exception e) {
            return 0;
        }

    }

    public static int getImageWidth(String path)
    {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            return options.outWidth;
        } catch(Exception e) {
            return 0;
        }
    }
}
