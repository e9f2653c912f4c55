/*
 * Shows the user's chat groups in a swipe-to-refresh list with a search box that filters the
 * adapter, and sends a tapped group to one of three places: a four-box verification code dialog, a
 * group privacy web page, or the chat screen. All requests go through one view model taken from
 * the activity. The navigator methods here build small JSON bodies and observe the LiveData the
 * view model returns for each request. Fields shared between callbacks carry state from one step
 * to the next: the page to ask for next, the mute duration picked in a dialog, and the code typed
 * into the verification boxes, which is read later when the verify request is built. The fragment
 * also loads content names into the application controller when its view is created.
 */
package com.jalmerix.app.screens.home.chatlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jaychang.st.Range;
import com.jaychang.st.SimpleText;
import com.jalmerix.app.AppController;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.BaseFragment;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.ContentResponse;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.databinding.FragmentChatBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh listener itself, so a swipe on the list calls onRefresh directly.
 */
public class ChatListListFragment extends BaseFragment<FragmentChatBinding, ChatListViewModel> implements ChatListNavigator, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ChatListListFragment.class.getName();
    /**
     * The same list instance is handed to the adapter. chatListService replaces or appends to it,
     * updateGroupStatus changes a flag in place, and onReadGroupPolicyService searches it by id.
     */
    private List<MatchListingResponseModel.RecordBean> chatList = new ArrayList<>();
    /**
     * Assigned only in getViewModel, so every other method depends on that having run first.
     */
    private ChatListViewModel chatListViewModel;
    private FragmentChatBinding chatBinding;
    private ChatRecyclerViewAdapter adapter;
    /**
     * Compared against the request code in onActivityResult.
     */
    private static final int READ_POLICY_CODE = 11;
    /**
     * Mute duration that muteApi sends: 0 to unmute, or the tapped option's position plus one.
     */
    private int duration;
    private boolean isRefresh;
    /**
     * Page number sent as a string with each list request. onRefresh and onStart reset it to "1",
     * and each response moves it to the server's next page.
     */
    private String page = "1";
    /**
     * Boxes of the most recent verification dialog. They stay null until a dialog has been shown
     * and keep their references after it is dismissed, so onVerificationCodeVerify can clear them.
     */
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    /**
     * The four box texts joined together. The Verify button sets this before starting the request,
     * and onVerificationCodeVerify reads it.
     */
    private String verificationCode;
    /**
     * The most recent verification dialog. A successful verification dismisses it.
     */
    private Dialog dialog;

    @Override
    protected ChatListViewModel getViewModel() {
        // Scoped to the activity rather than the fragment, so other fragments in the same activity
        // get this same instance and its LiveData. requireNonNull throws if the fragment is not
        // attached.
        chatListViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ChatListViewModel.class);
        return chatListViewModel;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.txt_chat);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatBinding = getmViewDataBinding();

        if (getArguments().getString("GROUP_DATA") != null && !getArguments().getString("GROUP_DATA").equals("")) {
            getArguments().getString("GROUP_DATA");
        }

        // Built around chatList itself, so later changes to that list show up after a notify call.
        chatBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatRecyclerViewAdapter(chatList, getActivity(), chatListViewModel);
        chatBinding.recyclerView.setAdapter(adapter);
        chatBinding.swipeRefreshLayput.setOnRefreshListener(this);

        EditText search = chatBinding.getRoot().findViewById(R.id.edt_search);
        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Filters on the box's whole current text after every edit, so deleting characters
                // widens the match again.
                adapter.filter(((EditText) chatBinding.getRoot().findViewById(R.id.edt_search)).getText().toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        // Content names are requested once, when the view is created.
        getContentApiData();

    }

    /**
     * Wraps the message and gives every word that starts with '@' the tag colour, using the ranges
     * from getTagRanges.
     */
    SimpleText getFormattedTextForMe(String message) {
        SimpleText simpleText = SimpleText.from(message);
        List<Range> rangeList = new ArrayList<>();
        rangeList.addAll(getTagRanges(message));
        simpleText.ranges(rangeList);
        simpleText.textColor(R.color.tagged_text_color);

        return simpleText;
    }

    private ArrayList<Range> getTagRanges(String message) {
        String[] strArr = message.split("[ \\.]"); // separator can be space or a dot
        final ArrayList<Range> tagRanges = new ArrayList<>();
        ArrayList<String> words = new ArrayList<>();
        for (String temp : strArr) {
            words.add(temp);
        }
        StringBuilder sbTemp = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).length() > 0) {
                // For the first word the running length is 0, and indexOf also returns 0 because
                // the message begins with that word. Every later start is just the running length.
                final int start = sbTemp.length() == 0 ? message.indexOf(words.get(i)) : sbTemp.length();
                final int end = start + words.get(i).length();
                if (words.get(i).charAt(0) == '@') {
                    tagRanges.add(Range.create(start, end));
                }
            }
            // A space is appended for whichever separator followed the word, empty words from
            // repeated separators too, keeping the running length equal to the next word's offset.
            sbTemp.append(words.get(i) + " ");
        }
        return tagRanges;

    }

    /**
     * On a successful response, each ContentResponse contributes its name to a list stored on the
     * application controller. A null or failed response leaves the stored list as it was. The
     * catch covers only registering the observer, not the later onChanged call.
     */
    private void getContentApiData() {
        try {
            chatListViewModel.contentApi().observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse response) {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        List<ContentResponse> list = (List<ContentResponse>) response.getData();
                        List<String> contentList = new ArrayList<>();
                        for (ContentResponse content : list) {
                            contentList.add(content.getName());
                        }
                        AppController.getApp().setContentList(contentList);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(Throwable e, int code, String message) {
        if (null == message) {
            Snackbar.make(chatBinding.getRoot(), getString(R.string.msg_something_went_wrong), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(chatBinding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(MatchListingResponseModel.RecordBean user) {
        if (!user.isIs_approved() && this.isVisible()) {
            showVerificationPopup(user.getId());
        } else if (!user.isIs_read_policy()) {
            // Records which group the privacy page is for. onReadGroupPolicyService resets this to
            // 0.
            AppController.tmcGroupId = user.getId();
            ((MainActivity) Objects.requireNonNull(getActivity())).loadWebViewFragment(Constants.isGroupPrivacy);
        } else {
            loadChatFragment(user);
        }

    }

    @Override
    public void onProfileImageClicked(MatchListingResponseModel.RecordBean user) {
    }

    @Override
    public void onItemLongClick(MatchListingResponseModel.RecordBean user, LinearLayout llMain) {
        // Long press goes to the view model's mute handling; the row layout is not used.
        chatListViewModel.onMuteIconClicked(user);
    }

    @Override
    public void chatListService() {
        try {
            if (chatBinding.swipeRefreshLayput != null && !chatBinding.swipeRefreshLayput.isRefreshing()) {
                chatBinding.swipeRefreshLayput.setRefreshing(true);
            }
            JSONObject json = new JSONObject();
            json.put("page", page);
            // page "1" replaces the list and any other page appends to it. chatList is the same
            // instance the adapter holds, so notifyDataSetChanged is enough to redraw.
            // The view model reuses one LiveData for every page, so one observer takes them all:
            // another would be handed the last page again at once and then each later one too.
            MutableLiveData<MatchListingResponseModel> listData = chatListViewModel.getChatListService(json);
            if (listData.hasObservers()) {
                return;
            }
            listData.observe(this, new Observer<MatchListingResponseModel>() {
                @Override
                public void onChanged(MatchListingResponseModel requestModel) {
                    if (chatBinding.swipeRefreshLayput != null && chatBinding.swipeRefreshLayput.isRefreshing()) {
                        chatBinding.swipeRefreshLayput.setRefreshing(false);
                    }
                    // The list is hidden and the empty image shown first, then switched back only
                    // when the list has rows. So a null response, or an empty first page, leaves
                    // the empty image showing.
                    chatBinding.recyclerView.setVisibility(View.GONE);
                    chatBinding.ivNoData.setVisibility(View.VISIBLE);
                    if (requestModel != null) {
                        if (page.equals("1")) {
                            chatList.clear();
                        }
                        chatList.addAll(requestModel.getGroups());
                        adapter.notifyDataSetChanged();
                        // An empty or null next_page keeps the current page, so the next request
                        // asks for the same page again. Example: page "1" with next_page "2" sets
                        // page to "2", and that reply is appended.
                        if (!TextUtils.isEmpty(requestModel.getNext_page()))
                            page = requestModel.getNext_page();
                        if (chatList.size() > 0) {
                            chatBinding.recyclerView.setVisibility(View.VISIBLE);
                            chatBinding.ivNoData.setVisibility(View.GONE);
                        }

                    }
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON body or calling getChatListService throws; only the
            // spinner is reset.
            if (chatBinding.swipeRefreshLayput != null && chatBinding.swipeRefreshLayput.isRefreshing()) {
                chatBinding.swipeRefreshLayput.setRefreshing(false);
            }
        }
    }

    @Override
    public void onReadGroupPolicyService(String groupId) {

        try {
            Util.showProgressUsingApplicationContext(getActivity());
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            chatListViewModel.getReadPolicyResponse(json).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {
                    // Hidden for a failed or refused request too.
                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        MatchListingResponseModel.RecordBean user = null;
                        for (MatchListingResponseModel.RecordBean item : chatList) {
                            if (item.getId() == Integer.parseInt(groupId)) {
                                user = item;
                                break;
                            }
                        }

                        // Clears the markers set in onItemClick and onVerificationCodeVerify now
                        // that the policy has been read.
                        AppController.tmcGroupId = 0;
                        AppController.isTmcVerified = false;
                        loadChatFragment(user);
                    }

                }
            });

        } catch (Exception e) {
            Util.hideProgressUsingApplicationContext();
        }
    }

    @Override
    public void onResendOptCode(int group_id) {
        try {
            Util.showProgressUsingApplicationContext(getActivity());
            JSONObject json = new JSONObject();
            json.put("group_id", group_id);
            chatListViewModel.getResendOptResponse(json).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {

                    Util.hideProgressUsingApplicationContext();
                    // The server message is shown whether or not the resend succeeded; a failed
                    // request delivers null and shows none.
                    if (baseResponse != null) {
                        showToast(baseResponse.getMessage());
                    }

                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onVerificationCodeVerify(int group_id) {

        try {
            Util.showProgressUsingApplicationContext(getActivity());
            JSONObject json = new JSONObject();
            json.put("group_id", group_id);
            json.put("verification_otp", verificationCode);
            chatListViewModel.getVerifyOptCodeResponse(json).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {

                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null) {

                        if (baseResponse.isSuccess()) {
                            if (dialog != null)
                                dialog.dismiss();
                            AppController.tmcGroupId = group_id;
                            ((MainActivity) Objects.requireNonNull(getActivity())).loadWebViewFragment(Constants.isGroupPrivacy);
                            showSnackBar(baseResponse.getMessage());
                        } else {
                            // The boxes are null if no verification dialog has been shown yet.
                            if (et1 != null && et2 != null && et3 != null && et4 != null) {
                                et1.setText("");
                                et2.setText("");
                                et3.setText("");
                                et4.setText("");
                            }
                            showToast(baseResponse.getMessage());
                        }
                    }
                }
            });

        } catch (Exception e) {
            Util.hideProgressUsingApplicationContext();
        }
    }

    @Override
    public void onMuteClicked(MatchListingResponseModel.RecordBean user) {
        if (user.isIs_mute()) {
            Util.showAlertBox(getActivity(), "Do you want to Unmute notifications.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    duration = 0;
                    muteApi(user);
                }
            });

        } else {
            showMuteOptionDialog(user);
        }


    }

    private void loadChatFragment(MatchListingResponseModel.RecordBean user) {
        ((MainActivity) Objects.requireNonNull(getActivity())).loadChatFragment(user);
    }


    /**
     * Both values go out as strings, so duration 2 is sent as "2". Any non-null reply reloads the
     * list from page 1 and shows the server message, whether or not the request succeeded.
     */
    private void muteApi(MatchListingResponseModel.RecordBean user) {
        try {
            Util.showProgressUsingApplicationContext(getActivity());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", "" + user.getId());
            jsonObject.put("duration", "" + duration);
            chatListViewModel.getMuteGroupCodeResponse(jsonObject).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse baseResponse) {
                    Util.hideProgressUsingApplicationContext();
                    if (baseResponse != null) {
                        onRefresh();
                        showSnackBar(baseResponse.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            Util.hideProgressUsingApplicationContext();
        }
    }

    private void showMuteOptionDialog(MatchListingResponseModel.RecordBean user) {

        String[] items = getResources().getStringArray(R.array.mute_option);
        // Starts at the group's own duration, the option shown checked (0 when none is).
        duration = user.getDuration();


        // build Alert Dialog
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialogBuilder.setTitle("Mute notification for...");

        // Option positions are one less than durations, so a group with duration 3 opens with the
        // third option checked.
        alertDialogBuilder.setSingleChoiceItems(items, user.getDuration() - 1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Tapping the third option (position 2) sets duration to 3.
                duration = item + 1;
            }
        });


        // Ok sends whatever duration currently holds: the group's own, or the option tapped.
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                muteApi(user);
                dialog.dismiss();
            }
        });

        // Cancel sends nothing; duration keeps whatever it last held.
        alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onRefresh() {
        // Resetting to "1" makes the next response replace the list instead of being appended to
        // it.
        page = "1";
        chatListViewModel.getChatListApi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the list from page 1 every time the fragment starts, not only on first
        // creation.
        page = "1";
        chatListViewModel.getChatListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat;
    }

    @Override
    protected Object getNavigator() {
        // Returns the fragment itself, which implements ChatListNavigator.
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == READ_POLICY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(Constants.GROUP_ID);
        }

    }


    /**
     * Entry point for outside callers that forwards the group id to the view model.
     */
    public void callReadPolicyApi(String groupId) {
        chatListViewModel.getReadPolicyApi(groupId);
    }

    /**
     * Unlike onRefresh, this leaves page as it is, so the request asks for the page saved from the
     * last next_page, and the reply is appended.
     */
    public void callListApi() {
        chatListViewModel.getChatListApi();
    }


    /**
     * Reads a group's id and blocked flag from a JSON string. A missing id gives 0 and a missing
     * flag gives false. It starts a reload from page 1 and marks the matching loaded row right
     * away, until that reload replaces the list. Example: {"id":12,"blocked":true} shows group 12
     * as blocked. Text that is not valid JSON throws before any refresh starts, and nothing
     * changes.
     */
    public void updateGroupStatus(String data) {
        JSONObject mJsonobject = null;
        try {
            mJsonobject = new JSONObject(data);
            int groupId = mJsonobject.optInt("id");
            boolean blocked = mJsonobject.optBoolean("blocked");
            mJsonobject.optBoolean("is_chat_block");
            if (BaseActivity.getInstance().is_chat_block) {
                onRefresh();
            } else {
                onRefresh();
            }
            // Only the first row with that id is updated; if the id is not loaded, no row changes.
            for (int i = 0; i < chatList.size(); i++) {
                if (chatList.get(i).getId() == groupId) {
                    chatList.get(i).setIs_blocked(blocked);
                    break;
                }
            }

            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showVerificationPopup(int group_id) {
        // Each call builds a new dialog and moves the dialog and box fields to it.
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the delete icon or a successful
        // verification does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_verified_code);
        ImageView ivdelete = dialog.findViewById(R.id.iv_delete);

        et1 = dialog.findViewById(R.id.editText1);
        et2 = dialog.findViewById(R.id.editText2);
        et3 = dialog.findViewById(R.id.editText3);
        et4 = dialog.findViewById(R.id.editText4);

        TextView btnVerify = dialog.findViewById(R.id.btn_verifyAccount);
        TextView tvTitle = dialog.findViewById(R.id.tv_static_msg);
        TextView tvResend = dialog.findViewById(R.id.txt_resend_code);
        tvTitle.setText(R.string.code_varification_static_title_for_group);

        ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four boxes must hold non-blank text. Boxes holding "1", "2", "3" and "4"
                // give the code "1234". The check trims, but the join keeps the text exactly as
                // typed.
                if (!(et1.getText().toString().trim().isEmpty() || et2.getText().toString().trim().isEmpty() || et3.getText().toString().trim().isEmpty() || et4.getText().toString().trim().isEmpty())) {
                    verificationCode = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
                    // The request body is built later in onVerificationCodeVerify from the stored
                    // code.
                    chatListViewModel.verifyOtpCode(view, group_id);
                } else {
                    showSnackBar(getActivity().getString(R.string.empty_verification_code));
                }
            }
        });
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boxes are cleared before the resend, ready for the new code.
                et1.setText("");
                et2.setText("");
                et3.setText("");
                et4.setText("");
                chatListViewModel.resendOptClicked(view, group_id);
            }
        });

        // move focus to the next box once a digit is entered
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves on only when the box holds exactly one character. The last box has no
                // watcher of this kind.
                if (et1.getText().toString().length() == 1)
                {
                    et2.requestFocus();
                }

            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et2.getText().toString().length() == 1)
                {
                    et3.requestFocus();
                }
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et3.getText().toString().length() == 1)
                {
                    et4.requestFocus();
                }
            }
        });

        // Backspace on an empty box moves focus back one box. Returning false still lets the box
        // handle the key itself. The first box has no such listener.
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    if (TextUtils.isEmpty(et4.getText().toString())) {
                        et3.requestFocus();
                    }
                }
                return false;
            }
        });

        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    if (TextUtils.isEmpty(et3.getText().toString())) {
                        et2.requestFocus();
                    }
                }
                return false;
            }
        });

        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    if (TextUtils.isEmpty(et2.getText().toString())) {
                        et1.requestFocus();
                    }
                }
                return false;
            }
        });

        // Shown only after every listener is attached.
        dialog.show();
    }

}
