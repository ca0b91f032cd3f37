/*
 * Shows one lecture. On first creation it asks a lazily created presenter to load the lecture by
 * id, taken either from a serialized lecture in the intent or from a string id in a notification
 * extra. The presenter calls back fillLecture, which stores the lecture, sets the title and shows
 * the pager fragment. The loaded lecture is saved in instance state, so after recreation only the
 * title is restored from it and nothing is loaded again.
 */
package com.selnozo.ui.lecture;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppActivity;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.lecture.pagerfragment.LecturePagerFragment;

public class LectureActivity extends AppActivity implements ILectureView{
    public static final String LECTURE_KEY = "lecture_key";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.container)
    FrameLayout container;
    private LecturePresenter lecturePresenter;
    private Lecture mLecture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lecture);
        bindView();
        setContainer(container);
        setToolbar(toolbar);

        setupLoadingFragment(new LoadingViewImpl());

        // A lecture that had not loaded when the state was saved is loaded again.
        if (savedInstanceState == null || savedInstanceState.getSerializable(LECTURE_KEY) == null) {
            // Both the intent and its extras are checked, because without extras nothing is
            // loaded.
            if(getIntent() != null && getIntent().getExtras() != null ){
                Bundle bundle = getIntent().getExtras();
                if (bundle.containsKey(LECTURE_KEY)) {
                    // Only the id of the passed lecture is used; the full lecture is fetched again
                    // through the presenter.
                    getPresenter().loadLecture(((Lecture) bundle.getSerializable(LECTURE_KEY)).getId());
                }
                if (bundle.containsKey("coming_from_notification")){
                    if (bundle.containsKey("id")){
                          // The notification id arrives as a string, and parseInt throws if it is
                          // missing or not a decimal integer. This check runs independently of the
                          // lecture-key branch above.
                          getPresenter().loadLecture(Integer.parseInt(bundle.getString("id")));
                    }
                }
            }
        } else if (savedInstanceState.containsKey(LECTURE_KEY)){
            mLecture = (Lecture) savedInstanceState.getSerializable(LECTURE_KEY);
            if (mLecture != null) {
                setTitle(mLecture.getTitle());
            }
        }
    }
    /**
     * Creates and attaches the presenter on first use, so it exists only once a load is needed.
     */
    private LecturePresenter getPresenter() {
        if(lecturePresenter == null) {
            createPresenter();
        }
        return lecturePresenter;
    }
    private void createPresenter() {
        lecturePresenter = new LecturePresenter(Selnozo.getInstance().getLectureRepository());
        lecturePresenter.attachView(this);
    }

    public Lecture getLecture(){
        return mLecture;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mLecture is still null if no load has finished before saving, and onCreate takes a null
        // saved lecture as the signal to load again.
        outState.putSerializable(LECTURE_KEY, mLecture);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Called by the presenter on the main thread; lecture must be non-null because its title is
     * read at once.
     */
    @Override
    public void fillLecture(Lecture lecture) {
        mLecture = lecture;
        setTitle(mLecture.getTitle());
        replaceFragment(LecturePagerFragment.newInstance());
    }
}
