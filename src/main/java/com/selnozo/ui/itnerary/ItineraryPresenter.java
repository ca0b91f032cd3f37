/*
 * Feeds the itinerary view two kinds of map data. startWebSocketConnection opens an authenticated
 * socket and listens for "positions" messages parsed as SocketResponse. It hands each batch of bus
 * positions to the view on the main thread, and its subscription is registered with the presenter
 * so that disposing it disconnects the socket. loadBusStop builds a fixed list of bus stops in
 * memory and passes it to the view through an observable, with the loading state shown around it.
 * The callbacks in both methods check that a view is still attached, since results can arrive
 * after the view has gone.
 */
package com.selnozo.ui.itnerary;

import com.selnozo.BuildConfig;
import com.selnozo.core.data.model.BusStop;
import com.selnozo.core.data.model.SocketResponse;
import com.selnozo.core.data.ws.WebSocketClient;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Presenter for the Itinerary Screen
 */

public class ItineraryPresenter extends AppPresenter<ItineraryView> {
    /**
     * The request carries the socket URL and Basic credentials from the build configuration;
     * Credentials.basic encodes the username and password into a single Authorization header
     * value.
     */
    protected void startWebSocketConnection() {
        WebSocketClient webSocketClient = new WebSocketClient
                .Builder()
                .okHttpClient(new OkHttpClient())
                .gson(new Gson())
                .request(new Request.Builder()
                        .url(BuildConfig.SOCKET_URL)
                        .addHeader("Authorization", Credentials.basic(BuildConfig.SOCKET_USERNAME, BuildConfig.SOCKET_PASSWORD))
                        .build())
                .build();

        // Registered with the presenter, so detaching the view disposes it and closes the socket.
        addDisposable(webSocketClient
                .observeMessages("positions", true, SocketResponse.class)
                .doOnDispose(webSocketClient::disconnect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    // Runs on the main thread because of observeOn; the cast relies on
                    // observeMessages having been asked to parse messages into SocketResponse.
                    @Override
                    public void onNext(Object object) {
                        if (isViewAttached()) {
                            SocketResponse response = (SocketResponse) object;
                            getView().setUpBusesPositions(response.getPositions());
                        }
                    }

                    // An error ends the stream, so no further positions arrive unless the
                    // connection is started again; the view is told through the shared error
                    // resolver.
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Stops are grouped by route string: route1 holds ids 1 to 5, route2 holds ids 6 to 9, route3
     * holds ids 10 to 14 and route4 holds ids 15 to 18. Each stop has a latitude and longitude in
     * decimal degrees. The view receives the stops in the order they are added.
     */
    protected void loadBusStop() {
        ArrayList<BusStop> bussesStops = new ArrayList<>();

        bussesStops.add(new BusStop()
                .setId(1)
                .setRoute("route1")
                .setName("Mercure Batel")
                .setLatitude(-25.443063)
                .setLongitude(-49.282884));
        bussesStops.add(new BusStop()
                .setId(2)
                .setRoute("route1")
                .setName("Sheraton")
                .setLatitude(-25.442591)
                .setLongitude(-49.279260));
        bussesStops.add(new BusStop()
                .setId(3)
                .setRoute("route1")
                .setName("Bristol Brasil 500")
                .setLatitude(-25.441087)
                .setLongitude(-49.278108));
        bussesStops.add(new BusStop()
                .setId(4)
                .setRoute("route1")
                .setName("Slaviero Executive")
                .setLatitude(-25.445766)
                .setLongitude(-49.288124));
        bussesStops.add(new BusStop()
                .setId(5)
                .setRoute("route1")
                .setName("Mercure Sete Set.")
                .setLatitude(-25.446483)
                .setLongitude(-49.289693));

        bussesStops.add(new BusStop()
                .setId(6)
                .setRoute("route2")
                .setName("Slaviero Palace")
                .setLatitude(-25.433657)
                .setLongitude(-49.275262));
        bussesStops.add(new BusStop()
                .setId(7)
                .setRoute("route2")
                .setName("Blue Tree")
                .setLatitude(-25.437392)
                .setLongitude(-49.276834));
        bussesStops.add(new BusStop()
                .setId(8)
                .setRoute("route2")
                .setName("Slaviero Suites")
                .setLatitude(-25.437824)
                .setLongitude(-49.276435));
        bussesStops.add(new BusStop()
                .setId(9)
                .setRoute("route2")
                .setName("NH The Five")
                .setLatitude(-25.438061)
                .setLongitude(-49.275194));

        bussesStops.add(new BusStop()
                .setId(10)
                .setRoute("route3")
                .setName("Pestana")
                .setLatitude(-25.436895)
                .setLongitude(-49.280162));
        bussesStops.add(new BusStop()
                .setId(11)
                .setRoute("route3")
                .setName("Mercure Golden")
                .setLatitude(-25.436888)
                .setLongitude(-49.281284));
        bussesStops.add(new BusStop()
                .setId(12)
                .setRoute("route3")
                .setName("Quality")
                .setLatitude(-25.440879)
                .setLongitude(-49.287405));
        bussesStops.add(new BusStop()
                .setId(13)
                .setRoute("route3")
                .setName("Slaviero Full Jazz")
                .setLatitude(-25.442506)
                .setLongitude(-49.286627));
        bussesStops.add(new BusStop()
                .setId(14)
                .setRoute("route3")
                .setName("Transamerica")
                .setLatitude(-25.443283)
                .setLongitude(-49.289594));

        // The accented letter in this name is written as a Unicode escape, which Java resolves
        // whatever the encoding of the source file.
        bussesStops.add(new BusStop()
                .setId(15)
                .setRoute("route4")
                .setName("Bras\u00edlia")
                .setLatitude(-25.426076)
                .setLongitude(-49.270302));
        bussesStops.add(new BusStop()
                .setId(16)
                .setRoute("route4")
                .setName("Bourbon Convent.")
                .setLatitude(-25.430678)
                .setLongitude(-49.273396));
        bussesStops.add(new BusStop()
                .setId(17)
                .setRoute("route4")
                .setName("Deville")
                .setLatitude(-25.434355)
                .setLongitude(-49.277298));
        bussesStops.add(new BusStop()
                .setId(18)
                .setRoute("route4")
                .setName("Flat Petras")
                .setLatitude(-25.428197)
                .setLongitude(-49.280814));
        // Loading is shown before the subscription starts, so the view can dismiss it in either
        // onNext or onError.
        if (isViewAttached()) {

            getView().showLoading(false);
        }
        // Observable.just emits the prebuilt list once and then completes. subscribeOn(io) has
        // little to move because the list already exists, while observeOn still delivers onNext on
        // the main thread.
        Observable.just(bussesStops)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<BusStop>>() {
                    @Override
                    public void onNext(ArrayList<BusStop> busStops) {
                        // Loading is dismissed before the stops are drawn; with no attached view,
                        // neither step happens.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().setUpBusStopPositions(busStops);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path dismisses loading after reporting the error, so a failure
                        // while the view is attached does not leave the loading state on.
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
