/*
 * A four-slot code entry widget: characters typed into inputEdit are moved one at a time into
 * codeList and the field is cleared, so the list, not the EditText, holds the code. Every change
 * to codeList goes through updateDisplay, which copies the entries into the four digit views,
 * moves the underline highlight and then reports to inputListener. The delete key pops the last
 * entry, and a long press pastes a four-character clipboard code through setCode. init must run
 * bindViews before setupListeners and showKeyboard, because both use the bound views.
 */
package com.lanrirex.kosapp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanrirex.kosapp.R;

import app.util.CodeValidator;
import app.util.ColorResolver;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode extends RelativeLayout {

    public TextView digit1View;
    public TextView digit2View;
    public TextView digit3View;
    public TextView digit4View;
    public EditText inputEdit;
    public View underline1;
    public View underline2;
    public View underline3;
    public View underline4;

    public OnInputListener inputListener;
    public InputMethodManager inputMethodManager;
    public Context context;
    /**
     * Entered characters in order, one per entry; typing caps it at four, but setCode adds every
     * element it is given.
     */
    public List<String> codeList = new ArrayList<>();

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Needs the context field set first, which both constructors do before calling it.
     */
    public final void init() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.phone_code, this);
        bindViews(view);
        setupListeners();
        showKeyboard();
    }

    public final void bindViews(View view) {
        digit1View = view.findViewById(R.id.phone_code_view_1);
        digit2View = view.findViewById(R.id.phone_code_view_2);
        digit3View = view.findViewById(R.id.phone_code_view_3);
        digit4View = view.findViewById(R.id.phone_code_view_4);
        inputEdit = view.findViewById(R.id.phone_code_input_edit);

        this.underline1 = view.findViewById(R.id.phone_code_under_line_1);
        this.underline2 = view.findViewById(R.id.phone_code_under_line_2);
        this.underline3 = view.findViewById(R.id.phone_code_under_line_3);
        this.underline4 = view.findViewById(R.id.phone_code_under_line_4);

    }

    public final void setupListeners() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input is ignored and stays in the field.
                String input = s.toString().trim();
                if (s == null || input.length() <= 0) {
                    return;
                }
                // Clearing the field fires this watcher again with empty text, which returns at
                // the length check; input is cleared even when the list is already full, so extra
                // keystrokes are dropped.
                inputEdit.setText("");
                if (codeList.size() >= 4) {
                    return;
                }
                // Pasting or typing several characters at once fills the remaining slots in order:
                // with an empty list, "123456" adds 1, 2, 3, 4 and drops 5 and 6.
                for (int i = 0; i < input.length() && codeList.size() < 4; i++) {
                    codeList.add(input.substring(i, i + 1));
                }
                updateDisplay();
            }
        });
        inputEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete counts, so one press removes one entry; with an
                // empty list it returns false and the EditText handles the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codeList.size() > 0) {
                        codeList.remove(codeList.size() - 1);
                        updateDisplay();
                        return true;
                    }
                }
                return false;
            }
        });
        inputEdit.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Accepted only if it is exactly four characters and CodeValidator approves;
                // "1234" becomes {"1","2","3","4"} and replaces whatever was entered. Returning
                // false leaves the long click unconsumed.
                String code = ClipboardUtils.getText().toString();
                if (!code.isEmpty() && code.length()==4 && CodeValidator.isValidCode(code)){
                    String[] itemStrings = new String[4];

                    for (int i = 0; i < code.length(); i++) {
                        itemStrings[i] = code.substring(i, i + 1);
                    }
                    setCode(itemStrings);
                }
                return false;
            }
        });
    }

    /**
     * Replaces the whole list rather than appending.
     */
    public void setCode(String[] codes) {
        codeList.clear();
        for (String code : codes) {
            codeList.add(code);
        }
        updateDisplay();
    }


    public final void updateDisplay() {
        // Unfilled slots show an empty string, so after a delete the removed digit disappears.
        String digit1 = (codeList.size() >= 1) ? codeList.get(0).toString() : "";
        String digit2 = (codeList.size() >= 2) ? codeList.get(1).toString() : "";
        String digit3 = (codeList.size() >= 3) ? codeList.get(2).toString() : "";
        String digit4 = (codeList.size() >= 4) ? codeList.get(3).toString() : "";
        digit1View.setText(digit1);
        digit2View.setText(digit2);
        digit3View.setText(digit3);
        digit4View.setText(digit4);
        updateIndicators();
        notifyResult();
    }


    public void showKeyboard() {
        if (inputMethodManager == null || inputEdit == null) {
            return;
        }
        // The keyboard request is posted on the view's queue with a 200 ms delay instead of
        // running during init.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEdit, 0);
            }
        }, 200);
    }


    /**
     * onInput fires for every count other than four, including after deletes; onSuccess fires with
     * the joined code each time the count is exactly four.
     */
    public final void notifyResult() {
        if (inputListener == null) {
            return;
        }
        if (codeList.size() != 4) {
            inputListener.onInput();
        } else {
            inputListener.onSuccess(getPhoneCode());
        }
    }

    public String getPhoneCode() {
        // Logs the raw list before joining it, in entry order.
        LogUtils.e("验证码最原始："+codeList);
        StringBuilder sb = new StringBuilder();
        for (String code : codeList) {
            sb.append(code);
        }
        return sb.toString();
    }


    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    public interface OnInputListener {
        void onSuccess(String code);

        void onInput();
    }


    /**
     * Highlights the slot to be filled next: size 0 lights the first underline, 1 the second, 2
     * the third, and 3 or more the fourth, so a full code keeps the last one lit.
     */
    public final void updateIndicators() {
        int defaultColor = ColorResolver.getColor(R.color.light_gray);
        int checkedColor = ColorResolver.getColor(com.solnorix.hyena.R.color.colorPrimary);

        underline1.setBackgroundColor(defaultColor);
        underline2.setBackgroundColor(defaultColor);
        underline3.setBackgroundColor(defaultColor);
        underline4.setBackgroundColor(defaultColor);

        if (codeList.size() == 0) {
            underline1.setBackgroundColor(checkedColor);
        }
        if (codeList.size() == 1) {
            underline2.setBackgroundColor(checkedColor);
        }
        if (codeList.size() == 2) {
            underline3.setBackgroundColor(checkedColor);
        }
        if (codeList.size() >= 3) {
            underline4.setBackgroundColor(checkedColor);
        }


    }


}
