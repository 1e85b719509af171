/*
 * Shows the image named by the launching Intent's data Uri in a crop view locked to a square, then
 * uploads the crop as the account portrait. On save, an AsyncTask scales the cropped bitmap to 160
 * by 160 and compresses it to JPEG bytes off the main thread. onPostExecute then sends those bytes
 * with the session's bduss to setPortrait. After a successful upload, getUserInfo fetches account
 * info, passes the cropped bitmap on under the returned portrait address, and finishes with
 * RESULT_OK carrying the bytes under EXTRA_IMAGE. Cancel, or an image that fails to load, ends the
 * screen without uploading.
 */
package com.baidu.sapi2.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.cloudsdk.common.a.a;
import com.baidu.cloudsdk.common.a.e;
import com.baidu.mapframework.sandbox.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.ui.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片裁切页面
 */
public class ImageCropActivity extends Activity {
    
    public static final int BUSINESS_FROM_ACCOUNT_CENTER = 1;
    public static final String EXTRA_PARAM_FROM_BUSINESS = "extra_business_from";
    
    /**
     * Key under which the compressed JPEG bytes are returned to the caller in the result Intent.
     */
    public static String EXTRA_IMAGE = "extra_image";
    
    private CropImageView cropImageView;
    private ProgressDialog progressDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化图片加载器
        e.b();
        e.a().a(1048576);
        setupViews();
    }
    
    private void setupViews() {
        setContentView(R.layout.layout_sapi_image_crop);
        cropImageView = (CropImageView) findViewById(R.id.sapi_image_crop_view);
        Button btnSelect = (Button) findViewById(R.id.image_corp_save);
        Button btnCancel = (Button) findViewById(R.id.image_corp_cancel);
        
        // The image is loaded asynchronously from the Intent data; a null bitmap closes the screen
        // straight away.
        e.a().a(this, getIntent().getData(), new a.b() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (bitmap == null) {
                    finish();
                } else {
                    android.media.ExifInterface exifInterface = null;
                    try {
                        // The Uri's path is opened as a file to read orientation; if that fails
                        // the IOException is printed and null is passed, so the view gets no Exif
                        // data.
                        exifInterface = new android.media.ExifInterface(getIntent().getData().getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cropImageView.setImageBitmap(bitmap, exifInterface);
                    // A fixed 1:1 ratio keeps the crop frame square, matching the square 160 by
                    // 160 upload.
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(1, 1);
                }
            }
        });
        
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePortrait();
            }
        });
    }
    
    private void savePortrait() {
        final Bitmap imageBitmap = cropImageView.getCroppedImage();
        // A null or recycled crop starts no task, so the click then has no effect.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            // bitmap压缩、转化为byte数据异步进行
            new AsyncTask<Bitmap, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Bitmap... bitmaps) {
                    byte[] bytes = null;
                    if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
                        // 为了上传服务器图片不超过约100K，逐次减半质量进行压缩
                        Bitmap compressedBitmap = Bitmap.createScaledBitmap(bitmaps[0], 160, 160, true);
                        // 为了压缩图片的大小
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        try {
                            int quality = 100;
                            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                            // While the output exceeds 104857 bytes, quality halves by integer
                            // division: 100, 50, 25, 12, 6, 3, 1, 0. The quality check ends the
                            // loop once a pass at 0 has been written, even if the output is still
                            // too large.
                            while (outputStream.toByteArray().length > 104857 && quality > 0) {
                                quality = quality / 2;
                                // reset discards the previous attempt so each pass measures only a
                                // fresh encoding.
                                outputStream.reset();
                                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                            }
                            // createScaledBitmap may return the source itself when it is already
                            // 160 by 160, so only a separate copy is recycled; the source stays
                            // alive for getUserInfo.
                            if (compressedBitmap != bitmaps[0]) {
                                compressedBitmap.recycle();
                            }
                            bytes = outputStream.toByteArray();
                        } finally {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return bytes;
                }
                
                @Override
                protected void onPostExecute(final byte[] bytes) {
                    // bitmap转化为byte数据后上传网络
                    SapiAccount account = SapiAccountManager.getInstance().getSession();
                    // Without a session bduss nothing is uploaded and no callback runs, so the
                    // screen stays open.
                    if (account != null && account.bduss != null) {
                        SetPortraitCallback callback = new SetPortraitCallback() {
                            @Override
                            public void onBdussExpired(SetPortraitResult result) {
                                Toast.makeText(ImageCropActivity.this,
                                        String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
                            }
                            
                            @Override
                            public void onSuccess(SetPortraitResult result) {
                                // getUserInfo is started before the toast; it is what later
                                // finishes the screen with the result.
                                getUserInfo(imageBitmap, bytes);
                                Toast.makeText(ImageCropActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                            }
                            
                            @Override
                            public void onFailure(SetPortraitResult result) {
                                Toast.makeText(ImageCropActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                                        Toast.LENGTH_SHORT).show();
                            }
                            
                            @Override
                            public void onStart() {
                                try {
                                    progressDialog = ProgressDialog.show(ImageCropActivity.this, null, "头像上传中...", false);
                                } catch (Throwable e) {
                                
                                }
                            }
                            
                            @Override
                            public void onFinish() {
                                try {
                                    // Guarded because onStart may have failed to create the
                                    // dialog.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Throwable e) {
                                
                                }
                            }
                        };
                        // Null or empty bytes, as when the bitmap was recycled before the task
                        // ran, skip the upload and leave the screen open.
                        if (account != null && account.bduss != null && bytes != null && bytes.length > 0) {
                            SapiAccountManager.getInstance().getAccountService().setPortrait(callback, account.bduss, bytes, null);
                        }
                    }
                }
            }.execute(imageBitmap);
        }
    }
    
    /**
     * Fetches account info for the current session after the portrait upload; bitmap and bytes are
     * those of the crop just sent.
     */
    private void getUserInfo(Bitmap bitmap, byte[] bytes) {
        final SapiAccount account = SapiAccountManager.getInstance().getSession();
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onStart() {
            
            }
            
            @Override
            public void onFinish() {
                // The result is set in onFinish rather than onSuccess, so RESULT_OK with the bytes
                // is returned whenever onFinish runs, even after onBdussExpired or onFailure.
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putByteArray(EXTRA_IMAGE, bytes);
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
            
            @Override
            public void onSuccess(GetUserInfoResult result) {
                // An empty https portrait address skips this step; otherwise the address is
                // converted by com.baidu.cloudsdk.common.b.a.e, and that value goes to e.a().a
                // together with the cropped bitmap.
                if (!TextUtils.isEmpty(result.portraitHttps)) {
                    String portraitUrl = result.portraitHttps;
                    String portraitAbsolutePath = com.baidu.cloudsdk.common.b.a.e(portraitUrl);
                    e.a().a(portraitAbsolutePath, bitmap);
                }
            }
            
            @Override
            public void onBdussExpired(GetUserInfoResult result) {
                // Unlike the other handlers, this toast shows only the message, without the code.
                Toast.makeText(ImageCropActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onFailure(GetUserInfoResult result) {
                Toast.makeText(ImageCropActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                        Toast.LENGTH_SHORT).show();
            }
        }, account.bduss);
    }
}
