package com.selnozo.core.data.cache;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.response.paged.FeedResponse;

import io.reactivex.Observable;

import java.io.File;

/**
 * Posts of the feed; each page carries the sponsor to show with it
 */
public class FeedRepository extends BaseRepository {

    public FeedRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /**
     * @return the first page of posts
     */
    public Observable<FeedResponse> get() {
        return restApi.getFeedPosts(preferences.getAuthTokenWithPrefix());
    }

    /**
     * @param url The next page's address from the previous page
     */
    public Observable<FeedResponse> getMore(String url) {
        return restApi.getNextFeedPosts(preferences.getAuthTokenWithPrefix(), url);
    }
}
