// Stand-in for bannerslider 1.x (not served): BannerSlider, a swipeable row of banner images.
package ss.com.bannerslider.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;

/**
 * Shows one banner at a time, filling the slider (centre-cropped); swiping moves to the next.
 * Remote banners load their image with Glide.
 */
public class BannerSlider extends FrameLayout {

    private final List<Banner> mBanners = new ArrayList<>();
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Banner banner = mBanners.get(position);
            if (banner instanceof RemoteBanner) {
                Glide.with(container.getContext()).load(((RemoteBanner) banner).getUrl()).into(image);
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public BannerSlider(Context context, AttributeSet attrs) {
        // The attributes only reach FrameLayout, and the stub reads none of its own. So XML
        // settings that bannerslider 1.x reads, such as its slide interval and indicator style,
        // have no effect here.
        super(context, attrs);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(mAdapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the slides.
     */
    public void setBanners(List<Banner> banners) {
        mBanners.clear();
        mBanners.addAll(banners);
        mAdapter.notifyDataSetChanged();
    }
}
