/*
 * Empty view contract for the lecture pager; all its members come from AppView.
 */
package com.selnozo.ui.lecture.pagerfragment;

import com.selnozo.core.ui.common.AppView;

public interface ILecturePagerView extends AppView {

}
