/*
 * Shows a merchant image full screen from the imageUrl intent extra through ImageLoader, and runs
 * backClickListener when the screen is tapped. onStop recycles the displayed image, and onRestart
 * loads it again from the same extra.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.utils.ImageRecycler;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;

public class ShowImageFullScreen extends YTActivity { 
  private LinearLayout rootLayout;
  
  private ImageLoader imageLoader;
  private ImageView merchantImage;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.eshop_details_imageview_show);
    MobileBankApplication.getInstance().activities.add(activity);

    imageLoader = ImageLoader.getInstance();
    rootLayout = (LinearLayout) findViewById(R.id.root);
    merchantImage = (ImageView) findViewById(R.id.details_image_show);

    Intent intent = getIntent();
    String imageUrl = intent.getStringExtra("imageUrl");
    showImage(imageUrl);
    
    rootLayout.setOnClickListener(backClickListener);
  }
  
  private void showImage(String url) {
    // default_img is passed as the fallback drawable.
    imageLoader.displayImage(url, merchantImage, R.drawable.default_img);
  }

  @Override  
  public void onStop() { 
	  // The image is released when the screen stops. It is loaded again in onRestart.
	  ImageRecycler.recycle(merchantImage);
    super.onStop();  
  }    

  @Override
  protected void onRestart() {
    super.onRestart();
    // The URL is not kept in a field, so it is read from the intent again.
    showImage(getIntent().getStringExtra("imageUrl"));
  }
}
