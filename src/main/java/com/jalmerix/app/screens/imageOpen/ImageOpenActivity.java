/*
 * Activity form of the full-image screen, sharing the layout and ViewModel type with
 * FullImageFragment. onCreate reads the "path" extra from the launching Intent, loads it into the
 * photo view with Glide, and makes the back view finish the activity.
 */
package com.jalmerix.app.screens.imageOpen;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityImageOpenBinding;

public class ImageOpenActivity extends BaseActivity<ActivityImageOpenBinding, ImageOpenViewModel> implements ImageOpenNavigator {

    private ActivityImageOpenBinding binding;
    private ImageOpenViewModel imageOpenViewModel;

    @Override
    public ImageOpenViewModel getViewModel() {
        imageOpenViewModel = ViewModelProviders.of(this).get(ImageOpenViewModel.class);
        return imageOpenViewModel;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_open;
    }

    @Override
    public Object getNavigator() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getmViewDataBinding();
        // Unlike the fragment, this path has no empty check, so a missing extra hands a null path
        // to Glide as is.
        String imagePath=getIntent().getStringExtra("path");
        Glide.with(this).load(imagePath).into((ImageView) findViewById(R.id.photo_view));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void handleError(Throwable throwable, int from, String message) {

    }

    @Override
    public void onLoadImage() {

    }
}
