/*
 * Turns a picked image into a stored file path and rebuilds the screen from those paths. In
 * onActivityResult, the content Uri from the picker goes through getPathFromUri to a filesystem
 * path. readImageWidth and readImageHeight then check that path against a 2000 by 1600 limit. The
 * bitmap is decoded from the path before the path and the original Uri string are written.
 * onCreate works from the saved paths alone, so a slot shows its image only while the file can
 * still be opened by path. Subject, message and the use flag are only read in this class.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import listeners.CheckedChangeListener;

import java.io.File;
import java.io.FileNotFoundException;

import app.listeners.ConfigActivity3ClickListener;
import app.listeners.ImageResetListener;
import app.listeners.MultiActionClickListener;



/**
 * Settings screen for up to three images plus a subject and message, kept in the
 * "kr.lorletec.cbsmsglobal.pref" file under config_bujae_* keys. onCreate shows the saved values, and
 * onActivityResult stores a newly picked image for slot 1, 2 or 3.
 */
public class ConfigActivity3 extends BaseActivity
{
    /**
     * Being final and true, this makes every if (DEBUG) log call in getPathFromUri and
     * onActivityResult run, all under the acme_debug tag.
     */
    public final boolean DEBUG = true;
    /**
     * Refers to the same object as this; onActivityResult copies it into wThis for the permission
     * checks.
     */
    public final ConfigActivity3 self = this;
    /**
     * Assigned in onCreate and used only there in this class, to log one screen_view event for
     * each creation.
     */
    public FirebaseAnalytics analytics;

