/*
 * Shows a group's members as a fragment inside MainActivity, using the same layout, adapter and
 * view model type as GroupMemberActivity. The view model comes from the activity's provider, so
 * fragments of that activity share one instance and its single member-list LiveData. onViewCreated
 * restores name and id from the arguments, wires the list, refresh and back button, then starts
 * the load, which the view model routes back to geoupMemberListService. That method sends the
 * request and observes the shared LiveData once per fragment instance; replies refill chatList and
 * switch between the list and the no-data image.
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
import com.jalmerix.app.BaseFragment;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.databinding.ActivityGroupMemberBinding;
import com.jalmerix.app.screens.home.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Fragment form of the member list hosted in MainActivity. Group name and id arrive through the
 * constructor, not the Intent, and are kept in the arguments.
 */
public class GroupMemberFragment extends BaseFragment<ActivityGroupMemberBinding, GroupMemberViewModel> implements GroupMemberListNavigator, SwipeRefreshLayout.OnRefreshListener {
    private ActivityGroupMemberBinding groupMemberBinding;
    private GroupMemberViewModel groupMemberViewModel;
    private List<MatchListingResponseModel.RecordBean>chatList = new ArrayList<>();
    private GroupMemberAdapter adapter;
    public static final String TAG = GroupMemberFragment.class.getName();
    private String page = "1";
    private String group_name = "";
    private String group_id;
    /**
     * Set once this instance has registered its observer. It is tracked per instance rather than
     * through hasObservers, since the shared LiveData may already be observed by another fragment
     * of the same activity.
     */
    private boolean listObserved;

    /**
     * Needed when the framework re-creates the fragment; group name and id then come back from
     * the arguments in onViewCreated.
     */
    public GroupMemberFragment() {
    }

    /**
     * The argument keys here must match those read back in onViewCreated.
     */
    public GroupMemberFragment(String group_name, String group_id) {
        this.group_name = group_name;
        this.group_id = group_id;
        Bundle arguments = new Bundle();
        arguments.putString("group_name", group_name);
        arguments.putString("group_id", group_id);
        setArguments(arguments);
    }

    @Override
    protected GroupMemberViewModel getViewModel() {
       // Scoped to the host activity, so the view model outlives this fragment; requireNonNull
       // throws when the fragment is not attached. This is the only place groupMemberViewModel is
       // assigned.
       groupMemberViewModel= ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(GroupMemberViewModel.class);
       return groupMemberViewModel;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_member;
    }

    @Override
    protected Object getNavigator() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.txt_chat);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupMemberBinding = getmViewDataBinding();
        if (getArguments() != null) {
            // A missing group_name becomes an empty string, while a missing group_id stays null,
            // and JSONObject.put with a null value leaves the key out.
            group_name = getArguments().getString("group_name", "");
            group_id = getArguments().getString("group_id");
        }
        groupMemberBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // groupMemberViewModel must already be set by getViewModel() at this point, as this line
        // and the load below use it.
        adapter = new GroupMemberAdapter(chatList,getContext(),groupMemberViewModel);
        groupMemberBinding.recyclerView.setAdapter(adapter);
        groupMemberBinding.swipeRefreshLayput.setOnRefreshListener(this);

        View backButton = groupMemberBinding.getRoot().findViewById(R.id.img_back);
        // Back is delegated to the host activity, which must be a MainActivity or the cast throws.
        backButton.setOnClickListener(v -> ((MainActivity)Objects.requireNonNull(getActivity())).onBackPressed());

        TextView textView = groupMemberBinding.getRoot().findViewById(R.id.txt_title);
        // The title is fixed text here; unlike the activity, no group name or member count is
        // shown.
        textView.setText("Members");
        groupMemberViewModel.getGroupMemberListApi();

    }

    @Override
    public void geoupMemberListService() {

        try {
            if(groupMemberBinding.swipeRefreshLayput!=null&&!groupMemberBinding.swipeRefreshLayput.isRefreshing())
            {
                groupMemberBinding.swipeRefreshLayput.setRefreshing(true);
            }

            // JSONObject.put declares the checked JSONException, so the request is built inside
            // try; the catch only stops the spinner.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);
            // The view model reuses one LiveData, so this fragment's one observer takes every
            // later reply; another would pile up and be handed the last list at once, stopping
            // the spinner before the fresh list arrives.
            MutableLiveData<MatchListingResponseModel> listData = groupMemberViewModel.getGroupMemberList(jsonObject);
            // The request has already gone out; returning only skips a second observer, and the
            // existing one receives this reply.
            if (listObserved) {
                return;
            }
            listObserved = true;
            // Observed with the fragment as lifecycle owner, so the observer stays until the
            // fragment itself is destroyed, not just its view.
            listData.observe(this, new Observer<MatchListingResponseModel>() {
                @Override
                public void onChanged(MatchListingResponseModel matchListingResponseModel) {
                    if(groupMemberBinding.swipeRefreshLayput!=null&&groupMemberBinding.swipeRefreshLayput.isRefreshing())
                    {
                        groupMemberBinding.swipeRefreshLayput.setRefreshing(false);
                    }
                    // A null reply (any failure) leaves the old items in chatList but shows the
                    // no-data image; only a non-empty list brings the list back.
                    groupMemberBinding.recyclerView.setVisibility(View.GONE);
                    groupMemberBinding.ivNoData.setVisibility(View.VISIBLE);

                    if(matchListingResponseModel!=null)
                    {
                        chatList.clear();
                        chatList.addAll(matchListingResponseModel.getMembers());
                        adapter.notifyDataSetChanged();
                        if(!TextUtils.isEmpty(matchListingResponseModel.getNext_page()))
                        {
                            // page keeps the last non-empty next_page, starting at "1".
                            page = matchListingResponseModel.getNext_page();
                        }
                        if(chatList.size()>0) {
                            groupMemberBinding.recyclerView.setVisibility(View.VISIBLE);
                            groupMemberBinding.ivNoData.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }catch (Exception e)
        {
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
}
