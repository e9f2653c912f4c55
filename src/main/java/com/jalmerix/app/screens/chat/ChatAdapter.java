/*
 * Binds a mixed list of date labels and chat messages to a RecyclerView, choosing a date row or a
 * chat row for each position. For chats it shows the outgoing or the incoming half, depending on
 * whether the sender id equals the id given at construction. Text, image and file messages each
 * get their own views. Text is either highlighted for the current search query or coloured on
 * @-tags and long digit runs. filter sets the shared query, rebinds every row and asks the host to
 * scroll to the first match, while file icons open an existing local copy or start a checked
 * download into the sent or received directory.
 */
package com.jalmerix.app.screens.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.jaychang.st.Range;
import com.jaychang.st.SimpleText;
import com.jalmerix.app.R;
import com.jalmerix.app.screens.imageOpen.FullImageFragment;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are recycled, so each bind sets the visibility and listeners of the views it uses instead
 * of relying on layout defaults or on what an earlier bind left behind.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * only need to differ.
     */
    private static int TYPE_DATE = 6;
    private static int TYPE_CHAT_MESSAGE = 7;
    private Context context;
    /**
     * Id of the local user; a message whose sender id equals it, ignoring case, is drawn on the
     * outgoing side.
     */
    private String id ;
    /**
     * Holds ChatMessageDatanNew.Chats entries with String date labels between them; any entry that
     * is not a Chats is bound as a String, so another type would fail the cast in
     * onBindViewHolder.
     */
    private List<Object> items = new ArrayList<>();
    private String imageType = Constants.ContentTypeImage;
    int searchPosition;
    /**
     * Adapter positions whose chat text contains the current query, in ascending order; filter
     * clears and rebuilds it on every call.
     */
    ArrayList<Integer> positionMatch = new ArrayList<>();
    private String textType = Constants.ContentTypeText;
    private String docType = Constants.ContentTypeFile;
    /**
     * Lower-cased search query read by every text bind; the empty default means no highlighting is
     * drawn.
     */
    String mSearchText = "";
    /**
     * Host callbacks for menus, scrolling and opening files; it is called from listeners set
     * during binding and from filter.
     */
    private MyInterface adapterListener;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after the next
     * notify call.
     */
    public ChatAdapter(Context context, String id, List<Object> newItems, MyInterface adapterListener) {
        this.context = context;
        items = newItems;
        this.id = id;
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the list reference and rebinds every row; no per-item change information is given
     * to the RecyclerView.
     */
    public void setItems(List<Object> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other entry, including a null one, becomes a date row; a null entry then reaches
        // setDate as null and the date text is hidden.
        if (items.get(position) instanceof ChatMessageDatanNew.Chats) {
            return TYPE_CHAT_MESSAGE;
        } else {
            return TYPE_DATE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both row types inflate with attachToRoot false, because the RecyclerView attaches the
        // item view itself.
        if (viewType == TYPE_CHAT_MESSAGE) {
            return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row_chat, parent, false));
        } else {
            return new DateHolder(LayoutInflater.from(context).inflate(R.layout.row_date, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Date rows need only their label, so binding returns early.
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).setDate((String) items.get(position));
            return;
        } else if (holder instanceof ChatViewHolder) {
            ChatViewHolder chatHolder = (ChatViewHolder) holder;
            final ChatMessageDatanNew.Chats model = (ChatMessageDatanNew.Chats) items.get(position);

            // The comparison ignores case, so sender ids "Ab1" and "ab1" both count as the local
            // user.
            if (model.getSenderId().equalsIgnoreCase(id)) {
                // Any exception thrown while binding the outgoing half is caught and dropped
                // without logging, so the row keeps whatever was bound before the throw.
                try {
                    chatHolder.linIncoming.setVisibility(View.GONE);
                    chatHolder.linOutgoing.setVisibility(View.VISIBLE);
                    // An empty or null content type binds nothing beyond showing the outgoing
                    // container; only the literal types "text", "image" and "file" are handled.
                    if (!TextUtils.isEmpty(model.getContentType())) {
                        switch (model.getContentType()) {
                            case "text":
                                if (!TextUtils.isEmpty(model.getText())) {
                                    // Clears a LinkMovementMethod left on this recycled view by an
                                    // earlier highlighted bind; it is set again below only when a
                                    // highlight is drawn.
                                    chatHolder.tvMessage_out.setMovementMethod(null);
                                    chatHolder.tvMessage_out.setVisibility(View.VISIBLE);
                                    chatHolder.img_download_out.setVisibility(View.GONE);
                                    chatHolder.relImageOut.setVisibility(View.GONE);
                                    // convertTime receives the sent date as a string and shows an
                                    // empty timestamp when it does not parse as a number.
                                    chatHolder.tvTimestamp_out.setText("" + convertTime("" + model.getSentDate()));
                                    String lowerCaseText = model.getText().toLowerCase();
                                    // Highlighting needs a query that is not blank after trimming,
                                    // but the contains test uses the untrimmed query. With text
                                    // "Hello World" and query "wor", the lower-cased copy "hello
                                    // world" matches.
                                    if (mSearchText.trim().length() > 0 && lowerCaseText.contains(mSearchText)) {
                                        Log.e("test", lowerCaseText + " contains: " + mSearchText);

                                        // Only the first occurrence is marked; in the example it
                                        // starts at 6 and stops at 9, covering "Wor".
                                        int indexofStart = lowerCaseText.indexOf(mSearchText);
                                        int indexofStop = indexofStart + mSearchText.length();

                                        // The span is built on the original text so its case is
                                        // kept, while the indices come from the lower-cased copy.
                                        Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(model.getText());
                                        WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), indexofStart, indexofStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        WordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), indexofStart, indexofStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        chatHolder.tvMessage_out.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                                        chatHolder.tvMessage_out.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        // Without a highlight the text gets @-tag and phone-number
                                        // ranges coloured with the tagged_text_color resource.
                                        chatHolder.tvMessage_out.setText(getFormattedMessage(model.getText(), R.color.tagged_text_color));
                                    }

                                    // Outgoing text offers copy and delete; returning true
                                    // consumes the long press so no click follows it.
                                    chatHolder.tvMessage_out.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            adapterListener.showCopyDeleteMenu(model);
                                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                            return true;
                                        }
                                    });
                                }
                                break;

                            case "image":
                                // An image message with an empty URL binds nothing and leaves the
                                // views as they were.
                                if (!TextUtils.isEmpty(model.getImage())) {

                                    chatHolder.relImageOut.setVisibility(View.VISIBLE);
                                    chatHolder.tvMessage_out.setVisibility(View.GONE);
                                    chatHolder.img_download_out.setVisibility(View.GONE);
                                    chatHolder.tvTimestamp_out.setText("" + convertTime("" + model.getSentDate()));

                                    // An outgoing image is loaded from the local sent-photos copy
                                    // when that file exists and is not empty. Otherwise it is
                                    // loaded from its URL.
                                    File f = new File(Constants.APP_PHOTO_DIR_SENT + model.getFileName());
                                    if (f.exists() && f.length() > 0) {
                                        if (f.length() > 0) {
                                            Log.e("f", "" + f.length());
                                            Glide.with(context).load(f).centerCrop().into(chatHolder.imgPhotoOut);
                                        }
                                    } else
                                        Glide.with(context).load(model.getImage()).centerCrop().into(chatHolder.imgPhotoOut);

                                    // Tapping opens the remote URL in the full-image fragment,
                                    // even when the thumbnail came from the local copy.
                                    chatHolder.relImageOut.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showFullImage(model.getImage());
                                        }
                                    });

                                    // Outgoing images offer only delete, since there is no text to
                                    // copy.
                                    chatHolder.relImageOut.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            adapterListener.showDeleteMenu(model);
                                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                            return true;
                                        }
                                    });
                                }
                                break;

                            case "file":
                                // For files the image field holds the remote URL, which is both
                                // the open target and the download source.
                                if (!TextUtils.isEmpty(model.getImage())) {
                                    // The file name stands in for the message text.
                                    chatHolder.tvMessage_out.setText(model.getFileName());
                                    chatHolder.tvMessage_out.setVisibility(View.VISIBLE);
                                    chatHolder.relImageOut.setVisibility(View.GONE);
                                    chatHolder.tvTimestamp_out.setText("" + convertTime("" + model.getSentDate()));
                                    chatHolder.img_download_out.setVisibility(View.VISIBLE);

                                    // The icon shows the files drawable when a non-empty local
                                    // copy exists, and the download drawable otherwise.
                                    File ff = new File(Constants.APP_FILE_DIR_SENT + model.getFileName());
                                    if (ff.exists() && ff.length() > 0) {
                                        if (ff.length() > 0) {
                                            chatHolder.img_download_out.setImageResource(R.drawable.ic_files);
                                        }
                                    } else
                                        chatHolder.img_download_out.setImageResource(R.drawable.ic_file_download_black_24dp);

                                    // The File object is captured and exists() is checked again at
                                    // tap time, so a copy that appeared after binding is opened
                                    // instead of downloaded.
                                    chatHolder.img_download_out.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (ff.exists()) {
                                                adapterListener.openWebView(model.getFileName(), model.getImage());
                                            } else {
                                                // Hides the icon and shows the progress bar;
                                                // downloadFilePR shows the icon again on completion,
                                                // on error or when it rejects the file name.
                                                chatHolder.img_download_out.setVisibility(View.GONE);
                                                chatHolder.progress_bar_out.setVisibility(View.VISIBLE);
                                                chatHolder.progress_per_out.setVisibility(View.GONE);

                                                // Downloads into the sent-files directory under the
                                                // message's own file name, so the existence check
                                                // above finds it on later binds.
                                                downloadFilePR(model.getImage(), Constants.APP_FILE_DIR_SENT, model.getFileName(), chatHolder.progress_bar_out, chatHolder.progress_per_out, chatHolder.img_download_out);
                                            }
                                        }
                                    });

                                    // Long-pressing the file name offers delete only.
                                    chatHolder.tvMessage_out.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            adapterListener.showDeleteMenu(model);
                                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                            return true;
                                        }
                                    });
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                try {
                    // The incoming half repeats the outgoing structure with its own views, and
                    // exceptions are again dropped without logging.
                    chatHolder.linOutgoing.setVisibility(View.GONE);
                    chatHolder.linIncoming.setVisibility(View.VISIBLE);

                    // The sender name is set for every incoming message, whatever its content
                    // type.
                    chatHolder.tvSender_in.setText(model.getSenderName());

                    if (!TextUtils.isEmpty(model.getContentType())) {
                        switch (model.getContentType()) {
                            case "text":
                                if (!TextUtils.isEmpty(model.getText())) {
                                    // Text rows also hide both caption views and the download
                                    // icon, which an earlier image or file bind of this holder may
                                    // have shown.
                                    chatHolder.tvMessage_in.setVisibility(View.VISIBLE);
                                    chatHolder.tv_message_file__two_in.setVisibility(View.GONE);
                                    chatHolder.img_download_in.setVisibility(View.GONE);
                                    chatHolder.relImageIn.setVisibility(View.GONE);
                                    chatHolder.tv_message_file_in.setVisibility(View.GONE);
                                    // Unlike the outgoing side, the highlighted path below does
                                    // not set a movement method again.
                                    chatHolder.tvMessage_in.setMovementMethod(null);
                                    chatHolder.tvTimestamp_in.setText("" + convertTime("" + model.getSentDate()));
                                    String lowerCaseText = model.getText().toLowerCase();
                                    if (mSearchText.trim().length() > 0 && lowerCaseText.contains(mSearchText)) {
                                        Log.e("test", lowerCaseText + " contains: " + mSearchText);

                                        int indexofStart = lowerCaseText.indexOf(mSearchText);
                                        int indexofStop = indexofStart + mSearchText.length();

                                        Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(model.getText());
                                        WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), indexofStart, indexofStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        WordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), indexofStart, indexofStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        chatHolder.tvMessage_in.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
                                    } else {
                                        // Incoming tags and numbers use the blue colour resource
                                        // instead of the outgoing tag colour.
                                        chatHolder.tvMessage_in.setText(getFormattedMessage(model.getText(), R.color.blue));
                                    }

                                    // Incoming text offers copy only, not delete.
                                    chatHolder.tvMessage_in.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            adapterListener.showCopyMenu(model);
                                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                            return true;
                                        }
                                    });
                                }
                                break;

                            case "image":
                                if (!TextUtils.isEmpty(model.getImage())) {
                                    chatHolder.tv_message_file_in.setVisibility(View.VISIBLE);
                                    chatHolder.relImageIn.setVisibility(View.VISIBLE);
                                    chatHolder.tvMessage_in.setVisibility(View.GONE);
                                    // The caption under an incoming image is shown only when the
                                    // message text is non-empty; a null text counts as empty.
                                    if (TextUtils.isEmpty(model.getText()))
                                        chatHolder.tv_message_file_in.setVisibility(View.GONE);
                                    chatHolder.tv_message_file__two_in.setVisibility(View.GONE);

                                    // Setting a null or empty caption is harmless here because the
                                    // view is already hidden in that case.
                                    chatHolder.tv_message_file_in.setText(model.getText());
                                    chatHolder.img_download_in.setVisibility(View.GONE);
                                    // Incoming images always load from their URL; no local copy is
                                    // checked.
                                    Glide.with(context).load(model.getImage()).centerCrop().into(chatHolder.imgPhotoIn);
                                    chatHolder.tvTimestamp_in.setText("" + convertTime("" + model.getSentDate()));

                                    chatHolder.relImageIn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showFullImage(model.getImage());
                                        }
                                    });

                                    // Clears a long-click listener on the download icon, which
                                    // stays hidden in image rows.
                                    chatHolder.img_download_in.setOnLongClickListener(null);
                                }
                                break;

                            case "file":
                                if (!TextUtils.isEmpty(model.getImage())) {
                                    // The second caption view shows the message text under the
                                    // file name and is hidden again when that text is empty.
                                    chatHolder.tv_message_file__two_in.setVisibility(View.VISIBLE);
                                    chatHolder.tvMessage_in.setText(model.getFileName());
                                    if (TextUtils.isEmpty(model.getText()))
                                        chatHolder.tv_message_file__two_in.setVisibility(View.GONE);
                                    chatHolder.tv_message_file__two_in.setText(model.getText());

                                    chatHolder.tv_message_file__two_in.setText(model.getText());
                                    chatHolder.tvMessage_in.setVisibility(View.VISIBLE);
                                    // A LinkMovementMethod is set on the file-name view so any
                                    // link spans in it can be tapped.
                                    chatHolder.tvMessage_in.setMovementMethod(LinkMovementMethod.getInstance());
                                    chatHolder.relImageIn.setVisibility(View.GONE);
                                    chatHolder.tvTimestamp_in.setText("" + convertTime("" + model.getSentDate()));
                                    chatHolder.img_download_in.setVisibility(View.VISIBLE);

                                    // Received files are looked up in APP_FILE_DIR rather than the
                                    // sent-files directory.
                                    final File ff = new File(Constants.APP_FILE_DIR + model.getFileName());
                                    if (ff.exists() && ff.length() > 0)
                                        chatHolder.img_download_in.setImageResource(R.drawable.ic_files);
                                    else
                                        chatHolder.img_download_in.setImageResource(R.drawable.ic_file_download_black_24dp);

                                    chatHolder.img_download_in.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // An existing copy is opened through openInBrowser
                                            // with the remote URL; the local file only decides
                                            // between opening and downloading.
                                            if (ff.exists()) {
                                                openInBrowser(context, model.getImage(), model.getFileName());
                                            } else {
                                                chatHolder.img_download_in.setVisibility(View.GONE);
                                                chatHolder.progress_bar_in.setVisibility(View.VISIBLE);
                                                chatHolder.progress_per_in.setVisibility(View.GONE);

                                                // The download lands in the same directory and under
                                                // the same name that the existence check uses.
                                                downloadFilePR(model.getImage(), Constants.APP_FILE_DIR, model.getFileName(), chatHolder.progress_bar_in, chatHolder.progress_per_in, chatHolder.img_download_in);
                                            }
                                        }
                                    });

                                    // An empty listener makes the name view clickable while doing
                                    // nothing on tap.
                                    chatHolder.tvMessage_in.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });

                                    // Removes a copy listener that a previous text bind of this
                                    // recycled holder may have set, so file names have no
                                    // long-press menu.
                                    chatHolder.tvMessage_in.setOnLongClickListener(null);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

        }
    }


    /**
     * The context must be an AppCompatActivity or the cast throws. The fragment is added over the
     * chat rather than replacing it, and the back-stack entry lets Back remove it.
     */
    private void showFullImage(String image) {
        AppCompatActivity fullImageActivity = (AppCompatActivity) context;
        FullImageFragment fullImageFragment = FullImageFragment.newInstance(image);

        fullImageActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.chatExtraViewContainer, fullImageFragment, FullImageFragment.TAG)
                .addToBackStack(FullImageFragment.TAG)
                .commit();
    }

    /**
     * Treats the string as epoch milliseconds and formats a 12-hour time with an AM/PM marker in
     * the device's default zone and locale; input such as "" or "null" fails to parse and yields
     * an empty string.
     */
    private String convertTime(String time) {
        try {
            Date date = new Date(Long.parseLong(time));
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            return format.format(date);
        } catch (Exception e) {
            e.fillInStackTrace();
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // Counts date labels and chats alike, since both occupy positions.
        return items.size();
    }

    /**
     * Holds views for both halves of one chat row; binding shows one half and hides the other.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        //outgoing msgs
        LinearLayout linOutgoing;
        TextView tvSender_out;
        TextView tvTimestamp_out;
        TextView tvMessage_out;
        RelativeLayout relImageOut;
        ImageView imgPhotoOut;
        ImageView imgPlayVideoOut;
        ImageView img_download_out;
        ProgressBar progress_bar_out;
        TextView progress_per_out;


        //incoming msgs
        LinearLayout linIncoming;
        TextView tvSender_in;
        TextView tvTimestamp_in;
        TextView tvMessage_in;
        TextView tv_message_file__two_in;
        TextView tv_message_file_in;
        RelativeLayout relImageIn;
        ImageView imgPhotoIn;
        ImageView imgPlayVideoIn;
        ImageView img_download_in;
        ProgressBar progress_bar_in;
        TextView progress_per_in;

        /**
         * Every view is looked up once here so binds reuse the references instead of searching the
         * tree again.
         */
        public ChatViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);

            linIncoming = itemView.findViewById(R.id.lin_incoming);
            tvSender_in = itemView.findViewById(R.id.tv_sender_in);
            tvTimestamp_in = itemView.findViewById(R.id.tv_timestamp_in);
            tvMessage_in = itemView.findViewById(R.id.tv_message_in);
            tv_message_file__two_in = itemView.findViewById(R.id.tv_message_file__two_in);
            tv_message_file_in = itemView.findViewById(R.id.tv_message_file_in);
            relImageIn = itemView.findViewById(R.id.rel_image_in);
            imgPhotoIn = itemView.findViewById(R.id.img_photo_in);
            imgPlayVideoIn = itemView.findViewById(R.id.img_play_video_in);
            img_download_in = itemView.findViewById(R.id.img_download_in);
            progress_bar_in = itemView.findViewById(R.id.progress_bar_in);
            progress_per_in = itemView.findViewById(R.id.progress_per_in);


            linOutgoing = itemView.findViewById(R.id.lin_outgoing);
            tvSender_out = itemView.findViewById(R.id.tv_sender_out);
            tvTimestamp_out = itemView.findViewById(R.id.tv_timestamp_out);
            tvMessage_out = itemView.findViewById(R.id.tv_message_out);
            relImageOut = itemView.findViewById(R.id.rel_image_out);
            imgPhotoOut = itemView.findViewById(R.id.img_photo_out);
            imgPlayVideoOut = itemView.findViewById(R.id.img_play_video_out);
            img_download_out = itemView.findViewById(R.id.img_download_out);
            progress_bar_out = itemView.findViewById(R.id.progress_bar_out);
            progress_per_out = itemView.findViewById(R.id.progress_per_out);
        }
    }

    /**
     * Static because it reads no adapter state.
     */
    public static class DateHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_date);
        }

        /**
         * A null or empty label hides the text view rather than showing a blank line.
         */
        public void setDate(String date) {

            if (!TextUtils.isEmpty(date)) {
                textView.setText(date);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the shared query, rebinds every row so highlights follow it, collects matching
     * positions and scrolls to the first. The query must not be null, because it is lower-cased
     * first.
     */
    public void filter(String searchText) {
        // The query is lower-cased once here, and onBindViewHolder compares it against lower-cased
        // message text.
        searchText = searchText.toLowerCase();
        mSearchText = searchText;
        positionMatch.clear();
        if (items != null) {
            // Rows rebind on a later layout pass using the new mSearchText, so calling this before
            // the scan does not change what they show.
            notifyDataSetChanged();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ChatMessageDatanNew.Chats) {
                    ChatMessageDatanNew.Chats chat = (ChatMessageDatanNew.Chats) items.get(i);
                    // An empty query is contained in every string, so every chat with non-null
                    // text matches and the list scrolls to the first chat, although no highlight
                    // is drawn because the trimmed query is empty.
                    if (chat.getText() != null && chat.getText().toLowerCase().contains(searchText.toLowerCase())) {
                        positionMatch.add(i);
                    }
                }
            }
        }
        // With no match nothing scrolls and the list stays where it was.
        if (positionMatch.size() >= 1) {
            adapterListener.scrollToPosition(positionMatch.get(0));
        }
    }


    /**
     * Starts an asynchronous download of url into doc_path/fileName and restores the icon view
     * when it ends. The callers in this class ignore the returned value.
     */
    public boolean downloadFilePR(String url, String doc_path, String fileName, ProgressBar progress_bar, TextView progress_per, ImageView img) {
        // A one-element array lets the anonymous listeners assign the flag, because captured
        // locals must be effectively final.
        final boolean[] isDownloaded = new boolean[1];
        // Names that are empty or resolve outside the target directory are refused before any
        // request is made, and the icon replaces the progress views.
        if (!isInsideDirectory(doc_path, fileName)) {
            progress_bar.setVisibility(View.GONE);
            progress_per.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            return false;
        }
        // PRDownloader writes to the given directory and file name; the listeners are attached
        // before start begins the request.
        PRDownloader.download(url, doc_path, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        // Pause and cancel only clear the flag; the progress views stay as they
                        // are.
                        isDownloaded[0] = false;
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        isDownloaded[0] = false;
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // On success the icon switches to the files drawable, matching what a
                        // later bind shows for a non-empty local copy.
                        isDownloaded[0] = true;
                        progress_bar.setVisibility(View.GONE);
                        progress_per.setVisibility(View.GONE);
                        img.setImageResource(R.drawable.ic_files);
                        img.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On error the icon comes back unchanged, so the user can tap again to
                        // retry.
                        isDownloaded[0] = false;
                        progress_bar.setVisibility(View.GONE);
                        progress_per.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    }

                });
        return isDownloaded[0];
    }

    /**
     * Reports whether fileName, resolved against dirPath, stays inside that directory. For
     * example, with base "/d/files" the name "../x.pdf" resolves to "/d/x.pdf" and is refused.
     */
    private static boolean isInsideDirectory(String dirPath, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        try {
            // Canonical paths resolve "." and ".." segments and symbolic links, so the prefix test
            // compares real locations.
            File base = new File(dirPath).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator keeps a sibling such as "/d/files2/a" from passing as inside
            // "/d/files", and makes the name "." (which resolves to the base itself) fail.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    /**
     * A URL that URLUtil rejects is ignored. Otherwise the file goes to an external app when
     * Util.canDisplay accepts the MIME type built from its extension, and to an online document
     * viewer shown through the host's web view when it does not.
     */
    private void openInBrowser(Context context, String url, String fileName) {
        if (URLUtil.isValidUrl(url)) {
            if (Util.canDisplay(context, "application/" + Util.getFileExtension(url))) {
                // When Util.getFileExtension returns null, the viewer is used even though
                // canDisplay accepted the type.
                if (Util.getFileExtension(url) == null) {
                    // The file URL is encoded with Uri.encode so its own query characters do not
                    // split the viewer's query string.
                    String pdfOpenOnlineUrl = "https://docs.google.com/viewer?url=" + Uri.encode(url) + "&embedded=true";
                    adapterListener.openWebView(fileName, pdfOpenOnlineUrl);
                } else {
                    openPdf(url);
                }
            } else {
                String pdfOpenOnlineUrl = "https://docs.google.com/viewer?url=" + Uri.encode(url) + "&embedded=true";
                adapterListener.openWebView(fileName, pdfOpenOnlineUrl);
            }
        }
    }

    /**
     * Builds a view intent with the URL and an "application/" MIME type from its extension, and
     * always offers it through a chooser.
     */
    private void openPdf(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/" + Util.getFileExtension(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent chooserIntent = Intent.createChooser(intent, "Open File");
        // A failure to start the activity, such as no app handling the type, is printed and
        // otherwise ignored.
        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWebView(String url, String fileName) {

    }

    /**
     * Callbacks the hosting screen implements; the adapter never changes data itself, only reports
     * which message or position was acted on.
     */
    interface MyInterface {
        /**
         * Called on a long press of incoming text.
         */
        void showCopyMenu(ChatMessageDatanNew.Chats model);

        /**
         * Called on a long press of outgoing text.
         */
        void showCopyDeleteMenu(ChatMessageDatanNew.Chats model);

        /**
         * Called on a long press of an outgoing image or outgoing file name.
         */
        void showDeleteMenu(ChatMessageDatanNew.Chats model);

        /**
         * Called by filter with the first matching adapter position.
         */
        void scrollToPosition(int position);

        /**
         * Receives a display name and a link, either a remote file URL for an existing outgoing
         * copy or a viewer URL from openInBrowser.
         */
        void openWebView(String fileName, String pdfLink);
    }

    /**
     * Collects character ranges for long digit runs and for @-tags, then applies the colour
     * resource to those ranges through SimpleText.
     */
    SimpleText getFormattedMessage(String message, int color) {
        SimpleText simpleText = SimpleText.from(message);
        List<Range> ranges = new ArrayList<>();
        // The digit check skips the regex scan for messages without any digit.
        if (stringContainsNumber(message)) {
            ranges.addAll(getPhoneNumberRanges(message));
        }
        // Tag ranges are always added; overlapping ranges are passed on as they are.
        ranges.addAll(getTagRanges(message));
        simpleText.ranges(ranges);
        simpleText.textColor(color);
        return simpleText;
    }

    private ArrayList<Range> getPhoneNumberRanges(String message) {
        ArrayList<Range> ranges = new ArrayList<>();
        // This matches runs of digits, optionally preceded by a minus sign. A run counts as a
        // phone number only when it is longer than 9 characters, so "5551234567" (10 digits) and
        // "-123456789" (10 characters) both qualify. Each range starts where its own run was found.
        Matcher m = Pattern.compile("-?\\d+").matcher(message);
        while (m.find()) {
            String phone = m.group();
            if (phone.length() > 9) {
                int start = m.start();
                ranges.add(Range.create(start, start + phone.length()));
            }
        }
        return ranges;
    }

    private ArrayList<Range> getTagRanges(String message) {
        ArrayList<Range> ranges = new ArrayList<>();
        // The pattern matches one space or one dot, so each separator is a single character.
        // String.split drops trailing empty strings but keeps a leading one, so "..@x" gives "",
        // "", "@x".
        String[] tokens = message.split("[ .]");
        ArrayList<String> stringtokens = new ArrayList<>();
        for (String token : tokens)
            stringtokens.add(token);

        StringBuffer finalresulttmp = new StringBuffer();
        for (int n = 0; n < stringtokens.size(); n++) {
            // Empty tokens come from consecutive separators or a leading separator. They get no
            // range, but their separator still goes into the buffer.
            if (stringtokens.get(n).length() > 0) {
                // The first token's start comes from indexOf. Each later start is the length of
                // the rebuilt text, where every token, empty ones too, is followed by one space
                // for its separator. For "hi. @bob", "hi" starts at 0, the buffer becomes
                // "hi  " (length 4), and "@bob" covers 4 to 8.
                int start = finalresulttmp.length() == 0 ? message.indexOf(stringtokens.get(n)) : finalresulttmp.length();
                int end = start + stringtokens.get(n).length();
                // A token counts as a tag when its first character is '@', so a lone "@" gets a
                // one-character range and "@bob." yields "@bob" because the dot splits it off.
                if ((stringtokens.get(n).charAt(0) == '@')) {
                    ranges.add(Range.create(start, end));
                }
            }
            // Each token, empty or not, adds itself plus one space, standing in for the single
            // separator that followed it in the message.
            finalresulttmp.append(stringtokens.get(n) + " ");
        }
        return ranges;
    }

    /**
     * Reports whether s holds at least one ASCII digit; an empty string returns false.
     */
    public boolean stringContainsNumber(String s) {
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(s);
        return m.find();
    }
}