    /**
     * Clearing the pending transition after super.finish() closes the screen with no exit
     * animation, matching the zero transition set in onCreate.
     */
    @Override
    public final void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the screen from saved preferences in a fixed order: read six strings, find the views,
     * set the switch, load up to three bitmaps, fill the text fields, and only then attach
     * listeners. Because setChecked runs before CheckedChangeListener is installed, restoring the
     * switch state does not fire that listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config3);

        // Placed right after setContentView so the screen also opens without an enter animation.
        overridePendingTransition(0, 0);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME, "ConfigScreen3", // 측정할 화면의 이름 (SCREEN_NAME)
                FirebaseAnalytics.Param.SCREEN_CLASS, ConfigActivity3.class.getSimpleName() // 측정할 화면의 클래스명 (SCREEN_CLASS)
        );

        // Logged once per onCreate, so every re-creation of the activity records another
        // ConfigScreen3 view.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The file name and keys must match those written in
        // onActivityResult, or saved images are not found on the next open.
        final SharedPreferences app_spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // Each image key holds an absolute file path, or the empty default for a slot that was
        // never filled. The matching *_uri keys written in onActivityResult are not read here.
        String config_bujae_image = app_spref.getString("config_bujae_image", "");
        String config_bujae_image2 = app_spref.getString("config_bujae_image2", "");
        String config_bujae_image3 = app_spref.getString("config_bujae_image3", "");
        String config_bujae_subject = app_spref.getString("config_bujae_subject", "");
        String config_bujae_content = app_spref.getString("config_bujae_content", "");
        // Defaults to off, and only the exact string on checks the switch below; any other stored
        // value reads as off.
        String config_bujae_use = app_spref.getString("config_bujae_use", "off");

        // Each view is looked up once into a local, and the listeners at the end of onCreate
        // receive the ones they act on.
        ImageView buje_imv = this.findViewById(R.id.config_bujae_buje_image);
        ImageView buje_imv2 = this.findViewById(R.id.config_bujae_buje_image2);
        ImageView buje_imv3 = this.findViewById(R.id.config_bujae_buje_image3);
        EditText buje_subject = this.findViewById(R.id.config_bujae_subject);
        EditText buje_message = this.findViewById(R.id.config_bujae_message);
        RelativeLayout config_bujae_message_wrap = this.findViewById(R.id.config_bujae_message_wrap);
        RelativeLayout config_bujae_buje_image_wrap = this.findViewById(R.id.config_bujae_buje_image_wrap);
        ImageView config_bujae_buje_image_reset = this.findViewById(R.id.config_bujae_buje_image_reset);
        ImageView config_bujae_buje_image2_reset = this.findViewById(R.id.config_bujae_buje_image2_reset);
        ImageView config_bujae_buje_image3_reset = this.findViewById(R.id.config_bujae_buje_image3_reset);
        ImageView config_bujae_go_back = this.findViewById(R.id.config_bujae_go_back);
        Switch config_bujae_use_switch = this.findViewById(R.id.config_bujae_use_switch);

        config_bujae_use_switch.setChecked(config_bujae_use.equals("on"));

        // A non-empty path means a picked image was saved for slot 1. The three slot blocks differ
        // only in key, image view and reset icon, so a change to one slot's handling has to be
        // copied to the other two.
        if (!"".equals(config_bujae_image))
        {
            try
            {
                Uri picture_uri = Uri.fromFile(new File(config_bujae_image));
                // getBitmap decodes the whole image here on the main thread, so opening the screen
                // can cost up to three full decodes.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picture_uri);
                buje_imv.setImageBitmap(bitmap);
                // A filled slot stops taking taps on the image itself and shows its reset icon
                // instead.
                buje_imv.setClickable(false);
                config_bujae_buje_image_reset.setVisibility(View.VISIBLE);
            }
            catch (FileNotFoundException e)
            {
                // When the saved file no longer exists, the reset icon is still shown, but the
                // image view keeps its layout image and its clickable setting.
                e.printStackTrace();
                config_bujae_buje_image_reset.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                // Any other failure, such as a decode error, only prints the trace and leaves both
                // the image view and the reset icon as the layout defines them.
                e.printStackTrace();
            }
        }
        else
        {
            // An empty path makes the image tappable and hides the reset icon; View.GONE also
            // removes the icon's space from the layout.
            buje_imv.setClickable(true);
            config_bujae_buje_image_reset.setVisibility(View.GONE);
        }

        // Slot 2 follows the same rules as slot 1, using config_bujae_image2 with its own view and
        // reset icon.
        if (!"".equals(config_bujae_image2))
        {
            try
            {
                Uri picture_uri = Uri.fromFile(new File(config_bujae_image2));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picture_uri);
                buje_imv2.setImageBitmap(bitmap);
                buje_imv2.setClickable(false);
                config_bujae_buje_image2_reset.setVisibility(View.VISIBLE);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                config_bujae_buje_image2_reset.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            buje_imv2.setClickable(true);
            config_bujae_buje_image2_reset.setVisibility(View.GONE);
        }

        // Slot 3 follows the same rules, using config_bujae_image3 with its own view and reset
        // icon.
        if (!"".equals(config_bujae_image3))
        {
            try
            {
                Uri picture_uri = Uri.fromFile(new File(config_bujae_image3));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picture_uri);
                buje_imv3.setImageBitmap(bitmap);
                buje_imv3.setClickable(false);
                config_bujae_buje_image3_reset.setVisibility(View.VISIBLE);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                config_bujae_buje_image3_reset.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            buje_imv3.setClickable(true);
            config_bujae_buje_image3_reset.setVisibility(View.GONE);
        }

        // Empty saved text leaves the EditText as the layout sets it, instead of overwriting it
        // with an empty string; the subject below is treated the same way.
        if (!"".equals(config_bujae_content))
        {
            buje_message.setText(config_bujae_content);
        }

        if (!"".equals(config_bujae_subject))
        {
            buje_subject.setText(config_bujae_subject);
        }

        // 이벤트 정의
        config_bujae_go_back.setOnClickListener(new ConfigActivity3ClickListener(this, 1));
        // The integer handed to each listener is a tag that the shared listener class reads. The
        // same CheckedChangeListener class receives 4, 8 and 9 from ConfigActivity5 and 3 here.
        config_bujae_use_switch.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
        // The three image taps use tags 2, 3 and 4 in slot order, while the container below uses
        // tag 0 on the same listener class.
        buje_imv.setOnClickListener(new ConfigActivity3ClickListener(this, 2));
        buje_imv2.setOnClickListener(new ConfigActivity3ClickListener(this, 3));
        buje_imv3.setOnClickListener(new ConfigActivity3ClickListener(this, 4));
        // Each reset listener gets the image view, that slot's own reset icon, and 0, 1 or 2 in
        // slot order.
        config_bujae_buje_image_reset.setOnClickListener(new ImageResetListener(this, buje_imv, config_bujae_buje_image_reset, 0));
        config_bujae_buje_image2_reset.setOnClickListener(new ImageResetListener(this, buje_imv2, config_bujae_buje_image2_reset, 1));
        config_bujae_buje_image3_reset.setOnClickListener(new ImageResetListener(this, buje_imv3, config_bujae_buje_image3_reset, 2));
        // Both text fields go to MultiActionClickListener with tag 1; ConfigActivity7 passes its
        // two URL fields to the same class with tag 2.
        config_bujae_message_wrap.setOnClickListener(new MultiActionClickListener(this, buje_subject, buje_message, 1));
        config_bujae_buje_image_wrap.setOnClickListener(new ConfigActivity3ClickListener(this, 0));
    }

    /**
     * @param aUri 조회할 이미지의 Uri
     * @return _data 열에 담긴 파일 경로, 찾지 못하면 빈 문자열
     */
    public final String getPathFromUri(Uri aUri)
    {
        // Stays empty unless a first row with the data column is found, and this empty value is
        // also what the query-failure path returns.
        String wPath = "";
        Cursor wCursor = null;

        try
        {
            // A null projection asks the provider for all of its columns, so the data column is
            // present only when the provider offers one; otherwise the -1 branch below is taken.
            wCursor = getContentResolver().query(aUri, null, null, null, null);
        }
        catch (Exception wException)
        {
            wException.printStackTrace();
            return wPath;
        }

        try
        {
            // Only the first row is read, and any further rows are ignored.
            if (wCursor != null && wCursor.moveToFirst())
            {
                // getColumnIndex returns -1 instead of throwing when the column is absent, which
                // is why the check below is needed before getString.
                int wColumnIdx = wCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (wColumnIdx != -1)
                {
                    wPath = wCursor.getString(wColumnIdx); // 절대 경로 반환
                }
                else
                {
                    if (DEBUG) Log.d("acme_debug", "Column '_data' does not exist.");
                }
            }
            else
            {
                if (DEBUG) Log.d("acme_debug", "Cursor is null or empty.");
            }
            wCursor.close();
        }
        catch (Exception wException)
        {
            wException.printStackTrace();
        }
        return wPath;
    }


    /**
     * Handles the picker result for slot 1, 2 or 3, chosen by request code. For RESULT_OK the
     * steps run in a fixed order: resolve the path, reject oversize images, ask for storage access
     * if it is missing, then decode and save. Any other result code, such as a cancelled pick,
     * only logs the code. Request codes other than 1 to 3 fall through the switch untouched.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ConfigActivity3 wThis = self;
        // Read once before the switch to choose between the Android 13 media permission and the
        // older storage permission.
        int wSdkVersion = Build.VERSION.SDK_INT;

        super.onActivityResult(requestCode, resultCode, data);

        ImageView buje_imv;
        ImageView buje_imv_reset;

        // Request codes 1, 2 and 3 map to the three slots, and each case repeats the same steps
        // with that slot's views and keys.
        switch (requestCode)
        {
            case 1:
                buje_imv = findViewById(R.id.config_bujae_buje_image);
                buje_imv_reset = findViewById(R.id.config_bujae_buje_image_reset);
                if (DEBUG) Log.d("acme_debug", "resultCode: " + resultCode);
                if (resultCode == RESULT_OK)
                {
                    // getData holds the content Uri returned by the picker; it is logged in full
                    // and by its path part.
                    Uri mImageUri = data.getData();
                    if (DEBUG) Log.d("acme_debug", "mImageUri: " + mImageUri.toString());

                    if (DEBUG) Log.d("acme_debug", "mImageUri: " + mImageUri.getPath().toString());

                    // This resolved path is the value that gets decoded and saved, because
                    // onCreate later rebuilds the image from a File path, not from the Uri.
                    String wUriToPath = getPathFromUri(mImageUri);
                    if (DEBUG) Log.d("acme_debug", "image file path: " + wUriToPath);

                    // Each reader decodes only the image header, but each opens the file
                    // separately, so the file is read twice for the two sizes.
                    int wImageWidth = readImageWidth(wUriToPath);
                    int wImageHeight = readImageHeight(wUriToPath);

                    // Width is checked before height, so a 2400 by 1800 image shows only the width
                    // toast. Either failure returns at once, leaving the view and the stored keys
                    // unchanged.
                    if (wImageWidth > 2000)
                    {
                        Toast.makeText(this, R.string.toast_image_width, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The height limit is 1600: a 1920 by 1080 image passes both checks, while
                    // 1500 by 1700 fails only here.
                    if (wImageHeight > 1600)
                    {
                        Toast.makeText(this, R.string.toast_image_height, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final SharedPreferences app_spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

                    // Android 13 and later check READ_MEDIA_IMAGES, and earlier versions check
                    // READ_EXTERNAL_STORAGE; the same toast is shown for either.
                    if (wSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                    {
                        if (wThis.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                        {
                            Toast.makeText(getApplicationContext(), R.string.toast_permission_allow_image_storage, Toast.LENGTH_SHORT).show();
                            // requestPermissions returns at once and the user's answer arrives
                            // later, so the decode below runs in this same call whatever the user
                            // chooses.
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                        }
                    }
                    else
                    {
                        if (wThis.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            Toast.makeText(getApplicationContext(), R.string.toast_permission_allow_image_storage, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    }

                    // Prefs are written only after the bitmap loads. If loading throws, the slot
                    // keeps its previous image and saved path, and a toast says the image could
                    // not be loaded.
                    try
                    {
                        Uri picture_uri = Uri.fromFile(new File(wUriToPath));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picture_uri);
                        buje_imv.setImageBitmap(bitmap);
                        SharedPreferences.Editor spref = app_spref.edit();
                        // Both keys are put through one editor, so the path and the Uri string are
                        // saved together; only the path is read back by onCreate.
                        spref.putString("config_bujae_image", wUriToPath);
                        spref.putString("config_bujae_image_uri", mImageUri.toString());
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so a later read in this process sees the new path
                        // immediately.
                        spref.apply();
                        // These two calls give the slot the same state that onCreate gives a slot
                        // whose saved image loads.
                        buje_imv_reset.setVisibility(View.VISIBLE);
                        buje_imv.setClickable(false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Case 2 repeats case 1 for the second image, with config_bujae_image2 and
            // config_bujae_image2_uri as its keys.
            case 2:
                buje_imv = findViewById(R.id.config_bujae_buje_image2);
                buje_imv_reset = findViewById(R.id.config_bujae_buje_image2_reset);
                if (DEBUG) Log.d("acme_debug", "resultCode: " + resultCode);
                if (resultCode == RESULT_OK)
                {
                    Uri mImageUri = data.getData();
                    if (DEBUG) Log.d("acme_debug", "mImageUri2: " + mImageUri.toString());

                    if (DEBUG) Log.d("acme_debug", "mImageUri2: " + mImageUri.getPath().toString());

                    String wUriToPath = getPathFromUri(mImageUri);
                    if (DEBUG) Log.d("acme_debug", "image2 file path: " + wUriToPath);

                    int wImageWidth = readImageWidth(wUriToPath);
                    int wImageHeight = readImageHeight(wUriToPath);

                    if (wImageWidth > 2000)
                    {
                        Toast.makeText(this, R.string.toast_image_width, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (wImageHeight > 1600)
                    {
                        Toast.makeText(this, R.string.toast_image_height, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final SharedPreferences app_spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

                    if (wSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                    {
                        if (wThis.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                        {
                            Toast.makeText(getApplicationContext(), R.string.toast_permission_allow_image_storage, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                        }
                    }
                    else
                    {
                        if (wThis.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            Toast.makeText(getApplicationContext(), R.string.toast_permission_allow_image_storage, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    }

                    try
                    {
                        Uri picture_uri = Uri.fromFile(new File(wUriToPath));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picture_uri);
                        buje_imv.setImageBitmap(bitmap);
                        SharedPreferences.Editor spref = app_spref.edit();
                        spref.putString("config_bujae_image2", wUriToPath);
                        spref.putString("config_bujae_image2_uri", mImageUri.toString());
                        spref.apply();
                        buje_imv_reset.setVisibility(View.VISIBLE);
                        buje_imv.setClickable(false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Case 3 repeats case 1 for the third image, with config_bujae_image3 and
            // config_bujae_image3_uri as its keys.
            case 3:
                buje_imv = findViewById(R.id.config_bujae_buje_image3);
                buje_imv_reset = findViewById(R.id.config_bujae_buje_image3_reset);
                if (DEBUG) Log.d("acme_debug", "resultCode: " + resultCode);
                if (resultCode == RESULT_OK)
                {
                    Uri mImageUri = data.getData();
                    if (DEBUG) Log.d("acme_debug", "mImageUri3: " + mImageUri.toString());

                    if (DEBUG) Log.d("acme_debug", "mImageUri3: " + mImageUri.getPath().toString());

                    String wUriToPath = getPathFromUri(mImageUri);
                    if (DEBUG) Log.d("acme_debug", "image3 file path: " + wUriToPath);

                    int wImageWidth = readImageWidth(wUriToPath);
                    int wImageHeight = readImageHeight(wUriToPath);

                    if (wImageWidth > 2000)
                    {
                        Toast.makeText(this, R.string.toast_image_width, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (wImageHeight > 1600)
                    {
                        Toast.makeText(this, R.string.toast_image_height, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final SharedPreferences app_spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

                    if (wSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                    {
                        if (wThis.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                        {
                            Toast.makeText(getApplicationContext(), R.string.toast_permission_allow_image_storage, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                        }
                    }
                    else
                    {
                        if (wThis.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            Toast.makeText(getApplicationContext(), R.string.toast_permission_allow_image_storage, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    }

                    try
                    {
                        Uri picture_uri = Uri.fromFile(new File(wUriToPath));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picture_uri);
                        buje_imv.setImageBitmap(bitmap);
                        SharedPreferences.Editor spref = app_spref.edit();
                        spref.putString("config_bujae_image3", wUriToPath);
                        spref.putString("config_bujae_image3_uri", mImageUri.toString());
                        spref.apply();
                        buje_imv_reset.setVisibility(View.VISIBLE);
                        buje_imv.setClickable(false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /***
     * 비트맵 전체를 디코딩하지 않고 경계 정보만 읽어 이미지의 너비를 구한다.
     * @param aFile 이미지의 절대 경로 문자열
     * @return 이미지의 너비, 오류 시 0
     */
    public static int readImageWidth(String aFile)
    {
        int result = 0;
        try
        {
            // A new Options object on each call means the static method shares no state between
            // calls.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile returns null and fills only the size fields,
            // so no pixel memory is allocated even for a large photo.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(aFile, options);
            // For a 4032 by 3024 photo this returns 4032, which onActivityResult then rejects
            // against its 2000 limit.
            result = options.outWidth;
        }
        catch (Exception wException)
        {
            result = 0;
        }
        return result;
    }

    /***
     * 비트맵 전체를 디코딩하지 않고 경계 정보만 읽어 이미지의 높이를 구한다.
     * @param aFile 이미지의 절대 경로 문자열
     * @return 이미지의 높이, 오류 시 0
     */
    public static int readImageHeight(String aFile)
    {
        int result = 0;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Uses the same header-only decode as readImageWidth, reading the height field
            // instead.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(aFile, options);
            // For a 4032 by 3024 photo this returns 3024, which is over the 1600 limit that
            // onActivityResult applies.
            result = options.outHeight;
        }
        catch (Exception wException)
        {
            result = 0;
        }
        return result;
    }
}
