/*
 * Robolectric tests for the route map and street view screens that a map-type list row opens.
 * Location is driven through Robolectric's ShadowLocationManager. place() builds an InfoBean of
 * info type "7" with a fixed location and address and launches the screen through
 * ListIntentMethod, as a list tap would. grant() gives permissions first. The class does not
 * extend TestServer; it uses only TestServer's static helpers.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapFragment;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

    @Before
    public void grant() {
        // Permissions are granted before each test so the screens' location requests can go ahead.
        TestServer.grantPermissions();
    }

    /**
     * Opens the place as a list row of the map type does.
     */
    static Activity place(String poitype, Class<? extends Activity> screen) {
        InfoBean info = new InfoBean();
        // Info type "7" makes ListIntentMethod treat the row as a place, and poitype then chooses
        // the screen.
        info.setInfoType("7");
        info.setPoitype(poitype);
        // The location is given as "latitude,longitude" in one string.
        info.setPoiLocation("39.9087,116.3975");
        info.setAddress("市民中心");
        return launched(screen, main -> ListIntentMethod.intentActivity(main, info, ""));
    }

    static ShadowLocationManager locations() {
        // Every call returns the shadow of the same system LocationManager, so providers enabled
        // in one call stay enabled for the next.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void routeMapLocatesThenShowsTheRoute() {
        // With GPS enabled the map screen asks that provider for its position.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity map = place("", LBSMapActivity.class);
        WebView web = map.findViewById(R.id.webview);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.95);
        here.setLongitude(116.30);
        await(() -> {
            // The location is simulated again on each poll. It therefore arrives whenever the
            // screen registers its listener, and the wait ends once an http URL has been loaded.
            locations().simulateLocation(here);
            return shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("http");
        });
        String route = shadowOf(web).getLastLoadedUrl();
        // the device's fix, in GCJ-02 and then in Baidu's coordinates, named by no place here
        String[] origin = route.substring(route.indexOf("latlng:") + 7, route.indexOf("|name:")).split(",");
        // The substring runs from just after "latlng:" (7 characters) up to "|name:". The input
        // 39.95, 116.30 must come out as 39.95733, 116.31255, each within 1e-5.
        assertEquals(39.95733, Double.parseDouble(origin[0]), 1e-5);
        assertEquals(116.31255, Double.parseDouble(origin[1]), 1e-5);
        // The origin has an empty name, and the destination carries the place's location and
        // address unchanged.
        assertTrue(route, route.contains("|name:&destination=latlng:39.9087,116.3975|name:市民中心"));
    }

    @Test
    public void routeMapLeftBeforeItsFixArrivesLoadsNoRoute() throws Exception {
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // MainActivity is built without setup and serves only as the context that starts the route
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        InfoBean info = new InfoBean();
        info.setInfoType("7");
        info.setPoiLocation("39.9087,116.3975");
        ListIntentMethod.intentActivity(main, info, "");
        // setup() on the controller is kept, so the activity can be paused, stopped and destroyed
        // below.
        ActivityController<LBSMapActivity> map = Robolectric.buildActivity(LBSMapActivity.class, TestServer.started(main)).setup();
        WebView web = map.get().findViewById(R.id.webview);
        // The fragment's private handler is reached by reflection, so a message can be sent to it
        // directly.
        Field handler = LBSMapFragment.class.getDeclaredField("myHandle");
        handler.setAccessible(true);
        Handler results = (Handler) handler.get(map.get().getSupportFragmentManager().findFragmentById(R.id.wrap_fl));
        // The screen is torn down completely before its handler gets the location.
        map.pause().stop().destroy();
        // the fix that the address lookup hands over after the screen has gone
        Message fix = results.obtainMessage(456);
        // The bundle carries the coordinates under the keys latitude and longitude.
        Bundle where = new Bundle();
        where.putDouble("latitude", 39.95);
        where.putDouble("longitude", 116.30);
        fix.setData(where);
        results.sendMessage(fix);
        // Idling the main looper delivers the message.
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Either no URL at all or a non-http one passes. Only a route load fails the test.
        assertTrue(loaded, loaded == null || !loaded.startsWith("http"));
    }

    @Test
    public void routeMapWithoutALocationSaysSo() {
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With all three providers disabled there is no way to get a position, and the screen must
        // say so in a toast.
        locations().setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        place("", LBSMapActivity.class);
        await(() -> "对不起，系统不能获取到您所在位置的经纬度。".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void streetViewShowsThePlace() {
        // poitype "3" sends the place to the street view screen.
        Activity street = place("3", LBSStreetActivity.class);
        StreetViewPanoramaView view = street.findViewById(R.id.street_view);
        // the place's Baidu coordinates, turned into the street view's own
        assertEquals(39.902390, view.getStreetViewPanorama().getLatitude(), 1e-6);
        // Both coordinates are checked to within 1e-6.
        assertEquals(116.391109, view.getStreetViewPanorama().getLongitude(), 1e-6);
    }
}
