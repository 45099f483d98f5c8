/*
 * Loads saved settings from the private "kr.lorletec.cbsmsglobal.pref" preferences file into this
 * screen's switches, text fields, SeekBar and three picture slots, then attaches listeners that
 * react to later edits. onCreate reads every value first, sets each widget's initial state, and
 * only afterwards registers listeners, so restoring state does not trigger them. onActivityResult
 * takes a picked image for one slot, rejects it if it is too large, and, once it loads, writes
 * both its file path and its content URI back to the same preferences file. The public fields are
 * assigned in onCreate and are null before it runs.
 */
package kr.lorletec.cbsmsglobal;

import android.app.AlertDialog;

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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;
import ui.FormClickListener;

import java.io.File;
import java.io.FileNotFoundException;

import app.listeners.ActionClickListener;
import app.listeners.ConfigButtonListener;
import app.listeners.ConfigImageClearListener;
import app.listeners.ConfigSwitchListener;
import app.listeners.ConfigToggleListener;
import app.listeners.MapSwitchListener;
import app.listeners.NoOpDialogListener;
import app.listeners.SeekBarTextListener;



/**
 * Settings screen backed by the "kr.lorletec.cbsmsglobal.pref" preferences file. It holds three image
 * slots (request codes 1 to 3, clear indices 0 to 2), text fields, an interval SeekBar and on/off
 * switches.
 */
public class ConfigActivity1 extends BaseActivity {

    /**
     * Assigned from the layout in onCreate; its starting progress comes from the stored interval
     * string.
     */
    public SeekBar seekBar;
    /**
     * Same object as this; used for the permission checks inside onActivityResult.
     */
    public final ConfigActivity1 self = this;

    /**
     * Obtained in onCreate, which logs one screen-view event each time the activity is created.
     */
    public FirebaseAnalytics analytics;

    /**
     * These four fields are filled in onCreate from stored "HH:MM" strings, and only when
     * splitting on ':' yields exactly two parts.
     */
    public EditText startHour;
    public EditText startMinute;
    public EditText endHour;
    public EditText endMinute;

    /**
     * Adds a leading '0' only to one-character strings: "7" becomes "07", "12" and "" come back
     * unchanged. A null value throws NullPointerException on length().
     */
    public static String padTwoDigits(String value) {
        return value.length() == 1 ? '0' + value : value;
    }

