package com.selnozo;

import com.selnozo.ui.drawer.DrawerCustomizer;

/**
 * The build's settings, written as source (there is no Gradle build to generate it).
 * The server settings point at the backend replacement (stubs/server) on this machine.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.selnozo";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final boolean SUBMODULE_FEED = true;
    public static final boolean MODULE_AGENDA = true;
    public static final boolean MODULE_NETWORKING = true;
    public static final boolean MODULE_INTERACTIVE_PLAN = true;
    public static final boolean MODULE_ITINERARY = true;
    public static final boolean MODULE_TUTORIAL = false;
    public static final boolean MODULE_POLLING = true;
    public static final boolean FEATURE_TICKET = false;
    public static final boolean FEATURE_FIRST_ACCESS = true;
    public static final boolean FEATURE_FEED_SPONSOR_HEADER = true;
    public static final DrawerCustomizer.CustomMenuListener CUSTOM_MENU_LISTENER = null;

    /** Host and port of the event's backend. */
    public static final String SERVER_HOST = "localhost";
    public static final int SERVER_PORT = 8089;
    public static final String SERVER_URL = "http://" + SERVER_HOST + ":" + SERVER_PORT + "/";
    /** Base URL of RestApi's relative paths. */
    public static final String API_URL = SERVER_URL + "api/";
    /** WebSocket of the bus positions. */
    public static final String SOCKET_URL = "ws://" + SERVER_HOST + ":" + SERVER_PORT + "/api/socket";
    /** Basic-auth credentials of the WebSocket. */
    public static final String SOCKET_USERNAME = "USERNAME";
    public static final String SOCKET_PASSWORD = "PASSWORD";
    /** Upload storage of images; an object's URL is this plus its type and name. */
    public static final String STORAGE_URL = SERVER_URL + "storage/";
    /** The institutional page. */
    public static final String INSTITUTIONAL_URL = SERVER_URL + "institutional/index.html";
}
