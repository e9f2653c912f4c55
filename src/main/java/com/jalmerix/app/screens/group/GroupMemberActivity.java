/*
 * Shows the members of one group in a pull-to-refresh list, with the group name and member count
 * in the title. Group id and name come from the launching Intent. onCreate and onRefresh call the
 * view model's getGroupMemberListApi, which calls back into geoupMemberListService here. That
 * method starts the spinner, sends the request through getGroupMemberList and, the first time,
 * observes the view model's shared LiveData. Each reply then refills chatList, which the adapter
 * holds directly, and switches between the list and the no-data image.
 */
package com.jalmerix.app.screens.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.databinding.ActivityGroupMemberBinding;
import com.jalmerix.app.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupMemberActivity extends BaseActivity<ActivityGroupMemberBinding,GroupMemberViewModel> implements GroupMemberListNavigator,SwipeRefreshLayout.OnRefreshListener {

    private ActivityGroupMemberBinding groupMemberBinding;
    private GroupMemberViewModel groupMemberViewModel;
    /**
     * The adapter is given this very list, so clearing and refilling it here is what changes the
     * rows.
     */
    private List<MatchListingResponseModel.RecordBean>chatList = new ArrayList<>();
    private GroupMemberAdapter adapter;
    /**
     * Holds the last non-empty next_page from a reply, starting at "1".
     */
    private String page = "1";
    private String group_name = "";


    @Override
    public GroupMemberViewModel getViewModel() {
        return groupMemberViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getViewModel() returns this field, so it is set before super.onCreate.
        groupMemberViewModel= ViewModelProviders.of(this).get(GroupMemberViewModel.class);
        super.onCreate(savedInstanceState);
        groupMemberBinding = getmViewDataBinding();
        groupMemberBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberAdapter(chatList,getApplicationContext(),groupMemberViewModel);
        groupMemberBinding.recyclerView.setAdapter(adapter);
        groupMemberBinding.swipeRefreshLayput.setOnRefreshListener(this);
        View view = groupMemberBinding.getRoot().findViewById(R.id.img_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        group_name = getIntent().getStringExtra(Constants.Group_Name);
        TextView textView = groupMemberBinding.getRoot().findViewById(R.id.txt_title);
        textView.setText(group_name);
        // This is the first load; later loads come from swipe-to-refresh through onRefresh.
        groupMemberViewModel.getGroupMemberListApi();



    }

    @Override
    public Object getNavigator() {
        return this;
    }

    @Override
    public void geoupMemberListService() {

        // JSONObject.put declares the checked JSONException, which is why the request is built
        // inside try; the catch only stops the spinner.
        try {
            // Turns the spinner on for the first load too, since SwipeRefreshLayout only shows it
            // by itself on a user swipe.
            if(groupMemberBinding.swipeRefreshLayput!=null&&!groupMemberBinding.swipeRefreshLayput.isRefreshing())
            {
                groupMemberBinding.swipeRefreshLayput.setRefreshing(true);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",getIntent().getStringExtra(Constants.GROUP_ID));
            // The view model reuses one LiveData, so one observer takes every later reply too;
            // another would pile up and be handed the last list at once, stopping the spinner
            // before the fresh list arrives.
            MutableLiveData<MatchListingResponseModel> listData = groupMemberViewModel.getGroupMemberList(jsonObject);
            // getGroupMemberList has already sent the request; returning here only skips adding a
            // second observer.
            if (listData.hasObservers()) {
                return;
            }
            listData.observe(this, new Observer<MatchListingResponseModel>() {
                @Override
                public void onChanged(MatchListingResponseModel matchListingResponseModel) {
                    if(groupMemberBinding.swipeRefreshLayput!=null&&groupMemberBinding.swipeRefreshLayput.isRefreshing())
                    {
                        groupMemberBinding.swipeRefreshLayput.setRefreshing(false);
                    }
                    // The no-data image is shown first and swapped out only for a non-empty list,
                    // so a null reply (any failure) leaves older items in chatList but hidden.
                    groupMemberBinding.recyclerView.setVisibility(View.GONE);
                    groupMemberBinding.ivNoData.setVisibility(View.VISIBLE);

                    if(matchListingResponseModel!=null)
                    {
                        chatList.clear();
                        chatList.addAll(matchListingResponseModel.getMembers());
                        adapter.notifyDataSetChanged();
                        TextView textView = groupMemberBinding.getRoot().findViewById(R.id.txt_title);
                        // For example, group "Team" with 3 members gives "Team (3)"; with no
                        // members the title is just the name.
                        textView.setText(String.format("%s", chatList.size() > 0 ? group_name+" ("+chatList.size()+")" : group_name));
                        if(!TextUtils.isEmpty(matchListingResponseModel.getNext_page()))
                        {
                            page = matchListingResponseModel.getNext_page();
                        }
                        if(chatList.size()>0)
                        {
                            groupMemberBinding.recyclerView.setVisibility(View.VISIBLE);
                            groupMemberBinding.ivNoData.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }catch (Exception e)
        {
            // This catch only covers building the request and registering the observer; errors
            // inside onChanged happen later and are not caught here.
            if(groupMemberBinding.swipeRefreshLayput!=null&&groupMemberBinding.swipeRefreshLayput.isRefreshing())
            {
                groupMemberBinding.swipeRefreshLayput.setRefreshing(false);
            }

        }
    }

    @Override
    public void onItemClick(MatchListingResponseModel.RecordBean matchItem) {

    }

    @Override
    public void onProfileImageClicked(MatchListingResponseModel.RecordBean matchItem) {

    }

    @Override
    public void handleError(Throwable error, int responseCode, String errorMessage) {
        // A null message, as sent by the view model's onFail, shows the generic error text
        // instead.
        if (errorMessage == null) {
            Snackbar.make(groupMemberBinding.getRoot(), getString(R.string.msg_something_went_wrong), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(groupMemberBinding.getRoot(), errorMessage, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        groupMemberViewModel.getGroupMemberListApi();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
