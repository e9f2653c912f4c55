/*
 * Shows the user's profile and sends edits, acting as the view model's ProfileNavigator and as the
 * swipe-to-refresh listener. Loading starts in onViewCreated and on each swipe. getProfileService
 * observes the profile LiveData and binds it, while getUpdateProfileService builds a JSON request
 * from the form, observes the update result and saves the returned user to Preferences. The swipe
 * spinner serves as the busy flag: it is on during loads, updates and gallery decoding, and an
 * update is refused while it spins. A new photo comes either from the camera thumbnail or from a
 * gallery file decoded by Glide; it is shown at once and written to a cached PNG held in
 * imageFile, which the next update sends.
 */
package com.jalmerix.app.screens.home.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.BaseFragment;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.ProfileResponseModel;
import com.jalmerix.app.databinding.FragmentProfileBinding;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.utils.FileUtils;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment<FragmentProfileBinding, ProfileViewModel> implements ProfileNavigator, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ProfileFragment.class.getName();
    private FragmentProfileBinding profileBinding;
    private ProfileViewModel profileViewModel;
    private ProfileResponseModel profileResponseModel;
    private File imageFile = null;
    /**
     * Request codes that tell onActivityResult which picker returned.
     * MY_PERMISSIONS_REQUEST_CAMERA_STORAGE tags the combined camera and storage permission
     * request.
     */
    private static final int PICK_IMAGE_FROM_CAMERA = 1;
    private static final int PICK_IMAGE_FROM_GALLERY = 3;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_STORAGE = 4;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_profile;
    }

    @Override
    protected String getFragmentTitle() {
        return "";
    }

    @Override
    protected ProfileViewModel getViewModel() {
        // Scoped to the activity, so fragments of the same activity share one ProfileViewModel and
        // it outlives this fragment's view. The assignment also sets profileViewModel, which the
        // other methods use.
        return profileViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ProfileViewModel.class);
    }

    @Override
    protected Object getNavigator() {
        return this;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileBinding = getmViewDataBinding();
        profileBinding.swipeRefreshLayput.setOnRefreshListener(this);
        // Runs on every view creation, including a return from the back stack.
        profileViewModel.getProfileDetail();
        profileBinding.btnUpdate.setOnClickListener(v ->  profileViewModel.getEditProfile());
        profileBinding.imgPicChange.setOnClickListener(v -> {
            // Runtime permissions exist from API 23. Older releases grant them at install, so the
            // chooser opens directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//PERMISSIONS
                checkPermissionForCamera();
            } else {
                chooseOptionForTakePhoto();
            }
        });

        profileBinding.getRoot().findViewById(R.id.img_back).setOnClickListener(v -> getActivity().onBackPressed());
        TextView txtTitle = profileBinding.getRoot().findViewById(R.id.txt_title);
        txtTitle.setText("Profile");


    }

    @Override
    public void handleError(Throwable t, int requestCode, String error) {
        // A null message shows the generic string resource instead.
        if (error == null) {
            Snackbar.make(profileBinding.getRoot(), getString(R.string.msg_something_went_wrong), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(profileBinding.getRoot(), error, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        profileViewModel.getProfileDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getProfileService() {

        try {
            // Turned on here for loads that a swipe did not start.
            if (!profileBinding.swipeRefreshLayput.isRefreshing()) {
                profileBinding.swipeRefreshLayput.setRefreshing(true);
            }

            // Observed with the view's lifecycle, so the observer is removed when the view is
            // destroyed.
            profileViewModel.getProfileResponse().observe(getViewLifecycleOwner(), new Observer<ProfileResponseModel>() {
                @Override
                public void onChanged(ProfileResponseModel responseModel) {
                    // The spinner stops on any result, null included. A null result leaves the
                    // fields as they were.
                    if (profileBinding.swipeRefreshLayput.isRefreshing())
                        profileBinding.swipeRefreshLayput.setRefreshing(false);

                    if (responseModel != null) {

                        profileResponseModel = responseModel;
                        profileBinding.setModel(responseModel);

                        handlePageInfo();
                    }


                }
            });
        } catch (Exception e) {

            if (profileBinding.swipeRefreshLayput.isRefreshing())
                profileBinding.swipeRefreshLayput.setRefreshing(false);
            Log.e("text", e.toString());
        }

    }


    @Override
    public void getUpdateProfileService() {
        // The spinner doubles as a lock. During a profile load or a gallery decode the update is
        // refused, so the request never goes out before imageFile has been written.
        if (profileBinding.swipeRefreshLayput.isRefreshing()) {
            showToast("Please wait...");
            return;
        }
        try {
            if (!profileBinding.swipeRefreshLayput.isRefreshing())
                profileBinding.swipeRefreshLayput.setRefreshing(true);

            JSONObject requestObject = new JSONObject();
            // requireNonNull throws on missing text; the catch below then logs it and stops the
            // spinner, and nothing is sent.
            requestObject.put("first_name", Objects.requireNonNull(profileBinding.inFirstName.getText()).toString());
            requestObject.put("last_name", Objects.requireNonNull(profileBinding.inLastName.getText()).toString());
            requestObject.put("mobile", Objects.requireNonNull(profileBinding.inPhoneNumber.getText()).toString());
            // The switch state is sent as the string 1 or 0.
            requestObject.put("show_image", profileBinding.scShowImageStatus.isChecked()?"1":"0");

            // imageFile stays null until a picked photo has been written; after that it points to
            // the cached PNG.
            profileViewModel.getUpdateProfileResponse(requestObject, imageFile).observe(ProfileFragment.this, new Observer<ProfileResponseModel>() {
                @Override
                public void onChanged(ProfileResponseModel responseModel) {
                    if (profileBinding.swipeRefreshLayput.isRefreshing())
                        profileBinding.swipeRefreshLayput.setRefreshing(false);

                    if (responseModel != null) {
                        // The cast assumes the host is MainActivity, which is then asked to
                        // refresh the drawer's user image.
                        saveUserDetails(responseModel);
                        ((MainActivity) getActivity()).invalidateDrawerUserImage();
                    }
                }
            });
        } catch (Exception e) {

            if (profileBinding.swipeRefreshLayput.isRefreshing())
                profileBinding.swipeRefreshLayput.setRefreshing(false);
            Log.e("text", e.toString());
        }
    }

    private void handlePageInfo() {

        // With no photo URL the current image stays. A failed load shows R.drawable.user.
        if (profileResponseModel != null && !TextUtils.isEmpty(profileResponseModel.getProfile_photo())) {
            String imageUrl = profileResponseModel.getProfile_photo();
            Picasso.with(getActivity()).load(imageUrl).error(R.drawable.user).into(profileBinding.profileImage);

        }

    }

    //_________________________________________________CAMERA PERMISSION & FUNCTION_________________________________________

    private void checkPermissionForCamera() {
        // Both camera and storage read access are required. If either is missing, both are
        // requested.
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        int storagePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);


        if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {

            chooseOptionForTakePhoto();
        }
    }

    private void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Older releases ask nothing, but this path is only reached from API 23 on.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA_STORAGE);
        }


    }

    private void chooseOptionForTakePhoto() {
        // Item indices follow this array, 0 for camera and 1 for gallery. Dismissing the dialog
        // does nothing.
        String[] options = new String[]{"Camera", "Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose Picture");
        builder.setCancelable(true);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    getImageFromCamera();
                } else if (which == 1) {
                    getImageFromGallery();
                }
            }
        });
        builder.show();
    }

    /**
     * Raises BaseActivity's isCameraActionPending, then opens a chooser over the apps that serve
     * images through ACTION_GET_CONTENT. The result returns under PICK_IMAGE_FROM_GALLERY.
     */
    private void getImageFromGallery() {
        ((BaseActivity) getActivity()).isCameraActionPending = true;

        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_FROM_GALLERY);
    }

    private void getImageFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app nothing happens and the flag stays unset. No output file is given, so
        // the camera returns only a small thumbnail in the data extra.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            ((BaseActivity) getActivity()).isCameraActionPending = true;
            startActivityForResult(takePictureIntent, PICK_IMAGE_FROM_CAMERA);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results follow the request order, index 0 for camera and 1 for storage. When both are
        // granted the check runs again and opens the chooser; otherwise an alert asks for them.
        if ((grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

            checkPermissionForCamera();
        } else {

            Util.showAlertBox(getActivity(), "Please allow permissions", null);
        }
    }

    private void createFileFromBitmap(Bitmap bitmap) {

        // The same name is used each time, so each new photo overwrites the previous one in the
        // app's cache directory.
        imageFile = new File(getActivity().getCacheDir(), "tempImage.png");

        try {

            // A failure here is ignored; the stream below creates the file if needed and reports
            // its own errors.
            imageFile.createNewFile();
        } catch (Exception e) {

        }


        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bos);
        // The whole PNG is built in memory before anything is written.
        byte[] bitmapdata = bos.toByteArray();

