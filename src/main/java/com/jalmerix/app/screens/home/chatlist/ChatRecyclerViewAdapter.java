/*
 * Shows chat rows bound to MatchListingResponseModel.RecordBean items and sends taps on the photo,
 * row and mute icon, and long presses on the row, to ChatListViewModel. userList holds the rows
 * that are drawn, and mainUserList is the source that filter searches, so narrowing by name never
 * loses rows. Listeners are set on every bind so that a recycled row acts on its current item.
 */
package com.jalmerix.app.screens.home.chatlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.databinding.RowChatLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<ChatRecyclerViewAdapter.ViewHolder> {

    /**
     * The rows currently shown. filter swaps this for a subset or back to mainUserList.
     */
    private List<MatchListingResponseModel.RecordBean> userList;
    private Context context;
    private ChatListViewModel viewModel;
    /**
     * The search source. The initializer is replaced in the constructor, where both fields become
     * the caller's list object itself, not a copy.
     */
    private List<MatchListingResponseModel.RecordBean> mainUserList = new ArrayList<>();

    public ChatRecyclerViewAdapter(List<MatchListingResponseModel.RecordBean> userList, Context context, ChatListViewModel viewModel) {
        this.userList = userList;
        this.context = context;
        this.viewModel = viewModel;
        mainUserList = userList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row itself.
        RowChatLayoutBinding rowChatLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_chat_layout, parent, false);
        return new ViewHolder(rowChatLayoutBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MatchListingResponseModel.RecordBean matchItem = userList.get(position);
        // Setting the item lets the row layout's bindings fill the views.
        holder.binding.setMatchItem(matchItem);

        holder.binding.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.onProfileImageClicked(matchItem);
            }
        });

        holder.binding.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onItemClick(matchItem);
            }
        });

        holder.binding.llLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                viewModel.onItemLongClick(matchItem, holder.binding.llLayout);
                // Consumed, so releasing the press does not also click the row.
                return true;
            }
        });

        holder.binding.ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.onMuteIconClicked(matchItem);
            }
        });


    }

    @Override
    public int getItemViewType(int position) {

        // A single row type.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids; the default is RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not mainUserList.
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that bind can reach the row's views and set its item.
         */
        RowChatLayoutBinding binding;

        ViewHolder(RowChatLayoutBinding v) {
            super(v.getRoot());
            binding = v;

        }


    }

    /**
     * Blank or whitespace-only text brings back the full list. Otherwise rows are kept whose
     * lowercased name contains the lowercased text. For example, "An" keeps "Anna" and "Ryan".
     */
    public void filter(String text) {

        if (text.trim().isEmpty()) {

            userList = mainUserList;
        } else {
            List<MatchListingResponseModel.RecordBean> filteredList = new ArrayList<>();
            for (MatchListingResponseModel.RecordBean item : mainUserList) {
                // Both sides are lowercased with the device locale.
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            userList = filteredList;
        }

        // Every row is rebound, because no per-item change is tracked.
        notifyDataSetChanged();
    }

}
