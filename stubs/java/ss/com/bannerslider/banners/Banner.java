// Stand-in for bannerslider 1.x (not served): Banner, one slide of a BannerSlider.
package ss.com.bannerslider.banners;

/**
 * A slide; RemoteBanner is the kind that loads its image from a URL.
 */
public abstract class Banner {
}
