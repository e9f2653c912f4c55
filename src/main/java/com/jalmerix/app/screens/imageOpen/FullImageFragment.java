/*
 * Shows one image full screen, given as a path or address string, with a back button that returns
 * through the host activity. newInstance stores the string under ARG_IMAGE_PATH and onCreate reads
 * it back. onViewCreated then loads it with Glide into the photo view once the fragment's view
 * exists.
 */
package com.jalmerix.app.screens.imageOpen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.jalmerix.app.BaseFragment;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityImageOpenBinding;

public class FullImageFragment extends BaseFragment<ActivityImageOpenBinding, ImageOpenViewModel> implements ImageOpenNavigator {

    private ActivityImageOpenBinding binding;
    private ImageOpenViewModel imageOpenViewModel;
    /**
     * Fixed tag string for this fragment, used as given.
     */
    public static final String TAG = "f43f4";
    /**
     * Bundle key shared by newInstance and onCreate, and both must use it for the path to arrive.
     */
    private static final String ARG_IMAGE_PATH = "faa43f4";
    private String imagePath;

    public FullImageFragment() {

    }

    public static FullImageFragment newInstance(String imagePath) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        FullImageFragment fragment = new FullImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_IMAGE_PATH)) {
                imagePath = getArguments().getString(ARG_IMAGE_PATH);
            }
        }
    }

    @Override
    protected ImageOpenViewModel getViewModel() {
        // Scoped to this fragment rather than its activity, so each fragment instance gets its own
        // ImageOpenViewModel.
        imageOpenViewModel = ViewModelProviders.of(this).get(ImageOpenViewModel.class);
        return imageOpenViewModel;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_open;
    }

    @Override
    protected Object getNavigator() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is taken first, but the image and back views are found through getView(),
        // which is already set while onViewCreated runs.
        binding = getmViewDataBinding();
        loadImage();

        getView().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void loadImage() {
        // A null or empty path loads nothing, leaving the photo view as the layout defines it.
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).load(imagePath)
                    .into((ImageView) getView().findViewById(R.id.photo_view));
        }
    }


    @Override
    public void handleError(Throwable throwable, int from, String message) {

    }

    @Override
    public void onLoadImage() {

    }
}
