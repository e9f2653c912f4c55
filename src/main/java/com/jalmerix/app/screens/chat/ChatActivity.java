/*
 * Runs a group chat screen on Firebase Realtime Database and Storage. While the screen is resumed,
 * a value listener watches the conversation node whose ConversionId equals the chat id. On each
 * change it rebuilds the adapter's list of day headers and messages, or creates the node when none
 * exists. Typed text and files or photos picked through camera, gallery or document intents become
 * Chats objects, which sendMessage hands to the view model as maps. The navigator callback
 * onSendMessage pushes a map under the conversation's chat child, then has the group's device
 * tokens looked up so a push notification can be posted. The popup menu drives leaving or deleting
 * the group, and the service callbacks close the screen once the server answers.
 */
package com.jalmerix.app.screens.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmerix.app.AppController;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.BaseFragmentListener;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.DeviceModel;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.data.model.NotificationModel;
import com.jalmerix.app.databinding.ActivityChatBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.screens.group.GroupMemberActivity;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.screens.splash.Contents;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.FileUtils;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own navigator (getNavigator returns this), click listener, popup-menu
 * listener and fragment listener, so view clicks, menu picks and view-model callbacks all arrive
 * on this one instance.
 */
public class ChatActivity extends BaseActivity<ActivityChatBinding, ChatViewModel>
        implements View.OnClickListener, ChatNavigator, PopupMenu.OnMenuItemClickListener, BaseFragmentListener {

    private ActivityChatBinding binding;
    private ChatViewModel chatViewModel;
    private Context context;
    /**
     * Conversation id taken from the intent. Its string form, conversionId, is both the Firebase
     * query key and the Storage folder for uploads, and it is also written into each message's
     * groupId.
     */
    private String chat_id;
    /**
     * Index into the adapter's positionMatch list of search hits. Only the next and previous
     * buttons change it.
     */
    int itemPosition = 0;
    private String group_name;
    private ImageView imgBack, imgBlock, imgCamera;
    /**
     * Group detail parcel; it is set only when the intent carries GROUP_ITEM_DETAIL and stays null
     * otherwise.
     */
    private MatchListingResponseModel.RecordBean myFriend;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_STORAGE = 4;
    private static final int PICK_FILE_FROM_DOC = 2;
    private static final int PICK_IMAGE_FROM_CAMERA = 1;
    private static final int PICK_IMAGE_FROM_GALLERY = 3;
    /**
     * Request code for the camera intent. It is never assigned, so it keeps the int default 0,
     * which differs from the other codes 1 to 4, and onActivityResult compares against it.
     */
    private static int CAMERA_IMAGE;
    boolean isAlreadyChatExist = false;
    /**
     * Current user's id, read from Preferences under "id". It becomes the sender id of outgoing
     * messages and notifications and is passed to the adapter as a string.
     */
    int id;
    /**
     * Group or friend id from the intent, or 0 when FRIEND_ID is missing. It is written as
     * receiverId and sent as group_id in every server request.
     */
    int groupId;
    private boolean isPageAcitve;
    /**
     * Firebase key of the matched conversation node, filled in by the snapshot listener.
     * onSendMessage writes under this key, so a snapshot must have arrived before any message is
     * stored.
     */
    String chatKey;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private StorageReference mStorageRef;
    String conversionId;
    /**
     * Mixed list handed to the adapter: String day headers interleaved with Chats objects. It is
     * rebuilt from scratch on every snapshot.
     */
    List<Object> arrayListMessage;
    private ValueEventListener firebaseListener;
    /**
     * Built lazily by getQuery and cached, so the listener is added to and removed from the same
     * Query instance.
     */
    private Query query;
    /**
     * Block status from the intent, defaulting to 0 when BLOCK_STATUS is absent.
     */
    int status = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public Object getNavigator() {
        return this;
    }

    @Override
    public void handleError(Throwable throwable, int reqId, String reqMess) {
    }

    @Override
    public void invalidateTitle(String titile) {

    }

    @Override
    public ChatViewModel getViewModel() {
        // chatViewModel is set only here, so every method that uses it relies on this having been
        // called first. ViewModelProviders returns the same instance for this activity across
        // configuration changes.
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        return chatViewModel;
    }

    /**
     * Writes the message under this conversation's "chat", then notifies the group's devices.
     */
    @Override
    public void onSendMessage(Map<String, Object> message) {
        // push() makes a new, time-ordered child key, so two sends never overwrite each other. The
        // message lands under the conversation key found by the listener.
        mDatabaseReference.child("conversion").child(chatKey).child("chat").push().setValue(message)
                .addOnCompleteListener(task -> {
                    // Notification lookup starts only after the write succeeds; a failed write is
                    // dropped without any message to the user. The model's fields are built by
                    // string concatenation, so a key missing from the map becomes the text "null".
                    if (task.isSuccessful()) {
                        chatViewModel.usertokensGroup(new NotificationModel(group_name, "" + message.get("groupId"),
                                "" + message.get("receiverId"), "" + id, Preferences.getString("name"),
                                "" + message.get("text"), "" + message.get("contentType")));
                    }
                });
    }

    private void sendMessage(ChatMessageDatanNew.Chats chats) {
        Gson gson = new Gson();
        // The Gson round trip turns the Chats object into a Map keyed by its serialized field
        // names. With Object as the target type, Gson maps JSON numbers to Double by default, so
        // sentDate arrives in the map as a Double.
        chatViewModel.sendChatMessage(gson.fromJson(gson.toJson(chats), new TypeToken<Map<String, Object>>() {
        }.getType()));
    }

    /**
     * Device list used as the notification recipients. It starts from the group parcel when there
     * is one and is replaced by server data in usertokensGroup.
     */
    private ArrayList<DeviceModel> tokenList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        binding = getmViewDataBinding();

        // Firebase calls this with the full set of matching conversation nodes each time any of
        // them changes, which is why the list and headers are rebuilt instead of appended.
        firebaseListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrayListMessage = new ArrayList<>();
                long conversationCount = dataSnapshot.getChildrenCount();
                Log.d("Count :", "" + conversationCount);
                // A count of zero means no conversation node exists yet for conversionId. The else
                // branch creates one, and because that write matches the query, this listener
                // fires again with a count of 1.
                if (conversationCount > 0) {
                    isAlreadyChatExist = true;

                    Log.d("Count :", "" + dataSnapshot.getChildrenCount());
                    // Declared outside both loops, so header tracking carries across nodes. It
                    // starts as "", and convertDate also returns "" when parsing fails, so an
                    // unparsable message that comes first gets no header.
                    String check_date = "";
                    for (DataSnapshot s : dataSnapshot.getChildren()) {
                        try {
                            // When several nodes match, chatKey ends as the last node's key, and
                            // that is where new messages are written.
                            chatKey = s.getKey();

                            for (DataSnapshot ds : s.child("chat").getChildren()) {
                                try {
                                    ChatMessageDatanNew.Chats lisItem = ds.getValue(ChatMessageDatanNew.Chats.class);
                                    String date = convertDate("" + lisItem.getSentDate());
                                    // A date header is inserted whenever the day changes
                                    if (check_date.equals(date)) {
                                        arrayListMessage.add(lisItem);
                                    } else {
                                        arrayListMessage.add(date);
                                        arrayListMessage.add(lisItem);
                                        check_date = date;
                                    }
                                } catch (Exception e) {
                                    // A child that cannot be mapped to Chats is skipped, and the
                                    // remaining messages still load.
                                    e.fillInStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                    // The adapter is created once, with callbacks for web links and scrolling.
                    // Later snapshots only swap its items, so the same adapter instance and its
                    // filter are kept.
                    if (chatAdapter == null) {
                        chatAdapter = new ChatAdapter(context, "" + id, arrayListMessage, new ChatAdapter.MyInterface() {
                            @Override
                            public void openWebView(String webTitle, String webUrl) {
                                loadWebViewFragment(webUrl, webTitle);
                            }

                            @Override
                            public void showCopyMenu(ChatMessageDatanNew.Chats obj) {

                            }

                            @Override
                            public void showDeleteMenu(ChatMessageDatanNew.Chats obj) {

                            }

                            @Override
                            public void showCopyDeleteMenu(ChatMessageDatanNew.Chats obj) {

                            }

                            @Override
                            public void scrollToPosition(int itemPosition) {
                                binding.rvChat.scrollToPosition(itemPosition);
                            }
                        });
                        binding.rvChat.setAdapter(chatAdapter);
                    } else {
                        chatAdapter.setItems(arrayListMessage);
                    }
                    // Scrolls to the newest entry after every update, including updates caused by
                    // this user's own sends.
                    binding.rvChat.scrollToPosition(arrayListMessage.size() - 1);

                } else {
                    AddChatReferenceInFirebase();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        binding.btnSend.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
        binding.imgSearch.setOnClickListener(this);
        binding.imgBlock.setOnClickListener(this);
        binding.imgCamera.setOnClickListener(this);
        binding.txtCancel.setOnClickListener(this);
        // This replaces the listener set on the line above. Cancel hides the search bar and clears
        // the filter by passing an empty query.
        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.lnrSearchBar.setVisibility(View.GONE);
                if (chatAdapter != null) {
                    chatAdapter.filter("");
                }
            }
        });
        // Next-match button. Example: with 3 matches and itemPosition 2, the increment gives 3,
        // which is past the end, so the view jumps to match 0 and the index resets. With one match
        // or none, nothing scrolls.
        binding.imgMore.setOnClickListener(v -> {
            if (chatAdapter != null) {
                itemPosition = itemPosition + 1;

                ArrayList<Integer> positionMatch = chatAdapter.positionMatch;
                if (positionMatch.size() > 1) {
                    if (itemPosition < positionMatch.size()) {
                        binding.rvChat.scrollToPosition(positionMatch.get(itemPosition));
                    } else {
                        binding.rvChat.scrollToPosition(positionMatch.get(0));
                        itemPosition = 0;
                    }
                }
            }
        });

        // Previous-match button. It decrements only while above 0, so from 0 it stays on the first
        // match and never wraps around to the last.
        binding.imgLeftMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatAdapter != null && itemPosition >= 0) {
                    if (itemPosition > 0)
                        itemPosition = itemPosition - 1;
                    ArrayList<Integer> positionMatch = chatAdapter.positionMatch;
                    if (positionMatch.size() > 1) {
                        if (itemPosition < positionMatch.size()) {
                            binding.rvChat.scrollToPosition(positionMatch.get(itemPosition));
                        }
                    }
                }
            }
        });


        // This replaces the activity-level listener set earlier on imgBack; both paths end in
        // onBackPressed.
        binding.imgBack.setOnClickListener(v -> onBackPressed());
        // The list is filtered on every edit, but only once the adapter exists. Text typed before
        // the first snapshot is neither filtered nor echoed in txtSearch.
        binding.etSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (chatAdapter != null) {
                    binding.txtSearch.setText("searching for '" + binding.etSerach.getText().toString() + "'");
                    chatAdapter.filter(binding.etSerach.getText().toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });

        // Loads the restricted words before any send is possible.
        contentRestrictionWork();


        LinearLayoutManager mLinearLayoutManager
                = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation pinned to the bottom of the list, next
        // to the input box.
        mLinearLayoutManager.setStackFromEnd(true);
        binding.rvChat.setLayoutManager(mLinearLayoutManager);


        // The screen has two entry modes: a full group parcel, or separate friend extras. Only the
        // parcel supplies the device tokens and the admin flag.
        if (getIntent().hasExtra(Constants.GROUP_ITEM_DETAIL)) {
            myFriend = getIntent().getParcelableExtra(Constants.GROUP_ITEM_DETAIL);
            groupId = myFriend.getId();
            group_name = myFriend.getName();
            chat_id = myFriend.getChat_id();
            tokenList = (ArrayList<DeviceModel>) myFriend.getDevices();
            // In the parcel path, admins get no imgBlock button. That button is the only way to
            // open the leave, delete and members popup.
            if (myFriend.isIs_admin()) {
                binding.imgBlock.setVisibility(View.GONE);
            } else {
                binding.imgBlock.setVisibility(View.VISIBLE);
            }

        } else {
            groupId = getIntent().getIntExtra(Constants.FRIEND_ID, 0);
            chat_id = getIntent().getStringExtra(Constants.CHAT_ID);
            group_name = getIntent().getStringExtra(Constants.FRIEND_NAME);
            status = getIntent().getIntExtra(Constants.BLOCK_STATUS, 0);

        }
        id = Preferences.getInt("id");
        // Stores groupId on AppController for other components to read.
        AppController.setGroupId(groupId);
        binding.toolbarTitle.setText(group_name);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");
        // String concatenation turns a null chat_id into the text "null", so the query then looks
        // for ConversionId "null".
        conversionId = chat_id + "";
    }

    List<Contents.DataBean> contentList;

    /**
     * Reads the restricted-word list stored as JSON under "content". If that entry is empty or has
     * no items, contentList stays null and the send path skips the keyword check.
     */
    private void contentRestrictionWork() {
        if (!TextUtils.isEmpty(Preferences.getString("content"))) {
            Contents contents = new Gson().fromJson(Preferences.getString("content"), Contents.class);
            if (contents != null) {
                if (contents.getData() != null && contents.getData().size() > 0) {
                    contentList = contents.getData();
                }
            }
        }
    }

    /**
     * Detaching in onPause and attaching in onResume means snapshots arrive only while the screen
     * is in the foreground. It also stops a second listener from being added each time the screen
     * resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clears the chat-active flag on AppController; onResume sets it again.
        AppController.setChatAcitve(false);
        stopListeningChatMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.setChatAcitve(true);
        startListeningChatMessages();
    }

    public Query getQuery() {
        if (query == null) {
            // Selects the children of "conversion" whose ConversionId field equals this chat's id.
            // conversionId is set in onCreate, which runs before onResume first calls this.
            query = mDatabaseReference.child("conversion").orderByChild("ConversionId").equalTo(conversionId);
        }
        return query;
    }

    private void startListeningChatMessages() {
        if (getQuery() != null) {
            getQuery().addValueEventListener(firebaseListener);
        }
    }

    private void stopListeningChatMessages() {
        if (getQuery() != null) {
            getQuery().removeEventListener(firebaseListener);
        }
    }


    /**
     * Formats an epoch-millisecond string as "dd MMM yyyy" in the device's default locale and time
     * zone. Input that is not numeric, for example "null", makes parseLong throw and yields "".
     */
    private String convertDate(String sentDate) {
        String datetime = "";
        try {
            long dv = Long.parseLong(sentDate);
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
            datetime = df.format(new Date(dv));
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return datetime;
    }

    private ChatAdapter chatAdapter;


    @Override
    public void onClick(View v) {
        // Each id is handled here only if its view still routes clicks to this method. txtCancel
        // and imgBack were given their own listeners in onCreate.
        switch (v.getId()) {
            case R.id.btn_send:
                ChatMessageDatanNew.Chats chats = new ChatMessageDatanNew.Chats();
                // Blank input is rejected with a toast before any other check runs.
                if (binding.edtMessage.getText().toString().length() < 1) {
                    Toast.makeText(this, "Please write a message", Toast.LENGTH_SHORT).show();
                    return;
                }
                String message = binding.edtMessage.getText().toString();
                if (contentList != null) {
                    if (contentList.size() > 0) {
                        for (Contents.DataBean obj : contentList) {
                            // Restricted words are matched as case-insensitive substrings.
                            // Example: the word "Spam" blocks "no spam here", shows the dialog,
                            // and leaves the text in the box so it is not sent.
                            if (message.toLowerCase().contains(obj.getName().toLowerCase())) {
                                Util.showDialog(context, "Please don't use restricted keywords in message.");
                                return;
                            }
                        }
                    }
                }


                chats.setText(binding.edtMessage.getText().toString());
                chats.setisRead(false);
                chats.setImage("");
                // receiverId carries groupId and groupId carries chat_id, matching the fields that
                // uploadImage fills for media messages.
                chats.setReceiverId("" + groupId);
                chats.setGroupId("" + chat_id);
                chats.setReceiverName(group_name);
                chats.setSenderId("" + id);
                chats.setSenderName(Preferences.getString("name"));
                chats.setSentDate(System.currentTimeMillis());
                chats.setContentType(Constants.ContentTypeText);
                chats.setFileName("");
                sendMessage(chats);
                // The box is cleared as soon as the message is handed to the view model, without
                // waiting for the Firebase write.
                binding.edtMessage.setText("");
                break;
            case R.id.img_camera:
                // Runtime permission checks apply only from API 23 upward; older versions go
                // straight to the picker dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermissionForCamera();
                } else {
                    chooseOptionForTakePhoto();
                }
                break;

            case R.id.imgSearch:
                binding.lnrSearchBar.setVisibility(View.VISIBLE);
                break;

            case R.id.imgBlock:
                showPopup(v);

                break;
            case R.id.imgBack:
                onBackPressed();
                break;

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)

    private void checkPermissionForCamera() {
        int camerapermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readstoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writestoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All three permissions must be granted to open the picker; if any one is missing, all
        // three are requested again.
        if (camerapermission == PackageManager.PERMISSION_GRANTED && readstoragepermission == PackageManager.PERMISSION_GRANTED && writestoragepermission == PackageManager.PERMISSION_GRANTED) {
            chooseOptionForTakePhoto();
        } else {
            requestPermission();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer comes back to onRequestPermissionsResult under request code 4.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA_STORAGE);

        }
    }

    private void chooseOptionForTakePhoto() {
        String[] items = {"Camera", "Gallery", "Documents"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Picture");
        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichitem) {
                // Dialog positions 0, 1 and 2 map to Camera, Gallery and Documents, in the order
                // of the items array.
                if (whichitem == 0) {
                    clickImageUsingCamera();
                } else if (whichitem == 1) {
                    pickImageFromGallery();
                } else if (whichitem == 2) {
                    pickFileFromExplorer();
                }
            }
        });
        builder.show();
    }

    private void loadWebViewFragment(String url, String title) {
        // The web view fragment is added over the chat in chatExtraViewContainer and put on the
        // back stack, so Back removes it. commitAllowingStateLoss avoids an exception when the
        // commit happens after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.chatExtraViewContainer, WebViewFragment.newInstance(url, title), WebViewFragment.TAG)
                .addToBackStack(WebViewFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When all three permissions are granted nothing more happens, so the user must tap the
        // camera button again to see the picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
        } else {
            Util.showAlertBox(this, "Please allow permissions", null);
        }
    }

    public void clickImageUsingCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, the tap does nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, CAMERA_IMAGE);
        }
    }

    public void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_FROM_GALLERY);

    }

    public void pickFileFromExplorer() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // The broad type is narrowed by EXTRA_MIME_TYPES to Word documents (.docx and .doc) and
        // PDF files.
        intent.setType("*/*");
        String[] mimeTypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword", "application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The chooser throws ActivityNotFoundException when no document provider exists; that
            // case is answered with a toast.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), PICK_FILE_FROM_DOC);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Creates the conversation node that the listener's query looks for: ConversionId, an id equal
     * to the node's own push key, and an empty chat value.
     */
    private void AddChatReferenceInFirebase() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("ConversionId", conversionId);
        String key = mDatabaseReference.child("conversion").push().getKey();
        map.put("id", key);
        map.put("chat", "");


        mDatabaseReference.child("conversion").child(key).setValue(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The input box is cleared whether or not the write succeeds; the result is only
                // logged.
                binding.edtMessage.setText("");
                if (task.isSuccessful()) {
                    Log.d("SendMessage", "Success");
                } else {
                    Log.d("SendMessage", "failed ");

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored. Each branch catches its own exceptions, logs them
        // and sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_FROM_GALLERY) {
                try {
                    Uri uri = data.getData();

                    String realPath = FileUtils.getRealPath(this, data.getData());

                    File file = new File(realPath);

                    // Example: for "/storage/pics/photo.jpg" the extension is ".jpg" (the dot is
                    // kept) and fname is "photo.jpg". A path with no dot makes substring(-1)
                    // throw, which the catch logs before any upload starts.
                    String extension = realPath.substring(realPath.lastIndexOf("."));

                    String fname = realPath.substring(realPath.lastIndexOf("/") + 1);

                    // The content Uri is uploaded, not the resolved path. After the upload has
                    // started, a local copy is written to the sent-photos folder.
                    uploadImage(uri, null, false, extension, fname);

                    File sentCopy = new File(Constants.APP_PHOTO_DIR_SENT + fname);
                    FileUtils.copyFile(file, sentCopy);

                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }

            } else if (requestCode == CAMERA_IMAGE) {

                try {
                    String fname = "image" + System.currentTimeMillis() + ".png";

                    File dir = new File(Constants.APP_PHOTO_DIR_SENT);
                    File mypath = new File(dir, fname);

                    // With no output location set, the capture intent returns only a small Bitmap
                    // in the "data" extra, and that Bitmap is what gets saved and sent.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArray = baos.toByteArray();

                    // The file write has its own catch, so a failure to save the local copy still
                    // lets the upload below go ahead.
                    try (FileOutputStream fos = new FileOutputStream(mypath)) {

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        fos.flush();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Camera shots always go up as bytes with isFile false, so they are labelled
                    // as images.
                    uploadImage(null, byteArray, false, ".png", fname);

                    Log.e("exits", "" + mypath.exists());

                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            } else if (requestCode == PICK_FILE_FROM_DOC) {
                try {
                    Uri uri = data.getData();

                    String realPath = FileUtils.getRealPath(this, data.getData());

                    File file = new File(realPath);

                    String extension = realPath.substring(realPath.lastIndexOf("."));

                    String fname = realPath.substring(realPath.lastIndexOf("/") + 1);


                    uploadImage(uri, null, true, extension, fname);


                    File sentCopy = new File(Constants.APP_FILE_DIR_SENT + fname);
                    // The document is copied into the sent-files folder only if a file with the
                    // same name is not already there.
                    if (sentCopy.exists()) {

                    } else {
                        FileUtils.copyFile(file, sentCopy);
                    }

                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            }
        }
    }

    private void uploadImage(Uri imageUri, byte[] bytes, boolean isFile, String extension, String fileName) {

        String contentType = Constants.ContentTypeImage;
        // The object path is the conversation id, then the current millis, then the extension.
        // Example: conversion "abc" and ".pdf" give "abc/<millis>.pdf".
        StorageReference ref = mStorageRef.child(conversionId + "/" + System.currentTimeMillis() + extension);
        UploadTask uploadTask;
        // A non-empty Uri uploads from that Uri and may be labelled as a file; otherwise the byte
        // array is uploaded and the label stays image.
        if (imageUri != null && imageUri.toString().length() > 0) {
            if (isFile)
                contentType = Constants.ContentTypeFile;
            uploadTask = ref.putFile(imageUri);
        } else {
            uploadTask = ref.putBytes(bytes);
        }
        // Copied into a local variable that is never reassigned, so the anonymous listener below
        // can capture it.
        String finalContentType = contentType;


        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    // Rethrowing a failed upload makes the chained task fail too, so the listener
                    // below sees an unsuccessful task and no download URL is requested.
                    throw task.getException();
                }
                return ref.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // Only a successful upload produces a message. On failure nothing is sent and the
                // user is not told.
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    ChatMessageDatanNew.Chats chats = new ChatMessageDatanNew.Chats();
                    chats.setImage(downloadUri.toString());
                    chats.setSenderId("" + id);
                    chats.setReceiverName(group_name);
                    chats.setText("");
                    chats.setisRead(false);
                    chats.setSenderName(Preferences.getString("name"));
                    chats.setSentDate(System.currentTimeMillis());
                    chats.setContentType(finalContentType);
                    chats.setFileName(fileName);


                    chats.setReceiverId("" + groupId);
                    chats.setGroupId("" + chat_id);

                    // The toast shows when the URL text is empty, but the message is still sent
                    // afterward.
                    if (chats.getImage().length() < 1) {
                        Toast.makeText(ChatActivity.this, "Image not Uploaded successfully", Toast.LENGTH_SHORT).show();

                    }
                    sendMessage(chats);
                    Log.d("Uri", downloadUri.toString());
                }
            }
        });
    }

    @Override
    public void requestChatEstablishment() {

    }

    @Override
    public void userExitGroupService() {
        // Shows progress, posts {"group_id": groupId} and observes the reply. A non-null response
        // shows the server message and closes the screen.
        try {
            Util.showProgressUsingApplicationContext(this);
            JSONObject groupObject = new JSONObject();
            groupObject.put("group_id", groupId);
            chatViewModel.exitGroup(groupObject).observe(this, new androidx.lifecycle.Observer<BaseResponse>() {

                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    // A null response only hides the progress indicator and leaves the screen
                    // open.
                    if (baseResponse != null) {
                        showToast(baseResponse.getMessage());
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            // Catches the JSONException that put can throw, so the progress indicator is not left
            // showing.
            Util.hideProgressUsingApplicationContext();
        }
    }

    @Override
    public void userDeleteGroupService() {
        // Mirrors the exit flow but calls the delete endpoint. The screen finishes on any non-null
        // response.
        try {
            Util.showProgressUsingApplicationContext(this);
            JSONObject groupObject = new JSONObject();
            groupObject.put("group_id", groupId);
            chatViewModel.deleteGroupResponse(groupObject).observe(this, new androidx.lifecycle.Observer<BaseResponse>() {

                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null) {
                        showToast(baseResponse.getMessage());
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            Util.hideProgressUsingApplicationContext();
        }
    }

    public void showPopup(View v) {
        // Inflates chat_menu anchored to the tapped view; picks are routed to onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.chat_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public void usertokensGroup(NotificationModel object) {
        // Fetches the group's device tokens before notifying. A non-null response with data
        // replaces tokenList, then sends. A null response sends using the existing tokenList. A
        // non-null response with null data sends nothing.
        try {
            JSONObject groupObject = new JSONObject();
            groupObject.put("group_id", groupId);
            chatViewModel.groupDeviceTokenResponse(groupObject).observe(this, new androidx.lifecycle.Observer<BaseResponse>() {

                @Override
                public void onChanged(BaseResponse baseResponse) {
                    if (baseResponse != null) {
                        if (baseResponse.getData() != null) {
                            tokenList = (ArrayList<DeviceModel>) baseResponse.getData();
                            sendNotification(object);
                        }
                    } else {
                        sendNotification(object);
                    }
                }
            });
        } catch (Exception e) {
            Util.hideProgressUsingApplicationContext();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Delete and leave ask for confirmation first, and only Yes calls the view model. Both
        // return true whatever the user answers, because the menu pick itself was handled.
        switch (item.getItemId()) {
            case R.id.deleteGroup:
                Util.showAlertBoxWithYesNo(this, "Do you want to remove this group?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        chatViewModel.userDeleteGroup();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                return true;
            case R.id.LeaveGroup:
                Util.showAlertBoxWithYesNo(this, "Do you want to exit this group?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        chatViewModel.userExitGroup();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                return true;
            case R.id.groupMember:
                // The group id and name are passed as strings, including when groupId is 0 or
                // group_name is null.
                Intent i = new Intent(this, GroupMemberActivity.class);
                i.putExtra(Constants.GROUP_ID, "" + groupId);
                i.putExtra(Constants.Group_Name, "" + group_name);
                startActivity(i);
                return true;
            default:
                return false;
        }

    }


    void sendNotification(NotificationModel notificationModel) {
        String message = "";
        // The text is chosen from the content type string. Any value other than "image", "file" or
        // "text" leaves the message empty, and the request is still sent.
        switch (notificationModel.getContentType()) {
            case "image":
                message = notificationModel.getSenderName() + " sent an image.";
                break;
            case "file":
                message = notificationModel.getSenderName() + " sent a file.";
                break;
            case "text":
                message = notificationModel.getSenderName() + " sent a text message.";
                break;
        }
        // Posts a form to NOTIFICATION_URL with the token list and the notification model as JSON
        // strings. The response or error is only logged, and nothing is retried.
        AndroidNetworking.post(Constants.NOTIFICATION_URL)
                .addBodyParameter("device",
                        new Gson().toJson(tokenList))
                .addBodyParameter("device_type", "android")
                .addBodyParameter("message", message)
                .addBodyParameter("model", new Gson().toJson(notificationModel))
                .addBodyParameter("type", "chat")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response_success", response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("response_fail", "" + anError.getErrorBody());
                    }
                });
    }


    public void scrollPosition(int pos) {
        // Lets other code scroll the chat list to a given adapter position.
        binding.rvChat.scrollToPosition(pos);
    }

    @Override
    public void onBackPressed() {
        // Both branches defer to the default handling: it pops the web view fragment if one is on
        // the back stack, and otherwise finishes the chat screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.chatExtraViewContainer);
        if (fragment != null) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    private void showLayoutAccordingToBlock() {
    }
}
