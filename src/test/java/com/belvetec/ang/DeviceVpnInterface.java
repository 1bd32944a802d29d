// Stand-in for the device's VPN interface, which the system gives a VpnService through
// VpnService.Builder.establish(); this host (Robolectric) has none. Here establish() hands the app
// one end of a pipe as the interface's descriptor, and keeps what the builder was given; the
// builder checks an app against the app's package manager (the system's package service is not
// here either). It needs
// Robolectric's shadow API, so it stays with the test sources; the tests and the start command
// install it with @Config(shadows = DeviceVpnInterface.class).
package com.belvetec.ang;

import android.content.pm.PackageManager;
import android.net.LinkAddress;
import android.net.RouteInfo;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(VpnService.Builder.class)
public class DeviceVpnInterface {
    /** The interface established last, or null. */
    public static volatile DeviceVpnInterface current;

    /**
     * Robolectric injects the shadowed builder here, so establish can read what the builder's add
     * and set calls recorded.
     */
    @RealObject
    private VpnService.Builder builder;

    /**
     * All fields below are filled only by establish, and until then they stay zero or empty.
     */
    public int mtu;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> allowedApps = new ArrayList<>();
    public final List<String> disallowedApps = new ArrayList<>();
    /** The app's end of the interface (what establish() gave), and the device's. */
    public ParcelFileDescriptor appEnd;
    public ParcelFileDescriptor deviceEnd;

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException for a package the app's package manager does not know, so
        // adding an uninstalled app to the builder fails as it would on a device.
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Reads the builder's private framework fields by reflection, so these field names must
        // match the framework classes Robolectric loads.
        Object config = ReflectionHelpers.getField(builder, "mConfig");
        mtu = ReflectionHelpers.getField(config, "mtu");
        for (LinkAddress address : ReflectionHelpers.<List<LinkAddress>>getField(builder, "mAddresses")) {
            addresses.add(address.toString());
        }
        for (RouteInfo route : ReflectionHelpers.<List<RouteInfo>>getField(builder, "mRoutes")) {
            routes.add(route.getDestination().toString());
        }
        // The framework leaves these lists null when nothing was added, and addAll skips a null
        // list.
        addAll(dnsServers, ReflectionHelpers.getField(config, "dnsServers"));
        addAll(allowedApps, ReflectionHelpers.getField(config, "allowedApplications"));
        addAll(disallowedApps, ReflectionHelpers.getField(config, "disallowedApplications"));
        // createPipe returns the read side first, so the app gets the read end and the test keeps
        // the write end.
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        appEnd = pipe[0];
        deviceEnd = pipe[1];
        // Set last, once every field is filled, so a test reading the volatile field sees a
        // complete interface.
        current = this;
        return appEnd;
    }

    /** Whether the app closed its end: the interface is down. */
    public boolean isClosed() {
        // Reads the private closed flag from Robolectric's shadow of the app's descriptor, which
        // the descriptor's close() sets.
        return ReflectionHelpers.<Boolean>getField(Shadow.extract(appEnd), "closed");
    }

    private static void addAll(List<String> to, List<String> from) {
        if (from != null) {
            to.addAll(from);
        }
    }
}
