/*
 * Screen for writing a feed post with an optional picture. The fragment collects the text, lets
 * the user pick an image through PickerActivity, and hands both to PostPresenter when the send
 * menu item is tapped. A live counter shows the typed length against
 * PostPresenter.LIMIT_CHARACTER, and an empty text is rejected with an inline error before any
 * request is made. The chosen image URI survives recreation through the saved-instance Bundle. On
 * success, posted() hides the send item, shows a confirmation and closes the screen by pressing
 * back.
 */
package com.selnozo.ui.feed.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.util.KeyboardHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.allato.imagepickercropper.PickerActivity;

import io.reactivex.disposables.CompositeDisposable;

public class PostFragment extends AppFragment<IPostView, PostPresenter> implements IPostView {

    @BindView(R.id.amountCharacter)
    TextView amount;

    @BindView(R.id.postText)
    EditText postEditText;

    @BindView(R.id.dv_selected_image)
    SimpleDraweeView selectedImageDraweeView;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private MenuItem menuDone;
    /**
     * URI returned by the picker, or null when no image has been chosen. It is passed to the
     * presenter as is.
     */
    private Uri mImageUri;

    /**
     * Ties onActivityResult to the picker started in onClickSelectImage.
     */
    public final static int IMAGE_REQUEST_CODE = 88;

    public final static String IMAGE_URI_KEY = "imageUri";

    /**
     * On every edit the counter is refreshed and any error set by validate is cleared, so the
     * message disappears as soon as the user types.
     */
    private final TextWatcher postWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLimit(s.length());
            postEditText.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public static PostFragment getNewInstance() {
        return new PostFragment();
    }

    public PostFragment() {
    }

    @Override
    public String getFragmentTag() {
        return PostFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_feed_post;
    }

    @Override
    public PostPresenter createPresenter() {
        // The presenter gets the app-wide REST client, preferences and image upload helper from
        // the Selnozo singleton.
        return new PostPresenter(Selnozo.getInstance().getRestApi(), Selnozo.getInstance().getPreferences(), Selnozo.getInstance().getAmazonS3ImageHelper());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAppActivityListener().setTitle(getString(R.string.feed_post_title));
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
        setHasOptionsMenu(true);
        setupTextView();
        // On first creation the text gets focus and the keyboard opens. After recreation the
        // keyboard is not forced, and an earlier image is shown again if one was saved.
        if (savedInstanceState == null) {
            postEditText.requestFocus();
            KeyboardHelper.showKeyboard(getContext(), postEditText);
        } else if (savedInstanceState.containsKey(IMAGE_URI_KEY)) {
            mImageUri = Uri.parse(savedInstanceState.getString(IMAGE_URI_KEY));
            selectedImageDraweeView.setImageURI(mImageUri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when it has data, succeeded, came from the picker request and
        // carries an "image" extra holding a Uri.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (IMAGE_REQUEST_CODE == requestCode) {
                    if (data.getExtras().containsKey("image")) {
                        mImageUri = (Uri) data.getExtras().get("image");
                        selectedImageDraweeView.setImageURI(mImageUri);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppActivityListener().setAsChildView();
    }

    @Override
    public void posted() {
        // menuDone is set in onCreateOptionsMenu, so this relies on the menu existing before the
        // post completes.
        menuDone.setVisible(false);
        Snackbar.make(postEditText, R.string.post_posted_message, Snackbar.LENGTH_LONG).show();
        getActivity().onBackPressed();
    }

    private void setupTextView() {
        postEditText.addTextChangedListener(postWatcher);
        // Starts the counter at "0/140" before any text is typed.
        updateLimit(0);
    }

    private void updateLimit(int length) {
        // Shows the typed length against the limit; for example, 37 characters gives "37/140".
        // This only displays the count.
        amount.setText(length + "/" + PostPresenter.LIMIT_CHARACTER);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.feed_post_menu, menu);
        menuDone = menu.findItem(R.id.nav_send_post);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If validation fails, the field error stays and nothing is sent. The keyboard is hidden
        // in both cases, and the click is consumed.
        if (item.getItemId() == R.id.nav_send_post) {
            if (validate()) {
                getPresenter().postIt(postEditText.getText().toString(), mImageUri);
            }
            KeyboardHelper.hideKeyboard(getContext(), postEditText);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Only an empty string fails. Text made only of spaces passes, since no trimming is done.
     */
    public boolean validate() {
        boolean valid = true;
        if (postEditText.getText().toString().isEmpty()) {
            postEditText.setError(getString(R.string.feed_post_empty_text));
            valid = false;
        }
        return valid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that onViewCreated may have opened, using the fragment's root view.
        KeyboardHelper.hideKeyboard(getContext(), getView());
    }

    @OnClick(R.id.ic_camera)
    void onClickSelectImage() {
        Intent intent;
        intent = PickerActivity.getIntent(getContext(), getString(R.string.select_image));
        startActivityForResult(intent, PostFragment.IMAGE_REQUEST_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URI is stored as a string and read back with Uri.parse in onViewCreated. Nothing is
        // stored when there is no image, which is why the restore step checks containsKey.
        if (mImageUri != null) {
            outState.putString(IMAGE_URI_KEY, mImageUri.toString());
        }
    }
}
