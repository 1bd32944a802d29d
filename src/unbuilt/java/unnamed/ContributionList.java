/*
 * Keeps a mutable list in items, filled by one of three constructors. One builds it from a gn4
 * tracker set: three hv entries plus entries that depend on the API level. Another copies a ce2
 * source, and the third starts empty with a capacity picked by a byte. resolveAll filters the
 * items through jj0.a, maps each match with c on spec.j, and wraps the results in a single
 * ActionRunner. removeContributor instead reads the list as alternating key and value strings.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ContributionList {
    public final ArrayList items;

    public ContributionList(gn4 trackers) {
        trackers.getClass();
        String tag = WorkTag.a;
        kj0 firstTracker = trackers.b;
        zv2 networkTracker = trackers.d;
        hv firstController = new hv(firstTracker, (byte) 0);
        iv secondTracker = trackers.c;
        hv secondController = new hv(secondTracker, (byte) 1);
        kj0 thirdTracker = trackers.e;

        // The hv entries built with bytes 0, 1 and 4 come first on every API level; bytes 2 and 3
        // appear only on the path below API 28.
        jj0[] elements = {firstController, secondController, new hv(thirdTracker, (byte) 4)};
        ArrayList list = AppHelpers.newArrayList(elements);
        boolean atLeastApi28 = Build.VERSION.SDK_INT >= 28;
        // On API 28 and up, one wv2 over the system ConnectivityManager is added instead of the
        // four entries built on networkTracker.
        if (atLeastApi28) {
            Object systemService = trackers.a.getSystemService("connectivity");
            // A null connectivity service fails here with NullPointerException.
            systemService.getClass();
            list.add(new wv2((ConnectivityManager) systemService));
        } else {

            // requireNonNull makes a null networkTracker fail before any legacy entry is built.
            vt[] legacyElements = {new hv(Objects.requireNonNull(networkTracker), (byte) 2), new hv(networkTracker, (byte) 3), new uv2(networkTracker), new tv2(networkTracker)};
            List legacyControllers = AppHelpers.listOf(legacyElements);
            list.addAll(legacyControllers);
        }
        this.items = list;
    }

    public final void add(Object obj) {
        // A null is never added; it is passed to ry2.j with a message instead.
        if (obj != null) {
            this.items.add(obj);
        } else {
            ry2.j("Set contributions cannot be null");
        }
    }

    public final void removeContributor(String str) {
        // A null key fails here before the loop starts.
        str.getClass();
        int i = 0;
        while (true) {
            ArrayList arrayList = this.items;
            // Keys match without regard to case. For example, with items [a, 1, b, 2] and str "A",
            // both a and 1 are removed, i goes to -2 and back to 0, and b is checked next.
            if (i >= arrayList.size()) {
                return;
            }
            // Entries are stored as key/value pairs; drop both and step back to recheck this slot.
            if (str.equalsIgnoreCase((String) arrayList.get(i))) {
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    public final ActionRunner resolveAll(c45 spec) {
        spec.getClass();
        ArrayList arrayList = this.items;
        ArrayList matching = new ArrayList();
        for (Object obj : arrayList) {
            // Only items whose a(spec) returns true are kept, in list order; every item must be a
            // jj0 or the cast fails.
            if (((jj0) obj).a(spec)) {
                matching.add(obj);
            }
        }
        ArrayList results = new ArrayList(id0.C0(matching, 10));


        for (Object obj2 : matching) {
            results.add(((jj0) obj2).c(spec.j));
        }
        // The mapped results pass through hd0.n1 before they become the array given to FlowHolder
        // with byte 3.
        ActionRunner[] args = (ActionRunner[]) hd0.n1(results).toArray(new ActionRunner[0]);
        return ComposeInputDriver.t(new FlowHolder(args, (byte) 3));
    }


    public ContributionList(ce2 source) {
        source.getClass();
        // Copies the source into a new list, so later adds and removes leave the source untouched.
        this.items = new ArrayList(source);
    }

    public ContributionList(byte b) {
        // Byte 2 gives an initial capacity of 9 and any other value 20; the list starts empty
        // either way.
        switch (b) {
            case 2:
                this.items = new ArrayList(9);
                return;
            default:
                this.items = new ArrayList(20);
                return;
        }
    }
}
