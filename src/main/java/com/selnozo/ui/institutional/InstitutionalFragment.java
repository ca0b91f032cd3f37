/*
 * Shows the event description and a schedule list whose day headers expand one at a time. Its
 * presenter is built on the app-wide repository. When the view is created, the fragment sets the
 * screen title, asks the presenter for the description, which comes back later through
 * fillInstitutional, and fills the list from the presenter's collapsed schedule. Each tap replaces
 * the whole list with one the presenter rebuilds.
 */
package com.selnozo.ui.institutional;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Institutional;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.institutional.adapter.InstitutionalScheduleAdapter;

public class InstitutionalFragment extends AppFragment<IInstitutionalView, InstitutionalPresenter>
    implements IInstitutionalView {

  @BindView(R.id.event_institutional_tv)
  TextView mEventDescription;

  @Override public int getFragmentLayout() {
    return R.layout.fragment_institutional;
  }

  @BindView(R.id.schedule_recycler) RecyclerView recycler;

  private InstitutionalScheduleAdapter adapter;

  public static InstitutionalFragment newInstance()
  {
    return new InstitutionalFragment();
  }

  @Override
  public String getFragmentTag()
  {
    return InstitutionalFragment.class.getSimpleName();
  }

  @Override public InstitutionalPresenter createPresenter() {
    return new InstitutionalPresenter(Selnozo.getInstance().getSelnozoRepository());
  }



  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getAppActivityListener().setTitle(getString(R.string.institutional));
    // The result is not returned here; it arrives later on the main thread through
    // fillInstitutional.
    getPresenter().loadInstitutional();

    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    initAdapter();
  }

  private void initAdapter () {
    adapter = new InstitutionalScheduleAdapter(this.getPresenter().loadSchedule());
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because the presenter's lists contain only ScheduleMultipleItem rows. The
        // adapter parameter is the same instance as the field, since the listener is set only on
        // it.
        InstitutionalScheduleAdapter.ScheduleMultipleItem item = (InstitutionalScheduleAdapter.ScheduleMultipleItem) adapter.getData().get(position);
        // Tapping an open day collapses the list; tapping a closed day expands it
        if (item.isOpen()) {
          adapter.setNewData(InstitutionalFragment.this.getPresenter().loadSchedule());
        }
        else {
          // Hour rows are never marked open, so tapping one rebuilds the expanded list for its own
          // day. Example: tapping the day 3 header in the collapsed list gives 12 rows, with that
          // day's eight hour rows right after its header.
          adapter.setNewData(InstitutionalFragment.this.getPresenter().getDayDetails(item.getParentId()));
        }
      }
    });
    recycler.setAdapter(adapter);
  }

  @Override public void fillInstitutional (Institutional e) {

    mEventDescription.setText(e.getDescription());
    Log.i("URL", "https://static.example/event/institutional/index.html");
  }

}
