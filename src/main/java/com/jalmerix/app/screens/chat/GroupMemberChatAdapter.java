/*
 * Shows group members in a RecyclerView, one data-bound row per member with a name and an avatar,
 * and reports taps to a UserClickListener. It keeps two lists: userList, which is displayed, and
 * mainUserList, a copy of the entries given at construction. filter rebuilds userList from
 * mainUserList and refreshes every row. Avatars load through Picasso when a row allows it.
 */
package com.jalmerix.app.screens.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.databinding.RowChatGroupMemberLayoutBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberChatAdapter extends RecyclerView.Adapter<GroupMemberChatAdapter.ViewHolder> {
    /**
     * Used only to get the Picasso instance for avatar loads.
     */
    private Context context;


    UserClickListener userClickListener;
    private List<MatchListingResponseModel.RecordBean> userList = new ArrayList<>();
    private List<MatchListingResponseModel.RecordBean> mainUserList = new ArrayList<>();

    /**
     * userList is the caller's own list object, so the clear and add calls in filter change that
     * list too. mainUserList is a separate copy of the starting entries and is never changed
     * afterward.
     */
    public GroupMemberChatAdapter(List<MatchListingResponseModel.RecordBean> userList, Context context, UserClickListener userClickListener) {
        this.userList = userList;
        mainUserList = new ArrayList<>(userList);
        this.context = context;
        this.userClickListener = userClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        RowChatGroupMemberLayoutBinding matchItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_chat_group_member_layout, parent, false);
        return new ViewHolder(matchItemBinding);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MatchListingResponseModel.RecordBean model = userList.get(position);
        holder.binding.setModel(model);


        // With first name A and last name B the row shows "A B", while a null or empty last name
        // shows the first name alone, with no trailing space.
        if(!TextUtils.isEmpty(model.getLast_name())){
            String name = model.getFirst_name() +" "+model.getLast_name();
            holder.binding.tvUsername.setText(name);
        }else{
            holder.binding.tvUsername.setText(model.getFirst_name());

        }

        // The image loads only when show_image is set and a path exists. Load errors fall back to
        // R.drawable.user, and so does a row without an image, whose view may be recycled.
        if (model.isShow_image() && !TextUtils.isEmpty(model.getFull_image_path())) {
            String url = model.getFull_image_path();
            Picasso.with(context).load(url).error(R.drawable.user).into(holder.binding.ivUser);

        } else {
            Picasso.with(context).cancelRequest(holder.binding.ivUser);
            holder.binding.ivUser.setImageResource(R.drawable.user);
        }


        // position is captured at bind time and is the index in the current, possibly filtered,
        // userList; filter's notifyDataSetChanged rebinds every row, so the captured index stays
        // current.
        holder.itemView.setOnClickListener(view -> userClickListener.onUserClicked(model, position));
    }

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

    /**
     * An empty or whitespace-only query restores every original entry. Otherwise it keeps entries
     * whose first name contains the untrimmed query, ignoring case. For example, "an" keeps Dan
     * and Andy but not Rob, while " an" matches only where a space comes before "an".
     */
    public void filter(String character) {
        if(character.trim().isEmpty()) {
            userList.clear();
            userList.addAll(mainUserList);
        }
        else {
            userList.clear();
            for (MatchListingResponseModel.RecordBean data : mainUserList) {
                if (data.getFirst_name().toLowerCase().contains(character.toLowerCase())) {
                    userList.add(data);
                }
            }
        }
        // The whole list is refreshed because one pass can both remove entries and restore them.
        notifyDataSetChanged();

    }


    /**
     * The adapter's creator supplies this listener to receive the tapped member and its index in
     * the displayed list.
     */
    interface UserClickListener{
        void onUserClicked(MatchListingResponseModel.RecordBean model, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RowChatGroupMemberLayoutBinding binding;

        ViewHolder(RowChatGroupMemberLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
