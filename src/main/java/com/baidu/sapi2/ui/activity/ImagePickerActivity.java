/*
 * Offers three ways to choose a new portrait (a recommended photo, the camera or the gallery) and
 * relays the outcome to its caller. Camera and gallery images both go through cropImage to
 * ImageCropActivity, whose result code is passed up before the picker finishes. The camera shot
 * goes to a fixed temp file in the output cache, deleted before each capture and after each crop.
 * A recommended photo's result code is passed up directly, and any touch that no view consumes
 * closes the picker.
 */
package com.baidu.sapi2.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapframework.sandbox.R;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;

public class ImagePickerActivity extends Activity implements View.OnClickListener {
    // 调用照相机所拍摄的图片存放路径
    private static final String CAPTURE_IMAGE_PATH = SysOSAPIv2.getInstance().getOutputCache();
    private static final String CAPTURE_IMAGE_FILE = "camera_temp_image.jpg";
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_PICK_PHOTO = 1002;
    public static final int REQUEST_CROP_IMAGE = 1003;
    private static final int REQUEST_POPULAR_PHOTO = 1004;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_picker);
        findViewById(R.id.sapi_image_picker_item_recommend_photo).setOnClickListener(this);
        findViewById(R.id.sapi_image_picker_item_take_photo).setOnClickListener(this);
        findViewById(R.id.sapi_image_picker_item_pick_photo).setOnClickListener(this);
        // pop_layout has a click listener but no branch in onClick, so its taps are consumed and
        // never reach onTouchEvent, which would close the picker.
        findViewById(R.id.pop_layout).setOnClickListener(this);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed, and any such touch dismisses the picker.
        finish();
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_POPULAR_PHOTO == requestCode) {
            // Only the result code is passed up; no data Intent is forwarded.
            setResult(resultCode);
            finish();
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            setResult(resultCode);
            // The camera temp file is removed after every crop, whatever the image source; the
            // exists check covers the case where there is no file.
            File file = new File(CAPTURE_IMAGE_PATH, CAPTURE_IMAGE_FILE);
            if (file.exists()) {
                file.delete();
            }
            finish();
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode != RESULT_OK) {
                setResult(resultCode);
                finish();
                return;
            }
            final File file = new File(CAPTURE_IMAGE_PATH, CAPTURE_IMAGE_FILE);
            // The camera wrote to the fixed temp file, so a file Uri for it is rebuilt here rather
            // than read from data; this Uri only goes to this app's own crop screen.
            Uri imageUri = Uri.fromFile(file);
            cropImage(imageUri);
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode != RESULT_OK) {
                setResult(resultCode);
                finish();
                return;
            }
            // A successful pick without a Uri returns early without finishing, leaving the picker
            // open.
            if (data.getData() == null) {
                return;
            }
            Uri imageUri = data.getData();
            cropImage(imageUri);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sapi_image_picker_item_recommend_photo) {
            Intent iRecommendImg = new Intent(this, ImageRecommendActivity.class);
            startActivityForResult(iRecommendImg, REQUEST_POPULAR_PHOTO);
        } else if (id == R.id.sapi_image_picker_item_take_photo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = checkSelfPermission(Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 3 is matched in onRequestPermissionsResult, which calls
                    // takePhoto once the grant arrives.
                    requestPermissions(new String[] {Manifest.permission.CAMERA}, 3);
                } else {
                    takePhoto();
                }
            } else {
                takePhoto();
            }
        } else if (id == R.id.sapi_image_picker_item_pick_photo) {
            try {
                // On API 19 exactly, the gallery is opened with ACTION_PICK on external images;
                // every other version uses ACTION_GET_CONTENT for any image type.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) { // 图库获取专用
                    Intent imageLocalIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    imageLocalIntent.setType("image/*");
                    startActivityForResult(imageLocalIntent, REQUEST_PICK_PHOTO);
                } else {
                    Intent iPickPhoto = new Intent();
                    iPickPhoto.setType("image/*");
                    iPickPhoto.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(iPickPhoto, REQUEST_PICK_PHOTO);
                }
            } catch (Throwable e) {
            
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // Permission Denied
                MToast.show(AppContext.getContext(), "没有相机权限，请打开后重试");
            }
        }
    }
    
    private void takePhoto() {
        try {
            File file = new File(CAPTURE_IMAGE_PATH, CAPTURE_IMAGE_FILE);
            // A stale shot is removed first, so the file can only hold the image from this
            // capture.
            if (file.exists()) {
                file.delete();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            File out = new File(CAPTURE_IMAGE_PATH, CAPTURE_IMAGE_FILE);
            // From Android N on, a file Uri passed to another app's Intent throws
            // FileUriExposedException, so a FileProvider content Uri is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(out);
            } else {
                imageUri = FileProvider.getUriForFile(this, "com.baidu.BaiduMap.provider", out);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Throwable e) {
        
        }
    }
    
    private void cropImage(Uri imageUri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.setData(imageUri);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
