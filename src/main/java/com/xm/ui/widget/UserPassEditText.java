/*
 * A password-mode EditText that passes each text-change callback on to one optional listener and
 * then cleans the text after every edit. The cleanup removes all spaces; if there were none, it
 * drops characters outside 0x00 to 0x7F whenever the byte count is larger than the character
 * count. Each cleanup calls setText, which runs the watcher again, so the listener is called once
 * more with the cleaned text, and the nested passes end once nothing is left to remove.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class UserPassEditText extends EditText {

    public UserPassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Called once from the constructor; each further call would add another watcher, so the
     * cleanup and forwarding would run more than once per edit.
     */
    public final void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != textWatcherListener) {
                    textWatcherListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != textWatcherListener) {
                    textWatcherListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is told before the cleanup below runs, so it can see spaces or
                // multi-byte characters that are about to be removed.
                if (null != textWatcherListener) {
                    textWatcherListener.afterTextChanged(s);
                }

                if (UserPassEditText.this.getText().toString().contains(" ")) {
                    UserPassEditText.this.setText(UserPassEditText.this.getText().toString().replace(" ", ""));
                    // After setText the cursor is put back at the end of the cleaned text.
                    UserPassEditText.this.setSelection(UserPassEditText.this.getText().toString().length());
                } else {
                    // Drop the characters that are not single-byte characters
                    if (UserPassEditText.this.getText().toString().length() < UserPassEditText.this.getText().toString().getBytes().length) {
                        // getBytes uses the platform default charset. In UTF-8, "aéb" is 3
                        // characters but 4 bytes, so one pass cuts it to "ab": only the multi-byte
                        // characters go.
                        if (UserPassEditText.this.getText().toString().length() == 1) {
                            // A lone multi-byte character is cleared directly.
                            UserPassEditText.this.setText("");
                        } else {
                            UserPassEditText.this.setText(UserPassEditText.this.getText().toString().replaceAll("[^\\x00-\\x7F]", ""));
                        }
                        UserPassEditText.this.setSelection(UserPassEditText.this.getText().toString().length());
                    }
                }

            }
        });
    }

    /**
     * Read on every callback, so a listener set later takes effect from the next edit; null means
     * nothing is forwarded.
     */
    public UserPassTextWatcherListener textWatcherListener;

    public interface UserPassTextWatcherListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setUserPassTextWatcher(UserPassTextWatcherListener listener) {
        textWatcherListener = listener;
    }
}
