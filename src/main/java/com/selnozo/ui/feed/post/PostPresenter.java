/*
 * Posts feed text and uploads an attached image first. postIt shows loading; when an image URI is
 * given, it uploads the file through AmazonS3ImageHelper and puts the returned URL on the request
 * before calling sendPost. sendPost runs the REST call on an IO thread and delivers the result on
 * the main thread. There, loading is dismissed and the view is told of success or handed the
 * error. Each view callback checks isViewAttached, so results that arrive after detach are
 * dropped.
 */
package com.selnozo.ui.feed.post;

import android.net.Uri;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.FeedPostRequest;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.AmazonS3ImageHelper;
import com.selnozo.core.util.IAmazonS3ImageCallBack;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PostPresenter extends AppPresenter<IPostView> {

    private final RestApi api;

    private final Preferences prefsUser;
    private final AmazonS3ImageHelper amazonS3ImageHelper;
    public final static String ERROR_KEY_LOWER_LIMIT = "LOWER_LIMIT";
    public final static String ERROR_KEY_IS_EMPTY = "is_empty";
    /**
     * Character limit shown by PostFragment's counter.
     */
    public final static int LIMIT_CHARACTER = 140;

    public PostPresenter(RestApi api, Preferences preferences, AmazonS3ImageHelper amazonS3ImageHelper) {
        this.api = api;
        this.prefsUser = preferences;
        this.amazonS3ImageHelper = amazonS3ImageHelper;
    }

    public void postIt(String text, Uri postImage) {
        FeedPostRequest feedPost = new FeedPostRequest(text);
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // check if we have to upload an image
        if (postImage == null) {
            sendPost(feedPost);
        } else {
            // remove the file:// to get the path
            File file = new File(postImage.toString().replace("file://", ""));
            amazonS3ImageHelper.imageFile(file)
                    .type("feedImage")
                    .setCallBack(new IAmazonS3ImageCallBack() {
                        @Override
                        public void onSuccess(String url) {
                            // The post is sent only if the view is still attached after the
                            // upload. Otherwise the uploaded image is never posted.
                            if (isViewAttached()) {
                                feedPost.setImage(url);
                                sendPost(feedPost);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // An upload failure dismisses loading and routes the exception to the
                            // shared error resolver, and no post is sent.
                            if (isViewAttached()) {
                                e.printStackTrace();
                                getView().dismissLoading();
                                IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            }
                        }
                    }).sendImageFile();
        }
    }

    public void sendPost(FeedPostRequest feedPostRequest) {
        // The prefixed auth token from preferences authorizes the request.
        api.postFeedPost(prefsUser.getAuthTokenWithPrefix(), feedPostRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription in the presenter's disposables so it can be
                        // disposed along with them.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().posted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }
                });
    }
}