//write the bytes in file
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            fos.write(bitmapdata);
            fos.flush();

        } catch (Exception e) {
            // An empty or partial file is not uploaded.
            imageFile = null;
        }

    }

    private void saveUserDetails(ProfileResponseModel userData) {
        Preferences.saveValue("id", userData.getId());
        // The name and username keys both hold the first and last name joined by a space, for
        // example Ann and Lee give "Ann Lee".
        Preferences.saveValue("name", userData.getFirst_name() + " " + userData.getLast_name());
        Preferences.saveValue("username", userData.getFirst_name() + " " + userData.getLast_name());
        Preferences.saveValue("first_name", userData.getFirst_name());
        Preferences.saveValue("last_name", userData.getLast_name());
        Preferences.saveValue("email", userData.getEmail());
        Preferences.saveValue("mobile", userData.getMobile());
        Preferences.saveValue("profile_pic", userData.getProfile_photo());
        Preferences.saveValue("is_image_visible", userData.getShow_image().booleanValue());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // resultCode is not read. A cancelled picker is recognised by missing data or a missing
        // bitmap instead.
        switch (requestCode) {
            case PICK_IMAGE_FROM_CAMERA:

                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        bitmap = (Bitmap) extras.get("data");

                    }

                    // A result without the thumbnail changes nothing.
                    if (bitmap != null) {
                        profileBinding.profileImage.setImageBitmap(bitmap);
                        createFileFromBitmap(bitmap);
                    }

                }

                break;
            case PICK_IMAGE_FROM_GALLERY:
                // no result data when the picker was cancelled
                if (data == null) {
                    break;
                }
                Uri selectedImageUri = data.getData();
                // FileUtils.getPath turns the content URI into a file path. With no path, nothing
                // changes.
                String selectedImagePath = FileUtils.getPath(getActivity(), selectedImageUri);

                if (selectedImagePath != null) {

                    profileBinding.swipeRefreshLayput.setRefreshing(true);
                    // Decodes to the ImageView's current size and skips the disk cache. The
                    // spinner shown here is cleared in onResourceReady, or in onLoadFailed.
                    Glide.with(this).asBitmap().load(new File(selectedImagePath)).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Bitmap>(profileBinding.profileImage.getWidth(), profileBinding.profileImage.getHeight()) {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            profileBinding.profileImage.setImageBitmap(resource);
                            // Writing after the decode keeps imageFile in step with the image the
                            // view shows.
                            createFileFromBitmap(resource);
                            profileBinding.swipeRefreshLayput.setRefreshing(false);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            profileBinding.swipeRefreshLayput.setRefreshing(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });


                }

                break;
        }


    }


}
