/*
 * Chat input bar made of an editable message field plus icon, send, gallery, camera, attach,
 * sound, location, more and mention buttons, whose clicks are forwarded to an InputListener. It
 * tracks mentions in listMention, a list it shares with the MstEditTextMention field. Text edits
 * shift or drop mentions, highlightMentionsText colours the ones still matching their text, and
 * the field keeps the cursor out of them. Each edit passes the length filter, then onTextChanged
 * updates mention positions, then afterTextChanged toggles the send button. Sending hands the text
 * and mention list to the listener and then empties both.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.resources.main.AppResources;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTMentionItem;

public class MSTInputView extends LinearLayout implements View.OnClickListener {

    private ImageView imgIcon;
    private ImageView imgSend;
    private ImageView imgGallery;
    private ImageView imgCamera;
    private ImageView imgAttach;
    private ImageView imgSound;
    private ImageView imgLocation;
    private ImageView imgMore;
    private ImageView imgMention;
    private MstEditTextMention edtMessenger;
    private InputListener iMSTInputView;
    /**
     * Hint read from the textHint XML attribute. enableViewChat(true) restores it after the
     * disabled notice has replaced it.
     */
    CharSequence textHint;
    /**
     * Index into the one-element attribute array that init passes to obtainStyledAttributes.
     */
    int index0 = 0;
    /**
     * The same instance is handed to edtMessenger in init, so reassigning this field would leave
     * the message field checking an old list.
     */
    private List<MSTMentionItem> listMention = new ArrayList<>();

    public MSTInputView(@NonNull Context context) {
        this(context, null);
    }

    public MSTInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(final Context context, AttributeSet attrs) {
        View.inflate(context, AppResources.LayoutRes.layout_keyboard, this);
        int[] attr = {AppResources.ResAttr.textHint};
        // The TypedArray is recycled right after the hint is read, as Android requires for
        // obtainStyledAttributes.
        TypedArray typeTextHint = context.obtainStyledAttributes(attrs, attr);
        textHint = typeTextHint.getText(index0);
        typeTextHint.recycle();
        imgIcon = findViewById(AppResources.ResId.img_icon);
        imgSend = findViewById(AppResources.ResId.img_send_message);
        imgGallery = findViewById(AppResources.ResId.img_gallery_message);
        imgCamera = findViewById(AppResources.ResId.img_camera_message);
        imgAttach = findViewById(AppResources.ResId.img_attach_message);
        imgSound = findViewById(AppResources.ResId.img_sound_message);
        imgLocation = findViewById(AppResources.ResId.img_location_message);
        imgMore = findViewById(AppResources.ResId.img_more_message);
        imgMention = findViewById(AppResources.ResId.img_add_mention);
        edtMessenger = findViewById(AppResources.ResId.edt_message);
        // Sharing the list means the field's cursor checks see every shift and removal made in
        // this class.
        edtMessenger.setMentionList(listMention);
        // set event
        imgIcon.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        imgGallery.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        imgAttach.setOnClickListener(this);
        imgSound.setOnClickListener(this);
        imgLocation.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        imgMention.setOnClickListener(this);
        edtMessenger.setHint(textHint);
        // Replaces any filters set in the layout with the single length filter.
        edtMessenger.setFilters(new InputFilter[] {filter});
        edtMessenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the inserts made by addListMentionUser and the
                // clear after sending.
                updateInternalMentionsArray(start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHideButtonSend();
            }
        });
        // Sets the initial send button visibility, because afterTextChanged fires only once the
        // text changes.
        showHideButtonSend();

    }

    /**
     * Only the mention button and the message field are switched; the other buttons stay usable.
     * Disabling dims the mention button to half opacity and shows a notice as the hint.
     */
    public void enableViewChat(boolean isEnable) {
        if (!isEnable) {
            imgMention.setEnabled(false);
            imgMention.setFocusable(false);
            imgMention.setClickable(false);
            imgMention.setAlpha(0.5f);
            edtMessenger.setEnabled(false);
            edtMessenger.setHint(getContext().getString(AppResources.StringResources.text_notice_participant));
        } else {
            imgMention.setEnabled(true);
            imgMention.setFocusable(true);
            imgMention.setClickable(true);
            edtMessenger.setEnabled(true);
            imgMention.setAlpha(1);
            edtMessenger.setHint(textHint);
        }
    }

    /**
     * Whitespace-only text counts as empty. INVISIBLE keeps the button's space in the layout.
     */
    private void showHideButtonSend() {
        if (TextUtils.isEmpty(edtMessenger.getText().toString().trim())) {
            imgSend.setVisibility(View.INVISIBLE);
        } else {
            imgSend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored.
        if (iMSTInputView == null) return;
        int viewId = v.getId();
        if (viewId == AppResources.ResId.img_icon) {
            iMSTInputView.clickIcon();
        } else if (viewId == AppResources.ResId.img_send_message) {
            // The listener gets the untrimmed text and the live listMention instance, which is
            // cleared right after the call, so a listener that keeps the list must take its own
            // copy.
            if (!TextUtils.isEmpty(edtMessenger.getText().toString().trim())) {
                iMSTInputView.sendMessage(edtMessenger.getText().toString(), listMention);
                // setText("") fires onTextChanged first, which already prunes mentions; clear()
                // then empties whatever remains.
                edtMessenger.setText("");
                listMention.clear();
            }
        } else if (viewId == AppResources.ResId.img_gallery_message) {
            iMSTInputView.clickGallery();
        } else if (viewId == AppResources.ResId.img_camera_message) {
            iMSTInputView.clickCamera();
        } else if (viewId == AppResources.ResId.img_attach_message) {
            iMSTInputView.clickAttach();
        } else if (viewId == AppResources.ResId.img_sound_message) {
            iMSTInputView.clickSound();
        } else if (viewId == AppResources.ResId.img_location_message) {
            iMSTInputView.clickLocation();
        } else if (viewId == AppResources.ResId.img_more_message) {
            iMSTInputView.clickMore();
        } else if (viewId == AppResources.ResId.img_add_mention) {
            iMSTInputView.addMention();
        }

    }

    public void setInterface(InputListener iMSTInputView) {
        this.iMSTInputView = iMSTInputView;
    }


    public interface InputListener {
        void clickIcon();

        void sendMessage(String text, List<MSTMentionItem> listMentionSelected);

        void clickGallery();

        void clickCamera();

        void clickAttach();

        void clickSound();

        void clickLocation();

        void clickMore();

        void addMention();
    }

    // Rejects input once the URL-encoded text exceeds 1000 characters
    private final InputFilter filter = new InputFilter() {
        // Checks the text already in the field (dest), not the incoming source. Returning "" drops
        // the new input and null accepts it. A three-byte UTF-8 character encodes to nine
        // characters, so 112 of them already give 1008 and further typing is refused. Deletions
        // still pass, because their source is already empty.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                return (URLEncoder.encode(dest.toString(), "UTF-8").length() > 1000) ? "" : null;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    };

    // Names are separated by "," except after the last one, which is followed by a space
    public void addListMentionUser(List<ChatUser> listChatUser) {
        // Null or empty input changes nothing.
        if (listChatUser != null && listChatUser.size() != 0) {
            for (int i = 0; i < listChatUser.size(); i++) {
                ChatUser chatUser = listChatUser.get(i);
                String nameDisplay = chatUser.getNameDisplay();
                // getSelectionStart returns -1 when there is no cursor, and in that case the name
                // is inserted at position 0.
                int start = Math.max(edtMessenger.getSelectionStart(), 0);
                MSTMentionItem mstMentionItem = new MSTMentionItem();
                mstMentionItem.setStart(start);
                mstMentionItem.setValue(nameDisplay);
                mstMentionItem.setId(chatUser.getId());
                mstMentionItem.setType("user");
                // All colour spans are stripped before the insert, and highlightMentionsText
                // rebuilds them for the mentions that still match.
                for (ForegroundColorSpan span : edtMessenger.getEditableText().getSpans(0, edtMessenger.getText().length(), ForegroundColorSpan.class))
                    edtMessenger.getEditableText().removeSpan(span);

                if (listChatUser.size() == 1 || i == listChatUser.size() - 1) edtMessenger.getText().insert(start, nameDisplay + " ");
                else edtMessenger.getText().insert(start, nameDisplay + ",");
                // The cursor goes past the name plus its separator, e.g. a four-letter name
                // inserted at 5 puts it at 10; at most to the end, as the filter may refuse the name.
                int setCursor = Math.min(start + (nameDisplay.length() + 1), edtMessenger.length());
                // reset InputType Method
                int currentInputType = edtMessenger.getInputType();
                edtMessenger.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                edtMessenger.setInputType(currentInputType);

                // Moving the cursor past the inserted name makes the next user in the loop go
                // after it.
                edtMessenger.setSelection(setCursor);
                // The mention is added only after the insert. The insert's onTextChanged shifts
                // every mention starting at or after start, so adding it earlier would move the
                // new mention by its own name length.
                listMention.add(mstMentionItem);
                highlightMentionsText();
            }
        }
    }

    /**
     * Called with the TextWatcher's arguments: the before characters at start were replaced by
     * count new ones. Edits of the same length return early and leave all mention positions
     * unchanged.
     */
    void updateInternalMentionsArray(int start, int before, int count) {
        if (listMention.isEmpty()) {
            return;
        }
        if (before == count) {
            return;
        }
        Iterator<MSTMentionItem> iterator = listMention.iterator();
        while (iterator.hasNext()) {
            MSTMentionItem mstMentionItem = iterator.next();
            int mentionStart = mstMentionItem.getStart();
            int mentionEnd = mentionStart + mstMentionItem.getLength();
            int editEnd = start + count;
            // Example: a mention at 10 moves to 13 when 3 characters are inserted at 4, and to 8
            // when 2 characters are deleted at 4.
            if (start <= mentionStart) {
                mstMentionItem.setStart(mentionStart + (count - before));
            } else if (editEnd > mentionStart + 1 && editEnd < mentionEnd) {
                iterator.remove();
            }
        }
        this.highlightMentionsText();
    }

    /**
     * Clears every colour span, then keeps only the mentions whose text in the field still equals
     * their value, ignoring case, and colours each one. A mention is dropped if it runs past the
     * end of the text, no longer matches, or throws while being read.
     */
    private void highlightMentionsText() {
        Editable content = edtMessenger.getEditableText();
        int end = edtMessenger.getText().length();
        ForegroundColorSpan[] spans = content.getSpans(0, end, ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            edtMessenger.getEditableText().removeSpan(span);
        }
        if (listMention.isEmpty()) {
            return;
        }
        Iterator<MSTMentionItem> iterator = listMention.iterator();
        while (iterator.hasNext()) {
            MSTMentionItem mstMentionItem = iterator.next();
            try {
                int mentionStart = mstMentionItem.getStart();
                int mentionEnd = mentionStart + mstMentionItem.getLength();
                if (edtMessenger.length() >= mentionEnd) {
                    CharSequence subSequence = edtMessenger.getText().subSequence(mentionStart, mentionEnd);
                    String range = subSequence.toString();
                    if (range.toLowerCase().equals(mstMentionItem.getValue().toLowerCase())) {
                        int color = ContextCompat.getColor(edtMessenger.getContext(), AppResources.ResColor.chat_color_mention_other);
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        // EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge of the mention
                        // uncoloured.
                        edtMessenger.getEditableText().setSpan(span, mentionStart, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Remove outdated mention
                        Log.w("Mentions", "Mention lost. [" + mstMentionItem.getValue() + "]");
                        iterator.remove();
                    }
                } else {
                    // Remove outdated mention
                    Log.w("Mentions", "Mention lost. [" + mstMentionItem.getValue() + "]");
                    iterator.remove();
                }
            } catch (Exception e) {
                // Remove outdated mention
                Log.e("Mentions", "Mention removed due to exception. + [" + mstMentionItem.getValue() + "]", e);
                iterator.remove();
            }
        }
    }

    // Focuses the message field and shows the soft keyboard
    public void enableKeyboard() {
        // Focus is requested first, because showSoftInput acts on the focused view.
        edtMessenger.requestFocus();
        InputMethodManager lManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.showSoftInput(edtMessenger, 0);
    }


}
