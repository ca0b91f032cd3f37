/*
 * Clears a TextInputLayout's error message as soon as the user edits the field. Every EditText
 * that reaches addView gets a TextWatcher whose onTextChanged calls setError(null), so an error
 * set by form validation stays up only until the text changes.
 */
package com.selnozo.ui.custom;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * TextInputLayout whose error message goes away as soon as the user edits its EditText.
 */
public class ClearErrorTextInputLayout extends TextInputLayout {

    public ClearErrorTextInputLayout(Context context) {
        super(context);
    }

    public ClearErrorTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearErrorTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The parent adds the child first; the watcher is attached afterwards.
        super.addView(child, index, params);
        // The EditText arrives here both from inflation and from code.
        if (child instanceof EditText) {
            ((EditText) child).addTextChangedListener(new TextWatcher() {
                // Only onTextChanged acts; TextWatcher requires the other two callbacks, which
                // stay empty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on any text change, including setText from code, so changing the text
                    // programmatically also clears the error.
                    setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
