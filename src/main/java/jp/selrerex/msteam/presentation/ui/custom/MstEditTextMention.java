/*
 * EditText for chat messages that keeps the cursor from landing inside a mention and can take over
 * the copy, cut and paste menu. The mention list is not owned here: it comes in through
 * setMentionList, and every selection change checks it. When the application's copy-and-paste
 * config disables copying, context menu actions are either all swallowed or served from clip data
 * held by the application instead of the system clipboard, depending on the control type.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.SelectionActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.msteam.repository.MSTMentionItem;

@SuppressLint("AppCompatCustomView")
public class MstEditTextMention extends EditText {
    private Context my_context = null;
    private SelrerexApplication mApplication = null;
    SelectionActionModeCallback mActionModeCallback;
    private List<MSTMentionItem> listMention;

    public MstEditTextMention(Context context) {
        super(context);
        init(context);
    }

    public MstEditTextMention(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MstEditTextMention(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The Activity is looked for in the context itself or one wrapper level down. If none is
     * found, mApplication stays null and the context menu keeps its default behaviour.
     */
    private void init(final Context aContext) {
        my_context = aContext;
        Activity currentActivity = null;
        if (aContext instanceof Activity) {
            currentActivity = (Activity) aContext;
        } else if (aContext instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) aContext).getBaseContext();
            if (baseContext instanceof Activity) {
                currentActivity = (Activity) baseContext;
            }
        }
        if (currentActivity != null) {
            mApplication = (SelrerexApplication) currentActivity.getApplication();
        }
        // The custom selection action mode callback is installed only on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mActionModeCallback = new SelectionActionModeCallback(this, 0);
            setCustomSelectionActionModeCallback(mActionModeCallback);
        }
    }

    public void setMentionList(List<MSTMentionItem> listMention) {
        this.listMention = listMention;
    }

    /**
     * Start and end are put in order first, since a selection dragged backwards has its start
     * after its end. Returns "" when nothing is selected.
     */
    private String getSelection() {
        String result = "";
        if (hasSelection()) {
            int selectionStart = Math.min(getSelectionStart(), getSelectionEnd());
            int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());
            String editText = getText().toString();
            result = editText.substring(selectionStart, selectionEnd);
        }
        return result;
    }

    /**
     * Replaces the selected range with atext through setText and puts the cursor after the
     * inserted text. For example, "hello" with "ell" selected and atext "a" gives "hao" with the
     * cursor at 2. Replacing the whole text fires text watchers over the full range.
     */
    private void paste(String atext) {
        int selectionStart = Math.min(getSelectionStart(), getSelectionEnd());
        int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());

        String editText = getText().toString();
        String start = editText.substring(0, selectionStart);
        String end = editText.substring(selectionEnd, editText.length());

        setText(start + atext + end);
        setSelection(start.length() + atext.length());
    }

    // Keeps the cursor from being placed inside a mention
    private void updateSelection(int start, int end) {
        if (listMention != null && !listMention.isEmpty()) {
            // Only a collapsed cursor is adjusted; a ranged selection is left as it is.
            if (start == end) {
                Iterator<MSTMentionItem> iterator = listMention.iterator();
                while (iterator.hasNext()) {
                    MSTMentionItem mstMentionItem = iterator.next();
                    try {
                        int mentionStart = mstMentionItem.getStart();
                        int mentionEnd = mentionStart + mstMentionItem.getLength();
                        // Example: a mention starting at 5 with length 6 ends at 11, so a cursor
                        // at 7 jumps to 11, while a cursor at 5 or 11 stays put. setSelection
                        // re-enters onSelectionChanged, and that call stops because 11 is not
                        // strictly inside the mention.
                        if (start == end && mentionStart < start && start < mentionEnd) {
                            this.setSelection(mentionEnd);
                        }
                    } catch (Exception e) {
                        Log.e("MstEditTextMention", e.toString());
                    }
                }

            }
        }

    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        updateSelection(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Without an application reference, the default menu handling applies.
        if (mApplication == null) {
            return super.onTextContextMenuItem(id);
        }
        CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();

        if (config.isCopyAndPasteDisable) {
            int controlType = config.copyAndPasteControl;
            // Control type 0 swallows every menu action, so nothing is copied, cut, pasted or
            // selected.
            if (controlType == 0) {
                return true;
            } else if (controlType == 1) {
                if (id == AppResourceIds.Id.copy || id == android.R.id.copy) {
                    String copyText = getSelection();
                    if (copyText.length() > 0) {
                        mApplication.setClipData(copyText);
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    // Returning true marks the item as handled, so the platform's own clipboard
                    // action does not run.
                    return true;
                } else if (id == AppResourceIds.Id.cut || id == android.R.id.cut) {
                    String cutText = getSelection();
                    if (cutText.length() > 0) {
                        mApplication.setClipData(cutText);
                        // Cut removes the selection only when it was non-empty.
                        paste("");
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                } else if (id == AppResourceIds.Id.paste || id == android.R.id.paste) {
                    String pasteText = mApplication.getClipData();
                    if (pasteText.length() > 0) {
                        paste(pasteText);
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                } else if (id == android.R.id.selectAll) {
                    selectAll();
                    return true;
                } else {
                    // Other items under control type 1 return false without reaching the default
                    // handling.
                    return false;
                }
            } else {
                // Any other control type falls back to the default handling.
                return super.onTextContextMenuItem(id);
            }
        } else {
            return super.onTextContextMenuItem(id);
        }
    }
}
