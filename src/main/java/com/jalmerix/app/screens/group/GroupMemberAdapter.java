/*
 * Binds group member records to rows that show each member and their picture, and can narrow the
 * rows to names containing a typed text. The row list is the caller's own list object, so the
 * screen's updates and filter both change that same list.
 */
package com.jalmerix.app.screens.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.databinding.RowGroupMemberLayoutBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    private List<MatchListingResponseModel.RecordBean> userList = new ArrayList<>();
    private List<MatchListingResponseModel.RecordBean>mainUserList = new ArrayList<>();
    private Context context;
    private GroupMemberViewModel viewModel;
    public GroupMemberAdapter(List<MatchListingResponseModel.RecordBean> userList, Context context,GroupMemberViewModel viewModel) {

        this.userList = userList;
        // Copies the items present at construction; filter restores rows from this copy, not from
        // the caller's current list.
        mainUserList.addAll(userList);
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowGroupMemberLayoutBinding rowMatchListLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_group_member_layout, parent, false);
        return new ViewHolder(rowMatchListLayoutBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MatchListingResponseModel.RecordBean matchItem = userList.get(position);
        // Sets the record as the row layout's binding variable for its expressions to read.
        holder.binding.setMatchItem(matchItem);

        // error() falls back to the default user drawable when the load fails. A row without an
        // image, whose view may be recycled, drops any load still pending and shows that drawable.
        if (matchItem.isShow_image() && !TextUtils.isEmpty(matchItem.getFull_image_path())) {
            String profile_path = matchItem.getFull_image_path();
            Picasso.with(context).load(profile_path).error(R.drawable.user).into(holder.binding.ivUser);
        } else {
            Picasso.with(context).cancelRequest(holder.binding.ivUser);
            holder.binding.ivUser.setImageResource(R.drawable.user);
        }
    }


    /**
     * Both overrides keep the RecyclerView defaults: one view type (0) and no stable ids (NO_ID).
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowGroupMemberLayoutBinding binding;

        ViewHolder(RowGroupMemberLayoutBinding item) {
            super(item.getRoot());
            // Kept so onBindViewHolder reaches ivUser and setMatchItem without looking views up.
            this.binding = item;
        }

    }


    // Filters the shown members by name
    public void filter(String charText)
    {
        // Blank or whitespace-only text restores every copied member.
        if(charText.trim().isEmpty())
        {
            userList.clear();
            userList.addAll(mainUserList);
        }else {
            userList.clear();
            for(MatchListingResponseModel.RecordBean recordBean:mainUserList)
            {
                // Matching is case-sensitive and untrimmed: "an" matches "Joanna", but "An" and "
                // an" do not.
                if(recordBean.getName().contains(charText))
                {
                    userList.add(recordBean);
                }
            }
        }
        notifyDataSetChanged();
    }
}
