// Stand-in for bannerslider 1.x (not served): RemoteBanner, a slide whose image is at a URL.
package ss.com.bannerslider.banners;

/**
 * A slide showing the image found at a URL.
 */
public class RemoteBanner extends Banner {

    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
