/*
 * Hosts the institutional screen: after inflating and binding its views, it hands a loading view,
 * the container and the toolbar to the activity base, then places a new InstitutionalFragment in
 * the container.
 */
package com.selnozo.ui.institutional;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.ui.common.AppActivity;
import com.selnozo.ui.custom.LoadingViewImpl;

public class InstitutionalActivity extends AppActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.container) FrameLayout container;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated before bindView so that the toolbar and container views exist when they are looked
    // up.
    setContentView(R.layout.activity_institutional);

    bindView();

    setupLoadingFragment(new LoadingViewImpl());
    setContainer(container);
    setToolbar(toolbar);

    replaceFragment(InstitutionalFragment.newInstance());
  }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home, the toolbar's up arrow, acts as the back key and consumes the event; other items go to
    // the base class.
    boolean ret = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }
}
