/*
 * Lets the user pick a gallery image, shows it, and sets it as the wallpaper. onCreate adds two
 * banner ad views to the layout and wires two buttons. The first button launches a gallery pick.
 * The second stays hidden until onActivityResult reads a file path for the chosen image and
 * decodes it into the ImageView. Pressing the second button then turns what the ImageView draws
 * into the wallpaper and closes the activity, so a pick must come before any wallpaper is set.
 */
package com.jay.jayimg;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.miritec.axiaocaoqingqing.R;

import java.io.IOException;

import org.json.JSONObject;

public class bendiActivity extends Activity {
	private ImageView imageView;
	private Button btnload,btnsetback;
	/**
	 * Request code that links the pick intent to its result; onActivityResult ignores results
	 * carrying any other code.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private BDBannerAd  bannerAdView;
	private RelativeLayout appxBannerContainer;
	private RelativeLayout baidubanner;
	AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bendishow);
        
        //广告
        // appx banner ad
        bannerAdView = new BDBannerAd(this, "YOUR_APPX_API_KEY", "YOUR_APPX_BANNER_AD_ID");
        appxBannerContainer = this.findViewById(R.id.appx_banner_container);
        appxBannerContainer.addView(bannerAdView);
        
     // baidu ad
		this.adView = new AdView(this);
		// These callbacks only log ad events; a failure or click on this banner changes nothing on
		// the screen.
		this.adView.setListener(new AdViewListener() {

			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			@Override
			public void onAdReady(AdView readyAdView) {
				Log.w("", "onAdReady " + readyAdView);
			}

			@Override
			public void onAdFailed(String reason) {
			}

			@Override
			public void onAdClick(JSONObject info) {

			}
		});
		baidubanner = this.findViewById(R.id.baidu_banner);
		baidubanner.addView(this.adView);

        btnload=findViewById(R.id.buttonLoadPicture);
        btnsetback=findViewById(R.id.buttonSetback);
        imageView=findViewById(R.id.imgView);
        // Hidden at start so the wallpaper cannot be set from an empty ImageView; onActivityResult
        // shows it once an image is decoded.
        btnsetback.setVisibility(View.INVISIBLE);
        //按钮Load Picture监听器
        btnload.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
			}
		});
        
        btnsetback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
				// With the drawing cache on, getDrawingCache returns a bitmap of what the view
				// currently draws, which becomes the wallpaper.
				imageView.setDrawingCacheEnabled(true);
				try {
					wallpaperManager.setBitmap(imageView.getDrawingCache());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached after an IOException as well, because it is caught and printed above.
				finish();
				
			}
       
       
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
		{
			Uri selectedImage = data.getData();
			// The query asks only for the file-path column, since decodeFile below needs a path
			// rather than the content Uri.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			// With no cursor, no row or no path column there is no picture to show: nothing changes.
			if (cursor == null) return;
			String picturePath;
			try {
				if (!cursor.moveToFirst()) return;
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex < 0) return;
				// picturePath is assigned only when the cursor, its first row and the column index
				// all pass, so the code after the finally block always has it set.
				picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
			// 显示设置墙纸按钮
			btnsetback.setVisibility(View.VISIBLE);
			// 显示出来选择的图片
			imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
	}
    
    
}
