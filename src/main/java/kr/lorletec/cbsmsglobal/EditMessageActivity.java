/*
 * Edits one stored message. onCreate reads the row whose no matches the "no" extra, then fills the
 * name, title and content boxes, the use switch and up to three picture slots, and attaches
 * listeners to the buttons, pictures and delete icons. Each slot has a path field (imagePath1..3),
 * an ImageView and a delete icon. A loaded picture makes the view unclickable and shows the icon,
 * while an empty path makes the view clickable and hides the icon. onActivityResult takes picker
 * results under request codes 1, 2 and 3, resolves the Uri to a file path through getFilePath,
 * checks the size and stores the path only after a good load.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import listeners.CheckedChangeListener;

import java.io.File;

import app.listeners.ActionClickListener2;
import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.EditMessageClickListener;
import app.listeners.ImageClearListener;



public class EditMessageActivity extends BaseActivity {

    /**
     * Alias of this, used for the permission checks in onActivityResult.
     */
    public final EditMessageActivity self = this;

    public FirebaseAnalytics analytics;

    /**
     * Paths of the three picture slots, where an empty string means the slot has no picture;
     * onCreate fills them from the row, and onActivityResult overwrites one of them only after its
     * bitmap loads.
     */
    public String imagePath1 = "", imagePath2 = "", imagePath3 = "";
    /**
     * Values of the row being edited, loaded in onCreate; only the exact string "y" in useFlag
     * turns the switch on, and any other value leaves it off.
     */
    public String templateName = "", title = "", content = "", useFlag = "";
    /**
     * Gates every Log.d and BundleHelper.logDebug call in this class; as a final true, all of them
     * run.
     */
    public final boolean debugEnabled = true;


    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeFile fills outWidth without
     * allocating pixel memory. An exception during the decode makes the method return 0.
     */
    public static int getImageWidth(String imagePath) {
        try {
            // BitmapFactory.Options 객체 생성 및 inJustDecodeBounds 설정
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 이미지 파일 디코딩
            BitmapFactory.decodeFile(imagePath, options);
            // 이미지의 가로 크기 반환
            return options.outWidth;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Works like getImageWidth but returns outHeight, so the file's header is decoded a second
     * time for each picked picture.
     */
    public static int getImageHeight(String imagePath) {
        try {
            // BitmapFactory.Options 객체 생성 및 inJustDecodeBounds 설정
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 이미지 파일 디코딩
            BitmapFactory.decodeFile(imagePath, options);
            // 이미지의 세로 크기 반환
            return options.outHeight;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Closes with no exit animation, because overridePendingTransition(0, 0) right after
     * super.finish() replaces the default transition.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Handles picture-picker results: request codes 1, 2 and 3 go to the first, second and third
     * slot (userImage, userImage2, userImage3), and the three branches differ only in their views
     * and path field. Any other code matches no case and does nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String imageFullPath;
        int uploadImageWidth = 0, uploadImageHeight = 0;

        Bitmap mBitmap;

        switch (requestCode) {
            case 1:

                ImageView imageView = findViewById(R.id.userImage);
                ImageView imageView_del = findViewById(R.id.userImage_del);

                if (debugEnabled) Log.d("app_debug", "resultCode: " + resultCode);

                // When an Image is picked
                if (resultCode != RESULT_OK)
                {
                    return;
                }

                // Reached only with RESULT_OK, so data is the picker's result Intent and getData()
                // carries the chosen content Uri.
                Uri mImageCaptureUri = data.getData();

                if (debugEnabled) Log.d("app_debug", "mImageUri: " + mImageCaptureUri.toString());
                if (debugEnabled) Log.d("app_debug", "mImageUri: " + mImageCaptureUri.getPath().toString());

                // The content Uri is turned into a file path so the size checks and Uri.fromFile
                // below can use the file; getFilePath gives an empty string when the provider has
                // no _data column.
                imageFullPath = getFilePath(mImageCaptureUri);

                if (debugEnabled) BundleHelper.logDebug("image file path: ", imageFullPath, "app_debug");

                // Both limits are strict: 2000 x 1600 passes, 2001 x 100 fails the width check,
                // and 1800 x 1700 passes width but fails height. A rejected pick returns early and
                // leaves the slot and imagePath1 unchanged.
                uploadImageWidth = getImageWidth(imageFullPath);
                uploadImageHeight = getImageHeight(imageFullPath);

                if (uploadImageWidth > 2000) {
                    Toast.makeText(this, R.string.error_small_image_size, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (uploadImageHeight > 1600) {
                    Toast.makeText(this, R.string.error_small_image_size2, Toast.LENGTH_SHORT).show();
                    return;
                }

                // On API 33 (TIRAMISU) and above the permission asked for is READ_MEDIA_IMAGES,
                // below it READ_EXTERNAL_STORAGE. If it is not granted, a toast is shown and a
                // request with code 0 is made; requestPermissions returns at once, so the load
                // below runs either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (self.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.ask_media_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES,}, 0);
                    }
                }
                else {
                    if (self.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.ask_media_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, 0);
                    }
                }

                try {
                    // The bitmap is reloaded from the file path, not the picker Uri; on success
                    // the view shows it, the delete icon appears and the view stops taking taps.
                    mImageCaptureUri = Uri.fromFile(new File(imageFullPath));
                    mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
                    imageView.setImageBitmap(mBitmap);
                    imageView_del.setVisibility(View.VISIBLE);
                    imageView.setClickable(false);

                    // Set last, so imagePath1 changes only when the bitmap has actually loaded.
                    imagePath1 = imageFullPath;
                } catch (Exception e) {

                    // On failure the slot keeps its previous picture and path, and a toast says so.
                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                }

                break;

            // Same steps as case 1 for the second slot, showing the picture in userImage2 and
            // writing imagePath2.
            case 2:

                ImageView imageView2 = (ImageView) findViewById(R.id.userImage2);
                ImageView imageView2_del = findViewById(R.id.userImage2_del);

                if (debugEnabled) Log.d("app_debug", "resultCode: " + resultCode);

                // When an Image is picked
                if (resultCode != RESULT_OK)
                {
                    return;
                }

                Uri mImageCaptureUri2 = data.getData();

                if (debugEnabled) Log.d("app_debug", "mImageUri2: " + mImageCaptureUri2.toString());
                if (debugEnabled) Log.d("app_debug", "mImageUri2: " + mImageCaptureUri2.getPath().toString());

                imageFullPath = getFilePath(mImageCaptureUri2);

                if (debugEnabled) BundleHelper.logDebug("image2 file path: ", imageFullPath, "app_debug");

                uploadImageWidth = getImageWidth(imageFullPath);
                uploadImageHeight = getImageHeight(imageFullPath);

                if (uploadImageWidth > 2000) {
                    Toast.makeText(this, R.string.error_small_image_size, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (uploadImageHeight > 1600) {
                    Toast.makeText(this, R.string.error_small_image_size2, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (self.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.ask_media_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES,}, 0);
                    }
                }
                else {
                    if (self.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.ask_media_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, 0);
                    }
                }

                try {
                    mImageCaptureUri2 = Uri.fromFile(new File(imageFullPath));
                    mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri2);
                    imageView2.setImageBitmap(mBitmap);
                    imageView2_del.setVisibility(View.VISIBLE);
                    imageView2.setClickable(false);

                    imagePath2 = imageFullPath;
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                }

                break;

            // Same steps as case 1 for the third slot, showing the picture in userImage3 and
            // writing imagePath3.
            case 3:

                ImageView imageView3 = (ImageView) findViewById(R.id.userImage3);
                ImageView imageView3_del = findViewById(R.id.userImage3_del);

                if (debugEnabled) Log.d("app_debug", "resultCode: " + resultCode);

                // When an Image is picked
                if (resultCode != RESULT_OK)
                {
                    return;
                }

                Uri mImageCaptureUri3 = data.getData();

                if (debugEnabled) Log.d("app_debug", "mImageUri3: " + mImageCaptureUri3.toString());
                if (debugEnabled) Log.d("app_debug", "mImageUri3: " + mImageCaptureUri3.getPath().toString());

                imageFullPath = getFilePath(mImageCaptureUri3);

                if (debugEnabled) BundleHelper.logDebug("image3 file path: ", imageFullPath, "app_debug");

                uploadImageWidth = getImageWidth(imageFullPath);
                uploadImageHeight = getImageHeight(imageFullPath);

                if (uploadImageWidth > 2000) {
                    Toast.makeText(this, R.string.error_small_image_size, Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (uploadImageHeight > 1600) {
                    Toast.makeText(this, R.string.error_small_image_size2, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (self.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.ask_media_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES,}, 0);
                    }
                }
                else {
                    if (self.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), R.string.ask_media_permission, Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, 0);
                    }
                }

                try {
                    mImageCaptureUri3 = Uri.fromFile(new File(imageFullPath));
                    mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri3);
                    imageView3.setImageBitmap(mBitmap);
                    imageView3_del.setVisibility(View.VISIBLE);
                    imageView3.setClickable(false);

                    imagePath3 = imageFullPath;
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_image_load_failed, Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }


    /**
     * The database read comes before any view work, so the field values are already in place when
     * the slots and text boxes are filled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_message);

        analytics = FirebaseAnalytics.getInstance(this);

        // get message no
        Bundle b = getIntent().getExtras();
        // The key of the row to edit; it is also handed to the send button's listener at the end
        // of onCreate.
        String messageNo = b.getString("no");

        // open database
        CbsSmsDatabaseHelper myHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = myHelper.getWritableDatabase();
        // Parameterised select on no. If no row matches, the loop never runs and every field keeps
        // its empty default, so all slots stay empty and the switch stays off.
        Cursor resultSet = db.rawQuery("select name, title, content, image1, image2, image3, use_fg from messages where `no` = ?", new String[]{String.valueOf(messageNo)});

        if (resultSet != null) {
            try {
                // Each row overwrites the fields, so if several rows match, the last one read
                // wins.
                while (resultSet.moveToNext()) {

                    templateName = resultSet.getString(0);
                    title = resultSet.getString(1);
                    content = resultSet.getString(2);
                    imagePath1 = resultSet.getString(3);
                    imagePath2 = resultSet.getString(4);
                    imagePath3 = resultSet.getString(5);
                    useFlag = resultSet.getString(6);

                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                // Closed in finally so the cursor is released even when a getString throws; the
                // helper is closed right after.
                resultSet.close();
            }
        }
        myHelper.close();

        ImageView imageView1 = (ImageView) findViewById(R.id.userImage);
        ImageView imageView1_del = (ImageView) findViewById(R.id.userImage_del);
        ImageView imageView2 = (ImageView) findViewById(R.id.userImage2);
        ImageView imageView2_del = (ImageView) findViewById(R.id.userImage2_del);
        ImageView imageView3 = (ImageView) findViewById(R.id.userImage3);
        ImageView imageView3_del = (ImageView) findViewById(R.id.userImage3_del);
        EditText name = (EditText) findViewById(R.id.user_name2);
        // These locals shadow the title and content fields, which is why the fields are read as
        // this.title and this.content below.
        EditText title = (EditText) findViewById(R.id.user_message_title);
        EditText content = (EditText) findViewById(R.id.user_message);
        RelativeLayout send = (RelativeLayout) findViewById(R.id.sendMessage_b);
        RelativeLayout cancel = (RelativeLayout) findViewById(R.id.cancelMessage_b);
        ImageView cancel_icon = (ImageView) findViewById(R.id.cancel_icon);
        Switch usemessage = (Switch) findViewById(R.id.use_message);

        cancel_icon.setOnClickListener(new EditMessageClickListener(this, 1));

        // set image1
        if (!"".equals(this.imagePath1)) {

            // If a stored path no longer loads, the exception is only logged: imagePath1 keeps the
            // stored value and the view and delete icon stay as the layout set them.
            try {
                Uri mImageCaptureUri = Uri.fromFile(new File(this.imagePath1));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
                imageView1.setImageBitmap(bitmap);
                imageView1.setClickable(false);
                imageView1_del.setVisibility(View.VISIBLE);

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        else {
            // No stored picture: the view takes taps, and the delete icon is removed from the
            // layout.
            imageView1.setClickable(true);
            imageView1_del.setVisibility(View.GONE);
        }

        // set image2
        if (!"".equals(this.imagePath2)) {

            try {
                Uri mImageCaptureUri2 = Uri.fromFile(new File(this.imagePath2));
                Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri2);
                imageView2.setImageBitmap(bitmap2);
                imageView2.setClickable(false);
                imageView2_del.setVisibility(View.VISIBLE);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        else {
            imageView2.setClickable(true);
            imageView2_del.setVisibility(View.GONE);
        }

        // set image3
        if (!"".equals(this.imagePath3)) {

            try {
                Uri mImageCaptureUri3 = Uri.fromFile(new File(this.imagePath3));
                Bitmap bitmap3 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri3);
                imageView3.setImageBitmap(bitmap3);
                imageView3.setClickable(false);
                imageView3_del.setVisibility(View.VISIBLE);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        else {
            imageView3.setClickable(true);
            imageView3_del.setVisibility(View.GONE);
        }

        // set message content
        if (!"".equals(this.content)) {
            content.setText(this.content);
        }

        // set title
        if (!"".equals(this.title)) {
            title.setText(this.title);
        }

        // set recipient name
        if (!"".equals(this.templateName)) {
            name.setText(this.templateName);
        }

        TextView nameButton = (TextView) findViewById(R.id.name_b);
        nameButton.setOnClickListener(new EditMessageClickListener(this, 2));
        TextView titleButton = (TextView) findViewById(R.id.title_b);
        titleButton.setOnClickListener(new EditMessageClickListener(this, 3));

        if (this.useFlag.equals("y")) {
            usemessage.setChecked(true);
        }
        else {
            usemessage.setChecked(false);
        }

        // Attached after setChecked, so restoring the saved state does not fire the listener.
        usemessage.setOnCheckedChangeListener(new CheckedChangeListener(this, 5));

        // A picture view can take taps only while its slot is empty, as set by the branches above.
        imageView1.setOnClickListener(new EditMessageClickListener(this, 4));
        imageView2.setOnClickListener(new EditMessageClickListener(this, 5));
        imageView3.setOnClickListener(new EditMessageClickListener(this, 6));

        imageView1_del.setOnClickListener(new ImageClearListener(this, imageView1, imageView1_del, 1));
        imageView2_del.setOnClickListener(new ImageClearListener(this, imageView2, imageView2_del, 2));
        imageView3_del.setOnClickListener(new ImageClearListener(this, imageView3, imageView3_del, 0));

        // Send gets messageNo along with the activity; cancel and the top cancel icon use
        // EditMessageClickListener codes 0 and 1.
        send.setOnClickListener(new ActionClickListener2(this, 4, messageNo));
        cancel.setOnClickListener(new EditMessageClickListener(this, 0));
    }

    /**
     * Logs a screen-view event on every resume, including the first one; analytics is always set
     * by then because onCreate runs before onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();

        Bundle params = BundleHelper.bundleOf("screen_name", "EditMessage", "screen_class", "EditMessageActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);



    }

    /**
     * The path comes from the "_data" column of the first row. A null cursor, no row or no "_data"
     * column gives an empty path.
     */
    public final String getFilePath(Uri uri) {

        // A null projection asks for every column, so _data is present only if the provider
        // exposes it; on any non-null cursor, the cursor is closed before returning.
        Cursor c = getContentResolver().query(uri, null, null, null, null);
        String path = "";
        if (c == null) return path;
        int column = c.getColumnIndex("_data");
        if (c.moveToNext() && column != -1) path = c.getString(column);
        c.close();

        return path;
    }


}