    /**
     * Reads only the image header, so no pixel memory is allocated. The result stays 0 only if an
     * exception is thrown; otherwise it is whatever the decoder writes to outHeight.
     */
    public static int getImageHeight(String path) {
        int imageHeight = 0;

        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true; // 비트맵 불러오지 않고 옵션만 설정
            // With bounds-only decoding the returned bitmap is discarded; the size arrives through
            // the options object.
            BitmapFactory.decodeFile(path, bitmapOptions);
            imageHeight = bitmapOptions.outHeight;
        } catch (Exception e) {
            // 예외 처리: 오류 발생 시 종료
        }
        return imageHeight;
    }

    /**
     * Mirrors getImageHeight but reads outWidth. Each call opens and parses the file separately,
     * so checking one slot reads its header twice.
     */
    public static int getImageWidth(String path) {
        int imageWidth = 0;

        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true; // 비트맵 불러오지 않고 옵션만 설정
            BitmapFactory.decodeFile(path, bitmapOptions);
            imageWidth = bitmapOptions.outWidth;
        } catch (Exception e) {
            // 예외 처리: 오류 발생 시 종료
        }
        return imageWidth;
    }

    // uri로 파일 경로를 가져옴
    public final String getPathFromUri(Uri uri) {
        // Returns "" when the query yields no row, the DATA column is absent, or an exception is
        // thrown. That empty path then flows into the size checks and the bitmap load in
        // onActivityResult.
        String filePath = "";

        try {
            // A null projection asks for all columns, so DATA is found by name below.
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no DATA column, which leaves
                // filePath as "".
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx != -1) {
                    filePath = cursor.getString(idx);
                }
            }
            cursor.close();
        } catch (Exception ex) {
            // Exceptions are printed and swallowed; the caller only ever sees a string.
            ex.printStackTrace();
        }

        return filePath;
    }

    @Override
    public final void finish() {
        // The zero-argument transition is applied after super.finish(), which turns off the exit
        // animation; onCreate does the same for the entry animation.
        super.finish();

        overridePendingTransition(0, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1 to 3 are handled below; any other code does nothing beyond the
        // super call.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode >= 1 && requestCode <= 3 ) {
            switch (requestCode) {
                case 1:
                    // Both slot views are looked up before the result check, but they are used
                    // only on success.
                    ImageView pic1 = (ImageView) findViewById(R.id.config_balsin_pic1_add_ibtn);
                    ImageView img1Clear= (ImageView) findViewById(R.id.config_balsin_pic1_clear_ibtn);

                    // A cancelled picker returns here, so the slot's stored path, URI and views
                    // keep their earlier state.
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // The picked URI is kept because its string form is stored next to the
                    // resolved path.
                    Uri uri = data.getData();
                    String img1Path = this.getPathFromUri(uri);
                    int img1Width = ConfigActivity1.getImageWidth(img1Path);
                    int img1Height = ConfigActivity1.getImageHeight(img1Path);

                    // Width is checked before height, and each limit is inclusive. A 2500x1000
                    // image shows only the width message, 1800x1700 shows the height message, and
                    // 2000x1600 passes. Either rejection returns before anything is stored.
                    if (img1Width > 2000) {
                        Toast.makeText(this, R.string.msg_image_width_over, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (img1Height > 1600) {
                        Toast.makeText(this, R.string.msg_image_height_over, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SharedPreferences pref1 = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

                    // API 33 and later check READ_MEDIA_IMAGES, older releases
                    // READ_EXTERNAL_STORAGE. requestPermissions returns at once, so the load below
                    // runs in this same call whatever the user later answers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (self.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), R.string.msg_permission_read, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                        }
                    } else {
                        if (self.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), R.string.msg_permission_read, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    }

                    try {
                        // The bitmap is loaded from a file URI built from the resolved path, not
                        // from the picked URI. Preferences are written only after getBitmap
                        // succeeds, so a failed load stores nothing.
                        Uri img1Uri = Uri.fromFile(new File(img1Path));
                        Bitmap img1Bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), img1Uri);
                        pic1.setImageBitmap(img1Bitmap);
                        // Slot 1 uses the keys config_balsin_image and config_balsin_image_uri;
                        // onCreate reads the path key back on the next launch.
                        SharedPreferences.Editor editor1 = pref1.edit();
                        editor1.putString("config_balsin_image", img1Path);
                        editor1.putString("config_balsin_image_uri", uri.toString());
                        editor1.apply();
                        // After a successful pick the clear button appears and the add view stops
                        // taking clicks.
                        img1Clear.setVisibility(View.VISIBLE);
                        pic1.setClickable(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Slot 2 repeats the slot 1 steps with the keys config_balsin_image2 and
                // config_balsin_image2_uri.
                case 2:
                    ImageView pic2 = (ImageView) findViewById(R.id.config_balsin_pic2_add_ibtn);
                    ImageView img2Clear= (ImageView) findViewById(R.id.config_balsin_pic2_clear_ibtn);

                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // The variable uri was declared in case 1. A switch body is one scope, so it
                    // is visible here but must be assigned before use.
                    uri = data.getData();
                    String img2Path = this.getPathFromUri(uri);
                    int img2Width = ConfigActivity1.getImageWidth(img2Path);
                    int img2Height = ConfigActivity1.getImageHeight(img2Path);

                    if (img2Width > 2000) {
                        Toast.makeText(this, R.string.msg_image_width_over, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (img2Height > 1600) {
                        Toast.makeText(this, R.string.msg_image_height_over, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SharedPreferences pref2 = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (self.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), R.string.msg_permission_read, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                        }
                    } else {
                        if (self.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), R.string.msg_permission_read, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    }

                    try {
                        Uri img2Uri = Uri.fromFile(new File(img2Path));
                        Bitmap img2Bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), img2Uri);
                        pic2.setImageBitmap(img2Bitmap);
                        SharedPreferences.Editor editor2 = pref2.edit();
                        editor2.putString("config_balsin_image2", img2Path);
                        editor2.putString("config_balsin_image2_uri", uri.toString());
                        editor2.apply();
                        img2Clear.setVisibility(View.VISIBLE);
                        pic2.setClickable(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Slot 3 repeats the same steps with the keys config_balsin_image3 and
                // config_balsin_image3_uri.
                case 3:
                    ImageView pic3 = (ImageView) findViewById(R.id.config_balsin_pic3_add_ibtn);
                    ImageView img3Clear= (ImageView) findViewById(R.id.config_balsin_pic3_clear_ibtn);

                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // The variable uri declared in case 1 is reassigned for this slot.
                    uri = data.getData();
                    String img3Path = this.getPathFromUri(uri);
                    int img3Width = ConfigActivity1.getImageWidth(img3Path);
                    int img3Height = ConfigActivity1.getImageHeight(img3Path);

                    if (img3Width > 2000) {
                        Toast.makeText(this, R.string.msg_image_width_over, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (img3Height > 1600) {
                        Toast.makeText(this, R.string.msg_image_height_over, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SharedPreferences pref3 = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (self.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), R.string.msg_permission_read, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                        }
                    } else {
                        if (self.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), R.string.msg_permission_read, Toast.LENGTH_SHORT).show();
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    }

                    try {
                        Uri img3Uri = Uri.fromFile(new File(img3Path));
                        Bitmap img3Bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), img3Uri);
                        pic3.setImageBitmap(img3Bitmap);
                        SharedPreferences.Editor editor3 = pref3.edit();
                        editor3.putString("config_balsin_image3", img3Path);
                        editor3.putString("config_balsin_image3_uri", uri.toString());
                        editor3.apply();
                        img3Clear.setVisibility(View.VISIBLE);
                        pic3.setClickable(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config1);

        // Disables the entry animation, matching finish().
        overridePendingTransition(0, 0);

        analytics = FirebaseAnalytics.getInstance( /*context=*/ this);
        // The screen name and class are sent as a SCREEN_VIEW event, so each creation, including
        // after rotation, logs one view.
        Bundle bundle = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME, "ConfigScreen1",
                FirebaseAnalytics.Param.SCREEN_CLASS, "ConfigActivity1");
        this.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // This is the same file that onActivityResult writes, so picked images appear here on the
        // next creation.
        SharedPreferences pref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        String config_balsin_image = pref.getString("config_balsin_image", "");
        String config_balsin_image2 = pref.getString("config_balsin_image2", "");
        String config_balsin_image3 = pref.getString("config_balsin_image3", "");
        String config_balsin_text = pref.getString("config_balsin_content", "");
        String config_balsin_subject = pref.getString("config_balsin_subject", "");
        // Switch states are stored as strings; only the exact value "on" checks a switch, and
        // anything else, including a missing key, leaves it unchecked.
        String balsin_use = pref.getString("config_balsin_use", "off");
        String config_receive_use = pref.getString("config_susin_use", "off");
        String autosend_use = pref.getString("config_autosend_use", "off");
        // The interval is stored as text with a default of "0".
        String interval = pref.getString("config_interval", "0");
        // Unlike the other switches this one defaults to "", which still reads as unchecked.
        String startwindow_use = pref.getString("config_startwindow_use", "");
        // The defaults 00:00 and 23:59 cover the whole day when no window has been saved.
        String config_autosend_start_time = pref.getString("config_autosend_start_time", "00:00");
        String config_autosend_end_time = pref.getString("config_autosend_end_time", "23:59");
        String vcard_use = pref.getString("config_vcard_use", "off");
        String map_use = pref.getString("config_map_use", "off");
        String smsstop_use = pref.getString("config_smsstop_use", "off");

        // Integer.parseInt("") throws NumberFormatException, so an empty stored interval is
        // replaced before the SeekBar is set.
        if (interval.isEmpty()) {
            interval = "0";
        }

        ImageView img = (ImageView) findViewById(R.id.config_balsin_pic1_add_ibtn);       //이미지
        ImageView img2 = (ImageView) findViewById(R.id.config_balsin_pic2_add_ibtn);     //이미지2
        ImageView img3 = (ImageView) findViewById(R.id.config_balsin_pic3_add_ibtn);     //이미지3
        EditText txtContent = (EditText) findViewById(R.id.config_form_body_edt);        //본문
        EditText txtInputSubject = (EditText) findViewById(R.id.config_form_subject_edt);   //LMS
        RelativeLayout lmms = (RelativeLayout) findViewById(R.id.config_form_rlyt);
        RelativeLayout auto_send = (RelativeLayout) findViewById(R.id.config_autosend_rlyt);
        ImageView imgClear = (ImageView) findViewById(R.id.config_balsin_pic1_clear_ibtn);
        ImageView img2Clear = (ImageView) findViewById(R.id.config_balsin_pic2_clear_ibtn);
        ImageView img3Clear = (ImageView) findViewById(R.id.config_balsin_pic3_clear_ibtn);
        ImageView back = (ImageView) findViewById(R.id.config_back_ibtn);       //뒤로가기
        TextView subscribeText = (TextView) findViewById(R.id.config_forward_txt);     //타이틀
        Switch config_balsin_use = (Switch) findViewById(R.id.config_balsin_use);
        Switch config_susin_use = (Switch) findViewById(R.id.config_susin_use);
        Switch config_autosend_use = (Switch) findViewById(R.id.config_autosend);
        Switch config_startwindow_use = (Switch) findViewById(R.id.config_startwindow);
        this.seekBar = (SeekBar) findViewById(R.id.maxInterval);                        //구간설정
        EditText intervalText = (EditText) findViewById(R.id.term);              //구간
        Button autosend_btn = (Button) findViewById(R.id.config_autosend_btn);
        Switch config_vcard_use = (Switch) findViewById(R.id.config_vcard_use);     //vcard 전송 사용
        Switch config_map_use = (Switch) findViewById(R.id.config_map_use);         //지도 전송 사용
        Switch config_smsstop_use = (Switch) findViewById(R.id.config_smsstop_use); //SMS 지우고 보내기 사용

        // 자동전송 시간 설정칸
        startHour = (EditText) findViewById(R.id.start_hour);
        startMinute = (EditText) findViewById(R.id.start_minute);
        endHour = (EditText) findViewById(R.id.end_hour);
        endMinute = (EditText) findViewById(R.id.end_minute);

        // "08:30" splits into "08" and "30"; a value without exactly one colon, such as "0830",
        // leaves the fields as the layout set them.
        if (!TextUtils.isEmpty(config_autosend_start_time)) {
            String[] parts = config_autosend_start_time.split(":");
            if (parts.length == 2) {
                startHour.setText(parts[0]);
                startMinute.setText(parts[1]);
            }
        }

        if (!TextUtils.isEmpty(config_autosend_end_time)) {
            String[] parts = config_autosend_end_time.split(":");
            if (parts.length == 2) {
                endHour.setText(parts[0]);
                endMinute.setText(parts[1]);
            }
        }

        // config
        config_balsin_use.setChecked(balsin_use.equals("on"));
        config_susin_use.setChecked(config_receive_use.equals("on"));
        config_startwindow_use.setChecked(startwindow_use.equals("on"));
        config_vcard_use.setChecked(vcard_use.equals("on"));
        config_map_use.setChecked(map_use.equals("on"));
        config_smsstop_use.setChecked(smsstop_use.equals("on"));

        // 자동 전송
        if (autosend_use.equals("on")) {
            config_autosend_use.setChecked(true);
        } else {
            config_autosend_use.setChecked(false);

            // The overlay-permission prompt appears only when auto-send is stored as off and the
            // app cannot draw over other apps; with auto-send on, nothing is checked here.
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity1.this);
                builder.setMessage(R.string.txt_msg_info_provide_permission);
                // A non-cancelable dialog can be closed only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.txt_msg_yes, new ActionClickListener(2, ConfigActivity1.this));
                builder.setNegativeButton(R.string.txt_msg_no, new NoOpDialogListener(19));
                AlertDialog alert = builder.create();
                alert.setTitle(getString(R.string.action_settings));
                alert.show();
            }
        }

        // Listeners are attached only after the initial setChecked calls. The same listener
        // classes are reused with different index arguments, one per switch.
        config_balsin_use.setOnCheckedChangeListener(new ConfigToggleListener(this, 0));
        config_susin_use.setOnCheckedChangeListener(new ConfigToggleListener(this, 1));
        config_autosend_use.setOnCheckedChangeListener(new ConfigSwitchListener(this, config_autosend_use, 0));
        config_startwindow_use.setOnCheckedChangeListener(new ConfigToggleListener(this, 2));
        config_vcard_use.setOnCheckedChangeListener(new ConfigSwitchListener(this, config_vcard_use, 1));
        // This listener is handed the preferences object directly, unlike the others, which get
        // only the activity and the switch.
        config_map_use.setOnCheckedChangeListener(new MapSwitchListener(this, config_map_use, pref));
        config_smsstop_use.setOnCheckedChangeListener(new ConfigSwitchListener(this, config_smsstop_use, 2));

        // ProgressBar clamps setProgress to the bar's range, so a stored value above the layout's
        // maximum moves the bar to the maximum while the text below shows the stored string.
        this.seekBar.setProgress(Integer.parseInt(interval));
        intervalText.setText(interval);

        // The listener is attached after the initial progress is set, so the text shown first
        // comes from the direct setText call, not from the listener.
        this.seekBar.setOnSeekBarChangeListener(new SeekBarTextListener(intervalText));

        // A missing file (FileNotFoundException) still shows the clear button, although no picture
        // loads and the add view keeps its clickable state from the layout. Any other exception
        // leaves both views as they are.
        if (!"".equals(config_balsin_image)) {
            try {
                Uri uri = Uri.fromFile(new File(config_balsin_image));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                img.setImageBitmap(bitmap);
                img.setClickable(false);
                imgClear.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                imgClear.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            img.setClickable(true);
            imgClear.setVisibility(View.GONE);
        }

        // Slot 2 is restored with the same rules as slot 1.
        if (!"".equals(config_balsin_image2)) {
            try {
                Uri uri2 = Uri.fromFile(new File(config_balsin_image2));
                Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri2);
                img2.setImageBitmap(bitmap2);
                img2.setClickable(false);
                img2Clear.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                img2Clear.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            img2.setClickable(true);
            img2Clear.setVisibility(View.GONE);
        }

        // Slot 3 is restored with the same rules as slot 1.
        if (!"".equals(config_balsin_image3)) {
            try {
                Uri uri3 = Uri.fromFile(new File(config_balsin_image3));
                Bitmap bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri3);
                img3.setImageBitmap(bitmap3);
                img3.setClickable(false);
                img3Clear.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                img3Clear.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            img3.setClickable(true);
            img3Clear.setVisibility(View.GONE);
        }

        // Only a non-empty stored subject or body replaces the layout's text.
        if (!"".equals(config_balsin_subject)) {
            txtInputSubject.setText(config_balsin_subject);
        }

        if (!"".equals(config_balsin_text)) {
            txtContent.setText(config_balsin_text);
        }

        // One button listener class serves seven views, each given its own index from 0 to 6 here
        // and below.
        back.setOnClickListener(new ConfigButtonListener(this, 0));

        subscribeText.setOnClickListener(new ConfigButtonListener(this, 1));

        autosend_btn.setOnClickListener(new ConfigButtonListener(this, 2));
        img.setOnClickListener(new ConfigButtonListener(this, 3));
        img2.setOnClickListener(new ConfigButtonListener(this, 4));
        img3.setOnClickListener(new ConfigButtonListener(this, 5));

        //이미지 삭제
        imgClear.setOnClickListener(new ConfigImageClearListener(this, img, imgClear, 0));
        // Each clear listener receives the add view and the clear button of its own slot, along
        // with a slot index.
        img2Clear.setOnClickListener(new ConfigImageClearListener(this, img2, img2Clear, 1));
        img3Clear.setOnClickListener(new ConfigImageClearListener(this, img3, img3Clear, 2));

        // The form area's listener is handed the interval field together with the subject and body
        // fields.
        lmms.setOnClickListener(new FormClickListener(this, intervalText, txtInputSubject, txtContent));

        auto_send.setOnClickListener(new ConfigButtonListener(this, 6));
    }
}
